/*
 * Keeps one sub-level inside the deconstructor while it is out of the world. storeSubLevel saves
 * the plot's blocks by offset from its center, and its name, removes it, and sets the block
 * active; createSubLevel allocates a new sub-level at a default pose, rebuilds the blocks at the
 * same offsets around the new center, restores the name, clears both fields and sets the block
 * inactive. createSubLevel needs a stored sub-level (blocks!! throws otherwise), as hasSubLevel
 * reports.
 */
package dev.brilavo.world_casting.content.block.deconstructor

import dev.ryanhcode.sable.api.sublevel.SubLevelContainer
import dev.ryanhcode.sable.companion.math.Pose3d
import dev.ryanhcode.sable.sublevel.ServerSubLevel
import dev.ryanhcode.sable.sublevel.storage.SubLevelRemovalReason

import net.minecraft.core.BlockPos
import net.minecraft.world.level.block.state.BlockState

import net.minecraft.world.level.block.entity.BlockEntity

class DeconstructorBlockEntity(pos: BlockPos, state: BlockState) : BlockEntity(pos, state) {
    private var blocks: Map<BlockPos, BlockState>? = null
    private var name: String? = null

    fun hasSubLevel() = blocks != null

    fun storeSubLevel(subLevel: ServerSubLevel) {
        val center = subLevel.plot.centerBlock
        blocks = subLevel.plot.getBlocks().mapKeys { it.key.subtract(center) }
        name = subLevel.name
        SubLevelContainer.getContainer(level!!)!!.removeSubLevel(subLevel, SubLevelRemovalReason.REMOVED)
        setActive(true)
    }

    fun createSubLevel(): ServerSubLevel {
        val level = level!!
        val subLevel = SubLevelContainer.getContainer(level)!!.allocateNewSubLevel(Pose3d())
        val plot = subLevel.plot
        plot.newEmptyChunk(plot.centerChunk)
        blocks!!.forEach { (offset, state) -> level.setBlock(plot.centerBlock.offset(offset), state, 3) }
        subLevel.name = name
        blocks = null
        name = null
        setActive(false)
        return subLevel
    }

    private fun setActive(active: Boolean) {
        level!!.setBlock(blockPos, level!!.getBlockState(blockPos).setValue(DeconstructorBlock.ACTIVE, active), 3)
    }
}
