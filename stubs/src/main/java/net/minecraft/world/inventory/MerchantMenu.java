// Stand-in for Minecraft 1.20.1 (not its code): a trade menu, holding its trader in a private field.
package net.minecraft.world.inventory;

import net.minecraft.world.entity.npc.AbstractVillager;

public class MerchantMenu extends AbstractContainerMenu {

    private final AbstractVillager trader;

    public MerchantMenu(int containerId, AbstractVillager trader) {
        super(containerId);
        this.trader = trader;
    }
}
