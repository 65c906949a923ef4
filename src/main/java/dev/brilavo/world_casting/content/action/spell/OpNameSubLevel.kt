/*
 * Renames the sub-level that a fragment argument points to, using the custom name on the name tag
 * in the caster's other hand. execute checks the item and looks up the sub-level. The returned
 * Spell applies the name when it is cast, at a cost of 1.
 */
package dev.brilavo.world_casting.content.action.spell

import at.petrak.hexcasting.api.casting.ParticleSpray
import at.petrak.hexcasting.api.casting.RenderedSpell
import at.petrak.hexcasting.api.casting.castables.SpellAction
import at.petrak.hexcasting.api.casting.eval.CastingEnvironment
import at.petrak.hexcasting.api.casting.iota.Iota
import at.petrak.hexcasting.api.casting.mishaps.MishapBadOffhandItem

import dev.brilavo.world_casting.util.getFragment
import dev.ryanhcode.sable.sublevel.SubLevel

import net.minecraft.core.component.DataComponents
import net.minecraft.network.chat.Component
import net.minecraft.world.item.Items

object OpNameSubLevel : SpellAction {

	override val argc: Int get() = 1

	override fun execute(args: List<Iota>, env: CastingEnvironment): SpellAction.Result {
		val fragment = args.getFragment(0, argc)

		// This runs only when the particle spray is built, which is after the checks below have
		// confirmed there is a casting entity.
		val castingEntityPos by lazy { env.castingEntity!!.blockPosition() }

		val offhandItem = env.castingEntity?.getItemInHand(env.otherHand)
		if (offhandItem == null || !offhandItem.`is`(Items.NAME_TAG) || !offhandItem.has(DataComponents.CUSTOM_NAME)) {
			throw MishapBadOffhandItem(offhandItem, Component.literal("named name tag"))
		}

		val name = offhandItem.get(DataComponents.CUSTOM_NAME)!!

		// The sub-level is resolved now, and only the rename waits for cast.
		val spell = Spell(fragment.getSubLevel(env.world), name.string)
		return SpellAction.Result(
			spell,
			1L,
			listOf(ParticleSpray(
				castingEntityPos.bottomCenter.add(0.0, 1.0, 0.0),
				castingEntityPos.above(2).center.normalize(),
				0.0,
				0.1,
			))
		)
	}

	
	private data class Spell(
		val subLevel: SubLevel,
		val name: String,
	) : RenderedSpell {
		override fun cast(env: CastingEnvironment) {
			subLevel.name = name
		}
	}
}
