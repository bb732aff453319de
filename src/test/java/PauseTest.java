/*
 * Stores "0" in record 2, starts level 1 and pauses it twice: once by the left soft key, then by a
 * tap at the top right. The first pause must drop the held right key, keep the scroll still and
 * show the pause art, and fire resumes play. The second pause leaves through the pause menu, which
 * must end the frame loop thread and save map 1.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.Image;
import javax.microedition.rms.RecordStore;

import org.junit.Test;

/** Pause, then resume; pause, then Main menu, which saves the level reached in record 2 and ends the frame loop. */
public class PauseTest {
    @Test
    public void pauseResumeAndLeaveSavesTheLevel() throws Exception {
        Emulator.start();
        final GameScreen screen = Emulator.newGame(Emulator.restart("0"));

        screen.keyPressed(Emulator.RIGHT);
        screen.keyPressed(Emulator.SOFT_LEFT);
        assertTrue(!Game.inGame && !Game.rightHeld);
        // Scroll is read once the pause has taken effect and compared 300 ms later; one more frame
        // of play would have moved it.
        final int x = Game.tileMap.scrollX;
        Emulator.sleep(300);
        assertEquals("the world stands still", x, Game.tileMap.scrollX);
        int[] art = new int[1];
        Image.createImage("/pauseMenu.png").getRGB(art, 0, 1, 10, 10, 1, 1);
        assertEquals(art[0] & 0xFFFFFF, Emulator.pixel(Emulator.paint(screen), 47, 94));

        screen.keyPressed(Emulator.FIRE);
        assertTrue(Game.inGame);
        screen.keyPressed(Emulator.RIGHT);
        Emulator.waitUntil("play to go on", 2000, new Emulator.Condition() {
            public boolean holds() {
                return Game.tileMap.scrollX > x;
            }
        });

        screen.pointerPressed(220, 30);
        assertTrue(!Game.inGame);
        Emulator.sleep(200);
        // The thread is read before the tap that leaves, so join waits on the thread that ran this
        // level.
        Thread loop = screen.loopThread;
        screen.pointerPressed(100, 180);
        Emulator.waitFor(AdCanvas.class, 3000);
        loop.join(2000);
        assertFalse("the frame loop ends", loop.isAlive());
        // Record 2 goes from the "0" stored at start to "1", the map that was being played.
        assertEquals(1, GameMIDlet.highestMap);
        RecordStore store = RecordStore.openRecordStore("AOT2", false);
        assertEquals("1", new String(store.getRecord(2)));
        store.closeRecordStore();
    }
}
