// Stand-in for the game's projectile helpers for mobs.
package net.minecraft.world.entity.projectile;

import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.projectile.arrow.AbstractArrow;
import net.minecraft.world.entity.projectile.arrow.Arrow;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

public class ProjectileUtil {

    public static InteractionHand getWeaponHoldingHand(LivingEntity mob, Item item) {
        return mob.getItemInHand(InteractionHand.MAIN_HAND).is(item) ? InteractionHand.MAIN_HAND : InteractionHand.OFF_HAND;
    }

    /** An arrow from the mob's eyes, owned by the mob. */
    public static AbstractArrow getMobArrow(LivingEntity mob, ItemStack projectile, float power, ItemStack weapon) {
        Arrow arrow = new Arrow();
        arrow.setOwner(mob);
        arrow.setPos(mob.getX(), mob.getY(0.85) - 0.1, mob.getZ());
        return arrow;
    }
}
