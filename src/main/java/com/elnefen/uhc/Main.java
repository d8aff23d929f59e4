/*
 * Runs a UHC match on the world named "world". Before the start, joining players go into a list,
 * are put in creative at the map center and see a lobby sidebar with command hints and a player
 * count; /setpvp, /setreduction and /setborder change static timers and border sizes until /start.
 * /start needs two or more listed players, scatters them in survival, switches them to a second
 * scoreboard and schedules ScoreBoardTimers once per second on a single-thread executor. That tick
 * advances the clock, counts PvP and border countdowns down, shrinks the border in two steps and
 * ends the match when one listed player is left. Sidebar lines are plain text entries, so each
 * changing value is replaced by resetting its old text and registering new text.
 */
package com.elnefen.uhc;

import java.util.ArrayList;
import java.util.Random;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.GameMode;
import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.WorldBorder;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.PlayerDeathEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scoreboard.DisplaySlot;
import org.bukkit.scoreboard.Objective;
import org.bukkit.scoreboard.Score;
import org.bukkit.scoreboard.Scoreboard;
import org.bukkit.scoreboard.ScoreboardManager;
import org.bukkit.scoreboard.Team;

// Sidebar scoreboard and teams...
public class Main extends JavaPlugin implements Listener {
    // main scoreboard
    Objective scores;
    /**
     * Lobby scoreboard state, built in onEnable and shown to players who join before the game
     * starts.
     */
    ScoreboardManager manager;
    Scoreboard board;

    /**
     * Lobby entry whose text embeds the list size; onPlayerJoin and onPlayerQuit replace it
     * whenever the list changes.
     */
    Score nbPlayers;
    /**
     * Set false in onEnable and true by /start; nothing shown sets it back, so after a start every
     * join, quit and death takes the in-game branch.
     */
    Boolean gameStarted;
    
    // ingame scoreboard
    static Scoreboard boardgame;
    /**
     * Friendly fire stays off on this team until the PvP countdown ends, which is how PvP is held
     * back.
     */
    static Team team;
    static Objective gameinfo;
    // players list
    static ArrayList<Player> players = new ArrayList<Player>(0);
    /**
     * Entry for elapsed game time; its text is rebuilt from timerS each tick.
     */
    static Score timer;
    /**
     * Elapsed seconds since the timer task started; the tick uses the value 30 to end
     * invulnerability.
     */
    static int timerS = 0;
    static Score reduction;
    // reduction times (seconds from the start)
    static int[] ReductionTimers = {60*60, 90*60};
    /**
     * Seconds left before the next border step, starting at ReductionTimers[0]; it goes to -1
     * after the second step, so no reduction branch matches again.
     */
    static int reductionS;
    Score playerAlive;
    static Score Pvp;
    /**
     * Seconds until PvP (default 900, shown 15:00); it counts down to 0, and the enabling branch
     * then sets it to -1 so that branch runs only once.
     */
    static int PvpS = 60*15;
    // Border sizes
    static int[] WBsizes = {1000, 500, 250};
    // keep override border scoreboard before reduction
    static Score border;
    /**
     * Border of the world "world", fetched once in onEnable and changed by /start and the tick.
     */
    static WorldBorder WB;
    /**
     * Separates the two reductions, since reductionS reaches 0 before each of them.
     */
    static Boolean WBact = false;
    
    // random spawn positions
    Random random = new Random();
    // scoreboard timers thread
    static final ScheduledExecutorService scoreBoardTimers = Executors.newSingleThreadScheduledExecutor();
    
