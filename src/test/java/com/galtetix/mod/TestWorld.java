package com.galtetix.mod;

import com.galtetix.mod.capability.IWallet;
import com.galtetix.mod.capability.WalletCapability;

import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.npc.Villager;
import net.minecraft.world.level.Level;
import net.minecraftforge.fml.ModLoader;

/** The loaded mod, a new world with one player whose client is this JVM, and its villagers. */
public class TestWorld {

    public final Level level = new Level(false);
    public final ServerPlayer player;

    public TestWorld() throws Exception {
        ModLoader.load();
        player = new ServerPlayer(level);
        Minecraft.getInstance().level = new ClientLevel();
        Minecraft.getInstance().player = player;
    }

    /** A villager in the world, and its copy on the client, with the given balance. */
    public Villager villager(int balance) {
        Villager villager = new Villager(level);
        level.addFreshEntity(villager);
        Minecraft.getInstance().level.addEntity(villager.getId(), new Villager(Minecraft.getInstance().level));
        wallet(villager).setBalance(balance);
        return villager;
    }

    public static IWallet wallet(Villager villager) {
        return WalletCapability.getWallet(villager).resolve().orElseThrow();
    }

    public void tick(int ticks) {
        for (int i = 0; i < ticks; i++) level.tick();
    }
}
