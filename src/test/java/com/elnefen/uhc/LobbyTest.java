/*
 * Covers the plug-in before any game: what enabling and joining print and show, how the sidebar
 * count follows joins and quits, and how each command answers wrong argument counts, bad timers,
 * growing border sizes and a lone player.
 */
package com.elnefen.uhc;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.List;

import org.bukkit.entity.Player;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

class LobbyTest extends PluginTest {
    @AfterEach
    void disconnect() { server.getOnlinePlayers().forEach(server::quit); }

    @Test
    void enableAndJoinShowTheLobby() {
        assertEquals(1, count("[INFO] Plugin Enabled! :)"));
        assertEquals(1, count("[world] border reset: centre 0, 0, size 60000000"));
        Player a = server.join("a");
        server.join("b");
        assertEquals(1, count("[a] game mode CREATIVE"));
        assertEquals(1, count("[a] teleported to 0.0, 128.0, 0.0 in world"));
        assertEquals(1, count("[a] bed spawn at 0.0, 128.0, 0.0 in world"));
        // The blank lines " " and "" differ so that both stay as separate keys in the objective's
        // score map.
        assertEquals(List.of("UHC : Waiting for players", " ", "Players left: 2", "", "Start the game: /start",
                "Set borders'size: /setborder", "Set reductions'timer: /setreduction", "Set PvP's timer: /setpvp",
                "More help: /help"), sidebar(a));
    }

    @Test
    void quitDropsTheCount() {
        Player a = server.join("a");
        server.quit(server.join("b"));
        // After one quit the count reads 1, yet the board keeps all nine lines.
        assertEquals("Players left: 1", sidebar(a).get(2));
        assertEquals(9, sidebar(a).size());
    }

    @Test
    void deathBeforeTheStartChangesNothing() {
        server.kill(server.join("a"));
        assertEquals(0, count("[a] game mode SPECTATOR"));
    }

    @Test
    void bite() {
        run("bite");
        assertEquals(1, count("ah!"));
    }

    @Test
    void wrongArgumentCountGivesTheUsage() {
        // Each command line has one argument too many or too few, and the usage text for it is
        // printed.
        for (String[] lineAndUsage : new String[][] {{"bite me", "/bite"}, {"start now", "/start"}, {"setpvp", "/setpvp <seconds>"},
                {"setreduction 1", "/setreduction <first> <second>"}, {"setborder 3 2", "/setborder <first> <second> <third>"}}) {
            run(lineAndUsage[0]);
            assertEquals(1, count(lineAndUsage[1]));
        }
    }

    @Test
    void setpvp() {
        // 0 gets the negative message, ten gets the usage, and 125 s shows as 02:05, since 125 = 2
        // × 60 + 5.
        run("setpvp 0");
        run("setpvp ten");
        run("setpvp 125");
        assertEquals(1, count("Timers can't be negative!"));
        assertEquals(1, count("/setpvp <seconds>"));
        assertEquals(1, count("PvP will starts after 02:05"));
    }

    @Test
    void setreduction() {
        // 20 before 10 is refused, 0 is refused as negative, and 90 s and 150 s print as 01:30 and
        // 02:30.
        run("setreduction 20 10");
        run("setreduction 0 10");
        run("setreduction 90 150");
        assertEquals(1, count("First reduction must happen before the second one!"));
        assertEquals(1, count("Timers can't be negative!"));
        assertEquals(1, count("First reduction will starts afer 01:30"));
        assertEquals(1, count("Second reduction will starts afer 02:30"));
    }

    @Test
    void setborder() {
        run("setborder 100 200 50");
        // Equal sizes pass; only a growing size, 200 after 100, is refused.
        run("setborder 100 100 50");
        assertEquals(1, count("Border'sizes must be descending!"));
        assertEquals(1, count("Initial border size will be: 100"));
        assertEquals(1, count("Second border size will be: 100"));
        assertEquals(1, count("Third border size will be: 50"));
    }

    @Test
    void startNeedsTwoPlayers() {
        server.join("a");
        run("start");
        assertEquals(1, count("Not enough player to start the game !"));
    }
}
