// Stand-in for Minecraft: a level of block states and block entities by position.
package net.minecraft.world.level

import net.minecraft.core.BlockPos
import net.minecraft.core.Direction
import net.minecraft.server.level.ServerPlayer
import net.minecraft.sounds.SoundEvent
import net.minecraft.sounds.SoundSource
import net.minecraft.world.level.block.Blocks
import net.minecraft.world.level.block.EntityBlock
import net.minecraft.world.level.block.entity.BlockEntity
import net.minecraft.world.level.block.state.BlockState

interface BlockGetter

data class ChunkPos(val x: Int, val z: Int)

open class Level : BlockGetter {
    internal val blockStates = HashMap<BlockPos, BlockState>()
    internal val blockEntities = HashMap<BlockPos, BlockEntity>()

    fun getBlockState(pos: BlockPos) = blockStates[pos] ?: Blocks.AIR.defaultBlockState()
    fun getBlockEntity(pos: BlockPos) = blockEntities[pos]

    // Flag 1 tells the neighbours.
    fun setBlock(pos: BlockPos, state: BlockState, flags: Int): Boolean {
        val old = getBlockState(pos)
        if (state.isAir) blockStates.remove(pos) else blockStates[pos] = state
        if (old.block != state.block) {
            blockEntities.remove(pos)
            (state.block as? EntityBlock)?.newBlockEntity(pos, state)?.let {
                it.level = this
                blockEntities[pos] = it
            }
        }
        if (flags and 1 != 0) for (direction in Direction.values()) {
            val neighbor = pos.relative(direction)
            getBlockState(neighbor).let { it.block.handleNeighborChanged(it, this, neighbor, state.block, pos, false) }
        }
        // Always true, unlike Minecraft, which returns false when the state is unchanged or the
        // position lies outside the build height.
        return true
    }

    fun playSound(player: ServerPlayer?, x: Double, y: Double, z: Double, sound: SoundEvent, source: SoundSource, volume: Float, pitch: Float) {}
}
