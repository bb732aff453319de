/*
 * Keeps the list of live sprites for a 240 by 320 play area and runs their movement, animation,
 * contacts and drawing. updateSprites makes one pass over the list per call. Each sprite type gets
 * its own movement rule, which yields a result code that says whether the sprite stays. Survivors
 * then test contact with other sprites and drop if nothing supports them. Drawing is split three
 * ways: drawPlayer paints the player from Game.player, drawSprites paints the rest but defers
 * drawOrder -1 sprites into pendingDraws, and drawPendingSprites paints and empties that queue.
 * Most shared state lives in static fields of Game, TileMap and the stage, such as scroll offsets,
 * the player and the invulnerability flag.
 */
import java.util.Vector;

import javax.microedition.lcdui.Graphics;

final class SpriteLayer implements Runnable
{
    /**
     * The screen whose offscreen graphics and repaint are used by showMessage.
     */
    GameScreen canvas;
    Thread thread;
    Game level;
    int frameRate;
    /**
     * Fixed at 240 by the constructor, not read from the canvas; updateSprites uses it through
     * getWidth as the visible span when deciding whether a removed sprite lies off screen.
     */
    int width;
    int height;
    /**
     * Every live SpriteActor in update and draw order. Removal always happens by index with the
     * index stepped back, or through removeSprite, so entries shift down while loops over this
     * list are running.
     */
    Vector sprites;
    /**
     * Filled by drawSprites with sprites whose drawOrder is -1, and emptied only by
     * drawPendingSprites.
     */
    private Vector pendingDraws;

    /**
     * The boolean argument is not read. An exception while creating the Game is caught and
     * ignored, so sprites and pendingDraws may stay null if it is thrown before they are assigned.
     */
    SpriteLayer(final GameScreen theCanvas, final boolean b) {
        try {
            this.canvas = theCanvas;
            this.width = 240;
            this.height = 320;
            this.level = new Game();
            this.sprites = new Vector();
            this.pendingDraws = new Vector();
        }
        catch (Exception ex) {}
    }
    
    /**
     * Returns the fixed 240, not the canvas width, even if the canvas differs.
     */
    final int getWidth() { return this.width; }
    
    final int getHeight() { return this.height; }
    
    /**
     * Paints the whole offscreen buffer white, then the text in black starting at half the canvas
     * height with anchor 20, which in MIDP is TOP plus LEFT. It asks for a repaint before passing
     * the same text to the midlet's ErrorQuit, so the message is already queued for display when
     * that call runs.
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
     * A null actor is ignored. No duplicate check is made, so an actor added twice is updated and
     * drawn twice each frame.
     */
    final void addSprite(final SpriteActor spriteActor) {
        if (spriteActor != null) {
            this.sprites.addElement(spriteActor);
        }
    }
    
    // Draws the player; while the blink timer runs down the player blinks.
    public static void drawPlayer(final Graphics graphics) {
        // Worked example: with blinkTimer at 9 the call makes it 8, and 8/4 is 2, even, so the
        // player is drawn; at 5 it becomes 4, 4/4 is 1, odd, so the method returns without
        // drawing. At 0 or below the timer is left alone and the player is drawn on every call.
        if (Game.blinkTimer > 0) {
            --Game.blinkTimer;
            if (Game.blinkTimer == 0) {
                Game.invulnerable = false;
            }
            // The counter is decremented before the check, so the player is drawn for 4
            // frames, then hidden for 4, in alternation. Invulnerability is cleared on the
            // frame the counter reaches 0.
            if (Game.blinkTimer / 4 % 2 != 0) {
                return;
            }
        }
        // Drawn at the player's left edge and 2 pixels below the top of its bounds.
        Game.player.paint(graphics, Game.player.bounds.left, Game.player.bounds.top + 2);
    }
    
    /**
     * The player (type 99) is skipped here because drawPlayer draws it. Sprites with drawOrder -1
     * are deferred into pendingDraws, which the next frame paints before the tiles.
     */
    final void drawSprites(final Graphics graphics) {
        // The size is read on each pass. A deferred sprite is queued again on every call, so if
        // drawPendingSprites does not run between two calls the same sprite sits in the queue
        // twice.
        for (int i = 0; i < this.sprites.size(); ++i) {
            final SpriteActor spriteActor = (SpriteActor)this.sprites.elementAt(i);
            if (spriteActor.type != 99) {
                if (spriteActor.drawOrder == -1) {
                    this.pendingDraws.addElement(spriteActor);
                }
                else {
                    spriteActor.paint(graphics, spriteActor.getBounds().left, spriteActor.getBounds().top);
                }
            }
        }
    }
    
    public final void drawPendingSprites(final Graphics graphics) {
        for (int i = 0; i < this.pendingDraws.size(); ++i) {
            final SpriteActor spriteActor = (SpriteActor)this.pendingDraws.elementAt(i);
            spriteActor.paint(graphics, spriteActor.getBounds().left, spriteActor.getBounds().top);
        }
        // Clearing after the loop means each queued sprite is painted once per queueing, however
        // many sprites were added.
        this.pendingDraws.removeAllElements();
    }
    
