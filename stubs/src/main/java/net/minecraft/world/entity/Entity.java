// Stand-in for the game's entity: level, position, motion, box and random source.
package net.minecraft.world.entity;

import java.util.Random;
import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

public class Entity {
    /**
     * Every entity here has a player's 0.6 by 1.8 size, unlike the game, where each entity type
     * sets its own dimensions.
     */
    private static final double WIDTH = 0.6;
    private static final double HEIGHT = 1.8;
    private final UUID uuid = UUID.randomUUID();
    private Level level;
    private Vec3 position = Vec3.ZERO;
    private Vec3 deltaMovement = Vec3.ZERO;
    private Vec3 lookAngle = new Vec3(0, 0, 1);
    public boolean horizontalCollision;
    public double fallDistance;
    public int tickCount;
    /** The host or a test may replace or seed this. */
    public Random random = new Random();

    public void setLevel(Level level) {
        this.level = level;
    }

    public Level level() {
        return level;
    }

    public UUID getUUID() {
        return uuid;
    }

    /**
     * Only counts ticks, whereas the game's tick also runs fire, water and portal handling.
     */
    public void tick() {
        tickCount++;
    }

    public Vec3 position() {
        return position;
    }

    public void setPos(double x, double y, double z) {
        position = new Vec3(x, y, z);
    }

    public double getX() {
        return position.x;
    }

    public double getY() {
        return position.y;
    }

    public double getY(double heightScale) {
        return position.y + HEIGHT * heightScale;
    }

    public double getZ() {
        return position.z;
    }

    public BlockPos blockPosition() {
        return BlockPos.containing(position.x, position.y, position.z);
    }

    public AABB getBoundingBox() {
        return new AABB(getX() - WIDTH / 2, getY(), getZ() - WIDTH / 2, getX() + WIDTH / 2, getY() + HEIGHT,
                getZ() + WIDTH / 2);
    }

    public Vec3 getDeltaMovement() {
        return deltaMovement;
    }

    public void setDeltaMovement(Vec3 motion) {
        deltaMovement = motion;
    }

    public void setDeltaMovement(double x, double y, double z) {
        setDeltaMovement(new Vec3(x, y, z));
    }

    public Vec3 getLookAngle() {
        return lookAngle;
    }

    public Random getRandom() {
        return random;
    }

    /** No client hears it. */
    public void playSound(SoundEvents sound, float volume, float pitch) {
    }
}
