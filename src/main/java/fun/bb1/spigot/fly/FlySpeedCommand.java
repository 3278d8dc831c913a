/*
 * Binds itself to the "flyspeed" command and sets fly speed from a whole-number value of 0 to 10.
 * The first argument is the value and any further arguments are target player names. Input is
 * checked in order: missing value, non-integer, out of range, then the permission for others. Only
 * after that does any player change. The value is divided by ten to get Bukkit's fly speed, and
 * Config sends feedback to the target and the sender.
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
final class FlySpeedCommand implements TabExecutor {
    private final @NotNull JavaPlugin plugin;
    private final @NotNull Config config;

    @ApiStatus.Internal
    FlySpeedCommand (final @NotNull JavaPlugin plugin, final @NotNull Config config) {
        this.plugin = plugin;
        this.config = config;
        final PluginCommand command = this.plugin.getCommand("flyspeed");
        command.setExecutor(this);
        command.setTabCompleter(this);
    }

    @Override
    public final List<String> onTabComplete (final @NotNull CommandSender sender, final @NotNull Command command, final @NotNull String alias, final @NotNull String[] arguments) {
        // While the first argument is typed, sample speeds are suggested; at later positions,
        // online names are suggested to senders who may target others.
        if (arguments.length <= 1) {
            return List.of("1", "3", "5", "10");
        } else if (sender.hasPermission("flyspeed.toggle.other")) {
            return Bukkit.getOnlinePlayers().stream().map(Player::getName).toList();
        }
        return List.of();
    }

    @Override
    public final boolean onCommand (final @NotNull CommandSender sender, final @NotNull Command command, final @NotNull String alias, final @NotNull String[] arguments) {
        if (arguments.length == 0) {
            this.config.sendSetSpeedFailValueMessage(sender);
            return true;
        }
        final int value;
        try {
            // Only whole numbers parse; "5.5" or an empty string throws and gets the same message
            // as an out-of-range value.
            value = Integer.parseInt(arguments[0]);
        } catch (final NumberFormatException e) {
            this.config.sendSetSpeedFailValueMessage(sender);
            return true;
        }
        // The inclusive range 0..10 maps to fly speeds 0.0..1.0; for example, 3 becomes 0.3f.
        if (value < 0 || value > 10) {
            this.config.sendSetSpeedFailValueMessage(sender);
            return true;
        }
        // Any extra argument means others are targeted; the sender's own speed then changes only
        // if their name is listed.
        if (arguments.length > 1) {
            // The permission is checked before any target is touched, so without it nobody's speed
            // changes.
            if (!sender.hasPermission("flyspeed.toggle.other")) {
                this.config.sendSetSpeedOtherFailPermissionMessage(sender);
                return true;
            }
            // Starting at 1 skips the speed value; each unknown name is reported on its own and
            // skipped.
            for (int i = 1; i < arguments.length; ++i) {
                @Nullable final Player player = Bukkit.getPlayer(arguments[i]);
                if (player == null) {
                    this.config.sendSetSpeedOtherFailPlayerMessage(sender);
                    continue;
                }
                // Dividing by 10.0f keeps the fraction, whereas integer division would turn every
                // value below 10 into 0.
                player.setFlySpeed(value / 10.0f);
                this.config.sendSetSpeedMessage(player);
                this.config.sendSetSpeedOtherMessage(sender, player);
            }
        } else if (sender instanceof final Player player) {
            player.setFlySpeed(value / 10.0f);
            this.config.sendSetSpeedMessage(player);
        } else {
            sender.sendMessage("Cannot toggle flight speed for non-player");
        }
        return true;
    }
}
