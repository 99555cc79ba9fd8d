package com.mojang.blaze3d.vertex;

import java.util.ArrayDeque;
import java.util.Deque;
import java.util.List;

import org.joml.Matrix4f;
import org.joml.Quaternionf;

/**
 * Stand-in for the game's matrix stack, over JOML.
 */
public class PoseStack {
    /**
     * Holds position matrices only; the game's stack also keeps normal matrices.
     */
    private final Deque<Matrix4f> stack = new ArrayDeque<>(List.of(new Matrix4f()));

    public void pushPose() { stack.push(new Matrix4f(stack.peek())); }

    public void popPose() { stack.pop(); }

    public Matrix4f matrix() { return stack.peek(); }

    public void translate(float x, float y, float z) { matrix().translate(x, y, z); }

    public void scale(float x, float y, float z) { matrix().scale(x, y, z); }

    public void rotateAround(Quaternionf rotation, float x, float y, float z) { matrix().rotateAround(rotation, x, y, z); }
}
