/*
 * Runs the plug-in on a StandInServer. start optionally writes config.yml, loads the plug-in,
 * joins alice and bob, and makes alice operator. run then types command lines and returns only
 * their output, because it clears the shared log first. start must be called before run.
 */
package fun.bb1.spigot.fly;

import static org.junit.jupiter.api.Assertions.*;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import standin.StandInServer;

final class FlyPluginTest {
    private final List<String> log = new ArrayList<>();
    private @TempDir Path folder;
    private StandInServer server;

    private void start (final boolean placeholderApi, final String config) throws Exception {
        if (config != null) {
            // The folder name Fly must match the name in plugin.yml, because load puts the data
            // folder there; when config is null, saveDefaultConfig copies the bundled file
            // instead.
            Files.writeString(Files.createDirectories(this.folder.resolve("Fly")).resolve("config.yml"), config);
        }
        // The constructor repoints Bukkit.server, so each restart inside a loop replaces what
        // Bukkit.getPlayer sees.
        this.server = new StandInServer(this.log::add, placeholderApi);
        this.server.load(this.getClass().getClassLoader(), this.folder.toFile());
        // Operators hold every permission on this server, so only alice may target other players.
        this.run("join alice", "join bob", "op alice");
    }

    private String run (final String... lines) {
        this.log.clear();
        List.of(lines).forEach(this.server::line);
        return String.join("\n", this.log);
    }

    @Test
    void enablesFromPluginYml () throws Exception {
        for (final boolean placeholderApi : new boolean[] { false, true }) {
            this.start(placeholderApi, null);
            assertInstanceOf(FlyCommand.class, this.server.commands.get("fly").getExecutor());
            assertInstanceOf(FlySpeedCommand.class, this.server.commands.get("flyspeed").getExecutor());
            assertEquals(placeholderApi, this.server.expansions.containsKey("fly"));
        }
    }

    @Test
    void flyTogglesOwnFlight () throws Exception {
        this.start(false, null);
        final Player bob = Bukkit.getPlayer("bob");
        assertEquals("[bob] [✓] You have toggled flight on", this.run("bob /fly"));
        assertTrue(bob.getAllowFlight() && bob.isFlying());
        // A second toggle clears both allow-flight and flying, and the console is refused as a
        // non-player.
        assertEquals("[bob] [✓] You have toggled flight off\n[console] Cannot toggle flight for non-player", this.run("bob /fly", "console /fly"));
        assertFalse(bob.getAllowFlight() || bob.isFlying());
    }

    @Test
    void flyTogglesOthers () throws Exception {
        this.start(false, null);
        assertEquals("[bob] [✓] You have toggled flight on\n[alice] [✓] You have toggled their flight on\n[alice] [!] Invalid player name",
            this.run("alice /fly bob carol"));
        assertEquals("[bob] [!] You don't have permission to do that", this.run("bob /fly alice"));
        assertTrue(Bukkit.getPlayer("bob").isFlying() && !Bukkit.getPlayer("alice").getAllowFlight());
    }

    @Test
    void flySpeedSetsOwnSpeed () throws Exception {
        this.start(false, null);
        this.run("bob /flyspeed 5");
        // A missing, a non-numeric and an above-10 argument each give the same error; trim drops
        // the final newline so the text matches run's joined output.
        assertEquals("[bob] [!] The speed must be a number from 0 to 10\n".repeat(3).trim(),
            this.run("bob /flyspeed", "bob /flyspeed abc", "bob /flyspeed 11"));
        // The earlier 5 survives the three failures and is stored as 5 / 10 = 0.5.
        assertEquals(0.5f, Bukkit.getPlayer("bob").getFlySpeed());
        assertEquals("[console] Cannot toggle flight speed for non-player", this.run("console /flyspeed 5"));
    }

    @Test
    void flySpeedSetsOthers () throws Exception {
        this.start(false, null);
        assertEquals("[bob] [✓] Your flight speed has been changed\n[alice] [✓] Their flight speed has been set\n[alice] [!] Invalid player name",
            this.run("alice /flyspeed 10 bob carol"));
        assertEquals("[bob] [!] You don't have permission to do that", this.run("bob /flyspeed 0 alice"));
        // Speed 10 gives bob 1.0, while alice keeps the starting 0.1 because bob's attempt on her
        // was refused.
        assertEquals(1f, Bukkit.getPlayer("bob").getFlySpeed());
        assertEquals(0.1f, Bukkit.getPlayer("alice").getFlySpeed());
    }

    @Test
    void tabCompletes () throws Exception {
        this.start(false, null);
        // Only operators get online names, speed suggestions are 1, 3, 5 and 10, and the partial a
        // does not filter names, as both names come back.
        assertEquals("[alice, bob]\n[]\n[1, 3, 5, 10]\n[alice, bob]\n[]",
            this.run("tab alice /fly", "tab bob /fly", "tab bob /flyspeed 5", "tab alice /flyspeed 5 a", "tab bob /flyspeed 5 a"));
    }

    @Test
    void configSetsMessagesAndActionBar () throws Exception {
        this.start(false, "actionBar: true\nfly:\n  self:\n    enabled: Up\n  other:\n    notfound: Who?\n");
        assertEquals("[bob action bar] Up\n[console] Who?", this.run("bob /fly", "console /fly carol"));
    }

    @Test
    void placeholdersAreFilled () throws Exception {
        final String message = "%fly_active% %fly_on% %fly_inactive% %fly_off% %fly_speed%";
        for (final boolean placeholderApi : new boolean[] { true, false }) {
            this.start(placeholderApi, "flyspeed:\n  other:\n    set: '" + message + "'\n");
            this.run("bob /fly");
            // Index 1 picks alice's line after bob's. Without PlaceholderAPI the text stays
            // literal, and the stored speed 0.5 shows as 5.0.
            assertEquals("[alice] " + (placeholderApi ? "true true false false 5.0" : message), this.run("alice /flyspeed 5 bob").split("\n")[1]);
        }
    }
}
