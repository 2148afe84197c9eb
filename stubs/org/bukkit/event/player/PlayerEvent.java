// Stand-in for Bukkit's player events.
package org.bukkit.event.player;

import org.bukkit.entity.Player;

/**
 * Bukkit's PlayerEvent holds no message or cancelled flag.
 */
public class PlayerEvent {
    private final Player player;
    protected String message;
    private boolean cancelled;

    public PlayerEvent(Player player, String message) { this.player = player; this.message = message; }

    public Player getPlayer() { return player; }
    public String getMessage() { return message; }
    public boolean isCancelled() { return cancelled; }
    public void setCancelled(boolean cancel) { cancelled = cancel; }
}
