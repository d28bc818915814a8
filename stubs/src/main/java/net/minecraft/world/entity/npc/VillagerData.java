// Stand-in for Minecraft 1.20.1 (not its code): a villager's level.
package net.minecraft.world.entity.npc;

public class VillagerData {

    private final int level;

    public VillagerData(int level) {
        this.level = level;
    }

    public int getLevel() {
        return level;
    }

    public VillagerData setLevel(int level) {
        return new VillagerData(level);
    }
}
