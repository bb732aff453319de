import static org.junit.Assert.assertEquals;

import javax.microedition.rms.RecordStore;

import org.junit.Test;

/** Job 12: the ad screen after a game: Skip returns to the menu; Go asks the platform to open the ad's link. */
public class AdTest {
    @Test
    public void skipReturnsToTheMenuAndGoOpensTheLink() throws Exception {
        Emulator.start();
        RecordStore store = RecordStore.openRecordStore("AOT2", false);
        store.setRecord(2, "2".getBytes(), 0, 1);
        store.closeRecordStore();
        ((GameMIDlet) Emulator.midlet()).startApp();
        Emulator.answer(false);

        AdCanvas ad = playMapTwoAndLeave();
        Emulator.paint(ad);
        ad.keyPressed(Emulator.FIRE);
        Emulator.waitFor(MainMenuCanvas.class, 3000);
        assertEquals(0, Emulator.requests.size());

        playMapTwoAndLeave().pointerPressed(200, 300);
        assertEquals("http://localhost/", Emulator.requests.elementAt(0));
        Emulator.waitFor(MainMenuCanvas.class, 3000);
    }

    /** Starts map 2 from Select map, pauses and leaves for the main menu, which shows the ad first. */
    private static AdCanvas playMapTwoAndLeave() {
        MainMenuCanvas menu = (MainMenuCanvas) Emulator.waitFor(MainMenuCanvas.class, 3000);
        menu.keyPressed(Emulator.DOWN);
        menu.keyPressed(Emulator.FIRE);
        menu.keyPressed(Emulator.DOWN);
        menu.keyPressed(Emulator.FIRE);
        final GameScreen screen = (GameScreen) Emulator.waitFor(GameScreen.class, 3000);
        Emulator.waitUntil("map 2 in play", 15000, new Emulator.Condition() {
            public boolean holds() {
                return GameScreen2.inGame;
            }
        });
        screen.keyPressed(Emulator.SOFT_RIGHT);
        screen.keyPressed(Emulator.DOWN);
        screen.keyPressed(Emulator.FIRE);
        return (AdCanvas) Emulator.waitFor(AdCanvas.class, 3000);
    }
}
