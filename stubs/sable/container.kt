// Stand-in for Sable: a level's sub-levels.
package dev.ryanhcode.sable.api.sublevel

import dev.ryanhcode.sable.companion.math.Pose3d
import dev.ryanhcode.sable.sublevel.LevelPlot
import dev.ryanhcode.sable.sublevel.ServerSubLevel
import dev.ryanhcode.sable.sublevel.SubLevel
import dev.ryanhcode.sable.sublevel.storage.SubLevelRemovalReason
import net.minecraft.core.BlockPos
import net.minecraft.world.level.Level
import java.util.UUID
import java.util.WeakHashMap

class SubLevelContainer private constructor(private val level: Level) {
    private val subLevels = LinkedHashMap<UUID, ServerSubLevel>()
    private var plots = 0

    fun allocateNewSubLevel(pose: Pose3d): ServerSubLevel {
        val plot = LevelPlot(level, BlockPos(LevelPlot.ORIGIN + LevelPlot.SIZE * plots++, 64, LevelPlot.ORIGIN))
        return ServerSubLevel(UUID.randomUUID(), plot, pose).also { subLevels[it.uniqueId] = it }
    }

    fun removeSubLevel(subLevel: SubLevel, reason: SubLevelRemovalReason) {
        subLevels.remove(subLevel.uniqueId)
        level.blockStates.keys.removeIf(subLevel.plot::contains)
        level.blockEntities.keys.removeIf(subLevel.plot::contains)
    }

    fun getSubLevel(uniqueId: UUID): SubLevel? = subLevels[uniqueId]

    fun getAllSubLevels(): Collection<SubLevel> = subLevels.values

    companion object {
        private val containers = WeakHashMap<Level, SubLevelContainer>()

        fun getContainer(level: Level): SubLevelContainer? = containers.getOrPut(level) { SubLevelContainer(level) }
    }
}
