/*
 * Checks that when one of two players dies the clock's executor ends within three seconds, both
 * players see a's win title, both end at the same Location object, and the border is reset.
 */
package com.elnefen.uhc;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.concurrent.TimeUnit;

import org.bukkit.entity.Player;
import org.junit.jupiter.api.Test;

class WinnerTest extends PluginTest {
    @Test
    void lastPlayerWinsAndTheClockStops() throws InterruptedException {
        Player a = server.join("a");
        Player b = server.join("b");
        run("start");
        server.kill(b);
        assertTrue(Main.scoreBoardTimers.awaitTermination(3, TimeUnit.SECONDS));
        for (Player p : new Player[] {a, b})
            assertEquals(1, count("[" + p.getName() + "] title: a won the game! / Thanks for playing!"));
        assertSame(a.getLocation(), b.getLocation());
        // More than one because enabling already printed a reset.
        assertTrue(count("[world] border reset: centre 0, 0, size 60000000") > 1);
    }
}
