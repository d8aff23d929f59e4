package com.elnefen.uhc;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.bukkit.entity.Player;
import org.junit.jupiter.api.Test;

class DefaultReductionTest extends PluginTest {
    @Test
    void defaultTimersGiveBothReductions() throws InterruptedException {
        Player a = server.join("a");
        server.join("b");
        startGame();
        tick(5401);
        assertEquals(1, count("[world] border size 500 over 500 s"));
        assertEquals(1, count("[world] border size 250 over 250 s"));
        assertEquals("Reduction: Final size", sidebar(a).get(4));
    }
}
