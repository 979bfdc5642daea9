/*
 * Exercises the plug-in end to end through org.bukkit.Server: each test feeds it console lines
 * such as join, tp, as, sign and click, then checks the text printed into one shared buffer or the
 * warps read back from Main.file. Before every test the plugins folder is deleted, the static
 * Main.cfg is reloaded, and a server with the worlds world and world_nether is started, so
 * onEnable runs against an empty folder. Startup text and earlier output stay in the buffer until
 * run or a test resets it.
 */
package de.fenlanor.main;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Comparator;

import org.bukkit.Server;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** Runs the plug-in's jobs through the stand-in server, in a fresh server folder each time. */
class MainTest {
    /**
     * Every server this test starts prints into this one buffer, so a restart adds to it instead
     * of replacing it.
     */
    private final ByteArrayOutputStream out = new ByteArrayOutputStream();
    private Server server;

    @BeforeEach
    void freshFolder() throws Exception {
        Path folder = Path.of("plugins");
        if (Files.exists(folder)) {
            // Reverse order puts children before their parents, so each folder is already empty
            // when it is deleted; File.delete on a non-empty folder would only return false.
            Files.walk(folder).sorted(Comparator.reverseOrder()).map(Path::toFile).forEach(File::delete);
        }
        // Main.cfg is a static field that outlives each test, so it is reloaded here after the
        // delete rather than keeping the warps of the last test.
        Main.cfg = YamlConfiguration.loadConfiguration(Main.file);
        startServer("world", "world_nether");
    }

    private void startServer(String... worlds) throws Exception {
        // A new Server makes itself the one Bukkit returns, so after a restart the plug-in talks
        // to the new server while output still goes to out.
        server = new Server(new PrintStream(out, true, StandardCharsets.UTF_8), worlds);
        server.start();
    }

    /** Runs console lines and gives what they printed. */
    private String run(String... lines) {
        // Drops startup text and the output of earlier run calls, so the result holds only what
        // these lines printed.
        out.reset();
        for (String line : lines) {
            server.run(line);
        }
        return out.toString(StandardCharsets.UTF_8);
    }

    /**
     * Reads the file from disk rather than Main.cfg, so the assertions pass only if the plug-in
     * actually saved.
     */
    private FileConfiguration warps() {
        return YamlConfiguration.loadConfiguration(Main.file);
    }

    @Test
    void startCreatesConfigAndRestartUsesEditedPrefix() throws Exception {
        // The startup message is still in the buffer because freshFolder started the server before
        // any reset.
        assertTrue(out.toString(StandardCharsets.UTF_8).contains("§7[§6Warp§7] §aPlugin aktiviert!"));
        FileConfiguration config = YamlConfiguration.loadConfiguration(new File("plugins/EasyWarps/config.yml"));
        assertEquals("§7[§6Warp§7] ", config.getString("EasyWarps.prefix"));
        assertEquals("§7[§6Warp§7] §cDazu bist du nicht berechtigt!", config.getString("EasyWarps.nopermissions"));
        assertEquals("§7[§6Warp§7] §cDazu musst du ein Spieler sein!", config.getString("EasyWarps.noplayer"));

        out.reset();
        server.stop();
        assertEquals("§7[§6Warp§7] §cPlugin deaktiviert!\n", out.toString(StandardCharsets.UTF_8));

        config.set("EasyWarps.prefix", "[W] ");
        config.save(new File("plugins/EasyWarps/config.yml"));
        // With no world names the restarted server gets the default worlds; the check passes only
        // if onEnable reads the edited prefix instead of writing defaults over it.
        startServer();
        assertTrue(out.toString(StandardCharsets.UTF_8).contains("[W] §aPlugin aktiviert!"));
    }

    @Test
    void setWarpSavesWherePlayerStands() {
        // The name is stored in lower case, so Spawn becomes warps.spawn, and 10.5 70 -3 is saved
        // as given rather than as the block 10 70 -3.
        String printed = run("join alice world easywarps.setwarp", "tp alice world_nether 10.5 70 -3", "as alice setWarp Spawn");
        assertTrue(printed.contains("[alice] §7[§6Warp§7] §aDer Warp §6spawn §awurde erfolgreich erstellt."));
        assertEquals("world_nether", warps().getString("warps.spawn.world"));
        assertEquals(10.5, warps().getDouble("warps.spawn.x"));
        assertEquals(70, warps().getDouble("warps.spawn.y"));
        assertEquals(-3, warps().getDouble("warps.spawn.z"));
    }

    @Test
    void warpTeleportsAndListsWarps() {
        run("join alice world easywarps.setwarp easywarps.warp", "tp alice world 5 70 5", "as alice setWarp home", "tp alice world 0 64 0");
        // Name and subcommand match regardless of case: Home finds home, and List prints the list
        // instead of looking for a warp called list.
        String printed = run("as alice warp Home", "as alice warp List");
        assertTrue(printed.contains("alice is at world 5 70 5\n[alice] §7[§6Warp§7] §aDu wurdest zum Warp §6home §ateleportiert."));
        assertTrue(printed.contains("[alice] §7[§6Warp§7] §aWarps: §6home§7, §6\n"));
    }

