/*
 * Handles player joins and filters chat and commands. On join it adds the player to the current
 * boss bar and, if the join system is enabled, replaces the join message and can show a title.
 * Chat messages and command lines both pass through the same check, which cancels the event for a
 * repeated message or a configured bad word unless the player has zalrevio.bypass.
 */
package com.zalrevio.listeners;

import com.zalrevio.Main;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.player.AsyncPlayerChatEvent;
import org.bukkit.event.player.PlayerCommandPreprocessEvent;
import org.bukkit.event.player.PlayerJoinEvent;

public class GlobalListener implements Listener {
    @EventHandler
    public void onJoin(PlayerJoinEvent e) {
        Player p = e.getPlayer();
        // Needed because setupBossBar only adds the players who are online when the bar is built.
        if(Main.getInstance().getBossBar() != null) Main.getInstance().getBossBar().addPlayer(p);
        
        if(Main.getInstance().getConfig().getBoolean("join-system.enabled")) {
            e.setJoinMessage(Main.color(Main.getInstance().getConfig().getString("join-system.chat-msg").replace("%player%", p.getName())));
            if(Main.getInstance().getConfig().getBoolean("join-system.show-title")) {
                // Title timings are in ticks: 10 fade-in, 60 stay and 20 fade-out, i.e. 0.5, 3 and
                // 1 second.
                p.sendTitle(Main.color(Main.getInstance().getConfig().getString("join-system.title")),
                            Main.color(Main.getInstance().getConfig().getString("join-system.subtitle").replace("%player%", p.getName())), 10, 60, 20);
            }
        }
    }

    /**
     * HIGHEST runs after lower-priority listeners, so the check sees the message as they left it.
     */
    @EventHandler(priority = EventPriority.HIGHEST)
    public void onChat(AsyncPlayerChatEvent e) { 
        if(check(e.getPlayer(), e.getMessage())) e.setCancelled(true); 
    }

    @EventHandler(priority = EventPriority.HIGHEST)
    public void onCmd(PlayerCommandPreprocessEvent e) { 
        if(check(e.getPlayer(), e.getMessage())) e.setCancelled(true); 
    }

    // Returns true if the message should be blocked (repeated message or bad word)
    private boolean check(Player p, String m) {
        if(p.hasPermission("zalrevio.bypass")) return false;
        if(Main.getInstance().getConfig().getBoolean("security.anti-spam")) {
            // Compares with the previous text, ignoring case. Chat and commands share one slot, so
            // typing '/spawn' twice in a row blocks the second; a player's first message has no
            // entry and passes.
            if(m.equalsIgnoreCase(Main.getInstance().getLastMsgs().get(p.getUniqueId()))) {
                p.sendMessage(Main.color("&cPlease don't repeat yourself!"));
                return true;
            }
            // Stored before the bad-word scan, so a message blocked for a bad word still counts as
            // the last message.
            Main.getInstance().getLastMsgs().put(p.getUniqueId(), m);
        }
        for(String w : Main.getInstance().getConfig().getStringList("security.bad-words")) {
            // Plain substring match ignoring case, so the word 'bad' also blocks 'badge'.
            if(m.toLowerCase().contains(w.toLowerCase())) {
                p.sendMessage(Main.color(Main.getInstance().getConfig().getString("security.blocked-message")));
                return true;
            }
        }
        return false;
    }
}
