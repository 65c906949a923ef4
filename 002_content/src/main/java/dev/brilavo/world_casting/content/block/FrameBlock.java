package dev.brilavo.world_casting.content.block;

import dev.brilavo.world_casting.index.WorldCastingBlocks;

import net.minecraft.class_1750;
import net.minecraft.class_1937;
import net.minecraft.class_2248;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_2465;
import net.minecraft.class_2680;
import net.minecraft.class_2689;
import net.minecraft.class_2746;
import net.minecraft.class_4970;

public class FrameBlock extends class_2465 {

    public static final class_2746 CORNER = class_2746.method_11825("corner");

    public FrameBlock(class_4970.class_2251 properties) {
        super(properties);
        this.method_9590(this.method_9564().method_11657(CORNER, false));
    }

    @Override
    public class_2680 method_9605(class_1750 context) {
        class_2680 state = super.method_9605(context);
        return getState(state, context.method_8045(), context.method_8037());
    }

    @Override
    protected void method_9612(class_2680 state, class_1937 level, class_2338 pos, class_2248 neighborBlock, class_2338 neighborPos, boolean moving) {
        super.method_9612(state, level, pos, neighborBlock, neighborPos, moving);
        level.method_8652(pos, getState(state, level, pos), 2);
    }

    // A frame is a corner when a neighbouring frame on another axis points straight at it.
    private class_2680 getState(class_2680 state, class_1937 level, class_2338 pos) {
        boolean corner = false;

        for (class_2350 direction : class_2350.values()) {
            class_2680 relativeState = level.method_8320(pos.method_10093(direction));
            if (relativeState.method_27852(WorldCastingBlocks.FRAME.comp_349())) {
                class_2350.class_2351 axis = relativeState.method_11654(field_11459);
                if ((axis != state.method_11654(field_11459)) && (axis == direction.method_10166())) {
                    corner = true;
                    break;
                }
            }
        }

        return state.method_11657(CORNER, corner);
    }

    @Override
    protected void method_9515(class_2689.class_2690<class_2248, class_2680> builder) {
        super.method_9515(builder.method_11667(CORNER));
    }
}
