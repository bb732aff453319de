/*
 * Shows a full-screen advertisement: a title, the static GameMIDlet.adImage centered on (120,
 * 160), and Skip and Go labels in the bottom corners. Skip keys or a tap in the lower-left corner
 * return to the game through setMain_canvas. Go keys, or a tap on the image or the lower-right
 * corner, first open GameMIDlet.adLink with platformRequest. The closing flag makes each exit path
 * run once and switches paint to show a Please wait notice. Like AboutCanvas, it sets the shared
 * landscape flag from a 320-pixel width and only asks for portrait while that flag is set.
 */
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

final class AdCanvas extends Canvas {

    private Font font;
    private GameMIDlet midlet;
    private boolean closing = false;

    AdCanvas(GameMIDlet midlet, GameScreen screen, Game game) {
        this.midlet = midlet;
        if (this.getWidth() == 320) {
            GameMIDlet.landscape = true;
        } else {
            GameMIDlet.landscape = false;
        }
        font = Font.getDefaultFont();
        setFullScreenMode(true);
    }

    public final void paint(Graphics g) {
        // The "noAd" marker skips the ad on its first paint, as the skip keys do.
        if (GameMIDlet.adLink.equals("noAd") && !closing) {
            // Setting closing first stops later paints from calling setMain_canvas again. It also
            // makes keyPressed ignore keys from then on.
            closing = true;
            midlet.setMain_canvas();
        }
        if (GameMIDlet.landscape) {
            g.setColor(0, 0, 0);
            g.fillRect(0, 0, getWidth(), getHeight());

            Image[] imageArray0 = TextImages.renderText("Please switch");
            String string = "Please switch";
            int stringWidth = string.length() * 10;
            int width = 0;
            for (int i = 0; i < imageArray0.length; i++) {
                // This landscape notice is shifted 20 pixels left of the centered position used on
                // the about screen, and its lines are 25 pixels apart (-30, -5, +20).
                g.drawImage(imageArray0[i], getWidth() / 2 - stringWidth / 2 - 20 + width, getHeight() / 2 - 30, 20);
                width += imageArray0[i].getWidth();
                width += 1;
            }
            Image[] imageArray1 = TextImages.renderText("to");
            string = "to";
            stringWidth = string.length() * 10;
            int width1 = 0;
            for (int i = 0; i < imageArray1.length; i++) {
                g.drawImage(imageArray1[i], getWidth() / 2 - stringWidth / 2 - 20 + width1, getHeight() / 2 - 5, 20);
                width1 += imageArray1[i].getWidth();
                width1 += 1;
            }
            Image[] imageArray2 = TextImages.renderText("portrait view.");
            string = "portrait view";
            stringWidth = string.length() * 10;
            int width2 = 0;
            for (int i = 0; i < imageArray2.length; i++) {
                g.drawImage(imageArray2[i], getWidth() / 2 - stringWidth / 2 - 20 + width2, getHeight() / 2 + 20, 20);
                width2 += imageArray2[i].getWidth();
                width2 += 1;
            }
        } else {
            g.setColor(0, 0, 0);
            g.fillRect(0, 0, getWidth(), getHeight());

            g.setColor(255, 255, 255);
            g.drawString("Advertisement", getWidth() / 2 - font.stringWidth("Advertisement") / 2, 5, 0);
            if (GameMIDlet.adImage != null) {
                // The image is centered on the fixed point (120, 160), not on the canvas middle.
                // For example, a 100 by 80 image is drawn at (70, 120). pointerPressed tests the
                // same box, so the two must change together.
                g.drawImage(GameMIDlet.adImage, 120 - GameMIDlet.adImage.getWidth() / 2, 160 - GameMIDlet.adImage.getHeight() / 2, 0);
            }

            // closing is true only after a skip or go action has begun, so this notice appears
            // during the hand-off and not on an ordinary paint.
            if (closing) {
                Image[] imageArray = TextImages.renderText("Please wait...");
                int width = 0;
                for (int i = 0; i < imageArray.length; i++) {
                    g.drawImage(imageArray[i], 60 + width, 290, 0);
                    width += imageArray[i].getWidth();
                    width += 1;
                }
            }

            g.drawString("Skip", 3, getHeight() - font.getHeight() - 3, 0);

            g.drawString("Go", getWidth() - font.stringWidth("Go") - 2, getHeight() - font.getHeight() - 3, 0);
        }
    }

    protected final void keyPressed(int keyCode) {
        if (closing) {
            return;
        }
        switch (keyCode) {
            // KEY_NUM5 and codes -5, -6 and -10 skip the ad; pointerPressed sends -10 for a
            // lower-left tap.
            case Canvas.KEY_NUM5:
            case -5:
            case -6:
            case -10:
                closing = true;
                // repaint followed by serviceRepaints forces the Please wait frame to be drawn
                // before setMain_canvas switches screens. Without serviceRepaints, the pending
                // paint might never show.
                repaint();
                serviceRepaints();
                midlet.setMain_canvas();
                break;
            case -7:
            case Canvas.KEY_NUM1:
                closing = true;
                repaint();
                serviceRepaints();
                try {

                    // platformRequest returns true when the MIDlet must exit before the request
                    // can be served, so the app quits in that case. Otherwise, or if the request
                    // throws, control falls through to setMain_canvas.
                    if (midlet.platformRequest(GameMIDlet.adLink)) {
                        midlet.quitMyApp();
                    }

                } catch (Exception e) {
                }
                midlet.setMain_canvas();
                break;
        }
    }

    public final void pointerPressed(int x, int y) {
        if (GameMIDlet.adImage != null && !GameMIDlet.adLink.equals("noAd")) {
            // The hit box matches where paint draws the image, edges included. With the 100 by 80
            // example it covers x 70 to 170 and y 120 to 200.
            if (x >= 120 - GameMIDlet.adImage.getWidth() / 2 && x <= 120 - GameMIDlet.adImage.getWidth() / 2 + GameMIDlet.adImage.getWidth() && y >= 160 - GameMIDlet.adImage.getHeight() / 2 && y <= 160 - GameMIDlet.adImage.getHeight() / 2 + GameMIDlet.adImage.getHeight()) {
                try {

                    if (midlet.platformRequest(GameMIDlet.adLink)) {
                        midlet.quitMyApp();
                    }

                } catch (Exception e) {
                }
                // closing is set here, so if the tap also falls in a corner, the corner checks
                // below reach keyPressed and return at once.
                closing = true;
                midlet.setMain_canvas();
            }
        }
        // Both corners lie at y 280 or below. A tap at x 60 or less acts as Skip and one at x 170
        // or more acts as Go, matching the labels paint draws at the bottom edges.
        if (x <= 60 && y >= 280) {
            keyPressed(-10);
        } else if (x >= 170 && y >= 280) {
            keyPressed(-7);
        }
    }

    protected final void sizeChanged(int w, int h) {
        // Runs the same 320-wide landscape test as the constructor on every size change, then
        // requests a redraw.
        if (w == 320) {
            GameMIDlet.landscape = true;
            hideNotify();
        } else {
            GameMIDlet.landscape = false;
            showNotify();
        }
        repaint();
    }
}
