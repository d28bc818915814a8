/*
 * Entry point that Forge constructs when the mod loads. The constructor hooks commonSetup onto the
 * mod event bus and registers the COMMON config spec under the file name built from MOD_ID. Later,
 * during common setup, the advancement trigger is registered, wallet networking is set up and a
 * load message is logged.
 */
package com.galtetix.mod;

import com.galtetix.mod.advancement.StonksTrigger;
import com.galtetix.mod.config.WalletConfig;
import com.galtetix.mod.network.WalletNetwork;

import net.minecraft.advancements.CriteriaTriggers;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.ModLoadingContext;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.config.ModConfig;
import net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * MOD_ID also names the config file (galtetix-common.toml) and the namespace of every
 * ResourceLocation in the mod.
 */
@Mod(GalteTixMod.MOD_ID)
public class GalteTixMod {

    public static final String MOD_ID = "galtetix";
    public static final Logger  LOGGER = LogManager.getLogger(MOD_ID);

    public GalteTixMod() {
        IEventBus modBus = FMLJavaModLoadingContext.get().getModEventBus();

        modBus.addListener(this::commonSetup);

        ModLoadingContext.get().registerConfig(
                ModConfig.Type.COMMON, WalletConfig.SPEC, MOD_ID + "-common.toml");
    }

    private void commonSetup(final FMLCommonSetupEvent event) {
        // enqueueWork runs the lambda on the main thread after the parallel setup stage, so the
        // shared vanilla trigger registry is not changed from several threads at once.
        event.enqueueWork(() ->
                CriteriaTriggers.register(StonksTrigger.INSTANCE));

        WalletNetwork.register();

        LOGGER.info("[GalteTix] Loaded!");
    }
}
