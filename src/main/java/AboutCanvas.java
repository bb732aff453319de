/*
 * Draws a full-screen about page whose text is built from per-character images returned by
 * TextImages.renderText and laid left to right with one pixel between glyphs. A canvas exactly 320
 * pixels wide counts as landscape. The constructor and sizeChanged write that verdict into the
 * static GameMIDlet.landscape flag, and paint reads the flag to choose between a centered notice
 * asking for portrait and the portrait page of text lines. Key code -7, KEY_NUM1 or a tap in the
 * bottom-right corner hands control back to the midlet through setMain_about, guarded by
 * exitRequested so that this happens only once.
 */
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

final class AboutCanvas extends Canvas {

    /**
     * Set by the first exit key. After that keyPressed ignores every key, so setMain_about runs
     * once even if more keys or taps arrive.
     */
    private boolean exitRequested = false;
    Image background;
    GameMIDlet midlet;

    AboutCanvas(GameMIDlet midlet) {
        // Only a width of exactly 320 counts as landscape; any other width, such as 240 or 360, is
        // treated as portrait. The flag is static, so setting it here also changes what AdCanvas
        // draws.
        if (this.getWidth() == 320) {
            GameMIDlet.landscape = true;
        } else {
            GameMIDlet.landscape = false;
        }
        this.midlet = midlet;
        try {
            // The background is read from the JAR once here and reused by every portrait paint. An
            // exception is swallowed, which leaves background unset.
            background = Image.createImage(this.getClass().getResourceAsStream("/bg/bg1.png"));
        } catch (Exception e) {
        }
        Font.getDefaultFont();
        setFullScreenMode(true);
    }

