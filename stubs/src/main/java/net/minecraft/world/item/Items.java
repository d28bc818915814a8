// Stand-in for Minecraft 1.20.1 (not its code): the items that GalteTix, its example and tests trade.
package net.minecraft.world.item;

public class Items {

    public static final Item AIR = new Item("air");
    public static final Item EMERALD = new Item("emerald");
    public static final Item WHEAT = new Item("wheat");
    public static final Item BREAD = new Item("bread");
}
