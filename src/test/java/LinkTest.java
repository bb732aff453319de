import static org.junit.Assert.assertEquals;

import org.junit.Test;

/** The main menu's link button asks the platform to open its page, then the MIDlet ends. */
public class LinkTest {
    @Test
    public void linkButtonOpensThePage() {
        MainMenuCanvas menu = Emulator.menu(false);
        // The link button sits near the bottom right corner.
        menu.pointerPressed(220, 300);
        assertEquals("http://facebook.com/ExampleStudio", Emulator.requests.elementAt(0));
        // After the request the MIDlet ends, so the current MIDlet stops being a GameMIDlet.
        Emulator.waitUntil("the MIDlet to end", 5000, new Emulator.Condition() {
            public boolean holds() {
                return !(Emulator.midlet() instanceof GameMIDlet);
            }
        });
    }
}
