/*
 * Draws and drives the main menu: a title screen with six entries and a map picker that shows
 * eight rows at a time, both driven by keys and touches. The constructor loads images, reads the
 * level count from map.dat and builds a MenuOverlay. paint picks one of three layouts from
 * GameMIDlet.landscape and selectingMap. keyPressed is where menuIndex and mapOffset change and
 * where control passes to the midlet through next(...). pointerPressed turns touch zones into
 * menuIndex values and then calls keyPressed with KEY_NUM5 to confirm, so both inputs share the
 * same rules. GameMIDlet.highestMap limits which maps can be started, and startMap carries the
 * chosen map onward.
 */
import java.io.InputStream;
import java.io.InputStreamReader;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

final class MainMenuCanvas extends Canvas {
    /**
     * Set once a game start has been handed to the midlet. From then on keyPressed ignores every
     * key, including the confirms that pointerPressed forwards to it.
     */
    private boolean locked = false;
    Image background;
    Image facebookIcon;
    Image downArrow;
    Image groundTile;
    Image menuSelector;
    Image titleImage;
    Image lockedIcon;
    Image bottomBar;
    /**
     * Built last in the constructor, with this canvas passed in.
     */
    MenuOverlay overlay;
    /**
     * True while the map picker is showing. It switches paint, keyPressed and pointerPressed
     * between their two layouts.
     */
    private boolean selectingMap;
    /**
     * Counts from 1. On the main menu it runs 1..6: New Game, Select map, Options, Help, About,
     * Exit. In the picker it is the visible row 1..8, and the chosen map is mapOffset + menuIndex
     * - 1; for example mapOffset 3 and menuIndex 2 give map 4.
     */
    private int menuIndex;
    private int tick;
    private int step;
    /**
     * paint draws the walking actor only while this is true. It is cleared when the menu hands off
     * to another screen or quits.
     */
    boolean active;
    Image[] actorFrames;
    Image[] actorFramesRight;
    int actorX;
    int actorY;
    /**
     * 1 draws from actorFramesRight and 0 from actorFrames. Any other value draws no actor.
     */
    int facing;
    int frameIndex;
    /**
     * Upper bound for scrolling the picker: mapOffset only grows while mapOffset + 7 <
     * totalLevels.
     */
    private int totalLevels;
    /**
     * Map number shown in the picker's top row. It starts at 1 and is never lowered below 1.
     */
    private int mapOffset;
    private GameMIDlet midlet;
    private long lastTime;

    public MainMenuCanvas(GameMIDlet midlet) {
        // A 320 pixel wide screen means the device is held in landscape
        if (this.getWidth() == 320) {
            GameMIDlet.landscape = true;
        } else {
            GameMIDlet.landscape = false;
        }

        this.step = 0;
        this.tick = 0;
        this.active = true;
        this.menuIndex = 1;
        this.selectingMap = false;
        this.midlet = midlet;
        this.mapOffset = 1;
        this.lastTime = 0L;

        // If any load throws, the game quits through ErrorQuit, and the fields after the failing
        // one are never assigned.
        try {
            this.bottomBar = Image.createImage(this.getClass().getResourceAsStream("/more.png"));
            this.menuSelector = Image.createImage(this.getClass().getResourceAsStream("/menuSelector.png"));
            this.titleImage = Image.createImage(this.getClass().getResourceAsStream("/name.png"));
            this.background = Image.createImage(this.getClass().getResourceAsStream("/bg/bg1.png"));
            this.lockedIcon = Image.createImage(this.getClass().getResourceAsStream("locked.png"));
            this.downArrow = Image.createImage(this.getClass().getResourceAsStream("down.png"));
            this.facebookIcon = Image.createImage(this.getClass().getResourceAsStream("fb.png"));
            this.actorFrames = SpriteSheet.splitImage(Image.createImage("/actors/e3.png"), 0, 0, 5, 1, 17, 19);
            this.actorFramesRight = SpriteSheet.splitImage(Image.createImage("/actors/e3_right.png"), 0, 0, 5, 1, 17, 19);
            this.groundTile = SpriteSheet.cropImage(Image.createImage("/blocks/bn10.png"), 26, 0, 26, 26);
            this.actorX = 0;
            this.actorY = 213;
            this.facing = 1;
            this.frameIndex = 0;
        } catch (Exception e) {
            midlet.ErrorQuit("Error3903:" + e);
        }

        try {
            // The first character of map.dat holds the number of levels as a digit
            InputStream stream = this.getClass().getResourceAsStream("map.dat");
            // Subtracting 48, the code of '0', turns one ASCII digit into its value: '9' (57)
            // gives 9. If reading fails, totalLevels stays 0, so the picker never scrolls past
            // maps 1 to 8.
            this.totalLevels = (new InputStreamReader(stream)).read() - 48;
            stream.close();
        } catch (Exception e) {
            System.out.println("cannot read total levels from menu");
        }

        Font.getDefaultFont();
        // Full-screen mode lets paint use the whole display, including the strip at y 304 where
        // the soft-key label is drawn.
        this.setFullScreenMode(true);
        this.overlay = new MenuOverlay(this);
    }

