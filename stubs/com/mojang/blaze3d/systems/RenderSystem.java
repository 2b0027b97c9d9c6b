// Stand-in for Mojang's RenderSystem, written from the mod's calls; nothing is drawn, but the shader colours and
// the projection the next draws would use are kept.
package com.mojang.blaze3d.systems;

import org.joml.Matrix4f;

public final class RenderSystem {
    private static final float[] shaderColor = {1.0F, 1.0F, 1.0F, 1.0F};
    private static final float[] shaderFogColor = {0.0F, 0.0F, 0.0F, 1.0F};
    private static Matrix4f projectionMatrix = new Matrix4f();

    public static void enableBlend() {}

    public static void defaultBlendFunc() {}

    public static void setShaderColor(float r, float g, float b, float a) {
        shaderColor[0] = r;
        shaderColor[1] = g;
        shaderColor[2] = b;
        shaderColor[3] = a;
    }

    public static float[] getShaderColor() { return shaderColor; }

    public static void setShaderFogColor(float r, float g, float b) {
        shaderFogColor[0] = r;
        shaderFogColor[1] = g;
        shaderFogColor[2] = b;
    }

    public static float[] getShaderFogColor() { return shaderFogColor; }

    public static void setProjectionMatrix(Matrix4f matrix) { projectionMatrix = new Matrix4f(matrix); }

    public static Matrix4f getProjectionMatrix() { return projectionMatrix; }
}
