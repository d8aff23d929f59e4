// Stand-in for the Bukkit API, not served here.
package org.bukkit.scoreboard;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public class Scoreboard {
    private final List<Objective> objectives = new CopyOnWriteArrayList<>();

    public Objective registerNewObjective(String name, String criteria) {
        Objective objective = new Objective(name);
        objectives.add(objective);
        return objective;
    }

    public Team registerNewTeam(String name) { return new Team(name); }

    public void resetScores(String entry) {
        for (Objective objective : objectives)
            objective.scores.remove(entry);
    }

    /** What a player with this board sees: the sidebar objective's title, then its entries, high score first. */
    public List<String> sidebar() {
        List<String> lines = new ArrayList<>();
        for (Objective objective : objectives)
            if (objective.displaySlot == DisplaySlot.SIDEBAR) {
                lines.add(objective.displayName);
                objective.scores.entrySet().stream()
                        .sorted(Map.Entry.<String, Integer>comparingByValue().reversed().thenComparing(Map.Entry.comparingByKey()))
                        .forEach(score -> lines.add(score.getKey()));
            }
        return lines;
    }
}
