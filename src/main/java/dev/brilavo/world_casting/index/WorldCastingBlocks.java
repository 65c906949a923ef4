/*
 * Registers the frame and deconstructor blocks when the class loads, each paired with a block item
 * of default properties under the same id; the empty init only forces that load.
 */
package dev.brilavo.world_casting.index;

import dev.brilavo.world_casting.WorldCasting;
import dev.brilavo.world_casting.content.block.FrameBlock;
import dev.brilavo.world_casting.content.block.deconstructor.DeconstructorBlock;

import net.minecraft.core.Holder;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockBehaviour;

public class WorldCastingBlocks {
    public static final Holder<Block> FRAME = register("frame", new FrameBlock(BlockBehaviour.Properties.of()));
    public static final Holder<Block> DECONSTRUCTOR = register("deconstructor", new DeconstructorBlock(BlockBehaviour.Properties.of()));

    /**
     * The item is registered first, then the block, and the block's holder is kept, so one id
     * finds the block and its item in their registries.
     */
    private static Holder<Block> register(String name, Block block) {
        BuiltInRegistries.ITEM.register(WorldCasting.id(name), new BlockItem(block, new Item.Properties()));
        return BuiltInRegistries.BLOCK.register(WorldCasting.id(name), block);
    }

    public static void init() {
    }
}
