package dev.brilavo.world_casting.content.block.deconstructor;

import dev.brilavo.world_casting.index.WorldCastingBlockEntityTypes;

import net.minecraft.class_1750;
import net.minecraft.class_1922;
import net.minecraft.class_2248;
import net.minecraft.class_2338;
import net.minecraft.class_2343;
import net.minecraft.class_2586;
import net.minecraft.class_259;
import net.minecraft.class_265;
import net.minecraft.class_2680;
import net.minecraft.class_2689;
import net.minecraft.class_2746;
import net.minecraft.class_3726;
import net.minecraft.class_4970;

import org.jetbrains.annotations.Nullable;

public class DeconstructorBlock extends class_2248 implements class_2343 {

    public static final class_2746 ACTIVE = class_2746.method_11825("active");
    private static final class_265 ACTIVE_SHAPE = class_259.method_1081(0.0, 0.0, 0.0, 1.0, 1.125, 1.0);

    public DeconstructorBlock(class_4970.class_2251 pProperties) {
        super(pProperties);
    }

    @Nullable
    @Override
    public class_2680 method_9605(class_1750 pContext) {
        return super.method_9605(pContext).method_11657(ACTIVE, false);
    }

    @Override
    protected void method_9515(class_2689.class_2690<class_2248, class_2680> pBuilder) {
        super.method_9515(pBuilder.method_11667(ACTIVE));
    }

    protected int method_9505(class_2680 pState, class_1922 pLevel, class_2338 pPos) {
        return pState.method_11654(ACTIVE) ? 10 : 0;
    }

    @Nullable
    @Override
    public class_2586 method_10123(class_2338 blockPos, class_2680 blockState) {
        return WorldCastingBlockEntityTypes.DECONSTRUCTOR.comp_349().method_11032(blockPos, blockState);
    }

    @Override
    protected class_265 method_9530(class_2680 pState, class_1922 pLevel, class_2338 pPos, class_3726 pContext) {
        if (pState.method_11654(ACTIVE)) return ACTIVE_SHAPE;
        return super.method_9530(pState, pLevel, pPos, pContext);
    }
}
