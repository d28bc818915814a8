/*
 * Checks that loading the mod wires its parts together and that the common config file
 * round-trips. The first test loads the mod, then checks through the shared registries and the
 * event bus that the stonks trigger is registered, villagers carry a wallet, and closing a trade
 * screen clears the client's cached balance. The second test makes the loader write a fresh file
 * with defaults. It then edits that file and reloads, so that one valid value is kept and one
 * rejected value is reset to its default.
 */
package com.galtetix.mod;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.galtetix.mod.advancement.StonksTrigger;
import com.galtetix.mod.capability.WalletCapability;
import com.galtetix.mod.client.WalletClientData;
import com.galtetix.mod.config.WalletConfig;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import net.minecraft.advancements.CriteriaTriggers;
import net.minecraft.client.gui.screens.inventory.MerchantScreen;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.npc.Villager;
import net.minecraft.world.level.Level;
import net.minecraftforge.client.event.ScreenEvent;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.fml.ModLoader;

import org.junit.jupiter.api.Test;

class GalteTixModTest {

    /**
     * The path is relative, so it resolves against the JVM's working directory; loadConfigs must
     * write to this same place for the reads below to see the file.
     */
    private static final Path CONFIG = Path.of("run/config/galtetix-common.toml");

    @Test
    void loadingRegistersTheTriggerAndTheSubscribers() throws Exception {
        ModLoader.load();

        assertSame(StonksTrigger.INSTANCE,
            CriteriaTriggers.getCriterion(new ResourceLocation("galtetix", "stonks_trigger")));
        assertTrue(WalletCapability.getWallet(new Villager(new Level(false))).isPresent());
        // Seeds a cached balance first, so that the null check below proves the closing event
        // cleared it rather than that nothing was ever cached.
        WalletClientData.onSyncReceived(1, 5);
        MinecraftForge.EVENT_BUS.post(new ScreenEvent.Closing(new MerchantScreen(null)));
        assertNull(WalletClientData.getActiveBalance());
    }

    @Test
    void theConfigFileIsWrittenWithDefaultsAndReadBackCorrected() throws Exception {
        ModLoader.load();
        // With no file present, loadConfigs writes one from scratch, so the text read below holds
        // only default values.
        Files.deleteIfExists(CONFIG);
        ModLoader.loadConfigs();

        String written = Files.readString(CONFIG);
        for (String section : List.of("[wallet]", "[ui]", "[advancement]", "[gameplay]")) {
            assertTrue(written.contains(section), section);
        }
        for (String key : List.of("initialWalletSize = 32", "restockAmount = 8", "showWalletHud = true",
                "hudOffsetX = 0", "hudOffsetY = 0", "stonksThreshold = 100000", "randomFactorMin = -10",
                "randomFactorMax = 10", "levelUpBonus = 10", "vanillaBlockingEnabled = false")) {
            // The default is the text after "= ", so "restockAmount = 8" gives "8", and that key
            // must directly follow a "#Default: 8" line and a tab.
            String value = key.substring(key.indexOf("= ") + 2);
            assertTrue(written.contains("#Default: " + value + "\n\t" + key), key);
        }

        // 20 is kept as written, but 9999 for hudOffsetX is read back as 0 and rewritten as 0 in
        // the file.
        Files.writeString(CONFIG, written.replace("restockAmount = 8", "restockAmount = 20")
                                         .replace("hudOffsetX = 0", "hudOffsetX = 9999"));
        ModLoader.loadConfigs();
        assertEquals(20, WalletConfig.RESTOCK_AMOUNT.get());
        assertEquals(0, WalletConfig.HUD_OFFSET_X.get());
        assertTrue(Files.readString(CONFIG).contains("hudOffsetX = 0"));

        // Removes the edited file and reloads, so later tests start from defaults instead of
        // restockAmount 20.
        Files.delete(CONFIG);
        ModLoader.loadConfigs();
    }
}
