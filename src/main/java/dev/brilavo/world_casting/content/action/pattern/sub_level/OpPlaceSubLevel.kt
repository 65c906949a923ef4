/*
 * Places one block item from the caster's inventory into a newly allocated sub-level, posed at a
 * given position and rotation, and returns a fragment iota for it. Before allocating anything, it
 * checks that the position is in range, that a block item is available, that the world block at
 * the target is replaceable and that the block has positive mass. It then creates an empty chunk
 * at the plot's center and uses a one-item copy of the stack there. The real item is removed only
 * after a simulated withdrawal succeeds and placement does not fail. Otherwise the sub-level is
 * removed, if one was placed into, and a mishap is thrown.
 */
package dev.brilavo.world_casting.content.action.pattern.sub_level

import at.petrak.hexcasting.api.casting.castables.ConstMediaAction
import at.petrak.hexcasting.api.casting.eval.CastingEnvironment
import at.petrak.hexcasting.api.casting.getVec3
import at.petrak.hexcasting.api.casting.iota.Iota
import at.petrak.hexcasting.api.casting.mishaps.MishapBadBlock
import at.petrak.hexcasting.api.casting.mishaps.MishapBadOffhandItem
import at.petrak.hexcasting.ktxt.UseOnContext
import dev.brilavo.world_casting.content.iota.FragmentIota
import dev.brilavo.world_casting.util.getQuaternion
import dev.ryanhcode.sable.api.sublevel.SubLevelContainer
import dev.ryanhcode.sable.companion.math.JOMLConversion
import dev.ryanhcode.sable.companion.math.Pose3d
import dev.ryanhcode.sable.physics.config.block_properties.PhysicsBlockPropertyHelper
import dev.ryanhcode.sable.sublevel.storage.SubLevelRemovalReason
import net.minecraft.core.BlockPos
import net.minecraft.core.Direction
import net.minecraft.server.level.ServerPlayer
import net.minecraft.world.InteractionResult
import net.minecraft.world.item.BlockItem
import net.minecraft.world.item.ItemStack
import net.minecraft.world.item.context.BlockPlaceContext
import net.minecraft.world.phys.BlockHitResult
import net.minecraft.world.phys.Vec3

class OpPlaceSubLevel : ConstMediaAction {
    override val argc = 2

    override val mediaCost = 1250L

    override fun execute(args: List<Iota>, env: CastingEnvironment): List<Iota> {
        // Argument 1 is read as the rotation quaternion and argument 0 as the world position.
        val quat = args.getQuaternion(1, argc)
        val pos = args.getVec3(0, argc)
        env.assertPosInRange(BlockPos.containing(pos))

        val clickedPos = BlockPos.containing(pos)
        val hitBlock = Vec3.atCenterOf(clickedPos)

        // This hit result feeds only the replaceability check below: it targets the center of the
        // block containing pos, facing the caster's direction, or north when there is no casting
        // entity.
        var ray = BlockHitResult(hitBlock, env.castingEntity?.direction ?: Direction.NORTH, clickedPos, false)

        val mainStack = env.queryForMatchingStack {
            it.item is BlockItem
        } ?: throw MishapBadOffhandItem.of(ItemStack.EMPTY, "placeable")

        val useOnContext = UseOnContext(env.world, env.castingEntity as? ServerPlayer, env.castingHand, mainStack, ray)
        var stackInvUseContext = BlockPlaceContext(useOnContext)
        //the target position has to be replaceable
        val clickedState = env.world.getBlockState(clickedPos);

        if (!clickedState.canBeReplaced(stackInvUseContext)) throw MishapBadBlock.of(clickedPos, "replaceable")

        // The same query runs again; its result is the stack that is copied, placed and matched
        // when withdrawing.
        val mainHandStack = env.queryForMatchingStack {
            it.item is BlockItem
        }
        if (mainHandStack == null || mainHandStack.isEmpty) throw MishapBadOffhandItem.of(mainHandStack, "placeable")


        // Mass is judged from the block's default state, not from any state the placement context
        // might choose.
        val placedState = ((mainHandStack.item as BlockItem).block).defaultBlockState()
        //block has no physics properties so lets just cancel!
        if (PhysicsBlockPropertyHelper.getMass(env.world, clickedPos, placedState) <= 0) throw MishapBadOffhandItem.of(
            mainHandStack,
            "placeable"
        )

        // Placement runs on this one-item copy, so useOn consuming it leaves the inventory
        // untouched; the real item is withdrawn separately afterwards.
        var spoofedStack = mainHandStack.copy()
        spoofedStack.count = 1

        //create the sub level at the given location with the given rotation
        val container = SubLevelContainer.getContainer(env.world)
        val pose = Pose3d()
        pose.position().set(JOMLConversion.toJOML(pos))
        pose.orientation().set(quat)
        // The new sub-level takes its pose from pos and quat, so the block placed inside it
        // appears at that world position and rotation.
        val subLevel = container!!.allocateNewSubLevel(pose)

        //place the spoofed stack in an empty chunk at the center of the sub level's plot
        val plot = subLevel.plot
        // A fresh empty chunk is made at the plot's center chunk so that the center block targeted
        // below has a chunk to be placed into.
        plot.newEmptyChunk(plot.centerChunk)

        val positionToSpoof = plot.centerBlock

        // The second hit result aims at the plot's center block rather than at the world position,
        // and its context uses the other hand holding the spoofed stack.
        ray = BlockHitResult(positionToSpoof.center, env.castingEntity?.direction ?: Direction.NORTH, positionToSpoof, false)
        stackInvUseContext = BlockPlaceContext(
            UseOnContext(env.world, env.castingEntity as? ServerPlayer, env.otherHand, spoofedStack, ray)
        )

        // With false as the last argument this only tests that one matching item could be
        // withdrawn; nothing is taken yet.
        val placeableStackMatch = env.withdrawItem({
            ItemStack.isSameItemSameComponents(it, mainHandStack)
        }, 1, false)


        if (placeableStackMatch) {
            val interaction = spoofedStack.useOn(stackInvUseContext)

            // A FAIL result discards the sub-level and falls through to the mishap; any other
            // result counts as success.
            if (interaction == InteractionResult.FAIL) {
                container.removeSubLevel(subLevel, SubLevelRemovalReason.REMOVED)
            } else {
                // Only now is one matching item actually taken from the inventory, with true as
                // the last argument.
                env.withdrawItem({
                    ItemStack.isSameItemSameComponents(it, mainHandStack)
                }, 1, true)

                return listOf(FragmentIota(subLevel.uniqueId))
            }
        }


        //the item could not be withdrawn or the placement failed
        throw MishapBadOffhandItem.of(mainHandStack, "placeable")
    }
}
