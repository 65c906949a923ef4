// Stand-in for Sable: poses and JOML conversion.
package dev.ryanhcode.sable.companion.math

import net.minecraft.world.phys.Vec3
import org.joml.Quaterniond
import org.joml.Vector3d

class Pose3d {
    private val position = Vector3d()
    private val orientation = Quaterniond()

    fun position() = position
    fun orientation() = orientation
}

object JOMLConversion {
    fun toJOML(vec: Vec3) = Vector3d(vec.x, vec.y, vec.z)
}
