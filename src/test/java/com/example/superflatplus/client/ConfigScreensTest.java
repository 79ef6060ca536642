/*
 * Drives the mod's config screens through the client singleton: open sets the current screen, and
 * every helper acts on whatever screen is current, so after a click that switches screens the next
 * call already reaches the new one. Widgets are found by child index or by exact button label, and
 * sliders are set by clicking a computed x. Config is static and shared across tests, so
 * restoreConfig puts back after each test the values the tests start from.
 */
package com.example.superflatplus.client;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertSame;

import com.example.superflatplus.SuperflatConfig;
import com.example.superflatplus.SuperflatPlus;
import com.example.superflatplus.client.components.SpacingSlider;
import com.example.superflatplus.client.components.StructureEntry;
import com.example.superflatplus.client.components.StructureListWidget;
import com.example.superflatplus.client.components.ToggleSwitch;

import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.main.Main;
import net.minecraft.network.chat.Component;
import net.minecraftforge.common.ForgeConfigSpec;
import net.minecraftforge.fml.ModLoader;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** The config screens as a player uses them: clicks at widget positions, keys, typed characters and the wheel. */
class ConfigScreensTest {
    private static final Minecraft MC = Minecraft.m_91087_();
    /**
     * A parent with no behaviour of its own, used to check that Done, Save and the close key
     * return to it.
     */
    private final Screen parent = new Screen(Component.m_237113_("Mods")) { };

    @BeforeAll
    static void load() throws Exception {
        ModLoader.loadMods();
    }

    @AfterEach
    void restoreConfig() {
        SuperflatConfig.ENABLE_MOBS.set(false);
        SuperflatConfig.ENABLE_LUCKY_BLOCKS.set(true);
        SuperflatConfig.GLOBAL_SPACING_MULTIPLIER.set(1.0);
        SuperflatConfig.ENABLE_END_CITY_PLACEMENT.set(true);
        SuperflatConfig.END_CITY_SPAWN_CHANCE.set(0.01);
        SuperflatConfig.STRUCTURE_SETTINGS.keySet().removeIf(key -> key.startsWith("testmod:extra"));
        SuperflatConfig.STRUCTURE_SETTINGS.get("testmod:tower").spacing.set(20);
        SuperflatConfig.STRUCTURE_SETTINGS.get("testmod:tower").separation.set(4);
    }

    private static Screen current() { return MC.f_91080_; }

    private static Screen open(Screen screen) {
        MC.m_91152_(screen);
        return screen;
    }

    @SuppressWarnings("unchecked")
    private static <T> T child(int index) { return (T) current().m_6702_().get(index); }

    private static void clickAt(double x, double y) { current().m_6375_(x, y, 0); }

    /**
     * Clicks the middle of the widget, halfway along m_5711_ from m_252754_ and halfway down
     * m_93694_ from m_252907_.
     */
    private static void click(AbstractWidget widget) { clickAt(widget.m_252754_() + widget.m_5711_() / 2.0, widget.m_252907_() + widget.m_93694_() / 2.0); }

    /** Clicks a slider at this fraction of its track. */
    private static void slide(AbstractWidget slider, double fraction) {
        // Inverts AbstractSliderButton's click, value = (mouseX - (x + 4)) / (width - 8), so the
        // value set equals fraction.
        clickAt(slider.m_252754_() + 4 + fraction * (slider.m_5711_() - 8), slider.m_252907_() + 10);
    }

    private static void press(String label) {
        // Takes the first child whose m_6035_ text equals label exactly; the error names the
        // current screen when none matches.
        click(current().m_6702_().stream().map(AbstractWidget.class::cast).filter(w -> w.m_6035_().getString().equals(label))
                .findFirst().orElseThrow(() -> new AssertionError("No button " + label + " on " + current())));
    }

    private static void type(String text) {
        for (char c : text.toCharArray()) current().m_5534_(c, 0);
    }

    private static String title() { return current().m_96636_().getString(); }

