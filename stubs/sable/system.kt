// Stand-in for Sable: the physics pipeline, which only teleports.
package dev.ryanhcode.sable.sublevel.system

import dev.ryanhcode.sable.sublevel.SubLevel
import net.minecraft.world.level.Level
import org.joml.Quaterniondc
import org.joml.Vector3dc

class SubLevelPhysicsSystem private constructor() {
    val pipeline = Pipeline()

    class Pipeline {
        fun teleport(subLevel: SubLevel, position: Vector3dc, orientation: Quaterniondc) {
            subLevel.pose.position().set(position)
            subLevel.pose.orientation().set(orientation)
        }
    }

    companion object {
        fun get(level: Level) = SubLevelPhysicsSystem()
    }
}
