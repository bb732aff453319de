/*
 * Calls sizeChanged on each screen with 320x240 and checks the painted pixels for the rotate
 * prompt, on the main menu, Options, Help and About. The screens go back to 240x320 between steps;
 * About is left in landscape.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.Canvas;

import org.junit.Test;

/** A 320-wide screen shows the rotate prompt and the menu ignores keys; portrait restores. */
public class RotateTest {
    @Test
    public void landscapeShowsTheRotatePromptOnEachScreen() {
        MainMenuCanvas menu = Emulator.menu(false);
        // The corner pixel is kept to show that portrait draws the background again; it must be
        // nonzero to differ from the prompt's black.
        int background = Emulator.pixel(Emulator.paint(menu), 5, 5);
        assertTrue(background != 0);
        menu.sizeChanged(320, 240);
        assertRotatePrompt(menu);
        menu.keyPressed(Emulator.FIRE);
        // The pause gives fire time to open another screen; if the menu is still current, the key
        // was dropped.
        Emulator.sleep(300);
        assertTrue("keys are ignored", Emulator.current() == menu);
        menu.sizeChanged(240, 320);
        assertEquals(background, Emulator.pixel(Emulator.paint(menu), 5, 5));

        menu.pointerPressed(100, 165);
        OptionsCanvas options = (OptionsCanvas) Emulator.waitFor(OptionsCanvas.class, 2000);
        options.sizeChanged(320, 240);
        assertRotatePrompt(options);
        options.sizeChanged(240, 320);
        options.keyPressed(Emulator.SOFT_RIGHT);

        menu = (MainMenuCanvas) Emulator.waitFor(MainMenuCanvas.class, 2000);
        menu.pointerPressed(100, 185);
        HelpScreen help = (HelpScreen) Emulator.waitFor(HelpScreen.class, 2000);
        help.sizeChanged(320, 240);
        assertRotatePrompt(help);
        help.sizeChanged(240, 320);
        help.keyPressed(Emulator.SOFT_RIGHT);

        menu = (MainMenuCanvas) Emulator.waitFor(MainMenuCanvas.class, 2000);
        menu.pointerPressed(100, 205);
        AboutCanvas about = (AboutCanvas) Emulator.waitFor(AboutCanvas.class, 2000);
        about.sizeChanged(320, 240);
        assertRotatePrompt(about);
    }

    /** The prompt is yellow text on black where the screens otherwise draw their background. */
    private static void assertRotatePrompt(Canvas canvas) {
        int[] screen = Emulator.paint(canvas);
        assertEquals(0, Emulator.pixel(screen, 5, 5));
        boolean text = false;
        // Scans the box from 60..179 by 130..189 and stops at the first pixel that is not black.
        for (int y = 130; y < 190 && !text; y++) {
            for (int x = 60; x < 180 && !text; x++) {
                text = Emulator.pixel(screen, x, y) != 0;
            }
        }
        assertTrue("the rotate prompt's text", text);
    }
}
