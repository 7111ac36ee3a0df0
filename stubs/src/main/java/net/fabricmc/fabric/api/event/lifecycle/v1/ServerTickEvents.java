// Stand-in for Fabric API's server tick events.
package net.fabricmc.fabric.api.event.lifecycle.v1;

import net.fabricmc.fabric.api.event.Event;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;

/**
 * Fabric API also has start-of-tick events, absent here.
 */
public class ServerTickEvents {
    public static final Event<EndTick> END_SERVER_TICK = new Event<>();
    public static final Event<EndWorldTick> END_LEVEL_TICK = new Event<>();

    public interface EndTick {
        void onEndTick(MinecraftServer server);
    }

    public interface EndWorldTick {
        void onEndTick(ServerLevel level);
    }
}
