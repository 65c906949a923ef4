// Stand-in for Minecraft: blocks, pillars, air and stone.
package net.minecraft.world.level.block

import net.minecraft.core.BlockPos
import net.minecraft.core.Direction
import net.minecraft.core.registries.BuiltInRegistries
import net.minecraft.resources.ResourceLocation
import net.minecraft.sounds.SoundEvent
import net.minecraft.world.item.context.BlockPlaceContext
import net.minecraft.world.level.block.entity.BlockEntity
import net.minecraft.world.level.block.state.BlockBehaviour
import net.minecraft.world.level.block.state.BlockState
import net.minecraft.world.level.block.state.StateDefinition
import net.minecraft.world.level.block.state.properties.Property

open class Block(properties: BlockBehaviour.Properties) : BlockBehaviour(properties) {
    private var defaultState: BlockState

    init {
        val builder = StateDefinition.Builder<Block, BlockState>()
        createBlockStateDefinition(builder)
        defaultState = BlockState(this, builder.properties.associateWith { it.defaultValue })
    }

    fun defaultBlockState() = defaultState
    protected fun registerDefaultState(state: BlockState) {
        defaultState = state
    }
    open fun getStateForPlacement(context: BlockPlaceContext): BlockState? = defaultBlockState()
    protected open fun createBlockStateDefinition(builder: StateDefinition.Builder<Block, BlockState>) {}

    override fun toString() = "Block{${BuiltInRegistries.BLOCK.getKey(this)}}"
}

open class RotatedPillarBlock(properties: BlockBehaviour.Properties) : Block(properties) {
    override fun getStateForPlacement(context: BlockPlaceContext): BlockState? =
        defaultBlockState().setValue(AXIS, context.clickedFace.axis)

    override fun createBlockStateDefinition(builder: StateDefinition.Builder<Block, BlockState>) {
        builder.add(AXIS)
    }

    companion object {
        @JvmField val AXIS = Property("axis", Direction.Axis.Y)
    }
}

interface EntityBlock {
    fun newBlockEntity(pos: BlockPos, state: BlockState): BlockEntity?
}

object Blocks {
    val AIR = register("air")
    val STONE = register("stone")

    private fun register(name: String) = BuiltInRegistries.BLOCK.register(ResourceLocation("minecraft", name), Block(BlockBehaviour.Properties.of())).value()
}

object SoundType {
    val placeSound = SoundEvent()
}
