/*
 * Changes skeleton archery while Very Hard is active. The getArrow RETURN hook may tip the arrow
 * with poison or slowness. The performRangedAttack HEAD hook replaces the vanilla shot with one
 * aimed at the target's predicted position. It builds its arrow through the shadowed getArrow,
 * then spawns it, plays the shot sound and cancels the vanilla method.
 */
package com.prineria.veryhard.mixin;

import com.prineria.veryhard.VeryHardConfig;
import com.prineria.veryhard.VeryHardState;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.monster.skeleton.AbstractSkeleton;
import net.minecraft.world.entity.projectile.Projectile;
import net.minecraft.world.entity.projectile.ProjectileUtil;
import net.minecraft.world.entity.projectile.arrow.AbstractArrow;
import net.minecraft.world.entity.projectile.arrow.Arrow;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.phys.Vec3;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/** Tipped arrows and predictive aim at the skeleton's bow-fire step. */
@Mixin(AbstractSkeleton.class)
public abstract class SkeletonEntityMixin {

    /**
     * Shadow of the skeleton's getArrow, so the aim hook can build arrows. A call dispatches to a
     * subtype's override and also runs the tipping hook below.
     */
    @Shadow
    protected abstract AbstractArrow getArrow(ItemStack projectile, float power, ItemStack firingWeapon);

    @Inject(method = "getArrow", at = @At("RETURN"), cancellable = true)
    private void veryhard$addTippedArrow(ItemStack projectile, float power, ItemStack firingWeapon,
                                         CallbackInfoReturnable<AbstractArrow> cir) {
        AbstractSkeleton self = (AbstractSkeleton) (Object) this;
        AbstractArrow arrow = cir.getReturnValue();
        // A null arrow or a client-side level leaves the arrow unchanged.
        if (arrow == null || self.level().isClientSide()) {
            return;
        }
        if (!VeryHardState.isActive(self.level()) || !VeryHardConfig.get().skeletonTippedArrows) {
            return;
        }
        // Only the plain Arrow type takes effects here; other AbstractArrow kinds pass through
        // untouched.
        if (arrow instanceof Arrow tipped) {
            // 25% of arrows are tipped, split evenly, so each effect has a 12.5% chance: 100 ticks
            // (5 seconds) at amplifier 0.
            if (self.getRandom().nextFloat() < 0.25F) {
                if (self.getRandom().nextBoolean()) {
                    tipped.addEffect(new MobEffectInstance(MobEffects.POISON, 100, 0));
                } else {
                    tipped.addEffect(new MobEffectInstance(MobEffects.SLOWNESS, 100, 0));
                }
            }
        }
    }

    /** Re-implementation of {@code performRangedAttack} with velocity-predictive targeting. */
    @Inject(method = "performRangedAttack", at = @At("HEAD"), cancellable = true)
    private void veryhard$predictiveAim(LivingEntity target, float power, CallbackInfo ci) {
        AbstractSkeleton self = (AbstractSkeleton) (Object) this;
        if (!(self.level() instanceof ServerLevel serverLevel)) {
            return;
        }
        if (!VeryHardState.isActive(serverLevel) || !VeryHardConfig.get().skeletonPredictiveAim) {
            return;
        }
        // Without a target there is nothing to lead; leave the vanilla shot alone.
        if (target == null) {
            return;
        }

        // Predict where the target moves during the arrow's expected flight.
        Vec3 targetVel = target.getDeltaMovement();
        // The lead is applied only when horizontal speed is at least 0.08 blocks per tick; a
        // slower target is aimed at where it stands, and vertical velocity is led only in that
        // same case.
        double speed = targetVel.horizontalDistance();
        double dx = target.getX() - self.getX();
        double dz = target.getZ() - self.getZ();
        double dist = Math.sqrt(dx * dx + dz * dz);
        double arrowSpeed = 1.6D; // launch velocity used for the shot
        // Flight time is in ticks, estimated from horizontal distance alone. For example, 16
        // blocks away gives 10 ticks, and a target moving 0.2 blocks per tick along x is led by 2
        // blocks.
        double flightTime = dist / arrowSpeed;
        double leadX = target.getX() + (speed >= 0.08D ? targetVel.x * flightTime : 0.0D);
        double leadZ = target.getZ() + (speed >= 0.08D ? targetVel.z * flightTime : 0.0D);
        // The aim point sits at a third of the target's height.
        double leadY = target.getY(0.3333333333333333D) + (speed >= 0.08D ? targetVel.y * flightTime : 0.0D);

        // The weapon comes from whichever hand holds the bow, and the projectile stack is resolved
        // from that weapon.
        ItemStack weapon = self.getItemInHand(ProjectileUtil.getWeaponHoldingHand(self, Items.BOW));
        ItemStack projectile = self.getProjectile(weapon);
        // The skeleton's own getArrow keeps a subtype's arrow (a stray's slowness, a bogged's
        // poison), and its injection above gives the 25% chance of poison or slowness.
        AbstractArrow arrow = getArrow(projectile, power, weapon);

        double dx2 = leadX - self.getX();
        // Height is measured from the arrow's spawn height, not the skeleton's feet.
        double dy2 = leadY - arrow.getY();
        double dz2 = leadZ - self.getZ();
        double horiz = Math.sqrt(dx2 * dx2 + dz2 * dz2);
        // Adding 0.2 times the horizontal distance to the height raises the aim to offset arrow
        // drop. For example, 20 blocks out aims 4 blocks higher. The arrow is fired at the same
        // 1.6 speed used for the flight estimate, with inaccuracy 1.0.
        Projectile.spawnProjectileUsingShoot(arrow, serverLevel, projectile, dx2, dy2 + horiz * 0.2, dz2,
                (float) arrowSpeed, 1.0F);
        // The pitch is 1 divided by a random value from 0.8 to 1.2, which is about 0.83 to 1.25.
        self.playSound(SoundEvents.SKELETON_SHOOT, 1.0F, 1.0F / (self.getRandom().nextFloat() * 0.4F + 0.8F));

        // Cancelling after the spawn stops vanilla from firing a second arrow. The early returns
        // above skip this, so vanilla fires its own shot in those cases.
        ci.cancel();
    }
}
