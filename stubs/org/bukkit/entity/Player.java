// Stand-in for the Bukkit API, not served here.
// One object per connection; what the player sees and undergoes is printed on the console.
package org.bukkit.entity;

import org.bukkit.Bukkit;
import org.bukkit.GameMode;
import org.bukkit.Location;
import org.bukkit.command.CommandSender;
import org.bukkit.scoreboard.Scoreboard;

/**
 * A class here; Bukkit's Player is an interface.
 */
public class Player implements CommandSender {
    private final String name;
    private volatile Location location, bedSpawn;
    private volatile GameMode gameMode = GameMode.SURVIVAL;
    private volatile boolean invulnerable;
    private volatile Scoreboard scoreboard;

    public Player(String name, Location location) {
        this.name = name;
        this.location = location;
    }

    public String getName() { return name; }

    /**
     * Always the name here, while Bukkit lets setDisplayName change it.
     */
    public String getDisplayName() { return name; }

    public Location getLocation() { return location; }

    /**
     * Null until set here; in Bukkit a player starts on the main scoreboard.
     */
    public Scoreboard getScoreboard() { return scoreboard; }

    public void setScoreboard(Scoreboard scoreboard) { this.scoreboard = scoreboard; }

    @Override
    public void sendMessage(String message) { log(message); }

    public void sendTitle(String title, String subtitle) { log("title: " + title + " / " + subtitle); }

    public void setGameMode(GameMode mode) {
        gameMode = mode;
        log("game mode " + mode);
    }

    public void teleport(Location destination) {
        location = destination;
        log("teleported to " + destination);
    }

    public void setInvulnerable(boolean flag) {
        invulnerable = flag;
        log("invulnerable " + flag);
    }

    public void setBedSpawnLocation(Location spawn) {
        bedSpawn = spawn;
        log("bed spawn at " + spawn);
    }

    private void log(String line) { Bukkit.getServer().log("[" + name + "] " + line); }
}
