package me.dalrotia.funCommands;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.Map;

import org.bukkit.GameMode;
import org.bukkit.Server;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * The plug-in as the stand-in server loads it from target/classes: commands go through the
 * server's dispatch, events through its plug-in manager. Alice is an op, Bob has no permission.
 */
class FunCommandsTest {

    /**
     * The generic refusal. The refusals tied to a target or an announcement kind are spelled out
     * in eachPermissionIsChecked.
     */
    private static final String NO_PERMISSION = "§cYou don't have permission to use this command!";

    /**
     * A new folder for each test, so an edit to the config.yml that enabling writes never carries
     * into another test.
     */
    @TempDir
    File folder;
    private Server server;
    private CommandSender console;
    private Player alice;
    private Player bob;

    /**
     * The order matters. The server must exist before loadPlugin, since its constructor registers
     * it with Bukkit. Players join after enabling so the plug-in sees their join events. Join
     * order fixes positions: Alice stands at x = 0 and Bob at x = 1, one block apart.
     */
    @BeforeEach
    void enable() throws Exception {
        server = new Server(folder);
        server.loadPlugin(new File("target/classes"));
        console = server.getConsoleSender();
        alice = server.join("Alice", 45, "world");
        alice.setOp(true);
        bob = server.join("Bob", 120, "world");
    }

    /**
     * Goes through the server's dispatch, which strips a leading '/', so console lines are written
     * without one.
     */
    private void type(CommandSender sender, String line) {
        server.dispatchCommand(sender, line);
    }

    /**
     * Searches this test's whole log, so it proves that a line appeared but not when or how often;
     * count checks how often.
     */
    private void assertPrinted(String line) {
        assertTrue(server.getLog().contains(line), () -> "not printed: " + line);
    }

    private long count(String line) {
        return server.getLog().stream().filter(line::equals).count();
    }

    /**
     * Each label typed with no arguments must add at least one log line, and none may be the
     * unknown-command reply. So every label, the fc alias included, is registered with an
     * executor.
     */
    @Test
    void enableWritesConfigAndEveryCommandAnswers() {
        assertTrue(new File(folder, "plugins/FunCommands/config.yml").isFile());
        for (String name : new String[] {"slap", "fly", "ping", "announce", "firework", "kaboom", "speed", "funcommands", "fc"}) {
            int before = server.getLog().size();
            type(console, name);
            assertTrue(server.getLog().size() > before, name);
        }
        assertEquals(0, count("console <- Unknown command. Type \"/help\" for help."));
    }

    /**
     * Bob starts at 20 health and loses 4. He stands at x = 1 and Alice at x = 0, so the push
     * points along +x, away from her.
     */
    @Test
    void slapHurtsPushesAwayAndIsBroadcast() {
        type(alice, "/slap Bob");
        assertEquals(16.0, bob.getHealth());
        assertEquals("(0.40, 0.16, 0.00)", bob.getVelocity().toString());
        assertPrinted("Alice <- §cAlice slapped Bob!");
        assertPrinted("Bob <- §cAlice slapped Bob!");
    }

    @Test
    void flyTogglesForSelfAndOthers() {
        type(alice, "/fly");
        assertTrue(alice.getAllowFlight());
        assertPrinted("Alice <- §aFlight mode enabled!");
        type(alice, "/fly");
        assertFalse(alice.getAllowFlight());
        assertPrinted("Alice <- §cFlight mode disabled!");
        type(alice, "/fly Bob");
        assertTrue(bob.getAllowFlight());
        assertPrinted("Alice <- §aEnabled flight for Bob!");
        assertPrinted("Bob <- §aYour flight has been enabled by Alice!");
        type(alice, "/fly Bob");
        assertFalse(bob.getAllowFlight());
        assertPrinted("Alice <- §cDisabled flight for Bob!");
        assertPrinted("Bob <- §cYour flight has been disabled by Alice!");
    }

    /**
     * Bob's list name is reset first, so the last assertion shows that /ping itself rewrites it.
     * 120 ms falls in the gold band.
     */
    @Test
    void pingShowsColouredPingAndRefreshesTablist() {
        type(alice, "/ping");
        assertPrinted("Alice <- §7Ping §8» §a45ms");
        bob.setPlayerListName("Bob");
        type(alice, "/ping Bob");
        assertPrinted("Alice <- §7Bob's Ping §8» §6120ms");
        assertEquals("§7[§6120ms§7]  Bob", bob.getPlayerListName());
    }

