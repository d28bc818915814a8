// Stand-in for Minecraft 1.20.1 (not its code): a player and the menu it has open.
package net.minecraft.world.entity.player;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.level.Level;

public class Player extends LivingEntity {

    public AbstractContainerMenu containerMenu;

    public Player(Level level) {
        super(level);
    }
}
