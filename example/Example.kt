// The host's part: starts the mod as the loader does, casts the arguments in a small world, prints the results.
package dev.brilavo.world_casting.example

import at.petrak.hexcasting.api.casting.eval.CastingEnvironment
import at.petrak.hexcasting.api.casting.eval.vm.CastingImage
import at.petrak.hexcasting.api.casting.iota.*
import at.petrak.hexcasting.api.casting.mishaps.Mishap
import at.petrak.hexcasting.ktxt.UseOnContext
import at.petrak.hexcasting.xplat.IXplatAbstractions
import dev.brilavo.world_casting.*
import dev.ryanhcode.sable.api.sublevel.SubLevelContainer
import net.minecraft.core.*
import net.minecraft.core.component.DataComponents
import net.minecraft.core.registries.BuiltInRegistries
import net.minecraft.network.chat.Component
import net.minecraft.server.level.*
import net.minecraft.world.InteractionHand
import net.minecraft.world.item.*
import net.minecraft.world.level.block.Blocks
import net.minecraft.world.phys.*

fun main(args: Array<String>) {
    // Registers the blocks, items and actions that the lookups by id below need.
    WorldCasting.init()
    WorldCastingClient.init()

    val level = ServerLevel()
    // A 17 by 17 stone floor at y 0; flag 2 lacks bit 1, so no neighbours are told while it is
    // laid.
    for (x in -8..8) for (z in -8..8) level.setBlock(BlockPos(x, 0, z), Blocks.STONE.defaultBlockState(), 2)
    // Stands the caster on the floor with 64 stone in the main hand and a name tag called Boat in
    // the off hand, which the tests show place_sub_level and name_sub_level need.
    val caster = ServerPlayer(Vec3(0.5, 1.0, 0.5), Direction.NORTH)
    caster.setItemInHand(InteractionHand.MAIN_HAND, ItemStack(Items.STONE, 64))
    caster.setItemInHand(InteractionHand.OFF_HAND, ItemStack(Items.NAME_TAG).apply { set(DataComponents.CUSTOM_NAME, Component.literal("Boat")) })
    val item = ItemStack(BuiltInRegistries.ITEM.get(WorldCasting.id("deconstructor"))!!)
    // Places a deconstructor at (2, 1, 0), so the vector 2,1,0 can name it in a cast.
    item.useOn(UseOnContext(level, caster, InteractionHand.MAIN_HAND, item, BlockHitResult(Vec3(2.5, 1.5, 0.5), Direction.UP, BlockPos(2, 1, 0), false)))

    val env = CastingEnvironment(level, caster)
    var image = CastingImage()
    try {
        for (arg in args) {
            // Parts that are not numbers become NaN: "0,3,-3" pushes a vector, "0,0,0.6,0.8" a
            // four-number list, "2" a number, and "place_sub_level", read as [NaN], runs as an
            // action.
            val n = arg.split(',').map { it.toDoubleOrNull() ?: Double.NaN }
            image = if (n.any { it.isNaN() }) {
                // An unknown name throws IllegalStateException, which the Mishap handler below
                // does not catch.
                IXplatAbstractions.INSTANCE.actionRegistry.get(WorldCasting.id(arg))?.action?.operate(env, image) ?: error("no action $arg")
            } else {
                image.copy(stack = image.stack + when (n.size) {
                    3 -> Vec3Iota(Vec3(n[0], n[1], n[2]))
                    4 -> ListIota(n.map(::DoubleIota))
                    else -> DoubleIota(n[0])
                })
            }
        }
    } catch (mishap: Mishap) {
        // The failing action never returned, so image keeps the stack from before it and later
        // arguments are skipped.
        println("mishap: ${mishap.message}")
    }

    println("stack: ${image.stack}")
    for (subLevel in SubLevelContainer.getContainer(level)!!.getAllSubLevels()) {
        val p = subLevel.pose.position()
        val q = subLevel.pose.orientation()
        println("sub-level ${subLevel.name}: position ${p.x},${p.y},${p.z}; orientation ${q.x},${q.y},${q.z},${q.w}; " +
            "blocks ${subLevel.plot.getBlocks().map { "${it.key.subtract(subLevel.plot.centerBlock)} ${it.value.block}" }}")
    }
}