    /**
     * Each player gets the message between two border lines, hence exactly 2 borders each.
     */
    @Test
    void announceChatHasPrefixAndBorders() {
        type(console, "announce Hello world");
        for (String name : new String[] {"Alice", "Bob"}) {
            assertPrinted(name + " <- §c[ANNOUNCEMENT] §fHello world");
            assertEquals(2, count(name + " <- §8§m------------------------------"));
        }
        assertPrinted("console <- §aSent announcement!");
    }

    @Test
    void announceTitleReachesEveryone() {
        type(console, "announce title Big news");
        assertPrinted("Alice <- title: Big news /  (10, 70, 20)");
        assertPrinted("Bob <- title: Big news /  (10, 70, 20)");
    }

    /**
     * The typed &b reaches players as §b, and the text starts white.
     */
    @Test
    void announceActionbarReachesEveryone() {
        type(console, "announce actionbar Look &bup");
        assertPrinted("Alice <- ACTION_BAR: §fLook §bup");
        assertPrinted("Bob <- ACTION_BAR: §fLook §bup");
    }

    /**
     * A delay of 1 second is 20 ticks. After 19 ticks nothing has been removed, and the 20th tick
     * removes the bar from both players.
     */
    @Test
    void announceBossbarIsRemovedAfterItsDelay() throws Exception {
        type(console, "announce bossbar Hello all delay 1");
        assertPrinted("Alice <- boss bar shown: Hello all (RED, SOLID)");
        assertPrinted("Bob <- boss bar shown: Hello all (RED, SOLID)");
        assertPrinted("console <- §aSent bossbar announcement for §e1§a seconds!");
        server.getScheduler().runTicks(19);
        assertEquals(0, count("Bob <- boss bar removed: Hello all"));
        server.getScheduler().runTicks(1);
        assertPrinted("Alice <- boss bar removed: Hello all");
        assertPrinted("Bob <- boss bar removed: Hello all");
    }

    @Test
    void fireworkIsLaunchedAtThePlayer() throws Exception {
        type(alice, "/firework");
        assertPrinted("Alice <- §aFirework launched!");
        server.getScheduler().runTicks(1);
        assertPrinted("firework launched at world (0.0, 64.0, 0.0) power 1 effects [BALL [#FF0000]]");
    }

    @Test
    void kaboomExplodesAndThrowsBackAndUp() {
        type(alice, "/kaboom");
        assertPrinted("explosion at world (0.0, 64.0, 0.0) power 2.0 fire false break-blocks false");
        assertEquals("(0.00, 0.50, -0.50)", alice.getVelocity().toString());
        assertPrinted("Alice <- §c KABOOM!");
    }

    /**
     * Walk speed is 0.08 per level: level 2 gives 0.16 and level 5 gives 0.4. Fly speed below uses
     * the same step.
     */
    @Test
    void speedSetsWalkSpeedForSelfAndOthers() {
        type(alice, "/speed 2");
        assertEquals(0.08f * 2, alice.getWalkSpeed());
        assertPrinted("Alice <- §aWalk speed set to §e2§a!");
        type(alice, "/speed 5 Bob");
        assertEquals(0.08f * 5, bob.getWalkSpeed());
        assertPrinted("Bob <- §aYour walk speed has been set to §e5§a!");
    }

    @Test
    void speedFlySetsFlySpeedForSelfAndOthers() {
        type(alice, "/speed fly 1");
        assertEquals(0.08f, alice.getFlySpeed());
        type(alice, "/speed fly 3 Bob");
        assertEquals(0.08f * 3, bob.getFlySpeed());
        assertPrinted("Alice <- §aSet §eBob§a's fly speed to §e3§a!");
    }

    /**
     * Both labels run the same help, so each help line appears exactly twice.
     */
    @Test
    void helpComesFromBothNames() {
        type(console, "funcommands");
        type(console, "fc help");
        assertEquals(2, count("console <- §e/firework §7- Launch a firework"));
        assertEquals(2, count("console <- §e/fc reload §7- Reload config"));
    }