    public final void paint(Graphics g) {
        if (GameMIDlet.landscape) {
            // Landscape shows only a black screen with a three-line centered notice, not the about
            // text.
            g.setColor(0, 0, 0);
            g.fillRect(0, 0, getWidth(), getHeight());

            Image[] imageArray0 = TextImages.renderText("Please switch");
            String string = "Please switch";
            // Centering assumes 10 pixels per character instead of measuring the glyph images. For
            // example, 13 characters give 130, so on a 320-wide canvas the line starts at 160 - 65
            // = 95.
            int stringWidth = string.length() * 10;
            int width = 0;
            for (int i = 0; i < imageArray0.length; i++) {
                // Anchor 20 is Graphics.TOP | LEFT, so x and y give each glyph's top-left corner.
                // Each glyph moves right by the widths of the glyphs before it plus one pixel for
                // each.
                g.drawImage(imageArray0[i], getWidth() / 2 - stringWidth / 2 + width, getHeight() / 2 - 20, 20);
                width += imageArray0[i].getWidth();
                width += 1;
            }
            Image[] imageArray1 = TextImages.renderText("to");
            string = "to";
            stringWidth = string.length() * 10;
            int width1 = 0;
            for (int i = 0; i < imageArray1.length; i++) {
                g.drawImage(imageArray1[i], getWidth() / 2 - stringWidth / 2 + width1, getHeight() / 2 - 5, 20);
                width1 += imageArray1[i].getWidth();
                width1 += 1;
            }
            Image[] imageArray2 = TextImages.renderText("portrait view.");
            string = "portrait view";
            stringWidth = string.length() * 10;
            int width2 = 0;
            for (int i = 0; i < imageArray2.length; i++) {
                g.drawImage(imageArray2[i], getWidth() / 2 - stringWidth / 2 + width2, getHeight() / 2 + 10, 20);
                width2 += imageArray2[i].getWidth();
                width2 += 1;
            }
        } else {
            // Portrait clears to white first, so any area the background does not cover shows
            // white instead of the previous frame's pixels.
            g.setColor(255, 255, 255);
            g.fillRect(0, 0, getWidth(), getHeight());

            g.drawImage(background, 0, 0, 0);

            Image[] imageArray0 = TextImages.renderText("About");
            int width = 0;
            for (int i = 0; i < imageArray0.length; i++) {
                // The title sits at a fixed x of 100 and y of 5 and is not centered, so it does
                // not follow the canvas width.
                g.drawImage(imageArray0[i], 100 + width, 5, 20);
                width += imageArray0[i].getWidth();
                width += 1;
            }

            Image[] imageArray = TextImages.renderText("Adventure of Ted 2 - R");
            width = 0;
            for (int i = 0; i < imageArray.length; i++) {
                // Body lines start at x 5 and step down 15 pixels per line (35, 50, 65, 80). There
                // is an extra gap of 30 before the disclaimer at 110 and another before the
                // closing line at 245.
                g.drawImage(imageArray[i], 5 + width, 35, 20);
                width += imageArray[i].getWidth();
                width += 1;
            }
            Image[] imageArray2 = TextImages.renderText("v.1.0.0");
            width = 0;
            for (int i = 0; i < imageArray2.length; i++) {
                g.drawImage(imageArray2[i], 5 + width, 50, 20);
                width += imageArray2[i].getWidth();
                width += 1;
            }
            Image[] imageArray6 = TextImages.renderText("Copyright @ 2012");
            width = 0;
            for (int i = 0; i < imageArray6.length; i++) {
                g.drawImage(imageArray6[i], 5 + width, 65, 20);
                width += imageArray6[i].getWidth();
                width += 1;
            }
            Image[] imageArray12 = TextImages.renderText("Jordan Blake");
            width = 0;
            for (int i = 0; i < imageArray12.length; i++) {
                g.drawImage(imageArray12[i], 5 + width, 80, 20);
                width += imageArray12[i].getWidth();
                width += 1;
            }

            Image[] imageArray3 = TextImages.renderText("This software is");
            width = 0;
            for (int i = 0; i < imageArray3.length; i++) {
                g.drawImage(imageArray3[i], 5 + width, 110, 20);
                width += imageArray3[i].getWidth();
                width += 1;
            }

            Image[] imageArray4 = TextImages.renderText("provided without");
            width = 0;
            for (int i = 0; i < imageArray4.length; i++) {
                g.drawImage(imageArray4[i], 5 + width, 125, 20);
                width += imageArray4[i].getWidth();
                width += 1;
            }

            Image[] imageArray5 = TextImages.renderText("warranty of any kind.");
            width = 0;
            for (int i = 0; i < imageArray5.length; i++) {
                g.drawImage(imageArray5[i], 5 + width, 140, 20);
                width += imageArray5[i].getWidth();
                width += 1;
            }

            Image[] imageArray7 = TextImages.renderText("Developer will not be");
            width = 0;
            for (int i = 0; i < imageArray7.length; i++) {
                g.drawImage(imageArray7[i], 5 + width, 155, 20);
                width += imageArray7[i].getWidth();
                width += 1;
            }

            Image[] imageArray8 = TextImages.renderText("liable for any loss");
            width = 0;
            for (int i = 0; i < imageArray8.length; i++) {
                g.drawImage(imageArray8[i], 5 + width, 170, 20);
                width += imageArray8[i].getWidth();
                width += 1;
            }

            Image[] imageArray9 = TextImages.renderText("or damages relating");
            width = 0;
            for (int i = 0; i < imageArray9.length; i++) {
                g.drawImage(imageArray9[i], 5 + width, 185, 20);
                width += imageArray9[i].getWidth();
                width += 1;
            }

            Image[] imageArray10 = TextImages.renderText("to your use of this");
            width = 0;
            for (int i = 0; i < imageArray10.length; i++) {
                g.drawImage(imageArray10[i], 5 + width, 200, 20);
                width += imageArray10[i].getWidth();
                width += 1;
            }

            Image[] imageArray11 = TextImages.renderText("software.");
            width = 0;
            for (int i = 0; i < imageArray11.length; i++) {
                g.drawImage(imageArray11[i], 5 + width, 215, 20);
                width += imageArray11[i].getWidth();
                width += 1;
            }
            Image[] imageArray13 = TextImages.renderText("Thanks for playing!");
            width = 0;
            for (int i = 0; i < imageArray13.length; i++) {
                g.drawImage(imageArray13[i], 10 + width, 245, 20);
                width += imageArray13[i].getWidth();
                width += 1;
            }

            Image[] imageArray14 = TextImages.renderText("back");
            width = 0;
            for (int i = 0; i < imageArray14.length; i++) {
                // The back label is drawn at (195, 307). That point lies inside the area, x 180 or
                // more and y 295 or more, that pointerPressed treats as a back tap.
                g.drawImage(imageArray14[i], 195 + width, 307, 20);
                width += imageArray14[i].getWidth();
                width += 1;
            }
        }
    }

    protected final void keyPressed(int keyCode) {
        if (exitRequested) {
            return;
        }
        this.getKeyName(keyCode);
        // Only key code -7 and KEY_NUM1 act; every other key falls through the switch and is
        // ignored.
        switch (keyCode) {
            case -7:
            case Canvas.KEY_NUM1:
                // The flag is set before setMain_about, so any key arriving during the screen
                // switch is dropped by the guard at the top.
                exitRequested = true;
                midlet.setMain_about();
                break;
        }
    }

    protected final void sizeChanged(int w, int h) {
        // Runs the same 320-wide test as the constructor whenever the display size changes, so the
        // next paint picks the matching layout. The repaint call then asks for a redraw under the
        // new flag.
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
        // Any tap at x 180 or more and y 295 or more is forwarded as key -7. It therefore shares
        // the exitRequested guard and the same exit path as the key.
        if (x >= 180 && y >= 295) {
            keyPressed(-7);
        }
    }
}
