package com.galtetix.mod.client;

import com.galtetix.mod.GalteTixMod;
import com.galtetix.mod.config.WalletConfig;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.inventory.MerchantScreen;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.ScreenEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = GalteTixMod.MOD_ID, bus = Mod.EventBusSubscriber.Bus.FORGE,
        value = Dist.CLIENT)
public class WalletHudRenderer {

    /**
     * Standalone ItemStack used to render the emerald icon through Minecraft's
     * item-rendering pipeline. NOT part of any player inventory — purely
     * cosmetic display.
     */
    private static final ItemStack EMERALD_STACK = new ItemStack(Items.EMERALD);

    // MerchantScreen intrinsic dimensions
    private static final int GUI_WIDTH  = 276;
    private static final int GUI_HEIGHT = 166;

    @SubscribeEvent
    public static void onGuiRender(final ScreenEvent.Render.Post event) {
        // Disabled or non-merchant screens return before any layout work.
        if (!WalletConfig.SHOW_WALLET_HUD.get()) return;
        if (!(event.getScreen() instanceof MerchantScreen)) return;

        Minecraft mc = Minecraft.getInstance();
        // Both client fields must be non-null before anything is drawn.
        if (mc.level == null || mc.player == null) return;

        Integer balance = WalletClientData.getActiveBalance();
        // This stays null until a sync has named an active villager with a cached balance.
        if (balance == null) return;

        GuiGraphics g = event.getGuiGraphics();

        // Centres the fixed 276x166 box in the window the same way the merchant screen places
        // itself. If GUI_WIDTH or GUI_HEIGHT drift from the real size, the widget is misplaced.
        int guiLeft = (mc.getWindow().getGuiScaledWidth() - GUI_WIDTH)  / 2;
        int guiTop  = (mc.getWindow().getGuiScaledHeight() - GUI_HEIGHT) / 2;

        int offsetX = WalletConfig.HUD_OFFSET_X.get();
        int offsetY = WalletConfig.HUD_OFFSET_Y.get();

        drawWalletWidget(g, mc, guiLeft, guiTop, offsetX, offsetY, balance);
    }

    private static void drawWalletWidget(GuiGraphics g, Minecraft mc,
                                          int guiLeft, int guiTop,
                                          int offsetX, int offsetY,
                                          int balance) {
        String text = formatBalance(balance);

        // ── Layout constants ──────────────────────────────────────────────────
        int textWidth = mc.font.width(text);
        int iconSize  = 16;
        int padH      = 5;   // horizontal padding inside the box
        int padV      = 4;   // vertical padding inside the box
        int gap       = 3;   // gap between icon and text

        // For example, a text 20 px wide gives 5+16+3+20+5 = 49 px wide and 16+4*2 = 24 px tall.
        int widgetW = padH + iconSize + gap + textWidth + padH;
        int widgetH = iconSize + padV * 2;

        // Anchor: just above the MerchantScreen's top-right corner
        int wx = guiLeft + GUI_WIDTH - widgetW + offsetX;
        // The widget's bottom edge sits 5 px above the screen's top before the config offsets are
        // added. The offsets may be negative.
        int wy = guiTop - widgetH - 5           + offsetY;

        // ── Draw styled background (MC inventory UI palette) ──────────────────
        // Outer shadow border
        g.fill(wx - 1, wy - 1, wx + widgetW + 1, wy,              0xFF373737); // top shadow
        g.fill(wx - 1, wy + widgetH, wx + widgetW + 1, wy + widgetH + 1, 0xFF373737); // bottom shadow
        g.fill(wx - 1, wy, wx, wy + widgetH,                      0xFF373737); // left shadow
        g.fill(wx + widgetW, wy, wx + widgetW + 1, wy + widgetH, 0xFF373737); // right shadow

        // Body fill (classic MC GUI light grey #C6C6C6)
        g.fill(wx, wy, wx + widgetW, wy + widgetH, 0xFFC6C6C6);

        // 3-D highlight: top-left white, bottom-right dark (classic MC beveled look)
        g.fill(wx,             wy,             wx + widgetW - 1, wy + 1,              0xFFFFFFFF); // top
        g.fill(wx,             wy,             wx + 1,           wy + widgetH - 1,    0xFFFFFFFF); // left
        g.fill(wx + 1,        wy + widgetH - 1, wx + widgetW,   wy + widgetH,         0xFF8B8B8B); // bottom
        g.fill(wx + widgetW - 1, wy + 1,  wx + widgetW,           wy + widgetH,         0xFF8B8B8B); // right

        // Icon slot — sunken 18-px inset slot (classic MC item-slot look)
        int sx = wx + padH - 1;
        // The slot is 18 px, starting 1 px up and left of the 16-px icon, so the icon fills the
        // inside of its 1-px border.
        int sy = wy + (widgetH - iconSize) / 2 - 1;
        g.fill(sx,             sy,             sx + 18, sy + 1,  0xFF8B8B8B); // slot top-left (shadow)
        g.fill(sx,             sy,             sx + 1,  sy + 18, 0xFF8B8B8B); // slot left
        g.fill(sx + 1,         sy + 17,        sx + 18, sy + 18, 0xFFFFFFFF); // slot bottom (highlight)
        g.fill(sx + 17,        sy + 1,         sx + 18, sy + 18, 0xFFFFFFFF); // slot right
        // Inner slot fill
        g.fill(sx + 1, sy + 1, sx + 17, sy + 17, 0xFF8B8B8B);

        // Emerald icon (2-D rendered item, centred in the slot)
        g.renderItem(EMERALD_STACK, wx + padH, wy + (widgetH - iconSize) / 2);

        // ── Draw balance text ─────────────────────────────────────────────────
        int colour = balance >= 64  ? 0xFF007700   // dark green  (≥64 emeralds)
                   : balance >= 16  ? 0xFF886600   // dark yellow
                   : balance > 0    ? 0xFF884400   // dark orange
                   :                  0xFF880000;   // dark red (zero/broke)

        int tx = wx + padH + iconSize + gap;
        // Centres one font line vertically in the box, then drops it 1 px.
        int ty = wy + (widgetH - mc.font.lineHeight) / 2 + 1;

        // Shadow
        g.drawString(mc.font, text, tx + 1, ty + 1, darken(colour), false);
        // Text
        g.drawString(mc.font, text, tx,     ty,     colour, false);
    }

    /** Formats a balance value with K / M suffixes for readability. */
    private static String formatBalance(final int b) {
        // For example, 2000 gives "2K", 1500 gives "1.5K" and 1_200_000 gives "1.2M". Values under
        // 1000, including negatives, print as plain digits. The decimal separator follows the
        // default locale.
        if (b >= 1_000_000) {
            double v = b / 1_000_000.0;
            return (v == (int) v ? String.valueOf((int) v) : String.format("%.1f", v)) + "M";
        }
        if (b >= 1_000) {
            double v = b / 1_000.0;
            return (v == (int) v ? String.valueOf((int) v) : String.format("%.1f", v)) + "K";
        }
        return String.valueOf(b);
    }

    /** Darkens an ARGB colour for the drop-shadow effect. */
    private static int darken(final int c) {
        // Each channel drops by 80, clamped at 0, and alpha is forced opaque. For example,
        // 0xFF886600 becomes 0xFF381600.
        int r = Math.max(0, ((c >> 16) & 0xFF) - 80);
        int gr = Math.max(0, ((c >>  8) & 0xFF) - 80);
        int b  = Math.max(0, ( c        & 0xFF) - 80);
        return 0xFF000000 | (r << 16) | (gr << 8) | b;
    }
}
