// Stand-in for the Minecraft server (not rebuilt here): holds the players, worlds, commands, events
// and scheduler that FunCommands reaches, and prints all that happens.
package org.bukkit;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitScheduler;
import org.yaml.snakeyaml.Yaml;

public class Server {

    private final File folder;
    private final List<String> log = new ArrayList<>();
    private final List<Player> players = new ArrayList<>();
    private final Map<String, World> worlds = new HashMap<>();
    private final Map<String, Command> commands = new HashMap<>();
    private final PluginManager pluginManager = new PluginManager();
    private final BukkitScheduler scheduler = new BukkitScheduler();
    private final CommandSender console = new CommandSender() {
        @Override
        public void sendMessage(String message) {
            print("console <- " + message);
        }

        @Override
        public boolean hasPermission(String name) {
            return true;
        }

        @Override
        public String getName() {
            return "CONSOLE";
        }
    };

    /** The folder the server runs in: plug-ins keep their data under its plugins/ folder. */
    public Server(File folder) {
        this.folder = folder;
        Bukkit.server = this;
    }

    public void print(String line) {
        log.add(line);
        System.out.println(line);
    }

    /** Every line printed so far. */
    public List<String> getLog() {
        return log;
    }

    public CommandSender getConsoleSender() {
        return console;
    }

    public PluginManager getPluginManager() {
        return pluginManager;
    }

    public BukkitScheduler getScheduler() {
        return scheduler;
    }

    public Collection<Player> getOnlinePlayers() {
        return Collections.unmodifiableList(players);
    }

    /** The whole name, in any case. */
    public Player getPlayerExact(String name) {
        return players.stream().filter(player -> player.getName().equalsIgnoreCase(name)).findFirst().orElse(null);
    }

    /** The whole name, else the shortest name that starts with it, in any case. */
    public Player getPlayer(String name) {
        Player exact = getPlayerExact(name);
        if (exact != null) {
            return exact;
        }
        return players.stream().filter(player -> player.getName().toLowerCase().startsWith(name.toLowerCase()))
                .min((a, b) -> a.getName().length() - b.getName().length()).orElse(null);
    }

    public int broadcastMessage(String message) {
        // Sends to every player and the console with no permission check and counts them all.
        // Bukkit broadcasts only to holders of bukkit.broadcast.user.
        players.forEach(player -> player.sendMessage(message));
        console.sendMessage(message);
        return players.size() + 1;
    }

    public World getWorld(String name) {
        return worlds.computeIfAbsent(name, World::new);
    }

    /** Players stand in a row at x = 0, 1, 2, ... in order of joining. */
    public Player join(String name, int ping, String world) {
        Player player = new Player(name, ping, new Location(getWorld(world), players.size(), 64, 0));
        players.add(player);
        print(name + " joined " + world + " with ping " + ping);
        pluginManager.callEvent(new PlayerJoinEvent(player));
        return player;
    }

    public Command getCommand(String name) {
        return commands.get(name);
    }

    /** Loads a plug-in jar or classes folder as a server does, from its plugin.yml, and enables it. */
    public JavaPlugin loadPlugin(File file) throws Exception {
        URLClassLoader loader = new URLClassLoader(new URL[] {file.toURI().toURL()}, getClass().getClassLoader());
        Map<String, Object> description;
        try (InputStream in = loader.findResource("plugin.yml").openStream()) {
            description = new Yaml().load(in);
        }
        String name = (String) description.get("name");
        Map<String, Map<String, Object>> declared = (Map<String, Map<String, Object>>) description.get("commands");
        // Only each command's aliases are read. A permission declared in plugin.yml is never
        // tested here, whereas Bukkit refuses a sender lacking it before the executor runs.
        declared.forEach((label, options) -> {
            Command command = new Command();
            commands.put(label, command);
            Object aliases = options == null ? null : options.get("aliases");
            for (Object alias : aliases instanceof List<?> list ? list : aliases == null ? List.of() : List.of(aliases)) {
                commands.put(alias.toString(), command);
            }
        });
        JavaPlugin plugin = (JavaPlugin) loader.loadClass((String) description.get("main")).getDeclaredConstructor().newInstance();
        plugin.init(this, name, new File(folder, "plugins/" + name), loader);
        print("[" + name + "] Enabling " + name + " v" + description.get("version"));
        plugin.onEnable();
        return plugin;
    }

    /** A command line as typed, with or without its leading '/'. */
    public boolean dispatchCommand(CommandSender sender, String line) {
        // Strips one leading '/' and splits on runs of spaces. Bukkit's dispatchCommand takes the
        // line without '/' and splits on single spaces.
        String[] words = line.trim().replaceFirst("^/", "").split(" +");
        Command command = commands.get(words[0].toLowerCase());
        if (command == null) {
            sender.sendMessage("Unknown command. Type \"/help\" for help.");
            return false;
        }
        return command.execute(sender, words[0], Arrays.copyOfRange(words, 1, words.length));
    }
}
