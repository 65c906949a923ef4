// Stand-in for Minecraft: particles (the level ignores them).
package net.minecraft.core.particles

import net.minecraft.world.level.block.state.BlockState

interface ParticleOptions

class ParticleType

object ParticleTypes {
    val BLOCK = ParticleType()
}

class BlockParticleOption(val type: ParticleType, val state: BlockState) : ParticleOptions
