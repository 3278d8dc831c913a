// Stand-in for the Bukkit API.
package org.bukkit;

import java.util.Collection;

import org.bukkit.entity.Player;
import org.bukkit.plugin.PluginManager;

import standin.StandInServer;

public final class Bukkit {
    public static StandInServer server;

    public static Collection<? extends Player> getOnlinePlayers () {
        return Bukkit.server.players.values();
    }

    /**
     * Exact match only; Bukkit also matches case-insensitive name prefixes.
     */
    public static Player getPlayer (final String name) {
        return Bukkit.server.players.get(name);
    }

    public static PluginManager getPluginManager () {
        return Bukkit.server.plugins::get;
    }
}
