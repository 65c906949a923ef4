/*
 * Asks SubLevelUtil to assemble a sub-level around the block that contains a given vector, using a
 * given radius, and returns a fragment iota holding that sub-level's unique id.
 */
package dev.brilavo.world_casting.content.action.pattern.sub_level

import at.petrak.hexcasting.api.casting.castables.ConstMediaAction
import at.petrak.hexcasting.api.casting.eval.CastingEnvironment
import at.petrak.hexcasting.api.casting.getDouble
import at.petrak.hexcasting.api.casting.getVec3
import at.petrak.hexcasting.api.casting.iota.Iota
import dev.brilavo.world_casting.content.iota.FragmentIota
import dev.brilavo.world_casting.util.SubLevelUtil
import net.minecraft.core.BlockPos

class OpAssembleRadius : ConstMediaAction {
    override val argc = 2

    override fun execute(args: List<Iota>, env: CastingEnvironment): List<Iota> {
        val pos = args.getVec3(0);
        val radius = args.getDouble(1);
        val center = BlockPos.containing(pos)
        env.assertPosInRangeForEditing(center)
        // The radius is truncated toward zero by toInt, so 2.9 becomes 2 and -0.5 becomes 0; the
        // range check above covers only the center block.
        val subLevel = SubLevelUtil.assembleRadius(env.world, center, radius.toInt())

        return listOf(FragmentIota(subLevel!!.uniqueId))
    }
}