    @Test
    void consoleDeletesAndListsWarps() {
        run("join alice world easywarps.setwarp", "as alice setWarp a", "as alice setWarp b");
        // The list carries a separator after the last name too, so a and b end in "§6b§7, §6".
        assertEquals("§7[§6Warp§7] §aWarps: §6a§7, §6b§7, §6\n", run("warpList"));
        assertEquals("§7[§6Warp§7] §aDer Warp §6a §awurde erfolgreich gelöscht.\n", run("delwarp A"));
        assertNull(warps().getString("warps.a.world"));
        assertEquals("§7[§6Warp§7] §aWarps: §6b§7, §6\n", run("warpList"));
    }

    @Test
    void easyWarpsShowsHelp() {
        String printed = run("join alice world easywarps.help", "as alice easyWarps");
        assertEquals(7, printed.split("\n").length);
        assertTrue(printed.contains("[alice] §7[§6Warp§7] §7- /setwarp <Warpname>"));
    }

    @Test
    void commandsCheckSenderPermissionAndArguments() {
        assertEquals("§7[§6Warp§7] §cDazu musst du ein Spieler sein!\n".repeat(2), run("setWarp a", "warp a"));
        run("join bob world easywarps.setwarp easywarps.warp");
        assertEquals("[bob] §7[§6Warp§7] §cDazu bist du nicht berechtigt!\n".repeat(2),
                run("as bob delWarp a", "as bob warpList", "as bob easyWarps"));
        // Wrong argument counts give usage text; the console's line has no name prefix because
        // console messages print raw.
        assertEquals("[bob] §7[§6Warp§7] §cBitte benutze /setWarp <Warpname>\n"
                + "[bob] §7[§6Warp§7] §cBitte benutze /warp <Warpname/List>\n"
                + "§7[§6Warp§7] §cBitte benutze /delWarp <Warpname>\n", run("as bob setWarp", "as bob warp a b", "delWarp"));
        // List is the subcommand of /warp, so setWarp List must print nothing and save no warps
        // section at all.
        assertEquals("", run("as bob setWarp List"));
        assertNull(warps().getConfigurationSection("warps"));
    }

    @Test
    void warpReportsUnknownWarpAndUnknownWorld() throws Exception {
        run("join alice world_nether easywarps.setwarp easywarps.warp", "as alice setWarp nether");
        assertEquals("[alice] §7[§6Warp§7] §cDer Warp §6end §cexistiert nicht!\n", run("as alice warp End"));

        server.stop();
        // The warp saved earlier still names world_nether, but this server only has world, and
        // alice must join again since players belong to each Server.
        startServer("world");
        assertEquals("[alice] §7[§6Warp§7] §cDer Warp liegt in einer unbekannten Welt.\n",
                run("join alice world easywarps.warp", "as alice warp nether"));
    }

    @Test
    void signsBecomeWarpSignsOnlyWithTheirHeader() {
        run("join alice world");
        // Lines three and four are blanked; a header with no name puts §cError on line two, and
        // the lower-case header below is left untouched.
        assertEquals("sign at world 0 64 0: §7[§1Warppoint§7] | Spawn |  | \n", run("sign alice [WARPPOINT] Spawn x y"));
        assertEquals("sign at world 0 64 0: §7[§1Warppoint§7] | §cError |  | \n", run("sign alice [WARPPOINT]"));
        assertEquals("sign at world 0 64 0: [warppoint] | Spawn | x | \n", run("sign alice [warppoint] Spawn x"));
    }

    @Test
    void clickOnWarpSignTeleports() {
        // The sign lies in block world 0 64 0, where alice stands, and bob joins in that same
        // block, so both clicks hit it.
        run("join alice world easywarps.setwarp easywarps.warp", "tp alice world 5 70 5", "as alice setWarp spawn",
                "tp alice world 0 64 0", "sign alice [WARPPOINT] Spawn", "join bob world");
        assertEquals("alice is at world 5 70 5\n[alice] §7[§6Warp§7] §aDu wurdest zum Warp §6spawn §ateleportiert.\n"
                + "[bob] §7[§6Warp§7] §cDazu bist du nicht berechtigt!\n", run("click alice", "click bob"));
        // The warp teleported alice to 5 70 5, so she is moved back onto the sign's block before
        // clicking again.
        run("delWarp spawn", "tp alice world 0 64 0");
        assertEquals("[alice] §7[§6Warp§7] §cDer Warp §6spawn §cexistiert nicht!\n", run("click alice"));
    }

    @Test
    void playersSeeOnlyTheirWorld() {
        run("join alice world", "join carol world_nether");
        // carol and bob are in different worlds and hide each other; alice shares bob's world and
        // prints nothing.
        assertEquals("carol no longer sees bob\nbob no longer sees carol\n", run("join bob world"));
        // The teleport line comes first, then the world change: hides and leave notices for the
        // old world, shows and join notices for the new one.
        assertEquals("bob is at world_nether 0 64 0\nalice no longer sees bob\nbob no longer sees alice\n[bob] §7[§c-§7] alice\n"
                + "[alice] §7[§c-§7] bob\ncarol sees bob\nbob sees carol\n[bob] §7[§a+§7] carol\n[carol] §7[§a+§7] bob\n",
                run("tp bob world_nether 0 64 0"));
    }

    @Test
    void playersWhoQuitAreNotKept() {
        // Main.players is static and may hold entries from other tests, so the size is compared
        // with its value before rather than with zero.
        int before = Main.players.size();
        run("join dave world", "quit dave", "join dave world", "quit dave");
        assertEquals(before, Main.players.size());
    }
}
