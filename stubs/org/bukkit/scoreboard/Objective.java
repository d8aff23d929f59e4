// Stand-in for the Bukkit API, not served here.
package org.bukkit.scoreboard;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class Objective {
    // entry text -> score
    final Map<String, Integer> scores = new ConcurrentHashMap<>();
    volatile String displayName;
    volatile DisplaySlot displaySlot;

    Objective(String name) { displayName = name; }

    public void setDisplayName(String displayName) { this.displayName = displayName; }

    /**
     * Bukkit clears this slot from other objectives; here several can share it.
     */
    public void setDisplaySlot(DisplaySlot slot) { displaySlot = slot; }

    public Score getScore(String entry) { return new Score(this, entry); }
}
