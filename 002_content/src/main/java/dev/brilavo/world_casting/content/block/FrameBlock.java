/*
 * Keeps a pillar-style frame block aware of whether it forms a corner, storing that as a boolean
 * CORNER block-state property next to the inherited AXIS. The private getState check sets CORNER
 * both when the block is placed and whenever a neighbouring block changes, so the flag follows its
 * surroundings. Registering CORNER in the state definition is what makes those setValue calls
 * valid.
 */
package dev.brilavo.world_casting.content.block;

import dev.brilavo.world_casting.index.WorldCastingBlocks;

import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.level.block.RotatedPillarBlock;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.BooleanProperty;
import net.minecraft.world.level.block.state.BlockBehaviour;

public class FrameBlock extends RotatedPillarBlock {

    public static final BooleanProperty CORNER = BooleanProperty.create("corner");

    public FrameBlock(BlockBehaviour.Properties properties) {
        super(properties);
        // New states start with CORNER false, so a frame counts as straight until getState has
        // looked at its neighbours.
        this.registerDefaultState(this.defaultBlockState().setValue(CORNER, false));
    }

    @Override
    public BlockState getStateForPlacement(BlockPlaceContext context) {
        // The parent picks AXIS from the clicked face, and only then is CORNER worked out against
        // that axis.
        BlockState state = super.getStateForPlacement(context);
        return getState(state, context.getLevel(), context.getClickedPos());
    }

    @Override
    protected void neighborChanged(BlockState state, Level level, BlockPos pos, Block neighborBlock, BlockPos neighborPos, boolean moving) {
        super.neighborChanged(state, level, pos, neighborBlock, neighborPos, moving);
        // Flag 2 sends the new state to clients without notifying neighbours, so frames updating
        // each other do not set off a new round of neighbour updates.
        level.setBlock(pos, getState(state, level, pos), 2);
    }

    // A frame is a corner when a neighbouring frame on another axis points straight at it.
    private BlockState getState(BlockState state, Level level, BlockPos pos) {
        boolean corner = false;

        for (Direction direction : Direction.values()) {
            BlockState relativeState = level.getBlockState(pos.relative(direction));
            if (relativeState.is(WorldCastingBlocks.FRAME.value())) {
                Direction.Axis axis = relativeState.getValue(AXIS);
                // For example, a Y-axis frame with an X-axis frame to its east is a corner,
                // because the east offset lies on axis X. A Z-axis or a Y-axis frame in that spot
                // is not.
                if ((axis != state.getValue(AXIS)) && (axis == direction.getAxis())) {
                    corner = true;
                    break;
                }
            }
        }

        return state.setValue(CORNER, corner);
    }

    @Override
    protected void createBlockStateDefinition(StateDefinition.Builder<Block, BlockState> builder) {
        super.createBlockStateDefinition(builder.add(CORNER));
    }
}
