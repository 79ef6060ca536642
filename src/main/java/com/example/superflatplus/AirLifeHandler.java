package com.example.superflatplus;

import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.tags.StructureTags;
import net.minecraft.tags.TagKey;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.levelgen.FlatLevelSource;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;

/**
 * Moves a player who logs in over empty space in an AirLife-style flat world onto something solid.
 * The methods are instance methods, so they only run once an instance is registered on an event
 * bus.
 */
public class AirLifeHandler {

    @SubscribeEvent
    public void onPlayerLogin(PlayerEvent.PlayerLoggedInEvent event) {
        // Only a ServerPlayer has a ServerLevel to search for structures, so other players are
        // ignored.
        if (!(event.getEntity() instanceof ServerPlayer player))
            return;

        ServerLevel level = player.m_284548_();

        // Check if this is Overworld
        if (level.m_46472_() != Level.f_46428_) {
            return;
        }

        // Only flat worlds
        if (!(level.m_7726_().m_8481_() instanceof FlatLevelSource flatSource)) {
            return;
        }

        // AirLife preset: the flat settings contain an air layer taller than 100 blocks
        boolean isAirLife = flatSource.m_64191_().m_70401_().stream()
                .anyMatch(layer -> layer.m_70344_().m_60713_(Blocks.f_50016_) && layer.m_70337_() > 100);
        if (!isAirLife) {
            return;
        }

        BlockPos currentPos = player.m_20183_();
        // Either condition alone triggers the move. A player above -50 with a block beneath them
        // stays where they are.
        if (currentPos.m_123342_() < -50 || level.m_8055_(currentPos.m_7495_()).m_60795_()) {
            // Player is falling or standing over air
            teleportToStructure(level, player);
        }
    }

    private void teleportToStructure(ServerLevel level, ServerPlayer player) {
        // Searches start at the world origin, not at the player, so every rescued player is sent
        // to the same structure.
        BlockPos center = new BlockPos(0, 0, 0);

        // Find nearest structure located by eyes of ender
        BlockPos structurePos = level.m_215011_(
                StructureTags.f_215889_,
                center,
                100, // Radius 100 chunks
                false);

        // The fortress search runs only when the first search finds nothing within its radius.
        if (structurePos == null) {
            // Try fortress
            structurePos = level.m_215011_(
                    TagKey.m_203882_(Registries.f_256944_, new ResourceLocation("minecraft", "fortress")),
                    center,
                    100,
                    false);
        }

        if (structurePos != null) {
            // Found structure. Use the surface height at its X/Z.
            int y = level.m_46865_(structurePos)
                    .m_5885_(Heightmap.Types.MOTION_BLOCKING, structurePos.m_123341_(), structurePos.m_123343_());

            // Below the world floor: use a fixed height
            if (y < level.m_141937_()) {
                // The player then lands at 51, one above this height.
                y = 50;
            }

            // One block above the heightmap value, so the player stands on the surface rather than
            // inside it.
            player.m_6021_(structurePos.m_123341_(), y + 1, structurePos.m_123343_());
        } else {
            // Fallback: place a single block at 0,50,0 and put the player on it
            BlockPos safety = new BlockPos(0, 50, 0);
            level.m_7731_(safety, Blocks.f_50058_.m_49966_(), 3);
            // X and Z of 0.5 centre the player on the block at 0,50,0, and Y 51 is its top face.
            player.m_6021_(0.5, 51.0, 0.5);
        }
    }
}