    @Test
    void menuOpensEachSettingsScreenAndDoneReturns() {
        Screen menu = Main.openConfigScreen(SuperflatPlus.MOD_ID, parent);
        press("General Settings");
        assertInstanceOf(GeneralSettingsScreen.class, current());
        press("Back");
        press("World Settings");
        assertInstanceOf(WorldSettingsScreen.class, current());
        press("Back");
        press("Structure Settings");
        assertInstanceOf(UnifiedConfigScreen.class, current());
        // Done on a settings screen returns to the same menu object, and Done on the menu returns
        // to parent.
        press("Done");
        assertSame(menu, current());
        press("Done");
        assertSame(parent, current());
    }

    @Test
    void generalSettingsSaveBackAndReset() {
        open(new GeneralSettingsScreen(parent));
        click(child(0));
        click(child(1));
        // Back drops the two flipped toggles, so config still holds false and true.
        press("Back");
        assertEquals(List.of(false, true), List.of(SuperflatConfig.ENABLE_MOBS.get(), SuperflatConfig.ENABLE_LUCKY_BLOCKS.get()));

        open(new GeneralSettingsScreen(parent));
        click(child(0));
        click(child(1));
        press("Save");
        assertEquals(List.of(true, false), List.of(SuperflatConfig.ENABLE_MOBS.get(), SuperflatConfig.ENABLE_LUCKY_BLOCKS.get()));
        assertSame(parent, current());

        open(new GeneralSettingsScreen(parent));
        press("Reset");
        assertEquals(List.of(false, true), List.of(ConfigScreensTest.<ToggleSwitch>child(0).isEnabled(), ConfigScreensTest.<ToggleSwitch>child(1).isEnabled()));
    }

    @Test
    void worldSettingsSlidersToggleSaveAndReset() {
        open(new WorldSettingsScreen(parent));
        SpacingSlider multiplier = child(0);
        ToggleSwitch endCity = child(1);
        SpacingSlider chance = child(2);
        slide(multiplier, 0.0);
        click(endCity);
        // Turning End City placement off is expected to hide the chance slider through its
        // f_93624_ flag.
        assertFalse(chance.f_93624_);
        press("Reset");
        // Slider values read in whole percent: after Reset the test expects 100 for a multiplier
        // of 1.0 and 1 for a chance of 0.01.
        assertEquals(List.of(100, true, 1, true), List.of(multiplier.getValue(), endCity.isEnabled(), chance.getValue(), chance.f_93624_));

        slide(multiplier, 0.0);
        slide(chance, 1.0);
        click(endCity);
        press("Save");
        // The multiplier at the far left saves 0.01, and the chance at the far right saves 1.0.
        assertEquals(List.of(0.01, false, 1.0), List.of(SuperflatConfig.GLOBAL_SPACING_MULTIPLIER.get(),
                SuperflatConfig.ENABLE_END_CITY_PLACEMENT.get(), SuperflatConfig.END_CITY_SPAWN_CHANCE.get()));
    }

