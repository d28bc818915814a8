// Example run of GalteTix on the stand-in host (not Minecraft): loads the mod, lets a player trade
// with a villager both ways, renders the trade screen and prints the wallet after each step.
package example;

import com.galtetix.mod.capability.IWallet;
import com.galtetix.mod.capability.WalletCapability;
import com.galtetix.mod.client.WalletClientData;

import java.nio.file.Path;

import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.npc.Villager;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.trading.MerchantOffer;
import net.minecraft.world.level.Level;
import net.minecraftforge.fml.ModLoader;

/**
 * Each printout sets the wallet read from the server villager's capability beside the balance the
 * client shows, then lists every offer with its stock state.
 */
public class Example {

    public static void main(String[] args) throws Exception {
        ModLoader.load();
        Minecraft minecraft = Minecraft.getInstance();
        Level world = new Level(false);
        ServerPlayer player = new ServerPlayer(world);
        minecraft.level = new ClientLevel();
        minecraft.player = player;

        Villager villager = new Villager(world);
        world.addFreshEntity(villager);
        minecraft.level.addEntity(villager.getId(), new Villager(minecraft.level));
        MerchantOffer sellWheat = new MerchantOffer(
            new ItemStack(Items.WHEAT, 20), ItemStack.EMPTY, new ItemStack(Items.EMERALD, 1), 16);
        MerchantOffer buyBread = new MerchantOffer(
            new ItemStack(Items.EMERALD, 1), ItemStack.EMPTY, new ItemStack(Items.BREAD, 6), 16);
        villager.getOffers().add(sellWheat);
        villager.getOffers().add(buyBread);
        show("A villager is created", villager);

        player.interactOn(villager);
        show("The player right-clicks it and its trade menu opens", villager);
        villager.notifyTrade(sellWheat);
        show("The player sells 20 wheat for 1 emerald", villager);
        villager.notifyTrade(buyBread);
        show("The player buys 6 bread for 1 emerald", villager);

        Path screenshot = ModLoader.GAME_DIR.resolve("screenshots/trade_screen.png");
        // render draws the open trade panel, then posts ScreenEvent.Render.Post, so the saved
        // image also holds what the mod draws over it.
        minecraft.render().save(screenshot);
        System.out.println("The trade screen with the wallet is saved as " + screenshot);

        player.closeContainer();
        show("The player closes the trade screen", villager);
    }

    private static void show(String step, Villager villager) {
        System.out.println(step + ":");
        System.out.println("  wallet: " + WalletCapability.getWallet(villager).resolve().map(IWallet::getBalance).orElse(null)
            + " emeralds, shown on the client: " + WalletClientData.getActiveBalance());
        for (MerchantOffer offer : villager.getOffers()) {
            System.out.println("  offer: " + offer.getCostA() + " -> " + offer.getResult()
                + (offer.isOutOfStock() ? " (out of stock)" : " (open)"));
        }
    }
}
