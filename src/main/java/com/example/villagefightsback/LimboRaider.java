package com.example.villagefightsback;

/** Marks the raiders of a Limbo raid. */
public interface LimboRaider {
}
