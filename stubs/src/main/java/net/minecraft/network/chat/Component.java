// Stand-in for Minecraft 1.20.1 (not its code): a text from the language file, with its arguments.
package net.minecraft.network.chat;

import java.util.HashMap;
import java.util.Map;

public class Component {

    /** The texts of the loaded en_us language files, by key. */
    public static final Map<String, String> LANGUAGE = new HashMap<>();

    private final String key;
    private final Object[] args;

    private Component(String key, Object[] args) {
        this.key = key;
        this.args = args;
    }

    public static Component translatable(String key, Object... args) {
        return new Component(key, args);
    }

    /** The language file's text with the arguments in place, or the key when the file lacks it. */
    public String getString() {
        return String.format(LANGUAGE.getOrDefault(key, key), args);
    }
}
