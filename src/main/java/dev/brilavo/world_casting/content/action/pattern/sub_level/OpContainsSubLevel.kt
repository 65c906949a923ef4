/*
 * Pattern that reads one vector and pushes true only when the block containing that point is a
 * deconstructor whose hasSubLevel returns true.
 */
package dev.brilavo.world_casting.content.action.pattern.sub_level

import at.petrak.hexcasting.api.casting.castables.ConstMediaAction
import at.petrak.hexcasting.api.casting.eval.CastingEnvironment
import at.petrak.hexcasting.api.casting.getVec3
import at.petrak.hexcasting.api.casting.iota.BooleanIota
import at.petrak.hexcasting.api.casting.iota.Iota

import dev.brilavo.world_casting.content.block.deconstructor.DeconstructorBlockEntity

import net.minecraft.core.BlockPos

class OpContainsSubLevel : ConstMediaAction {
    override val argc = 1

    override fun execute(args: List<Iota>, env: CastingEnvironment): List<Iota> {
        val vec3 = args.getVec3(0, argc)
        // containing floors each axis, so (1.7, 64.2, -0.5) selects block (1, 64, -1).
        val pos = BlockPos.containing(vec3)

        val blockEntity = env.world.getBlockEntity(pos)
        // Any other block, or air, pushes false instead of causing a mishap.
        if (blockEntity !is DeconstructorBlockEntity) return listOf(BooleanIota(false))

        return listOf(BooleanIota(blockEntity.hasSubLevel()))
    }
}
