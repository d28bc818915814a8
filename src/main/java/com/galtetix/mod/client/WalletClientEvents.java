package com.galtetix.mod.client;

import com.galtetix.mod.GalteTixMod;

import net.minecraft.client.gui.screens.inventory.MerchantScreen;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.ClientPlayerNetworkEvent;
import net.minecraftforge.client.event.ScreenEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = GalteTixMod.MOD_ID, bus = Mod.EventBusSubscriber.Bus.FORGE,
        value = Dist.CLIENT)
public class WalletClientEvents {

    /**
     * When the player closes a MerchantScreen, clear only the active villager
     * pointer — the per-entity balance cache persists so the HUD can restore
     * instantly if the player reopens the same villager.
     */
    @SubscribeEvent
    public static void onScreenClose(final ScreenEvent.Closing event) {
        // Only merchant screens reset the active id, so closing any other screen leaves the HUD
        // target in place.
        if (event.getScreen() instanceof MerchantScreen) {
            WalletClientData.clearActive();
        }
    }

    /**
     * Full cache wipe on disconnect — ensures a new server session starts
     * completely clean.
     */
    @SubscribeEvent
    public static void onPlayerLoggedOut(final ClientPlayerNetworkEvent.LoggingOut event) {
        // Also resets the active id, so no stale villager is shown after reconnecting.
        WalletClientData.clearAll();
        GalteTixMod.LOGGER.debug("[GalteTix] Client cache cleared on logout");
    }
}
