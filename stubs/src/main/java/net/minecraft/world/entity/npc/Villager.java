// Stand-in for Minecraft 1.20.1 (not its code): a villager with a level and its restocks of the day.
package net.minecraft.world.entity.npc;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.item.trading.MerchantOffer;
import net.minecraft.world.level.Level;

public class Villager extends AbstractVillager {

    private VillagerData villagerData = new VillagerData(1);
    private int numberOfRestocksToday;

    public Villager(Level level) {
        super(level);
    }

    public VillagerData getVillagerData() {
        return villagerData;
    }

    public void setVillagerData(VillagerData villagerData) {
        this.villagerData = villagerData;
    }

    /** The stand-in gives no trade experience. */
    public int getVillagerXp() {
        return 0;
    }

    public boolean showProgressBar() {
        return true;
    }

    /** Restocks at the workstation: every offer's uses reset. */
    public void restock() {
        getOffers().forEach(MerchantOffer::resetUses);
        numberOfRestocksToday++;
    }

    @Override
    protected void addAdditionalSaveData(CompoundTag tag) {
        tag.putInt("RestocksToday", numberOfRestocksToday);
    }

    @Override
    protected void readAdditionalSaveData(CompoundTag tag) {
        numberOfRestocksToday = tag.getInt("RestocksToday");
    }
}
