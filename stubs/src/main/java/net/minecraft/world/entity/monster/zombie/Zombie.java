// Stand-in for the game's zombie.
package net.minecraft.world.entity.monster.zombie;

import net.minecraft.world.entity.Mob;

public class Zombie extends Mob {

    @Override
    public void tick() {
        super.tick();
    }
}
