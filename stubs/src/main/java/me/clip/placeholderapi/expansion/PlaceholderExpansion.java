// Stand-in for PlaceholderAPI.
package me.clip.placeholderapi.expansion;

import org.bukkit.Bukkit;
import org.bukkit.OfflinePlayer;
import org.bukkit.entity.Player;

public abstract class PlaceholderExpansion {
    public abstract String getIdentifier ();

    public abstract String getAuthor ();

    public abstract String getVersion ();

    /**
     * Returns null here; PlaceholderAPI's default forwards to onPlaceholderRequest.
     */
    public String onRequest (final OfflinePlayer player, final String params) {
        return null;
    }

    public String onPlaceholderRequest (final Player player, final String params) {
        return null;
    }

    public boolean register () {
        return Bukkit.server.expansions.putIfAbsent(this.getIdentifier(), this) == null;
    }
}
