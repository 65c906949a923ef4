// Stand-in for Minecraft: block states and block behaviour.
package net.minecraft.world.level.block.state

import net.minecraft.core.BlockPos
import net.minecraft.world.item.context.BlockPlaceContext
import net.minecraft.world.level.BlockGetter
import net.minecraft.world.level.Level
import net.minecraft.world.level.block.Block
import net.minecraft.world.level.block.Blocks
import net.minecraft.world.level.block.SoundType
import net.minecraft.world.level.block.state.properties.Property
import net.minecraft.world.phys.shapes.CollisionContext
import net.minecraft.world.phys.shapes.Shapes
import net.minecraft.world.phys.shapes.VoxelShape

data class BlockState(val block: Block, private val values: Map<Property<*>, Any>) {
    /**
     * This is true only for Blocks.AIR, while Minecraft also counts cave and void air.
     */
    val isAir get() = block == Blocks.AIR
    val soundType get() = SoundType

    @Suppress("UNCHECKED_CAST")
    fun <T : Any> getValue(property: Property<T>) = values.getValue(property) as T
    fun <T : Any> setValue(property: Property<T>, value: T) = BlockState(block, values + (property to value))
    fun `is`(block: Block) = this.block == block
    /**
     * Only air is replaceable here, while Minecraft also lets water or tall grass be replaced.
     */
    fun canBeReplaced(context: BlockPlaceContext) = isAir
}

abstract class BlockBehaviour(val properties: Properties) {
    class Properties {
        companion object {
            @JvmStatic fun of() = Properties()
        }
    }

    protected open fun neighborChanged(state: BlockState, level: Level, pos: BlockPos, neighborBlock: Block, neighborPos: BlockPos, movedByPiston: Boolean) {}
    protected open fun getShape(state: BlockState, level: BlockGetter, pos: BlockPos, context: CollisionContext): VoxelShape = Shapes.block()

    fun handleNeighborChanged(state: BlockState, level: Level, pos: BlockPos, neighborBlock: Block, neighborPos: BlockPos, movedByPiston: Boolean) =
        neighborChanged(state, level, pos, neighborBlock, neighborPos, movedByPiston)
}

class StateDefinition<O, S> {
    class Builder<O, S> {
        val properties = mutableListOf<Property<*>>()

        fun add(vararg added: Property<*>) = apply { properties += added }
    }
}
