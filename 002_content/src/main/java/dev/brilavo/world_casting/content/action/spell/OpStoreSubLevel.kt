/*
 * Stores an existing sub-level into an empty deconstructor. It takes a fragment (index 0) and a
 * deconstructor position (index 1). execute resolves the fragment and checks the position's range,
 * that the block entity is a deconstructor, and that it holds nothing. It then returns a Spell
 * with a media cost of 1 and one particle spray. The actual storing happens later, when the
 * spell's cast runs.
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

import net.minecraft.class_2338
import net.minecraft.class_2561

object OpStoreSubLevel : SpellAction {
    override val argc = 2

    override fun execute(args: List<Iota>, env: CastingEnvironment): SpellAction.Result {
        val deconstructorPosition = args.getVec3(1, argc)
        val deconstructorBlockPosition = class_2338.method_49638(deconstructorPosition)
        env.assertPosInRange(deconstructorBlockPosition)
        val blockEntity = env.world.method_8321(deconstructorBlockPosition)

        // The fragment is resolved against the current world before the block checks, so it is
        // looked up even when the block turns out to be invalid.
        val subLevel = args.getFragment(0, argc).getSubLevel(env.world)

        if (blockEntity !is DeconstructorBlockEntity) {
            throw MishapBadBlock(deconstructorBlockPosition, class_2561.method_43470("deconstructor"))
        }

        // The inverse of the recall check: a deconstructor that already holds a sub-level mishaps
        // instead of being overwritten.
        if (blockEntity.hasSubLevel()) {
            throw MishapBadBlock(deconstructorBlockPosition, class_2561.method_43470("empty deconstructor"))
        }

        val spell = Spell(subLevel!!, blockEntity)

        // The spray starts one block above a point derived from the deconstructor position. It has
        // zero spread and a 0.1 fraction.
        val particleOrigin = deconstructorBlockPosition.method_61082().method_1031(0.0, 1.0, 0.0)
        val rayDirection = deconstructorBlockPosition.method_10086(2).method_46558().method_1029()
        val particles = ParticleSpray(particleOrigin, rayDirection, 0.0, 0.1)

        return SpellAction.Result(spell, 1, listOf(particles))
    }

    /**
     * Carries the sub-level and the deconstructor found in execute, so cast acts on exactly what
     * was validated.
     */
    private data class Spell(
        val subLevel: SubLevel,
        val deconstructor: DeconstructorBlockEntity
    ) : RenderedSpell {
        override fun cast(env: CastingEnvironment) {
            // The cast to ServerSubLevel throws if the fragment resolved to any other SubLevel
            // type.
            deconstructor.storeSubLevel(subLevel as ServerSubLevel)
        }
    }
}
