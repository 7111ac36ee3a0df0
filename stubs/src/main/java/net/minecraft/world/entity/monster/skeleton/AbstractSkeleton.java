// Stand-in for the game's skeleton base: the bow shot at a target.
package net.minecraft.world.entity.monster.skeleton;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.projectile.Projectile;
import net.minecraft.world.entity.projectile.ProjectileUtil;
import net.minecraft.world.entity.projectile.arrow.AbstractArrow;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;

public abstract class AbstractSkeleton extends Mob {

    /**
     * Ignores the weapon; the game checks it and may pick a held projectile over a plain arrow.
     */
    public ItemStack getProjectile(ItemStack weapon) {
        return new ItemStack(Items.ARROW);
    }

    protected AbstractArrow getArrow(ItemStack projectile, float power, ItemStack firingWeapon) {
        return ProjectileUtil.getMobArrow(this, projectile, power, firingWeapon);
    }

    public void performRangedAttack(LivingEntity target, float power) {
        ItemStack weapon = getItemInHand(ProjectileUtil.getWeaponHoldingHand(this, Items.BOW));
        ItemStack projectile = getProjectile(weapon);
        AbstractArrow arrow = getArrow(projectile, power, weapon);
        double dx = target.getX() - getX();
        double dy = target.getY(0.3333333333333333D) - arrow.getY();
        double dz = target.getZ() - getZ();
        double horizontal = Math.sqrt(dx * dx + dz * dz);
        // Casts without the game's server-level check.
        Projectile.spawnProjectileUsingShoot(arrow, (ServerLevel) level(), projectile, dx, dy + horizontal * 0.2, dz,
                1.6F, 14 - level().getDifficulty().getId() * 4);
        playSound(SoundEvents.SKELETON_SHOOT, 1.0F, 1.0F / (getRandom().nextFloat() * 0.4F + 0.8F));
    }
}
