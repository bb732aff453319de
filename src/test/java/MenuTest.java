import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/** The main menu wraps over its six entries, its figure walks, and Exit ends the MIDlet. */
public class MenuTest {
    @Test
    public void entriesWrapFigureWalksAndExitEnds() {
        final MainMenuCanvas first = Emulator.menu(false);
        // The figure moves 3 pixels every 100 ms, so 2 seconds is ample.
        final int x = first.actorX;
        Emulator.waitUntil("the figure to walk", 2000, new Emulator.Condition() {
            public boolean holds() {
                return first.actorX != x;
            }
        });

        // Down six times wraps from Exit back to New Game, up once wraps to Exit, up three times
        // reaches Options.
        MainMenuCanvas menu = first;
        for (int i = 0; i < 6; i++) {
            menu.keyPressed(Emulator.DOWN);
        }
        for (int i = 0; i < 4; i++) {
            menu.keyPressed(Emulator.UP);
        }
        menu.keyPressed(Emulator.FIRE);
        OptionsCanvas options = (OptionsCanvas) Emulator.waitFor(OptionsCanvas.class, 2000);
        // Leaving clears active, which ends MenuOverlay's loop.
        assertTrue("the figure stops once the menu is left", !menu.active);

        options.keyPressed(Emulator.SOFT_RIGHT);
        menu = (MainMenuCanvas) Emulator.waitFor(MainMenuCanvas.class, 2000);
        // Up from New Game wraps to Exit.
        menu.keyPressed(Emulator.UP);
        menu.keyPressed(Emulator.FIRE);
        Emulator.waitUntil("the MIDlet to end", 5000, new Emulator.Condition() {
            public boolean holds() {
                return !(Emulator.midlet() instanceof GameMIDlet);
            }
        });
        // Exit, unlike the link button, asks for no URL.
        assertEquals(0, Emulator.requests.size());
    }
}