    /**
     * Registers this plugin as its own listener and builds both scoreboards up front, so the
     * commands and handlers can use them.
     */
    @Override
    public void onEnable(){
        Bukkit.getServer().getPluginManager().registerEvents(this, this);
        getLogger().info("Plugin Enabled! :)");
        
		// Scoreboard
        manager = Bukkit.getScoreboardManager();
        board = manager.getNewScoreboard();
        scores = board.registerNewObjective("Infos", "dummy");
        scores.setDisplayName("UHC : " + ChatColor.RED + "Waiting for players");
        scores.setDisplaySlot(DisplaySlot.SIDEBAR);
        
        Score commandinfo = scores.getScore(ChatColor.GREEN + "Start the game: " + ChatColor.RED + "/start");
        commandinfo.setScore(4);
        
        // Blank spacer lines need different texts, because a scoreboard keys entries by their
        // string.
        Score void1 = scores.getScore("");
        void1.setScore(5);
        Score void2 = scores.getScore(" ");
        void2.setScore(7);
        
        Score commandinfoBorder = scores.getScore(ChatColor.GREEN + "Set borders'size: " + ChatColor.RED + "/setborder");
        commandinfoBorder.setScore(3);
        Score commandinfoReduction = scores.getScore(ChatColor.GREEN + "Set reductions'timer: " + ChatColor.RED + "/setreduction");
        commandinfoReduction.setScore(2);
        Score commandinfoPvp = scores.getScore(ChatColor.GREEN + "Set PvP's timer: " + ChatColor.RED + "/setpvp");
        commandinfoPvp.setScore(1);
        Score commandinfoHelp = scores.getScore(ChatColor.GREEN + "More help: " + ChatColor.RED + "/help");
        commandinfoHelp.setScore(0);
        
        // Starts at 2, the same as the /setreduction hint; joins move it to 6, between the spacers
        // at 7 and 5.
        nbPlayers = scores.getScore(nbPlayers());
        nbPlayers.setScore(2);

        // in-game scoreboard
        boardgame = manager.getNewScoreboard();
        // The in-game sidebar lists, from the top: players left 4, time 3, border 2, reduction 1,
        // PvP 0.
        gameinfo = boardgame.registerNewObjective("ingame infos", "dummy");
        gameinfo.setDisplayName("UHC :" + ChatColor.GREEN +" Game Started");
        gameinfo.setDisplaySlot(DisplaySlot.SIDEBAR);
        
        timer = gameinfo.getScore(timer());
        timer.setScore(3);
        
        gameStarted = false;
        
        team = boardgame.registerNewTeam("Players");
        team.setAllowFriendlyFire(false);
        team.setCanSeeFriendlyInvisibles(false);

        // Needs a world named "world"; reset removes any border left from an earlier match.
        WB = Bukkit.getServer().getWorld("world").getWorldBorder();        
        WB.reset();
    }
    
    /**
     * Stops the scheduled tick when the plugin is disabled.
     */
    @Override
    public void onDisable(){
        // the timers thread would otherwise outlive the plugin
        scoreBoardTimers.shutdownNow();
    }
    
