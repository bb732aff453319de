import java.util.Vector;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.midlet.MIDlet;
import javax.microedition.rms.RecordStore;

import org.microemu.MIDletBridge;
import org.microemu.app.Headless;
import org.microemu.app.ui.Message;
import org.microemu.app.ui.MessageListener;

/**
 * Starts the game's MIDlet in MicroEmulator's headless mode, the way a player starts it, and
 * reads what it shows. Each test class runs in a JVM of its own (see the surefire settings).
 */
final class Emulator {
    /**
     * Negative key codes for the arrows, fire and the soft keys, as the tests pass them to
     * keyPressed.
     */
    static final int UP = -1, DOWN = -2, LEFT = -3, RIGHT = -4, FIRE = -5, SOFT_LEFT = -6, SOFT_RIGHT = -7;
    /** URLs that the MIDlet asked the platform to open. */
    static final Vector requests = new Vector();

    static void start() {
        // Registered before the MIDlet starts, so the first URL request is caught. The URL is
        // everything after the first colon in the message, trimmed.
        Message.addListener(new MessageListener() {
            public void showMessage(int level, String title, String text, Throwable t) {
                if (text != null && text.indexOf("handle the following URL:") >= 0) {
                    requests.addElement(text.substring(text.indexOf(':') + 1).trim());
                }
            }
        });
        // The tests' touch points and sizeChanged calls assume this 240x320 resizable device. The
        // system class loader makes the tests read the same game classes, such as Game.inGame.
        Headless.main(new String[] {"--usesystemclassloader", "--resizableDevice", "240", "320", "GameMIDlet"});
        // Returns only after the MIDlet shows its sound prompt.
        waitFor(SoundPrompt.class, 10000);
    }

    /** Starts the MIDlet and answers the sound prompt: fire for sound on, the right soft key for off. */
    static MainMenuCanvas menu(boolean sound) {
        start();
        return answer(sound);
    }

    /** Stores the highest map reached in record 2, starts the MIDlet again to read it, and answers with sound off. */
    static MainMenuCanvas restart(String mapReached) throws Exception {
        RecordStore store = RecordStore.openRecordStore("AOT2", false);
        // Only the first byte is written, so mapReached must be one character. The store and
        // record 2 must already exist, because openRecordStore with false and setRecord both throw
        // otherwise.
        store.setRecord(2, mapReached.getBytes(), 0, 1);
        store.closeRecordStore();
        ((GameMIDlet) midlet()).startApp();
        return answer(false);
    }

    static MainMenuCanvas answer(boolean sound) {
        ((SoundPrompt) waitFor(SoundPrompt.class, 2000)).keyPressed(sound ? FIRE : SOFT_RIGHT);
        return (MainMenuCanvas) waitFor(MainMenuCanvas.class, 5000);
    }

    /** Chooses New Game on the main menu and waits for level 1 in play. */
    static GameScreen newGame(MainMenuCanvas menu) {
        menu.keyPressed(FIRE);
        GameScreen screen = (GameScreen) waitFor(GameScreen.class, 3000);
        // The story scene plays before level 1, hence the long timeout.
        waitInGame("level 1 in play", 60000);
        return screen;
    }

    /** Chooses map 2 in Select map (record 2 must have unlocked it) and waits for it in play. */
    static GameScreen mapTwo(MainMenuCanvas menu) {
        // Down to Select map and fire, then down to map 2 and fire.
        menu.keyPressed(DOWN);
        menu.keyPressed(FIRE);
        menu.keyPressed(DOWN);
        menu.keyPressed(FIRE);
        GameScreen screen = (GameScreen) waitFor(GameScreen.class, 3000);
        waitInGame("map 2 in play", 15000);
        return screen;
    }

    static void waitInGame(String what, long timeout) {
        waitUntil(what, timeout, new Condition() {
            public boolean holds() {
                return Game.inGame;
            }
        });
    }

    /** The first sprite of the given type on the stage, or null. */
    static SpriteActor sprite(int type) {
        // Scans in stage order, so the first match wins.
        for (int i = 0; i < Game.stage.sprites.size(); i++) {
            SpriteActor sprite = (SpriteActor) Game.stage.sprites.elementAt(i);
            if (sprite.type == type) {
                return sprite;
            }
        }
        return null;
    }

    static MIDlet midlet() {
        return MIDletBridge.getCurrentMIDlet();
    }

    static Displayable current() {
        return Display.getDisplay(midlet()).getCurrent();
    }

    /** Waits until the screen shown is of the given class, and returns it. */
    static Displayable waitFor(Class screen, long timeout) {
        long end = System.currentTimeMillis() + timeout;
        while (System.currentTimeMillis() < end) {
            MIDlet m = midlet();
            // midlet() is null until a MIDlet is running. isInstance also accepts subclasses of
            // the class given.
            if (m != null && screen.isInstance(Display.getDisplay(m).getCurrent())) {
                return Display.getDisplay(m).getCurrent();
            }
            sleep(20);
        }
        throw new AssertionError("no " + screen.getName() + " within " + timeout + " ms; showing " + (midlet() == null ? null : current()));
    }

    /** Waits for a condition the game's own state should reach. */
    static void waitUntil(String what, long timeout, Condition condition) {
        long end = System.currentTimeMillis() + timeout;
        // The condition is checked before the deadline, so a condition that already holds returns
        // at once.
        while (!condition.holds()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting for " + what);
            }
            sleep(10);
        }
    }

    interface Condition {
        boolean holds();
    }

    /** Paints the screen into a 240x320 image, as the display would, and returns its pixels. */
    static int[] paint(Canvas canvas) {
        Image image = Image.createImage(240, 320);
        try {
            // getMethod finds only public methods, so every screen passed here must declare paint
            // public.
            canvas.getClass().getMethod("paint", new Class[] {Graphics.class}).invoke(canvas, new Object[] {image.getGraphics()});
        } catch (Exception e) {
            throw new AssertionError("painting " + canvas + " failed: " + (e.getCause() == null ? e : e.getCause()));
        }
        int[] rgb = new int[240 * 320];
        image.getRGB(rgb, 0, 240, 0, 0, 240, 320);
        return rgb;
    }

    static int pixel(int[] rgb, int x, int y) {
        // Drops the alpha byte. Rows are 240 wide, so (5, 5) is index 1205.
        return rgb[y * 240 + x] & 0xFFFFFF;
    }

    static void sleep(long ms) {
        try {
            Thread.sleep(ms);
        } catch (InterruptedException e) {
            // An interrupt becomes an unchecked failure of the test.
            throw new RuntimeException(e);
        }
    }
}
