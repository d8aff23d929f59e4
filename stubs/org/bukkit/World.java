// Stand-in for the Bukkit API, not served here.
// Changes are printed on the console, naming the world.
package org.bukkit;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class World {
    private final String name;
    private final WorldBorder border = new WorldBorder(this);
    // the one game rule the plug-in sets, at its default
    private final Map<String, String> gameRules = new ConcurrentHashMap<>(Map.of("naturalRegeneration", "true"));
    private long time;

    public World(String name) { this.name = name; }

    public String getName() { return name; }

    public WorldBorder getWorldBorder() { return border; }

    public void setTime(long time) {
        this.time = time;
        log("time set to " + time);
    }

    public String getGameRuleValue(String rule) { return gameRules.get(rule); }

    public boolean setGameRuleValue(String rule, String value) {
        if (gameRules.replace(rule, value) == null)
            return false;
        log("gamerule " + rule + " = " + value);
        return true;
    }

    void log(String line) { Bukkit.getServer().log("[" + name + "] " + line); }
}
