/*
 * Checks the balance widget drawn over the trade screen: where it sits, how the number is
 * shortened and coloured, and when it is hidden. Each check renders a frame through
 * Minecraft.render, which posts the after-render event the widget draws on. It then inspects the
 * pixels and strings that GuiGraphics kept. Interacting with a villager syncs its balance into
 * WalletClientData, which the widget reads. The HUD toggle and both offsets are reset before each
 * test.
 */
package com.galtetix.mod.client;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.galtetix.mod.TestWorld;
import com.galtetix.mod.config.WalletConfig;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.GuiGraphics.DrawnString;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.gui.screens.inventory.MerchantScreen;
import net.minecraft.world.entity.npc.Villager;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class WalletHudRendererTest {

    private final Minecraft minecraft = Minecraft.getInstance();
    private TestWorld world;

    @BeforeEach
    void newWorld() throws Exception {
        world = new TestWorld();
        WalletClientData.clearAll();
        WalletConfig.SHOW_WALLET_HUD.set(true);
        WalletConfig.HUD_OFFSET_X.set(0);
        WalletConfig.HUD_OFFSET_Y.set(0);
    }

    /**
     * The widget's text is taken as the last string drawn in a fresh frame, or null when the frame
     * drew no string.
     */
    private DrawnString balanceText() {
        GuiGraphics graphics = minecraft.render();
        return graphics.strings.isEmpty() ? null : graphics.strings.get(graphics.strings.size() - 1);
    }

    @Test
    void theWidgetIsDrawnAboveTheTradeScreensTopRightCorner() {
        WalletConfig.HUD_OFFSET_X.set(7);
        WalletConfig.HUD_OFFSET_Y.set(-3);
        world.player.interactOn(world.villager(1500));
        GuiGraphics graphics = minecraft.render();

        // The 427x240 window centres the 276x166 screen at (75, 37); the widget is 53x24 for "1.5K".
        int right = 75 + 276 + 7;
        // The bottom edge sits 5 above the screen's top and moves with the Y offset: 37 - 5 - 3 =
        // 29. The right edge moves with the X offset: 75 + 276 + 7 = 358.
        int bottom = 37 - 5 - 3;
        // The pixel two inside the right edge shows the widget's light fill, while the column at x
        // = right is dark; together they pin the right edge to the computed value.
        assertEquals(0xFFC6C6C6, graphics.image.getRGB(right - 2, bottom - 2));
        assertEquals(0xFF373737, graphics.image.getRGB(right, bottom - 2));
        // The text starts 24 in from the widget's left edge (358 - 53 + 24 = 329) and 8 below its
        // top (29 - 24 + 8 = 13), and it is the second string drawn in the frame.
        assertEquals(new DrawnString("1.5K", right - 53 + 24, bottom - 24 + 8, 0xFF007700),
            graphics.strings.get(1));
    }

    @Test
    void theBalanceIsFormattedAndColouredByItsAmount() {
        Villager villager = world.villager(0);
        world.player.interactOn(villager);
        // The cases set the bands: 0xFF007700 from 64 up, 0xFF886600 for 16 to 63, 0xFF884400 for
        // 1 to 15 and 0xFF880000 for 0. From 1000 the number is shortened with K, and from a
        // million with M. A zero decimal is dropped, so 2000 shows "2K" while 1,200,000 shows
        // "1.2M".
        Object[][] cases = {{2000, "2K", 0xFF007700}, {1_200_000, "1.2M", 0xFF007700}, {64, "64", 0xFF007700},
            {63, "63", 0xFF886600}, {16, "16", 0xFF886600}, {15, "15", 0xFF884400}, {1, "1", 0xFF884400},
            {0, "0", 0xFF880000}};
        for (Object[] expected : cases) {
            // Each balance is fed in as if a sync had arrived for the open villager, so no trade
            // is needed to change it.
            WalletClientData.onSyncReceived(villager.getId(), (int) expected[0]);
            DrawnString text = balanceText();
            assertEquals(expected[1], text.text());
            assertEquals(expected[2], text.colour(), text::text);
        }
    }

    @Test
    void nothingIsDrawnWhenOffOnAnotherScreenOrBeforeASync() {
        Villager villager = world.villager(30);
        minecraft.setScreen(new MerchantScreen(null));
        // A trade screen with no villager synced yet draws no widget.
        assertEquals(null, balanceText());

        world.player.interactOn(villager);
        WalletConfig.SHOW_WALLET_HUD.set(false);
        // With the toggle off, a balance that has been synced is still not drawn.
        assertEquals(null, balanceText());
        WalletConfig.SHOW_WALLET_HUD.set(true);

        minecraft.setScreen(new Screen());
        // Any screen other than the trade screen draws nothing, even while a balance is cached.
        assertTrue(minecraft.render().strings.isEmpty());
    }

    @Test
    void closingHidesTheWidgetUntilTheNextSyncAndLoggingOutClearsTheCache() {
        Villager villager = world.villager(30);
        minecraft.setScreen(new Screen());
        world.player.interactOn(villager);
        assertEquals("30", balanceText().text());

        world.player.closeContainer();
        minecraft.setScreen(new MerchantScreen(null));
        // After the menu closes, a reopened trade screen stays blank until the next interaction
        // syncs the balance again.
        assertEquals(null, balanceText());
        world.player.interactOn(villager);
        assertEquals("30", balanceText().text());

        // disconnect posts the logging-out event, and that event must empty the client cache.
        minecraft.disconnect();
        assertEquals(null, WalletClientData.getActiveBalance());
    }
}
