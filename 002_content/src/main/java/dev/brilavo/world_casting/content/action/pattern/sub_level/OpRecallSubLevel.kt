/*
 * Recalls the sub-level held by a deconstructor and places it in the world, taking three
 * arguments: the deconstructor position (index 0), a spawn position (index 1) and an orientation
 * quaternion (index 2). Both positions are range-checked first. The target block must then be a
 * deconstructor that currently holds a sub-level. The recreated sub-level is teleported through
 * the world's physics pipeline, and a fragment iota naming it is returned.
 */
package dev.brilavo.world_casting.content.action.pattern.sub_level

import at.petrak.hexcasting.api.casting.castables.ConstMediaAction
import at.petrak.hexcasting.api.casting.eval.CastingEnvironment
import at.petrak.hexcasting.api.casting.getVec3
import at.petrak.hexcasting.api.casting.iota.Iota
import at.petrak.hexcasting.api.casting.mishaps.MishapBadBlock

import dev.brilavo.world_casting.content.block.deconstructor.DeconstructorBlockEntity
import dev.brilavo.world_casting.content.iota.FragmentIota
import dev.brilavo.world_casting.util.getQuaternion
import dev.ryanhcode.sable.companion.math.JOMLConversion
import dev.ryanhcode.sable.companion.math.Pose3d
import dev.ryanhcode.sable.sublevel.system.SubLevelPhysicsSystem

import net.minecraft.class_2338
import net.minecraft.class_2561

class OpRecallSubLevel : ConstMediaAction {
    override val argc = 3

    override fun execute(args: List<Iota>, env: CastingEnvironment): List<Iota> {
        val orientation = args.getQuaternion(2, argc)
        val spawnPosition = args.getVec3(1, argc)

        val deconstructorPosition = args.getVec3(0, argc)
        val deconstructorBlockPosition = class_2338.method_49638(deconstructorPosition)
        // Both range checks run before the world is read, so an out-of-range position mishaps
        // before any block lookup.
        env.assertPosInRange(deconstructorBlockPosition)
        env.assertPosInRange(class_2338.method_49638(spawnPosition))

        val blockEntity = env.world.method_8321(deconstructorBlockPosition)

        if (blockEntity !is DeconstructorBlockEntity) {
            throw MishapBadBlock(deconstructorBlockPosition, class_2561.method_43470("deconstructor"))
        }

        // Recall needs something stored; an empty deconstructor mishaps here instead of creating
        // nothing.
        if (!blockEntity.hasSubLevel()) {
            throw MishapBadBlock(deconstructorBlockPosition, class_2561.method_43470("non empty deconstructor"))
        }

        val newPose = Pose3d()
        newPose.position().set(JOMLConversion.toJOML(spawnPosition))
        val subLevel = blockEntity.createSubLevel()

        // Move the recreated sub-level to the requested position and orientation
        val physicsSystem = SubLevelPhysicsSystem.get(env.world)
        physicsSystem.pipeline.teleport(subLevel, JOMLConversion.toJOML(spawnPosition), orientation)

        // The three consumed arguments are replaced by one fragment holding the new sub-level's
        // unique id, so later patterns can refer to it.
        return listOf(
            FragmentIota(subLevel!!.uniqueId)
        )
    }
}
