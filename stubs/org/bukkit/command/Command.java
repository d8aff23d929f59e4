// Stand-in for the Bukkit API, not served here.
// A command that plugin.yml declares.
package org.bukkit.command;

public class Command {
    private final String name, description, usage;

    public Command(String name, String description, String usage) {
        this.name = name;
        this.description = description;
        this.usage = usage;
    }

    public String getName() { return name; }

    public String getDescription() { return description; }

    public String getUsage() { return usage; }
}
