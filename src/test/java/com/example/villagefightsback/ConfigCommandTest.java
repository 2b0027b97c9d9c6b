package com.example.villagefightsback;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import org.junit.jupiter.api.Test;

/** J02, J03: the config file and the config command. */
class ConfigCommandTest extends ModStart {
    private static final Path FILE = Path.of("config", "thevillagefightsback-common.toml");

    @Test
    void listsShowsSetsAndResets() throws Exception {
        List<String> list = run("/thevillagefightsback config");
        // Header, one line per key, two usage hints.
        assertEquals(Config.INDEX.size() + 3, list.size());
        assertTrue(list.stream().anyMatch(l -> l.contains("reversed_gravity_flips_screen")));

        assertTrue(run("/thevillagefightsback config mega_brutal_mode true").get(0).contains("set to"));
        assertTrue(Config.MEGA_BRUTAL_MODE.get());
        assertTrue(run("/thevillagefightsback config mega_brutal_mode").get(0).contains("true"));
        assertTrue(Files.readString(FILE).contains("mega_brutal_mode = true"));

        run("/thevillagefightsback config reset_default_configs");
        assertFalse(Config.MEGA_BRUTAL_MODE.get());
        assertTrue(Files.readString(FILE).contains("mega_brutal_mode = false"));
    }

    @Test
    void outOfRangeValuesAreClampedOrRefused() {
        // The int parser of difficulty is unbounded, so the value is clamped, and the stored value is
        // what is reported.
        String reply = run("/thevillagefightsback config difficulty 9").get(0);
        assertEquals(3, Config.DIFFICULTY.get());
        assertTrue(reply.endsWith("set to §e3"), reply);
        // A bounded parser refuses the value; nothing changes.
        int before = Config.AIR_STRIKES_APPEAR_AT_STAGE.get();
        run("/thevillagefightsback config air_strikes_appear_at_stage 9");
        assertEquals(before, Config.AIR_STRIKES_APPEAR_AT_STAGE.get());
        run("/thevillagefightsback config reset_default_configs");
    }
}
