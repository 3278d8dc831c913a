/*
 * Builds and delivers every configurable message of the fly commands. Each text is read from the
 * plugin's config file and falls back to a built-in default when its key is absent. Public methods
 * pick a key, optionally expand placeholders against a player, and pass the text to sendMessage,
 * which chooses between action bar and chat. The config is read on every call, so values reloaded
 * into the plugin's config apply without a new instance. Toggle messages pick their key from the
 * player's current allow-flight state, so callers must change that state first.
 */
package fun.bb1.spigot.fly.config;

import me.clip.placeholderapi.PlaceholderAPI;

import net.md_5.bungee.api.ChatMessageType;
import net.md_5.bungee.api.chat.TextComponent;

import org.bukkit.Bukkit;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.plugin.Plugin;
import org.jetbrains.annotations.ApiStatus;
import org.jetbrains.annotations.NotNull;

@ApiStatus.Internal
public final class Config {
    private final @NotNull Plugin plugin;

    @ApiStatus.Internal
    public Config (final @NotNull Plugin plugin) {
        this.plugin = plugin;
    }

    private final void sendMessage (final @NotNull CommandSender sender, final @NotNull String message) {
        // The action bar is used only for players and only when "actionBar" is true (default
        // false); console and other senders always get chat.
        if (sender instanceof final Player player && this.plugin.getConfig().getBoolean("actionBar", false)) {
            // The action bar takes components, so legacy § colour codes are converted first.
            player.spigot().sendMessage(ChatMessageType.ACTION_BAR, TextComponent.fromLegacyText(message));
        } else {
            sender.sendMessage(message);
        }
    }

    private final @NotNull String placeholder (final @NotNull Player player, final @NotNull String message) {
        // The check runs on every call; while PlaceholderAPI is absent, the text is returned
        // unchanged.
        if (Bukkit.getPluginManager().getPlugin("PlaceholderAPI") != null) {
            return PlaceholderAPI.setPlaceholders(player, message);
        } else {
            return message;
        }
    }

    public final void sendToggleMessage (final @NotNull Player sender) {
        // Both keys share one default, so an unconfigured server shows the same text whether
        // flight was enabled or disabled.
        this.sendMessage(sender, this.placeholder(sender, this.plugin.getConfig().getString(sender.getAllowFlight() ? "fly.self.enabled" : "fly.self.disabled", "§0[§a✓§0]§r You have toggled flight")));
    }

    public final void sendToggleOtherMessage (final @NotNull CommandSender sender, final @NotNull Player recipient) {
        // Placeholders are expanded against the target, not the sender, so player-specific values
        // describe the player whose flight changed, even though the message goes to the sender.
        this.sendMessage(sender, this.placeholder(recipient, this.plugin.getConfig().getString(recipient.getAllowFlight() ? "fly.other.enabled" : "fly.other.disabled", "§0[§a✓§0]§r You have toggled their flight")));
    }

    /**
     * Failure messages skip placeholder expansion because no target player is at hand.
     */
    public final void sendToggleOtherFailPermissionMessage (final @NotNull CommandSender sender) {
        this.sendMessage(sender, this.plugin.getConfig().getString("fly.other.nopermission", "§0[§c!§0]§r You don't have permission to do that"));
    }

    public final void sendToggleOtherFailPlayerMessage (final @NotNull CommandSender sender) {
        this.sendMessage(sender, this.plugin.getConfig().getString("fly.other.notfound", "§0[§c!§0]§r Invalid player name"));
    }

    public final void sendSetSpeedMessage (final @NotNull Player sender) {
        // A single key covers every speed value; the set number appears only if the configured
        // text carries a placeholder for it.
        this.sendMessage(sender, this.placeholder(sender, this.plugin.getConfig().getString("flyspeed.self.set", "§0[§a✓§0]§r Your flight speed has been changed")));
    }

    public final void sendSetSpeedOtherMessage (final @NotNull CommandSender sender, final @NotNull Player recipient) {
        this.sendMessage(sender, this.placeholder(recipient, this.plugin.getConfig().getString("flyspeed.other.set", "§0[§a✓§0]§r Their flight speed has been set")));
    }

    public final void sendSetSpeedOtherFailPermissionMessage (final @NotNull CommandSender sender) {
        this.sendMessage(sender, this.plugin.getConfig().getString("flyspeed.other.nopermission", "§0[§c!§0]§r You don't have permission to do that"));
    }

    public final void sendSetSpeedOtherFailPlayerMessage (final @NotNull CommandSender sender) {
        this.sendMessage(sender, this.plugin.getConfig().getString("flyspeed.other.notfound", "§0[§c!§0]§r Invalid player name"));
    }

    public final void sendSetSpeedFailValueMessage (final @NotNull CommandSender sender) {
        // Shared by missing, non-numeric and out-of-range values.
        this.sendMessage(sender, this.plugin.getConfig().getString("flyspeed.noValue", "§0[§c!§0]§r The speed must be a number from 0 to 10"));
    }
}
