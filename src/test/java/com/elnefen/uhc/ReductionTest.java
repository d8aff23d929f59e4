/*
 * With sizes 100, 50 and 20 and the default timers, checks that the border shrinks after an hour
 * and again half an hour later, each shrink lasting as many seconds as the size falls (50, then
 * 30).
 */
package com.elnefen.uhc;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.List;

import org.bukkit.entity.Player;
import org.junit.jupiter.api.Test;

class ReductionTest extends PluginTest {
    @Test
    void borderShrinksTwiceAtTheDefaultTimes() throws InterruptedException {
        run("setborder 100 50 20");
        Player a = server.join("a");
        server.join("b");
        startGame();
        // startGame's tick plus 3600 gives 60:01; 1801 more gives 90:02.
        tick(3600);
        assertEquals(1, count("[a] Border will now reduce to 50x50!"));
        assertEquals(1, count("[world] border size 50 over 50 s"));
        assertEquals(List.of("UHC : Game Started", "Players left: 2", "Time: 60:01", "Border:50", "Reduction: 30:00", "PvP: Enabled"), sidebar(a));
        tick(1801);
        assertEquals(1, count("[a] Border will now reduce to 20x20!"));
        assertEquals(1, count("[world] border size 20 over 30 s"));
        assertEquals(List.of("UHC : Game Started", "Players left: 2", "Time: 90:02", "Border:20", "Reduction: Final size", "PvP: Enabled"), sidebar(a));
    }
}
