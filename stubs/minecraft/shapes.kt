// Stand-in for Minecraft: shapes as plain boxes.
package net.minecraft.world.phys.shapes

interface CollisionContext

data class VoxelShape(val minX: Double, val minY: Double, val minZ: Double, val maxX: Double, val maxY: Double, val maxZ: Double)

object Shapes {
    /**
     * Builds any box unchecked, unlike Minecraft, which throws when a min exceeds its max.
     */
    @JvmStatic fun box(minX: Double, minY: Double, minZ: Double, maxX: Double, maxY: Double, maxZ: Double) =
        VoxelShape(minX, minY, minZ, maxX, maxY, maxZ)

    fun block() = box(0.0, 0.0, 0.0, 1.0, 1.0, 1.0)
}
