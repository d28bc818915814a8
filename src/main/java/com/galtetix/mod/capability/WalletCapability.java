/*
 * Gives each Villager a persistent IWallet through the Forge capability system. A mod-bus handler
 * registers the IWallet type, and a Forge-bus handler attaches a WalletProvider to each villager
 * under the key built from MOD_ID and "wallet". Each provider owns exactly one WalletImpl, exposes
 * it through a LazyOptional and forwards NBT save and load to it, so a villager's balance persists
 * with the entity. Other code looks a wallet up through getWallet.
 */
package com.galtetix.mod.capability;

import com.galtetix.mod.GalteTixMod;

import net.minecraft.core.Direction;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.npc.Villager;
import net.minecraftforge.common.capabilities.Capability;
import net.minecraftforge.common.capabilities.CapabilityManager;
import net.minecraftforge.common.capabilities.CapabilityToken;
import net.minecraftforge.common.capabilities.ICapabilitySerializable;
import net.minecraftforge.common.capabilities.RegisterCapabilitiesEvent;
import net.minecraftforge.common.util.LazyOptional;
import net.minecraftforge.event.AttachCapabilitiesEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class WalletCapability {

    /**
     * The anonymous token resolves the capability by its IWallet type; it only becomes usable once
     * onRegisterCapabilities has registered that type.
     */
    public static final Capability<IWallet> WALLET =
            CapabilityManager.get(new CapabilityToken<>() {});

    public static final ResourceLocation WALLET_CAP_KEY =
            new ResourceLocation(GalteTixMod.MOD_ID, "wallet");

    // ─── Mod-bus: register the capability interface ───────────────────────────

    @Mod.EventBusSubscriber(modid = GalteTixMod.MOD_ID, bus = Mod.EventBusSubscriber.Bus.MOD)
    public static class ModEvents {
        @SubscribeEvent
        public static void onRegisterCapabilities(final RegisterCapabilitiesEvent event) {
            event.register(IWallet.class);
        }
    }

    // ─── Forge-bus: attach capability to every Villager ──────────────────────

    @Mod.EventBusSubscriber(modid = GalteTixMod.MOD_ID, bus = Mod.EventBusSubscriber.Bus.FORGE)
    public static class ForgeEvents {
        @SubscribeEvent
        public static void onAttachCapabilities(final AttachCapabilitiesEvent<Entity> event) {
            // Non-villager entities are skipped, so only Villager instances, including subclasses,
            // get a wallet.
            if (!(event.getObject() instanceof Villager)) return;
            // Skips the entity if a provider is already attached under this key, so one entity
            // never gets this key twice.
            if (event.getCapabilities().containsKey(WALLET_CAP_KEY)) return;

            WalletProvider provider = new WalletProvider();
            event.addCapability(WALLET_CAP_KEY, provider);
            // When the entity's capabilities are invalidated, the LazyOptional is invalidated too,
            // so code still holding it sees it as empty instead of keeping the old wallet.
            event.addListener(provider::invalidate);
        }
    }

    // ─── Provider ─────────────────────────────────────────────────────────────

    public static class WalletProvider implements ICapabilitySerializable<CompoundTag> {

        private final WalletImpl        wallet   = new WalletImpl();
        /**
         * The supplier always returns the same wallet field, so every lookup on this provider
         * shares one balance.
         */
        private final LazyOptional<IWallet> optional = LazyOptional.of(() -> wallet);

        @NotNull
        @Override
        public <T> LazyOptional<T> getCapability(@NotNull Capability<T> cap,
                                                  @Nullable Direction side) {
            // orEmpty hands back the wallet only when cap is WALLET; queries for any other
            // capability get an empty result.
            return WALLET.orEmpty(cap, optional);
        }

        @Override
        public CompoundTag serializeNBT() {
            // The saved tag holds the balance and the initialized flag, as written by WalletImpl.
            return wallet.serializeNBT();
        }

        @Override
        public void deserializeNBT(CompoundTag nbt) {
            wallet.deserializeNBT(nbt);
        }

        public void invalidate() {
            optional.invalidate();
        }
    }

    // ─── Convenience accessor ─────────────────────────────────────────────────

    /** Convenience: get wallet LazyOptional from a Villager. */
    public static LazyOptional<IWallet> getWallet(final Villager villager) {
        // Empty after the provider is invalidated, so callers must check for presence (for example
        // with ifPresent) before using the wallet.
        return villager.getCapability(WALLET);
    }
}