    /**
     * The landscape notice and the map picker both return without drawing the main menu; only the
     * portrait main menu reaches the final block.
     */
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
            // The width is estimated as 10 px per character, only to centre the line. The pen
            // still advances by each glyph's real width plus 1 px. For example, "Please switch"
            // has 13 characters, estimated at 130 px, so drawing starts at width/2 - 65.
            textWidth = "Please switch".length() * 10;
            offset = 0;

            for (index = 0; index < glyphs.length; ++index) {
                // Anchor 20 is Graphics.TOP | LEFT (16 + 4), so x and y give the glyph's top-left
                // corner.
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
            graphics.setColor(255, 255, 255);
            graphics.fillRect(0, 0, this.getWidth(), this.getHeight());
            graphics.drawImage(this.background, 0, 0, 0);
            if (this.selectingMap) {
                // In the picker the selector sits at 78 + menuIndex * 20, so row 1 puts it at 98,
                // just above the first map label at y 100.
                graphics.drawImage(this.menuSelector, 0, 78 + this.menuIndex * 20, 0);
                graphics.drawImage(this.downArrow, 200, 150, 0);
                glyphs = TextImages.renderText("select Map");
                offset = 0;

                for (index = 0; index < glyphs.length; ++index) {
                    graphics.drawImage(glyphs[index], offset + 70, 50, 20);
                    offset += glyphs[index].getWidth();
                    ++offset;
                }

                // Eight map rows are visible, starting at mapOffset
                for (int map = this.mapOffset; map <= this.mapOffset + 7; ++map) {
                    // Maps after highestMap, the last unlocked one, get a lock icon.
                    if (map > GameMIDlet.highestMap) {
                        // The lock icon uses the same row formula as the label, moved up 2 px.
                        graphics.drawImage(this.lockedIcon, 75, 80 + (map + 1 - this.mapOffset) * 20 - 2, 0);
                    }

                    // The "Locked" label at y 290 depends only on the selected row, and marks a
                    // selected map beyond highestMap.
                    if (this.mapOffset + this.menuIndex - 1 > GameMIDlet.highestMap) {
                        glyphs = TextImages.renderText("Locked");
                        offset = 0;

                        for (index = 0; index < glyphs.length; ++index) {
                            graphics.drawImage(glyphs[index], offset + 90, 290, 20);
                            offset += glyphs[index].getWidth();
                            ++offset;
                        }
                    }

                    // Each row's y is 80 + (map + 1 - mapOffset) * 20, so the top row (map ==
                    // mapOffset) lands at 100 and the eighth at 240.
                    glyphs = TextImages.renderText("Map " + map);
                    offset = 0;
                    graphics.setColor(255, 255, 255);
                    // The lines at y 95 and y 255 frame the band that holds the eight rows, 100 to
                    // 240.
                    graphics.drawLine(0, 95, 240, 95);

                    for (index = 0; index < glyphs.length; ++index) {
                        graphics.drawImage(glyphs[index], offset + 95, 80 + (map + 1 - this.mapOffset) * 20, 20);
                        offset += glyphs[index].getWidth();
                        ++offset;
                    }

                    graphics.drawLine(0, 255, 240, 255);
                }

                // The bar and the "select" label mark the bottom-left area that pointerPressed
                // treats as confirm (x <= 65, y >= 280).
                graphics.drawImage(this.bottomBar, 0, 304, 0);
                glyphs = TextImages.renderText("select");
                offset = 0;

                for (index = 0; index < glyphs.length; ++index) {
                    graphics.drawImage(glyphs[index], offset + 2, 307, 20);
                    offset += glyphs[index].getWidth();
                    ++offset;
                }

                // Returning here stops the main-menu layout from being drawn over the picker.
                return;
            }

            // The actor is drawn at a fixed y of 277, just above the ground row at 294; actorY is
            // not used here.
            if (this.active) {
                if (this.facing == 1) {
                    graphics.drawImage(this.actorFramesRight[this.frameIndex], this.actorX, 277, 0);
                } else if (this.facing == 0) {
                    graphics.drawImage(this.actorFrames[this.frameIndex], this.actorX, 277, 0);
                }
            }

            // Ten 26 px tiles cover x 0 to 260 along y 294.
            for (index = 0; index < 10; ++index) {
                graphics.drawImage(this.groundTile, index * 26, 294, 0);
            }

            graphics.drawImage(this.titleImage, 5, 50, 0);
            // On the main menu the selector is 20 px lower than in the picker: menuIndex 1 gives y
            // 118, next to "New Game" at y 120.
            graphics.drawImage(this.menuSelector, 0, 78 + this.menuIndex * 20 + 20, 0);
            graphics.drawImage(this.facebookIcon, 205, 285, 0);
            glyphs = TextImages.renderText("New Game");
            textWidth = "New Game".length() * 10;
            offset = 0;
            // "New Game" is 8 characters, estimated at 80 px, so left is 80 and that entry is
            // centred on x 120. Every later entry reuses the same left edge, so the entries line
            // up on the left rather than each being centred.
            int left = 120 - textWidth / 2;

            for (index = 0; index < glyphs.length; ++index) {
                graphics.drawImage(glyphs[index], left + offset, 120, 20);
                offset += glyphs[index].getWidth();
                ++offset;
            }

            glyphs = TextImages.renderText("Select map");
            offset = 0;

            for (index = 0; index < glyphs.length; ++index) {
                graphics.drawImage(glyphs[index], left + offset, 140, 20);
                offset += glyphs[index].getWidth();
                ++offset;
            }

            glyphs = TextImages.renderText("Options");
            offset = 0;

            for (index = 0; index < glyphs.length; ++index) {
                graphics.drawImage(glyphs[index], left + offset, 160, 20);
                offset += glyphs[index].getWidth();
                ++offset;
            }

            glyphs = TextImages.renderText("Help");
            offset = 0;

            for (index = 0; index < glyphs.length; ++index) {
                graphics.drawImage(glyphs[index], left + offset, 180, 20);
                offset += glyphs[index].getWidth();
                ++offset;
            }

            glyphs = TextImages.renderText("About");
            offset = 0;

            for (index = 0; index < glyphs.length; ++index) {
                graphics.drawImage(glyphs[index], left + offset, 200, 20);
                offset += glyphs[index].getWidth();
                ++offset;
            }

            glyphs = TextImages.renderText("Exit");
            offset = 0;

            for (index = 0; index < glyphs.length; ++index) {
                graphics.drawImage(glyphs[index], left + offset, 220, 20);
                offset += glyphs[index].getWidth();
                ++offset;
            }

            glyphs = TextImages.renderText("select");
            offset = 0;

            for (index = 0; index < glyphs.length; ++index) {
                graphics.drawImage(glyphs[index], offset + 2, 307, 20);
                offset += glyphs[index].getWidth();
                ++offset;
            }
        }

    }

    public final void hideNotify() {
    }

    public final void showNotify() {
    }

    protected final void keyRepeated(int keyCode) {
        this.keyPressed(keyCode);
    }

    protected final void keyPressed(int keyCode) {
        if (!this.locked) {
            if (!GameMIDlet.landscape) {
                int action = -1;

                try {
                    // getGameAction throws IllegalArgumentException for a key code it does not
                    // know. action then stays -1, and only the raw keyCode tests below can match.
                    action = this.getGameAction(keyCode);
                } catch (Exception e) {
                }

                if (this.selectingMap) {
                    // UP on the top row scrolls the list up instead, and stops once mapOffset is
                    // 1.
                    if (action == UP) {
                        if (this.menuIndex != 1) {
                            --this.menuIndex;
                        } else if (this.mapOffset > 1) {
                            --this.mapOffset;
                        }
                    } else if (action == DOWN) {
                        // DOWN on row 8 scrolls only while the last visible map, mapOffset + 7, is
                        // below totalLevels. For example, with 9 levels mapOffset can reach 2,
                        // showing maps 2 to 9.
                        if (this.menuIndex != 8) {
                            ++this.menuIndex;
                        } else if (this.mapOffset + 7 < this.totalLevels) {
                            ++this.mapOffset;
                        }
                    } else if ((keyCode == KEY_NUM5 || keyCode == -5 || keyCode == -6 || keyCode == -10) && this.mapOffset + this.menuIndex - 1 <= GameMIDlet.highestMap) {
                        // startMap is set before next("start") is called.
                        GameMIDlet.startMap = this.mapOffset + this.menuIndex - 1;
                        this.selectingMap = false;
                        this.locked = true;
                        this.midlet.next("start");
                        this.menuIndex = 1;
                    }

                    this.repaint();
                } else {
                    if (action == UP) {
                        // Both directions wrap between entry 1 and entry 6.
                        if (this.menuIndex == 1) {
                            this.menuIndex = 6;
                        } else {
                            --this.menuIndex;
                        }
                    } else if (action == DOWN) {
                        if (this.menuIndex == 6) {
                            this.menuIndex = 1;
                        } else {
                            ++this.menuIndex;
                        }
                    } else if (keyCode != KEY_NUM5 && keyCode != -5 && keyCode != -6 && keyCode != -10) {
                        if (keyCode == -7) {
                            this.openFacebook();
                        }
                    } else if (this.menuIndex == 6) {
                        this.active = false;
                        this.midlet.quitApp();
                    } else if (this.menuIndex == 1) {
                        GameMIDlet.startMap = 1;
                        this.locked = true;
                        this.midlet.next("start");
                    } else if (this.menuIndex == 2) {
                        // The picker opens on row 1 but keeps the mapOffset left from its last
                        // use.
                        this.selectingMap = true;
                        this.menuIndex = 1;
                    } else {
                        String screen = "";
                        switch (this.menuIndex) {
                            case 1:
                                screen = "start";
                                break;
                            case 2:
                                screen = "selectmap";
                                break;
                            case 3:
                                screen = "options";
                                break;
                            case 4:
                                screen = "help";
                                break;
                            case 5:
                                screen = "about";
                                break;
                            case 6:
                                screen = "quit";
                        }

                        this.midlet.next(screen);
                        // active is cleared after the hand-off, so the walking actor stops being
                        // drawn.
                        this.active = false;
                    }

                    this.repaint();
                }
            }
        }
    }

    /**
     * The same 320-pixel width test as in the constructor, run again whenever the canvas size
     * changes. The hideNotify and showNotify calls reach the empty methods above.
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
        if (!GameMIDlet.landscape) {
            if (this.selectingMap) {
                // Tapping a row selects it; tapping the selected row again confirms it
                if (x >= 50 && x <= 180 && y >= 95 && y <= 115) {
                    if (this.menuIndex != 1) {
                        this.menuIndex = 1;
                        this.repaint();
                    } else {
                        this.keyPressed(KEY_NUM5);
                    }
                } else if (x >= 50 && x <= 180 && y >= 115 && y <= 135) {
                    if (this.menuIndex != 2) {
                        this.menuIndex = 2;
                        this.repaint();
                    } else {
                        this.keyPressed(KEY_NUM5);
                    }
                } else if (x >= 50 && x <= 180 && y >= 135 && y <= 155) {
                    if (this.menuIndex != 3) {
                        this.menuIndex = 3;
                        this.repaint();
                    } else {
                        this.keyPressed(KEY_NUM5);
                    }
                } else if (x >= 50 && x <= 180 && y >= 155 && y <= 175) {
                    if (this.menuIndex != 4) {
                        this.menuIndex = 4;
                        this.repaint();
                    } else {
                        this.keyPressed(KEY_NUM5);
                    }
                } else if (x >= 50 && x <= 180 && y >= 175 && y <= 195) {
                    if (this.menuIndex != 5) {
                        this.menuIndex = 5;
                        this.repaint();
                    } else {
                        this.keyPressed(KEY_NUM5);
                    }
                } else if (x >= 50 && x <= 180 && y >= 195 && y <= 215) {
                    if (this.menuIndex != 6) {
                        this.menuIndex = 6;
                        this.repaint();
                    } else {
                        this.keyPressed(KEY_NUM5);
                    }
                } else if (x >= 50 && x <= 180 && y >= 215 && y <= 235) {
                    if (this.menuIndex != 7) {
                        this.menuIndex = 7;
                        this.repaint();
                    } else {
                        this.keyPressed(KEY_NUM5);
                    }
                } else if (x >= 50 && x <= 180 && y >= 235 && y <= 255) {
                    if (this.menuIndex != 8) {
                        this.menuIndex = 8;
                        this.repaint();
                    } else {
                        this.keyPressed(KEY_NUM5);
                    }
                } else if (x <= 65 && y >= 280) {
                    this.keyPressed(KEY_NUM5);
                } else if (x >= 180 && y >= 130 && y <= 180) {
                    if (this.menuIndex != 1) {
                        --this.menuIndex;
                    } else if (this.mapOffset > 1) {
                        --this.mapOffset;
                    }

                    this.repaint();
                } else if (x >= 180 && y >= 180 && y <= 230) {
                    if (this.menuIndex != 8) {
                        ++this.menuIndex;
                    } else if (this.mapOffset + 7 < this.totalLevels) {
                        ++this.mapOffset;
                    }

                    this.repaint();
                }
            } else if (x >= 60 && y >= 115 && y <= 135) {
                this.menuIndex = 1;
                this.keyPressed(KEY_NUM5);
            } else if (x >= 200 && y >= 280) {
                this.openFacebook();
            } else if (x >= 60 && y >= 135 && y <= 155) {
                this.menuIndex = 2;
                this.keyPressed(KEY_NUM5);
            } else if (x >= 60 && y >= 155 && y <= 175) {
                this.menuIndex = 3;
                this.keyPressed(KEY_NUM5);
            } else if (x >= 60 && y >= 175 && y <= 195) {
                this.menuIndex = 4;
                this.keyPressed(KEY_NUM5);
            } else if (x >= 60 && y >= 195 && y <= 215) {
                this.menuIndex = 5;
                this.keyPressed(KEY_NUM5);
            } else if (x >= 60 && y >= 215 && y <= 240) {
                this.menuIndex = 6;
                this.keyPressed(KEY_NUM5);
            }

        }
    }

    private void openFacebook() {
        try {
            // If platformRequest throws, the catch block skips quitMyApp and only prints the
            // error.
            this.midlet.platformRequest("http://facebook.com/ExampleStudio");
            this.midlet.quitMyApp();
        } catch (Exception e) {
            System.out.println("error:PlatformRequest:" + e);
        }

    }
}
