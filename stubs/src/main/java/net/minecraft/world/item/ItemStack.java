// Stand-in for Minecraft 1.20.1 (not its code): a count of one item.
package net.minecraft.world.item;

/**
 * Unlike Minecraft's stack, this one has no tag and its count cannot change.
 */
public class ItemStack {

    public static final ItemStack EMPTY = new ItemStack(Items.AIR, 0);

    private final Item item;
    private final int count;

    public ItemStack(Item item, int count) {
        this.item = item;
        this.count = count;
    }

    public ItemStack(Item item) {
        this(item, 1);
    }

    public Item getItem() {
        return item;
    }

    public int getCount() {
        return count;
    }

    @Override
    public String toString() {
        return count + " " + item;
    }
}
