/*
 * Loads the test game and checks what mod loading leaves behind, in order: the structure density
 * entries and their defaults, the spec registered as the mod's COMMON config, the log line written
 * by client setup, and the screen the config-screen hook opens. The client setup event is posted
 * by hand after loading, so the log check depends on that order.
 */
package com.example.superflatplus;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.example.superflatplus.client.MainMenuScreen;

import java.nio.file.Files;
import java.util.Set;

import net.minecraft.client.main.Main;
import net.minecraftforge.fml.ModContainer;
import net.minecraftforge.fml.ModList;
import net.minecraftforge.fml.ModLoader;
import net.minecraftforge.fml.config.ModConfig;
import net.minecraftforge.fml.event.lifecycle.FMLClientSetupEvent;

import org.junit.jupiter.api.Test;

class ModLoadingTest {

    @Test
    void loadingRegistersConfigFromOtherModsLogAndScreenFactory() throws Exception {
        TestGame.load();
        // orElseThrow fails the test at once if loading did not register a container under the mod
        // id.
        ModContainer mod = ModList.get().getModContainerById(SuperflatPlus.MOD_ID).orElseThrow();

        // Only the random_spread sets of other mods, keyed modid:path, defaults from the JSON
        assertEquals(Set.of("testmod:tower", "testmod:deep/cave"), SuperflatConfig.STRUCTURE_SETTINGS.keySet());
        assertEquals(20, SuperflatConfig.STRUCTURE_SETTINGS.get("testmod:tower").spacing.getDefault());
        assertEquals(4, SuperflatConfig.STRUCTURE_SETTINGS.get("testmod:tower").separation.getDefault());
        assertEquals(12, SuperflatConfig.STRUCTURE_SETTINGS.get("testmod:deep/cave").spacing.getDefault());
        assertEquals(3, SuperflatConfig.STRUCTURE_SETTINGS.get("testmod:deep/cave").separation.getDefault());
        assertSame(SuperflatConfig.SPEC, mod.getConfig(ModConfig.Type.COMMON).orElseThrow());

        ModLoader.postEvent(new FMLClientSetupEvent());
        assertTrue(Files.readString(SuperflatLogger.SUPERFLAT_DIR.resolve("superflat_log.txt")).contains("Superflat+ client setup complete."));

        // The parent passed is null; only the type of the returned screen is checked.
        assertInstanceOf(MainMenuScreen.class, Main.openConfigScreen(SuperflatPlus.MOD_ID, null));
    }
}
