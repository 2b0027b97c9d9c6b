/*
 * Holds an ordered, immutable list of typed settings and keeps them in step with a simple text
 * file of `key = value` lines under bracketed section headers. The nested Builder collects values
 * in definition order, tagging each with the currently pushed section path and any pending
 * comment, and build freezes that list. loadFrom records the file path, parses the file into flat
 * dotted keys, hands each matching text to its value's parser, which clamps numbers, then rewrites
 * the whole file. save does nothing until loadFrom has set the path.
 */
package com.example.villagefightsback.platform.config;

import com.example.villagefightsback.TheVillageFightsBack;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Deque;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

/**
 * A minimal, TOML-shaped config file: a list of typed values grouped
 * into sections, each written with its comment so the file documents itself,
 * and numeric values clamped back into range on load.
 */
public final class ModConfigSpec {

    /**
     * Kept in builder definition order; render relies on that order to group values under one
     * header per run of equal sections.
     */
    private final List<ConfigValue<?>> values;
    /**
     * Null until loadFrom is called, which keeps save a no-op before then.
     */
    private Path file;

    private ModConfigSpec(List<ConfigValue<?>> values) {
        this.values = values;
    }

    public List<ConfigValue<?>> values() {
        return values;
    }

    /** Loads values from {@code path} (defaults where absent/invalid), then writes the file back. */
    public void loadFrom(Path path) {
        file = path;
        // Maps dotted paths such as "a.b.x" to the raw text after the '=' sign.
        Map<String, String> raw = new LinkedHashMap<>();
        // When the file does not exist, raw stays empty, so every value keeps its current value
        // and the save below creates the file.
        if (Files.exists(path)) {
            try {
                parse(Files.readAllLines(path, StandardCharsets.UTF_8), raw);
            } catch (IOException e) {
                TheVillageFightsBack.LOGGER.error("[The Village Fights Back] Could not read {}; using defaults", path, e);
            }
        }
        // A value whose path is absent keeps its current value: the default on first load, the
        // previous value on a reload. Keys in the file that match no value are ignored and vanish
        // on the rewrite.
        for (ConfigValue<?> v : values) {
            String text = raw.get(v.pathString());
            if (text != null) {
                v.parseAndSet(text);
            }
        }
        // Rewriting adds missing keys and replaces out-of-range numbers with their clamped form,
        // e.g. 15 for a 1~10 int is written back as 10.
        save();
    }

    public void save() {
        if (file == null) return;
        try {
            // Parent directories are created first so that the first write into a fresh config
            // folder succeeds.
            Files.createDirectories(file.getParent());
            Files.writeString(file, render(), StandardCharsets.UTF_8);
        } catch (IOException e) {
            TheVillageFightsBack.LOGGER.error("[The Village Fights Back] Could not write {}", file, e);
        }
    }

    private String render() {
        String nl = System.lineSeparator();
        StringBuilder sb = new StringBuilder();
        String section = null;
        boolean first = true;
        for (ConfigValue<?> v : values) {
            // A header is emitted only when the section differs from the previous value's, so
            // consecutive values sharing a section share one header.
            if (!Objects.equals(section, v.section())) {
                section = v.section();
                // Groups are separated by a blank line, but nothing is written before the first
                // group.
                if (!first) sb.append(nl);
                if (section != null) {
                    sb.append("[").append(section).append("]").append(nl);
                }
            }
            first = false;
            // Each value is written as its comment lines, then the range line if any, then `name =
            // value`, all indented four spaces; parse trims lines, so the indentation reads back
            // cleanly.
            for (String line : v.comment()) {
                sb.append("    #").append(line).append(nl);
            }
            if (v.rangeComment() != null) {
                sb.append("    #").append(v.rangeComment()).append(nl);
            }
            sb.append("    ").append(v.name()).append(" = ").append(v.render()).append(nl);
        }
        return sb.toString();
    }

    /**
     * Flattens lines into `section.key` entries: blank lines and whole-line '#' comments are
     * skipped, bracketed lines set the section, and other lines split at the first '='.
     */
    private static void parse(List<String> lines, Map<String, String> out) {
        String section = null;
        for (String rawLine : lines) {
            String line = rawLine.trim();
            // Only lines starting with '#' are comments; a '#' after a value stays part of the
            // value text.
            if (line.isEmpty() || line.startsWith("#")) continue;
            if (line.startsWith("[") && line.endsWith("]")) {
                // A header "[a.b]" yields section "a.b", the same form Builder.section produces
                // for push("a") then push("b").
                section = line.substring(1, line.length() - 1).trim();
                continue;
            }
            // Splitting at the first '=' lets the value itself contain '=' characters.
            int eq = line.indexOf('=');
            if (eq < 0) continue;
            String key = line.substring(0, eq).trim();
            String value = line.substring(eq + 1).trim();
            // A key repeated in the file overwrites the earlier entry, so the last occurrence
            // wins.
            out.put(section == null ? key : section + "." + key, value);
        }
    }

    /**
     * One named setting with its section, comment lines, default and current value. Subclasses
     * supply the parsing, clamping and range line.
     */
    public static abstract class ConfigValue<T> {
        private final String section;
        private final String name;
        private final List<String> comment;
        private final T defaultValue;
        private T value;

        ConfigValue(String section, String name, List<String> comment, T defaultValue) {
            this.section = section;
            this.name = name;
            this.comment = comment;
            this.defaultValue = defaultValue;
            // The default is stored directly rather than through clamp; only set clamps.
            this.value = defaultValue;
        }

