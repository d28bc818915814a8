// Stand-in for Minecraft 1.20.1 (not its code): an open menu, known to both sides by its id.
package net.minecraft.world.inventory;

public abstract class AbstractContainerMenu {

    public final int containerId;

    protected AbstractContainerMenu(int containerId) {
        this.containerId = containerId;
    }
}
