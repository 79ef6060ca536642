/*
 * Hooks two chunk-generation steps, and each returns at once unless the generator is a flat one.
 * Before biome decoration, it scatters blocks whose registry ids contain both "lucky" and "block",
 * found by a one-time registry scan kept in static state. After structure creation, it hands the
 * chunk to EndCityPlacer and logs the outcome. The lucky-block pass also needs its config switch
 * on and at least one matching block.
 */
package com.example.superflatplus.mixin;

import com.example.superflatplus.EndCityPlacer;
import com.example.superflatplus.SuperflatConfig;
import com.example.superflatplus.SuperflatLogger;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.core.RegistryAccess;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.StructureManager;
import net.minecraft.world.level.WorldGenLevel;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.chunk.ChunkAccess;
import net.minecraft.world.level.chunk.ChunkGenerator;
import net.minecraft.world.level.chunk.ChunkGeneratorStructureState;
import net.minecraft.world.level.levelgen.FlatLevelSource;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.level.levelgen.structure.templatesystem.StructureTemplateManager;
import net.minecraftforge.registries.ForgeRegistries;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(ChunkGenerator.class)
public class MixinChunkGenerator {

    /**
     * Shared by every generator instance and filled only on the first decoration call that gets
     * past the config and flat-world checks.
     */
    @Unique
    private static final List<Block> superflatplus$luckyBlockCache = new ArrayList<>();
    /**
     * Set after the first scan even when no block matched, so later calls skip the registry walk
     * and return early at the empty-cache check.
     */
    @Unique
    private static boolean superflatplus$initialized = false;

    /**
     * Runs at the head of decoration, so lucky blocks go in before the rest of the chunk's
     * decoration.
     */
    @Inject(
        method = "applyBiomeDecoration(Lnet/minecraft/world/level/WorldGenLevel;Lnet/minecraft/world/level/chunk/ChunkAccess;Lnet/minecraft/world/level/StructureManager;)V",
        at = @At("HEAD"),
        remap = true
    )
    private void superflatplus$injectLuckyBlocks(WorldGenLevel level, ChunkAccess chunk, StructureManager structureManager, CallbackInfo ci) {
        // Read on every call, so toggling the option affects chunks generated afterwards.
        if (!SuperflatConfig.ENABLE_LUCKY_BLOCKS.get()) return;

        ChunkGenerator self = (ChunkGenerator) (Object) this;
        if (!(self instanceof FlatLevelSource flatSource)) return;

        // Collect every registered block whose id mentions both "lucky" and "block", once
        if (!superflatplus$initialized) {
            for (Block block : ForgeRegistries.BLOCKS) {
                String id = ForgeRegistries.BLOCKS.getKey(block).toString().toLowerCase();
                if (id.contains("lucky") && id.contains("block")) {
                    superflatplus$luckyBlockCache.add(block);
                }
            }
            if (!superflatplus$luckyBlockCache.isEmpty()) {
                SuperflatLogger.log("Lucky Blocks found: " + superflatplus$luckyBlockCache.size());
            }
            superflatplus$initialized = true;
        }

        if (superflatplus$luckyBlockCache.isEmpty()) return;

        // XORs a level value with two chunk values, each multiplied by its own large constant, so
        // the same chunk in the same level always gets the same sequence of draws.
        long seed = level.m_7328_() ^ (chunk.m_7697_().f_45578_ * 341873128712L) ^ (chunk.m_7697_().f_45579_ * 132897987541L);
        RandomSource random = RandomSource.m_216335_(seed);

        // Counts as an air world when any layer matches the tested block with a thickness above
        // 64; for example a 100-thick layer qualifies and a 64-thick one does not.
        boolean isAirWorld = flatSource.m_64191_().m_70401_().stream()
            .anyMatch(info -> info.m_70344_().m_60713_(Blocks.f_50016_) && info.m_70337_() > 64);

        // Air worlds get 50 placement tries per chunk, other flat worlds one.
        int attempts = isAirWorld ? 50 : 1;

        for (int i = 0; i < attempts; i++) {
            int x = chunk.m_7697_().m_45604_() + random.m_188503_(16);
            int z = chunk.m_7697_().m_45605_() + random.m_188503_(16);
            int y;

            if (isAirWorld) {
                // Height comes from a draw bounded by 120 and shifted down by 20, independent of
                // the terrain.
                y = (random.m_188503_(120)) - 20;
            } else {
                // Elsewhere the height is the top of the MOTION_BLOCKING heightmap in that column.
                y = level.m_6924_(Heightmap.Types.MOTION_BLOCKING, x, z);
            }

            BlockPos pos = new BlockPos(x, y, z);
            
            // Both branches need the target position to pass the m_60795_ check; outside air
            // worlds the position below must also fail it.
            if (level.m_8055_(pos).m_60795_() && (isAirWorld || !level.m_8055_(pos.m_7495_()).m_60795_())) {
                // The cache is non-empty here because of the early return above, so the bound
                // passed to the draw is at least one.
                Block selectedBlock = superflatplus$luckyBlockCache.get(random.m_188503_(superflatplus$luckyBlockCache.size()));
                level.m_7731_(pos, selectedBlock.m_49966_(), 3);
            }
        }
    }

    /**
     * Runs at the tail, after the generator has created the chunk's structures.
     */
    @Inject(
        method = "createStructures(Lnet/minecraft/core/RegistryAccess;Lnet/minecraft/world/level/chunk/ChunkGeneratorStructureState;Lnet/minecraft/world/level/StructureManager;Lnet/minecraft/world/level/chunk/ChunkAccess;Lnet/minecraft/world/level/levelgen/structure/templatesystem/StructureTemplateManager;)V",
        at = @At("TAIL"),
        remap = true
    )
    private void superflatplus$injectEndCityPlacement(RegistryAccess registryAccess, ChunkGeneratorStructureState state, StructureManager structureManager, ChunkAccess chunk, StructureTemplateManager templateManager, CallbackInfo ci) {
        SuperflatLogger.log("DEBUG: createStructures mixin FIRED for chunk " + chunk.m_7697_());

        ChunkGenerator self = (ChunkGenerator) (Object) this;
        SuperflatLogger.log("DEBUG: Generator type: " + self.getClass().getSimpleName());

        if (!(self instanceof FlatLevelSource)) {
            SuperflatLogger.log("DEBUG: Not a FlatLevelSource, skipping End City placement");
            return;
        }

        SuperflatLogger.log("DEBUG: Is FlatLevelSource - proceeding with End City check");
        SuperflatLogger.log("DEBUG: ENABLE_END_CITY_PLACEMENT = " + SuperflatConfig.ENABLE_END_CITY_PLACEMENT.get());
        SuperflatLogger.log("DEBUG: END_CITY_SPAWN_CHANCE = " + SuperflatConfig.END_CITY_SPAWN_CHANCE.get());

        state.m_255046_();

        long seed = 0L; // EndCityPlacer mixes in the chunk position; mixing it in here as well cancelled it out

        try {
            // Any exception from the placer is logged with its stack trace and swallowed, so a
            // failure here does not abort structure creation for the chunk.
            boolean placed = EndCityPlacer.tryPlaceEndCity(registryAccess, self, seed, chunk);
            SuperflatLogger.log("DEBUG: EndCityPlacer.tryPlaceEndCity returned: " + placed);
        } catch (Exception e) {
            SuperflatLogger.log("Error in End City placement injection: " + e.getMessage());
            e.printStackTrace();
        }
    }
}
