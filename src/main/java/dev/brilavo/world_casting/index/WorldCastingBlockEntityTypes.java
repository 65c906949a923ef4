/*
 * Registers the deconstructor's block entity type, built by DeconstructorBlockEntity's
 * constructor, when the class loads; the empty init only forces that load, and the Holder gives
 * the registered type back.
 */
package dev.brilavo.world_casting.index;

import dev.brilavo.world_casting.WorldCasting;
import dev.brilavo.world_casting.content.block.deconstructor.DeconstructorBlockEntity;

import net.minecraft.core.Holder;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.world.level.block.entity.BlockEntityType;

public class WorldCastingBlockEntityTypes {
    public static final Holder<BlockEntityType<DeconstructorBlockEntity>> DECONSTRUCTOR = BuiltInRegistries.BLOCK_ENTITY_TYPE
            .register(WorldCasting.id("deconstructor"), new BlockEntityType<>(DeconstructorBlockEntity::new));

    public static void init() {
    }
}