    /**
     * For each sprite, a type branch advances animation and computes the next position; the code n
     * decides removal; a kept sprite other than type 100 then checks contacts; and finally any
     * sprite marked as falling may drop. The branches for types 99, 400, 401, 406, 409, 410, 411,
     * 414, 415 and 417 are written out here; every other type gets its code from its own step
     * method.
     */
    final void updateSprites() {
        for (int i = 0; i < this.sprites.size(); ++i) {
            final SpriteActor spriteActor = (SpriteActor)this.sprites.elementAt(i);
            // rect is built from the bounds as they stand before this frame's move. It is handed
            // to setBounds at the end when a contact handler returns true.
            final Rect rect = new Rect(spriteActor.bounds);
            // 1001 keeps the sprite, 1002 and 1003 remove it
            int n;
            if (spriteActor.type == 99) {
                // This animation step is repeated by every typed branch below. It advances the
                // sheet, calls Game.updateSprite once a loopLimit other than -1 has been reached,
                // then takes the image from frames indexed by state and frame. A null sheet skips
                // animation but not movement.
                if (spriteActor.sheet != null) {
                    spriteActor.advance();
                    if (spriteActor.loopLimit != -1 && spriteActor.loopCount >= spriteActor.loopLimit) {
                        Game.updateSprite(spriteActor);
                    }
                    spriteActor.image = spriteActor.sheet.frames[spriteActor.state][spriteActor.frame];
                }
                // The player is probed at three x offsets below its feet. If any probe is
                // solid while the player moves down, landPlayer runs and the normal
                // move is skipped this frame.
                if (spriteActor.velocity.y > 0 && (!Game.isOpen(spriteActor.bounds.left + 5, spriteActor.bounds.bottom + spriteActor.velocity.y) || !Game.isOpen(spriteActor.bounds.right - 5, spriteActor.bounds.bottom + spriteActor.velocity.y) || !Game.isOpen(spriteActor.bounds.left + 18, spriteActor.bounds.bottom + spriteActor.velocity.y))) {
                    TileMap.landPlayer();
                    n = 1001;
                }
                else {
                    // The player's next top-left corner is its position plus velocity, and size is
                    // its current width and height.
                    final Point next = new Point();
                    final Point size = new Point();
                    next.x = spriteActor.bounds.left + spriteActor.velocity.x;
                    next.y = spriteActor.bounds.top + spriteActor.velocity.y;
                    size.x = spriteActor.bounds.right - spriteActor.bounds.left;
                    size.y = spriteActor.bounds.bottom - spriteActor.bounds.top;
                    // Clamping keeps the whole player inside area. Example: area.left 0,
                    // area.right 240, width 24, next.x 230, so the limit is 216 and next.x becomes
                    // 216. Either clamp zeroes both velocity components, not only the axis that
                    // hit the edge.
                    if (next.x < spriteActor.area.left || next.x > spriteActor.area.right - size.x) {
                        next.x = Math.max(spriteActor.area.left, Math.min(next.x, spriteActor.area.right - size.x));
                        spriteActor.setVelocity(0, 0);
                    }
                    if (next.y < spriteActor.area.top || next.y > spriteActor.area.bottom - size.y) {
                        next.y = Math.max(spriteActor.area.top, Math.min(next.y, spriteActor.area.bottom - size.y));
                        spriteActor.setVelocity(0, 0);
                    }
                    // While Game.canAct is set, the player's screen x is pinned to a third of the
                    // stage width and the overshoot scrolls the map instead. Example with width
                    // 240: next.x 85 adds 5 to Game.scrollX, scrolls the tile map with 2 and 5,
                    // and puts the player back at 80. Moving left only scrolls while
                    // tileMap.scrollX is above 0, so at the map's start the player can walk left
                    // of that line.
                    if (Game.canAct) {
                        if (next.x > Game.stage.width / 3) {
                            Game.scrollX += next.x - Game.stage.width / 3;
                            Game.tileMap.scrollBy(2, next.x - Game.stage.width / 3, Game.stage.width, Game.stage.height);
                            next.x = Game.stage.width / 3;
                        }
                        else if (next.x < Game.stage.width / 3 && Game.tileMap.scrollX > 0) {
                            Game.scrollX += next.x - Game.stage.width / 3;
                            Game.tileMap.scrollBy(1, Game.stage.getWidth() / 3 - next.x, Game.stage.getWidth(), Game.stage.getHeight());
                            next.x = Game.stage.getWidth() / 3;
                        }
                    }
                    spriteActor.moveTo(next);
                    n = 1001;
                }
            }
            else if (spriteActor.type == 400) {
                if (spriteActor.sheet != null) {
                    spriteActor.advance();
                    if (spriteActor.loopLimit != -1 && spriteActor.loopCount >= spriteActor.loopLimit) {
                        Game.updateSprite(spriteActor);
                    }
                    spriteActor.image = spriteActor.sheet.frames[spriteActor.state][spriteActor.frame];
                }
                final Point next = new Point();
                final Point size = new Point();
                next.x = spriteActor.bounds.left + spriteActor.velocity.x;
                next.y = spriteActor.bounds.top + spriteActor.velocity.y;
                size.x = spriteActor.bounds.right - spriteActor.bounds.left;
                size.y = spriteActor.bounds.bottom - spriteActor.bounds.top;
                // The rectangle must be fully outside to be removed. Example: area.left 0 and
                // width 20; next.x of -20 gives a right edge of 0, which is kept, while -21 gives
                // -1, which is removed.
                if (next.x + size.x < spriteActor.area.left || next.x > spriteActor.area.right || next.y + size.y < spriteActor.area.top || next.y > spriteActor.area.bottom) {
                    n = 1002;
                }
                else {
                    spriteActor.moveTo(next);
                    // The sprite turns around at a wall: when the point 10 pixels ahead and 10
                    // pixels below its top is solid, its x velocity is negated and its facing state
                    // is switched. Type 400 does this only when it has more than one frame.
                    if (spriteActor.velocity.x < 0 && !Game.isOpenForEnemies(next.x - 10, next.y + 10) && spriteActor.sheet.frameCount > 1) {
                        spriteActor.velocity.x = -spriteActor.velocity.x;
                        spriteActor.setState(1, false, -1);
                    }
                    else if (spriteActor.velocity.x > 0 && !Game.isOpenForEnemies(next.x + (spriteActor.hitBox.right - spriteActor.hitBox.left) + 10, next.y + 10) && spriteActor.sheet.frameCount > 1) {
                        spriteActor.velocity.x = -spriteActor.velocity.x;
                        spriteActor.setState(0, false, -1);
                    }
                    n = 1001;
                }
            }
            else if (spriteActor.type == 401) {
                if (spriteActor.sheet != null) {
                    spriteActor.advance();
                    if (spriteActor.loopLimit != -1 && spriteActor.loopCount >= spriteActor.loopLimit) {
                        Game.updateSprite(spriteActor);
                    }
                    spriteActor.image = spriteActor.sheet.frames[spriteActor.state][spriteActor.frame];
                }
                // lastIndex acts as a countdown here. When it reaches 0 the sprite starts walking
                // left at speed 2 and is set to fall, which turns on the gravity step further
                // down. It keeps decrementing past 0.
                if (spriteActor.lastIndex == 0) {
                    spriteActor.velocity.x = -2;
                    spriteActor.velocity.y = 0;
                    spriteActor.falls = true;
                }
                --spriteActor.lastIndex;
                final Point next = new Point();
                final Point size = new Point();
                next.x = spriteActor.bounds.left + spriteActor.velocity.x;
                next.y = spriteActor.bounds.top + spriteActor.velocity.y;
                size.x = spriteActor.bounds.right - spriteActor.bounds.left;
                size.y = spriteActor.bounds.bottom - spriteActor.bounds.top;
                // Here velocity is read after the countdown may have changed it, so on the frame
                // lastIndex hits 0 the sprite already moves 2 pixels left.
                if (next.x + size.x < spriteActor.area.left || next.x > spriteActor.area.right || next.y + size.y < spriteActor.area.top || next.y > spriteActor.area.bottom) {
                    n = 1002;
                }
                else {
                    spriteActor.moveTo(next);
                    if (spriteActor.velocity.x < 0 && !Game.isOpenForEnemies(next.x - 10, next.y + 10)) {
                        spriteActor.velocity.x = -spriteActor.velocity.x;
                        spriteActor.setState(1, false, -1);
                    }
                    else if (spriteActor.velocity.x > 0 && !Game.isOpenForEnemies(next.x + (spriteActor.hitBox.right - spriteActor.hitBox.left) + 10, next.y + 10)) {
                        spriteActor.velocity.x = -spriteActor.velocity.x;
                        spriteActor.setState(0, false, -1);
                    }
                    n = 1001;
                }
            }
            else if (spriteActor.type == 406) {
                if (spriteActor.sheet != null) {
                    spriteActor.advance();
                    if (spriteActor.loopLimit != -1 && spriteActor.loopCount >= spriteActor.loopLimit) {
                        Game.updateSprite(spriteActor);
                    }
                    spriteActor.image = spriteActor.sheet.frames[spriteActor.state][spriteActor.frame];
                }
                final Point next = new Point();
                final Point size = new Point();
                next.x = spriteActor.bounds.left + spriteActor.velocity.x;
                next.y = spriteActor.bounds.top + spriteActor.velocity.y;
                size.x = spriteActor.bounds.right - spriteActor.bounds.left;
                size.y = spriteActor.bounds.bottom - spriteActor.bounds.top;
                // The vertical bounce clamps the position to the edge and flips velocity.y.
                // Example: area.top 50, next.y 45, so next.y becomes 50 and a velocity.y of -3
                // becomes 3.
                if (next.y < spriteActor.area.top) {
                    next.y = spriteActor.area.top;
                    spriteActor.velocity.y = -spriteActor.velocity.y;
                }
                else if (next.y + size.y > spriteActor.area.bottom) {
                    next.y = spriteActor.area.bottom - size.y;
                    spriteActor.velocity.y = -spriteActor.velocity.y;
                }
                // Removal here depends only on the current right edge having passed area.left, not
                // on the next position or the other sides of area.
                if (spriteActor.bounds.right < spriteActor.area.left) {
                    n = 1002;
                }
                else {
                    spriteActor.moveTo(next);
                    if (spriteActor.velocity.x < 0 && !Game.isOpenForEnemies(next.x - 10, next.y + 10)) {
                        spriteActor.velocity.x = -spriteActor.velocity.x;
                        spriteActor.setState(1, false, -1);
                    }
                    else if (spriteActor.velocity.x > 0 && !Game.isOpenForEnemies(next.x + (spriteActor.hitBox.right - spriteActor.hitBox.left) + 10, next.y + 10)) {
                        spriteActor.velocity.x = -spriteActor.velocity.x;
                        spriteActor.setState(0, false, -1);
                    }
                    n = 1001;
                }
            }
            else if (spriteActor.type == 409) {
                if (spriteActor.sheet != null) {
                    spriteActor.advance();
                    if (spriteActor.loopLimit != -1 && spriteActor.loopCount >= spriteActor.loopLimit) {
                        Game.updateSprite(spriteActor);
                    }
                    spriteActor.image = spriteActor.sheet.frames[spriteActor.state][spriteActor.frame];
                }
                final Point next = new Point();
                final Point size = new Point();
                next.x = spriteActor.bounds.left + spriteActor.velocity.x;
                next.y = spriteActor.bounds.top + spriteActor.velocity.y;
                size.x = spriteActor.bounds.right - spriteActor.bounds.left;
                size.y = spriteActor.bounds.bottom - spriteActor.bounds.top;
                if (next.x + size.x < spriteActor.area.left || next.x > spriteActor.area.right || next.y + size.y < spriteActor.area.top || next.y > spriteActor.area.bottom) {
                    n = 1002;
                }
                else {
                    spriteActor.moveTo(next);
                    if (spriteActor.velocity.x < 0 && !Game.isOpenForEnemies(next.x - 10, next.y + 10)) {
                        spriteActor.velocity.x = -spriteActor.velocity.x;
                        spriteActor.setState(1, false, -1);
                    }
                    else if (spriteActor.velocity.x > 0 && !Game.isOpenForEnemies(next.x + (spriteActor.hitBox.right - spriteActor.hitBox.left) + 10, next.y + 10)) {
                        spriteActor.velocity.x = -spriteActor.velocity.x;
                        spriteActor.setState(0, false, -1);
                    }
                    n = 1001;
                }
            }
            else if (spriteActor.type == 410) {
                if (spriteActor.sheet != null) {
                    spriteActor.advance();
                    if (spriteActor.loopLimit != -1 && spriteActor.loopCount >= spriteActor.loopLimit) {
                        Game.updateSprite(spriteActor);
                    }
                    spriteActor.image = spriteActor.sheet.frames[spriteActor.state][spriteActor.frame];
                }
                final Point next = new Point();
                final Point size = new Point();
                next.x = spriteActor.bounds.left + spriteActor.velocity.x;
                next.y = spriteActor.bounds.top + spriteActor.velocity.y;
                size.x = spriteActor.bounds.right - spriteActor.bounds.left;
                size.y = spriteActor.bounds.bottom - spriteActor.bounds.top;
                boolean bounced = false;
                // Example: map scrollX 260 and next.x 10 give column 270/26 = 10; with area.left
                // 11 the sprite reverses. At the right edge next.x is also pulled back 5 pixels
                // before reversing.
                if ((Game.tileMap.scrollX + next.x) / 26 < spriteActor.area.left) {
                    bounced = true;
                    spriteActor.velocity.x = -spriteActor.velocity.x;
                }
                else if ((Game.tileMap.scrollX + next.x + size.x) / 26 > spriteActor.area.right) {
                    bounced = true;
                    next.x -= 5;
                    spriteActor.velocity.x = -spriteActor.velocity.x;
                }
                // After a bounce the state follows the new direction: 1 when now moving right, 0
                // when moving left.
                if (bounced) {
                    if (spriteActor.velocity.x > 0) {
                        spriteActor.setState(1, false, -1);
                    }
                    else {
                        spriteActor.setState(0, false, -1);
                    }
                }
                // Only a right edge more than 320 pixels left of the screen's origin removes this
                // type; leaving its column range never does.
                if (spriteActor.bounds.right < -320) {
                    n = 1002;
                }
                else {
                    spriteActor.moveTo(next);
                    n = 1001;
                }
            }
            else if (spriteActor.type == 411) {
                if (spriteActor.sheet != null) {
                    spriteActor.advance();
                    if (spriteActor.loopLimit != -1 && spriteActor.loopCount >= spriteActor.loopLimit) {
                        Game.updateSprite(spriteActor);
                    }
                    spriteActor.image = spriteActor.sheet.frames[spriteActor.state][spriteActor.frame];
                }
                final Point next = new Point();
                final Point size = new Point();
                next.x = spriteActor.bounds.left + spriteActor.velocity.x;
                next.y = spriteActor.bounds.top + spriteActor.velocity.y;
                size.x = spriteActor.bounds.right - spriteActor.bounds.left;
                size.y = spriteActor.bounds.bottom - spriteActor.bounds.top;
                if (next.y < spriteActor.area.top) {
                    next.y = spriteActor.area.top;
                    spriteActor.velocity.y = -spriteActor.velocity.y;
                }
                else if (next.y + size.y > spriteActor.area.bottom) {
                    next.y = spriteActor.area.bottom - size.y;
                    spriteActor.velocity.y = -spriteActor.velocity.y;
                }
                spriteActor.moveTo(next);
                n = 1001;
            }
            else if (spriteActor.type == 414) {
                if (spriteActor.sheet != null) {
                    spriteActor.advance();
                    if (spriteActor.loopLimit != -1 && spriteActor.loopCount >= spriteActor.loopLimit) {
                        Game.updateSprite(spriteActor);
                    }
                    spriteActor.image = spriteActor.sheet.frames[spriteActor.state][spriteActor.frame];
                }
                // When lastIndex reaches 0, states 0 and 2 switch to 1 and 3 with a limit of 1.
                // The next block turns the sprite toward the player only while its state is 0
                // or 2.
                if (spriteActor.lastIndex == 0) {
                    if (spriteActor.state == 0) {
                        spriteActor.setState(1, false, 1);
                    }
                    else if (spriteActor.state == 2) {
                        spriteActor.setState(3, false, 1);
                    }
                }
                else {
                    --spriteActor.lastIndex;
                }
                // Facing: state 2 when the player's left edge is to the right of this sprite's,
                // state 0 otherwise.
                if (spriteActor.state == 0 || spriteActor.state == 2) {
                    if (Game.player.bounds.left > spriteActor.bounds.left) {
                        spriteActor.setState(2, false, -1);
                    }
                    else {
                        spriteActor.setState(0, false, -1);
                    }
                }
                final Point next = new Point();
                final Point size = new Point();
                next.x = spriteActor.bounds.left + spriteActor.velocity.x;
                next.y = spriteActor.bounds.top + spriteActor.velocity.y;
                size.x = spriteActor.bounds.right - spriteActor.bounds.left;
                size.y = spriteActor.bounds.bottom - spriteActor.bounds.top;
                // Removed once the next position is entirely outside area, as for type 400.
                if (next.x + size.x < spriteActor.area.left || next.x > spriteActor.area.right || next.y + size.y < spriteActor.area.top || next.y > spriteActor.area.bottom) {
                    n = 1002;
                }
                else {
                    spriteActor.moveTo(next);
                    n = 1001;
                }
            }
            else if (spriteActor.type == 415) {
                if (spriteActor.sheet != null) {
                    spriteActor.advance();
                    if (spriteActor.loopLimit != -1 && spriteActor.loopCount >= spriteActor.loopLimit) {
                        Game.updateSprite(spriteActor);
                    }
                    spriteActor.image = spriteActor.sheet.frames[spriteActor.state][spriteActor.frame];
                }
                // While the player is invulnerable this sprite holds still but is kept. Otherwise it
                // moves 2 pixels per frame on each axis toward the player.
                if (Game.invulnerable) {
                    n = 1001;
                }
                else {
                    if (Game.player.bounds.left > spriteActor.bounds.left) {
                        spriteActor.velocity.x = 2;
                        spriteActor.setState(1, false, -1);
                    }
                    else {
                        spriteActor.velocity.x = -2;
                        spriteActor.setState(0, false, -1);
                    }
                    // Example: a player bottom of 100 against this sprite's bottom of 120 gives
                    // velocity.y -2, moving it up toward the player. Equal bottoms give 2.
                    if (Game.player.bounds.bottom < spriteActor.bounds.bottom) {
                        spriteActor.velocity.y = -2;
                    }
                    else {
                        spriteActor.velocity.y = 2;
                    }
                    final Point next = new Point();
                    final Point size = new Point();
                    next.x = spriteActor.bounds.left + spriteActor.velocity.x;
                    next.y = spriteActor.bounds.top + spriteActor.velocity.y;
                    size.x = spriteActor.bounds.right - spriteActor.bounds.left;
                    size.y = spriteActor.bounds.bottom - spriteActor.bounds.top;
                    if (next.x + size.x < spriteActor.area.left || next.x > spriteActor.area.right || next.y + size.y < spriteActor.area.top || next.y > spriteActor.area.bottom) {
                        n = 1002;
                    }
                    else {
                        spriteActor.moveTo(next);
                        n = 1001;
                    }
                }
            }
            else if (spriteActor.type == 417) {
                if (spriteActor.sheet != null) {
                    spriteActor.advance();
                    if (spriteActor.loopLimit != -1 && spriteActor.loopCount >= spriteActor.loopLimit) {
                        Game.updateSprite(spriteActor);
                    }
                    spriteActor.image = spriteActor.sheet.frames[spriteActor.state][spriteActor.frame];
                }
                if (spriteActor.lastIndex == 0) {
                    if (spriteActor.state == 0) {
                        spriteActor.setState(1, false, 1);
                    }
                    else if (spriteActor.state == 2) {
                        spriteActor.setState(3, false, 1);
                    }
                }
                else {
                    --spriteActor.lastIndex;
                }
                if (spriteActor.state == 0 || spriteActor.state == 2) {
                    if (Game.player.bounds.left > spriteActor.bounds.left) {
                        spriteActor.setState(2, false, -1);
                    }
                    else {
                        spriteActor.setState(0, false, -1);
                    }
                }
                final Point next = new Point();
                final Point size = new Point();
                next.x = spriteActor.bounds.left + spriteActor.velocity.x;
                next.y = spriteActor.bounds.top + spriteActor.velocity.y;
                size.x = spriteActor.bounds.right - spriteActor.bounds.left;
                size.y = spriteActor.bounds.bottom - spriteActor.bounds.top;
                if (next.x + size.x < spriteActor.area.left || next.x > spriteActor.area.right || next.y + size.y < spriteActor.area.top || next.y > spriteActor.area.bottom) {
                    n = 1002;
                }
                else {
                    spriteActor.moveTo(next);
                    n = 1001;
                }
            }
            else {
                // Every other type decides its own movement and result code in step.
                n = spriteActor.step();
            }
            // Before a removed sprite that came from a map cell is dropped, its TileMap.visited
            // entry is cleared if it was not defeated and its column lies outside the visible
            // span. Example: column 20 is x 520, and with scrollX 200 and width 240 the span ends
            // at 440, so the entry is cleared.
            if (n == 1002) {
                if (spriteActor.mapColumn != -1 && !spriteActor.defeated && (spriteActor.mapColumn * 26 < Game.tileMap.scrollX || spriteActor.mapColumn * 26 > Game.tileMap.scrollX + this.getWidth())) {
                    TileMap.visited[spriteActor.mapRow][spriteActor.mapColumn] = false;
                }
                this.sprites.removeElementAt(i);
                // Stepping the index back keeps the sprite that slid into slot i from being
                // skipped.
                --i;
            }
            else if (n == 1003) {
                this.sprites.removeElementAt(i);
                --i;
            }
            else {
                // Type 100 sprites skip contact handling altogether but still take the falling and
                // type 501 steps below.
                if (spriteActor.type != 100) {
                    boolean restoreBounds = false;
                    // only the first sprite this one touches is handled
                    for (int j = 0; j != this.sprites.size(); ++j) {
                        final SpriteActor other = (SpriteActor)this.sprites.elementAt(j);
                        if (spriteActor == other) {
                            continue;
                        }
                        if (spriteActor.type == 401) {
                            if (!spriteActor.overlaps(other)) {
                                continue;
                            }
                            // For 401 any overlapping sprite, not only the player, is passed on,
                            // with the other sprite first.
                            EnemySprites.checkEnemyCollision(other, spriteActor);
                        }
                        else if (spriteActor.type == 406) {
                            if (!spriteActor.overlaps(other)) {
                                continue;
                            }
                            // The player lands on this enemy when the player's bottom is no more
                            // than 12 pixels below the enemy's top, for example a bottom of 100
                            // against a top of 90. That stomp spawns a type-400 replacement,
                            // removes this sprite and bounces the player with vertical velocity
                            // -6. Any other contact damages the player unless it is invulnerable.
                            if (other.type == 99 && !spriteActor.defeated) {
                                if (other.getBounds().bottom - 12 <= spriteActor.getBounds().top) {
                                    final SpriteSheet spriteSheet = new SpriteSheet(2);
                                    spriteSheet.addFrame(ActorHelper.e4Frames, 800);
                                    spriteSheet.addFrame(ActorHelper.e4RightFrames, 800);
                                    ActorHelper.spawnActor(400, spriteActor.bounds.left, spriteActor.bounds.top + 5, true, 20, -1, 0, 3, spriteSheet, 163, -1, -1);
                                    Game.stage.removeSprite(spriteActor);
                                    other.setVelocity(other.getVelocity().x, -6);
                                }
                                else if (!Game.invulnerable) {
                                    SpriteSheet.hurtPlayer(spriteActor);
                                }
                            }
                        }
                        else if (spriteActor.type == 409) {
                            if (!spriteActor.overlaps(other)) {
                                continue;
                            }
                            // Touching the player lifts this sprite 10 pixels, stops it and
                            // switches to state 2 with a limit of 3, then hurts the player without
                            // checking invulnerability. The state 2 test stops the same hit from
                            // repeating while that state lasts.
                            if (other.type == 99 && spriteActor.state != 2 && !spriteActor.defeated) {
                                spriteActor.setPosition(spriteActor.bounds.left, spriteActor.bounds.top - 10);
                                spriteActor.velocity.x = 0;
                                spriteActor.setState(2, false, 3);
                                SpriteSheet.hurtPlayer(spriteActor);
                            }
                        }
                        else if (spriteActor.type != 410) {
                            if (spriteActor.type == 411) {
                                if (!spriteActor.overlaps(other)) {
                                    continue;
                                }
                                if (other.type == 99 && !spriteActor.defeated) {
                                    // Same stomp rule as type 406 with a 12 pixel tolerance, but
                                    // the type-400 replacement is spawned with -2 in place of -1.
                                    if (other.getBounds().bottom - 12 <= spriteActor.getBounds().top) {
                                        final SpriteSheet spriteSheet2 = new SpriteSheet(2);
                                        spriteSheet2.addFrame(ActorHelper.e4Frames, 800);
                                        spriteSheet2.addFrame(ActorHelper.e4RightFrames, 800);
                                        ActorHelper.spawnActor(400, spriteActor.bounds.left, spriteActor.bounds.top + 5, true, 20, -2, 0, 3, spriteSheet2, 163, -1, -1);
                                        Game.stage.removeSprite(spriteActor);
                                        other.setVelocity(other.getVelocity().x, -6);
                                    }
                                    else if (!Game.invulnerable) {
                                        SpriteSheet.hurtPlayer(spriteActor);
                                    }
                                }
                            }
                            else if (spriteActor.type == 414) {
                                if (!spriteActor.overlaps(other)) {
                                    continue;
                                }
                                if (other.type == 99 && !spriteActor.defeated) {
                                    // Type 414 allows a deeper stomp of 18 pixels. Example: player
                                    // bottom 110 and enemy top 92 gives 92 <= 92, a stomp. The
                                    // enemy is not removed but marked defeated and sent down at 4
                                    // pixels per frame, and the player bounces with -6.
                                    if (other.getBounds().bottom - 18 <= spriteActor.getBounds().top) {
                                        spriteActor.defeated = true;
                                        spriteActor.setVelocity(0, 4);
                                        other.setVelocity(other.getVelocity().x, -6);
                                    }
                                    else if (!Game.invulnerable) {
                                        SpriteSheet.hurtPlayer(spriteActor);
                                    }
                                }
                            }
                            else if (spriteActor.type == 415) {
                                if (!spriteActor.overlaps(other)) {
                                    continue;
                                }
                                // Type 415 cannot be stomped; any contact while it is not defeated
                                // hurts a player who is not invulnerable.
                                if (other.type == 99 && !spriteActor.defeated && !Game.invulnerable) {
                                    SpriteSheet.hurtPlayer(spriteActor);
                                }
                            }
                            else if (spriteActor.type != 417) {
                                if (!spriteActor.overlaps(other)) {
                                    continue;
                                }
                                // Each handler receives its sprites in a fixed argument order,
                                // whichever one is being updated. Its boolean result becomes
                                // restoreBounds, which only ever moves the sprite being updated
                                // back, never the other one.
                                if ((other.type == 99 && spriteActor.type == 115) || (other.type == 115 && spriteActor.type == 99)) {
                                    restoreBounds = other.type == 99 ? TileMap.onCoinCollected(spriteActor) : TileMap.onCoinCollected(other);
                                }
                                else if ((other.type == 99 && spriteActor.type == 118) || (other.type == 118 && spriteActor.type == 99)) {
                                    restoreBounds = other.type == 99 ? TileMap.onRisingBlockContact(other, spriteActor) : TileMap.onRisingBlockContact(spriteActor, other);
                                }
                                else if ((other.type == 99 && spriteActor.type == 119) || (other.type == 119 && spriteActor.type == 99)) {
                                    restoreBounds = other.type == 99 ? TileMap.onSinkingBlockContact(other, spriteActor) : TileMap.onSinkingBlockContact(spriteActor, other);
                                }
                                else if ((other.type == 99 && spriteActor.type == 120) || (other.type == 120 && spriteActor.type == 99)) {
                                    restoreBounds = other.type == 99 ? TileMap.onFallingBlockContact(other, spriteActor) : TileMap.onFallingBlockContact(spriteActor, other);
                                }
                                else if ((other.type == 99 && spriteActor.type == 112) || (other.type == 112 && spriteActor.type == 99)) {
                                    restoreBounds = other.type == 99 ? TileMap.onHealthCollected(spriteActor) : TileMap.onHealthCollected(other);
                                }
                                else if ((other.type == 99 && spriteActor.type == 710) || (other.type == 710 && spriteActor.type == 99)) {
                                    restoreBounds = other.type == 99 ? TileMap.onHazardContact(spriteActor) : TileMap.onHazardContact(other);
                                }
                                else if ((other.type == 99 && spriteActor.type == 709) || (other.type == 709 && spriteActor.type == 99)) {
                                    restoreBounds = other.type == 99 ? TileMap.onAmmoCollected(spriteActor) : TileMap.onAmmoCollected(other);
                                }
                                else if ((other.type == 99 && spriteActor.type == 116) || (other.type == 116 && spriteActor.type == 99)) {
                                    restoreBounds = other.type == 99 ? TileMap.onLifeCollected(spriteActor) : TileMap.onLifeCollected(other);
                                }
                                else if ((other.type == 99 && spriteActor.type == 117) || (other.type == 117 && spriteActor.type == 99)) {
                                    restoreBounds = other.type == 99 ? TileMap.onLevelEnd(spriteActor) : TileMap.onLevelEnd(other);
                                }
                                else if ((other.type == 99 && spriteActor.type == 400) || (other.type == 400 && spriteActor.type == 99)) {
                                    // Contact between the player and a type 400 enemy is decided
                                    // by ActorHelper.handleContact, not by a stomp test here.
                                    restoreBounds = other.type == 99 ? ActorHelper.handleContact(other, spriteActor) : ActorHelper.handleContact(spriteActor, other);
                                }
                                else if ((other.type == 708 && spriteActor.type == 99) || (other.type == 99 && spriteActor.type == 708)) {
                                    restoreBounds = other.type == 708 ? TileMap.onShotHitsPlayer(other) : TileMap.onShotHitsPlayer(spriteActor);
                                }
                                else if ((other.type == 707 && spriteActor.type == 400) || (other.type == 400 && spriteActor.type == 707)) {
                                    // Shots of type 707 against each enemy type all go to
                                    // onShotHitsEnemy, with the shot passed first.
                                    restoreBounds = other.type == 707 ? TileMap.onShotHitsEnemy(other, spriteActor) : TileMap.onShotHitsEnemy(spriteActor, other);
                                }
                                else if ((other.type == 707 && spriteActor.type == 401) || (other.type == 401 && spriteActor.type == 707)) {
                                    restoreBounds = other.type == 707 ? TileMap.onShotHitsEnemy(other, spriteActor) : TileMap.onShotHitsEnemy(spriteActor, other);
                                }
                                else if ((other.type == 707 && spriteActor.type == 410) || (other.type == 410 && spriteActor.type == 707)) {
                                    restoreBounds = other.type == 707 ? TileMap.onShotHitsEnemy(other, spriteActor) : TileMap.onShotHitsEnemy(spriteActor, other);
                                }
                                else if ((other.type == 707 && spriteActor.type == 411) || (other.type == 411 && spriteActor.type == 707)) {
                                    restoreBounds = other.type == 707 ? TileMap.onShotHitsEnemy(other, spriteActor) : TileMap.onShotHitsEnemy(spriteActor, other);
                                }
                                else if ((other.type == 707 && spriteActor.type == 414) || (other.type == 414 && spriteActor.type == 707)) {
                                    restoreBounds = other.type == 707 ? TileMap.onShotHitsEnemy(other, spriteActor) : TileMap.onShotHitsEnemy(spriteActor, other);
                                }
                                else if ((other.type == 707 && spriteActor.type == 406) || (other.type == 406 && spriteActor.type == 707)) {
                                    restoreBounds = other.type == 707 ? TileMap.onShotHitsEnemy(other, spriteActor) : TileMap.onShotHitsEnemy(spriteActor, other);
                                }
                                else if ((other.type == 707 && spriteActor.type == 409) || (other.type == 409 && spriteActor.type == 707)) {
                                    restoreBounds = other.type == 707 ? TileMap.onShotHitsEnemy(other, spriteActor) : TileMap.onShotHitsEnemy(spriteActor, other);
                                }
                                else if ((other.type == 707 && spriteActor.type == 417) || (other.type == 417 && spriteActor.type == 707)) {
                                    restoreBounds = other.type == 707 ? TileMap.onShotHitsEnemy(other, spriteActor) : TileMap.onShotHitsEnemy(spriteActor, other);
                                }
                                else if ((other.type == 99 && spriteActor.type == 501) || (other.type == 501 && spriteActor.type == 99)) {
                                    restoreBounds = other.type == 99 ? TileMap.onMovingPlatformContact(other, spriteActor) : TileMap.onMovingPlatformContact(spriteActor, other);
                                }
                                else if ((other.type == 99 && spriteActor.type == 701) || (other.type == 701 && spriteActor.type == 99)) {
                                    restoreBounds = other.type == 99 ? TileMap.onBlockHit(other, spriteActor) : TileMap.onBlockHit(spriteActor, other);
                                }
                                else if ((other.type == 99 && spriteActor.type == 706) || (other.type == 706 && spriteActor.type == 99)) {
                                    restoreBounds = other.type == 99 ? TileMap.onPlatformHit(other, spriteActor) : TileMap.onPlatformHit(spriteActor, other);
                                }
                                else if ((other.type == 99 && spriteActor.type == 801) || (other.type == 801 && spriteActor.type == 99)) {
                                    restoreBounds = other.type == 99 ? TileMap.onGroundContact(other, spriteActor) : TileMap.onGroundContact(spriteActor, other);
                                }
                                else {
                                    // A pair with no handler still counts as the first overlap,
                                    // because the break below follows it.
                                    restoreBounds = false;
                                }
                            }
                            else {
                                // This branch serves type 417, with the same 18 pixel stomp,
                                // defeat and fall as type 414.
                                if (!spriteActor.overlaps(other)) {
                                    continue;
                                }
                                if (other.type == 99 && !spriteActor.defeated) {
                                    if (other.getBounds().bottom - 18 <= spriteActor.getBounds().top) {
                                        spriteActor.defeated = true;
                                        spriteActor.setVelocity(0, 4);
                                        other.setVelocity(other.getVelocity().x, -6);
                                    }
                                    else if (!Game.invulnerable) {
                                        SpriteSheet.hurtPlayer(spriteActor);
                                    }
                                }
                            }
                        }
                        else {
                            // This branch serves type 410: a 12 pixel stomp spawns a type-400
                            // replacement at -2 and removes this sprite, and other contact hurts
                            // the player unless invulnerable.
                            if (!spriteActor.overlaps(other)) {
                                continue;
                            }
                            if (other.type == 99 && !spriteActor.defeated) {
                                if (other.getBounds().bottom - 12 <= spriteActor.getBounds().top) {
                                    final SpriteSheet spriteSheet3 = new SpriteSheet(2);
                                    spriteSheet3.addFrame(ActorHelper.e4Frames, 800);
                                    spriteSheet3.addFrame(ActorHelper.e4RightFrames, 800);
                                    ActorHelper.spawnActor(400, spriteActor.bounds.left, spriteActor.bounds.top + 5, true, 20, -2, 0, 3, spriteSheet3, 163, -1, -1);
                                    Game.stage.removeSprite(spriteActor);
                                    other.setVelocity(other.getVelocity().x, -6);
                                }
                                else if (!Game.invulnerable) {
                                    SpriteSheet.hurtPlayer(spriteActor);
                                }
                            }
                        }
                        // Reached only after an overlap, since sprites that do not overlap
                        // continue, so the first overlapping sprite ends the search even when no
                        // rule applied to it.
                        break;
                    }
                    if (restoreBounds) {
                        // Puts the sprite back where it stood before this frame's move.
                        spriteActor.setBounds(rect);
                    }
                }
                // A falling sprite that has no support just below its bottom-right corner drops 2
                // pixels per frame.
                if (spriteActor.falls && !this.isSolid(spriteActor.getBounds().right, spriteActor.getBounds().bottom + 1)) {
                    spriteActor.setPosition(spriteActor.getBounds().left, spriteActor.getBounds().top + 2);
                }
                // For type 501, lastIndex counts down by one every frame. Once it drops below 95
                // the frame is forced to 0 on every later frame. Example: starting at 100, it
                // first reaches 94 on the sixth frame.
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
            final SpriteActor spriteActor = (SpriteActor)this.sprites.elementAt(i);
            // The tile test does not depend on the sprite, so the first sprite that passes the
            // type filter decides the result: true if the point is inside it or the tile there is
            // not open, otherwise the loop goes on. The player, type 99, and type 100 are not
            // excluded, so they can count as support.
            if (spriteActor.type != 112 && spriteActor.type != 115 && spriteActor.type != 116 && spriteActor.type != 709 && spriteActor.type != 707 && spriteActor.type != 710 && spriteActor.type != 708 && spriteActor.type != 414 && spriteActor.type != 415 && spriteActor.type != 417 && spriteActor.type != 117 && spriteActor.type != 401 && spriteActor.type != 400 && spriteActor.type != 406 && spriteActor.type != 409 && spriteActor.type != 410 && spriteActor.type != 411 && spriteActor.type != 501 && spriteActor.type != 502 && spriteActor.type != 503) {
                if (spriteActor.containsPoint(n, n2)) {
                    return true;
                }
                if (!Game.isOpen(n, n2)) {
                    return true;
                }
            }
        }
        return false;
    }
    
    /**
     * Keeps only sprites whose type equals the given actor's type, stepping the index back after
     * each removal. The given actor need not be in the list; if it is, it stays.
     */
    final void removeOtherSprites(final SpriteActor spriteActor) {
        for (int i = 0; i < this.sprites.size(); ++i) {
            final SpriteActor spriteActor2 = (SpriteActor)this.sprites.elementAt(i);
            if (spriteActor2.type != spriteActor.type) {
                this.sprites.removeElementAt(i);
                --i;
            }
        }
    }
    
    /**
     * Moves every sprite except the player left by n pixels, keeping its top. Example: n = 5 moves
     * a left edge of 100 to 95; a negative n moves sprites right.
     */
    final void shiftSprites(final int n) {
        for (int i = 0; i < this.sprites.size(); ++i) {
            final SpriteActor spriteActor = (SpriteActor)this.sprites.elementAt(i);
            if (spriteActor.type != 99) {
                spriteActor.setPosition(spriteActor.getBounds().left - n, spriteActor.getBounds().top);
            }
        }
    }
    
    /**
     * Vector.removeElement drops only the first matching entry and does nothing if there is none.
     * If this is called during updateSprites, the entries after it shift down one slot under the
     * running loop index.
     */
    public final void removeSprite(final SpriteActor spriteActor) {
        this.sprites.removeElement(spriteActor);
    }
    
    /**
     * The Runnable body is empty, so a thread started on this layer ends at once.
     */
    public final void run() {
    }
}
