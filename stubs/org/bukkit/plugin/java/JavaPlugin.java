// Stand-in for the Bukkit API, not served here.
package org.bukkit.plugin.java;

import java.util.logging.Logger;

import org.bukkit.Bukkit;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;

public abstract class JavaPlugin {
    public void onEnable() {
    }

    public void onDisable() {
    }

    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) { return false; }

    /**
     * The server's logger; Bukkit gives each plugin its own.
     */
    public Logger getLogger() { return Bukkit.getServer().getLogger(); }
}
