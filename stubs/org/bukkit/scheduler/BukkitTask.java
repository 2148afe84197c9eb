// Stand-in for Bukkit's handle on a scheduled task.
package org.bukkit.scheduler;

public interface BukkitTask { void cancel(); }
