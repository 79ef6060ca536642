/*
 * Rescales the spacing and separation of every random-spread structure set in the server's
 * registry just before the server starts. For each set it takes the values from the matching
 * SuperflatConfig entry, or else the placement's current values, and multiplies both by the global
 * multiplier. It then keeps spacing above separation and writes the result into the existing
 * placement object through the mixin accessor, so later placement reads the changed values.
 */
package com.example.superflatplus;

import com.example.superflatplus.mixin.MixinRandomSpreadStructurePlacement;

import java.util.Map;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.level.levelgen.structure.StructureSet;
import net.minecraft.world.level.levelgen.structure.placement.RandomSpreadStructurePlacement;
import net.minecraft.world.level.levelgen.structure.placement.StructurePlacement;
import net.minecraftforge.event.server.ServerAboutToStartEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;

public class StructureModifier {

    @SubscribeEvent
    public void onServerAboutToStart(ServerAboutToStartEvent event) {
        SuperflatLogger.log("Applying Structure Density modifiers...");

        Registry<StructureSet> registry = event.getServer().m_206579_()
                .m_175515_(Registries.f_256998_);
        double globalMultiplier = SuperflatConfig.GLOBAL_SPACING_MULTIPLIER.get();

        for (Map.Entry<ResourceKey<StructureSet>, StructureSet> entry : registry.m_6579_()) {
            ResourceKey<StructureSet> key = entry.getKey();
            StructureSet set = entry.getValue();
            StructurePlacement placement = set.f_210004_();

            if (placement instanceof RandomSpreadStructurePlacement randomSpread) {
                String modId = key.m_135782_().m_135827_();
                String name = key.m_135782_().m_135815_();
                // This key has the same namespace:path form that SuperflatConfig uses for
                // STRUCTURE_SETTINGS keys, so sets found by its file scan match here.
                String configKey = modId + ":" + name;

                int newSpacing;
                int newSeparation;

                // Build final values
                if (SuperflatConfig.STRUCTURE_SETTINGS.containsKey(configKey)) {
                    SuperflatConfig.DensityConfigEntry config = SuperflatConfig.STRUCTURE_SETTINGS.get(configKey);
                    newSpacing = config.spacing.get();
                    newSeparation = config.separation.get();
                } else {
                    // Use the current placement values if no config entry
                    newSpacing = randomSpread.m_205003_();
                    newSeparation = randomSpread.m_205004_();
                }

                // Apply Global Multiplier
                newSpacing = (int) Math.max(1, newSpacing * globalMultiplier);
                newSeparation = (int) Math.max(0, newSeparation * globalMultiplier);

                // Safety Checks
                if (newSpacing <= newSeparation) {
                    // Example: spacing 8 and separation 8 at multiplier 1.0 become spacing 9 and
                    // separation 8.
                    newSpacing = newSeparation + 1;
                }

                // Modify the existing placement through the mixin accessor
                MixinRandomSpreadStructurePlacement accessor = (MixinRandomSpreadStructurePlacement) randomSpread;

                // Check if change is needed
                if (accessor.getSpacing() != newSpacing || accessor.getSeparation() != newSeparation) {
                    accessor.setSpacing(newSpacing);
                    accessor.setSeparation(newSeparation);
                }
            }
        }
        SuperflatLogger.log("Structure Density modifiers applied successfully.");
    }
}
