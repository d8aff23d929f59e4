/*
 * Checks that with a 2-second PvP timer the sidebar reaches 00:00, that friendly fire and the
 * per-player message come only after that, and that the line then reads Enabled.
 */
package com.elnefen.uhc;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.bukkit.entity.Player;
import org.junit.jupiter.api.Test;

class PvpTest extends PluginTest {
    @Test
    void pvpTurnsOnOnceItsTimerEnds() throws InterruptedException {
        run("setpvp 2");
        Player a = server.join("a");
        server.join("b");
        startGame();
        tick(1);
        assertEquals("PvP: 00:00", sidebar(a).get(5));
        assertEquals(0, count("[team Players] friendly fire true"));
        // Three seconds have now passed: startGame's own tick, then 1, then 2.
        tick(2);
        assertEquals(1, count("[team Players] friendly fire true"));
        assertEquals(1, count("[a] PvP is now enabled!"));
        assertEquals(1, count("[b] PvP is now enabled!"));
        assertEquals("PvP: Enabled", sidebar(a).get(5));
        assertEquals(6, sidebar(a).size());
    }
}
