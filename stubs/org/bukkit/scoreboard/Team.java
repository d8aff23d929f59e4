// Stand-in for the Bukkit API, not served here.
package org.bukkit.scoreboard;

import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;

public class Team {
    private final String name;
    private final Set<Player> players = ConcurrentHashMap.newKeySet();
    private volatile boolean allowFriendlyFire = true, canSeeFriendlyInvisibles = true;

    Team(String name) { this.name = name; }

    /**
     * Bukkit first removes the player from any other team; this does not.
     */
    public void addPlayer(Player player) { players.add(player); }

    public void setAllowFriendlyFire(boolean enabled) {
        allowFriendlyFire = enabled;
        Bukkit.getServer().log("[team " + name + "] friendly fire " + enabled);
    }

    public void setCanSeeFriendlyInvisibles(boolean enabled) { canSeeFriendlyInvisibles = enabled; }
}
