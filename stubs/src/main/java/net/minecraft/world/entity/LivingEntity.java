// Stand-in for the game's living entity: health, effects, equipment, item use, damage and death.
package net.minecraft.world.entity;

import java.util.EnumMap;
import java.util.Map;

import net.fabricmc.fabric.api.entity.event.v1.ServerLivingEntityEvents;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.tags.BlockTags;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;

public class LivingEntity extends Entity {
    private float health = 20.0F;
    private final Map<MobEffects, MobEffectInstance> effects = new EnumMap<>(MobEffects.class);
    private final Map<EquipmentSlot, ItemStack> equipment = new EnumMap<>(EquipmentSlot.class);
    private ItemStack useItem = ItemStack.EMPTY;

    public float getHealth() {
        return health;
    }

    /** A raised shield blocks the whole hit; the rest is taken from health. */
    public boolean hurtServer(ServerLevel level, DamageSource source, float amount) {
        float blocked = applyItemBlocking(level, source, amount);
        float taken = amount - blocked;
        // No armor, Resistance or invulnerability ticks lessen the hit here, unlike the game.
        health -= taken;
        ServerLivingEntityEvents.AFTER_DAMAGE.invoke(l -> l.afterDamage(this, source, amount, taken, blocked > 0.0F));
        if (health <= 0.0F) {
            ServerLivingEntityEvents.AFTER_DEATH.invoke(l -> l.afterDeath(this, source));
        }
        return taken > 0.0F;
    }

    /**
     * Blocks whatever the direction or damage type, whereas the game's shield stops only hits it
     * can block from the front.
     */
    public float applyItemBlocking(ServerLevel level, DamageSource source, float amount) {
        return useItem.is(Items.SHIELD) ? amount : 0.0F;
    }

    public void addEffect(MobEffectInstance effect) {
        effects.put(effect.effect(), effect);
    }

    public boolean hasEffect(MobEffects effect) {
        return effects.containsKey(effect);
    }

    public MobEffectInstance getEffect(MobEffects effect) {
        return effects.get(effect);
    }

    public ItemStack getItemBySlot(EquipmentSlot slot) {
        return equipment.getOrDefault(slot, ItemStack.EMPTY);
    }

    public void setItemSlot(EquipmentSlot slot, ItemStack stack) {
        equipment.put(slot, stack);
    }

    public ItemStack getItemInHand(InteractionHand hand) {
        return getItemBySlot(hand == InteractionHand.MAIN_HAND ? EquipmentSlot.MAINHAND : EquipmentSlot.OFFHAND);
    }

    public void startUsingItem(InteractionHand hand) {
        useItem = getItemInHand(hand);
    }

    public ItemStack getUseItem() {
        return useItem;
    }

    public void stopUsingItem() {
        useItem = ItemStack.EMPTY;
    }

    public boolean onClimbable() {
        return level().getBlockState(blockPosition()).is(BlockTags.CLIMBABLE);
    }

    public boolean randomTeleport(double x, double y, double z, boolean broadcastTeleport) {
        // Always moves and succeeds, unlike the game, which needs a safe spot and may return
        // false.
        setPos(x, y, z);
        return true;
    }
}