    /**
     * Returning true marks a command as handled; false makes Bukkit show its usage, which happens
     * for wrong argument counts, unknown names and non-numeric numbers.
     */
    @Override
    public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args){
        // check if cmd.getName() is the command actually typed
        try {
        switch (cmd.getName().toLowerCase()) {
	    case "bite":
            if (args.length == 0){
                sender.sendMessage("ah!");
                return true;
            }
            
            return false;
        case "start":
            if (args.length == 0){
                if (gameStarted){
                    sender.sendMessage("Game has already begun!");
                }
                else{
                    // at least two players to start
                    if (players.size() > 1){
                        // Run through the console so it works no matter who sent /start.
                        Bukkit.getServer().dispatchCommand(Bukkit.getServer().getConsoleSender(), "gamerule naturalRegeneration false");
                        for(Player p : players) {
                            p.sendMessage("Starting the game...");
                            p.sendMessage("Get Ready!");
                            p.sendMessage("You are invulnerable for 30 seconds");
                            // set scoreboard to game
                            p.setScoreboard(boardgame);
                            p.setGameMode(GameMode.SURVIVAL);
                            // teleport players (need a script's restriction)
                            World world = Bukkit.getServer().getWorld("world");
                            // default size
                            Location location = new Location(world, random.nextInt(WBsizes[0]) - WBsizes[0]/2, 200, random.nextInt(WBsizes[0]) - WBsizes[0]/2);
                            // The coordinates above fall in [-size/2, size/2) on x and z at height
                            // 200; with size 1000 that is -500 to 499, inside the border set
                            // below.
                            p.teleport(location);
                            p.setInvulnerable(true);
                        }
                        
                        // From here on, joins, quits and deaths take their in-game branches.
                        gameStarted = true;
                        
                        // set Reduction Timer
                        reductionS = ReductionTimers[0];
                        
                        // initial border sizes
                        WB.setCenter(0, 0);
                        // The border is centered on the origin with the same side length as the
                        // spawn square.
                        WB.setSize(WBsizes[0]);
                        playerAlive = gameinfo.getScore(nbPlayers());
                        playerAlive.setScore(4);
                        border = gameinfo.getScore(border(0));
                        border.setScore(2);
                        Pvp = gameinfo.getScore(pvpTimer());
                        Pvp.setScore(0);
                        reduction = gameinfo.getScore(borderTimer());
                        reduction.setScore(1);
                        // set in-game time
                        Bukkit.getServer().getWorld("world").setTime(0);
                        // start the timers
                        scoreBoardTimers.scheduleAtFixedRate (Main::ScoreBoardTimers, 0, 1, TimeUnit.SECONDS);

                    }
                    else{
                        sender.sendMessage(ChatColor.DARK_RED + "Not enough player to start the game !");
                    }
                }
                return true;
            }
            return false;
        case "setpvp":
            // Takes exactly one argument, the PvP delay in seconds.
            if (args.length == 1){
                    if (gameStarted)
                        sender.sendMessage(ChatColor.RED + "Game has already begun!");
                    else{
                        // Zero is rejected too. Non-numeric input makes parseInt throw, caught below.
                        if (Integer.parseInt(args[0]) <= 0)
                            sender.sendMessage(ChatColor.RED + "Timers can't be negative!");
                        else{
                            PvpS = Integer.parseInt(args[0]);
                            // Prints minutes and seconds, so 900 gives "15:00" and 75 gives
                            // "01:15".
                            sender.sendMessage("PvP will starts after "+String.format("%02d", PvpS/60)+":"+String.format("%02d", PvpS%60));
                        }
                    }
                return true;
            }
            return false;
        case "setreduction":
            // Two seconds-from-start values; the order is checked first, so a positive first value
            // also makes the second positive.
            if (args.length == 2){
                if (gameStarted)
                    sender.sendMessage(ChatColor.RED + "Game has already begun!");
                else if (Integer.parseInt(args[0]) > Integer.parseInt(args[1]))
                    sender.sendMessage(ChatColor.RED + "First reduction must happen before the second one!");
                else if (Integer.parseInt(args[0]) <= 0)
                    sender.sendMessage(ChatColor.RED + "Timers can't be negative!");
                else{
                    // Equal values pass: after the first step reductionS becomes 0, so the second
                    // step starts on the next tick.
                    for(int i = 0; i < 2; i++)
                        ReductionTimers[i] = Integer.parseInt(args[i]);
                    sender.sendMessage("First reduction will starts afer "+String.format("%02d", ReductionTimers[0]/60)+":"+String.format("%02d", ReductionTimers[0]%60));
                    sender.sendMessage("Second reduction will starts afer "+String.format("%02d", ReductionTimers[1]/60)+":"+String.format("%02d", ReductionTimers[1]%60));
                }
                return true;
            }
            return false;
        case "setborder":
            // Three sizes for the start and the two reductions; equal sizes pass the descending
            // check.
            if (args.length == 3){
                if (gameStarted)
                    sender.sendMessage(ChatColor.RED + "Game has already begun!");
                else{
                    // The third comparison already follows from the first two.
                    if (Integer.parseInt(args[0]) >= Integer.parseInt(args[1]) && Integer.parseInt(args[1]) >= Integer.parseInt(args[2]) && Integer.parseInt(args[0]) >= Integer.parseInt(args[2])){
                        for(int i = 0; i < 3; i++)
                            WBsizes[i] = Integer.parseInt(args[i]);
                        sender.sendMessage("Initial border size will be: " +  WBsizes[0]);
                        sender.sendMessage("Second border size will be: " +  WBsizes[1]);
                        sender.sendMessage("Third border size will be: " +  WBsizes[2]);
                    }
                    else
                        sender.sendMessage(ChatColor.RED + "Border'sizes must be descending!");
                }
            
                return true;
            }
            return false;
        }
        } catch (NumberFormatException e) {
            // a non-numeric argument shows the command usage too
        }
        // Reached for unknown command names and after a NumberFormatException.
        return false;
    }
    
    // add players to the server
    @EventHandler
    public boolean onPlayerJoin(PlayerJoinEvent event){
        // Players who join after the start are matched by name, since a reconnecting player comes
        // back as a new Player object.
        Player newPlayer = event.getPlayer();
        // game has start
        if (gameStarted){
            // show ongoing game scoreboard
            newPlayer.setScoreboard(boardgame);
            
            // Removing from the list inside this loop is followed at once by a return, so the loop
            // never goes on after the list changes.
            for(Player p : players) {
                // player has reconnected
                if (p.getName().equals(newPlayer.getName())){
                    // prevent SPECTATOR mode
                    newPlayer.setGameMode(GameMode.SURVIVAL);
                    // replace the old player instance
                    players.remove(p);
                    // The new object goes to the end of the list, replacing the stale one, so the
                    // tick and the winner check see the live player.
                    players.add(newPlayer);
                    return false;
                }
            }
            // non registered player connected after game start (hack) -> set to spectator
            newPlayer.setGameMode(GameMode.SPECTATOR);
            
            // Players not in the list at the start can only watch.
            return false;
        }
        // remove old score
        board.resetScores(nbPlayers());
        
        // The old count line was removed just above, before this add, because its text contains
        // the size before the change.
        players.add(newPlayer);
        nbPlayers = scores.getScore(nbPlayers());
        nbPlayers.setScore(6);
        
        newPlayer.setScoreboard(board);
        // Lobby players are in creative until /start puts them in survival.
        newPlayer.setGameMode(GameMode.CREATIVE);
        // center the map (0, 128, 0)
        newPlayer.teleport(new Location(Bukkit.getWorld("world"), 0, 128, 0));
        // set initial spawn
        newPlayer.setBedSpawnLocation(new Location(Bukkit.getWorld("world"), 0, 128, 0));
        // Joining the team here means every player in the start list is under its friendly-fire
        // rule.
        team.addPlayer(newPlayer);
        return false;
    }
    
    @EventHandler
    public boolean onPlayerQuit(PlayerQuitEvent event){
        // Only lobby quits change the list; during a match a player who quits stays listed, counts
        // as alive and can reconnect.
        if (!gameStarted){
            board.resetScores(nbPlayers());
            
            players.remove(event.getPlayer());
            nbPlayers = scores.getScore(nbPlayers());
            nbPlayers.setScore(6);
        }
        return false;
    }
    
    // Spectator mode on death
    @EventHandler
    public boolean onPlayerDie(PlayerDeathEvent event){
        // Removing the dead player shrinks the list the tick checks, so the last death that leaves
        // one player ends the match.
        if (gameStarted){
            Player player = event.getEntity();
            player.setGameMode(GameMode.SPECTATOR);
            // The old count text has to be reset before the remove changes the size it is built
            // from.
            boardgame.resetScores(nbPlayers());
            
            players.remove(player);
            playerAlive = gameinfo.getScore(nbPlayers());
            playerAlive.setScore(4);
        }
        return false;
    }
    
    // runs every second: winner check, timers and border reductions
    static void ScoreBoardTimers(){
        // One listed player left means a winner; the border is reset and everyone online is sent
        // to the winner's location.
        if (players.size() == 1){
            // Stops later runs; this run still goes on through the rest of the method.
            scoreBoardTimers.shutdownNow();
            Player winner = players.get(0);
            Location location = winner.getLocation();
            winner.setInvulnerable(true);
            for(Player p : Bukkit.getServer().getOnlinePlayers()) {
                p.teleport(location);
                p.sendTitle(ChatColor.GOLD + winner.getDisplayName() + " won the game!", ChatColor.AQUA + "Thanks for playing!");
                WB.reset();
            }
        }

        // The old entry is reset before timerS changes, because the entry text is built from
        // timerS.
        boardgame.resetScores(timer());
        timerS++;
        timer = gameinfo.getScore(timer());
        timer.setScore(3);
        
        // With the default 900 the PvP countdown reaches 0 after 900 ticks, and the next tick
        // enables PvP.
        if (PvpS > 0){
            boardgame.resetScores(pvpTimer());
            PvpS--;
            Pvp = gameinfo.getScore(pvpTimer());
            Pvp.setScore(0);
        }
        else if (PvpS == 0){
            // Allowing friendly fire on the team that holds every player is what turns PvP on.
            team.setAllowFriendlyFire(true);
            for(Player p : players)
                p.sendMessage(ChatColor.RED + "PvP is now enabled!");
            
            boardgame.resetScores(pvpTimer());
            PvpS--;
            Pvp = gameinfo.getScore(ChatColor.DARK_PURPLE + "PvP" + ChatColor.GOLD + ": " + ChatColor.GREEN + "Enabled");
            Pvp.setScore(0);
        }

            
        // start the first reduction
        if (reductionS > 0){
            // Resetting the old text before the decrement keeps a single countdown line on the
            // sidebar.
            boardgame.resetScores(borderTimer());
            reductionS--;
            reduction = gameinfo.getScore(borderTimer());
            reduction.setScore(1);
        }
        // first reduction is launch
        else if(!WBact && reductionS == 0){
            // Set before the border change, so when reductionS reaches 0 again the second branch
            // runs.
            WBact = true;
            boardgame.resetScores(borderTimer());
            for(Player p : Bukkit.getOnlinePlayers())
                p.sendMessage(ChatColor.RED + "Border will now reduce to " + WBsizes[1] + "x" + WBsizes[1] + "!");
                
            // reduction -> (newsize, seconds)
            WB.setSize(WBsizes[1], WBsizes[0]-WBsizes[1]);
            // change scoreboard
            // last reduction
            reductionS = ReductionTimers[1] - ReductionTimers[0];
            // Defaults give 5400 - 3600 = 1800 seconds, so 30:00 until the second step; the first
            // step shrinks 1000 to 500 over 500 seconds.
            reduction = gameinfo.getScore(borderTimer());
            reduction.setScore(1);
            boardgame.resetScores(border(0));
            border = gameinfo.getScore(border(1));
            border.setScore(2);
        }
        // second reduction is launched
        else if(WBact && reductionS == 0){
            // The second step takes WBsizes[1] - WBsizes[2] seconds, with defaults 250 seconds
            // from 500 to 250.
            boardgame.resetScores(borderTimer());
            for(Player p : Bukkit.getOnlinePlayers())
                p.sendMessage(ChatColor.RED + "Border will now reduce to " + WBsizes[2] + "x" + WBsizes[2] + "!");
            // reduction -> (newsize, seconds)
            WB.setSize(WBsizes[2], WBsizes[1]-WBsizes[2]);
            // change scoreboard
            boardgame.resetScores(borderTimer());
            reduction = gameinfo.getScore(ChatColor.DARK_PURPLE + "Reduction" + ChatColor.GOLD + ": " + ChatColor.GREEN + "Final size");
            reduction.setScore(1);
            boardgame.resetScores(border(1));
            border = gameinfo.getScore(border(2));
            border.setScore(2);            
            // Moves reductionS to -1 so that no reduction branch runs again.
            reductionS--;
        }
        // invulnerable time finished
        if (timerS == 30){
            // Runs once, 30 seconds after the tick starts, for every online player, spectators
            // included.
            for(Player p : Bukkit.getOnlinePlayers()){
                p.setInvulnerable(false);
                p.sendMessage(ChatColor.RED + "You are no longer invulnerable!");
            }
                
            // Last step of the tick.
            return;
        }
    }
    
    /**
     * Its result is a scoreboard entry key, so callers reset by the same text before the list size
     * changes.
     */
    static String nbPlayers(){
        return ChatColor.GREEN + "Players left: " + ChatColor.RED + players.size();
    }
    
    static String borderTimer(){
        // Shows reductionS as minutes and seconds; 3600 gives "60:00".
        return ChatColor.DARK_PURPLE + "Reduction" + ChatColor.GOLD + ": " + ChatColor.WHITE + String.format("%02d", reductionS/60) + ":" + String.format("%02d", reductionS%60);
    }
    
    static String timer(){
        // Elapsed time as minutes and seconds; 30 gives "00:30".
        return ChatColor.DARK_PURPLE + "Time" + ChatColor.GOLD + ": " + ChatColor.WHITE + String.format("%02d", timerS/60) + ":" + String.format("%02d", timerS%60);
    }
    
    static String pvpTimer(){
        // PvP countdown in the same format; 900 gives "15:00".
        return ChatColor.DARK_PURPLE + "PvP" + ChatColor.GOLD + ": " + ChatColor.WHITE + String.format("%02d", PvpS/60) + ":" + String.format("%02d", PvpS%60);
    }
    
    static String border(int i){
        // The index is 0, 1 or 2 for the start size and the two reduction sizes.
        return ChatColor.DARK_PURPLE + "Border" + ChatColor.GOLD + ":" + ChatColor.WHITE + WBsizes[i];
    }
}
