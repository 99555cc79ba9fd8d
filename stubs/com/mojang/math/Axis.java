package com.mojang.math;

import org.joml.Quaternionf;

/**
 * Stand-in for the game's rotation axes.
 */
@FunctionalInterface
public interface Axis {
    /**
     * Only ZP here, while the game defines six axes.
     */
    Axis ZP = radians -> new Quaternionf().rotationZ(radians);

    Quaternionf rotation(float radians);

    default Quaternionf rotationDegrees(float degrees) { return rotation((float) Math.toRadians(degrees)); }
}
