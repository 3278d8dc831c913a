/*
 * Binds itself as both executor and tab completer of the "fly" command when constructed, then
 * toggles flight on each use. With no arguments the sender toggles their own flight. With
 * arguments, every argument is taken as a player name, and each named player is toggled, provided
 * the sender holds fly.toggle.other. Config supplies every feedback message and reads the player's
 * new allow-flight state to choose its wording, so each toggle must happen before its message is
 * sent.
 */
package fun.bb1.spigot.fly;

import fun.bb1.spigot.fly.config.Config;

import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.command.TabExecutor;
import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;
import org.jetbrains.annotations.ApiStatus;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

@ApiStatus.Internal
final class FlyCommand implements TabExecutor {
    private final @NotNull JavaPlugin plugin;
    /**
     * Supplies every message except the plain non-player error.
     */
    private final @NotNull Config config;

    @ApiStatus.Internal
    FlyCommand (final @NotNull JavaPlugin plugin, final @NotNull Config config) {
        this.plugin = plugin;
        this.config = config;
        // The plugin must declare a command named "fly" for this lookup to find it.
        final PluginCommand command = this.plugin.getCommand("fly");
        command.setExecutor(this);
        command.setTabCompleter(this);
    }

    @Override
    public final List<String> onTabComplete (final @NotNull CommandSender sender, final @NotNull Command command, final @NotNull String alias, final @NotNull String[] arguments) {
        // Offers all online names at every argument position, since each argument is another
        // target; senders without the permission get no suggestions.
        if (sender.hasPermission("fly.toggle.other")) {
            return Bukkit.getOnlinePlayers().stream().map(Player::getName).toList();
        }
        return List.of();
    }

    @Override
    public final boolean onCommand (final @NotNull CommandSender sender, final @NotNull Command command, final @NotNull String alias, final @NotNull String[] arguments) {
        if (arguments.length == 0) {
            // It has no arguments so they are toggling their own flight mode so make sure it is a Player
            if (sender instanceof final Player player) {
                player.setAllowFlight(!player.getAllowFlight());
                // Flying follows the new allow-flight value, so enabling lifts the player into
                // flight and disabling drops them; this must come after setAllowFlight.
                player.setFlying(player.getAllowFlight());
                this.config.sendToggleMessage(player);
            } else {
                sender.sendMessage("Cannot toggle flight for non-player");
            }
            return true;
        }
        // The permission is checked once for the whole list; without it nothing is toggled, even
        // when the only name is the sender's own.
        if (sender.hasPermission("fly.toggle.other")) {
            // Names are handled independently, so a repeated name toggles twice: "/fly a a" leaves
            // a's flight unchanged but sends two pairs of messages.
            for (final String playerName : arguments) {
                @Nullable final Player player = Bukkit.getPlayer(playerName);
                // An unknown or offline name reports a failure and the loop moves on to the
                // remaining names.
                if (player == null) {
                    this.config.sendToggleOtherFailPlayerMessage(sender);
                    continue;
                }
                player.setAllowFlight(!player.getAllowFlight());
                player.setFlying(player.getAllowFlight());
                this.config.sendToggleMessage(player);
                this.config.sendToggleOtherMessage(sender, player);
            }
            // Every path returns true, so Bukkit never falls back to printing the command's usage
            // text.
            return true;
        } else {
            this.config.sendToggleOtherFailPermissionMessage(sender);
            return true;
        }
    }
}