    /**
     * The file is edited before the first announcement, yet "One" still gets the old prefix. Only
     * after fc reload does the edited prefix apply.
     */
    @Test
    void reloadAppliesAnEditedConfig() throws Exception {
        Path config = folder.toPath().resolve("plugins/FunCommands/config.yml");
        Files.writeString(config, Files.readString(config).replace("&c[ANNOUNCEMENT] &f", "&b[NEWS] "));
        type(console, "announce One");
        assertPrinted("Bob <- §c[ANNOUNCEMENT] §fOne");
        type(console, "fc reload");
        assertPrinted("console <- §aFunCommands config reloaded successfully!");
        type(console, "announce Two");
        assertPrinted("Bob <- §b[NEWS] Two");
    }

    @Test
    void joiningShowsColouredPingInTablist() {
        assertEquals("§7[§a45ms§7]  Alice", alice.getPlayerListName());
    }

    /**
     * Twenty ticks let the rocket launch and deal damage. The log must show its 7.0 hit on Bob
     * cancelled and his health still at 20, while the 4.0 from Alice's slap lands.
     */
    @Test
    void fireworkDamageIsCancelledButSlapStillHurts() throws Exception {
        type(alice, "/firework");
        server.getScheduler().runTicks(20);
        assertPrinted("damage 7.0 to Bob by Firework cancelled");
        assertEquals(20.0, bob.getHealth());
        type(alice, "/slap Bob");
        assertPrinted("damage 4.0 to Bob by Alice");
        assertEquals(16.0, bob.getHealth());
    }

    /**
     * The six player-only commands must each refuse the console once; any other reply would break
     * the count of 6.
     */
    @Test
    void consoleIsRefusedByPlayerCommands() {
        for (String name : new String[] {"slap Bob", "fly", "ping", "firework", "kaboom", "speed 2"}) {
            type(console, name);
        }
        assertEquals(6, count("console <- Only players can use this command!"));
    }

    /**
     * Each refused line must add exactly one log line, Bob's refusal, which proves nothing else
     * ran. Map.ofEntries gives no iteration order, and none is needed. Even with
     * funcommands.announce, each announcement kind below needs a permission of its own.
     */
    @Test
    void eachPermissionIsChecked() {
        Map<String, String> refusals = Map.ofEntries(
                Map.entry("/slap Alice", NO_PERMISSION),
                Map.entry("/fly", NO_PERMISSION),
                Map.entry("/fly Alice", "§cYou don't have permission to toggle flight for other players!"),
                Map.entry("/ping", NO_PERMISSION),
                Map.entry("/ping Alice", "§cYou don't have permission to check other players' ping!"),
                Map.entry("/announce Hi", NO_PERMISSION),
                Map.entry("/firework", NO_PERMISSION),
                Map.entry("/kaboom", NO_PERMISSION),
                Map.entry("/speed 2", "§cYou don't have permission to change your speed!"),
                Map.entry("/speed 2 Alice", "§cYou don't have permission to change other players speed!"),
                Map.entry("/speed fly 2", "§cYou don't have permission to change your fly speed!"),
                Map.entry("/speed fly 2 Alice", "§cYou don't have permission to change other players fly speed!"),
                Map.entry("/fc reload", "§cYou don't have permission to reload the plugin!"));
        refusals.forEach((line, message) -> {
            int before = server.getLog().size();
            type(bob, line);
            assertEquals(server.getLog().subList(before, server.getLog().size()), List.of("Bob <- " + message), line);
        });
        bob.addPermission("funcommands.announce");
        type(bob, "/announce title Hi");
        type(bob, "/announce actionbar Hi");
        type(bob, "/announce bossbar Hi delay 1");
        assertPrinted("Bob <- §cYou don't have permission to send title announcements!");
        assertPrinted("Bob <- §cYou don't have permission to send actionbar announcements!");
        assertPrinted("Bob <- §cYou don't have permission to send bossbar announcements!");
    }

