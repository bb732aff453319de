/*
 * Holds right from the start of level 1 and follows the counters in map order as each item is
 * touched. Then it stops under a block, jumps to break it, and jumps onto the first enemy. Every
 * wait goes through reach with five seconds, so a slow step fails under its own name.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import org.junit.Test;

/** On map 1: coin, health bonus, throw pickup, extra life, bumping the block, stomping the enemy. */
public class PickupTest {
    @Test
    public void pickupsBlockAndStomp() {
        final GameScreen screen = Emulator.newGame(Emulator.menu(false));
        screen.keyPressed(Emulator.RIGHT);
        reach("the coin", new Emulator.Condition() {
            public boolean holds() {
                return Game.coins == 1;
            }
        });
        reach("the health bonus", new Emulator.Condition() {
            public boolean holds() {
                return Game.health == 70;
            }
        });
        reach("the throw pickup", new Emulator.Condition() {
            public boolean holds() {
                return Game.ammo == 4;
            }
        });
        reach("the extra life", new Emulator.Condition() {
            public boolean holds() {
                return Game.lives == 3;
            }
        });
        reach("the block above", new Emulator.Condition() {
            public boolean holds() {
                return Game.tileMap.scrollX >= 285;
            }
        });
        // Stopping at scroll 285 leaves block sprite 701 above the player, and the jump after it
        // must replace the block with sprite 469.
        screen.keyReleased(Emulator.RIGHT);
        assertNotNull(Emulator.sprite(701));
        screen.keyPressed(Emulator.UP);
        reach("the block broken into pieces", new Emulator.Condition() {
            public boolean holds() {
                return Emulator.sprite(701) == null && Emulator.sprite(469) != null;
            }
        });

        // The enemy is looked up once, so the later conditions follow this same sprite.
        final SpriteActor enemy = Emulator.sprite(400);
        // The jump starts only when the player can act and the enemy is at most 105 pixels ahead,
        // close enough to land on it.
        reach("the enemy within a jump", new Emulator.Condition() {
            public boolean holds() {
                return Game.canAct && enemy.getBounds().left - Game.player.getBounds().left <= 105;
            }
        });
        screen.keyPressed(Emulator.UP);
        reach("the enemy stomped", new Emulator.Condition() {
            public boolean holds() {
                return enemy.defeated;
            }
        });
        assertEquals("a stomp does not hurt", 70, Game.health);
    }

    private static void reach(String what, Emulator.Condition condition) {
        Emulator.waitUntil(what, 5000, condition);
    }
}
