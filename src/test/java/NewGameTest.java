import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/**
 * With sound on: New Game plays the story scene, then level 1: moving scrolls the map,
 * jump, crouch and throw work from the keys, and the touch buttons act as those keys.
 */
public class NewGameTest {
    @Test
    public void storyThenLevelOneAnswersKeysAndTouch() {
        final GameScreen screen = Emulator.newGame(Emulator.menu(true));
        // Answering yes to the prompt sets the volume to the stored 50.
        assertEquals(50, GameMIDlet.volume);

        screen.keyPressed(Emulator.RIGHT);
        Emulator.waitUntil("the map to scroll", 3000, new Emulator.Condition() {
            public boolean holds() {
                return Game.tileMap.scrollX > 0;
            }
        });
        screen.keyReleased(Emulator.RIGHT);
        // Checked right after the release, so keyReleased itself must clear the flag.
        assertTrue(!Game.rightHeld);
        jump(screen, Emulator.UP, 0, 0);
        crouchAndThrow(screen, Emulator.DOWN, Emulator.FIRE, 0, 0);

        // The touch buttons: left at (20, 240), right at (70, 240), jump at (185, 240), down at
        // (50, 290), throw at (185, 150).
        screen.pointerPressed(20, 240);
        assertTrue("left button", Game.leftHeld);
        screen.pointerReleased(20, 240);
        screen.pointerPressed(70, 240);
        assertTrue("right button", Game.rightHeld);
        screen.pointerReleased(70, 240);
        assertTrue(!Game.rightHeld);
        jump(screen, 0, 185, 240);
        // A key of 0 makes press and release use the touch positions instead.
        crouchAndThrow(screen, 0, 0, 50, 290);
    }

    private static final Emulator.Condition STANDING = new Emulator.Condition() {
        public boolean holds() {
            // A top of 245 is standing on the ground, and canAct must hold as well.
            return Game.canAct && Game.player.getBounds().top == 245;
        }
    };

    private static void jump(GameScreen screen, int key, int x, int y) {
        Emulator.waitUntil("standing", 3000, STANDING);
        press(screen, key, x, y);
        Emulator.waitUntil("a jump", 1000, new Emulator.Condition() {
            public boolean holds() {
                // Top under 200 means at least 45 pixels above the ground, reached within a
                // second.
                return Game.player.getBounds().top < 200;
            }
        });
        release(screen, key, x, y);
    }

    /** Crouches, then throws: a shot flies and one throw is spent. Touch uses the down and shoot buttons. */
    private static void crouchAndThrow(GameScreen screen, int down, int fire, int x, int y) {
        Emulator.waitUntil("landing", 3000, STANDING);
        press(screen, down, x, y);
        // The state is checked right after the press, so the handlers must change it at once.
        assertTrue("crouching", Game.crouchHeld && Game.player.getState() == 9);
        release(screen, down, x, y);
        assertEquals("standing again", 1, Game.player.getState());

        int throwsLeft = Game.ammo;
        // Fires by key, or by touching (185, 150) when fire is 0.
        press(screen, fire, 185, 150);
        assertEquals(throwsLeft - 1, Game.ammo);
        // The shot of type 707 must be on the stage at once.
        assertNotNull("the shot", Emulator.sprite(707));
    }

    /** Presses the key, or touches (x, y) where the key is 0. */
    private static void press(GameScreen screen, int key, int x, int y) {
        if (key != 0) {
            screen.keyPressed(key);
        } else {
            screen.pointerPressed(x, y);
        }
    }

    private static void release(GameScreen screen, int key, int x, int y) {
        if (key != 0) {
            screen.keyReleased(key);
        } else {
            screen.pointerReleased(x, y);
        }
    }
}
