// Stand-in for the game's projectile: an owner and a shot.
package net.minecraft.world.entity.projectile;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.phys.Vec3;

public class Projectile extends Entity {
    private Entity owner;

    public Entity getOwner() {
        return owner;
    }

    public void setOwner(Entity owner) {
        this.owner = owner;
    }

    /**
     * Sets only the motion; the game's shoot also turns the projectile to face it.
     */
    public void shoot(double x, double y, double z, float velocity, float inaccuracy) {
        double length = new Vec3(x, y, z).length();
        double spread = 0.0075 * inaccuracy;
        setDeltaMovement(new Vec3(x / length + getRandom().nextGaussian() * spread,
                y / length + getRandom().nextGaussian() * spread,
                z / length + getRandom().nextGaussian() * spread).scale(velocity));
    }

    public static <T extends Projectile> T spawnProjectileUsingShoot(T projectile, ServerLevel level, ItemStack stack,
            double x, double y, double z, float velocity, float inaccuracy) {
        projectile.shoot(x, y, z, velocity, inaccuracy);
        level.addFreshEntity(projectile);
        return projectile;
    }
}
