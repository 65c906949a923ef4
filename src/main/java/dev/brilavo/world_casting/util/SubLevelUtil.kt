/*
 * Builds the sub-level before touching the world: its pose sits at the center block's integer
 * corner, and the plot's center chunk is created empty before any block is copied into it.
 */
package dev.brilavo.world_casting.util

import dev.ryanhcode.sable.api.sublevel.SubLevelContainer
import dev.ryanhcode.sable.companion.math.Pose3d
import dev.ryanhcode.sable.sublevel.SubLevel

import net.minecraft.core.BlockPos
import net.minecraft.world.level.Level
import net.minecraft.world.level.block.Blocks

object SubLevelUtil {
    // The blocks within the radius move into a new sub-level posed at the center, at the same offsets from its plot's center.
    fun assembleRadius(level: Level, center: BlockPos, radius: Int): SubLevel {
        val pose = Pose3d()
        pose.position().set(center.x.toDouble(), center.y.toDouble(), center.z.toDouble())
        val subLevel = SubLevelContainer.getContainer(level)!!.allocateNewSubLevel(pose)
        val plot = subLevel.plot
        plot.newEmptyChunk(plot.centerChunk)

        for (x in -radius..radius) for (y in -radius..radius) for (z in -radius..radius) {
            // Radius 2 keeps offset (1, 1, 1), as 3 ≤ 4, and drops (2, 1, 0), as 5 > 4; radius 0
            // keeps only the center, and a negative radius gives empty ranges and so an empty
            // sub-level.
            if (x * x + y * y + z * z > radius * radius) continue
            val offset = BlockPos(x, y, z)
            val pos = center.offset(offset)
            val state = level.getBlockState(pos)
            if (state.isAir) continue
            level.setBlock(plot.centerBlock.offset(offset), state, 3)
            level.setBlock(pos, Blocks.AIR.defaultBlockState(), 3)
        }
        return subLevel
    }
}
