/*
 * Defines a full block that has a block entity and a boolean ACTIVE block-state property. ACTIVE
 * starts false on placement. While ACTIVE is true, the block blocks some light and reports a
 * taller shape. Every block entity is created from the registered DECONSTRUCTOR block entity type.
 */
package dev.brilavo.world_casting.content.block.deconstructor;

import dev.brilavo.world_casting.index.WorldCastingBlockEntityTypes;

import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.block.Block;
import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.phys.shapes.Shapes;
import net.minecraft.world.phys.shapes.VoxelShape;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.BooleanProperty;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.level.block.state.BlockBehaviour;

import org.jetbrains.annotations.Nullable;

public class DeconstructorBlock extends Block implements EntityBlock {

    public static final BooleanProperty ACTIVE = BooleanProperty.create("active");
    /**
     * The box reaches 1.125 blocks high, which is 2/16 of a block above a normal full cube.
     */
    private static final VoxelShape ACTIVE_SHAPE = Shapes.box(0.0, 0.0, 0.0, 1.0, 1.125, 1.0);

    public DeconstructorBlock(BlockBehaviour.Properties pProperties) {
        super(pProperties);
    }

    @Nullable
    @Override
    public BlockState getStateForPlacement(BlockPlaceContext pContext) {
        // Whatever the parent's placement state holds, a newly placed block always begins
        // inactive.
        return super.getStateForPlacement(pContext).setValue(ACTIVE, false);
    }

    @Override
    protected void createBlockStateDefinition(StateDefinition.Builder<Block, BlockState> pBuilder) {
        super.createBlockStateDefinition(pBuilder.add(ACTIVE));
    }

    protected int getLightBlock(BlockState pState, BlockGetter pLevel, BlockPos pPos) {
        // Light-blocking runs from 0 to 15. An active block absorbs 10 and an inactive one lets
        // light pass freely.
        return pState.getValue(ACTIVE) ? 10 : 0;
    }

    @Nullable
    @Override
    public BlockEntity newBlockEntity(BlockPos blockPos, BlockState blockState) {
        // The entity comes from the registered type, so its type matches what the registry holds
        // for this block.
        return WorldCastingBlockEntityTypes.DECONSTRUCTOR.value().create(blockPos, blockState);
    }

    @Override
    protected VoxelShape getShape(BlockState pState, BlockGetter pLevel, BlockPos pPos, CollisionContext pContext) {
        // Only the active state swaps in the taller box. The inactive state keeps the parent's
        // shape.
        if (pState.getValue(ACTIVE)) return ACTIVE_SHAPE;
        return super.getShape(pState, pLevel, pPos, pContext);
    }
}
