// Stand-in for the game's stray: a skeleton whose own arrows slow.
package net.minecraft.world.entity.monster.skeleton;

import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.projectile.arrow.AbstractArrow;
import net.minecraft.world.entity.projectile.arrow.Arrow;
import net.minecraft.world.item.ItemStack;

public class Stray extends AbstractSkeleton {

    @Override
    protected AbstractArrow getArrow(ItemStack projectile, float power, ItemStack firingWeapon) {
        AbstractArrow arrow = super.getArrow(projectile, power, firingWeapon);
        if (arrow instanceof Arrow slowing) {
            slowing.addEffect(new MobEffectInstance(MobEffects.SLOWNESS, 600, 0));
        }
        return arrow;
    }
}
