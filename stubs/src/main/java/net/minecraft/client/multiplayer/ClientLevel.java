// Stand-in for Minecraft 1.20.1 (not its code): the client's copy of the world.
package net.minecraft.client.multiplayer;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;

public class ClientLevel extends Level {

    public ClientLevel() {
        super(true);
    }

    /** Adds the client's copy of an entity under the server's id, as a spawn packet does. */
    public void addEntity(int id, Entity entity) {
        entity.setId(id);
        addFreshEntity(entity);
    }
}
