// Stand-in for Minecraft 1.20.1 (not its code): the server's player in singleplayer; its client is
// the one of this JVM. What it is sent is kept, and chat is logged.
package net.minecraft.server.level;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.inventory.MerchantScreen;
import net.minecraft.network.chat.Component;
import net.minecraft.server.PlayerAdvancements;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.npc.AbstractVillager;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.MerchantMenu;
import net.minecraft.world.item.trading.MerchantOffers;
import net.minecraft.world.level.Level;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.player.PlayerContainerEvent;
import net.minecraftforge.event.entity.player.PlayerInteractEvent;

import org.apache.logging.log4j.LogManager;

public class ServerPlayer extends Player {

    public final List<Component> messages = new ArrayList<>();
    public final List<MerchantOffers> sentOffers = new ArrayList<>();
    private final PlayerAdvancements advancements = new PlayerAdvancements();
    private int containerCounter;

    public ServerPlayer(Level level) {
        super(level);
    }

    public PlayerAdvancements getAdvancements() {
        return advancements;
    }

    public void sendSystemMessage(Component message) {
        messages.add(message);
        LogManager.getLogger().info("[CHAT] {}", message.getString());
    }

    public void sendMerchantOffers(int containerId, MerchantOffers offers, int level, int xp,
                                   boolean showProgress, boolean canRestock) {
        sentOffers.add(offers);
    }

    public int nextContainerCounter() {
        return ++containerCounter;
    }

    /** A right-click on an entity: Forge announces it, then a trader starts trading. */
    public void interactOn(Entity target) {
        MinecraftForge.EVENT_BUS.post(new PlayerInteractEvent.EntityInteract(this, target));
        if (target instanceof AbstractVillager trader) trader.startTrading(this);
    }

    /** The client opens the menu's screen, then Forge announces the open menu. */
    public void openMenu(AbstractContainerMenu menu) {
        containerMenu = menu;
        if (menu instanceof MerchantMenu merchantMenu) Minecraft.getInstance().setScreen(new MerchantScreen(merchantMenu));
        MinecraftForge.EVENT_BUS.post(new PlayerContainerEvent.Open(this, menu));
    }

    public void closeContainer() {
        MinecraftForge.EVENT_BUS.post(new PlayerContainerEvent.Close(this, containerMenu));
        containerMenu = null;
        Minecraft.getInstance().setScreen(null);
    }
}
