/*
 * Opens Options by a tap on the menu. The first row turns sound off and on again, the row below
 * moves volumeSetting in steps that are clamped, and back applies and stores the result.
 */
import static org.junit.Assert.assertEquals;

import javax.microedition.rms.RecordStore;

import org.junit.Test;

/** Sound on and off, the volume in steps of 10 within 0..100, back saves it to record 1. */
public class OptionsTest {
    @Test
    public void soundAndVolumeAreSetAndSaved() throws Exception {
        MainMenuCanvas menu = Emulator.menu(true);
        menu.pointerPressed(100, 165);
        OptionsCanvas options = (OptionsCanvas) Emulator.waitFor(OptionsCanvas.class, 2000);

        options.keyPressed(Emulator.LEFT);
        assertEquals(0, GameMIDlet.volume);
        options.keyPressed(Emulator.RIGHT);
        assertEquals(50, GameMIDlet.volume);

        options.keyPressed(Emulator.DOWN);
        // Seven steps of 10 from the 50 seen above would reach 120, so 100 shows the upper clamp.
        for (int i = 0; i < 7; i++) {
            options.keyPressed(Emulator.RIGHT);
        }
        assertEquals(100, GameMIDlet.volumeSetting);
        // Twelve taps on the left side take off 120, more than the 100 present, so the value stops
        // at 0.
        for (int i = 0; i < 12; i++) {
            options.pointerPressed(20, 200);
        }
        assertEquals(0, GameMIDlet.volumeSetting);
        // Two taps on the right side leave 20, which back turns into the volume and writes as the
        // text "20".
        options.pointerPressed(220, 200);
        options.pointerPressed(220, 200);

        options.pointerPressed(200, 310);
        Emulator.waitFor(MainMenuCanvas.class, 2000);
        assertEquals(20, GameMIDlet.volume);
        RecordStore store = RecordStore.openRecordStore("AOT2", false);
        assertEquals("20", new String(store.getRecord(1)));
        store.closeRecordStore();
    }
}
