// Stand-in for the Bukkit API.
package org.bukkit.plugin.java;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.util.Map;
import java.util.logging.Logger;

import org.bukkit.command.PluginCommand;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.plugin.Plugin;
import org.yaml.snakeyaml.Yaml;

public abstract class JavaPlugin implements Plugin {
    private File configFile;
    private Map<String, PluginCommand> commands;
    private FileConfiguration config;

    public final void init (final File dataFolder, final Map<String, PluginCommand> commands) {
        this.configFile = new File(dataFolder, "config.yml");
        this.commands = commands;
    }

    public void onEnable () {
    }

    public final Logger getLogger () {
        return Logger.getLogger(this.getClass().getName());
    }

    public PluginCommand getCommand (final String name) {
        return this.commands.get(name);
    }

    @Override
    public FileConfiguration getConfig () {
        // A missing or unreadable file throws here, whereas Bukkit logs the error, gives an empty
        // configuration and takes defaults from the bundled config.yml, which this stub never
        // loads.
        if (this.config == null) {
            try (InputStream in = new FileInputStream(this.configFile)) {
                this.config = new FileConfiguration(new Yaml().load(in));
            } catch (final IOException e) {
                throw new UncheckedIOException(e);
            }
        }
        return this.config;
    }

    public void saveDefaultConfig () {
        if (this.configFile.exists()) {
            return;
        }
        this.configFile.getParentFile().mkdirs();
        try (InputStream in = this.getClass().getClassLoader().getResourceAsStream("config.yml")) {
            Files.copy(in, this.configFile.toPath());
        } catch (final IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
