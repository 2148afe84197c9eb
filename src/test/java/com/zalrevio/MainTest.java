/*
 * Runs the plug-in end to end on org.bukkit.Server. Each test builds a fresh Server over a
 * temporary folder, which enables the plug-in and writes its config.yml, and then feeds it
 * scripted lines through run. Alice joins as an operator with ping 35 and Bob as a plain player.
 * Their logs are cleared so that each test sees only the effects of its own lines.
 */
package com.zalrevio;

import static org.junit.jupiter.api.Assertions.*;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.bukkit.Server;
import org.bukkit.boss.BarColor;
import org.bukkit.boss.BossBar;
import org.bukkit.entity.Player;
import org.bukkit.scoreboard.DisplaySlot;
import org.bukkit.scoreboard.Objective;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class MainTest {
    @TempDir Path dir;
    Server server;
    Player alice, bob;

    @BeforeEach
    void start() throws Exception {
        server = new Server(dir.toFile());
        run("join Alice op 35", "join Bob");
        alice = server.players.get("Alice");
        bob = server.players.get("Bob");
        alice.received.clear();
        bob.received.clear();
    }

    void run(String... lines) throws Exception { for (String line : lines) server.handle(line); }
    Path configFile() { return dir.resolve("ZalreVio/config.yml"); }
    String config() throws Exception { return Files.readString(configFile()); }

    @Test
    void enableWritesDefaultConfigAndCommandsAnswerByNameAndAlias() throws Exception {
        assertTrue(Files.exists(configFile()));
        // bs reaches the same command as zalrevio because the server registers the aliases listed
        // in plugin.yml.
        run("Bob: /zalrevio", "Alice: /bs");
        assertEquals(List.of("§cNo permission!"), bob.received);
        assertEquals("§b§m-------§r §b§lZALREVIO HELP §b§m-------", alice.received.get(0));
    }

    @Test
    void joinGreetsEveryoneAndTitlesThePlayer() throws Exception {
        run("join Carol");
        assertEquals(List.of("§b§lWelcome! / §fEnjoy your stay, Carol", "§a+ §fCarol joined"), server.players.get("Carol").received);
        assertEquals(List.of("§a+ §fCarol joined"), bob.received);
    }

    @Test
    void customBossBarCyclesAndReloadedColourStays() throws Exception {
        BossBar bar = Main.getInstance().getBossBar();
        assertEquals(List.of(alice, bob), bar.players);
        assertEquals("§b§lZalreVio §7- §fWelcome!", bar.title);
        Set<BarColor> colors = new HashSet<>();
        // Each wait 5 runs every scheduled task 100 times; across eight samples the CUSTOM setting
        // must yield more than one colour.
        for (int i = 0; i < 8; i++) { run("wait 5"); colors.add(bar.color); }
        assertTrue(colors.size() > 1);
        Files.writeString(configFile(), config().replace("CUSTOM", "red"));
        run("Alice: /bs reload");
        assertTrue(bar.players.isEmpty());
        // There must be exactly two timers after reload, so the earlier timers have to be
        // cancelled rather than left running alongside new ones.
        assertEquals(2, server.tasks.size());
        assertEquals(List.of(alice, bob), Main.getInstance().getBossBar().players);
        for (int i = 0; i < 4; i++) { run("wait 5"); assertEquals(BarColor.RED, Main.getInstance().getBossBar().color); }
    }

    @Test
    void tabAndSidebarShowPlayerOnlineCountAndPing() throws Exception {
        run("wait 1");
        assertEquals("§b§lZalreVio §7| §fAlice", alice.header);
        assertEquals("§7Online: §f2", alice.footer);
        Objective sidebar = alice.scoreboard.objectives.get(0);
        assertEquals(DisplaySlot.SIDEBAR, sidebar.slot);
        assertEquals("§b§lZalreVio", sidebar.displayName);
        // Scores order the lines, highest first; ping 35 and online 2 come from the two joins in
        // start.
        assertEquals(Map.of("§7Player: §fAlice", 3, "§7Online: §f2", 2, "§7Ping: §f35", 1), sidebar.scores);
    }

    @Test
    void autoMessageComesAfterItsInterval() throws Exception {
        // Nothing arrives by tick 1180 but a message arrives by tick 1200, so the first broadcast
        // falls between those ticks.
        run("wait 59");
        assertEquals(List.of(), bob.received);
        run("wait 1");
        assertTrue(List.of("§eBe kind in chat!", "§eInvite your friends!").contains(bob.received.get(0)));
    }

    @Test
    void filterBlocksRepeatsAndBadWordsInChatAndCommandsUnlessBypassed() throws Exception {
        // HELLO counts as a repeat of hello despite its case, and BadWord matches ignoring case.
        // Commands are filtered too. Alice, as an operator, passes both checks twice.
        run("Bob: hello", "Bob: HELLO", "Bob: you BadWord", "Bob: /bs badword", "Alice: badword", "Alice: badword");
        String blocked = "§cWatch your language!";
        assertEquals(List.of("<Bob> hello", "§cPlease don't repeat yourself!", blocked, blocked, "<Alice> badword", "<Alice> badword"), bob.received);
        assertEquals(List.of("<Bob> hello", "<Alice> badword", "<Alice> badword"), alice.received);
    }

    @Test
    void badWordsAreListedAddedAndRemovedInConfig() throws Exception {
        // creepers is blocked because it contains the new word, while badword passes once it has
        // been removed.
        run("Alice: /bs badwords add creeper", "Alice: /bs badwords remove badword", "Alice: /bs badwords list", "Bob: creepers", "Bob: badword");
        assertEquals(List.of("§aAdded §fcreeper", "§cRemoved §fbadword", "§bBlocked: §f[creeper]", "<Bob> badword"), alice.received);
        assertTrue(config().contains("bad-words:\n  - creeper\n  blocked"));
    }

    @Test
    void featureToggleIsSavedAndTakesEffect() throws Exception {
        // The toggle is saved and applied before Carol joins, so she never receives a header.
        run("Alice: /bs tab off", "join Carol", "wait 1");
        assertTrue(config().contains("tab:\n  enabled: false"));
        assertNull(server.players.get("Carol").header);
    }

    @Test
    void announceNeedsAdminAndWords() throws Exception {
        // Bob's denied try and Alice's empty one add nothing to Bob's log; only the announcement,
        // framed by blank lines, arrives.
        run("Bob: /announce hi", "Alice: /announce", "Alice: /announce Restart at noon");
        assertEquals(List.of("", "§b§lANNOUNCEMENT §8» §fRestart at noon", ""), bob.received);
    }
}
