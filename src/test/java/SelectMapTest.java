import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/** A locked map does not start; an unlocked one starts its level with no story. */
public class SelectMapTest {
    @Test
    public void lockedMapStaysAndUnlockedMapStartsWithoutStory() throws Exception {
        // Before the restart map 2 is still locked, so choosing it leaves the menu showing.
        MainMenuCanvas menu = Emulator.menu(false);
        menu.pointerPressed(100, 145);
        menu.keyPressed(Emulator.DOWN);
        menu.keyPressed(Emulator.FIRE);
        Emulator.sleep(300);
        assertTrue(Emulator.current() instanceof MainMenuCanvas);

        // Restarting with "2" opens map 2, so the same choice now starts it.
        menu = Emulator.restart("2");
        menu.keyPressed(Emulator.DOWN);
        menu.keyPressed(Emulator.FIRE);
        menu.pointerPressed(100, 125);
        menu.pointerPressed(100, 125);
        Emulator.waitFor(GameScreen.class, 2000);
        // Loading takes 2 s and the level's card 3 s; the story scene alone would take over 10 s.
        Emulator.waitInGame("level 2 in play", 9000);
        assertEquals(2, Game.levelNumber);
    }
}
