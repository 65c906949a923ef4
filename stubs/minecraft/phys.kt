// Stand-in for Minecraft: vectors and hit results.
package net.minecraft.world.phys

import net.minecraft.core.BlockPos
import net.minecraft.core.Direction
import kotlin.math.sqrt

data class Vec3(val x: Double, val y: Double, val z: Double) {
    fun add(dx: Double, dy: Double, dz: Double) = Vec3(x + dx, y + dy, z + dz)
    fun length() = sqrt(x * x + y * y + z * z)
    /**
     * A zero vector gives NaN here, where Minecraft returns the zero vector.
     */
    fun normalize() = length().let { Vec3(x / it, y / it, z / it) }
    fun distanceTo(other: Vec3) = Vec3(x - other.x, y - other.y, z - other.z).length()

    companion object {
        fun atCenterOf(pos: BlockPos) = Vec3(pos.x + 0.5, pos.y + 0.5, pos.z + 0.5)
    }
}

class BlockHitResult(val location: Vec3, val direction: Direction, val blockPos: BlockPos, val inside: Boolean)
