/*
 * Holds the game's block, item and icon images in static arrays and adds sprites to the shared
 * stage. loadImages must run before anything reads the arrays. It reads each PNG from the JAR and
 * cuts it into an Image array through SpriteSheet.splitImage or SpriteSheet.splitImageReversed,
 * passing each sheet two zero offsets, two counts, a width and a height. The two add methods do
 * not touch these arrays. Each wraps a given SpriteSheet in a SpriteActor, places it and hands it
 * to Game.stage.addSprite.
 */
import javax.microedition.lcdui.Image;

public final class BlockImages
{
    /**
     * Each array stays null until loadImages assigns it, so code that reads one before loading
     * sees null.
     */
    static Image[] animB1Frames;
    static Image[] b1Block;
    static Image[] extraFrames;
    static Image[] altFrames;
    static Image[] backupFrames;
    static Image[] auxFrames;
    static Image[] animC6Frames;
    static Image[] spareFrames;
    static Image[] animG2Frames;
    static Image[] tomatoFrames;
    static Image[] animBlFrames;
    static Image[] appleFrames;
    static Image[] peaFrames;
    /**
     * Filled from blocks.png with a first count of 17, after which slot 16 is overwritten with
     * life.png, so code indexing this array finds the life image at 16.
     */
    static Image[] blockTiles;
    static Image[] starIcon;
    static Image[] heartIcon;
    /**
     * Arrays named Block are loaded with counts of 1 and 1, while those named Blocks or Pieces get
     * at least one count above 1. These are package-private, while the bn arrays and statsTIcons
     * below are public.
     */
    static Image[] b2Block, b3Block, b5Blocks, b7Block, b8Block, b9Block, b10Block;
    static Image[] b11Block, b12Block, b12bBlocks;
    static Image[] b13Block, b13bBlocks;
    static Image[] b14Block, b14bBlocks, b15Block, b15bBlocks, b16Block, b16bBlocks;
    static Image[] b20Blocks, b21Blocks;
    static Image[] b23Blocks;
    static Image[] b24Block, b25Block, b26Block, b27Block;
    public static Image[] bn1Pieces, bn2Pieces, bn3Pieces, bn4Pieces, bn6Pieces, bn9Block;
    public static Image[] bn10Pieces, bn11Pieces, bn12Pieces, bn13Pieces, bn14Pieces, bn15Pieces, bn16Pieces;
    public static Image[] bn17Block,bn18Block,bn19Pieces;
    public static Image[] statsTIcons;

