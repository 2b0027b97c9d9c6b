/*
 * Input event type with a Key subtype that carries no data.
 */
package com.example.villagefightsback.platform.event;

import com.example.villagefightsback.platform.Event;

public class InputEvent extends Event {

    public static class Key extends InputEvent {
    }

}
