/*
 * Shows the options screen with two rows, sound on/off and volume, which edit the static
 * GameMIDlet.volume and volumeSetting. volumeSetting moves in steps of 10, raised only while below
 * 100 and lowered only while above 0. volume is either 0, meaning sound off, or a copy of
 * volumeSetting. Key -7 or KEY_NUM1 writes volumeSetting to record 1 of record store "AOT2", sets
 * finished and calls midlet.setMain_help. pointerPressed sends its back zone through keyPressed as
 * key -7 and edits the two values directly elsewhere.
 */
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.rms.RecordStore;

final class OptionsCanvas extends Canvas {
    /**
     * Set when the screen is left; keyPressed does nothing after that. pointerPressed does not
     * check it.
     */
    private boolean finished = false;
    private GameMIDlet midlet;
    Image background;
    Image selector;
    private int selectedRow;

    OptionsCanvas(GameMIDlet midlet) {
        // A 320 pixel wide screen means the device is held in landscape
        if (this.getWidth() == 320) {
            GameMIDlet.landscape = true;
        } else {
            GameMIDlet.landscape = false;
        }

        this.midlet = midlet;
        this.selectedRow = 1;

        // Load failures are ignored, and the images stay null.
        try {
            this.background = Image.createImage(this.getClass().getResourceAsStream("/bg/bg1.png"));
            this.selector = Image.createImage(this.getClass().getResourceAsStream("/optionSelector.png"));
        } catch (Exception e) {
        }

        this.setFullScreenMode(true);
    }

    public final void paint(Graphics graphics) {
        Image[] glyphs;
        int textWidth;
        int offset;
        int index;
        if (GameMIDlet.landscape) {
            // Landscape is not supported: ask the user to rotate the device
            graphics.setColor(0, 0, 0);
            graphics.fillRect(0, 0, this.getWidth(), this.getHeight());
            glyphs = TextImages.renderText("Please switch");
            textWidth = "Please switch".length() * 10;
            offset = 0;

            for (index = 0; index < glyphs.length; ++index) {
                graphics.drawImage(glyphs[index], this.getWidth() / 2 - textWidth / 2 + offset, this.getHeight() / 2 - 20, 20);
                offset += glyphs[index].getWidth();
                ++offset;
            }

            glyphs = TextImages.renderText("to");
            textWidth = "to".length() * 10;
            offset = 0;

            for (index = 0; index < glyphs.length; ++index) {
                graphics.drawImage(glyphs[index], this.getWidth() / 2 - textWidth / 2 + offset, this.getHeight() / 2 - 5, 20);
                offset += glyphs[index].getWidth();
                ++offset;
            }

            glyphs = TextImages.renderText("portrait view.");
            textWidth = "portrait view".length() * 10;
            offset = 0;

            for (index = 0; index < glyphs.length; ++index) {
                graphics.drawImage(glyphs[index], this.getWidth() / 2 - textWidth / 2 + offset, this.getHeight() / 2 + 10, 20);
                offset += glyphs[index].getWidth();
                ++offset;
            }
        } else {
            graphics.setColor(0, 0, 0);
            graphics.fillRect(0, 0, this.getWidth(), this.getHeight());
            graphics.drawImage(this.background, 0, 0, 0);
            // The selector y is 48 + selectedRow * 60: 108 for row 1, above "Sounds" at 120, and
            // 168 for row 2, above "Volume" at 180.
            graphics.drawImage(this.selector, 0, 48 + this.selectedRow * 60, 0);
            glyphs = TextImages.renderText("Options");
            offset = 0;

            for (index = 0; index < glyphs.length; ++index) {
                graphics.drawImage(glyphs[index], offset + 90, 50, 20);
                offset += glyphs[index].getWidth();
                ++offset;
            }

            glyphs = TextImages.renderText("Sounds");
            offset = 0;

            for (index = 0; index < glyphs.length; ++index) {
                graphics.drawImage(glyphs[index], offset + 90, 120, 20);
                offset += glyphs[index].getWidth();
                ++offset;
            }

            // A volume of 0 means sound is off. Any other value is shown as on.
            if (GameMIDlet.volume == 0) {
                glyphs = TextImages.renderText("Off");
            } else {
                glyphs = TextImages.renderText("on");
            }

            offset = 0;

            for (index = 0; index < glyphs.length; ++index) {
                graphics.drawImage(glyphs[index], offset + 110, 145, 20);
                offset += glyphs[index].getWidth();
                ++offset;
            }

            glyphs = TextImages.renderText("Volume");
            offset = 0;

            for (index = 0; index < glyphs.length; ++index) {
                graphics.drawImage(glyphs[index], offset + 90, 180, 20);
                offset += glyphs[index].getWidth();
                ++offset;
            }

            graphics.setColor(243, 243, 1);
            graphics.fillRect(50, 205, 140, 10);
            graphics.setColor(255, 141, 0);
            // The track is 140 px wide at x 50, and the fill is 14 * volumeSetting / 10 - 2 px,
            // starting 1 px inside it. At 100 that gives 138 px, filling the inner width; at 50 it
            // gives 68 px.
            graphics.fillRect(51, 206, 14 * GameMIDlet.volumeSetting / 10 - 2, 8);
            glyphs = TextImages.renderText("back");
            offset = 0;

            for (index = 0; index < glyphs.length; ++index) {
                // The "back" label sits in the bottom-right area that pointerPressed sends as key
                // -7 (x >= 180, y >= 295).
                graphics.drawImage(glyphs[index], offset + 195, 307, 20);
                offset += glyphs[index].getWidth();
                ++offset;
            }
        }

    }

