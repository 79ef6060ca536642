/*
 * Adds a server data pack built from this mod's own resourcepacks/superflat_data folder when the
 * enableMobs option is on. It listens on the mod event bus for pack-finder events and ignores
 * every pack type except server data. It hands the pack to the repository through a source that
 * supplies only that one pack.
 */
package com.example.superflatplus;

import java.nio.file.Path;

import net.minecraft.network.chat.Component;
import net.minecraft.server.packs.PackResources;
import net.minecraft.server.packs.PackType;
import net.minecraft.server.packs.PathPackResources;
import net.minecraft.server.packs.repository.Pack;
import net.minecraft.server.packs.repository.PackSource;
import net.minecraftforge.event.AddPackFindersEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.ModList;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = SuperflatPlus.MOD_ID, bus = Mod.EventBusSubscriber.Bus.MOD)
public class DatapackLoader {

    @SubscribeEvent
    public static void onAddPackFinders(AddPackFindersEvent event) {
        // The option is read each time the event fires, so when it is off nothing is offered and
        // the folder is never looked up.
        if (!SuperflatConfig.ENABLE_MOBS.get())
            return;

        if (event.getPackType() == PackType.SERVER_DATA) {
            Path resourcePath = ModList.get().getModFileById(SuperflatPlus.MOD_ID).getFile()
                    .findResource("resourcepacks/superflat_data");

            Pack pack = Pack.m_245429_(
                    "superflatplus_mobs",
                    Component.m_237113_("Superflat+ Mobs"),
                    true,
                    new Pack.ResourcesSupplier() {
                        @Override
                        public PackResources m_293078_(String packId) {
                            return new PathPackResources(packId, resourcePath, true);
                        }

                        @Override
                        public PackResources m_247679_(String packId, Pack.Info info) {
                            return new PathPackResources(packId, resourcePath, true);
                        }
                    },
                    PackType.SERVER_DATA,
                    Pack.Position.TOP,
                    PackSource.f_10528_);

            // On a null result the event is left untouched and no source is added.
            if (pack != null) {
                event.addRepositorySource(consumer -> consumer.accept(pack));
            }
        }
    }

}
