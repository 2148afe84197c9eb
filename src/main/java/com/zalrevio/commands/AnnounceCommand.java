/*
 * Handles /announce for holders of zalrevio.admin by broadcasting all arguments, joined by spaces,
 * behind a fixed prefix and framed by blank lines.
 */
package com.zalrevio.commands;

import com.zalrevio.Main;

import org.bukkit.Bukkit;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;

public class AnnounceCommand implements CommandExecutor {
    public boolean onCommand(CommandSender s, Command c, String l, String[] args) {
        // Senders without permission get no reply here, unlike /zalrevio.
        if(!s.hasPermission("zalrevio.admin")) return true;
        // With no arguments nothing is sent.
        if(args.length > 0) {
            Bukkit.broadcastMessage("");
            Bukkit.broadcastMessage(Main.color("&b&lANNOUNCEMENT &8» &f" + String.join(" ", args)));
            Bukkit.broadcastMessage("");
        }
        return true;
    }
}
