// Stand-in for Forge 47's config spec (not its code): sections, commented values with defaults and
// ranges, read from a night-config TOML file and put back to the default when out of range.
package net.minecraftforge.common;

import com.electronwill.nightconfig.core.CommentedConfig;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class ForgeConfigSpec {

    private final List<ConfigValue<?>> values;
    private final Map<List<String>, String> sectionComments;

    private ForgeConfigSpec(List<ConfigValue<?>> values, Map<List<String>, String> sectionComments) {
        this.values = values;
        this.sectionComments = sectionComments;
    }

    /** Puts each missing or invalid value back to its default, writes the comments, reads the values. */
    public void correct(CommentedConfig config) {
        // Unknown keys stay and nothing is counted, unlike Forge's correct, which removes keys
        // outside the spec and returns how many it corrected.
        for (ConfigValue<?> value : values) {
            if (!value.accepts(config.get(value.path))) config.set(value.path, value.defaultValue);
            // The comment goes in as given; Forge adds the allowed range to an int value's
            // comment.
            config.setComment(value.path, value.comment);
            value.read(config.get(value.path));
        }
        sectionComments.forEach(config::setComment);
    }

    public static class Builder {

        private final List<String> path = new ArrayList<>();
        private final List<ConfigValue<?>> values = new ArrayList<>();
        private final Map<List<String>, String> sectionComments = new LinkedHashMap<>();
        private String comment;

        public Builder comment(String... lines) {
            comment = String.join("\n", lines);
            return this;
        }

        public Builder push(String name) {
            path.add(name);
            if (comment != null) sectionComments.put(List.copyOf(path), comment);
            comment = null;
            return this;
        }

        public Builder pop() {
            path.remove(path.size() - 1);
            return this;
        }

        public IntValue defineInRange(String name, int defaultValue, int min, int max) {
            return define(new IntValue(pathOf(name), defaultValue, comment, min, max));
        }

        public BooleanValue define(String name, boolean defaultValue) {
            return define(new BooleanValue(pathOf(name), defaultValue, comment));
        }

        public ForgeConfigSpec build() {
            return new ForgeConfigSpec(values, sectionComments);
        }

        private List<String> pathOf(String name) {
            List<String> valuePath = new ArrayList<>(path);
            valuePath.add(name);
            return valuePath;
        }

        private <V extends ConfigValue<?>> V define(V value) {
            values.add(value);
            comment = null;
            return value;
        }
    }

    public abstract static class ConfigValue<T> {

        private final List<String> path;
        private final T defaultValue;
        private final String comment;
        private T value;

        ConfigValue(List<String> path, T defaultValue, String comment) {
            this.path = path;
            this.defaultValue = defaultValue;
            this.comment = comment;
            this.value = defaultValue;
        }

        abstract boolean accepts(Object read);

        @SuppressWarnings("unchecked")
        private void read(Object read) {
            value = (T) read;
        }

        /**
         * Gives the default before correct has run, where Forge refuses to read a value before its
         * config loads.
         */
        public T get() {
            return value;
        }

        /**
         * Only the held value changes; Forge also writes it into the config.
         */
        public void set(T value) {
            this.value = value;
        }
    }

    public static class IntValue extends ConfigValue<Integer> {

        private final int min;
        private final int max;

        IntValue(List<String> path, int defaultValue, String comment, int min, int max) {
            super(path, defaultValue, comment);
            this.min = min;
            this.max = max;
        }

        @Override
        boolean accepts(Object read) {
            return read instanceof Integer number && number >= min && number <= max;
        }
    }

    public static class BooleanValue extends ConfigValue<Boolean> {

        BooleanValue(List<String> path, boolean defaultValue, String comment) {
            super(path, defaultValue, comment);
        }

        @Override
        boolean accepts(Object read) {
            return read instanceof Boolean;
        }
    }
}
