// Stand-in for Minecraft 1.20.1 (net.minecraft.world.level.block.state.BlockBehaviour): plain host for running the mod here.
package net.minecraft.world.level.block.state;

import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.material.MapColor;

public abstract class BlockBehaviour {
    protected final Properties properties;

    protected BlockBehaviour(Properties properties) {
        this.properties = properties;
    }

    public Properties properties() {
        return properties;
    }

    public static class Properties {
        public MapColor mapColor = MapColor.NONE;
        public SoundType soundType = SoundType.STONE;
        public float destroyTime;
        public float explosionResistance;
        public boolean hasCollision = true;
        public boolean canOcclude = true;
        public boolean isRandomlyTicking;

        /** of */
        public static Properties m_284310_() {
            return new Properties();
        }

        /** randomTicks */
        public Properties m_60977_() {
            isRandomlyTicking = true;
            return this;
        }

        /** instabreak */
        public Properties m_60966_() {
            return m_60978_(0.0F);
        }

        /** strength */
        public Properties m_60978_(float strength) {
            // A negative strength is kept as explosion resistance here, unlike the game, which
            // clamps resistance to at least zero.
            destroyTime = strength;
            explosionResistance = strength;
            return this;
        }

        /** mapColor */
        public Properties m_284180_(MapColor color) {
            mapColor = color;
            return this;
        }

        /** sound */
        public Properties m_60918_(SoundType sound) {
            soundType = sound;
            return this;
        }

        /** noCollission */
        public Properties m_60910_() {
            hasCollision = false;
            canOcclude = false;
            return this;
        }

        /** noOcclusion */
        public Properties m_60955_() {
            canOcclude = false;
            return this;
        }
    }
}
