import static org.junit.Assert.assertEquals;

import org.junit.Test;

/** The ad screen after a game: Skip returns to the menu; Go asks the platform to open the ad's link. */
public class AdTest {
    @Test
    public void skipReturnsToTheMenuAndGoOpensTheLink() throws Exception {
        Emulator.start();
        // Record 2 must unlock map 2 before Select map offers it.
        Emulator.restart("2");

        AdCanvas ad = playMapTwoAndLeave();
        Emulator.paint(ad);
        ad.keyPressed(Emulator.FIRE);
        Emulator.waitFor(MainMenuCanvas.class, 3000);
        // Skip must not ask the platform to open anything.
        assertEquals(0, Emulator.requests.size());

        // This second touch is on Go. Because Skip added no request, this URL is the first one.
        playMapTwoAndLeave().pointerPressed(200, 300);
        assertEquals("http://localhost/", Emulator.requests.elementAt(0));
        Emulator.waitFor(MainMenuCanvas.class, 3000);
    }

    /** Starts map 2 from Select map, pauses and leaves for the main menu, which shows the ad first. */
    private static AdCanvas playMapTwoAndLeave() {
        GameScreen screen = Emulator.mapTwo((MainMenuCanvas) Emulator.waitFor(MainMenuCanvas.class, 3000));
        screen.keyPressed(Emulator.SOFT_RIGHT);
        screen.keyPressed(Emulator.DOWN);
        screen.keyPressed(Emulator.FIRE);
        return (AdCanvas) Emulator.waitFor(AdCanvas.class, 3000);
    }
}
