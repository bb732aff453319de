/*
 * Shows a help screen that works only in portrait: in landscape it paints a black screen asking
 * the user to rotate, otherwise it paints the instruction image with a "back" label. The
 * constructor and sizeChanged both set the shared GameMIDlet.landscape flag from the canvas width,
 * and paint reads it. Key presses, repeats and taps in the bottom-right corner all go through
 * keyPressed, which hands control back to the midlet once.
 */
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

final class HelpScreen extends Canvas {
    private boolean helpDismissed = false;
    GameMIDlet midlet;
    Image backImage;

    HelpScreen(GameMIDlet midlet) {
        // Only a width of exactly 320 counts as landscape; any other width is treated as portrait.
        if (this.getWidth() == 320) {
            GameMIDlet.landscape = true;
        } else {
            GameMIDlet.landscape = false;
        }

        this.midlet = midlet;
        Font.getDefaultFont();
        try {
            backImage = Image.createImage(this.getClass().getResourceAsStream("/shortIns.png"));
        } catch (Exception e) {
        }

        setFullScreenMode(true);
    }

    public final void paint(Graphics g) {

        if (GameMIDlet.landscape) {
            g.setColor(0, 0, 0);
            g.fillRect(0, 0, getWidth(), getHeight());
            Image[] i2 = TextImages.renderText("Please switch");

            int x = 0;

            String s = "Please switch";
            // Centring assumes about 10 pixels per character: "Please switch" has 13, so w is 130
            // and drawing starts 65 pixels left of the middle. Anchor 20 is TOP|LEFT.
            int w = s.length() * 10;

            for (int i = 0; i < i2.length; i++) {
                g.drawImage(i2[i], getWidth() / 2 - w / 2 + x, getHeight() / 2 - 20, 20);
                x += i2[i].getWidth();
                x++;
            }

            i2 = TextImages.renderText("to");

            x = 0;

            s = "to";
            w = s.length() * 10;

            for (int i = 0; i < i2.length; i++) {
                g.drawImage(i2[i], getWidth() / 2 - w / 2 + x, getHeight() / 2 - 5, 20);
                x += i2[i].getWidth();
                x++;
            }

            i2 = TextImages.renderText("portrait view.");

            x = 0;

            s = "portrait view";
            w = s.length() * 10;

            for (int i = 0; i < i2.length; i++) {
                g.drawImage(i2[i], getWidth() / 2 - w / 2 + x, getHeight() / 2 + 10, 20);
                x += i2[i].getWidth();
                x++;
            }
        } else {
            g.drawImage(backImage, 0, 0, 0);
            Image[] i2 = TextImages.renderText("back");

            int x = 0;
            for (int i = 0; i < i2.length; i++) {
                g.drawImage(i2[i], 195 + x, 307, 20);
                x += i2[i].getWidth();
                x++;
            }
        }
    }

    protected final void keyPressed(int keyCode) {
        // helpDismissed is set before setMain_help runs, so repeated keys or further taps after
        // the first dismissal do nothing.
        if (helpDismissed) {
            return;
        }
        try {
            getGameAction(keyCode);
        } catch (Exception e) {
            //just incase it was a soft key
        }

        // right soft key or 1 goes back
        if (keyCode == -7 || keyCode == KEY_NUM1) {
            helpDismissed = true;
            midlet.setMain_help();
        }
    }

    protected final void keyRepeated(int keyCode) {
        keyPressed(keyCode);
    }

    protected final void sizeChanged(int w, int h) {
        if (w == 320) {
            GameMIDlet.landscape = true;
            hideNotify();
        } else {
            GameMIDlet.landscape = false;
            showNotify();
        }
        repaint();
    }

    public final void pointerPressed(int x, int y) {
        // Taps in the bottom-right corner, near the "back" label, act like the right soft key.
        if (x >= 180 && y >= 295) {
            keyPressed(-7);
        }
    }
}