    public static void loadImages()
    {
        // All loads share one try block, so the first failing resource ends loading. That field
        // and every field after it keep their previous values, and the exception is only printed.
        try
        {
            // Animated sheets pass a first count of 2, 12 or 4 and a second count of 1, with width
            // and height arguments from 6 by 6 up to 50 by 59.
            animB1Frames = SpriteSheet.splitImage(Image.createImage("/blocks/animated/b1.png"), 0, 0, 2, 1, 50, 59);
            animC6Frames = SpriteSheet.splitImage(Image.createImage("/blocks/animated/c6.png"), 0, 0, 12, 1, 18, 18);
            animG2Frames = SpriteSheet.splitImage(Image.createImage("/blocks/animated/g2.png"), 0, 0, 4, 1, 20, 20);
            tomatoFrames = SpriteSheet.splitImage(Image.createImage("/blocks/animated/tomato.png"), 0, 0, 4, 1, 10, 10);
            animBlFrames = SpriteSheet.splitImage(Image.createImage("/blocks/animated/bl.png"), 0, 0, 4, 1, 20, 18);
            appleFrames = SpriteSheet.splitImage(Image.createImage("/blocks/animated/apple.png"), 0, 0, 4, 1, 10, 10);
            peaFrames = SpriteSheet.splitImage(Image.createImage("/blocks/animated/pea.png"), 0, 0, 4, 1, 6, 6);
            blockTiles = SpriteSheet.splitImage(Image.createImage("/blocks/blocks.png"), 0, 0, 17, 1, 26, 26);
            // life.png replaces slot 16 after the split, so the split must yield at least 17
            // entries. Otherwise this store throws ArrayIndexOutOfBoundsException, which the catch
            // below handles.
            blockTiles[16] = SpriteSheet.loadImage("/blocks/life.png");
            heartIcon = SpriteSheet.splitImage(Image.createImage("/blocks/heart.png"), 0, 0, 1, 1, 23, 20);
            starIcon = SpriteSheet.splitImage(Image.createImage("/blocks/star.png"), 0, 0, 1, 1, 21, 20);

            b2Block = SpriteSheet.splitImage(Image.createImage("/blocks/b2.png"), 0, 0, 1, 1, 70, 120);
            b3Block = SpriteSheet.splitImage(Image.createImage("/blocks/b3.png"), 0, 0, 1, 1, 26, 26);
            b5Blocks = SpriteSheet.splitImage(Image.createImage("/blocks/b5.png"), 0, 0, 3, 3, 26, 26);
            b7Block = SpriteSheet.splitImage(Image.createImage("/blocks/b7.png"), 0, 0, 1, 1, 38, 20);
            b8Block = SpriteSheet.splitImage(Image.createImage("/blocks/b8.png"), 0, 0, 1, 1, 38, 20);
            b9Block = SpriteSheet.splitImage(Image.createImage("/blocks/b9.png"), 0, 0, 1, 1, 37, 20);
            b10Block = SpriteSheet.splitImage(Image.createImage("/blocks/b10.png"), 0, 0, 1, 1, 37, 20);
            b11Block = SpriteSheet.splitImage(Image.createImage("/blocks/b11.png"), 0, 0, 1, 1, 26, 18);
            // b12 through b16 and their _b variants go through splitImageReversed instead of
            // splitImage. Each main image uses counts 1 and 1 at 26 by 26, and each _b image uses
            // counts 2 and 1 at 15 by 15.
            b12Block = SpriteSheet.splitImageReversed(Image.createImage("/blocks/b12.png"), 0, 0, 1, 1, 26, 26);
            b12bBlocks = SpriteSheet.splitImageReversed(Image.createImage("/blocks/b12_b.png"), 0, 0, 2, 1, 15, 15);
            b13Block = SpriteSheet.splitImageReversed(Image.createImage("/blocks/b13.png"), 0, 0, 1, 1, 26, 26);
            b13bBlocks = SpriteSheet.splitImageReversed(Image.createImage("/blocks/b13_b.png"), 0, 0, 2, 1, 15, 15);
            b14Block = SpriteSheet.splitImageReversed(Image.createImage("/blocks/b14.png"), 0, 0, 1, 1, 26, 26);
            b14bBlocks = SpriteSheet.splitImageReversed(Image.createImage("/blocks/b14_b.png"), 0, 0, 2, 1, 15, 15);
            b15Block = SpriteSheet.splitImageReversed(Image.createImage("/blocks/b15.png"), 0, 0, 1, 1, 26, 26);
            b15bBlocks = SpriteSheet.splitImageReversed(Image.createImage("/blocks/b15_b.png"), 0, 0, 2, 1, 15, 15);
            b16Block = SpriteSheet.splitImageReversed(Image.createImage("/blocks/b16.png"), 0, 0, 1, 1, 26, 26);
            b16bBlocks = SpriteSheet.splitImageReversed(Image.createImage("/blocks/b16_b.png"), 0, 0, 2, 1, 15, 15);
            b20Blocks = SpriteSheet.splitImage(Image.createImage("/blocks/b20.png"), 0, 0, 3, 3, 26, 26);
            b21Blocks = SpriteSheet.splitImage(Image.createImage("/blocks/b21.png"), 0, 0, 3, 3, 26, 26);
            b23Blocks = SpriteSheet.splitImage(Image.createImage("/blocks/b23.png"), 0, 0, 3, 1, 26, 26);
            b24Block = SpriteSheet.splitImage(Image.createImage("/blocks/b24.png"), 0, 0, 1, 1, 60, 78);
            b25Block = SpriteSheet.splitImage(Image.createImage("/blocks/b25.png"), 0, 0, 1, 1, 60, 78);
            b26Block = SpriteSheet.splitImage(Image.createImage("/blocks/b26.png"), 0, 0, 1, 1, 60, 78);
            b27Block = SpriteSheet.splitImage(Image.createImage("/blocks/b27.png"), 0, 0, 1, 1, 60, 78);

            // bn sheets use counts from 1 by 3 and 3 by 1 up to 3 by 3 and 9 by 1, mostly at 26 by
            // 26; bn9 uses 70 by 120 and bn18 uses 25 by 24.
            bn1Pieces = SpriteSheet.splitImage(Image.createImage("/blocks/bn1.png"), 0, 0, 3, 1, 26, 26);
            bn2Pieces = SpriteSheet.splitImage(Image.createImage("/blocks/bn2.png"), 0, 0, 1, 3, 26, 26);
            bn3Pieces = SpriteSheet.splitImage(Image.createImage("/blocks/bn3.png"), 0, 0, 3, 2, 26, 26);
            bn4Pieces = SpriteSheet.splitImage(Image.createImage("/blocks/bn4.png"), 0, 0, 2, 2, 26, 26);
            bn6Pieces = SpriteSheet.splitImage(Image.createImage("/blocks/bn6.png"), 0, 0, 3, 3, 26, 26);
            bn9Block = SpriteSheet.splitImage(Image.createImage("/blocks/bn9.png"), 0, 0, 1, 1, 70, 120);
            bn10Pieces = SpriteSheet.splitImage(Image.createImage("/blocks/bn10.png"), 0, 0, 3, 3, 26, 26);
            bn11Pieces = SpriteSheet.splitImage(Image.createImage("/blocks/bn11.png"), 0, 0, 3, 3, 26, 26);
            bn12Pieces = SpriteSheet.splitImage(Image.createImage("/blocks/bn12.png"), 0, 0, 3, 3, 26, 26);
            bn13Pieces = SpriteSheet.splitImage(Image.createImage("/blocks/bn13.png"), 0, 0, 3, 3, 26, 26);
            bn14Pieces = SpriteSheet.splitImage(Image.createImage("/blocks/bn14.png"), 0, 0, 3, 3, 26, 26);
            bn15Pieces = SpriteSheet.splitImage(Image.createImage("/blocks/bn15.png"), 0, 0, 3, 3, 26, 26);
            bn16Pieces = SpriteSheet.splitImage(Image.createImage("/blocks/bn16.png"), 0, 0, 9, 1, 26, 26);
            bn17Block = SpriteSheet.splitImage(Image.createImage("/blocks/bn17.png"), 0, 0, 1, 1, 26, 26);
            bn18Block = SpriteSheet.splitImage(Image.createImage("/blocks/bn18.png"), 0, 0, 1, 1, 25, 24);
            bn19Pieces = SpriteSheet.splitImage(Image.createImage("/blocks/bn19.png"), 0, 0, 3, 1, 26, 26);

            statsTIcons = SpriteSheet.splitImage(Image.createImage("/blocks/stats_t.png"), 0, 0, 1, 1, 20, 19);
        }
        catch(Exception e)
        {
            // Nothing is rethrown, so loadImages returns normally even after a partial load.
            System.out.println("error:49ji:"+e);
        }
    }

