import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.Image;

import org.junit.Test;

/**
 * On map 1, walking right: the enemy hurts the player from the side; falling into
 * the gap costs a life and respawns; losing the last life shows game over, and a key leaves it.
 */
public class GapTest {
    @Test
    public void enemyHurtsAndFallsCostLivesUntilGameOver() throws Exception {
        final GameScreen screen = Emulator.newGame(Emulator.menu(false));
        screen.keyPressed(Emulator.RIGHT);
        Emulator.waitUntil("the extra life", 10000, new Emulator.Condition() {
            public boolean holds() {
                // The walk right picks up the extra life first.
                return Game.lives == 3;
            }
        });
        Emulator.waitUntil("the enemy's hit", 5000, new Emulator.Condition() {
            public boolean holds() {
                return Game.health < 70;
            }
        });
        // One hit takes health from 70 to 40.
        assertEquals(40, Game.health);
        // The flag must still be set right after the hit.
        assertTrue("no second hit while one is pending", Game.invulnerable);

        // Falls take lives from 2 down to 0; the fall after these, to -1, is game over.
        for (int lives = 2; lives >= 0; lives--) {
            fall(lives);
            // A top of 245 is standing on the ground, as in the other tests.
            assertEquals("respawned on the ground", 245, Game.player.getBounds().top);
            // The gap is at 728..780 on the map; walk back into it.
            screen.keyPressed(Game.tileMap.scrollX + Game.player.getBounds().left > 750 ? Emulator.LEFT : Emulator.RIGHT);
        }
        fall(-1);
        int[] shown = Emulator.paint(screen);
        int[] art = new int[1];
        // The art's pixel at (120, 160) must match the screen's pixel there, which holds when the
        // art is drawn at the origin.
        Image.createImage("/gameover.png").getRGB(art, 0, 1, 120, 160, 1, 1);
        assertEquals(art[0] & 0xFFFFFF, Emulator.pixel(shown, 120, 160));

        screen.keyPressed(Emulator.FIRE);
        Emulator.waitFor(AdCanvas.class, 5000);
    }

    /** Waits for the fall that leaves the given number of lives, and for play or game over after it. */
    private static void fall(final int lives) {
        Emulator.waitUntil("a fall to " + lives + " lives", 15000, new Emulator.Condition() {
            public boolean holds() {
                // At -1 lives only the count is awaited. Otherwise the player must also be back on
                // the ground and in play.
                return Game.lives == lives && (lives < 0 || Game.player.getBounds().top == 245 && Game.inGame);
            }
        });
    }
}
