// Stand-in for the game's level: its server, level data, dimension, blocks and entities.
package net.minecraft.world.level;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

import net.minecraft.core.BlockPos;
import net.minecraft.resources.Identifier;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.Difficulty;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.storage.LevelData;
import net.minecraft.world.phys.AABB;

public class Level {
    public static final Identifier OVERWORLD = Identifier.fromNamespaceAndPath("minecraft", "overworld");
    public static final Identifier NETHER = Identifier.fromNamespaceAndPath("minecraft", "the_nether");
    private final MinecraftServer server;
    private final LevelData levelData;
    private final Identifier dimension;
    private final Map<BlockPos, BlockState> blocks = new HashMap<>();
    protected final List<Entity> entities = new ArrayList<>();

    public Level(MinecraftServer server, LevelData levelData, Identifier dimension) {
        this.server = server;
        this.levelData = levelData;
        this.dimension = dimension;
    }

    public MinecraftServer getServer() {
        return server;
    }

    public LevelData getLevelData() {
        return levelData;
    }

    public Difficulty getDifficulty() {
        return levelData.getDifficulty();
    }

    public Identifier dimension() {
        return dimension;
    }

    /** A server has no client levels. */
    public boolean isClientSide() {
        return false;
    }

    public long getOverworldClockTime() {
        return levelData.getDayTime();
    }

    public BlockState getBlockState(BlockPos pos) {
        // Unset positions read as tagless air, with no world generation or chunk loading.
        return blocks.getOrDefault(pos, BlockState.AIR);
    }

    public void setBlockAndUpdate(BlockPos pos, BlockState state) {
        blocks.put(pos, state);
    }

    /**
     * Always adds the entity and returns nothing, whereas the game's version reports success as a
     * boolean.
     */
    public void addFreshEntity(Entity entity) {
        entity.setLevel(this);
        entities.add(entity);
    }

    public <T extends Entity> List<T> getEntitiesOfClass(Class<T> type, AABB area, Predicate<? super T> filter) {
        return entities.stream().filter(type::isInstance).map(type::cast)
                .filter(e -> e.getBoundingBox().intersects(area) && filter.test(e)).toList();
    }
}
