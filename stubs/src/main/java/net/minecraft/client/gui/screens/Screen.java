// Stand-in for Minecraft 1.20.1 (not its code): a screen of the client.
package net.minecraft.client.gui.screens;

import net.minecraft.client.gui.GuiGraphics;

public class Screen {

    public void render(GuiGraphics graphics) {
    }
}
