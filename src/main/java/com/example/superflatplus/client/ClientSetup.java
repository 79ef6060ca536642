package com.example.superflatplus.client;

import com.example.superflatplus.SuperflatPlus;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.common.Mod;

/**
 * Client-side setup event handler.
 * This class hooks into Forge's event system on the client side.
 */
@Mod.EventBusSubscriber(modid = SuperflatPlus.MOD_ID, bus = Mod.EventBusSubscriber.Bus.MOD, value = Dist.CLIENT)
public class ClientSetup {
    
    // Note: The config screen factory is registered in SuperflatPlus.java
}
