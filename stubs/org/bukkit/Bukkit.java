// Stand-in for the Bukkit API, not served here.
package org.bukkit;

import java.util.Collection;

import org.bukkit.entity.Player;
import org.bukkit.scoreboard.ScoreboardManager;

public final class Bukkit {
    private static Server server;

    public static Server getServer() { return server; }

    /**
     * Accepts a new server on every call; Bukkit refuses a second one.
     */
    public static void setServer(Server server) { Bukkit.server = server; }

    public static ScoreboardManager getScoreboardManager() { return server.getScoreboardManager(); }

    public static World getWorld(String name) { return server.getWorld(name); }

    public static Collection<Player> getOnlinePlayers() { return server.getOnlinePlayers(); }
}
