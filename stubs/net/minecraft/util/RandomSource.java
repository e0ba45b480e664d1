// Stand-in for Minecraft 1.20.1 (net.minecraft.util.RandomSource): plain host for running the mod here.
package net.minecraft.util;

import java.util.Random;

/**
 * A class over java.util.Random here; the game's RandomSource is an interface.
 */
public class RandomSource {
    private final Random random;

    private RandomSource(Random random) {
        this.random = random;
    }

    public static RandomSource create() {
        return new RandomSource(new Random());
    }

    public static RandomSource create(long seed) {
        return new RandomSource(new Random(seed));
    }

    public void setSeed(long seed) {
        random.setSeed(seed);
    }

    /** Uniform float in [0, 1). */
    public float m_188501_() {
        return random.nextFloat();
    }

    public int nextInt(int bound) {
        return random.nextInt(bound);
    }

    public double nextDouble() {
        return random.nextDouble();
    }

    public boolean nextBoolean() {
        return random.nextBoolean();
    }
}
