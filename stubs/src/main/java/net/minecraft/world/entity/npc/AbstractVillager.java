// Stand-in for Minecraft 1.20.1 (not its code): a trader with offers, a trading player and its trades.
package net.minecraft.world.entity.npc;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.MerchantMenu;
import net.minecraft.world.item.trading.MerchantOffer;
import net.minecraft.world.item.trading.MerchantOffers;
import net.minecraft.world.level.Level;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.player.TradeWithVillagerEvent;

public abstract class AbstractVillager extends LivingEntity {

    private final MerchantOffers offers = new MerchantOffers();
    private Player tradingPlayer;

    protected AbstractVillager(Level level) {
        super(level);
    }

    public MerchantOffers getOffers() {
        return offers;
    }

    /** Opens this trader's merchant menu for the player, as a right-click does. */
    public void startTrading(ServerPlayer player) {
        tradingPlayer = player;
        player.openMenu(new MerchantMenu(player.nextContainerCounter(), this));
    }

    /** A trade taken from the menu: the offer is used, then Forge announces the trade. */
    public void notifyTrade(MerchantOffer offer) {
        offer.increaseUses();
        MinecraftForge.EVENT_BUS.post(new TradeWithVillagerEvent(tradingPlayer, offer, this));
    }
}
