/*
 * Exposes read and write access to a random-spread placement's spacing and separation, so other
 * code can adjust them on existing placement objects.
 */
package com.example.superflatplus.mixin;

import net.minecraft.world.level.levelgen.structure.placement.RandomSpreadStructurePlacement;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Mutable;
import org.spongepowered.asm.mixin.gen.Accessor;

/**
 * Mixin to expose spacing and separation fields from RandomSpreadStructurePlacement.
 */
@Mixin(RandomSpreadStructurePlacement.class)
public interface MixinRandomSpreadStructurePlacement {
    
    @Accessor("spacing")
    int getSpacing();
    
    @Accessor("spacing")
    @Mutable
    void setSpacing(int spacing);
    
    @Accessor("separation")
    int getSeparation();
    
    @Accessor("separation")
    @Mutable
    void setSeparation(int separation);
}
