package com.example.superflatplus.client.util;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.network.chat.Component;

/**
 * Utility class for converting structure registry IDs to human-readable display names and descriptions
 * Contains friendly names for common structures and generates readable names for unknown ones
 */
public final class StructureDisplayName {
    
    private StructureDisplayName() {
        // Utility class - prevent instantiation
    }
    
    // Known structure display names
    private static final Map<String, String> DISPLAY_NAMES = createDisplayNameMap();
    
    // Known structure descriptions
    private static final Map<String, String> DESCRIPTIONS = createDescriptionMap();
    
    /**
     * Keys are full registry IDs with the namespace, matched exactly and case-sensitively, so
     * "village" alone falls through to the generated name. Keep this key set in step with
     * createDescriptionMap; an ID missing from one map just gets the generated name or an empty
     * description.
     */
    private static Map<String, String> createDisplayNameMap() {
        Map<String, String> map = new HashMap<>();

        // Vanilla Structures - Overworld
        map.put("minecraft:village", "Village");
        map.put("minecraft:pillager_outpost", "Pillager Outpost");
        map.put("minecraft:mansion", "Woodland Mansion");
        map.put("minecraft:jungle_pyramid", "Jungle Temple");
        map.put("minecraft:desert_pyramid", "Desert Temple");
        map.put("minecraft:swamp_hut", "Witch Hut");
        map.put("minecraft:stronghold", "Stronghold");

        // Vanilla Structures - Oceans
        map.put("minecraft:monument", "Ocean Monument");
        map.put("minecraft:shipwreck", "Shipwreck");
        map.put("minecraft:ocean_ruin", "Ocean Ruins");
        map.put("minecraft:buried_treasure", "Buried Treasure");

        // Vanilla Structures - Nether
        map.put("minecraft:fortress", "Nether Fortress");
        map.put("minecraft:bastion_remnant", "Bastion Remnant");
        map.put("minecraft:ruined_portal", "Ruined Portal");

        // Vanilla Structures - End
        map.put("minecraft:endcity", "End City");

        // Vanilla Structures - Other
        map.put("minecraft:mineshaft", "Mineshaft");
        map.put("minecraft:ancient_city", "Ancient City");
        map.put("minecraft:trail_ruins", "Trail Ruins");

        return map;
    }
    
    /**
     * Same keys as the display-name map; IDs without an entry here get an empty description from
     * getDescription.
     */
    private static Map<String, String> createDescriptionMap() {
        Map<String, String> map = new HashMap<>();

        // Vanilla Structures - Overworld
        map.put("minecraft:village", "Settlements with villagers, houses, and workstations");
        map.put("minecraft:pillager_outpost", "Watchtowers occupied by pillagers");
        map.put("minecraft:mansion", "Large rare structures in dark oak forests");
        map.put("minecraft:jungle_pyramid", "Ancient stone structures in jungles with traps");
        map.put("minecraft:desert_pyramid", "Sandstone temples with hidden treasure chambers");
        map.put("minecraft:swamp_hut", "Small wooden huts where witches spawn");
        map.put("minecraft:stronghold", "Underground structures containing the End Portal");

        // Vanilla Structures - Oceans
        map.put("minecraft:monument", "Underwater temples guarded by guardians");
        map.put("minecraft:shipwreck", "Sunken ships with loot chests");
        map.put("minecraft:ocean_ruin", "Underwater ruins with treasure and drowned");
        map.put("minecraft:buried_treasure", "Hidden treasure chests underground");

        // Vanilla Structures - Nether
        map.put("minecraft:fortress", "Large Nether structures with blazes and wither skeletons");
        map.put("minecraft:bastion_remnant", "Massive Nether structures with piglins");
        map.put("minecraft:ruined_portal", "Broken Nether portals with treasure");

        // Vanilla Structures - End
        map.put("minecraft:endcity", "Tall structures in the End with valuable loot");

        // Vanilla Structures - Other
        map.put("minecraft:mineshaft", "Underground tunnels with minecarts and caves");
        map.put("minecraft:ancient_city", "Deep dark structures with sculk and wardens");
        map.put("minecraft:trail_ruins", "Archaeological sites with suspicious gravel");

        return map;
    }
    
    /**
     * Gets a human-readable display name for a structure
     * Uses predefined names for known structures, otherwise generates from registry ID
     * 
     * @param structureKey The registry ID (e.g., "minecraft:village")
     * @return A human-readable name (e.g., "Village")
     */
    public static String getDisplayName(String structureKey) {
        // Check predefined names first
        if (DISPLAY_NAMES.containsKey(structureKey)) {
            return DISPLAY_NAMES.get(structureKey);
        }
        
        // For unknown structures, extract the name after the colon
        String name = structureKey;
        // A null key fails here, because the map lookup above only answers false for it. Example:
        // "mymod:ruins/desert_temple" becomes "ruins/desert_temple", then "desert_temple", then
        // "Desert Temple".
        int colonIndex = name.indexOf(':');
        if (colonIndex >= 0) {
            // A key with no colon is used whole; a key ending in a colon leaves an empty name,
            // which toTitleCase returns unchanged.
            name = name.substring(colonIndex + 1);
        }
        
        // Remove any path separators
        int lastSlash = name.lastIndexOf('/');
        // Only the segment after the last slash is kept, so "a/b/c" shows as "C".
        if (lastSlash >= 0) {
            name = name.substring(lastSlash + 1);
        }
        
        // Convert to title case with spaces
        return toTitleCase(name);
    }
    
