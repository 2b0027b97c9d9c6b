/*
 * Base for client camera events, holding the fixed partial tick of the frame being rendered.
 * ComputeFogColor carries red, green and blue, and ComputeCameraAngles carries yaw, pitch and
 * roll. Each starts with its constructor values, and any listener may overwrite one through its
 * setter, so the last writer wins.
 */
package com.example.villagefightsback.platform.event;

import com.example.villagefightsback.platform.Event;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;

/** Client camera events: fog colour and camera angles, each changeable by listeners. */
@Environment(EnvType.CLIENT)
public class ViewportEvent extends Event {
    private final double partialTick;

    /**
     * The fraction of a tick between game ticks at which the frame is drawn; it has no setter, so
     * listeners can only read it.
     */
    public ViewportEvent(double partialTick) {
        this.partialTick = partialTick;
    }

    public double getPartialTick() {
        return partialTick;
    }

    /**
     * Each channel is stored as given, without clamping, so a listener can set values outside the
     * usual 0 to 1 range.
     */
    public static class ComputeFogColor extends ViewportEvent {
        private float red;
        private float green;
        private float blue;

        public ComputeFogColor(double partialTick, float red, float green, float blue) {
            super(partialTick);
            this.red = red;
            this.green = green;
            this.blue = blue;
        }

        public float getRed() {
            return red;
        }

        public float getGreen() {
            return green;
        }

        public float getBlue() {
            return blue;
        }

        public void setRed(float red) {
            this.red = red;
        }

        public void setGreen(float green) {
            this.green = green;
        }

        public void setBlue(float blue) {
            this.blue = blue;
        }
    }

    /**
     * Angles are stored as given, without wrapping, so a yaw of 370 stays 370.
     */
    public static class ComputeCameraAngles extends ViewportEvent {
        private float yaw;
        private float pitch;
        private float roll;

        public ComputeCameraAngles(double partialTick, float yaw, float pitch, float roll) {
            super(partialTick);
            this.yaw = yaw;
            this.pitch = pitch;
            this.roll = roll;
        }

        public float getYaw() {
            return yaw;
        }

        public void setYaw(float yaw) {
            this.yaw = yaw;
        }

        public float getPitch() {
            return pitch;
        }

        public void setPitch(float pitch) {
            this.pitch = pitch;
        }

        public float getRoll() {
            return roll;
        }

        public void setRoll(float roll) {
            this.roll = roll;
        }
    }
}
