// Stand-in for the game's command list: vanilla /difficulty, the mods' commands, and running a typed line.
package net.minecraft.commands;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.arguments.ArgumentType;
import com.mojang.brigadier.builder.ArgumentBuilder;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import net.fabricmc.fabric.api.command.v2.CommandRegistrationCallback;
import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.Difficulty;

public class Commands {
    private final CommandDispatcher<CommandSourceStack> dispatcher = new CommandDispatcher<>();

    public Commands(MinecraftServer server) {
        // Only setting is offered. The game also reports the difficulty when none is given and
        // fails when it is already set.
        ArgumentBuilder<CommandSourceStack> difficulty = literal("difficulty").requires(source -> source.hasPermission(2));
        for (Difficulty value : Difficulty.values()) {
            difficulty.then(literal(value.getSerializedName()).executes(ctx -> {
                server.setDifficulty(value);
                ctx.getSource().sendSuccess(
                        () -> Component.literal("The difficulty has been set to " + value.getSerializedName()), true);
                return 1;
            }));
        }
        dispatcher.register(difficulty);
        // Listeners get null for the build context and the environment, both of which the game
        // supplies.
        CommandRegistrationCallback.EVENT.invoke(l -> l.register(dispatcher, null, null));
    }

    public static ArgumentBuilder<CommandSourceStack> literal(String name) {
        return new ArgumentBuilder<>(name, null);
    }

    public static ArgumentBuilder<CommandSourceStack> argument(String name, ArgumentType<?> type) {
        return new ArgumentBuilder<>(name, type);
    }

    /** Runs a typed line (leading "/" optional); a syntax error is reported to the source as a failure. */
    public void performPrefixedCommand(CommandSourceStack source, String command) {
        try {
            dispatcher.execute(command.startsWith("/") ? command.substring(1) : command, source);
        } catch (CommandSyntaxException e) {
            source.sendFailure(Component.literal(e.getMessage()));
        }
    }
}
