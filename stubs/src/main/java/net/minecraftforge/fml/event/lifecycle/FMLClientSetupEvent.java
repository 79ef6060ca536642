// Stand-in for Forge (not the real Forge): the client setup event of the mod buses.
package net.minecraftforge.fml.event.lifecycle;

import net.minecraftforge.eventbus.api.Event;

public class FMLClientSetupEvent extends Event {
}
