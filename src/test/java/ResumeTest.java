/*
 * Opens Options, pauses the MIDlet through MicroEmulator's access object and covers the display
 * with a Form, as another application would. It then starts the MIDlet again.
 */
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Form;

import org.junit.Test;

import org.microemu.MIDletBridge;
import org.microemu.MIDletAccess;

/** The MIDlet paused and started again shows the screen it was on. */
public class ResumeTest {
    @Test
    public void pausedAndStartedAgainShowsTheSameScreen() throws Exception {
        MainMenuCanvas menu = Emulator.menu(false);
        menu.pointerPressed(100, 165);
        OptionsCanvas options = (OptionsCanvas) Emulator.waitFor(OptionsCanvas.class, 2000);

        MIDletAccess access = MIDletBridge.getMIDletAccess(Emulator.midlet());
        access.pauseApp();
        Display.getDisplay(Emulator.midlet()).setCurrent(new Form("another application"));
        Emulator.waitFor(Form.class, 2000);
        access.startApp();
        // The screens are compared by identity, because a newly built OptionsCanvas would also
        // pass waitFor.
        if (Emulator.waitFor(OptionsCanvas.class, 2000) != options) {
            throw new AssertionError("the options screen was rebuilt");
        }
    }
}
