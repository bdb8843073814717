/*
 * Bootstraps the mod. The constructor puts the item, creative tab and menu registries on the mod
 * event bus and adds listeners for capability and network payload registration. It also registers
 * this instance on the game bus for server events. The belt item gets an item-handler capability
 * backed by its container component, and two client-to-server packets are registered under one
 * protocol version.
 */
package com.dravavik.bundleexpansion;

import com.dravavik.bundleexpansion.inventory.ModMenuTypes;
import com.dravavik.bundleexpansion.item.ModCreativeTabs;
import com.dravavik.bundleexpansion.item.ModItems;
import com.dravavik.bundleexpansion.item.custom.ModBundleBeltItem;
import com.dravavik.bundleexpansion.network.OpenBeltPacket;
import com.dravavik.bundleexpansion.network.SelectBundlePacket;
import com.mojang.logging.LogUtils;

import net.minecraft.core.component.DataComponents;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.common.Mod;
import net.neoforged.fml.event.lifecycle.FMLCommonSetupEvent;
import net.neoforged.neoforge.capabilities.Capabilities;
import net.neoforged.neoforge.capabilities.RegisterCapabilitiesEvent;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.server.ServerStartingEvent;
import net.neoforged.neoforge.network.event.RegisterPayloadHandlersEvent;
import net.neoforged.neoforge.network.registration.PayloadRegistrar;
import net.neoforged.neoforge.transfer.item.ItemAccessItemHandler;

import org.slf4j.Logger;

@Mod(BundleExpansion.MODID)
public class BundleExpansion {
    public static final String MODID = "bundleexpansion";
    public static final Logger LOGGER = LogUtils.getLogger();

    /**
     * NeoForge injects the mod event bus here. Every registry and listener must be attached in
     * this constructor, before the bus fires those events.
     */
    public BundleExpansion(IEventBus modEventBus, ModContainer modContainer) {
        modEventBus.addListener(this::commonSetup);

        ModItems.register(modEventBus);
        ModCreativeTabs.register(modEventBus);

        // Network packets
        modEventBus.addListener(this::registerPackets);

        // Menu types
        ModMenuTypes.register(modEventBus);

        //Capabilities
        modEventBus.addListener(this::registerCapabilities);

        // Server events
        NeoForge.EVENT_BUS.register(this);
    }

    private void commonSetup(FMLCommonSetupEvent event) {}

    /**
     * The annotation only takes effect because the constructor registers this instance on
     * NeoForge.EVENT_BUS; a static subscriber would need the class registered instead.
     */
    @SubscribeEvent
    public void onServerStarting(ServerStartingEvent event) {}

    /**
     * Each capability lookup on a belt stack wraps its item access in a handler that reads and
     * writes DataComponents.CONTAINER. The handler is sized to ModBundleBeltItem.SLOT_COUNT, the
     * same constant the tooltip code uses, so automation sees exactly that many slots.
     */
    private void registerCapabilities(RegisterCapabilitiesEvent event) {
        event.registerItem(
                Capabilities.Item.ITEM,
                (stack, itemAccess) ->
                        new ItemAccessItemHandler(itemAccess, DataComponents.CONTAINER, ModBundleBeltItem.SLOT_COUNT),
                ModItems.BUNDLE_BELT.get()
        );
    }

    private void registerPackets(RegisterPayloadHandlersEvent event) {
        // Client and server register under the version string "1.0". A peer with a different
        // version for this namespace fails payload negotiation, so bump it when a packet's
        // encoding changes.
        PayloadRegistrar registrar = event.registrar(MODID).versioned("1.0");
        // playToServer means only the client sends these; the handler runs when the server
        // receives one.
        registrar.playToServer(
                OpenBeltPacket.TYPE,
                OpenBeltPacket.STREAM_CODEC,
                OpenBeltPacket::handle
        );
        registrar.playToServer(
                SelectBundlePacket.TYPE,
                SelectBundlePacket.STREAM_CODEC,
                SelectBundlePacket::handle
        );
    }}
