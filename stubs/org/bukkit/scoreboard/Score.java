// Stand-in for Bukkit's score.
package org.bukkit.scoreboard;

public interface Score {
    void setScore(int score);
}
