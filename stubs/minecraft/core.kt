// Stand-in for Minecraft: positions, directions, holders, registries.
package net.minecraft.core

import net.minecraft.resources.ResourceLocation
import net.minecraft.world.phys.Vec3
import kotlin.math.floor

data class BlockPos(val x: Int, val y: Int, val z: Int) {
    val center get() = Vec3.atCenterOf(this)
    val bottomCenter get() = Vec3(x + 0.5, y.toDouble(), z + 0.5)

    fun above(distance: Int) = BlockPos(x, y + distance, z)
    fun relative(direction: Direction) = BlockPos(x + direction.stepX, y + direction.stepY, z + direction.stepZ)
    fun offset(other: BlockPos) = BlockPos(x + other.x, y + other.y, z + other.z)
    fun subtract(other: BlockPos) = BlockPos(x - other.x, y - other.y, z - other.z)

    companion object {
        fun containing(vec: Vec3) = BlockPos(floor(vec.x).toInt(), floor(vec.y).toInt(), floor(vec.z).toInt())
    }
}

enum class Direction(val stepX: Int, val stepY: Int, val stepZ: Int) {
    DOWN(0, -1, 0), UP(0, 1, 0), NORTH(0, 0, -1), SOUTH(0, 0, 1), WEST(-1, 0, 0), EAST(1, 0, 0);

    val axis get() = if (stepX != 0) Axis.X else if (stepY != 0) Axis.Y else Axis.Z

    enum class Axis { X, Y, Z }
}

class Holder<T>(private val held: T) {
    fun value() = held
}

class Registry<T> {
    private val entries = LinkedHashMap<ResourceLocation, T>()

    /**
     * A repeated id silently overwrites the entry here, while Minecraft's registry throws on a
     * duplicate key.
     */
    fun <V : T> register(id: ResourceLocation, value: V) = Holder(value).also { entries[id] = value }

    fun get(id: ResourceLocation) = entries[id]
    fun getKey(value: T) = entries.entries.firstOrNull { it.value == value }?.key
}
