// Stand-in for the game's player: food, inventory, cooldowns and dropping items.
package net.minecraft.world.entity.player;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.food.FoodData;
import net.minecraft.world.item.ItemCooldowns;
import net.minecraft.world.item.ItemStack;

public class Player extends LivingEntity {
    private final FoodData foodData = new FoodData();
    private final Inventory inventory = new Inventory();
    private final ItemCooldowns cooldowns = new ItemCooldowns();

    @Override
    public boolean hurtServer(ServerLevel level, DamageSource source, float amount) {
        return super.hurtServer(level, source, amount);
    }

    public void causeFoodExhaustion(float amount) {
        foodData.addExhaustion(amount);
    }

    public FoodData getFoodData() {
        return foodData;
    }

    public Inventory getInventory() {
        return inventory;
    }

    public ItemCooldowns getCooldowns() {
        return cooldowns;
    }

    public ItemEntity drop(ItemStack stack, boolean randomly, boolean includeThrower) {
        // Ignores both flags and leaves the item motionless, whereas the game throws it forward
        // with a pickup delay.
        ItemEntity item = new ItemEntity(stack);
        item.setPos(getX(), getY(0.85) - 0.3, getZ());
        level().addFreshEntity(item);
        return item;
    }
}
