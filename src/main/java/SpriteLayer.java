import java.util.Vector;

import javax.microedition.lcdui.Graphics;

/**
 * Holds the actors of a 240x320 play field and runs their per-frame update, collision dispatch and
 * drawing. Sprite type 99 is treated throughout as the player; the update and draw passes key
 * every special case off the numeric type field.
 */
final class SpriteLayer implements Runnable
{
    GameScreen canvas;
    Thread thread;
    GameScreen2 level;
    int frameRate;
    int width;
    int height;
    Vector sprites;
    private Vector pendingDraws;

    /**
     * Any exception during setup is swallowed, which can leave fields null. The boolean argument
     * is not used.
     */
    SpriteLayer(final GameScreen theCanvas, final boolean b) {
        try {
            this.canvas = theCanvas;
            this.width = 240;
            this.height = 320;
            this.level = new GameScreen2();
            this.sprites = new Vector();
            this.pendingDraws = new Vector();
        }
        catch (Exception ex) {}
    }
    
    final int getWidth() { return this.width; }
    
    final int getHeight() { return this.height; }
    
    /**
     * Paints the message on a white screen at half height and then asks the midlet to quit with
     * the same text.
     */
    final void showMessage(final String s) {
        final GameScreen canvas = this.canvas;
        final String pString = s;
        canvas.offscreenGraphics.setColor(255, 255, 255);
        canvas.offscreenGraphics.fillRect(0, 0, canvas.getWidth(), canvas.getHeight());
        canvas.offscreenGraphics.setColor(0, 0, 0);
        canvas.offscreenGraphics.drawString(pString, 0, canvas.getHeight() / 2, 20);
        canvas.repaint();
        GameScreen.midlet.ErrorQuit(s);
    }
    
    /**
     * A null actor is ignored, so the list never contains null.
     */
    final void addSprite(final SpriteActor spriteActor) {
        if (spriteActor != null) {
            this.sprites.addElement(spriteActor);
        }
    }
    
    // Draws the player; while the blink timer runs down the player blinks.
    public static void drawPlayer(final Graphics graphics) {
        blink: {
            if (GameScreen2.blinkTimer > 0) {
                --GameScreen2.blinkTimer;
                if (GameScreen2.blinkTimer == 0) {
                    GameScreen2.invulnerable = false;
                }
                // The counter is decremented before the check, so the player is drawn for 4
                // frames, then hidden for 4, in alternation. Invulnerability is cleared on the
                // frame the counter reaches 0.
                if (GameScreen2.blinkTimer / 4 % 2 == 0) {
                    break blink;
                }
                return;
            }
        }
        GameScreen2.player.paint(graphics, GameScreen2.player.bounds.left, GameScreen2.player.bounds.top + 2);
    }
    
    /**
     * The player (type 99) is skipped here because drawPlayer draws it. Sprites with doneFlag -1
     * are deferred into pendingDraws so they are painted after everything else.
     */
    final void drawSprites(final Graphics graphics) {
        for (int i = 0; i < this.sprites.size(); ++i) {
            final SpriteActor spriteActor;
            if ((spriteActor = (SpriteActor)this.sprites.elementAt(i)).type != 99) {
                if (spriteActor.doneFlag == -1) {
                    this.pendingDraws.addElement(spriteActor);
                }
                else {
                    spriteActor.paint(graphics, spriteActor.getBounds().left, spriteActor.getBounds().top);
                }
            }
        }
    }
    
    /**
     * Paints the sprites deferred by drawSprites and then empties the queue, so each deferred
     * sprite is painted once per drawSprites call.
     */
    public final void drawPendingSprites(final Graphics graphics) {
        for (int i = 0; i < this.pendingDraws.size(); ++i) {
            final SpriteActor spriteActor;
            (spriteActor = (SpriteActor)this.pendingDraws.elementAt(i)).paint(graphics, spriteActor.getBounds().left, spriteActor.getBounds().top);
        }
        this.pendingDraws.removeAllElements();
    }
    
