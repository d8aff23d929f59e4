// Stand-in for a Minecraft server's start, which is not served here: makes the server and its world
// "world", loads the plug-in, then reads console lines until "stop" or the end of input, and disables it.
//   join NAME, quit NAME, kill NAME   a player connects, leaves, dies
//   sidebar NAME                      prints the sidebar that player sees
//   anything else                     a command typed at the console, e.g. start, setpvp 300, help
package minecraft;

import java.io.BufferedReader;
import java.io.InputStreamReader;

import org.bukkit.Bukkit;
import org.bukkit.Server;
import org.bukkit.entity.Player;

public class MinecraftServer {
    public static void main(String[] args) throws Exception {
        Server server = new Server();
        Bukkit.setServer(server);
        server.loadPlugin();
        BufferedReader input = new BufferedReader(new InputStreamReader(System.in));
        for (String line; (line = input.readLine()) != null && !(line = line.trim()).equals("stop"); ) {
            String[] words = line.split("\\s+");
            if (words.length == 2 && words[0].matches("join|quit|kill|sidebar")) {
                Player player = server.getPlayerExact(words[1]);
                if (words[0].equals("join"))
                    server.join(words[1]);
                else if (player == null)
                    server.log("No player named " + words[1] + " is online");
                else if (words[0].equals("quit"))
                    server.quit(player);
                else if (words[0].equals("kill"))
                    server.kill(player);
                else
                    player.getScoreboard().sidebar().forEach(server::log);
            } else if (!line.isEmpty())
                server.dispatchCommand(server.getConsoleSender(), line.replaceFirst("^/", ""));
        }
        server.disablePlugin();
    }
}