    protected final void keyPressed(int keyCode) {
        if (!this.finished) {
            this.getKeyName(keyCode);
            int action;
            // Key -7 or KEY_NUM1 leaves the screen. The method keeps going afterwards, so the same
            // key is still checked as a game action below.
            if (keyCode == -7 || keyCode == KEY_NUM1) {
                try {
                    // The setting is stored as decimal text, so 70 is saved as the bytes of "70".
                    // Passing true to openRecordStore creates the store if it is missing.
                    byte[] data = (new Integer(GameMIDlet.volumeSetting)).toString().getBytes();
                    RecordStore store = RecordStore.openRecordStore("AOT2", true);
                    store.setRecord(1, data, 0, data.length);
                    store.closeRecordStore();
                } catch (Exception e) {
                    System.out.println("rmsExcep:" + e);
                }

                // With sound on, the live volume takes the newly chosen setting. With sound off it
                // stays 0.
                if (GameMIDlet.volume != 0) {
                    GameMIDlet.volume = GameMIDlet.volumeSetting;
                }

                this.finished = true;
                // finished is set first, so no later key can act on this screen again.
                this.midlet.setMain_help();
            }

            action = this.getGameAction(keyCode);
            // UP moves the selection up and DOWN moves it down. Both wrap
            // between rows 1 and 2.
            if (action == UP) {
                if (this.selectedRow == 1) {
                    this.selectedRow = 2;
                } else {
                    --this.selectedRow;
                }

                this.repaint();
            } else if (action == DOWN) {
                if (this.selectedRow == 2) {
                    this.selectedRow = 1;
                } else {
                    ++this.selectedRow;
                }

                this.repaint();
            }

            // RIGHT turns sound on or raises the volume. LEFT turns sound off or lowers it.
            if (action == RIGHT) {
                // On row 1, RIGHT copies volumeSetting into volume. If volumeSetting is 0, volume
                // stays 0 and paint still shows "Off".
                switch (this.selectedRow) {
                    case 1:
                        GameMIDlet.volume = GameMIDlet.volumeSetting;
                        break;
                    case 2:
                        if (GameMIDlet.volumeSetting < 100) {
                            GameMIDlet.volumeSetting += 10;
                        }
                }

                this.repaint();
            } else if (action == LEFT) {
                // On row 1, LEFT sets volume to 0 but keeps volumeSetting, so RIGHT later restores
                // the same level.
                switch (this.selectedRow) {
                    case 1:
                        GameMIDlet.volume = 0;
                        break;
                    case 2:
                        if (GameMIDlet.volumeSetting > 0) {
                            GameMIDlet.volumeSetting -= 10;
                        }
                }

                this.repaint();
            }

        }
    }

    /**
     * The same 320-pixel width test as in the constructor, repeated whenever the canvas size
     * changes.
     */
    protected final void sizeChanged(int width, int height) {
        if (width == 320) {
            GameMIDlet.landscape = true;
            this.hideNotify();
        } else {
            GameMIDlet.landscape = false;
            this.showNotify();
        }

        this.repaint();
    }

    public final void pointerPressed(int x, int y) {
        // A tap here leaves the screen exactly as key -7 does, including the save.
        if (x >= 180 && y >= 295) {
            this.keyPressed(-7);
        } else if (x <= 50 && y >= 100 && (y <= 170 && this.selectedRow == 1 || y >= 170 && this.selectedRow == 2)) {
            switch (this.selectedRow) {
                case 1:
                    GameMIDlet.volume = 0;
                    break;
                case 2:
                    if (GameMIDlet.volumeSetting > 0) {
                        GameMIDlet.volumeSetting -= 10;
                    }
            }

            this.repaint();
        } else if (x >= 190 && y >= 100 && (y <= 170 && this.selectedRow == 1 || y >= 170 && y <= 250 && this.selectedRow == 2)) {
            switch (this.selectedRow) {
                case 1:
                    GameMIDlet.volume = GameMIDlet.volumeSetting;
                    break;
                case 2:
                    if (GameMIDlet.volumeSetting < 100) {
                        GameMIDlet.volumeSetting += 10;
                    }
            }

            this.repaint();
        } else if (y >= 100 && y <= 170) {
            this.selectedRow = 1;
            this.repaint();
        } else if (y >= 170 && y <= 250) {
            this.selectedRow = 2;
            this.repaint();
        }

    }
}