    @Test
    void structureSettingsSearchMultiplierWheelRowsAndEscape() {
        // Ten extra entries make the list long enough to scroll; restoreConfig removes them.
        for (int i = 0; i < 10; i++) {
            ForgeConfigSpec.Builder builder = new ForgeConfigSpec.Builder();
            SuperflatConfig.STRUCTURE_SETTINGS.put("testmod:extra" + i, new SuperflatConfig.DensityConfigEntry(
                    builder.defineInRange("spacing", 10, 1, 4096), builder.defineInRange("separation", 5, 0, 4096)));
        }
        Screen screen = open(new UnifiedConfigScreen(parent));
        // Typing reaches the search box without clicking it first; 100, 95 is where the test
        // expects the first row.
        type("deep/");                       // matches the key testmod:deep/cave
        clickAt(100, 95);
        assertEquals("Configure Cave", title());
        press("Cancel");

        // towx matches no key, so the click at the first row's spot finds nothing and the screen
        // stays.
        type("towx");
        clickAt(100, 95);
        assertSame(screen, current());       // no row left
        current().m_7933_(259, 0, 0);        // backspace widens again
        clickAt(100, 95);
        assertEquals("Configure Tower", title());
        press("Cancel");

        // On this screen child(1) is the global multiplier slider, and config changes as soon as
        // it moves, with no Save.
        slide(child(1), 0.0);
        assertEquals(0.01, SuperflatConfig.GLOBAL_SPACING_MULTIPLIER.get());

        // After the clamped scroll, the click at y 200 is expected to hit Tower, the last row;
        // after Cancel the click at 95 gives Cave again.
        current().m_6050_(100, 150, 0, -100);   // far past the end: stops at the last row
        clickAt(100, 200);                   // the list ends above the footer
        assertEquals("Configure Tower", title());
        press("Cancel");
        clickAt(100, 95);
        assertEquals("Configure Cave", title());
        press("Cancel");

        // Key 256 must close the list straight back to parent.
        current().m_7933_(256, 0, 0);
        assertSame(parent, current());

        open(new UnifiedConfigScreen(parent));
        press("Done");                       // no row under the button takes its click
        assertSame(parent, current());
    }

    @Test
    void structureEditDoneWritesAndCancelKeeps() {
        Screen screen = open(new UnifiedConfigScreen(parent));
        type("tower");
        clickAt(100, 95);
        // The values are read back from the sliders, so the test does not rely on the slider
        // ranges.
        slide(child(0), 0.25);
        slide(child(1), 0.125);
        int spacing = ConfigScreensTest.<SpacingSlider>child(0).getValue();
        int separation = ConfigScreensTest.<SpacingSlider>child(1).getValue();
        // Done writes both values to config and returns to the list screen, not to parent.
        press("Done");
        assertSame(screen, current());
        assertEquals(List.of(spacing, separation), List.of(SuperflatConfig.STRUCTURE_SETTINGS.get("testmod:tower").spacing.get(),
                SuperflatConfig.STRUCTURE_SETTINGS.get("testmod:tower").separation.get()));

        type("tower");
        clickAt(100, 95);                    // the parent's row now opens with the new values
        assertEquals(List.of(spacing, separation), List.of(ConfigScreensTest.<SpacingSlider>child(0).getValue(), ConfigScreensTest.<SpacingSlider>child(1).getValue()));
        slide(child(0), 1.0);
        press("Cancel");
        assertEquals(spacing, SuperflatConfig.STRUCTURE_SETTINGS.get("testmod:tower").spacing.get());
    }

    @Test
    void structureListWidgetListsFiltersAndReloadsAfterEdit() {
        Screen screen = open(new Screen(Component.m_237113_("List")) {
            StructureListWidget list;

            @Override
            protected void m_7856_() {
                // Built only on the first init, so the list the test holds is the one shown when
                // the edit screen returns; y0 40 and y1 200 give height 160.
                if (list == null) list = new StructureListWidget(f_96541_, f_96543_, f_96544_, 40, 200, this);
                m_142416_(list);
            }
        });
        StructureListWidget list = child(0);
        assertEquals(List.of(40, 160), List.of(list.m_252907_(), list.m_93694_()));   // from y0 down to y1
        assertEquals(List.of("Cave", "Tower"), list.m_6702_().stream().map(StructureEntry::getDisplayName).toList());
        // Matching is expected to ignore case.
        list.setSearchFilter("TOW");
        assertEquals(List.of("Tower"), list.m_6702_().stream().map(StructureEntry::getDisplayName).toList());

        // y 50 falls in the first row, whose top is the list's 40 plus 4.
        clickAt(100, 50);
        assertEquals("Configure Tower", title());
        slide(child(0), 0.5);
        int spacing = ConfigScreensTest.<SpacingSlider>child(0).getValue();
        press("Done");
        assertSame(screen, current());
        // The row shows the new spacing, so the list has reloaded its entries after the edit.
        assertEquals(spacing, list.m_6702_().get(0).getCurrentSpacing());
    }
}
