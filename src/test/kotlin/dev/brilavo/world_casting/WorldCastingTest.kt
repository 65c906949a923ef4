/*
 * Checks the mod end to end on a small level: JUnit makes a fresh instance per test, so each test
 * gets its own level with a 9 by 9 stone floor at y 0, a caster at (0.5, 1, 0.5) holding 64 stone,
 * and a run of init. The helpers place an item by using it on a position and face, cast a
 * registered action on a given stack and return the resulting stack, and resolve a fragment to its
 * sub-level.
 */
package dev.brilavo.world_casting

import at.petrak.hexcasting.api.casting.eval.CastingEnvironment
import at.petrak.hexcasting.api.casting.eval.vm.CastingImage
import at.petrak.hexcasting.api.casting.iota.*
import at.petrak.hexcasting.api.casting.mishaps.*
import at.petrak.hexcasting.ktxt.UseOnContext
import at.petrak.hexcasting.xplat.IXplatAbstractions
import dev.brilavo.world_casting.content.block.FrameBlock
import dev.brilavo.world_casting.content.block.deconstructor.*
import dev.brilavo.world_casting.content.iota.FragmentIota
import dev.brilavo.world_casting.index.WorldCastingBlockEntityTypes
import net.minecraft.core.*
import net.minecraft.core.component.DataComponents
import net.minecraft.core.registries.BuiltInRegistries
import net.minecraft.network.chat.Component
import net.minecraft.server.level.*
import net.minecraft.world.InteractionHand
import net.minecraft.world.item.*
import net.minecraft.world.level.block.Blocks
import net.minecraft.world.phys.*
import org.joml.*
import org.junit.jupiter.api.Assertions.*
import org.junit.jupiter.api.Test
import org.junit.jupiter.api.assertThrows
import java.util.UUID

class WorldCastingTest {
    private val level = ServerLevel()
    private val caster = ServerPlayer(Vec3(0.5, 1.0, 0.5), Direction.NORTH)
    /**
     * x, y, z, w = 0, 0, 0.6, 0.8: a unit quaternion, as 0.36 + 0.64 = 1, turning about the z axis
     * by 2·atan(0.75), about 73.7 degrees.
     */
    private val turn = ListIota(listOf(0.0, 0.0, 0.6, 0.8).map(::DoubleIota))
    private val deconstructor = vec(2.0, 1.0, 0.0)
    private val floor = vec(0.0, 0.0, 0.0)

    init {
        WorldCasting.init()
        for (x in -4..4) for (z in -4..4) level.setBlock(BlockPos(x, 0, z), Blocks.STONE.defaultBlockState(), 2)
        caster.setItemInHand(InteractionHand.MAIN_HAND, ItemStack(Items.STONE, 64))
    }

    private fun vec(x: Double, y: Double, z: Double) = Vec3Iota(Vec3(x, y, z))

    private fun place(name: String, pos: BlockPos, face: Direction) {
        val stack = ItemStack(BuiltInRegistries.ITEM.get(WorldCasting.id(name))!!)
        // The hit position is the target itself; the tests expect the block at pos, not next to
        // it.
        stack.useOn(UseOnContext(level, caster, InteractionHand.MAIN_HAND, stack, BlockHitResult(Vec3.atCenterOf(pos), face, pos, false)))
    }

    private fun cast(name: String, vararg args: Iota) = IXplatAbstractions.INSTANCE.actionRegistry.get(WorldCasting.id(name))!!
        .action.operate(CastingEnvironment(level, caster), CastingImage(args.toList())).stack

    /**
     * single() also checks that the spell left exactly one iota, the new fragment.
     */
    private fun placeSubLevel() = cast("place_sub_level", vec(0.0, 3.0, -3.0), turn).single()

    private fun subLevel(fragment: Iota) = (fragment as FragmentIota).getSubLevel(level)

    private fun active() = level.getBlockState(BlockPos(2, 1, 0)).getValue(DeconstructorBlock.ACTIVE)