    /**
     * Bob keeps 16 health because the second slap within 10 seconds is refused. With the bypass
     * permission, Bob's third kaboom goes through, giving two KABOOMs in all.
     */
    @Test
    void cooldownsRefuseASecondUseButKaboomBypassSkipsIt() {
        type(alice, "/slap Bob");
        type(alice, "/slap Bob");
        assertPrinted("Alice <- §cYou must wait §e10 §cseconds before slapping again!");
        assertEquals(16.0, bob.getHealth());
        bob.addPermission("funcommands.kaboom");
        type(bob, "/kaboom");
        type(bob, "/kaboom");
        assertPrinted("Bob <- §cYou must wait §e10 §cseconds before using /kaboom again!");
        bob.addPermission("funcommands.kaboom.bypass");
        type(bob, "/kaboom");
        assertEquals(2, count("Bob <- §c KABOOM!"));
    }

    /**
     * Carol joins third in another world, and Dave joins fourth at x = 3, three blocks from Alice
     * and beyond the 2.0 reach. A slap of 4 on 4 health would kill, but it leaves 0.5.
     */
    @Test
    void slapRefusesUnreachableTargetsAndNeverKills() {
        server.join("Carol", 30, "nether");
        server.join("Dave", 30, "world");
        type(alice, "/slap Zed");
        assertPrinted("Alice <- §cPlayer not found!");
        type(alice, "/slap Alice");
        assertPrinted("Alice <- §cYou can't slap yourself!");
        type(alice, "/slap Carol");
        assertPrinted("Alice <- §cThat player is not in the same world as you!");
        type(alice, "/slap Dave");
        assertPrinted("Alice <- §cYou are too far away! Get within 2.0 blocks to slap.");
        bob.setHealth(4);
        type(alice, "/slap Bob");
        assertEquals(0.5, bob.getHealth());
    }

    /**
     * In creative mode, turning flight off still reports "disabled" but leaves allowFlight true.
     */
    @Test
    void flyRefusesOwnNameAndCreativeKeepsAllowFlight() {
        type(alice, "/fly Alice");
        assertPrinted("Alice <- §cUse /fly to toggle your own flight!");
        assertFalse(alice.getAllowFlight());
        alice.setGameMode(GameMode.CREATIVE);
        type(alice, "/fly");
        type(alice, "/fly");
        assertPrinted("Alice <- §cFlight mode disabled!");
        assertTrue(alice.getAllowFlight());
    }

    /**
     * Green below 80, gold from 80 to 149, red from 150. Each value sits on one side of a
     * threshold and is checked both in the tab list set on joining and in the /ping reply.
     */
    @Test
    void pingColoursChangeAtTheThresholds() {
        Map<Integer, String> colours = Map.of(79, "§a", 80, "§6", 149, "§6", 150, "§c");
        colours.forEach((ping, colour) -> {
            Player player = server.join("P" + ping, ping, "world");
            assertEquals("§7[" + colour + ping + "ms§7]  P" + ping, player.getPlayerListName());
            type(alice, "/ping P" + ping);
            assertPrinted("Alice <- §7P" + ping + "'s Ping §8» " + colour + ping + "ms");
        });
    }

    /**
     * Each bad bossbar line is refused before any bar exists: a missing delay keyword, a
     * non-number and a zero delay.
     */
    @Test
    void announceRefusesBadUsage() {
        type(console, "announce");
        assertPrinted("console <- §c/announce bossbar <message> delay <seconds>");
        type(console, "announce bossbar Hi there now");
        assertPrinted("console <- §cUsage: /announce bossbar <message> delay <seconds>");
        type(console, "announce bossbar Hi delay soon");
        assertPrinted("console <- §cDelay must be a number!");
        type(console, "announce bossbar Hi delay 0");
        assertPrinted("console <- §cDelay must be a positive number!");
        assertEquals(0, count("Bob <- boss bar shown: Hi"));
    }

    /**
     * Four bad levels (6, fast, 0, 9) share one refusal and the two unknown targets share another.
     * Both speeds stay at 0.2 and 0.1, so no refused line changed anything.
     */
    @Test
    void speedRefusesBadLevelsAndUnknownTargets() {
        type(alice, "/speed 6");
        type(alice, "/speed fast Bob");
        type(alice, "/speed fly 0");
        type(alice, "/speed fly 9 Bob");
        assertEquals(4, count("Alice <- §cSpeed must be between 1 and 5!"));
        type(alice, "/speed 2 Zed");
        type(alice, "/speed fly 2 Zed");
        assertEquals(2, count("Alice <- §cPlayer not found!"));
        assertEquals(0.2f, alice.getWalkSpeed());
        assertEquals(0.1f, bob.getFlySpeed());
    }
}
