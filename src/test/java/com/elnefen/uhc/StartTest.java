/*
 * Checks what start does with two players and sizes 100, 50 and 10: rule, messages, modes, spawn
 * spots, border, time and sidebar. It then checks that start and setpvp are both refused once the
 * game runs.
 */
package com.elnefen.uhc;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import org.bukkit.entity.Player;
import org.junit.jupiter.api.Test;

class StartTest extends PluginTest {
    @Test
    void startSendsEveryPlayerIntoTheFirstBorder() throws InterruptedException {
        run("setborder 100 50 10");
        Player a = server.join("a");
        server.join("b");
        startGame();
        List<String> lines = console.toString().lines().toList();
        int ruleSet = lines.indexOf("[world] gamerule naturalRegeneration = false");
        // The naturalRegeneration rule must be off before the first start message reaches a.
        assertTrue(ruleSet >= 0 && ruleSet < lines.indexOf("[a] Starting the game..."));
        for (Player p : server.getOnlinePlayers()) {
            for (String line : List.of("Starting the game...", "Get Ready!", "You are invulnerable for 30 seconds", "game mode SURVIVAL", "invulnerable true"))
                assertEquals(1, count("[" + p.getName() + "] " + line));
            assertEquals(200, p.getLocation().getY());
            // Each player lands at height 200 and within 50 blocks of the centre, which is half
            // the first border size of 100.
            assertTrue(Math.abs(p.getLocation().getX()) <= 50 && Math.abs(p.getLocation().getZ()) <= 50);
        }
        assertEquals(1, count("[world] border centre 0, 0"));
        assertEquals(1, count("[world] border size 100"));
        assertEquals(1, count("[world] time set to 0"));
        // One second in, so the reduction and PvP timers count down from 60:00 and 15:00.
        assertEquals(List.of("UHC : Game Started", "Players left: 2", "Time: 00:01", "Border:100", "Reduction: 59:59", "PvP: 14:59"), sidebar(a));
        run("start");
        run("setpvp 10");
        assertEquals(2, count("Game has already begun!"));
    }
}