    final void updateSprites() {
        for (int i = 0; i < this.sprites.size(); ++i) {
            final SpriteActor spriteActor = (SpriteActor)this.sprites.elementAt(i);
            // The bounds from before this frame's move are saved here. When a contact handler
            // returns true they are put back, which undoes the move.
            final Rect rect = new Rect(spriteActor.bounds);
            // 1001 keeps the sprite, 1002 and 1003 remove it
            int n;
            if (spriteActor.type == 99) {
                final SpriteActor spriteActor2 = spriteActor;
                if (spriteActor.sheet != null) {
                    spriteActor2.advance();
                    if (spriteActor2.loopLimit != -1 && spriteActor2.loopCount >= spriteActor2.loopLimit) {
                        GameScreen2.updateSprite(spriteActor2);
                    }
                    spriteActor2.image = spriteActor2.sheet.frames[spriteActor2.state][spriteActor2.frame];
                }
                // The player is probed at three x offsets below its feet. If any probe is
                // solid while the player moves down, landPlayer runs and the normal
                // move is skipped this frame.
                if (spriteActor2.velocity.y > 0 && (!GameScreen2.isOpen(spriteActor2.bounds.left + 5, spriteActor2.bounds.bottom + spriteActor2.velocity.y) || !GameScreen2.isOpen(spriteActor2.bounds.right - 5, spriteActor2.bounds.bottom + spriteActor2.velocity.y) || !GameScreen2.isOpen(spriteActor2.bounds.left + 18, spriteActor2.bounds.bottom + spriteActor2.velocity.y))) {
                    TileMap.landPlayer();
                    n = 1001;
                }
                else {
                    final Point point = new Point();
                    final Point point2 = new Point();
                    final Point point3 = new Point();
                    point.x = spriteActor2.bounds.left + spriteActor2.velocity.x;
                    point.y = spriteActor2.bounds.top + spriteActor2.velocity.y;
                    point2.x = spriteActor2.bounds.right - spriteActor2.bounds.left;
                    point2.y = spriteActor2.bounds.bottom - spriteActor2.bounds.top;
                    point3.x = spriteActor2.area.right - spriteActor2.area.left;
                    point3.y = spriteActor2.area.bottom - spriteActor2.area.top;
                    // The player's next position is clamped to its area. Hitting any edge zeroes
                    // both velocity components, not just the one on the blocked axis.
                    if (point.x < spriteActor2.area.left || point.x > spriteActor2.area.right - point2.x) {
                        point.x = Math.max(spriteActor2.area.left, Math.min(point.x, spriteActor2.area.right - point2.x));
                        spriteActor2.setVelocity(0, 0);
                    }
                    if (point.y < spriteActor2.area.top || point.y > spriteActor2.area.bottom - point2.y) {
                        point.y = Math.max(spriteActor2.area.top, Math.min(point.y, spriteActor2.area.bottom - point2.y));
                        spriteActor2.setVelocity(0, 0);
                    }
                    // The player is held at one third of the stage width. For example, with a
                    // stage 240 wide the anchor is x 80; a player at 86 scrolls the map by 6 and
                    // is put back to 80. Scrolling left only happens while the tile map's scrollX
                    // is above 0.
                    if (GameScreen2.canAct) {
                        if (point.x > GameScreen2.stage.width / 3) {
                            GameScreen2.scrollX += point.x - GameScreen2.stage.width / 3;
                            GameScreen2.tileMap.scrollBy(2, point.x - GameScreen2.stage.width / 3, GameScreen2.stage.width, GameScreen2.stage.height);
                            point.x = GameScreen2.stage.width / 3;
                        }
                        else if (point.x < GameScreen2.stage.width / 3 && GameScreen2.tileMap.scrollX > 0) {
                            GameScreen2.scrollX += point.x - GameScreen2.stage.width / 3;
                            GameScreen2.tileMap.scrollBy(1, GameScreen2.stage.getWidth() / 3 - point.x, GameScreen2.stage.getWidth(), GameScreen2.stage.getHeight());
                            point.x = GameScreen2.stage.getWidth() / 3;
                        }
                    }
                    spriteActor2.moveTo(point);
                    n = 1001;
                }
            }
            else if (spriteActor.type == 400) {
                final SpriteActor spriteActor3 = spriteActor;
                if (spriteActor.sheet != null) {
                    spriteActor3.advance();
                    if (spriteActor3.loopLimit != -1 && spriteActor3.loopCount >= spriteActor3.loopLimit) {
                        GameScreen2.updateSprite(spriteActor3);
                    }
                    spriteActor3.image = spriteActor3.sheet.frames[spriteActor3.state][spriteActor3.frame];
                }
                final Point point4 = new Point();
                final Point point5 = new Point();
                final Point point6 = new Point();
                point4.x = spriteActor3.bounds.left + spriteActor3.velocity.x;
                point4.y = spriteActor3.bounds.top + spriteActor3.velocity.y;
                point5.x = spriteActor3.bounds.right - spriteActor3.bounds.left;
                point5.y = spriteActor3.bounds.bottom - spriteActor3.bounds.top;
                point6.x = spriteActor3.area.right - spriteActor3.area.left;
                point6.y = spriteActor3.area.bottom - spriteActor3.area.top;
                // The sprite is dropped only when its whole box has left the area on some side.
                // Partial overlap with the area keeps it alive.
                if (point4.x + point5.x < spriteActor3.area.left || point4.x > spriteActor3.area.right || point4.y + point5.y < spriteActor3.area.top || point4.y > spriteActor3.area.bottom) {
                    n = 1002;
                }
                else {
                    spriteActor3.moveTo(point4);
                    // The sprite turns around at a wall: when the point 10 pixels ahead and 10
                    // pixels below its top is solid, its x velocity is negated and its facing state
                    // is switched. Type 400 does this only when it has more than one frame.
                    if (spriteActor3.velocity.x < 0 && !GameScreen2.isOpenForEnemies(point4.x - 10, point4.y + 10) && spriteActor3.sheet.frameCount > 1) {
                        final Point velocity;
                        (velocity = spriteActor3.velocity).x = -velocity.x;
                        spriteActor3.setState(1, false, -1);
                    }
                    else if (spriteActor3.velocity.x > 0 && !GameScreen2.isOpenForEnemies(point4.x + (spriteActor3.hitBox.right - spriteActor3.hitBox.left) + 10, point4.y + 10) && spriteActor3.sheet.frameCount > 1) {
                        final Point velocity2;
                        (velocity2 = spriteActor3.velocity).x = -velocity2.x;
                        spriteActor3.setState(0, false, -1);
                    }
                    n = 1001;
                }
            }
            else if (spriteActor.type == 401) {
                final SpriteActor spriteActor4 = spriteActor;
                if (spriteActor.sheet != null) {
                    spriteActor4.advance();
                    if (spriteActor4.loopLimit != -1 && spriteActor4.loopCount >= spriteActor4.loopLimit) {
                        GameScreen2.updateSprite(spriteActor4);
                    }
                    spriteActor4.image = spriteActor4.sheet.frames[spriteActor4.state][spriteActor4.frame];
                }
                // lastIndex acts as a countdown here. When it reaches 0 the sprite starts walking
                // left at speed 2 and is set to fall, which turns on the gravity step further
                // down. It keeps decrementing past 0.
                if (spriteActor4.lastIndex == 0) {
                    spriteActor4.velocity.x = -2;
                    spriteActor4.velocity.y = 0;
                    spriteActor4.falls = true;
                }
                --spriteActor4.lastIndex;
                final Point point7 = new Point();
                final Point point8 = new Point();
                final Point point9 = new Point();
                point7.x = spriteActor4.bounds.left + spriteActor4.velocity.x;
                point7.y = spriteActor4.bounds.top + spriteActor4.velocity.y;
                point8.x = spriteActor4.bounds.right - spriteActor4.bounds.left;
                point8.y = spriteActor4.bounds.bottom - spriteActor4.bounds.top;
                point9.x = spriteActor4.area.right - spriteActor4.area.left;
                point9.y = spriteActor4.area.bottom - spriteActor4.area.top;
                if (point7.x + point8.x < spriteActor4.area.left || point7.x > spriteActor4.area.right || point7.y + point8.y < spriteActor4.area.top || point7.y > spriteActor4.area.bottom) {
                    n = 1002;
                }
                else {
                    spriteActor4.moveTo(point7);
                    if (spriteActor4.velocity.x < 0 && !GameScreen2.isOpenForEnemies(point7.x - 10, point7.y + 10)) {
                        final Point velocity3;
                        (velocity3 = spriteActor4.velocity).x = -velocity3.x;
                        spriteActor4.setState(1, false, -1);
                    }
                    else if (spriteActor4.velocity.x > 0 && !GameScreen2.isOpenForEnemies(point7.x + (spriteActor4.hitBox.right - spriteActor4.hitBox.left) + 10, point7.y + 10)) {
                        final Point velocity4;
                        (velocity4 = spriteActor4.velocity).x = -velocity4.x;
                        spriteActor4.setState(0, false, -1);
                    }
                    n = 1001;
                }
            }
            else if (spriteActor.type == 406) {
                final SpriteActor spriteActor5 = spriteActor;
                if (spriteActor.sheet != null) {
                    spriteActor5.advance();
                    if (spriteActor5.loopLimit != -1 && spriteActor5.loopCount >= spriteActor5.loopLimit) {
                        GameScreen2.updateSprite(spriteActor5);
                    }
                    spriteActor5.image = spriteActor5.sheet.frames[spriteActor5.state][spriteActor5.frame];
                }
                final Point point10 = new Point();
                final Point point11 = new Point();
                final Point point12 = new Point();
                point10.x = spriteActor5.bounds.left + spriteActor5.velocity.x;
                point10.y = spriteActor5.bounds.top + spriteActor5.velocity.y;
                point11.x = spriteActor5.bounds.right - spriteActor5.bounds.left;
                point11.y = spriteActor5.bounds.bottom - spriteActor5.bounds.top;
                point12.x = spriteActor5.area.right - spriteActor5.area.left;
                point12.y = spriteActor5.area.bottom - spriteActor5.area.top;
                boolean b2 = false;
                final Point velocity5 = spriteActor5.velocity;
                // The sprite bounces vertically inside its area: its y is clamped to the area and
                // its y velocity is reflected. It is removed only once its right edge passes the
                // area's left edge.
                if (point10.y < spriteActor5.area.top) {
                    b2 = true;
                    point10.y = spriteActor5.area.top;
                    velocity5.y = -velocity5.y;
                }
                else if (point10.y + point11.y > spriteActor5.area.bottom) {
                    b2 = true;
                    point10.y = spriteActor5.area.bottom - point11.y;
                    velocity5.y = -velocity5.y;
                }
                if (b2) {
                    spriteActor5.setVelocityFrom(velocity5);
                }
                if (spriteActor5.bounds.right < spriteActor5.area.left) {
                    n = 1002;
                }
                else {
                    spriteActor5.moveTo(point10);
                    if (spriteActor5.velocity.x < 0 && !GameScreen2.isOpenForEnemies(point10.x - 10, point10.y + 10)) {
                        final Point velocity6;
                        (velocity6 = spriteActor5.velocity).x = -velocity6.x;
                        spriteActor5.setState(1, false, -1);
                    }
                    else if (spriteActor5.velocity.x > 0 && !GameScreen2.isOpenForEnemies(point10.x + (spriteActor5.hitBox.right - spriteActor5.hitBox.left) + 10, point10.y + 10)) {
                        final Point velocity7;
                        (velocity7 = spriteActor5.velocity).x = -velocity7.x;
                        spriteActor5.setState(0, false, -1);
                    }
                    n = 1001;
                }
            }
            else if (spriteActor.type == 409) {
                final SpriteActor spriteActor6 = spriteActor;
                if (spriteActor.sheet != null) {
                    spriteActor6.advance();
                    if (spriteActor6.loopLimit != -1 && spriteActor6.loopCount >= spriteActor6.loopLimit) {
                        GameScreen2.updateSprite(spriteActor6);
                    }
                    spriteActor6.image = spriteActor6.sheet.frames[spriteActor6.state][spriteActor6.frame];
                }
                final Point point13 = new Point();
                final Point point14 = new Point();
                final Point point15 = new Point();
                point13.x = spriteActor6.bounds.left + spriteActor6.velocity.x;
                point13.y = spriteActor6.bounds.top + spriteActor6.velocity.y;
                point14.x = spriteActor6.bounds.right - spriteActor6.bounds.left;
                point14.y = spriteActor6.bounds.bottom - spriteActor6.bounds.top;
                point15.x = spriteActor6.area.right - spriteActor6.area.left;
                point15.y = spriteActor6.area.bottom - spriteActor6.area.top;
                if (point13.x + point14.x < spriteActor6.area.left || point13.x > spriteActor6.area.right || point13.y + point14.y < spriteActor6.area.top || point13.y > spriteActor6.area.bottom) {
                    n = 1002;
                }
                else {
                    spriteActor6.moveTo(point13);
                    if (spriteActor6.velocity.x < 0 && !GameScreen2.isOpenForEnemies(point13.x - 10, point13.y + 10)) {
                        final Point velocity8;
                        (velocity8 = spriteActor6.velocity).x = -velocity8.x;
                        spriteActor6.setState(1, false, -1);
                    }
                    else if (spriteActor6.velocity.x > 0 && !GameScreen2.isOpenForEnemies(point13.x + (spriteActor6.hitBox.right - spriteActor6.hitBox.left) + 10, point13.y + 10)) {
                        final Point velocity9;
                        (velocity9 = spriteActor6.velocity).x = -velocity9.x;
                        spriteActor6.setState(0, false, -1);
                    }
                    n = 1001;
                }
            }
            else if (spriteActor.type == 410) {
                final SpriteActor spriteActor7 = spriteActor;
                if (spriteActor.sheet != null) {
                    spriteActor7.advance();
                    if (spriteActor7.loopLimit != -1 && spriteActor7.loopCount >= spriteActor7.loopLimit) {
                        GameScreen2.updateSprite(spriteActor7);
                    }
                    spriteActor7.image = spriteActor7.sheet.frames[spriteActor7.state][spriteActor7.frame];
                }
                final Point point16 = new Point();
                final Point point17 = new Point();
                final Point point18 = new Point();
                point16.x = spriteActor7.bounds.left + spriteActor7.velocity.x;
                point16.y = spriteActor7.bounds.top + spriteActor7.velocity.y;
                point17.x = spriteActor7.bounds.right - spriteActor7.bounds.left;
                point17.y = spriteActor7.bounds.bottom - spriteActor7.bounds.top;
                point18.x = spriteActor7.area.right - spriteActor7.area.left;
                point18.y = spriteActor7.area.bottom - spriteActor7.area.top;
                boolean b3 = false;
                final Point velocity10 = spriteActor7.velocity;
                // The area here is compared in tile columns, not pixels: (scrollX + x) / 26. For
                // example, scrollX 52 and x 30 give column 3. On the right edge the sprite is also
                // pulled back 5 pixels so it does not stay stuck outside the range.
                if ((GameScreen2.tileMap.scrollX + point16.x) / 26 < spriteActor7.area.left) {
                    b3 = true;
                    velocity10.x = -velocity10.x;
                }
                else if ((GameScreen2.tileMap.scrollX + point16.x + point17.x) / 26 > spriteActor7.area.right) {
                    b3 = true;
                    point16.x -= 5;
                    velocity10.x = -velocity10.x;
                }
                if (b3) {
                    spriteActor7.setVelocityFrom(velocity10);
                    if (velocity10.x > 0) {
                        spriteActor7.setState(1, false, -1);
                    }
                    else {
                        spriteActor7.setState(0, false, -1);
                    }
                }
                // The sprite is removed only after it is more than 320 pixels off the left edge.
                if (spriteActor7.bounds.right < -320) {
                    n = 1002;
                }
                else {
                    spriteActor7.moveTo(point16);
                    n = 1001;
                }
            }
            else if (spriteActor.type == 411) {
                final SpriteActor spriteActor8 = spriteActor;
                if (spriteActor.sheet != null) {
                    spriteActor8.advance();
                    if (spriteActor8.loopLimit != -1 && spriteActor8.loopCount >= spriteActor8.loopLimit) {
                        GameScreen2.updateSprite(spriteActor8);
                    }
                    spriteActor8.image = spriteActor8.sheet.frames[spriteActor8.state][spriteActor8.frame];
                }
                final Point point19 = new Point();
                final Point point20 = new Point();
                final Point point21 = new Point();
                point19.x = spriteActor8.bounds.left + spriteActor8.velocity.x;
                point19.y = spriteActor8.bounds.top + spriteActor8.velocity.y;
                point20.x = spriteActor8.bounds.right - spriteActor8.bounds.left;
                point20.y = spriteActor8.bounds.bottom - spriteActor8.bounds.top;
                point21.x = spriteActor8.area.right - spriteActor8.area.left;
                point21.y = spriteActor8.area.bottom - spriteActor8.area.top;
                boolean b4 = false;
                final Point velocity11 = spriteActor8.velocity;
                if (point19.y < spriteActor8.area.top) {
                    b4 = true;
                    point19.y = spriteActor8.area.top;
                    velocity11.y = -velocity11.y;
                }
                else if (point19.y + point20.y > spriteActor8.area.bottom) {
                    b4 = true;
                    point19.y = spriteActor8.area.bottom - point20.y;
                    velocity11.y = -velocity11.y;
                }
                if (b4) {
                    spriteActor8.setVelocityFrom(velocity11);
                }
                spriteActor8.moveTo(point19);
                n = 1001;
            }
            else if (spriteActor.type == 414) {
                final SpriteActor spriteActor9 = spriteActor;
                if (spriteActor.sheet != null) {
                    spriteActor9.advance();
                    if (spriteActor9.loopLimit != -1 && spriteActor9.loopCount >= spriteActor9.loopLimit) {
                        GameScreen2.updateSprite(spriteActor9);
                    }
                    spriteActor9.image = spriteActor9.sheet.frames[spriteActor9.state][spriteActor9.frame];
                }
                // When lastIndex reaches 0, states 0 and 2 switch to 1 and 3 with a limit of 1.
                // The next block turns the sprite toward the player only while its state is 0
                // or 2.
                if (spriteActor9.lastIndex == 0) {
                    if (spriteActor9.state == 0) {
                        spriteActor9.setState(1, false, 1);
                    }
                    else if (spriteActor9.state == 2) {
                        spriteActor9.setState(3, false, 1);
                    }
                }
                else {
                    --spriteActor9.lastIndex;
                }
                if (spriteActor9.state == 0 || spriteActor9.state == 2) {
                    if (GameScreen2.player.bounds.left > spriteActor9.bounds.left) {
                        spriteActor9.setState(2, false, -1);
                    }
                    else {
                        spriteActor9.setState(0, false, -1);
                    }
                }
                final Point point22 = new Point();
                final Point point23 = new Point();
                final Point point24 = new Point();
                point22.x = spriteActor9.bounds.left + spriteActor9.velocity.x;
                point22.y = spriteActor9.bounds.top + spriteActor9.velocity.y;
                point23.x = spriteActor9.bounds.right - spriteActor9.bounds.left;
                point23.y = spriteActor9.bounds.bottom - spriteActor9.bounds.top;
                point24.x = spriteActor9.area.right - spriteActor9.area.left;
                point24.y = spriteActor9.area.bottom - spriteActor9.area.top;
                if (point22.x + point23.x < spriteActor9.area.left || point22.x > spriteActor9.area.right || point22.y + point23.y < spriteActor9.area.top || point22.y > spriteActor9.area.bottom) {
                    n = 1002;
                }
                else {
                    spriteActor9.moveTo(point22);
                    n = 1001;
                }
            }
            else if (spriteActor.type == 415) {
                final SpriteActor spriteActor10 = spriteActor;
                if (spriteActor.sheet != null) {
                    spriteActor10.advance();
                    if (spriteActor10.loopLimit != -1 && spriteActor10.loopCount >= spriteActor10.loopLimit) {
                        GameScreen2.updateSprite(spriteActor10);
                    }
                    spriteActor10.image = spriteActor10.sheet.frames[spriteActor10.state][spriteActor10.frame];
                }
                // While the player is invulnerable this sprite holds still but is kept. Otherwise it moves
                // 2 pixels per frame on each axis toward the player.
                if (GameScreen2.invulnerable) {
                    n = 1001;
                }
                else {
                    if (GameScreen2.player.bounds.left > spriteActor10.bounds.left) {
                        spriteActor10.velocity.x = 2;
                        spriteActor10.setState(1, false, -1);
                    }
                    else {
                        spriteActor10.velocity.x = -2;
                        spriteActor10.setState(0, false, -1);
                    }
                    if (GameScreen2.player.bounds.bottom < spriteActor10.bounds.bottom) {
                        spriteActor10.velocity.y = -2;
                    }
                    else {
                        spriteActor10.velocity.y = 2;
                    }
                    final Point point25 = new Point();
                    final Point point26 = new Point();
                    final Point point27 = new Point();
                    point25.x = spriteActor10.bounds.left + spriteActor10.velocity.x;
                    point25.y = spriteActor10.bounds.top + spriteActor10.velocity.y;
                    point26.x = spriteActor10.bounds.right - spriteActor10.bounds.left;
                    point26.y = spriteActor10.bounds.bottom - spriteActor10.bounds.top;
                    point27.x = spriteActor10.area.right - spriteActor10.area.left;
                    point27.y = spriteActor10.area.bottom - spriteActor10.area.top;
                    if (point25.x + point26.x < spriteActor10.area.left || point25.x > spriteActor10.area.right || point25.y + point26.y < spriteActor10.area.top || point25.y > spriteActor10.area.bottom) {
                        n = 1002;
                    }
                    else {
                        spriteActor10.moveTo(point25);
                        n = 1001;
                    }
                }
            }
            else if (spriteActor.type == 417) {
                final SpriteActor spriteActor11 = spriteActor;
                if (spriteActor.sheet != null) {
                    spriteActor11.advance();
                    if (spriteActor11.loopLimit != -1 && spriteActor11.loopCount >= spriteActor11.loopLimit) {
                        GameScreen2.updateSprite(spriteActor11);
                    }
                    spriteActor11.image = spriteActor11.sheet.frames[spriteActor11.state][spriteActor11.frame];
                }
                if (spriteActor11.lastIndex == 0) {
                    if (spriteActor11.state == 0) {
                        spriteActor11.setState(1, false, 1);
                    }
                    else if (spriteActor11.state == 2) {
                        spriteActor11.setState(3, false, 1);
                    }
                }
                else {
                    --spriteActor11.lastIndex;
                }
                if (spriteActor11.state == 0 || spriteActor11.state == 2) {
                    if (GameScreen2.player.bounds.left > spriteActor11.bounds.left) {
                        spriteActor11.setState(2, false, -1);
                    }
                    else {
                        spriteActor11.setState(0, false, -1);
                    }
                }
                final Point point28 = new Point();
                final Point point29 = new Point();
                final Point point30 = new Point();
                point28.x = spriteActor11.bounds.left + spriteActor11.velocity.x;
                point28.y = spriteActor11.bounds.top + spriteActor11.velocity.y;
                point29.x = spriteActor11.bounds.right - spriteActor11.bounds.left;
                point29.y = spriteActor11.bounds.bottom - spriteActor11.bounds.top;
                point30.x = spriteActor11.area.right - spriteActor11.area.left;
                point30.y = spriteActor11.area.bottom - spriteActor11.area.top;
                if (point28.x + point29.x < spriteActor11.area.left || point28.x > spriteActor11.area.right || point28.y + point29.y < spriteActor11.area.top || point28.y > spriteActor11.area.bottom) {
                    n = 1002;
                }
                else {
                    spriteActor11.moveTo(point28);
                    n = 1001;
                }
            }
            else {
                // All other types decide their own fate through step(), which returns one of the
                // same keep or remove codes.
                n = spriteActor.step();
            }
            // A result of 1002 removes the sprite and, if it came from a map cell that is outside
            // the visible window, clears that cell's visited flag so the cell can spawn again.
            // 1003 removes the sprite without touching the map.
            if (n == 1002) {
                // x is -1 for sprites that have no map origin, so the visited table is only
                // indexed when a cell was recorded. Tiles are 26 pixels wide, so a sprite from
                // column 10 sits at pixel 260; with scrollX at 0 and width 240 it counts as off
                // screen and its cell is released.
                if (spriteActor.mapColumn != -1 && !spriteActor.defeated && (spriteActor.mapColumn * 26 < GameScreen2.tileMap.scrollX || spriteActor.mapColumn * 26 > GameScreen2.tileMap.scrollX + this.getWidth())) {
                    TileMap.visited[spriteActor.mapRow][spriteActor.mapColumn] = false;
                }
                this.sprites.removeElementAt(i);
                // Stepping the index back after removeElementAt keeps the element that moved into
                // slot i from being skipped.
                --i;
            }
            else if (n == 1003) {
                this.sprites.removeElementAt(i);
                --i;
            }
            else {
                // The player moves first; every other sprite then checks collisions against the
                // list. Only the first sprite that passes the overlap test is handled, because the
                // loop ends with an unconditional break.
                if (spriteActor.type != 100) {
                    final SpriteActor spriteActor12 = spriteActor;
                    boolean restoreBounds = false;
                    // only the first sprite this one touches is handled
                    for (int j = 0; j != this.sprites.size(); ++j) {
                        final SpriteActor spriteActor13 = (SpriteActor)this.sprites.elementAt(j);
                        if (spriteActor12 == spriteActor13) {
                            continue;
                        }
                        if (spriteActor12.type == 401) {
                            if (!spriteActor12.overlaps(spriteActor13)) {
                                continue;
                            }
                            EnemySprites.checkEnemyCollision(spriteActor13, spriteActor12);
                        }
                        else if (spriteActor12.type == 406) {
                            if (!spriteActor12.overlaps(spriteActor13)) {
                                continue;
                            }
                            // The player lands on this enemy when the player's bottom is no more
                            // than 12 pixels below the enemy's top, for example a bottom of 100
                            // against a top of 90. That stomp spawns a type-400 replacement,
                            // removes this sprite and bounces the player with vertical velocity
                            // -6. Any other contact damages the player unless it is invulnerable.
                            if (spriteActor13.type == 99 && !spriteActor12.defeated) {
                                if (spriteActor13.getBounds().bottom - 12 <= spriteActor12.getBounds().top) {
                                    final SpriteSheet spriteSheet;
                                    (spriteSheet = new SpriteSheet(2)).addFrame(ActorHelper.frameSet4, 800);
                                    spriteSheet.addFrame(ActorHelper.frameSet5, 800);
                                    ActorHelper.spawnActor(400, spriteActor12.bounds.left, spriteActor12.bounds.top + 5, true, 20, -1, 0, 3, spriteSheet, 163, -1, -1);
                                    GameScreen2.stage.removeSprite(spriteActor12);
                                    spriteActor13.setVelocity(spriteActor13.getVelocity().x, -6);
                                }
                                else if (!GameScreen2.invulnerable) {
                                    SpriteSheet.hurtPlayer(spriteActor12);
                                }
                            }
                        }
                        else if (spriteActor12.type == 409) {
                            if (!spriteActor12.overlaps(spriteActor13)) {
                                continue;
                            }
                            if (spriteActor13.type == 99 && spriteActor12.state != 2 && !spriteActor12.defeated) {
                                spriteActor12.setPosition(spriteActor12.bounds.left, spriteActor12.bounds.top - 10);
                                spriteActor12.velocity.x = 0;
                                spriteActor12.setState(2, false, 3);
                                SpriteSheet.hurtPlayer(spriteActor12);
                            }
                        }
                        else if (spriteActor12.type != 410) {
                            if (spriteActor12.type == 411) {
                                if (!spriteActor12.overlaps(spriteActor13)) {
                                    continue;
                                }
                                if (spriteActor13.type == 99 && !spriteActor12.defeated) {
                                    if (spriteActor13.getBounds().bottom - 12 <= spriteActor12.getBounds().top) {
                                        final SpriteSheet spriteSheet2;
                                        (spriteSheet2 = new SpriteSheet(2)).addFrame(ActorHelper.frameSet4, 800);
                                        spriteSheet2.addFrame(ActorHelper.frameSet5, 800);
                                        ActorHelper.spawnActor(400, spriteActor12.bounds.left, spriteActor12.bounds.top + 5, true, 20, -2, 0, 3, spriteSheet2, 163, -1, -1);
                                        GameScreen2.stage.removeSprite(spriteActor12);
                                        spriteActor13.setVelocity(spriteActor13.getVelocity().x, -6);
                                    }
                                    else if (!GameScreen2.invulnerable) {
                                        SpriteSheet.hurtPlayer(spriteActor12);
                                    }
                                }
                            }
                            else if (spriteActor12.type == 414) {
                                if (!spriteActor12.overlaps(spriteActor13)) {
                                    continue;
                                }
                                // These types use an 18-pixel stomp margin instead of 12. A stomp
                                // ends their loop and sends them falling at velocity (0, 4)
                                // instead of replacing them.
                                if (spriteActor13.type == 99 && !spriteActor12.defeated) {
                                    if (spriteActor13.getBounds().bottom - 18 <= spriteActor12.getBounds().top) {
                                        spriteActor12.defeated = true;
                                        spriteActor12.setVelocity(0, 4);
                                        spriteActor13.setVelocity(spriteActor13.getVelocity().x, -6);
                                    }
                                    else if (!GameScreen2.invulnerable) {
                                        SpriteSheet.hurtPlayer(spriteActor12);
                                    }
                                }
                            }
                            else if (spriteActor12.type == 415) {
                                if (!spriteActor12.overlaps(spriteActor13)) {
                                    continue;
                                }
                                if (spriteActor13.type == 99 && !spriteActor12.defeated && !GameScreen2.invulnerable) {
                                    SpriteSheet.hurtPlayer(spriteActor12);
                                }
                            }
                            else if (spriteActor12.type != 417) {
                                if (!spriteActor12.overlaps(spriteActor13)) {
                                    continue;
                                }
                                final SpriteActor spriteActor39 = spriteActor12;
                                final SpriteActor spriteActor40 = spriteActor13;
                                // Each pair is matched in both orders, and the handler always
                                // receives the player or the type-707 sprite in the position it
                                // expects. The first matching pair wins, so reordering these
                                // branches changes which handler runs.
                                if ((spriteActor40.type == 99 && spriteActor39.type == 115) || (spriteActor40.type == 115 && spriteActor39.type == 99)) {
                                    restoreBounds = spriteActor40.type == 99 ? TileMap.onCoinCollected(spriteActor39) : TileMap.onCoinCollected(spriteActor40);
                                }
                                else if ((spriteActor40.type == 99 && spriteActor39.type == 118) || (spriteActor40.type == 118 && spriteActor39.type == 99)) {
                                    restoreBounds = spriteActor40.type == 99 ? TileMap.onRisingBlockContact(spriteActor40, spriteActor39) : TileMap.onRisingBlockContact(spriteActor39, spriteActor40);
                                }
                                else if ((spriteActor40.type == 99 && spriteActor39.type == 119) || (spriteActor40.type == 119 && spriteActor39.type == 99)) {
                                    restoreBounds = spriteActor40.type == 99 ? TileMap.onSinkingBlockContact(spriteActor40, spriteActor39) : TileMap.onSinkingBlockContact(spriteActor39, spriteActor40);
                                }
                                else if ((spriteActor40.type == 99 && spriteActor39.type == 120) || (spriteActor40.type == 120 && spriteActor39.type == 99)) {
                                    restoreBounds = spriteActor40.type == 99 ? TileMap.onFallingBlockContact(spriteActor40, spriteActor39) : TileMap.onFallingBlockContact(spriteActor39, spriteActor40);
                                }
                                else if ((spriteActor40.type == 99 && spriteActor39.type == 112) || (spriteActor40.type == 112 && spriteActor39.type == 99)) {
                                    restoreBounds = spriteActor40.type == 99 ? TileMap.onHealthCollected(spriteActor39) : TileMap.onHealthCollected(spriteActor40);
                                }
                                else if ((spriteActor40.type == 99 && spriteActor39.type == 710) || (spriteActor40.type == 710 && spriteActor39.type == 99)) {
                                    restoreBounds = spriteActor40.type == 99 ? TileMap.onHazardContact(spriteActor39) : TileMap.onHazardContact(spriteActor40);
                                }
                                else if ((spriteActor40.type == 99 && spriteActor39.type == 709) || (spriteActor40.type == 709 && spriteActor39.type == 99)) {
                                    restoreBounds = spriteActor40.type == 99 ? TileMap.onAmmoCollected(spriteActor39) : TileMap.onAmmoCollected(spriteActor40);
                                }
                                else if ((spriteActor40.type == 99 && spriteActor39.type == 116) || (spriteActor40.type == 116 && spriteActor39.type == 99)) {
                                    restoreBounds = spriteActor40.type == 99 ? TileMap.onLifeCollected(spriteActor39) : TileMap.onLifeCollected(spriteActor40);
                                }
                                else if ((spriteActor40.type == 99 && spriteActor39.type == 117) || (spriteActor40.type == 117 && spriteActor39.type == 99)) {
                                    restoreBounds = spriteActor40.type == 99 ? TileMap.onLevelEnd(spriteActor39) : TileMap.onLevelEnd(spriteActor40);
                                }
                                else if ((spriteActor40.type == 99 && spriteActor39.type == 400) || (spriteActor40.type == 400 && spriteActor39.type == 99)) {
                                    restoreBounds = spriteActor40.type == 99 ? ActorHelper.handleContact(spriteActor40, spriteActor39) : ActorHelper.handleContact(spriteActor39, spriteActor40);
                                }
                                else if ((spriteActor40.type == 708 && spriteActor39.type == 99) || (spriteActor40.type == 99 && spriteActor39.type == 708)) {
                                    restoreBounds = spriteActor40.type == 708 ? TileMap.onShotHitsPlayer(spriteActor40) : TileMap.onShotHitsPlayer(spriteActor39);
                                }
                                else if ((spriteActor40.type == 707 && spriteActor39.type == 400) || (spriteActor40.type == 400 && spriteActor39.type == 707)) {
                                    restoreBounds = spriteActor40.type == 707 ? TileMap.onShotHitsEnemy(spriteActor40, spriteActor39) : TileMap.onShotHitsEnemy(spriteActor39, spriteActor40);
                                }
                                else if ((spriteActor40.type == 707 && spriteActor39.type == 401) || (spriteActor40.type == 401 && spriteActor39.type == 707)) {
                                    restoreBounds = spriteActor40.type == 707 ? TileMap.onShotHitsEnemy(spriteActor40, spriteActor39) : TileMap.onShotHitsEnemy(spriteActor39, spriteActor40);
                                }
                                else if ((spriteActor40.type == 707 && spriteActor39.type == 410) || (spriteActor40.type == 410 && spriteActor39.type == 707)) {
                                    restoreBounds = spriteActor40.type == 707 ? TileMap.onShotHitsEnemy(spriteActor40, spriteActor39) : TileMap.onShotHitsEnemy(spriteActor39, spriteActor40);
                                }
                                else if ((spriteActor40.type == 707 && spriteActor39.type == 411) || (spriteActor40.type == 411 && spriteActor39.type == 707)) {
                                    restoreBounds = spriteActor40.type == 707 ? TileMap.onShotHitsEnemy(spriteActor40, spriteActor39) : TileMap.onShotHitsEnemy(spriteActor39, spriteActor40);
                                }
                                else if ((spriteActor40.type == 707 && spriteActor39.type == 414) || (spriteActor40.type == 414 && spriteActor39.type == 707)) {
                                    restoreBounds = spriteActor40.type == 707 ? TileMap.onShotHitsEnemy(spriteActor40, spriteActor39) : TileMap.onShotHitsEnemy(spriteActor39, spriteActor40);
                                }
                                else if ((spriteActor40.type == 707 && spriteActor39.type == 406) || (spriteActor40.type == 406 && spriteActor39.type == 707)) {
                                    restoreBounds = spriteActor40.type == 707 ? TileMap.onShotHitsEnemy(spriteActor40, spriteActor39) : TileMap.onShotHitsEnemy(spriteActor39, spriteActor40);
                                }
                                else if ((spriteActor40.type == 707 && spriteActor39.type == 409) || (spriteActor40.type == 409 && spriteActor39.type == 707)) {
                                    restoreBounds = spriteActor40.type == 707 ? TileMap.onShotHitsEnemy(spriteActor40, spriteActor39) : TileMap.onShotHitsEnemy(spriteActor39, spriteActor40);
                                }
                                else if ((spriteActor40.type == 707 && spriteActor39.type == 417) || (spriteActor40.type == 417 && spriteActor39.type == 707)) {
                                    restoreBounds = spriteActor40.type == 707 ? TileMap.onShotHitsEnemy(spriteActor40, spriteActor39) : TileMap.onShotHitsEnemy(spriteActor39, spriteActor40);
                                }
                                else if ((spriteActor40.type == 99 && spriteActor39.type == 501) || (spriteActor40.type == 501 && spriteActor39.type == 99)) {
                                    restoreBounds = spriteActor40.type == 99 ? TileMap.onMovingPlatformContact(spriteActor40, spriteActor39) : TileMap.onMovingPlatformContact(spriteActor39, spriteActor40);
                                }
                                else if ((spriteActor40.type == 99 && spriteActor39.type == 701) || (spriteActor40.type == 701 && spriteActor39.type == 99)) {
                                    restoreBounds = spriteActor40.type == 99 ? TileMap.onBlockHit(spriteActor40, spriteActor39) : TileMap.onBlockHit(spriteActor39, spriteActor40);
                                }
                                else if ((spriteActor40.type == 99 && spriteActor39.type == 706) || (spriteActor40.type == 706 && spriteActor39.type == 99)) {
                                    restoreBounds = spriteActor40.type == 99 ? TileMap.onPlatformHit(spriteActor40, spriteActor39) : TileMap.onPlatformHit(spriteActor39, spriteActor40);
                                }
                                else if ((spriteActor40.type == 99 && spriteActor39.type == 801) || (spriteActor40.type == 801 && spriteActor39.type == 99)) {
                                    restoreBounds = spriteActor40.type == 99 ? TileMap.onGroundContact(spriteActor40, spriteActor39) : TileMap.onGroundContact(spriteActor39, spriteActor40);
                                }
                                else {
                                    restoreBounds = false;
                                }
                            }
                            else {
                                if (!spriteActor12.overlaps(spriteActor13)) {
                                    continue;
                                }
                                if (spriteActor13.type == 99 && !spriteActor12.defeated) {
                                    if (spriteActor13.getBounds().bottom - 18 <= spriteActor12.getBounds().top) {
                                        spriteActor12.defeated = true;
                                        spriteActor12.setVelocity(0, 4);
                                        spriteActor13.setVelocity(spriteActor13.getVelocity().x, -6);
                                    }
                                    else if (!GameScreen2.invulnerable) {
                                        SpriteSheet.hurtPlayer(spriteActor12);
                                    }
                                }
                            }
                        }
                        else {
                            if (!spriteActor12.overlaps(spriteActor13)) {
                                continue;
                            }
                            if (spriteActor13.type == 99 && !spriteActor12.defeated) {
                                if (spriteActor13.getBounds().bottom - 12 <= spriteActor12.getBounds().top) {
                                    final SpriteSheet spriteSheet3;
                                    (spriteSheet3 = new SpriteSheet(2)).addFrame(ActorHelper.frameSet4, 800);
                                    spriteSheet3.addFrame(ActorHelper.frameSet5, 800);
                                    ActorHelper.spawnActor(400, spriteActor12.bounds.left, spriteActor12.bounds.top + 5, true, 20, -2, 0, 3, spriteSheet3, 163, -1, -1);
                                    GameScreen2.stage.removeSprite(spriteActor12);
                                    spriteActor13.setVelocity(spriteActor13.getVelocity().x, -6);
                                }
                                else if (!GameScreen2.invulnerable) {
                                    SpriteSheet.hurtPlayer(spriteActor12);
                                }
                            }
                        }
                        break;
                    }
                    // The true result from a contact handler rolls the sprite back to the rect
                    // saved at the top of this iteration.
                    if (restoreBounds) {
                        spriteActor.setBounds(rect);
                    }
                }
                // A falling sprite that has no support just below its bottom-right corner drops 2
                // pixels per frame.
                if (spriteActor.falls && !this.isSolid(spriteActor.getBounds().right, spriteActor.getBounds().bottom + 1)) {
                    spriteActor.setPosition(spriteActor.getBounds().left, spriteActor.getBounds().top + 2);
                }
                // For type 501, lastIndex counts down each frame and the sprite is reset to frame
                // 0 once the count falls below 95.
                if (spriteActor.type == 501) {
                    --spriteActor.lastIndex;
                    if (spriteActor.lastIndex < 95) {
                        spriteActor.setFrame(0);
                    }
                }
            }
        }
    }
    