    @Test
    fun `init registers the blocks with their items, the block entity type and the six actions`() {
        for (name in listOf("frame", "deconstructor"))
            assertEquals(BuiltInRegistries.BLOCK.get(WorldCasting.id(name)), (BuiltInRegistries.ITEM.get(WorldCasting.id(name)) as BlockItem).block)
        assertEquals(WorldCastingBlockEntityTypes.DECONSTRUCTOR.value(), BuiltInRegistries.BLOCK_ENTITY_TYPE.get(WorldCasting.id("deconstructor")))
        for (name in listOf("contains_sub_level", "recall_sub_level", "assemble_radius", "place_sub_level", "name_sub_level", "store_sub_level"))
            assertNotNull(IXplatAbstractions.INSTANCE.actionRegistry.get(WorldCasting.id(name)), name)
    }

    @Test
    fun `a frame that a frame on another axis points straight at is a corner, whichever is placed first`() {
        val pillar = BlockPos(0, 1, 0)
        val beam = BlockPos(1, 1, 0)
        // Both orders run in one test, and each pass clears both frames so the second starts from
        // empty air; the beam sits one step along x from the pillar.
        for (order in listOf(listOf(pillar, beam), listOf(beam, pillar))) {
            order.forEach { place("frame", it, if (it == pillar) Direction.UP else Direction.EAST) }
            assertTrue(level.getBlockState(pillar).getValue(FrameBlock.CORNER))
            assertFalse(level.getBlockState(beam).getValue(FrameBlock.CORNER))
            order.forEach { level.setBlock(it, Blocks.AIR.defaultBlockState(), 3) }
        }
    }

    @Test
    fun `a deconstructor placed from its item is inactive and holds its block entity`() {
        // Clicking face UP at (2, 1, 0) puts the block at (2, 1, 0), the position the
        // deconstructor vector names.
        place("deconstructor", BlockPos(2, 1, 0), Direction.UP)
        assertFalse(active())
        assertTrue(level.getBlockEntity(BlockPos(2, 1, 0)) is DeconstructorBlockEntity)
    }

    @Test
    fun `place_sub_level makes a sub-level at the pose holding one of the caster's blocks`() {
        val subLevel = subLevel(placeSubLevel())
        assertEquals(Vector3d(0.0, 3.0, -3.0), subLevel.pose.position())
        assertEquals(Quaterniond(0.0, 0.0, 0.6, 0.8), subLevel.pose.orientation())
        assertEquals(Blocks.STONE, level.getBlockState(subLevel.plot.centerBlock).block)
        assertEquals(63, caster.getItemInHand(InteractionHand.MAIN_HAND).count)
    }

    @Test
    fun `a named sub-level is stored in the deconstructor, then recalled with its blocks and name at a new pose`() {
        place("deconstructor", BlockPos(2, 1, 0), Direction.UP)
        val fragment = placeSubLevel()
        val oldCenter = subLevel(fragment).plot.centerBlock
        // The tag in the off hand supplies the name Boat that the recalled sub-level must carry.
        caster.setItemInHand(InteractionHand.OFF_HAND, ItemStack(Items.NAME_TAG).apply { set(DataComponents.CUSTOM_NAME, Component.literal("Boat")) })
        cast("name_sub_level", fragment)

        cast("store_sub_level", fragment, deconstructor)
        assertTrue(level.getBlockState(oldCenter).isAir)
        // contains_sub_level turns true while the sub-level is stored and false after recall, in
        // step with the block's active state.
        assertEquals(listOf(BooleanIota(true)), cast("contains_sub_level", deconstructor))
        assertTrue(active())

        val recalled = subLevel(cast("recall_sub_level", deconstructor, vec(5.0, 2.0, 5.0), turn).single())
        assertEquals("Boat", recalled.name)
        assertEquals(Blocks.STONE, level.getBlockState(recalled.plot.centerBlock).block)
        assertEquals(Vector3d(5.0, 2.0, 5.0), recalled.pose.position())
        assertEquals(Quaterniond(0.0, 0.0, 0.6, 0.8), recalled.pose.orientation())
        assertEquals(listOf(BooleanIota(false)), cast("contains_sub_level", deconstructor))
        assertFalse(active())
    }

