package com.elnefen.uhc;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Server;
import org.bukkit.entity.Player;
import org.junit.jupiter.api.BeforeEach;

/** Loads the plug-in into the stand-in server as the start does, and reads what the console shows. */
abstract class PluginTest {
    final ByteArrayOutputStream console = new ByteArrayOutputStream();
    final Server server = new Server();

    @BeforeEach
    void enable() throws ReflectiveOperationException {
        System.setOut(new PrintStream(console, true));
        Bukkit.setServer(server);
        server.loadPlugin();
    }

    void run(String commandLine) { server.dispatchCommand(server.getConsoleSender(), commandLine); }

    /** How many times the console printed this line. */
    long count(String line) { return console.toString().lines().filter(line::equals).count(); }

    List<String> sidebar(Player player) { return player.getScoreboard().sidebar().stream().map(ChatColor::stripColor).toList(); }

    /** Starts the game, lets its clock tick once, then stops it so that the test ticks it. */
    void startGame() throws InterruptedException {
        run("start");
        while (Main.timerS == 0)
            Thread.sleep(1);
        Main.scoreBoardTimers.shutdownNow();
        Main.scoreBoardTimers.awaitTermination(1, TimeUnit.SECONDS);
    }

    static void tick(int seconds) {
        for (int i = 0; i < seconds; i++)
            Main.ScoreBoardTimers();
    }
}
