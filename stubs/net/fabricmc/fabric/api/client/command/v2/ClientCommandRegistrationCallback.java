// Stand-in for Fabric API's ClientCommandRegistrationCallback.
package net.fabricmc.fabric.api.client.command.v2;

import net.fabricmc.fabric.api.event.Event;

public interface ClientCommandRegistrationCallback {
    /**
     * Stub event only stores handlers, unlike Fabric's, which has an invoker.
     */
    Event<ClientCommandRegistrationCallback> EVENT = new Event<>();
    void register(com.mojang.brigadier.CommandDispatcher<FabricClientCommandSource> dispatcher, Object registryAccess);
}