        public T get() {
            return value;
        }

        public void set(T newValue) {
            // Every write, including text parsed from the file, passes through clamp.
            value = clamp(newValue);
        }

        public T getDefault() {
            return defaultValue;
        }

        public String getPath() {
            return pathString();
        }

        String section() {
            return section;
        }

        String name() {
            return name;
        }

        List<String> comment() {
            return comment;
        }

        String pathString() {
            // For example, section "a.b" and name "x" give "a.b.x", the same key format parse
            // builds.
            return section == null ? name : section + "." + name;
        }

        /**
         * Null means render writes no range line.
         */
        String rangeComment() {
            return null;
        }

        String render() {
            return String.valueOf(value);
        }

        T clamp(T candidate) {
            return candidate;
        }

        /**
         * Parses text and stores it through set, or leaves the current value in place when the
         * subclass rejects the text.
         */
        abstract void parseAndSet(String text);
    }

    public static final class BooleanValue extends ConfigValue<Boolean> {
        BooleanValue(String section, String name, List<String> comment, boolean defaultValue) {
            super(section, name, comment, defaultValue);
        }

        /**
         * parseBoolean returns true only for "true" in any letter case; any other text, such as
         * "yes", sets false rather than keeping the current value.
         */
        @Override
        void parseAndSet(String text) {
            set(Boolean.parseBoolean(text.trim()));
        }
    }

    public static final class IntValue extends ConfigValue<Integer> {
        private final int min;
        private final int max;

        IntValue(String section, String name, List<String> comment, int defaultValue, int min, int max) {
            super(section, name, comment, defaultValue);
            this.min = min;
            this.max = max;
        }

        @Override
        Integer clamp(Integer candidate) {
            // With min 1 and max 10: 15 becomes 10, -3 becomes 1, and 7 stays 7.
            return Math.max(min, Math.min(max, candidate));
        }

        @Override
        String rangeComment() {
            // Written above the value, e.g. "Range: 1 ~ 10".
            return "Range: " + min + " ~ " + max;
        }

        @Override
        void parseAndSet(String text) {
            // Text beyond the int range, such as "99999999999", also throws NumberFormatException,
            // so the warning is logged and the value is kept.
            try {
                set(Integer.parseInt(text.trim()));
            } catch (NumberFormatException e) {
                TheVillageFightsBack.LOGGER.warn("[The Village Fights Back] {} is not a whole number ({}); keeping {}",
                        getPath(), text, get());
            }
        }
    }

    public static final class DoubleValue extends ConfigValue<Double> {
        private final double min;
        private final double max;

        DoubleValue(String section, String name, List<String> comment, double defaultValue, double min, double max) {
            super(section, name, comment, defaultValue);
            this.min = min;
            this.max = max;
        }

        @Override
        Double clamp(Double candidate) {
            return Math.max(min, Math.min(max, candidate));
        }

        @Override
        String rangeComment() {
            // Doubles print with decimals, e.g. "Range: 0.0 ~ 1.0".
            return "Range: " + min + " ~ " + max;
        }

        @Override
        void parseAndSet(String text) {
            // Unparsable text leaves the value unchanged and logs the path, the rejected text and
            // the kept value.
            try {
                set(Double.parseDouble(text.trim()));
            } catch (NumberFormatException e) {
                TheVillageFightsBack.LOGGER.warn("[The Village Fights Back] {} is not a number ({}); keeping {}",
                        getPath(), text, get());
            }
        }
    }

    /** Fluent builder: comments and pushed sections apply to the next defined value. */
    public static final class Builder {
        private final List<ConfigValue<?>> values = new ArrayList<>();
        /**
         * Stack of pushed section names, joined with dots for each value defined.
         */
        private final Deque<String> path = new ArrayDeque<>();
        /**
         * Comment waiting for the next define call.
         */
        private List<String> pending = new ArrayList<>();

        public Builder comment(String... lines) {
            // Replaces rather than appends, so when comment is called twice before a define, only
            // the second set of lines survives.
            pending = new ArrayList<>(Arrays.asList(lines));
            return this;
        }

        public Builder push(String section) {
            path.addLast(section);
            return this;
        }

        public Builder pop() {
            // Popping with nothing pushed does nothing, because pollLast returns null on an empty
            // deque.
            path.pollLast();
            return this;
        }

        public BooleanValue define(String name, boolean defaultValue) {
            // Each define captures the section path as it is at the moment of the call and
            // consumes the pending comment.
            return add(new BooleanValue(section(), name, takeComment(), defaultValue));
        }

        public IntValue defineInRange(String name, int defaultValue, int min, int max) {
            return add(new IntValue(section(), name, takeComment(), defaultValue, min, max));
        }

        public DoubleValue defineInRange(String name, double defaultValue, double min, double max) {
            return add(new DoubleValue(section(), name, takeComment(), defaultValue, min, max));
        }

        public ModConfigSpec build() {
            // List.copyOf takes a snapshot, so values defined afterwards do not reach an already
            // built spec.
            return new ModConfigSpec(List.copyOf(values));
        }

        private <V extends ConfigValue<?>> V add(V value) {
            values.add(value);
            return value;
        }

        private String section() {
            // Null when nothing is pushed, which makes pathString use the bare name.
            return path.isEmpty() ? null : String.join(".", path);
        }

        private List<String> takeComment() {
            List<String> c = pending;
            // Resetting here attaches each comment to exactly one value.
            pending = new ArrayList<>();
            return c;
        }
    }
}
