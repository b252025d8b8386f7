// Stand-in for a Minecraft server's console (the server is not rebuilt here): loads the plug-in
// jar named first, then takes one line at a time from standard input (see README.md).
package standin;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileDescriptor;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;

import org.bukkit.Server;
import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;

public final class Console {

    private Console() {
    }

    public static void main(String[] args) throws Exception {
        System.setOut(new PrintStream(new FileOutputStream(FileDescriptor.out), true, StandardCharsets.UTF_8));
        Server server = new Server(new File("."));
        JavaPlugin plugin = server.loadPlugin(new File(args[0]));
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        for (String line = in.readLine(); line != null; line = in.readLine()) {
            String[] words = line.trim().split(" +");
            if (words[0].isEmpty()) {
                continue;
            }
            server.print("> " + line);
            if (words[0].equals("stop")) {
                break;
            }
            Player player = server.getPlayerExact(words[0]);
            try {
                switch (words[0]) {
                    case "join" -> server.join(words[1], Integer.parseInt(words[2]), words.length > 3 ? words[3] : "world");
                    case "op" -> server.getPlayerExact(words[1]).setOp(true);
                    case "show" -> server.print(server.getPlayerExact(words[1]).toString());
                    case "wait" -> server.getScheduler().runTicks(Math.round(Double.parseDouble(words[1]) * 20));
                    default -> {
                        // A real console cannot run commands as a player, but here a line that
                        // starts with an online player's name, followed by a word beginning with
                        // "/", is dispatched as that player.
                        if (player != null && words.length > 1 && words[1].startsWith("/")) {
                            server.dispatchCommand(player, line.trim().substring(words[0].length()));
                        } else {
                            server.dispatchCommand(server.getConsoleSender(), line);
                        }
                    }
                }
            } catch (RuntimeException e) {
                server.print("error: " + e);
            }
        }
        plugin.onDisable();
    }
}
