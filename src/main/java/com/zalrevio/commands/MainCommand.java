/*
 * Handles /zalrevio for holders of zalrevio.admin. With no arguments it prints help; otherwise the
 * first argument picks a branch, checked in order: reload the config and rebuild the boss bar,
 * edit the bad-word list, or set a feature's enabled flag. Edits are saved to config.yml straight
 * away.
 */
package com.zalrevio.commands;

import com.zalrevio.Main;

import java.util.List;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;

public class MainCommand implements CommandExecutor {
    public boolean onCommand(CommandSender s, Command c, String l, String[] args) {
        if (!s.hasPermission("zalrevio.admin")) { s.sendMessage(Main.color("&cNo permission!")); return true; }
        if (args.length == 0) {
            s.sendMessage(Main.color("&b&m-------&r &b&lZALREVIO HELP &b&m-------"));
            s.sendMessage(Main.color("&e/bs reload &7- Reload everything"));
            s.sendMessage(Main.color("&e/bs badwords list &7- See blocked words"));
            s.sendMessage(Main.color("&e/bs badwords add <word> &7- Block a word"));
            s.sendMessage(Main.color("&e/bs badwords remove <word> &7- Unblock a word"));
            s.sendMessage(Main.color("&e/bs <tab/scoreboard/bossbar> <on/off>"));
            s.sendMessage(Main.color("&e/announce <msg> &7- Global message"));
            s.sendMessage(Main.color("&b&m-----------------------------"));
            return true;
        }

        if (args[0].equalsIgnoreCase("reload")) {
            // The reload must come before setupBossBar so the bar is rebuilt from the new values;
            // tab, scoreboard and auto-message content pick up the change on their next run.
            Main.getInstance().reloadConfig();
            Main.getInstance().setupBossBar();
            s.sendMessage(Main.color("&a✅ ZalreVio settings updated from config!"));
        } 
        else if (args[0].equalsIgnoreCase("badwords") && args.length >= 2) {
            List<String> bw = Main.getInstance().getConfig().getStringList("security.bad-words");
            if (args[1].equalsIgnoreCase("list")) {
                s.sendMessage(Main.color("&bBlocked: &f" + bw.toString()));
            } else if (args[1].equalsIgnoreCase("add") && args.length > 2) {
                // Only the third argument is stored, and duplicates are appended, so adding a word
                // already listed puts it in twice.
                bw.add(args[2]);
                Main.getInstance().getConfig().set("security.bad-words", bw);
                Main.getInstance().saveConfig();
                s.sendMessage(Main.color("&aAdded &f" + args[2]));
            } else if (args[1].equalsIgnoreCase("remove") && args.length > 2) {
                // Removes only the first exact, case-sensitive match; a word not in the list still
                // gets the Removed reply.
                bw.remove(args[2]);
                Main.getInstance().getConfig().set("security.bad-words", bw);
                Main.getInstance().saveConfig();
                s.sendMessage(Main.color("&cRemoved &f" + args[2]));
            }
        }
        else if (args.length >= 2) {
            // Toggles "<feature>.enabled" in the config
            String path = args[0].toLowerCase() + ".enabled";
            Main.getInstance().getConfig().set(path, args[1].equalsIgnoreCase("on"));
            // Tab and scoreboard check their flag every second, so they follow at once; the boss
            // bar flag only counts when setupBossBar next runs, on reload.
            Main.getInstance().saveConfig();
            s.sendMessage(Main.color("&7" + args[0] + " set to " + args[1]));
        }
        return true;
    }
}
