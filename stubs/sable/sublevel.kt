// Stand-in for Sable: sub-levels and their plots, far off in the same level.
package dev.ryanhcode.sable.sublevel

import dev.ryanhcode.sable.companion.math.Pose3d
import net.minecraft.core.BlockPos
import net.minecraft.world.level.ChunkPos
import net.minecraft.world.level.Level
import java.util.UUID
import kotlin.math.abs

open class SubLevel(val uniqueId: UUID, val plot: LevelPlot, val pose: Pose3d) {
    var name: String? = null
}

class ServerSubLevel(uniqueId: UUID, plot: LevelPlot, pose: Pose3d) : SubLevel(uniqueId, plot, pose)

class LevelPlot(private val level: Level, val centerBlock: BlockPos) {
    val centerChunk get() = ChunkPos(centerBlock.x shr 4, centerBlock.z shr 4)

    // The plain level has no chunks to make.
    fun newEmptyChunk(pos: ChunkPos) {}

    fun contains(pos: BlockPos) = abs(pos.x - centerBlock.x) < SIZE / 2 && abs(pos.z - centerBlock.z) < SIZE / 2

    fun getBlocks() = level.blockStates.filterKeys(::contains)

    companion object {
        const val ORIGIN = 1_000_000
        const val SIZE = 4096
    }
}
