/*
 * Drives the main menu by taps at fixed points and paints Help and About once each, so an
 * exception while painting fails the test.
 */
import org.junit.Test;

/** Help and About open from the main menu and go back to it. */
public class HelpAboutTest {
    @Test
    public void helpAndAboutOpenAndGoBack() {
        MainMenuCanvas menu = Emulator.menu(false);
        menu.pointerPressed(100, 185);
        HelpScreen help = (HelpScreen) Emulator.waitFor(HelpScreen.class, 2000);
        Emulator.paint(help);
        // Help is left by the right soft key, About by a tap near the bottom right corner.
        help.keyPressed(Emulator.SOFT_RIGHT);

        menu = (MainMenuCanvas) Emulator.waitFor(MainMenuCanvas.class, 2000);
        menu.pointerPressed(100, 205);
        AboutCanvas about = (AboutCanvas) Emulator.waitFor(AboutCanvas.class, 2000);
        Emulator.paint(about);
        about.pointerPressed(200, 310);
        Emulator.waitFor(MainMenuCanvas.class, 2000);
    }
}