    /**
     * Gets a description for a structure
     * 
     * @param structureKey The registry ID
     * @return A description, or empty string if unknown
     */
    public static String getDescription(String structureKey) {
        // The empty string stands for "unknown"; use hasDescription to tell that apart from a real
        // entry.
        return DESCRIPTIONS.getOrDefault(structureKey, "");
    }
    
    /**
     * Gets a description for a structure with a custom fallback
     * 
     * @param structureKey The registry ID
     * @param fallback The fallback to return if no description is available
     * @return The description or fallback
     */
    public static String getDescription(String structureKey, String fallback) {
        // The fallback is returned as given, including null.
        return DESCRIPTIONS.getOrDefault(structureKey, fallback);
    }
    
    /**
     * Checks if a structure has a known description
     * 
     * @param structureKey The registry ID
     * @return true if a description is known
     */
    public static boolean hasDescription(String structureKey) {
        return DESCRIPTIONS.containsKey(structureKey);
    }
    
    /**
     * Creates a Component for the display name
     * 
     * @param structureKey The registry ID
     * @return A literal Component with the display name
     */
    public static Component getDisplayNameComponent(String structureKey) {
        // Built from getDisplayName, so unknown IDs still get a generated name rather than the raw
        // key.
        return Component.m_237113_(getDisplayName(structureKey));
    }
    
    /**
     * Creates a Component for the description
     * 
     * @param structureKey The registry ID
     * @return A Component with the description
     */
    public static Component getDescriptionComponent(String structureKey) {
        // Unknown IDs pass the empty string here rather than null.
        return Component.m_237113_(getDescription(structureKey));
    }
    
    /**
     * Extracts the namespace from a structure key
     * 
     * @param structureKey The registry ID (e.g., "minecraft:village")
     * @return The namespace (e.g., "minecraft")
     */
    public static String getNamespace(String structureKey) {
        int colonIndex = structureKey.indexOf(':');
        // At least one character must come before the colon: ":x" and "village" both give
        // "unknown", unlike getPath.
        if (colonIndex > 0) {
            return structureKey.substring(0, colonIndex);
        }
        return "unknown";
    }
    
    /**
     * Extracts the path from a structure key
     * 
     * @param structureKey The registry ID (e.g., "minecraft:village")
     * @return The path (e.g., "village")
     */
    public static String getPath(String structureKey) {
        int colonIndex = structureKey.indexOf(':');
        // The colon must not be last: "mymod:" is returned whole rather than as an empty path, and
        // a key without a colon is also returned whole.
        if (colonIndex >= 0 && colonIndex < structureKey.length() - 1) {
            return structureKey.substring(colonIndex + 1);
        }
        return structureKey;
    }
    
    /**
     * Converts a snake_case or camelCase string to Title Case
     * 
     * @param input The input string
     * @return The title-cased string
     */
    private static String toTitleCase(String input) {
        // Null and empty input pass through unchanged.
        if (input == null || input.isEmpty()) {
            return input;
        }
        
        // Replace underscores with spaces
        String result = input.replace('_', ' ');
        
        // Title case: capitalize first letter of each word
        StringBuilder sb = new StringBuilder();
        boolean capitalizeNext = true;
        
        for (int i = 0; i < result.length(); i++) {
            char c = result.charAt(i);
            
            if (c == ' ') {
                sb.append(c);
                capitalizeNext = true;
            } else if (Character.isUpperCase(c)) {
                // Preserve existing capitalization for camelCase
                if (i > 0 && sb.length() > 0 && sb.charAt(sb.length() - 1) != ' ') {
                    // An uppercase letter starts a new word unless a space already precedes it:
                    // "endCity" becomes "End City", "my_Tower" becomes "My Tower", and a run of
                    // capitals like "ABC" becomes "A B C".
                    sb.append(' ');
                }
                sb.append(c);
                capitalizeNext = false;
            } else if (capitalizeNext) {
                // Only the first letter of each word is raised; the rest keeps its case, and
                // digits pass through as they are.
                sb.append(Character.toUpperCase(c));
                capitalizeNext = false;
            } else {
                sb.append(c);
            }
        }
        
        return sb.toString();
    }
    
    /**
     * Gets a formatted name including the namespace for disambiguation
     * 
     * @param structureKey The registry ID
     * @return Formatted name followed by the namespace in parentheses
     */
    public static String getDisplayNameWithNamespace(String structureKey) {
        String displayName = getDisplayName(structureKey);
        String namespace = getNamespace(structureKey);
        
        // "minecraft:village" gives "Village (minecraft)"; a key without a namespace gives
        // "Village (unknown)".
        return displayName + " (" + namespace + ")";
    }
}
