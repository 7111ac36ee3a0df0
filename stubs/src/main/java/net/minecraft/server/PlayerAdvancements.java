// Stand-in for the game's advancement progress of one player.
package net.minecraft.server;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import net.minecraft.advancements.AdvancementHolder;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;
import net.minecraft.server.level.ServerPlayer;

public class PlayerAdvancements {
    private final ServerPlayer player;
    private final Map<Identifier, Set<String>> granted = new HashMap<>();

    public PlayerAdvancements(ServerPlayer player) {
        this.player = player;
    }

    /** Grants a criterion the advancement declares; the advancement is announced once all are granted. */
    public boolean award(AdvancementHolder advancement, String criterion) {
        Set<String> done = granted.computeIfAbsent(advancement.id(), id -> new HashSet<>());
        if (!advancement.criteria().contains(criterion) || !done.add(criterion)) return false;
        // Each completion is announced as a plain advancement. The game honours the
        // announce-to-chat flag and words goals and challenges differently.
        if (done.containsAll(advancement.criteria())) {
            player.level().getServer().getPlayerList().broadcastSystemMessage(Component.literal(
                    player.getName() + " has made the advancement [" + advancement.title() + "]"));
        }
        return true;
    }
}
