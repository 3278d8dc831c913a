// Stand-in for a Minecraft server: loads a plug-in, then runs the lines typed.
package standin;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Consumer;

import me.clip.placeholderapi.expansion.PlaceholderExpansion;

import net.md_5.bungee.api.ChatColor;
import net.md_5.bungee.api.ChatMessageType;
import net.md_5.bungee.api.chat.BaseComponent;

import org.bukkit.Bukkit;
import org.bukkit.command.CommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.entity.Player;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

public final class StandInServer {
    public final Map<String, OnlinePlayer> players = new LinkedHashMap<>();
    public final Map<String, Plugin> plugins = new HashMap<>();
    public final Map<String, PlaceholderExpansion> expansions = new HashMap<>();
    public final Map<String, PluginCommand> commands = new HashMap<>();
    private final Consumer<String> out;
    private final Sender console = new Sender("console");

    public StandInServer (final Consumer<String> out, final boolean placeholderApi) {
        this.out = out;
        this.console.op = true;
        if (placeholderApi) {
            this.plugins.put("PlaceholderAPI", new JavaPlugin() { });
        }
        Bukkit.server = this;
    }

    public static void main (final String[] arguments) throws Exception {
        final StandInServer server = new StandInServer(new PrintStream(System.out, true, StandardCharsets.UTF_8)::println, List.of(arguments).contains("PlaceholderAPI"));
        server.load(new URLClassLoader(new URL[] { new File(arguments[0]).toURI().toURL() }, StandInServer.class.getClassLoader()), new File("plugins"));
        new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8)).lines().forEach(server::line);
    }

    @SuppressWarnings("unchecked")
    public void load (final ClassLoader loader, final File pluginsFolder) throws ReflectiveOperationException {
        final Map<String, Object> description = new Yaml().load(loader.getResourceAsStream("plugin.yml"));
        final String name = (String) description.get("name");
        for (final String command : ((Map<String, Object>) description.get("commands")).keySet()) {
            this.commands.put(command, new PluginCommand());
        }
        final JavaPlugin plugin = (JavaPlugin) loader.loadClass((String) description.get("main")).getConstructor().newInstance();
        plugin.init(new File(pluginsFolder, name), this.commands);
        plugin.onEnable();
    }

    public void line (final String line) {
        final String[] words = line.trim().split(" +");
        final int at = words[0].equals("tab") && words.length > 1 ? 1 : 0;
        final Sender sender = words[at].equals("console") ? this.console : this.players.get(words[at]);
        final PluginCommand command = words.length > at + 1 && words[at + 1].startsWith("/") ? this.commands.get(words[at + 1].substring(1)) : null;
        if (words.length == 2 && words[0].equals("join")) {
            this.players.put(words[1], new OnlinePlayer(words[1]));
        } else if (words.length == 2 && words[0].equals("op") && this.players.containsKey(words[1])) {
            this.players.get(words[1]).op = true;
        } else if (sender == null || command == null) {
            this.out.accept("Unknown line: " + line);
        } else if (at == 1) {
            this.out.accept(command.getTabCompleter().onTabComplete(sender, command, words[2].substring(1), Arrays.copyOfRange(words, 3, words.length)).toString());
        } else {
            command.getExecutor().onCommand(sender, command, words[1].substring(1), Arrays.copyOfRange(words, 2, words.length));
        }
    }

    public class Sender implements CommandSender {
        private final String name;
        boolean op;

        Sender (final String name) {
            this.name = name;
        }

        public String getName () {
            return this.name;
        }

        public void sendMessage (final String message) {
            // Colour codes are stripped here, unlike Bukkit, which sends them as colours.
            StandInServer.this.out.accept("[" + this.name + "] " + ChatColor.stripColor(message));
        }

        /**
         * Any permission is granted to operators and refused to everyone else, whereas Bukkit
         * checks each permission node and its default.
         */
        public boolean hasPermission (final String permission) {
            return this.op;
        }
    }

    public final class OnlinePlayer extends Sender implements Player {
        private boolean allowFlight;
        private boolean flying;
        private float flySpeed = 0.1f;

        OnlinePlayer (final String name) {
            super(name);
        }

        public boolean isOnline () {
            return true;
        }

        public boolean getAllowFlight () {
            return this.allowFlight;
        }

        /**
         * Flying is left unchanged, whereas Bukkit also stops a flying player when flight is
         * turned off.
         */
        public void setAllowFlight (final boolean flight) {
            this.allowFlight = flight;
        }

        public boolean isFlying () {
            return this.flying;
        }

        /**
         * There is no check here, whereas Bukkit refuses to set flying true while flight is not
         * allowed.
         */
        public void setFlying (final boolean value) {
            this.flying = value;
        }

        public float getFlySpeed () {
            return this.flySpeed;
        }

        /**
         * Any value is kept, whereas Bukkit rejects speeds outside -1 to 1.
         */
        public void setFlySpeed (final float value) {
            this.flySpeed = value;
        }

        public Spigot spigot () {
            return new Spigot() {
                public void sendMessage (final ChatMessageType position, final BaseComponent... components) {
                    final String where = position.name().toLowerCase().replace('_', ' ');
                    StandInServer.this.out.accept("[" + OnlinePlayer.this.getName() + " " + where + "] " + BaseComponent.toPlainText(components));
                }
            };
        }
    }
}
