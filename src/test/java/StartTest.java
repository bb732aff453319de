import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import javax.microedition.rms.RecordStore;

import org.junit.Test;

/** The first start stores the defaults, a later start reads them back, the prompt shows. */
public class StartTest {
    @Test
    public void firstStartStoresDefaultsAndLaterStartReadsThem() throws Exception {
        Emulator.start();
        // With false, opening fails unless the first start already created the store.
        RecordStore store = RecordStore.openRecordStore("AOT2", false);
        assertEquals("50", new String(store.getRecord(1)));
        assertEquals("1", new String(store.getRecord(2)));
        // Record 1 holds the volume and record 2 the highest map; these new values must come back
        // from startApp.
        store.setRecord(1, "30".getBytes(), 0, 2);
        store.setRecord(2, "2".getBytes(), 0, 1);
        store.closeRecordStore();

        ((GameMIDlet) Emulator.midlet()).startApp();
        assertEquals(30, GameMIDlet.volume);
        assertEquals(2, GameMIDlet.highestMap);
        SoundPrompt prompt = (SoundPrompt) Emulator.waitFor(SoundPrompt.class, 2000);
        int[] screen = Emulator.paint(prompt);
        // The prompt's icon sits above the centre, the text below it on black.
        assertTrue(Emulator.pixel(screen, 120, 130) != 0);
        assertEquals(0, Emulator.pixel(screen, 5, 5));
    }
}
