// Stand-in for Minecraft 1.20.1 (not its code): the font's metrics; every glyph is 6 pixels wide.
package net.minecraft.client.gui;

public class Font {

    public final int lineHeight = 9;

    public int width(String text) {
        return text.length() * 6;
    }
}
