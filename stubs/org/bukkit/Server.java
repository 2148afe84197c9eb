// Stand-in for a Minecraft server: loads the plug-in from plugin.yml and plays lines from standard input.
package org.bukkit;

import java.io.File;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Scanner;

import org.bukkit.boss.BossBar;
import org.bukkit.command.Command;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.player.AsyncPlayerChatEvent;
import org.bukkit.event.player.PlayerCommandPreprocessEvent;
import org.bukkit.event.player.PlayerEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitTask;
import org.bukkit.scoreboard.DisplaySlot;
import org.bukkit.scoreboard.Objective;
import org.bukkit.scoreboard.Scoreboard;
import org.yaml.snakeyaml.Yaml;

public class Server {
    public final Map<String, Player> players = new LinkedHashMap<>();
    public final List<BossBar> bars = new ArrayList<>();
    private final Map<String, Command> commands = new HashMap<>();
    private final List<Handler> handlers = new ArrayList<>();
    public final List<Runnable> tasks = new ArrayList<>();

    private record Handler(EventPriority priority, Listener listener, Method method) {}

    /**
     * Unlike Bukkit, where Server is an interface that the server software implements, this class
     * loads the plug-in itself: it reads plugin.yml, registers each command under its name and
     * every alias, sets the data folder and calls onEnable.
     */
    public Server(File folder) throws Exception {
        Bukkit.server = this;
        Map<String, Object> description = new Yaml().load(Server.class.getResourceAsStream("/plugin.yml"));
        ((Map<String, Map<String, Object>>) description.get("commands")).forEach((name, options) -> {
            Command command = new Command();
            commands.put(name, command);
            ((List<String>) options.getOrDefault("aliases", List.of())).forEach(alias -> commands.put(alias, command));
        });
        JavaPlugin plugin = (JavaPlugin) Class.forName((String) description.get("main")).getDeclaredConstructor().newInstance();
        plugin.dataFolder = new File(folder, (String) description.get("name"));
        plugin.onEnable();
    }

    public static void main(String[] args) throws Exception {
        Server server = new Server(new File("plugins"));
        Scanner in = new Scanner(System.in);
        while (in.hasNextLine()) {
            try { server.handle(in.nextLine()); } catch (Exception e) { e.printStackTrace(); }
        }
    }

    public void handle(String line) throws Exception {
        String[] words = line.split(" ");
        if (words[0].equals("join")) {
            String last = words[words.length - 1];
            Player p = new Player(words[1], Arrays.asList(words).contains("op"), words.length > 2 && last.matches("\\d+") ? Integer.parseInt(last) : 0);
            players.put(p.getName(), p);
            String message = call(new PlayerJoinEvent(p, p.getName() + " joined the game")).getMessage();
            if (message != null) Bukkit.broadcastMessage(message);
        } else if (words[0].equals("wait")) {
            for (int i = Integer.parseInt(words[1]) * 20; i > 0; i--) new ArrayList<>(tasks).forEach(Runnable::run);
        } else if (words[0].equals("look")) {
            look(players.get(words[1]));
        } else if (line.contains(": ")) {
            Player p = players.get(line.substring(0, line.indexOf(": ")));
            String text = line.substring(line.indexOf(": ") + 2);
            if (!text.startsWith("/")) {
                if (!call(new AsyncPlayerChatEvent(p, text)).isCancelled()) Bukkit.broadcastMessage("<" + p.getName() + "> " + text);
            } else if (!call(new PlayerCommandPreprocessEvent(p, text)).isCancelled()) {
                String[] args = text.substring(1).split(" ");
                Command command = commands.get(args[0].toLowerCase());
                // The executor's boolean result is ignored, whereas Bukkit sends the command's
                // usage text when onCommand returns false.
                if (command == null) p.sendMessage("Unknown command.");
                else command.executor.onCommand(p, command, args[0], Arrays.copyOfRange(args, 1, args.length));
            }
        }
    }

    private void look(Player p) {
        System.out.println("tab: " + p.header + " / " + p.footer);
        if (p.scoreboard != null) for (Objective o : p.scoreboard.objectives) if (o.slot == DisplaySlot.SIDEBAR) {
            System.out.println("sidebar: " + o.displayName);
            o.scores.entrySet().stream().sorted(Map.Entry.<String, Integer>comparingByValue().reversed()).forEach(s -> System.out.println("  " + s.getKey()));
        }
        for (BossBar b : bars) if (b.visible && b.players.contains(p)) System.out.println("boss bar: " + b.title + " (" + b.color + ")");
    }

    private <E extends PlayerEvent> E call(E event) throws Exception {
        for (Handler h : handlers) if (h.method.getParameterTypes()[0].isInstance(event)) h.method.invoke(h.listener, event);
        return event;
    }

    public Server getPluginManager() { return this; }
    public Command getPluginCommand(String name) { return commands.get(name); }
    public Scoreboard getNewScoreboard() { return new Scoreboard(); }

    public void registerEvents(Listener listener, JavaPlugin plugin) {
        for (Method m : listener.getClass().getMethods()) {
            if (m.isAnnotationPresent(EventHandler.class)) handlers.add(new Handler(m.getAnnotation(EventHandler.class).priority(), listener, m));
        }
        handlers.sort(Comparator.comparing(Handler::priority));
    }

    public BukkitTask runTaskTimer(JavaPlugin plugin, Runnable task, long delay, long period) {
        long[] left = {Math.max(delay, 1)};
        Runnable timer = () -> { if (--left[0] == 0) { left[0] = period; task.run(); } };
        tasks.add(timer);
        return () -> tasks.remove(timer);
    }
}
