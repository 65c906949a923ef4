// Stand-in for Minecraft: the built-in registries.
package net.minecraft.core.registries

import net.minecraft.core.Registry
import net.minecraft.world.item.Item
import net.minecraft.world.level.block.Block
import net.minecraft.world.level.block.entity.BlockEntityType

object BuiltInRegistries {
    @JvmField val BLOCK = Registry<Block>()
    @JvmField val ITEM = Registry<Item>()
    @JvmField val BLOCK_ENTITY_TYPE = Registry<BlockEntityType<*>>()
}
