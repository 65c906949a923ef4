/*
 * Spell that puts a sub-level, named by a fragment, into an empty deconstructor. execute only
 * checks and prices the cast: the position must be in range and hold a deconstructor whose
 * hasSubLevel returns false, or it mishaps. The storing itself is left to the cast method of the
 * returned Spell, so a failed check stores nothing.
 */
package dev.brilavo.world_casting.content.action.spell

import at.petrak.hexcasting.api.casting.ParticleSpray
import at.petrak.hexcasting.api.casting.RenderedSpell
import at.petrak.hexcasting.api.casting.castables.SpellAction
import at.petrak.hexcasting.api.casting.eval.CastingEnvironment
import at.petrak.hexcasting.api.casting.getVec3
import at.petrak.hexcasting.api.casting.iota.Iota
import at.petrak.hexcasting.api.casting.mishaps.MishapBadBlock

import dev.brilavo.world_casting.content.block.deconstructor.DeconstructorBlockEntity
import dev.brilavo.world_casting.util.getFragment
import dev.ryanhcode.sable.sublevel.ServerSubLevel
import dev.ryanhcode.sable.sublevel.SubLevel

import net.minecraft.core.BlockPos
import net.minecraft.network.chat.Component

object OpStoreSubLevel : SpellAction{
    override val argc: Int
        get() = 2

    override fun execute(args: List<Iota>, env: CastingEnvironment): SpellAction.Result {
        // Index 0 is the fragment and index 1 is the deconstructor position.
        val vec3 = args.getVec3(1, argc)
        val fragment = args.getFragment(0, argc)
        val pos = BlockPos.containing(vec3)
        env.assertPosInRange(pos)

        val blockEntity = env.world.getBlockEntity(pos)
        // The fragment is resolved before the block checks, so this lookup runs even when the cast
        // then mishaps.
        val subLevel = fragment.getSubLevel(env.world)
        if (blockEntity !is DeconstructorBlockEntity){
            throw MishapBadBlock(pos, Component.literal("deconstructor"))
        }

        if (blockEntity.hasSubLevel()){
            throw MishapBadBlock(pos, Component.literal("empty deconstructor"))
        }
        // Costs 1 unit of media and sprays particles from one block above the deconstructor's
        // bottom centre.
        return SpellAction.Result(Spell(subLevel, blockEntity), 1L, listOf(ParticleSpray(pos.bottomCenter.add(0.0, 1.0, 0.0), pos.above(2).center.normalize(), 0.0, .1)))
    }

    /**
     * Keeps the sub-level and block entity found in execute, so cast acts on those objects and
     * does not look the position up again.
     */
    private data class Spell(val subLevel: SubLevel, val deconstructor: DeconstructorBlockEntity) : RenderedSpell{
        override fun cast(env: CastingEnvironment) {
            deconstructor.storeSubLevel(subLevel as ServerSubLevel)
        }
    }
}
