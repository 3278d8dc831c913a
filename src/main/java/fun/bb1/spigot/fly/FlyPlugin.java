/*
 * On enable, copies the bundled config.yml into the data folder if none exists, builds one Config
 * shared by both command handlers, and sets up placeholder support only when PlaceholderAPI is
 * loaded.
 */
package fun.bb1.spigot.fly;

import fun.bb1.spigot.fly.config.Config;
import fun.bb1.spigot.fly.connect.PlaceHolderApiSupport;

import org.bukkit.Bukkit;
import org.bukkit.plugin.java.JavaPlugin;
import org.jetbrains.annotations.ApiStatus;

@ApiStatus.Internal
public final class FlyPlugin extends JavaPlugin {
    @Override
    public final void onEnable () {
        this.saveDefaultConfig();
        final Config config = new Config(this);
        new FlyCommand(this, config);
        new FlySpeedCommand(this, config);
        if (Bukkit.getPluginManager().getPlugin("PlaceholderAPI") != null) {
            new PlaceHolderApiSupport(this);
        }
    }
}
