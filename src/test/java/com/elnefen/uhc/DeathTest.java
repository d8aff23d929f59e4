/*
 * Checks that a player killed mid-game becomes a spectator, that the sidebar count drops from
 * three to two while its six lines stay, and that one tick later no win is announced with two
 * players left.
 */
package com.elnefen.uhc;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;

import org.bukkit.entity.Player;
import org.junit.jupiter.api.Test;

class DeathTest extends PluginTest {
    @Test
    void deadPlayerSpectates() throws InterruptedException {
        Player a = server.join("a");
        server.join("b");
        Player c = server.join("c");
        startGame();
        server.kill(c);
        assertEquals(1, count("[c] game mode SPECTATOR"));
        assertEquals("Players left: 2", sidebar(a).get(1));
        assertEquals(6, sidebar(a).size());
        tick(1);
        assertFalse(console.toString().contains("won the game"));
    }
}