    // Creates a sprite with the given position, velocity and collision data and adds it to the stage.
    public static void addSprite(int SPRITE_TYPE, int x, int y, int dx, int dy, SpriteSheet image_set, int health, int frame, int kind, int lastIndex, Rect collisionRect, int column, int row)
    {
        // The sprite starts in state 0 on the given frame, with the given kind and type.
        SpriteActor sprite1 = new SpriteActor(image_set, 0, frame, collisionRect, kind, SPRITE_TYPE);
        // Position, velocity, map cell and lastIndex are all set before Game.stage.addSprite, so
        // the sprite reaches the stage fully set up.
        sprite1.setPosition(x, y);
        sprite1.setVelocity(dx, dy);
        // column and row become the sprite's map cell.
        sprite1.mapColumn = column;
        sprite1.mapRow = row;
        sprite1.lastIndex = lastIndex;
        Game.stage.addSprite(sprite1);
    }

    // Adds a type-115 sprite of kind 3, with vertical motion only and a start time.
    public static void addTimedSprite(int SPRITE_TYPE, int x, int y, int dx, int dy, SpriteSheet image_set, int health, int frame, int kind, int lastIndex, Rect collisionRect, long lastFrameTime, int column, int row)
    {
        // Type 115 and kind 3 are fixed here, whatever SPRITE_TYPE and kind the caller passes.
        SpriteActor sprite1 = new SpriteActor(image_set, 0, frame, collisionRect, 3, 115);
        sprite1.setPosition(x, y);
        sprite1.setVelocity(0, dy);
        sprite1.mapColumn = column;
        sprite1.mapRow = row;
        // lastIndex is forced to -1 whatever the caller passes, unlike addSprite, which copies it.
        sprite1.lastIndex = -1;
        // lastFrameTime is the only field this method sets that addSprite does not.
        sprite1.lastFrameTime = lastFrameTime;
        // Both methods add to the static Game.stage, so it must exist before either is called.
        Game.stage.addSprite(sprite1);
    }

}
