package com.example.villagefightsback;

import net.minecraft.class_1268;
import net.minecraft.class_1799;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;

/** Base of the brain-node tests: feeding and breaking nodes moves the player's standing with the
 *  villages, and the tests change what the player holds; each test gives both back, so other tests
 *  meet the player as they left it. */
abstract class NodeTestBase extends ModStart {
    private int standing;
    private class_1799 held;

    @BeforeEach
    void keepPlayer() {
        standing = ReputationData.get(server()).get(player().method_5667());
        held = player().method_6047().method_7972();
    }

    @AfterEach
    void restorePlayer() {
        ReputationData data = ReputationData.get(server());
        data.add(player(), standing - data.get(player().method_5667()), "test over");
        player().method_6122(class_1268.field_5808, held);
        player().method_18799(net.minecraft.class_243.field_1353);
    }
}
