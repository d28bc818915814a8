// Stand-in for Minecraft 1.20.1 (not its code): draws into an image of the window's size, an item as
// a blank 16x16 placeholder, and keeps each string drawn with its place and colour.
package net.minecraft.client.gui;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import javax.imageio.ImageIO;

import net.minecraft.world.item.ItemStack;

public class GuiGraphics {

    public record DrawnString(String text, int x, int y, int colour) {
    }

    public final BufferedImage image;
    public final List<DrawnString> strings = new ArrayList<>();
    private final Graphics2D graphics;

    public GuiGraphics(int width, int height) {
        image = new BufferedImage(width, height, BufferedImage.TYPE_INT_ARGB);
        graphics = image.createGraphics();
        graphics.setFont(new java.awt.Font(java.awt.Font.MONOSPACED, java.awt.Font.PLAIN, 9));
    }

    public void fill(int x1, int y1, int x2, int y2, int colour) {
        graphics.setColor(new Color(colour, true));
        graphics.fillRect(Math.min(x1, x2), Math.min(y1, y2), Math.abs(x2 - x1), Math.abs(y2 - y1));
    }

    /**
     * Draws a white 16x16 square whatever the stack, where Minecraft renders the item itself.
     */
    public void renderItem(ItemStack stack, int x, int y) {
        fill(x, y, x + 16, y + 16, 0xFFFFFFFF);
    }

    /**
     * dropShadow is ignored here, while Minecraft also draws a shadow when it is true.
     */
    public int drawString(Font font, String text, int x, int y, int colour, boolean dropShadow) {
        strings.add(new DrawnString(text, x, y, colour));
        graphics.setColor(new Color(colour, true));
        graphics.drawString(text, x, y + font.lineHeight - 1);
        return x + font.width(text);
    }

    public void save(Path file) throws IOException {
        Files.createDirectories(file.getParent());
        ImageIO.write(image, "png", file.toFile());
    }
}
