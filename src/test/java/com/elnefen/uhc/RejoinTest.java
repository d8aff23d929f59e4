/*
 * Checks that a game player who quits and rejoins gets survival mode back, that a newcomer
 * spectates with the started board, and that killing the returned player lowers the count to one.
 */
package com.elnefen.uhc;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.bukkit.entity.Player;
import org.junit.jupiter.api.Test;

class RejoinTest extends PluginTest {
    @Test
    void playerOfTheGameComesBackAndNewcomerSpectates() throws InterruptedException {
        Player a = server.join("a");
        Player b = server.join("b");
        startGame();
        server.quit(b);
        b = server.join("b");
        Player c = server.join("c");
        // Two lines: one at the start and one on rejoining.
        assertEquals(2, count("[b] game mode SURVIVAL"));
        assertEquals(1, count("[c] game mode SPECTATOR"));
        assertEquals("UHC : Game Started", sidebar(c).get(0));
        server.kill(b);
        assertEquals("Players left: 1", sidebar(a).get(1));
    }
}
