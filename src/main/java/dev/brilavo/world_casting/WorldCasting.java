/*
 * Sets up the mod: init touches the two index classes so their static fields register the blocks,
 * items and block entity type, then registers six casting actions in Hex Casting's action
 * registry. id places a path under the world_casting namespace, and registerAction stores each
 * action under that id with a pattern made from its angle string, starting east. init has to run
 * before anything looks these ids up, as the example and the tests do first.
 */
package dev.brilavo.world_casting;

import at.petrak.hexcasting.api.casting.ActionRegistryEntry;
import at.petrak.hexcasting.api.casting.castables.Action;
import at.petrak.hexcasting.api.casting.math.HexDir;
import at.petrak.hexcasting.api.casting.math.HexPattern;
import at.petrak.hexcasting.xplat.IXplatAbstractions;

import dev.brilavo.world_casting.content.action.pattern.sub_level.OpAssembleRadius;
import dev.brilavo.world_casting.content.action.pattern.sub_level.OpContainsSubLevel;
import dev.brilavo.world_casting.content.action.pattern.sub_level.OpRecallSubLevel;
import dev.brilavo.world_casting.content.action.spell.OpNameSubLevel;
import dev.brilavo.world_casting.content.action.spell.OpPlaceSubLevel;
import dev.brilavo.world_casting.content.action.spell.OpStoreSubLevel;
import dev.brilavo.world_casting.index.WorldCastingBlockEntityTypes;
import dev.brilavo.world_casting.index.WorldCastingBlocks;

import net.minecraft.resources.ResourceLocation;

public class WorldCasting {
    public static final String MOD_ID = "world_casting";

    public static void init() {
        WorldCastingBlocks.init();
        WorldCastingBlockEntityTypes.init();

        // The three pattern operators are created here, while the three spells below each reuse
        // one INSTANCE.
        registerAction("contains_sub_level", "qaqwede", new OpContainsSubLevel());
        registerAction("recall_sub_level", "qaqwedd", new OpRecallSubLevel());
        registerAction("assemble_radius", "qaqwaqa", new OpAssembleRadius());
        registerAction("place_sub_level", "eaqawqad", OpPlaceSubLevel.INSTANCE);
        registerAction("name_sub_level", "eaqawqae", OpNameSubLevel.INSTANCE);
        registerAction("store_sub_level", "eaqawqaq", OpStoreSubLevel.INSTANCE);
    }

    public static ResourceLocation id(String path) {
        return new ResourceLocation(MOD_ID, path);
    }

    private static void registerAction(String name, String angles, Action action) {
        IXplatAbstractions.INSTANCE.getActionRegistry()
                .register(id(name), new ActionRegistryEntry(HexPattern.fromAngles(angles, HexDir.EAST), action));
    }
}
