// Stand-in for Minecraft: items, block items, item stacks.
package net.minecraft.world.item

import net.minecraft.core.component.DataComponentType
import net.minecraft.world.InteractionResult
import net.minecraft.world.item.context.BlockPlaceContext
import net.minecraft.world.item.context.UseOnContext
import net.minecraft.world.level.block.Block
import net.minecraft.world.level.block.Blocks

open class Item {
    class Properties

    open fun useOn(context: UseOnContext) = InteractionResult.PASS
}

class BlockItem(val block: Block, val properties: Item.Properties) : Item() {
    /**
     * This places the block without checking that the clicked spot can be replaced and never
     * shrinks the stack, unlike Minecraft's BlockItem.
     */
    override fun useOn(context: UseOnContext): InteractionResult {
        val state = block.getStateForPlacement(BlockPlaceContext(context)) ?: return InteractionResult.FAIL
        context.level.setBlock(context.clickedPos, state, 3)
        return InteractionResult.SUCCESS
    }
}

object Items {
    val NAME_TAG = Item()
    val STONE = BlockItem(Blocks.STONE, Item.Properties())
}

class ItemStack(val item: Item, var count: Int = 1) {
    private val components = HashMap<DataComponentType<*>, Any>()

    val isEmpty get() = count <= 0

    fun `is`(item: Item) = this.item == item
    fun has(type: DataComponentType<*>) = type in components
    @Suppress("UNCHECKED_CAST")
    fun <T> get(type: DataComponentType<T>) = components[type] as T?
    fun <T : Any> set(type: DataComponentType<T>, value: T) {
        components[type] = value
    }
    fun copy() = ItemStack(item, count).also { it.components += components }
    fun useOn(context: UseOnContext) = item.useOn(context)

    companion object {
        val EMPTY = ItemStack(Item(), 0)

        fun isSameItemSameComponents(a: ItemStack, b: ItemStack) = a.item == b.item && a.components == b.components
    }
}
