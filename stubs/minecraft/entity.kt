// Stand-in for Minecraft: block entities and their types.
package net.minecraft.world.level.block.entity

import net.minecraft.core.BlockPos
import net.minecraft.world.level.Level
import net.minecraft.world.level.block.state.BlockState

open class BlockEntity(val blockPos: BlockPos, state: BlockState) {
    var level: Level? = null
}

/**
 * Takes no valid-block set, unlike Minecraft's.
 */
class BlockEntityType<T : BlockEntity>(private val factory: (BlockPos, BlockState) -> T) {
    fun create(pos: BlockPos, state: BlockState) = factory(pos, state)
}
