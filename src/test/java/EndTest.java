import static org.junit.Assert.assertEquals;

import javax.microedition.rms.RecordStore;

import org.junit.Test;

/**
 * Level 1's end post completes the level, saves record 2 and loads map 2; the last map's
 * end plays the ending and leaves for the ad screen.
 */
public class EndTest {
    @Test
    public void endPostsLeadToMapTwoAndToTheEnding() throws Exception {
        GameScreen screen = Emulator.newGame(Emulator.menu(false));
        screen.keyPressed(Emulator.RIGHT);
        Emulator.waitUntil("the edge of the gap", 10000, new Emulator.Condition() {
            public boolean holds() {
                // At 610 pixels scrolled the player stands at the gap's edge.
                return Game.tileMap.scrollX >= 610;
            }
        });
        // The jump from the edge must finish level 1 within 20 seconds.
        screen.keyPressed(Emulator.UP);
        Emulator.waitUntil("level 2", 20000, new Emulator.Condition() {
            public boolean holds() {
                // Also waits for busy to clear, so the checks below see map 2 settled.
                return Game.levelNumber == 2 && !Game.canvas.busy;
            }
        });
        assertEquals(2, GameMIDlet.highestMap);
        RecordStore store = RecordStore.openRecordStore("AOT2", false);
        // Record 2 holds the map reached as decimal text.
        assertEquals("2", new String(store.getRecord(2)));
        store.closeRecordStore();
        // Map 2 starts scrolled to its left edge.
        assertEquals(0, Game.tileMap.scrollX);

        screen.keyPressed(Emulator.RIGHT);
        // The ending plays before the ad screen, hence 40 seconds.
        Emulator.waitFor(AdCanvas.class, 40000);
    }
}
