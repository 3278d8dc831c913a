// Stand-in for the Bukkit API.
package org.bukkit.entity;

import net.md_5.bungee.api.ChatMessageType;
import net.md_5.bungee.api.chat.BaseComponent;

import org.bukkit.OfflinePlayer;
import org.bukkit.command.CommandSender;

public interface Player extends CommandSender, OfflinePlayer {
    boolean getAllowFlight ();

    void setAllowFlight (boolean flight);

    boolean isFlying ();

    void setFlying (boolean value);

    float getFlySpeed ();

    void setFlySpeed (float value);

    Spigot spigot ();

    abstract class Spigot {
        public abstract void sendMessage (ChatMessageType position, BaseComponent... components);
    }
}