    /**
     * Returns true when the point is inside a solid sprite or on a solid tile of the map. The many
     * excluded types never count as support. An empty list, or a list with only excluded types,
     * gives false.
     */
    final boolean isSolid(final int n, final int n2) {
        for (int i = 0; i != this.sprites.size(); ++i) {
            final SpriteActor spriteActor;
            if ((spriteActor = (SpriteActor)this.sprites.elementAt(i)).type != 112 && spriteActor.type != 115 && spriteActor.type != 116 && spriteActor.type != 709 && spriteActor.type != 707 && spriteActor.type != 710 && spriteActor.type != 708 && spriteActor.type != 414 && spriteActor.type != 415 && spriteActor.type != 417 && spriteActor.type != 117 && spriteActor.type != 401 && spriteActor.type != 400 && spriteActor.type != 406 && spriteActor.type != 409 && spriteActor.type != 410 && spriteActor.type != 411 && spriteActor.type != 501 && spriteActor.type != 502 && spriteActor.type != 503) {
                if (spriteActor.containsPoint(n, n2)) {
                    return true;
                }
                if (!GameScreen2.isOpen(n, n2)) {
                    return true;
                }
            }
        }
        return false;
    }
    
    /**
     * Keeps only the sprites whose type equals the given sprite's type, including the given sprite
     * itself.
     */
    final void removeOtherSprites(final SpriteActor spriteActor) {
        for (int i = 0; i < this.sprites.size(); ++i) {
            final SpriteActor spriteActor2;
            if ((spriteActor2 = (SpriteActor)this.sprites.elementAt(i)).type != spriteActor.type) {
                this.sprites.removeElementAt(i);
                --i;
            }
        }
    }
    
    /**
     * Moves every non-player sprite left by n pixels to follow a scroll. The player is positioned
     * separately.
     */
    final void shiftSprites(final int n) {
        for (int i = 0; i < this.sprites.size(); ++i) {
            final SpriteActor spriteActor;
            if ((spriteActor = (SpriteActor)this.sprites.elementAt(i)).type != 99) {
                spriteActor.setPosition(spriteActor.getBounds().left - n, spriteActor.getBounds().top);
            }
        }
    }
    
    public final void removeSprite(final SpriteActor spriteActor) {
        this.sprites.removeElement(spriteActor);
    }
    
    public final void run() {
    }
}