    @Test
    fun `each mishap stays as the code throws it`() {
        place("deconstructor", BlockPos(2, 1, 0), Direction.UP)
        // Each line expects one mishap kind: placing where the stone floor is, a vector where a
        // quaternion belongs, naming with no tag in the off hand, and a vector where a fragment
        // belongs.
        assertThrows<MishapBadBlock> { cast("place_sub_level", floor, turn) }
        assertThrows<MishapInvalidIota> { cast("place_sub_level", vec(0.0, 3.0, -3.0), floor) }
        assertThrows<MishapBadOffhandItem> { cast("name_sub_level", placeSubLevel()) }
        assertThrows<MishapInvalidIota> { cast("name_sub_level", floor) }
        // A random UUID names no sub-level, so resolving the fragment fails.
        assertThrows<MishapInvalidIota> { cast("store_sub_level", FragmentIota(UUID.randomUUID()), deconstructor) }
        // Recalling from an empty deconstructor, or from a position with no deconstructor, is a
        // bad block.
        assertThrows<MishapBadBlock> { cast("recall_sub_level", deconstructor, floor, turn) }
        assertThrows<MishapBadBlock> { cast("recall_sub_level", floor, floor, turn) }
        assertThrows<MishapBadBlock> { cast("store_sub_level", placeSubLevel(), floor) }
        // After one store the deconstructor is full, so a second store is a bad block.
        cast("store_sub_level", placeSubLevel(), deconstructor)
        assertThrows<MishapBadBlock> { cast("store_sub_level", placeSubLevel(), deconstructor) }
        // Asking a position without a deconstructor gives false, not a mishap.
        assertEquals(listOf(BooleanIota(false)), cast("contains_sub_level", floor))
        // Nearly 99 blocks from the caster, so each of the four casts below refuses it.
        val far = vec(0.0, 1.0, 99.0)
        assertThrows<MishapLocationTooFarAway> { cast("store_sub_level", placeSubLevel(), far) }
        assertThrows<MishapLocationTooFarAway> { cast("recall_sub_level", far, floor, turn) }
        assertThrows<MishapLocationTooFarAway> { cast("recall_sub_level", deconstructor, far, turn) }
        assertThrows<MishapLocationTooFarAway> { cast("assemble_radius", far, DoubleIota(1.0)) }
        caster.setItemInHand(InteractionHand.MAIN_HAND, ItemStack.EMPTY)
        assertThrows<MishapBadOffhandItem> { placeSubLevel() }
    }

    @Test
    fun `assemble_radius moves the blocks within the radius into a new sub-level`() {
        val center = BlockPos(0, 5, 0)
        // Squared offsets from the center: (1, 5, 0) gives 1 and (0, 6, 1) gives 2, within 2² = 4;
        // (3, 5, 0) gives 9, outside.
        val inside = listOf(center, BlockPos(1, 5, 0), BlockPos(0, 6, 1))
        val outside = BlockPos(3, 5, 0)
        (inside + outside).forEach { level.setBlock(it, Blocks.STONE.defaultBlockState(), 3) }

        val plot = subLevel(cast("assemble_radius", vec(0.5, 5.5, 0.5), DoubleIota(2.0)).single()).plot
        for (pos in inside) {
            assertTrue(level.getBlockState(pos).isAir)
            // Each moved block keeps its offset from the center, now around the plot's center
            // block.
            assertEquals(Blocks.STONE, level.getBlockState(plot.centerBlock.offset(pos.subtract(center))).block)
        }
        assertEquals(Blocks.STONE, level.getBlockState(outside).block)
    }
}
