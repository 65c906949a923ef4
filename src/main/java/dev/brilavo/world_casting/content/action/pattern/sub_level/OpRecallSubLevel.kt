/*
 * Pattern that takes a deconstructor position, a target position and a rotation. It rebuilds the
 * sub-level held by the deconstructor, teleports it to the target with that rotation, and pushes a
 * fragment naming it. Both positions must be within the caster's range. The block must also be a
 * deconstructor whose hasSubLevel returns true, or the cast mishaps before anything is created.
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
import dev.ryanhcode.sable.sublevel.system.SubLevelPhysicsSystem

import net.minecraft.core.BlockPos
import net.minecraft.network.chat.Component

class OpRecallSubLevel : ConstMediaAction {
    override val argc: Int
        get() = 3

    override fun execute(args: List<Iota>, env: CastingEnvironment): List<Iota> {
        // Arguments are read by index, with 0 the first one pushed: deconstructor position, then
        // target, then rotation.
        val q = args.getQuaternion(2, argc)
        val vec3 = args.getVec3(1, argc)
        val deconstructorPos = args.getVec3(0, argc)
        val pos = BlockPos.containing(deconstructorPos)
        env.assertPosInRange(pos)
        env.assertPosInRange(BlockPos.containing(vec3))

        val blockEntity = env.world.getBlockEntity(pos)
        if (blockEntity !is DeconstructorBlockEntity){
            throw MishapBadBlock(pos, Component.literal("deconstructor"))
        }

        if (!blockEntity.hasSubLevel()){
            throw MishapBadBlock(pos, Component.literal("non empty deconstructor"))
        }

        // createSubLevel runs only after every check has passed, so a mishap never creates a
        // sub-level.
        val subLevel = blockEntity.createSubLevel()
        SubLevelPhysicsSystem.get(env.world)
            .pipeline
            .teleport(subLevel, JOMLConversion.toJOML(vec3), q)
        // The fragment holds only the new sub-level's unique id.
        return listOf(FragmentIota(subLevel.uniqueId))
    }
}
