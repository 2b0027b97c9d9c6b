package com.example.villagefightsback;

import net.minecraft.class_1268;
import net.minecraft.class_1799;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;

/**
 * Base of the tests in which the player hits villagers: each test starts in fair standing, so no
 * village hunts the player down, and gives back the standing and held item after.
 */
abstract class FairStandingStart extends ModStart {
    private int standing;
    private class_1799 held;

    @BeforeEach
    void keepStanding() {
        ReputationData rep = ReputationData.get(server());
        standing = rep.get(player().method_5667());
        held = player().method_6047().method_7972();
        if (standing < 0) rep.add(player(), -standing, "test start");
    }

    @AfterEach
    void restoreStanding() {
        ReputationData rep = ReputationData.get(server());
        rep.add(player(), standing - rep.get(player().method_5667()), "test over");
        player().method_6122(class_1268.field_5808, held);
    }
}
