/*
 * Mod entry point: loads the config, then registers the advancement helper, the command and the
 * gameplay events, and finally adds the join notice. A player who joins an active level gets a
 * chat message and is queued in pendingRoot. A server tick handler later grants the root
 * advancement to queued players who are online and still in an active level, removing each from
 * the queue.
 */
package com.prineria.veryhard;

import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.fabricmc.fabric.api.networking.v1.ServerPlayConnectionEvents;
import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.Difficulty;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class VeryHardMod implements ModInitializer {

    public static final String MOD_ID = "veryhard";
    public static final Logger LOGGER = LoggerFactory.getLogger(MOD_ID);

    /** Players that logged in while Very Hard was active — root granted next tick. */
    private static final Set<UUID> pendingRoot = ConcurrentHashMap.newKeySet();

    @Override
    public void onInitialize() {
        LOGGER.info("[Very Hard Difficulty] Initializing mod...");

        // Load config
        VeryHardConfig.load();

        // Advancement helper
        VeryHardAdvancements.register();

        // Register command (/veryhard toggle / set)
        VeryHardCommand.register();

        // Register event
        VeryHardEventHandler.register();

        // Registered last; it adds a second END_SERVER_TICK listener alongside the one in
        // VeryHardEventHandler.
        registerActivationNotice();

        LOGGER.info("[Very Hard Difficulty] Mod initialized successfully.");
    }

    /** Notify joining players and track them for advancement grant. */
    private void registerActivationNotice() {
        ServerPlayConnectionEvents.JOIN.register((handler, sender, server) -> {
            // Players joining an inactive level get no message and are not queued.
            if (!VeryHardState.isActive(handler.player.level())) return;
            Difficulty raw = handler.player.level().getLevelData().getDifficulty();
            LOGGER.info("[Very Hard Difficulty] Active (raw={}, mapped={})",
                    raw, handler.player.level().getDifficulty());
            pendingRoot.add(handler.player.getUUID());
            handler.player.sendSystemMessage(
                    Component.literal("Very Hard")
                            .withStyle(ChatFormatting.RED, ChatFormatting.BOLD)
                            .append(Component.literal(" mode is active.").withStyle(ChatFormatting.GRAY)));
        });

        // Grant root advancement on the first tick after join.
        ServerTickEvents.END_SERVER_TICK.register(server -> {
            // Quick exit on ticks when nobody is queued.
            if (pendingRoot.isEmpty()) return;
            for (ServerPlayer player : server.getPlayerList().getPlayers()) {
                // remove both tests and clears the entry, so each queued player is granted at most
                // once per join.
                if (!pendingRoot.remove(player.getUUID())) continue;
                // Re-checks the gate in case the state or difficulty changed since joining; such
                // players are dropped without the award.
                if (!VeryHardState.isActive(player.level())) continue;
                VeryHardAdvancements.award(player, VeryHardAdvancements.ROOT);
            }
        });
    }
}
