import static org.junit.Assert.assertEquals;

import org.junit.Test;

/** Yes keeps sound at the stored level, no turns it off; both open the main menu. */
public class PromptTest {
    @Test
    public void yesKeepsTheStoredLevelAndNoTurnsSoundOff() {
        Emulator.menu(true);
        assertEquals(50, GameMIDlet.volume);

        // Cleared, so the 50 asserted below must come from the stored level.
        GameMIDlet.volumeSetting = 0;
        ((GameMIDlet) Emulator.midlet()).startApp();
        SoundPrompt prompt = (SoundPrompt) Emulator.waitFor(SoundPrompt.class, 2000);
        // A touch at (200, 300) answers no.
        prompt.pointerPressed(200, 300);
        Emulator.waitFor(MainMenuCanvas.class, 5000);
        assertEquals(0, GameMIDlet.volume);
        assertEquals("the volume is kept for Options", 50, GameMIDlet.volumeSetting);
    }
}
