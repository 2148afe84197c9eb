/*
 * Plugin entry point that wires up the two command handlers and the event listener, then drives
 * periodic display updates from config.yml. onEnable must run first: it sets the static instance
 * that the other classes reach through getInstance, writes the default config, builds the boss bar
 * and starts two repeating tasks. Most config values are reread on every run, so toggles apply
 * without a restart. The boss bar stays fixed until setupBossBar runs again, and the auto-message
 * interval stays fixed until the plugin is enabled again.
 */
package com.zalrevio;

import com.zalrevio.commands.AnnounceCommand;
import com.zalrevio.commands.MainCommand;
import com.zalrevio.listeners.GlobalListener;

import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.boss.BarColor;
import org.bukkit.boss.BarStyle;
import org.bukkit.boss.BossBar;
import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitTask;
import org.bukkit.scoreboard.DisplaySlot;
import org.bukkit.scoreboard.Objective;
import org.bukkit.scoreboard.Scoreboard;

public class Main extends JavaPlugin {
    /**
     * Set in onEnable and read by the command and listener classes to reach config and shared
     * state, so it is null before enabling.
     */
    private static Main instance;
    private BossBar bossBar;
    private BukkitTask colorTask;
    /**
     * Holds the last chat or command text for each player UUID. The asynchronous chat thread and
     * the main thread both write to it, which is why it is a concurrent map.
     */
    private final Map<UUID, String> lastMsgs = new ConcurrentHashMap<>();

    public void onEnable() {
        instance = this;
        saveDefaultConfig();
        
        getCommand("zalrevio").setExecutor(new MainCommand());
        getCommand("announce").setExecutor(new AnnounceCommand());
        getServer().getPluginManager().registerEvents(new GlobalListener(), this);
        
        setupBossBar();
        startTasks();
        
        getLogger().info("ZalreVio 5.2 Loaded Successfully!");
    }

    public void setupBossBar() {
        // Removes any previous bar and cancels its colour task first, so a reload leaves no old
        // bar on screen and no timer recolouring a discarded bar.
        if (bossBar != null) {
            if (colorTask != null) colorTask.cancel();
            bossBar.removeAll();
            bossBar = null;
        }
        if (!getConfig().getBoolean("bossbar.enabled")) return;
        
        String col = getConfig().getString("bossbar.color").toUpperCase();
        // An unknown colour name makes BarColor.valueOf throw IllegalArgumentException.
        BarColor bc = col.equals("CUSTOM") ? BarColor.BLUE : BarColor.valueOf(col);
        
        bossBar = Bukkit.createBossBar(color(getConfig().getString("bossbar.text")), bc, BarStyle.SOLID);
        bossBar.setVisible(true);
        // Adds only the players online right now; the join listener adds anyone who joins later.
        Bukkit.getOnlinePlayers().forEach(bossBar::addPlayer);
        
        // "CUSTOM" cycles the bar through random colours every 5 seconds
        if(col.equals("CUSTOM")) {
            colorTask = Bukkit.getScheduler().runTaskTimer(this, () -> {
                if(bossBar != null) bossBar.setColor(BarColor.values()[new Random().nextInt(BarColor.values().length)]);
            }, 0L, 100L);
        }
    }

    private void startTasks() {
        // Runs every 20 ticks (about one second) and rebuilds the tab header/footer and the
        // sidebar for each online player from the current config.
        Bukkit.getScheduler().runTaskTimer(this, () -> {
            for(Player p : Bukkit.getOnlinePlayers()) {
                if(getConfig().getBoolean("tab.enabled")) {
                    String h = color(getConfig().getString("tab.header").replace("%player%", p.getName()).replace("%online%", Bukkit.getOnlinePlayers().size()+""));
                    String f = color(getConfig().getString("tab.footer").replace("%online%", Bukkit.getOnlinePlayers().size()+""));
                    p.setPlayerListHeaderFooter(h, f);
                }
                if(getConfig().getBoolean("scoreboard.enabled")) updateScore(p);
            }
        }, 0L, 20L);

        // Converts seconds to ticks, e.g. 60 gives 1200. The value is read once here, so a reload
        // does not change the period, but the enabled flag and the list are reread on every run.
        int interval = getConfig().getInt("automessages.interval-seconds") * 20;
        Bukkit.getScheduler().runTaskTimer(this, () -> {
            if(getConfig().getBoolean("automessages.enabled")) {
                List<String> am = getConfig().getStringList("automessages.list");
                // Picks a message at random on each run, so the same one can appear twice in a
                // row.
                if(!am.isEmpty()) Bukkit.broadcastMessage(color(am.get(new Random().nextInt(am.size()))));
            }
        }, interval, interval);
    }

    private void updateScore(Player p) {
        // Each second, every player gets a fresh scoreboard that replaces the last, so lines
        // removed from config vanish on the next update.
        Scoreboard b = Bukkit.getScoreboardManager().getNewScoreboard();
        Objective o = b.registerNewObjective("bs", "dummy", color(getConfig().getString("scoreboard.title")));
        o.setDisplaySlot(DisplaySlot.SIDEBAR);
        List<String> lines = getConfig().getStringList("scoreboard.lines");
        // Scores count down from the line count, so the first configured line scores highest and
        // shows at the top, e.g. three lines get 3, 2, 1. Two lines that render to the same text
        // share one entry and keep the later, lower score.
        int i = lines.size();
        for(String l : lines) {
            o.getScore(color(l.replace("%player%", p.getName()).replace("%online%", Bukkit.getOnlinePlayers().size()+"").replace("%ping%", getPing(p)+""))).setScore(i--);
        }
        p.setScoreboard(b);
    }

    // Reads the ping from the server-side player handle via reflection; 0 if unavailable
    private int getPing(Player p) {
        try {
            Object handle = p.getClass().getMethod("getHandle").invoke(p);
            return handle.getClass().getField("ping").getInt(handle);
        } catch (Exception e) { return 0; }
    }

    public static Main getInstance() { return instance; }
    /**
     * Turns '&' codes into colour codes, e.g. '&cHi' becomes a red 'Hi'.
     */
    public static String color(String s) { return ChatColor.translateAlternateColorCodes('&', s); }
    public Map<UUID, String> getLastMsgs() { return lastMsgs; }
    public BossBar getBossBar() { return bossBar; }
}
