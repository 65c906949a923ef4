/*
 * Creates a new sub-level at a given position and orientation, then places one block from the
 * caster's inventory at its center. execute checks the target position, finds a block item and
 * checks that the world block there is replaceable. It then charges 1250 and returns a Spell.
 * Spell.cast allocates the sub-level, opens its center chunk and places the block. getReturnValue
 * then pushes a fragment for the new sub-level, so it depends on cast having run first.
 */
package dev.brilavo.world_casting.content.action.spell

import at.petrak.hexcasting.api.casting.ParticleSpray
import at.petrak.hexcasting.api.casting.castables.SpellAction
import at.petrak.hexcasting.api.casting.eval.CastingEnvironment
import at.petrak.hexcasting.api.casting.eval.vm.CastingImage
import at.petrak.hexcasting.api.casting.getVec3
import at.petrak.hexcasting.api.casting.iota.Iota
import at.petrak.hexcasting.api.casting.mishaps.MishapBadBlock
import at.petrak.hexcasting.api.casting.mishaps.MishapBadOffhandItem
import at.petrak.hexcasting.ktxt.UseOnContext
import at.petrak.hexcasting.xplat.IXplatAbstractions

import dev.brilavo.world_casting.content.action.RenderedSpellThatReturnsSomething
import dev.brilavo.world_casting.content.iota.FragmentIota
import dev.brilavo.world_casting.util.getQuaternion
import dev.ryanhcode.sable.api.sublevel.SubLevelContainer
import dev.ryanhcode.sable.companion.math.Pose3d
import dev.ryanhcode.sable.sublevel.SubLevel

import net.minecraft.core.BlockPos
import net.minecraft.core.Direction
import net.minecraft.core.particles.BlockParticleOption
import net.minecraft.core.particles.ParticleTypes
import net.minecraft.server.level.ServerPlayer
import net.minecraft.sounds.SoundSource
import net.minecraft.world.InteractionResult
import net.minecraft.world.item.BlockItem
import net.minecraft.world.item.ItemStack
import net.minecraft.world.item.context.BlockPlaceContext
import net.minecraft.world.phys.BlockHitResult
import net.minecraft.world.phys.Vec3

import org.joml.Quaterniondc

object OpPlaceSubLevel : SpellAction {

	override val argc: Int get() = 2

	override fun execute(args: List<Iota>, env: CastingEnvironment): SpellAction.Result {
		val placePos = args.getVec3(0, argc)
		val orientation = args.getQuaternion(1, argc)

		val blockPos = BlockPos.containing(placePos)
		// The vector is floored to a block, so (1.7, 64.2, -0.5) becomes (1, 64, -1), and the
		// range check uses that block.
		env.assertPosInRangeForEditing(blockPos)

		val castingVec = Vec3.atCenterOf(blockPos)
		// Without a casting entity, the hit face falls back to north.
		val castingDirection = env.castingEntity?.direction ?: Direction.NORTH
		val bhr = BlockHitResult(castingVec, castingDirection, blockPos, false)

		val itemStack = env.queryForMatchingStack { stack -> stack.item is BlockItem }
		if (itemStack != null) {
			val context = UseOnContext(
				env.world, env.castingEntity as? ServerPlayer, env.castingHand,
				itemStack, bhr)
			if (context != null) {
				val fCtx = BlockPlaceContext(context)
				val prevState = env.world.getBlockState(blockPos)

				// Only the block at the target position in the world is tested here, while cast
				// places the block into the sub-level's own plot.
				if (!prevState.canBeReplaced(fCtx)) throw MishapBadBlock.of(blockPos, "replaceable")
				return SpellAction.Result(
					Spell(placePos, orientation),
					1250L,
					listOf(
						ParticleSpray.cloud(
							Vec3.atCenterOf(blockPos),
							1.0
						)
					),
				)
			}
		}

		// This is reached when no block item matched or the placement context could not be built.
		throw MishapBadOffhandItem.of(ItemStack.EMPTY, "placeable")
	}

	private data class Spell(
		val placePos: Vec3,
		val orientation: Quaterniondc,
	) : RenderedSpellThatReturnsSomething {

		/**
		 * Only cast sets this, and getReturnValue reads it, so calling getReturnValue before cast
		 * throws.
		 */
		lateinit var subLevel: SubLevel

		override fun cast(env: CastingEnvironment) {
			val caster = env.castingEntity
			val container = SubLevelContainer.getContainer(env.world)

			val targetPose = Pose3d()
			targetPose.position().set(placePos.x, placePos.y, placePos.z)
			targetPose.orientation().set(orientation)

			// This throws if the world has no sub-level container. From here on the sub-level
			// exists even if placement below is skipped, so a fragment is still returned.
			subLevel = container!!.allocateNewSubLevel(targetPose)

			val plot = subLevel.plot
			// Gives the plot a chunk at its center, so the block placed at centerBlock has a chunk
			// to go into.
			plot.newEmptyChunk(plot.centerChunk)

			val blockPos = plot.centerBlock

			val castingVec = Vec3.atCenterOf(blockPos)
			val castingDirection = caster?.direction ?: Direction.NORTH
			val bhr = BlockHitResult(castingVec, castingDirection, blockPos, false)

			val prevState = env.world.getBlockState(blockPos)

			val placeStack = env.queryForMatchingStack { stack -> stack.item is BlockItem }

			if (placeStack != null) {
				if (!IXplatAbstractions.INSTANCE.isPlacingAllowed(env.world, blockPos, placeStack, caster as? ServerPlayer)) return

				if (!placeStack.isEmpty) {
					val copy = placeStack.copy()
					// Placement uses a one-item copy, and the real stack only shrinks through
					// withdrawItem below.
					copy.count = 1

					val context = UseOnContext(
						env.world, caster as? ServerPlayer, env.otherHand,
						copy, bhr
					)
					val fCtx = BlockPlaceContext(context)

					// With false, withdrawItem only checks that one matching item can be taken and
					// does not remove it.
					if (prevState.canBeReplaced(fCtx) && env.withdrawItem(
							{ stack -> ItemStack.isSameItemSameComponents(stack, placeStack) },
							1,
							false
						)
					) {
						val res = copy.useOn(fCtx)
						// Any result other than FAIL counts as placed, and only then is the item
						// actually removed.
						if (res != InteractionResult.FAIL) {
							env.withdrawItem(
								{ stack -> ItemStack.isSameItemSameComponents(stack, placeStack) },
								1,
								true
							)
							env.world.playSound(
								caster as? ServerPlayer,
								blockPos.x.toDouble(),
								blockPos.y.toDouble(),
								blockPos.z.toDouble(),
								prevState.soundType.placeSound,
								SoundSource.BLOCKS,
								1f,
								1f + (Math.random() * 0.5 - 0.25).toFloat()
							)
							env.world.sendParticles(
								BlockParticleOption(ParticleTypes.BLOCK, prevState),
								blockPos.x.toDouble(),
								blockPos.y.toDouble(),
								blockPos.z.toDouble(),
								4,
								0.1,
								0.2,
								0.1,
								0.1
							)
						}
					}
				}
			}
		}

		/**
		 * Returns a single fragment holding the new sub-level's unique id.
		 */
		override fun getReturnValue(env: CastingEnvironment, image: CastingImage): List<Iota> {
			return listOf(FragmentIota(subLevel.uniqueId))
		}
	}
}
