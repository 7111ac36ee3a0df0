// Stand-in for the game's dedicated server start: one op player joins and runs each line of standard input.
package net.minecraft.server;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.Locale;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.Difficulty;

public class Main {

    public static void main(String[] args) throws IOException {
        String difficulty = args.length > 0 ? args[0] : "normal";
        MinecraftServer server = new MinecraftServer(Difficulty.valueOf(difficulty.toUpperCase(Locale.ROOT)));
        ServerPlayer player = new ServerPlayer("Player", 4);
        server.getPlayerList().placeNewPlayer(player, server.overworld());
        printMessages(player);
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        for (String line; (line = in.readLine()) != null; ) {
            if (!line.isBlank()) {
                // Console lines run as the op player rather than as the server, and the world
                // advances one tick per line instead of on a clock.
                server.getCommands().performPrefixedCommand(player.createCommandSourceStack(), line.trim());
            }
            server.tickServer();
            printMessages(player);
        }
    }

    private static void printMessages(ServerPlayer player) {
        player.messages.forEach(message -> System.out.println(message.getString()));
        player.messages.clear();
    }
}
