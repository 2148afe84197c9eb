// Stand-in for a Bukkit player and its server-side handle.
package org.bukkit.entity;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import org.bukkit.command.CommandSender;
import org.bukkit.scoreboard.Scoreboard;

public class Player implements CommandSender {
    public final List<String> received = new ArrayList<>();
    public final int ping;
    public String header, footer;
    public Scoreboard scoreboard;
    private final String name;
    private final boolean op;

    public Player(String name, boolean op, int ping) { this.name = name; this.op = op; this.ping = ping; }

    public String getName() { return name; }
    public UUID getUniqueId() { return UUID.nameUUIDFromBytes(name.getBytes()); }
    /**
     * Every permission follows op status here, unlike Bukkit's permission system.
     */
    public boolean hasPermission(String permission) { return op; }
    public Player getHandle() { return this; }

    public void sendMessage(String message) {
        received.add(message);
        System.out.println("[" + name + "] " + message);
    }

    /**
     * Sent as a chat line here; Bukkit shows a screen title.
     */
    public void sendTitle(String title, String subtitle, int fadeIn, int stay, int fadeOut) { sendMessage(title + " / " + subtitle); }
    public void setPlayerListHeaderFooter(String header, String footer) { this.header = header; this.footer = footer; }
    public void setScoreboard(Scoreboard scoreboard) { this.scoreboard = scoreboard; }
}
