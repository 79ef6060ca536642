package com.example.superflatplus.client.components;

import com.example.superflatplus.SuperflatConfig;
import com.example.superflatplus.client.util.UIConstants;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.components.ObjectSelectionList;
import net.minecraft.client.gui.screens.Screen;

/**
 * Custom list widget for displaying structure entries with filtering capabilities.
 * Extends ObjectSelectionList to provide scrolling functionality for structure editors.
 */
public class StructureListWidget extends ObjectSelectionList<StructureEntry> {
    
    private final Screen parentScreen;
    private final List<StructureEntry> allEntries;
    private String searchFilter = "";
    
    public StructureListWidget(Minecraft minecraft, int width, int height, int y0, int y1, Screen parentScreen) {
        // The list height is y1 - y0; the width argument is used, but the height argument is not.
        super(minecraft, width, y1 - y0, y0, UIConstants.ENTRY_HEIGHT);
        this.parentScreen = parentScreen;
        this.allEntries = new ArrayList<>();
        
        // Populate must run before refresh, which only copies from allEntries. The filter starts
        // empty, so every entry is shown initially.
        populateEntries();
        refreshEntries();
    }
    
    /**
     * Populates the list with all structure entries from configuration.
     */
    private void populateEntries() {
        // Cleared first so repeated reloads do not duplicate entries.
        allEntries.clear();
        
        Map<String, SuperflatConfig.DensityConfigEntry> settings = SuperflatConfig.STRUCTURE_SETTINGS;
        
        for (Map.Entry<String, SuperflatConfig.DensityConfigEntry> entry : settings.entrySet()) {
            String structureKey = entry.getKey();
            SuperflatConfig.DensityConfigEntry configEntry = entry.getValue();
            
            StructureEntry listEntry = new StructureEntry(
                this, 
                structureKey, 
                configEntry.spacing.get(), 
                configEntry.separation.get()
            );
            
            allEntries.add(listEntry);
        }
        
        // Sort entries alphabetically by display name
        allEntries.sort(Comparator.comparing(StructureEntry::getDisplayName));
    }
    
    /**
     * Sets the search filter and refreshes the displayed entries.
     */
    public void setSearchFilter(String filter) {
        // The stored filter is lowercased and trimmed, so surrounding spaces are ignored. A null
        // filter throws.
        this.searchFilter = filter.toLowerCase().trim();
        refreshEntries();
    }
    
    /**
     * Gets the current search filter.
     */
    public String getSearchFilter() {
        return searchFilter;
    }
    
    /**
     * Refreshes the displayed entries based on the current search filter.
     */
    public void refreshEntries() {
        // The visible set is rebuilt from allEntries on every call; allEntries itself is never
        // filtered.
        m_93516_();
        
        for (StructureEntry entry : allEntries) {
            if (matchesFilter(entry)) {
                m_7085_(entry);
            }
        }
    }
    
    /**
     * Checks if an entry matches the current search filter.
     */
    private boolean matchesFilter(StructureEntry entry) {
        // An empty filter shows everything.
        if (searchFilter.isEmpty()) {
            return true;
        }
        
        String displayName = entry.getDisplayName().toLowerCase();
        String structureKey = entry.getStructureKey().toLowerCase();
        
        // Match against display name or structure key (case-insensitive)
        return displayName.contains(searchFilter) || 
               structureKey.contains(searchFilter);
    }
    
    /**
     * Gets the total number of structures (unfiltered).
     */
    public int getTotalStructureCount() {
        return allEntries.size();
    }
    
    /**
     * Gets the number of visible structures (filtered).
     */
    public int getFilteredCount() {
        return this.m_5773_();
    }
    
    /**
     * Forces a reload of all structure entries from configuration.
     */
    public void reloadEntries() {
        // Replaces every StructureEntry with a new object, so references obtained earlier, such as
        // from getEntryByKey, no longer belong to the list.
        populateEntries();
        refreshEntries();
    }
    
    /**
     * Gets an entry by structure key.
     */
    public StructureEntry getEntryByKey(String structureKey) {
        // Searches all entries, including ones hidden by the filter; returns null when no key
        // matches.
        for (StructureEntry entry : allEntries) {
            if (entry.getStructureKey().equals(structureKey)) {
                return entry;
            }
        }
        return null;
    }
    
    /**
     * Scrolls to a specific entry.
     */
    public void scrollToEntry(String structureKey) {
        StructureEntry entry = getEntryByKey(structureKey);
        if (entry != null) {
            int index = this.m_6702_().indexOf(entry);
            // A negative index means the entry is currently filtered out, and no scrolling
            // happens.
            if (index >= 0) {
                // Example: index 10, f_93387_ 24, f_93619_ 200 gives 240 - 100 + 12 = 152. Results
                // below zero are clamped to 0.
                double scrollAmount = index * this.f_93387_ - this.f_93619_ / 2 + this.f_93387_ / 2;
                this.m_93410_(Math.max(0.0, scrollAmount));
            }
        }
    }
    
    @Override
    public int m_5759_() {
        // Reserves 18 px (10 + 8) of f_93618_; getEntryWidth returns this same value.
        return this.f_93618_ - 10 - 8;
    }
    
    @Override
    protected int m_5756_() {
        return this.m_93520_() - 4;
    }
    
    /**
     * Gets the parent screen containing this widget.
     */
    public Screen getParentScreen() {
        return parentScreen;
    }
    
    /**
     * Gets the left position of entries in the list.
     */
    public int getEntryLeft() {
        return this.m_5747_();
    }
    
    /**
     * Gets the width of entries in the list.
     */
    public int getEntryWidth() {
        return this.m_5759_();
    }
    
    /**
     * Applies all pending changes to the configuration.
     * This method can be called by the parent screen when saving.
     */
    public void applyChanges() {
        // Changes are applied immediately by StructureEditScreen popups
    }
    
    /**
     * Checks if any entries have pending changes that need to be saved.
     */
    public boolean hasChanges() {
        // Changes are applied immediately by StructureEditScreen popups
        return false;
    }
    
    /**
     * Resets all pending changes.
     * Reloads values from configuration.
     */
    public void resetChanges() {
        // Updates existing entries in place, unlike reloadEntries, and does not rebuild the
        // visible list.
        for (StructureEntry entry : allEntries) {
            entry.reloadFromConfig();
        }
    }
    
    /**
     * Resets all entries.
     * Currently only reloads values from configuration.
     */
    public void resetToDefaults() {
        for (StructureEntry entry : allEntries) {
            entry.reloadFromConfig();
        }
    }
}
