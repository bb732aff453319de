import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class SpriteSheet {
    int frameCount;
    Image frames[][];
    int durations[];
    int widths[];
    int heights[];

    SpriteSheet()
    {
    }

    /**
     * Shifts the view left by the given number of pixels. While the map has scrolled right, the
     * map scrolls back and the player stays put; once it is at zero, the player sprite itself
     * moves, but only while its left edge is above 0.
     */
    public static void moveLeft(int pixels)
    {
        SpriteActor player = Game.player;
        SpriteLayer stage = Game.stage;
        TileMap tileMap = Game.tileMap;
        boolean canAct = Game.canAct;

        if (canAct)
        {
            player.setState(2, false, -1);
        }

        // Scroll the map while it is scrolled right, otherwise move the player
        if (tileMap.scrollX > 0 && !stage.isSolid(player.getBounds().left - pixels, player.getBounds().bottom - 3))
        {
            // Game.scrollX and tileMap.scrollX are changed separately, so both must move by
            // the same amount to stay in step.
            Game.scrollX -= pixels;
            tileMap.scrollBy(1, pixels, stage.width, stage.height);
            return;
        }

        if (player.getBounds().left > 0 && !stage.isSolid(player.getBounds().left - pixels, player.getBounds().bottom - 3))
        {
            player.setPosition(player.getBounds().left - pixels, player.getBounds().top);
        }
    }
    /**
     * Mirrors moveLeft, but the player walks freely only while its left edge is in the left third
     * of the stage; past that, the map scrolls.
     */
    public static void moveRight(int pixels)
    {
        SpriteActor player = Game.player;
        SpriteLayer stage = Game.stage;
        TileMap tileMap = Game.tileMap;

        // The throwing states 8 and 6 block moving right entirely
        if (player.getState() == 8 || player.getState() == 6)
            return;

        if (Game.canAct)
        {
            player.setState(3, false, -1);
        }

        // In the left third of the stage the player moves without scrolling
        if (player.getBounds().left < stage.width / 3 && !stage.isSolid(player.getBounds().right + pixels, player.getBounds().bottom - 3))
        {
            player.setPosition(player.getBounds().left + pixels, player.getBounds().top);
            return;
        }

        // Otherwise the map scrolls
        if (!stage.isSolid(player.getBounds().right + pixels, player.getBounds().bottom - 3))
        {
            Game.scrollX += pixels;
            tileMap.scrollBy(2, pixels, stage.width, stage.height);
            return;
        }
    }
    /**
     * Subtracts the attacker's strength from health. If some health is left, it only makes the
     * player invulnerable and sets blinkTimer to 60; if none is left, health is clamped at 0 and the
     * death sequence runs.
     */
    public static void hurtPlayer(SpriteActor attacker)
    {
        Game.health -= attacker.strength;

        if (Game.health > 0)
        {
            Game.invulnerable = true;
            Game.blinkTimer = 60;
        }
        else
        {
            Game.health = 0;
            playDeathAnimation();
        }
    }
    /**
     * Blocks the calling thread until the whole animation finishes: about 1 second of pause, then
     * 50 frames rising, then a fall off screen. Every frame is drawn by hand, so the normal game
     * loop has to stay idle during it.
     */
    public static void playDeathAnimation()
    {
        SpriteActor player = Game.player;

        try
        {
            // Player 306 is stopped and released before 303 is started. Player 303 is released
            // again at the end whatever happens, even if an exception cuts the animation short.
            Game.canvas.pausePlayer(306);
            Game.canvas.releasePlayer(306);

            Game.canvas.musicPosition = 0L;

            Game.canvas.playSound(303);
            Game.canvas.startPlayer(303);

            Game.dying = true;

            player.setState(7, false, -1);

            try
            {
                Thread.sleep(1000);
            }
            catch (Exception e)
            {
            }

            // Move the player up by 50 pixels, one pixel per frame
            int startTop = Game.player.getBounds().top;
            // Frames are paced at about 33 ms each (roughly 30 fps). If a frame runs over, it
            // still sleeps 5 ms so other threads get time.
            while ((startTop - Game.player.getBounds().top) < 50)
            {
                long startingTime = System.currentTimeMillis();

                Game.player.getBounds().top--;

                GameScreen.game.drawBackground();
                Game.tileMap.drawTiles(Game.stage.width, Game.stage.height);
                Game.stage.drawSprites(GameScreen.game.graphics);
                player.paint(GameScreen.game.graphics, player.bounds.left, player.bounds.top);
                Game.canvas.refresh();

                long elapsed = (System.currentTimeMillis() - startingTime);
                long waitTime = 33L - elapsed;
                if (waitTime <= 0) waitTime = 5;
                try
                {
                    Thread.sleep(waitTime);
                }
                catch (Exception e)
                {
                }
            }

            // Then drop the player off the bottom of the stage
            while ((Game.player.getBounds().top - 32) < Game.stage.height)
            {
                long startingTime = System.currentTimeMillis();

                Game.player.getBounds().top += 5;

                GameScreen.game.drawBackground();
                Game.tileMap.drawTiles(Game.stage.width, Game.stage.height);
                Game.stage.drawSprites(GameScreen.game.graphics);
                player.paint(GameScreen.game.graphics, player.bounds.left, player.bounds.top);
                Game.canvas.refresh();

                long elapsed = (System.currentTimeMillis() - startingTime);
                long waitTime = 33L - elapsed;
                if (waitTime <= 0) waitTime = 5;
                try
                {
                    Thread.sleep(waitTime);
                }
                catch (Exception e)
                {
                }
            }
        }
        catch (Exception e)
        {
        }

        Game.canvas.pausePlayer(303);
        Game.canvas.releasePlayer(303);

        showLifeLostScreen();
    }
    /**
     * Takes one life and then either shows game over or shows the life-lost card for
     * about 4 seconds. canvas.busy is true for the whole run and is cleared on both paths.
     */
    public static void showLifeLostScreen()
    {
        // Mark the canvas busy while this screen runs
        Game.canvas.busy = true;

        SpriteActor player = Game.player;
        player.setState(1, false, -1);

        try
        {
            Thread.sleep(1500);
        }
        catch (Exception e)
        {
        }

        Game.canAct = true;

        // Decrement lives
        Game.lives--;

        // lives counts down to -1. The game is over only when the decrement takes it below 0,
        // which is why the remaining-lives display below shows lives + 1.
        if (Game.lives < 0)
        {
            // Out of lives => Game Over
            Game.canvas.busy = false;
            // gameOver is set here so that sound 306 is not restarted further down.
            Game.gameOver = true;

            Game.stage.canvas.showGameOver(0);
        }
        else
        {
            // Still have lives => show "Life Lost" card briefly, then refresh sprites
            GameScreen screenCanvas = Game.canvas;

            int value = 2000; // show duration (ms)
            int livesRemaining = (Game.lives + 1);
            int currentLevel = Game.levelNumber;

            try
            {
                // Clear background to black
                GameScreen.offscreenGraphics.setColor(0, 0, 0);
                GameScreen.offscreenGraphics.fillRect(0, 0, screenCanvas.getWidth(), screenCanvas.getHeight());

                // Build text
                String livesText = (new Integer(livesRemaining)).toString();
                String levelText = (new Integer(currentLevel)).toString();

                Image image = Image.createImage("/ui/lifeLost.png");
                // The image is centred on x = 120, which assumes a screen 240 pixels wide.
                GameScreen.offscreenGraphics.drawImage(image, 120 - image.getWidth() / 2, 20, 0);

                // Draw the lives icon and count
                GameScreen.offscreenGraphics.drawImage(BlockImages.blockTiles[16], 45, 150, 0);
                // The run of spaces leaves room for the life icon drawn at x = 45 before the
                // count.
                Image glyphs[] = TextImages.renderText("x       " + livesText);
                int offsetX = 0;
                for (int i = 0; i < glyphs.length; i++)
                {
                    GameScreen.offscreenGraphics.drawImage(glyphs[i], 120 + offsetX, 158, 20);
                    offsetX += glyphs[i].getWidth();
                    offsetX++; // 1px spacing between characters
                }

                // Draw "World : X"
                glyphs = TextImages.renderText("World : " + levelText);
                offsetX = 0;
                for (int i = 0; i < glyphs.length; i++)
                {
                    GameScreen.offscreenGraphics.drawImage(glyphs[i], 85 + offsetX, 119, 20);
                    offsetX += glyphs[i].getWidth();
                    offsetX++;
                }

                // Push to screen and keep visible for `value` ms
                screenCanvas.repaint();
                screenCanvas.serviceRepaints();
                Thread.sleep(value);
            }
            catch (Exception e)
            {
                System.out.println("here" + e);
            }

            Game.refreshSprites();

            try
            {
                Thread.sleep(2000);
            }
            catch (Exception e)
            {
            }
        }

        // Unless the game is over, restart sound 306
        if (!Game.gameOver)
        {
            Game.canvas.playSound(306);
            Game.canvas.startPlayer(306);
        }

        // Reset combat / input state for the level restart
        Game.dying = false;
        // These resets run on both the game-over and the life-lost paths.
        Game.health = 50;
        Game.invulnerable = false;
        Game.rightHeld = false;
        Game.leftHeld = false;

        Game.respawn = true;

        Game.canvas.busy = false;
    }
    /**
     * The arrays start at frameCount slots, but this.frameCount stays 0, so addFrame fills the
     * slots from index 0 and grows the arrays one slot at a time once they are full.
     */
    public SpriteSheet(int frameCount)
    {
        this.durations = new int[frameCount];
        this.widths = new int[frameCount];
        this.heights = new int[frameCount];
        this.frames = new Image[frameCount][];
    }

    /**
     * Add a new frame to this sprite sheet, growing the arrays when full.
     */
    public void addFrame(Image[] frames_array, int duration)
    {

        int f;
        //make sure this frame is valid
        if (frameCount >= frames.length)
        {
            //resize arrays if needed..

            durations = ArrayUtil.grow(durations, 1);
            widths = ArrayUtil.grow(widths, 1);
            heights = ArrayUtil.grow(heights, 1);


            //resize frames[][]
            Image[][] nframes = new Image[frames.length + 1][];
            System.arraycopy(frames, 0, nframes, 0, frames.length);
            this.frames = nframes;

        }

        f = frameCount++;

        //init the given frame...
        durations[f] = duration;
        // Width and height come from the first image of the set. An empty array throws
        // ArrayIndexOutOfBoundsException here.
        widths[f] = frames_array[0].getWidth();
        heights[f] = frames_array[0].getHeight();
        frames[f] = frames_array;

    }

    public int getFrameCount(int which)
    {
        return frames[which].length;
    }

    /**
     * Get total time of this frame/animation.
     *
     * @param which
     * @return
     */
    public int getDuration(int which)
    {
        return durations[which];
    }

    public int getFrameTime(int which)
    {
        // Returns the frame's duration divided by its image count, not a width in pixels. Example:
        // a duration of 400 over 4 images gives 100.
        return durations[which] / frames[which].length;
    }

    public void drawFrame(Graphics g, int which, int frame, int x, int y)
    {

        if (frames[which][frame] != null)
        {
            g.drawImage(frames[which][frame], x, y, 20);
        }

    }

    public static void drawImage(Graphics g, Image img, int x, int y)
    {

        g.drawImage(img, x, y, 20);

    }

    /**
     * getRGB runs before the bounds check, so an area outside the image throws from getRGB and the
     * warning below is never printed for that case.
     */
    public static Image cropImage(Image img, int x, int y, int w, int h)
    {
        int[] i = new int[w * h]; //hold our image rgb

        img.getRGB(i, 0, w, x, y, w, h);

        //check to make sure its within bounds...
        if (x + w > img.getWidth() || y + h > img.getHeight())
        {
            System.out.println("Warning: attempting extract using (" + x + "," + y + "," + w + "," + h + ") when image is " + "(" + img.getWidth() + "," + img.getHeight() + ")");
        }

        return Image.createRGBImage(i, w, h, true);

    }

    /**
     * crops and returns an array of images. It is assumed frames are arranged
     * left to right, then top to bottom, starting at the top of the source.
     *
     */
    public static Image[] splitImage(Image source, int x, int y, int frames_across, int frames_down, int frame_width, int frame_height)
    {

        Image[] result;

        result = new Image[frames_across * frames_down];

        int k = 0;
        for (int j = 0; j < frames_down; j++)
        {
            for (int i = 0; i < frames_across; i++)
            {
                // The y parameter is not used. Rows are always cut starting from the top of the
                // source.
                result[k++] = SpriteSheet.cropImage(source, x + i * (frame_width), j * (frame_height), frame_width, frame_height);
            }
        }
        return result;
    }

    /**
     * Cuts a single row and stores the images in reverse order. Example: with 2 frames across, the
     * leftmost cell goes to index 1. The x and y parameters are not used.
     */
    public static Image[] splitImageReversed(Image source, int x, int y, int frames_across, int frames_down, int frame_width, int frame_height)
    {

        Image[] result;

        result = new Image[frames_across];
        int k = result.length - 1;
        for (int j = 0; j <= 0; j++)
        {
            for (int i = 0; i < frames_across; i++)
            {

                result[k--] = SpriteSheet.cropImage(source, i * (frame_width), j * (frame_height), frame_width, frame_height);
            }
        }
        return result;
    }

    /**
     * Adds a leading "/" and a ".png" suffix when they are missing, so "a" loads "/a.png". Returns
     * null if loading fails.
     */
    public static Image loadImage(String resource)
    {
        Image img = null;

        if (!resource.startsWith("/"))
            resource = "/" + resource;

        if (!resource.endsWith(".png"))
            resource = resource + ".png";

        try
        {
            img = Image.createImage(resource);
        }
        catch (Exception e)
        {
            System.out.println("Error 44843:" + e);
        }

        return img;
    }
}
