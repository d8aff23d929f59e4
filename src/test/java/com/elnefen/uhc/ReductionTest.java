package com.elnefen.uhc;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.List;

import org.bukkit.entity.Player;
import org.junit.jupiter.api.Test;

class ReductionTest extends PluginTest {
    @Test
    void borderShrinksTwice() throws InterruptedException {
        run("setreduction 2 4");
        run("setborder 100 50 20");
        Player a = server.join("a");
        server.join("b");
        startGame();
        tick(2);
        assertEquals(1, count("[a] Border will now reduce to 50x50!"));
        assertEquals(1, count("[world] border size 50 over 50 s"));
        assertEquals(List.of("UHC : Game Started", "Players left: 2", "Time: 00:03", "Border:50", "Reduction: 00:02", "PvP: 14:57"), sidebar(a));
        tick(4);
        assertEquals(1, count("[a] Border will now reduce to 20x20!"));
        assertEquals(1, count("[world] border size 20 over 30 s"));
        assertEquals(List.of("UHC : Game Started", "Players left: 2", "Time: 00:07", "Border:20", "Reduction: Final size", "PvP: 14:53"), sidebar(a));
    }
}
