// Stand-in for a Bukkit scoreboard objective.
package org.bukkit.scoreboard;

import java.util.HashMap;
import java.util.Map;

public class Objective {
    public final String displayName;
    public final Map<String, Integer> scores = new HashMap<>();
    public DisplaySlot slot;

    /**
     * Keeps no objective name, unlike Bukkit's getName.
     */
    public Objective(String displayName) { this.displayName = displayName; }

    public void setDisplaySlot(DisplaySlot slot) { this.slot = slot; }
    public Score getScore(String entry) { return score -> scores.put(entry, score); }
}
