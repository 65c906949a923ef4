// Stand-in for Sable: block mass, one but for air (no physics).
package dev.ryanhcode.sable.physics.config.block_properties

import net.minecraft.core.BlockPos
import net.minecraft.world.level.BlockGetter
import net.minecraft.world.level.block.state.BlockState

object PhysicsBlockPropertyHelper {
    fun getMass(level: BlockGetter, pos: BlockPos, state: BlockState) = if (state.isAir) 0.0 else 1.0
}
