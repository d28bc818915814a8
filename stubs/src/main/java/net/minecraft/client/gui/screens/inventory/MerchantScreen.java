// Stand-in for Minecraft 1.20.1 (not its code): the trade screen, drawn as its plain 276x166 panel
// in the middle of the window.
package net.minecraft.client.gui.screens.inventory;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.world.inventory.MerchantMenu;

public class MerchantScreen extends Screen {

    private static final int IMAGE_WIDTH = 276;
    private static final int IMAGE_HEIGHT = 166;

    public MerchantScreen(MerchantMenu menu) {
    }

    @Override
    public void render(GuiGraphics graphics) {
        int left = (graphics.image.getWidth() - IMAGE_WIDTH) / 2;
        int top = (graphics.image.getHeight() - IMAGE_HEIGHT) / 2;
        graphics.fill(left, top, left + IMAGE_WIDTH, top + IMAGE_HEIGHT, 0xFFC6C6C6);
    }
}
