// Stand-in for a Bukkit boss bar.
package org.bukkit.boss;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.entity.Player;

public class BossBar {
    public final String title;
    public final List<Player> players = new ArrayList<>();
    public BarColor color;
    /**
     * Starts false here, while bars from Bukkit.createBossBar start visible.
     */
    public boolean visible;

    public BossBar(String title, BarColor color) { this.title = title; this.color = color; }

    public void setVisible(boolean visible) { this.visible = visible; }
    public void setColor(BarColor color) { this.color = color; }
    public void addPlayer(Player player) { players.add(player); }
    public void removeAll() { players.clear(); }
}
