// Stand-in for Bukkit's event priorities, in running order.
package org.bukkit.event;

/**
 * Only two of Bukkit's six priorities, in the same order.
 */
public enum EventPriority { NORMAL, HIGHEST }
