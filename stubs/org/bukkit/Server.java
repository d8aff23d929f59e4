// Stand-in for the Bukkit API's Server and the Minecraft server behind it, which are not served
// here: the world "world", the players online, the plug-in that plugin.yml names, its commands,
// its events, and the console, where what happens is printed.
package org.bukkit;

import java.util.Arrays;
import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.logging.Level;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.entity.PlayerDeathEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scoreboard.ScoreboardManager;
import org.yaml.snakeyaml.Yaml;

/**
 * A class holding world, players and console here; in Bukkit, Server is an interface that the
 * server software implements.
 */
public class Server {
    private final World world = new World("world");
    private final List<Player> players = new CopyOnWriteArrayList<>();
    private final ScoreboardManager scoreboardManager = new ScoreboardManager();
    private final PluginManager pluginManager = new PluginManager();
    private final Map<String, Command> commands = new TreeMap<>();
    private final CommandSender console = this::log;
    private final Logger logger = new Logger("Server", null) {
        @Override
        public void log(LogRecord record) {
            Server.this.log("[" + record.getLevel() + "] " + record.getMessage() + (record.getThrown() == null ? "" : ": " + record.getThrown()));
        }
    };
    private JavaPlugin plugin;

    /** Loads the plug-in as a server does: reads plugin.yml, creates its main class, registers its commands, enables it. */
    @SuppressWarnings("unchecked")
    public void loadPlugin() throws ReflectiveOperationException {
        // Reads only the name, description and usage of each command; the aliases and permissions
        // that Bukkit honours are ignored.
        Map<String, Object> description = new Yaml().load(Server.class.getResourceAsStream("/plugin.yml"));
        ((Map<String, Map<String, String>>) description.get("commands")).forEach((name, command) ->
                commands.put(name, new Command(name, command.get("description"), command.get("usage"))));
        plugin = (JavaPlugin) Class.forName((String) description.get("main")).getDeclaredConstructor().newInstance();
        plugin.onEnable();
    }

    public void disablePlugin() { plugin.onDisable(); }

    public Player join(String name) {
        Player player = new Player(name, new Location(world, 0, 64, 0));
        log(name + " joined the game");
        players.add(player);
        pluginManager.callEvent(new PlayerJoinEvent(player));
        return player;
    }

    public void quit(Player player) {
        log(player.getName() + " left the game");
        pluginManager.callEvent(new PlayerQuitEvent(player));
        players.remove(player);
    }

    public void kill(Player player) {
        log(player.getName() + " died");
        pluginManager.callEvent(new PlayerDeathEvent(player));
    }

    /** Runs a command line as the sender: the plug-in's commands, then gamerule and help. */
    public void dispatchCommand(CommandSender sender, String commandLine) {
        // Returns nothing here, while Bukkit's dispatchCommand returns whether a command ran.
        String[] words = commandLine.trim().split("\\s+");
        String label = words[0], name = label.toLowerCase();
        String[] args = Arrays.copyOfRange(words, 1, words.length);
        Command command = commands.get(name);
        if (command != null)
            try {
                // Sends the usage unchanged, unlike Bukkit, which replaces <command> with the
                // label and sends nothing for an empty usage.
                if (!plugin.onCommand(sender, command, label, args))
                    sender.sendMessage(command.getUsage());
            } catch (RuntimeException e) {
                sender.sendMessage("An internal error occurred while attempting to perform this command");
                logger.log(Level.SEVERE, "Unhandled exception executing command '" + commandLine + "'", e);
            }
        else if (name.equals("gamerule") && args.length == 1 && world.getGameRuleValue(args[0]) != null)
            sender.sendMessage("Gamerule " + args[0] + " is currently set to: " + world.getGameRuleValue(args[0]));
        else if (name.equals("gamerule") && args.length == 2 && world.setGameRuleValue(args[0], args[1]))
            sender.sendMessage("Gamerule " + args[0] + " is now set to: " + args[1]);
        else if (name.equals("gamerule"))
            sender.sendMessage("Usage: /gamerule <rule> [value]");
        else if (name.equals("help"))
            commands.values().forEach(c -> sender.sendMessage("/" + c.getName() + ": " + c.getDescription()));
        else
            sender.sendMessage("Unknown command. Type \"/help\" for help.");
    }

    public Player getPlayerExact(String name) {
        for (Player player : players)
            if (player.getName().equals(name))
                return player;
        return null;
    }

    /**
     * Hands out the live list; Bukkit gives an unmodifiable view.
     */
    public Collection<Player> getOnlinePlayers() { return players; }

    public World getWorld(String name) { return world.getName().equals(name) ? world : null; }

    public ScoreboardManager getScoreboardManager() { return scoreboardManager; }

    public PluginManager getPluginManager() { return pluginManager; }

    public CommandSender getConsoleSender() { return console; }

    public Logger getLogger() { return logger; }

    /** Prints a line on the console, without its colour codes. */
    public void log(String line) { System.out.println(ChatColor.stripColor(line)); }
}
