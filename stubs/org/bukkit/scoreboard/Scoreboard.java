// Stand-in for a Bukkit scoreboard.
package org.bukkit.scoreboard;

import java.util.ArrayList;
import java.util.List;

public class Scoreboard {
    public final List<Objective> objectives = new ArrayList<>();

    /**
     * Accepts duplicate names; Bukkit's throws.
     */
    public Objective registerNewObjective(String name, String criteria, String displayName) {
        Objective objective = new Objective(displayName);
        objectives.add(objective);
        return objective;
    }
}
