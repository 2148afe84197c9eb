// Stand-in for Bukkit's static API: hands each call on to the stand-in server.
package org.bukkit;

import java.util.Collection;

import org.bukkit.boss.BarColor;
import org.bukkit.boss.BarStyle;
import org.bukkit.boss.BossBar;
import org.bukkit.entity.Player;

public final class Bukkit {
    static Server server;

    public static Server getServer() { return server; }
    public static Server getScheduler() { return server; }
    public static Server getScoreboardManager() { return server; }
    public static Collection<Player> getOnlinePlayers() { return server.players.values(); }
    /**
     * Returns nothing here; Bukkit's version returns how many players received the message.
     */
    public static void broadcastMessage(String message) { getOnlinePlayers().forEach(p -> p.sendMessage(message)); }

    public static BossBar createBossBar(String title, BarColor color, BarStyle style) {
        BossBar bar = new BossBar(title, color);
        server.bars.add(bar);
        return bar;
    }
}
