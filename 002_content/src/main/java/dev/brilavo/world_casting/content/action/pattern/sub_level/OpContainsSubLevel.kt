/*
 * Hex action that reads one vector iota, finds the block entity at that position in the caster's
 * world, and returns a single boolean iota with the deconstructor's hasSubLevel result.
 */
package dev.brilavo.world_casting.content.action.pattern.sub_level

import at.petrak.hexcasting.api.casting.castables.ConstMediaAction
import at.petrak.hexcasting.api.casting.eval.CastingEnvironment
import at.petrak.hexcasting.api.casting.getVec3
import at.petrak.hexcasting.api.casting.iota.BooleanIota
import at.petrak.hexcasting.api.casting.iota.Iota

import dev.brilavo.world_casting.content.block.deconstructor.DeconstructorBlockEntity

import net.minecraft.class_2338

class OpContainsSubLevel : ConstMediaAction {
    override val argc = 1

    override fun execute(args: List<Iota>, env: CastingEnvironment): List<Iota> {
        val deconstructorPosition = args.getVec3(0, argc)
        val deconstructorBlockPosition = class_2338.method_49638(deconstructorPosition)

        val blockEntity = env.world.method_8321(deconstructorBlockPosition)

        // An empty position or any other kind of block entity gives false instead of a mishap, so
        // the pattern can safely probe arbitrary positions.
        if (blockEntity !is DeconstructorBlockEntity) {
            return listOf(BooleanIota(false))
        }

        return listOf(BooleanIota(blockEntity.hasSubLevel()))
    }
}
