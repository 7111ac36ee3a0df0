/*
 * Registers the /veryhard command tree with Brigadier through the Fabric registration callback,
 * guarded by a permission check on the root literal. The toggle and set branches change only the
 * runtime flag in VeryHardState, then grant the root advancement to the invoking player when the
 * result is enabled; status and debug only read state. Each branch replies to its source and
 * returns 1 as its success count.
 */
package com.prineria.veryhard;

import com.mojang.brigadier.arguments.BoolArgumentType;

import me.lucko.fabric.api.permissions.v0.Permissions;

import net.fabricmc.fabric.api.command.v2.CommandRegistrationCallback;
import net.minecraft.ChatFormatting;
import net.minecraft.commands.Commands;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.Difficulty;

/**
 * Server-side command for runtime Very Hard toggling.
 *
 * Usage (permission node, fallback op level 2):
 *   /veryhard toggle          -> toggle server-wide setting
 *   /veryhard set <true|false> -> set explicitly
 *   /veryhard status          -> show current state
 *   /veryhard debug           -> log and show gate details
 */
public class VeryHardCommand {

    public static void register() {
        CommandRegistrationCallback.EVENT.register((dispatcher, registryAccess, environment) -> {
            // The requires check on the root literal blocks every subcommand for sources that fail
            // it.
            dispatcher.register(Commands.literal("veryhard")
                    .requires(source -> Permissions.check(source, "veryhard.command", 2))
                    .then(Commands.literal("toggle")
                            .executes(ctx -> {
                                // Flips only the in-memory flag; the config's veryHardEnabled is
                                // untouched, and isActive needs both to be true.
                                VeryHardState.toggle();
                                boolean state = VeryHardState.isEnabled();
                                // getPlayer returns null for console or command-block sources, and
                                // awardRootIfPlayer then skips them.
                                if (state) awardRootIfPlayer(ctx.getSource().getPlayer());
                                // The true argument also broadcasts the change to other operators,
                                // unlike the status and debug replies.
                                ctx.getSource().sendSuccess(
                                        () -> Component.literal("[Very Hard] " + (state ? "Enabled" : "Disabled"))
                                                .withStyle(state ? ChatFormatting.GREEN : ChatFormatting.RED),
                                        true);
                                return 1;
                            }))
                    .then(Commands.literal("status")
                            .executes(ctx -> {
                                // The reported state is the runtime flag alone; the text notes
                                // that gameplay also depends on the world difficulty.
                                boolean state = VeryHardState.isEnabled();
                                ctx.getSource().sendSuccess(
                                        () -> Component.literal("[Very Hard] Status: " + (state ? "Enabled" : "Disabled")
                                                        + " | difficulty-gated: Very Hard or Hard")
                                                .withStyle(state ? ChatFormatting.GREEN : ChatFormatting.RED),
                                        false);
                                return 1;
                            }))
                    .then(Commands.literal("debug")
                            .executes(ctx -> {
                                // Dump the stored and mapped overworld difficulty and the resulting gate.
                                ServerLevel ow = ctx.getSource().getServer().overworld();
                                // stored is the raw difficulty from the level data, which is what
                                // isActive reads; mapped is what the level reports through
                                // getDifficulty, and printing both shows when the two differ.
                                Difficulty stored = ow.getLevelData().getDifficulty();
                                Difficulty mapped = ow.getDifficulty();
                                boolean active = VeryHardState.isActive(ow);
                                String msg = "[Very Hard][DEBUG] enabled=" + VeryHardState.isEnabled()
                                        + " cfgEnabled=" + VeryHardConfig.get().veryHardEnabled
                                        + " stored=" + stored
                                        + " storedKey=" + (stored == null ? "null" : stored.getSerializedName())
                                        + " mappedGetDifficulty=" + mapped
                                        + " isVeryHard(stored)=" + VeryHardState.isVeryHard(stored)
                                        + " isActive=" + active;
                                VeryHardMod.LOGGER.info(msg);
                                ctx.getSource().sendSuccess(() -> Component.literal(msg), false);
                                return 1;
                            }))
                    .then(Commands.literal("set")
                            .then(Commands.argument("value", BoolArgumentType.bool())
                                    .executes(ctx -> {
                                        // Setting the same value again still logs and, for true,
                                        // calls award for root once more.
                                        boolean v = BoolArgumentType.getBool(ctx, "value");
                                        VeryHardState.setEnabled(v);
                                        if (v) awardRootIfPlayer(ctx.getSource().getPlayer());
                                        ctx.getSource().sendSuccess(
                                                () -> Component.literal("[Very Hard] Set to " + v)
                                                        .withStyle(v ? ChatFormatting.GREEN : ChatFormatting.RED),
                                                true);
                                        return 1;
                                    }))));
        });
    }

    /**
     * Shared by toggle and set, so sources without a player are ignored instead of reaching award.
     */
    private static void awardRootIfPlayer(ServerPlayer player) {
        if (player != null) {
            VeryHardAdvancements.award(player, VeryHardAdvancements.ROOT);
        }
    }
}
