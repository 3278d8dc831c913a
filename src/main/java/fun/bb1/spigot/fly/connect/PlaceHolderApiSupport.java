/*
 * Registers a PlaceholderAPI expansion under the identifier "fly" when constructed, logging
 * whether registration succeeded. The expansion answers its placeholders from a player's live
 * flight state. An offline player reads as not flying, with speed 0.
 */
package fun.bb1.spigot.fly.connect;

import me.clip.placeholderapi.expansion.PlaceholderExpansion;

import org.bukkit.OfflinePlayer;
import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;
import org.jetbrains.annotations.ApiStatus;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

@ApiStatus.Internal
public final class PlaceHolderApiSupport extends PlaceholderExpansion {
    private final @NotNull JavaPlugin plugin;

    @ApiStatus.Internal
    public PlaceHolderApiSupport (final @NotNull JavaPlugin plugin) {
        this.plugin = plugin;
        // Constructing the object is enough to register it; a failed registration is only logged.
        if (this.register()) {
            this.plugin.getLogger().info("Placeholder support added");
        } else {
            this.plugin.getLogger().warning("Failed to add support for placeholder");
        }
    }

    @Override
    public final @NotNull String getIdentifier () {
        return "fly";
    }

    @Override
    public final @NotNull String getAuthor () {
        return "ExampleAuthor";
    }

    @Override
    public final @NotNull String getVersion () {
        return "1.0.0";
    }

    @Override
    public final @Nullable String onPlaceholderRequest (final Player player, final @NotNull String params) {
        return super.onRequest(player, params);
    }

    @Override
    public final @Nullable String onRequest (final OfflinePlayer player, final @NotNull String params) {
        // Matching ignores case, so "ON" equals "on"; any other parameter yields null.
        switch (params.toLowerCase()) {
            case "active", "on" -> {
                // The online check runs first and short-circuits, so the cast to Player happens
                // only for online players.
                return Boolean.toString(player.isOnline() && ((Player)player).getAllowFlight());
            }
            case "inactive", "off" -> {
                // This is the exact negation of the "active" case, so an offline player reads as
                // inactive.
                return Boolean.toString(!player.isOnline() || !((Player)player).getAllowFlight());
            }
            case "speed" -> {
                // Multiplying by 10 restores the command's 0-10 scale as a float: a speed set with
                // 5 is stored as 0.5 and reads back as "5.0", while offline gives "0.0".
                return Float.toString(player.isOnline() ? ((Player)player).getFlySpeed() * 10 : 0);
            }
        }
        return null;
    }
}
