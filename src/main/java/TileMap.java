/*
 * Loads a comma-separated 12 by 500 grid of tile codes from a resource, draws the visible part of
 * it each frame as 26-pixel tiles, and turns spawn codes into sprites the first time their cell
 * comes into view. drawTiles picks, per cell, between drawing a fixed image and calling
 * spawnSprite, spawnObject or spawnEnemy, and it marks the cell in the static visited grid so the
 * spawn happens once per load. scrollBy moves the view and shifts the owning SpriteLayer's sprites
 * by the same horizontal amount, so spawned sprites stay lined up with the map. The static on...
 * handlers react to contacts between the player, shots, pickups, blocks and enemies by changing
 * Game's shared counters and the sprites' states. onLevelEnd runs a walk-off animation, saves
 * progress, clears the stage and calls loadMap on Game.tileMap for the next map file.
 */
import java.io.InputStream;
import java.io.InputStreamReader;

import javax.microedition.lcdui.Image;
import javax.microedition.media.Player;
import javax.microedition.rms.RecordStore;

public class TileMap {

   /**
    * Owning layer; scrollBy calls its shiftSprites on horizontal moves. Only the SpriteLayer
    * constructor sets it, and the no-argument constructor leaves it and both grids unset.
    */
   SpriteLayer layer;
   /**
    * Left edge of the view in map pixels. scrollBy keeps it between 0 and mapWidthPx minus the
    * view width, and drawTiles splits it into a tile column (scrollX / 26) and a pixel offset
    * inside that tile (scrollX % 26).
    */
   int         scrollX;
   /**
    * Top edge of the view in map pixels, split the same way as scrollX by drawTiles. Only scrollBy
    * directions 3 and 4 change it, and no sprite shift goes with it.
    */
   int         scrollY;
   /**
    * Map width in pixels. loadMap sets it to 13000, which is 500 columns of 26 pixels, and
    * onLevelEnd zeroes it before loading the next map.
    */
   int         mapWidthPx;
   /**
    * Map height in pixels. loadMap sets it to 312, which is 12 rows of 26 pixels, and scrollBy
    * uses it to clamp downward moves.
    */
   int         mapHeightPx;
   /**
    * Indexed [row][column]. It is allocated larger than the 12 x 500 cells that loadMap fills, so
    * the extra cells stay 0 and draw nothing.
    */
   short       tiles[][];
   /**
    * Static, so every TileMap shares this array. It marks spawn tiles that have already produced a
    * sprite, so each one spawns only once per map load. loadMap clears it for the cells it reads.
    */
   static boolean      visited[][];

   /**
    * Leaves every field at its default: layer, tiles and scroll all unset. Only the SpriteLayer
    * constructor prepares an instance that drawTiles and scrollBy can use.
    */
   public TileMap() {
   }

   /**
    * Allocates the grids. Nothing is drawn or spawned until loadMap fills tiles.
    */
   TileMap(SpriteLayer parent) {
      // Kept so scrollBy can shift the layer's sprites whenever the view moves sideways.
      layer      = parent;
      tiles      = new short[17][505];
      // visited is static, so this assignment replaces the grid for every TileMap, not just this
      // one. Any spawn marks made before a second instance is constructed are lost.
      visited    = new boolean[15][503];
   }
        
   /**
    * destX and destY are screen coordinates, not map coordinates; drawTiles has already subtracted
    * the scroll offset before calling. Every tile goes through the one Graphics held by
    * GameScreen.game.
    */
   public static void drawImageAt(Image image, int destX, int destY) {
      // SpriteSheet.drawImage does the drawing; this wrapper only supplies the shared graphics
      // context, so all tiles land on the same frame buffer as the sprites.
      SpriteSheet.drawImage(GameScreen.game.graphics, image, destX, destY);
   } /* drawImageAt() */

   /**
    * Wraps one tile image as a sprite and adds it to the stage. The tile column and row are stored
    * in mapColumn and mapRow. Types 118 and 119 get bounds 20 pixels larger than the stage and move
    * up or down at 3 per step. Type 709 also gets strength 20. Every other type stands still inside
    * the play area.
    */
   public static void spawnSprite(Image image, int type, int screenX, int screenY, int guard, int column, int row) {

      SpriteActor sprite;

      // Type 118 comes from tile code 7 in drawTiles and type 119 from code 8. Both get a movement
      // area 20 pixels larger than the stage in each direction, so they can travel slightly past
      // the visible edge.
      if (type == 118) {
         sprite = new SpriteActor(image,
                     new Rect( 0, 0,
                           Game.stage.width  + 20,
                           Game.stage.height + 20), 4, type);
         // screenX and screenY arrive as screen coordinates from drawTiles. Because scrollBy
         // shifts sprites along with the view, the sprite stays over the cell it came from.
         sprite.setPosition(screenX, screenY);
         // Screen y grows downward, so -3 moves this sprite up by 3 per step, while type 119 below
         // uses +3 and moves down.
         sprite.setVelocity(0, -3);
         // The map cell is kept on the sprite so the sprite can be traced back to the tile that
         // produced it.
         sprite.mapColumn   = column;
         sprite.mapRow   = row;
         Game.stage.addSprite(sprite);
      } else if (type == 119) {
         sprite = new SpriteActor(image,
                     new Rect( 0, 0,
                           Game.stage.width  + 20,
                           Game.stage.height + 20), 4, type);
         sprite.setPosition(screenX, screenY);
         sprite.setVelocity(0, 3);
         sprite.mapColumn   = column;
         sprite.mapRow   = row;
         Game.stage.addSprite(sprite);
      } else if (type == 120) {
         sprite = new SpriteActor(image,
                     Game.playArea, 3, type);
         sprite.setPosition(screenX, screenY);
         sprite.setVelocity(0, 0);
         sprite.mapColumn   = column;
         sprite.mapRow   = row;
         Game.stage.addSprite(sprite);
      } else if (type == 709) {
         sprite = new SpriteActor(image,
                        Game.playArea, 3, type);
         sprite.setPosition(screenX, screenY);
         sprite.setVelocity(0, 0);
         sprite.mapColumn   = column;
         sprite.mapRow   = row;
         sprite.strength = 20;
         Game.stage.addSprite(sprite);
      } else if (type == 801) {
         sprite = new SpriteActor(image,
                        Game.playArea, 3, type);
         sprite.setPosition(screenX, screenY);
         sprite.setVelocity(0, 0);
         sprite.mapColumn   = column;
         sprite.mapRow   = row;
         Game.stage.addSprite(sprite);
      } else {
         sprite = new SpriteActor(image,
                        Game.playArea, 3, type);
         sprite.setPosition(screenX, screenY);
         sprite.setVelocity(0, 0);
         sprite.mapColumn   = column;
         sprite.mapRow   = row;
         Game.stage.addSprite(sprite);
      }
       
   }


   /**
    * Builds the enemy for a spawn tile. Strengths of 30 or 40 die to one hit in onShotHitsEnemy,
    * since each hit subtracts 30; option 408 starts at 100 and needs four. Options without a branch
    * add nothing.
    */
   public static void spawnEnemy(int option, int screenX, int screenY, int column, int row) {
      // Option 401 comes from tile code 137. It is built by hand, not through ActorHelper, placed
      // 16 pixels right of and 80 pixels below its cell, and given the spawn option itself as its
      // type.
      if (option == 401) {

         SpriteSheet sheet = new SpriteSheet(2);
         sheet.addFrame(EnemySprites.leftFrames, 200);
         sheet.addFrame(EnemySprites.rightFrames, 200);
         // Read as left, top, right, bottom, as with the coin band in spawnObject, this allows
         // movement from -100 to 340 on both axes, which reaches past every side of the stage.
         Rect r1 = new Rect(-100, -100, 340, 340);
         SpriteActor sprite = new SpriteActor(sheet, 0, 0, r1, 3, option);
         sprite.setPosition(screenX + 16, screenY + 80);
         // Rises 1 pixel per step, and falls is cleared. Only option 409 sets falls to true among
         // the hand-built enemies.
         sprite.setVelocity(0, -1);
         sprite.falls   = false;
         sprite.strength     = 30;
         // lastIndex holds different per-type markers in this class. 65 marks a level-end post
         // that has run, 99 marks a block the player has landed on, and 12 to 16 choose a
         // breakable block's pieces.
         sprite.lastIndex = 83;
         sprite.drawOrder  = -1;
         Game.stage.addSprite(sprite);

      } else if (option == 402) {

         // Option 402 comes from tile code 138. Every ActorHelper-built enemy in this method
         // passes 400 as the first argument rather than its own option number, unlike the
         // hand-built ones, which pass the option as their type.
         SpriteSheet sheet = new SpriteSheet(1);
         sheet.addFrame(null, 200);
         // Extra spawn options to ActorHelper are passed as -1 here; onShotHitsEnemy passes 163 and
         // no map cell instead.
         ActorHelper.spawnActor(400, screenX, screenY,
                    false, 40, -3, 0, 3, sheet,
                    -1, column, row);

      } else if (option == 403) {
         // Option 403 comes from tile code 155, placed 7 pixels lower. It has two frame sets, each
         // shown for 800 ms.
         SpriteSheet sheet = new SpriteSheet(2);
         sheet.addFrame(ActorHelper.e3Frames, 800);
         sheet.addFrame(ActorHelper.e3RightFrames, 800);
         ActorHelper.spawnActor(400, screenX, screenY,
                    true, 30, -3, 0, 3, sheet,
                    -1, column, row);
      } else if (option == 404) {
         // Option 404 comes from tile code 156, placed 6 pixels lower. Its e4 frames are also the
         // ones onShotHitsEnemy uses for the walker that replaces 410 and 411.
         SpriteSheet sheet = new SpriteSheet(2);
         sheet.addFrame(ActorHelper.e4Frames, 800);
         sheet.addFrame(ActorHelper.e4RightFrames, 800);
         ActorHelper.spawnActor(400, screenX, screenY,
                    true, 30, -3, 0, 3, sheet,
                    -1, column, row);
      } else if (option == 405) {
         // Option 405 comes from tile code 157, placed 5 pixels lower. It passes -2 where 403 and
         // 404 pass -3, and its frames change every 200 ms.
         SpriteSheet sheet = new SpriteSheet(2);
         sheet.addFrame(ActorHelper.e5Frames, 200);
         sheet.addFrame(ActorHelper.e5RightFrames, 200);
         ActorHelper.spawnActor(400, screenX, screenY,
                    true, 30, -2, 0, 3, sheet,
                    -1, column, row);
      } else if (option == 406) {
         // Option 406 comes from tile code 158. It is built exactly like 403, with the same e3
         // frames, times and arguments; only the tile code and the vertical offset differ.
         SpriteSheet sheet = new SpriteSheet(2);
         sheet.addFrame(ActorHelper.e3Frames, 800);
         sheet.addFrame(ActorHelper.e3RightFrames, 800);
         ActorHelper.spawnActor(400, screenX, screenY,
                    true, 30, -3, 0, 3, sheet,
                    -1, column, row);
      } else if (option == 407) {
         // Option 407 comes from tile code 159. It has a single frame set and strength 40, which
         // still drops to 10 after one hit.
         SpriteSheet sheet = new SpriteSheet(1);
         sheet.addFrame(ActorHelper.e7Frames, 300);
         ActorHelper.spawnActor(400, screenX, screenY,
                    false, 40, -2, 0, 3, sheet,
                    -1, column, row);
      } else if (option == 408) {
         // Option 408 comes from tile code 160, which drawTiles raises 21 pixels above its cell.
         SpriteSheet sheet = new SpriteSheet(2);
         sheet.addFrame(ActorHelper.e8Frames, 200);
         sheet.addFrame(ActorHelper.e8RightFrames, 200);
         ActorHelper.spawnActor(400, screenX, screenY,
                    true, 100, -1, 0, 3, sheet,
                    -1, column, row);
      } else if (option == 409) {

         // Option 409 comes from tile code 161, placed 1 pixel lower. Its sheet holds three frame
         // sets; the third uses the explode frames with a 400 ms frame time.
         SpriteSheet sheet = new SpriteSheet(3);
         sheet.addFrame(BossFrames.leftFrames, 500);
         sheet.addFrame(BossFrames.rightFrames, 500);
         sheet.addFrame(BossFrames.explodeFrames, 400);

         Rect r1 = new Rect(-100, -100, 260, 340);
         SpriteActor sprite = new SpriteActor(sheet, 0, 0, r1, 3, option);
         sprite.setPosition(screenX, screenY );
         // Moves left 2 pixels per step with falls set, inside a range 260 wide where option 401
         // gets 340.
         sprite.setVelocity(-2, 0);
         sprite.falls = true;
         sprite.strength = 30;
         Game.stage.addSprite(sprite);
 
      } else if (option == 410) {
         // Option 410 comes from tile code 162, raised 7 pixels. A first shot replaces it with a
         // walker; see onShotHitsEnemy.
         SpriteSheet sheet = new SpriteSheet(2);
         sheet.addFrame(ActorHelper.e6Frames, 200);
         sheet.addFrame(ActorHelper.e6RightFrames, 200);

         // Active range measured in tiles around the spawn column
         Rect r1 = new Rect((screenX + Game.tileMap.scrollX - 150)/26, -100, 
                            (screenX + Game.tileMap.scrollX +  10)/26, 340);
         // Example: screenX 130 with scrollX 260 gives (390 - 150) / 26 = 9 and (390 + 10) / 26 =
         // 15 by integer division, so the horizontal range covers tile columns 9 to 15 around map
         // pixel 390.
         SpriteActor sprite = new SpriteActor(sheet, 0, 0, r1, 6, option);
         sprite.setPosition(screenX, screenY);
         sprite.setVelocity(-2, 0);
         sprite.falls = false;
         sprite.strength = 30;
         Game.stage.addSprite(sprite);

      } else if (option == 411) {
         // Option 411 comes from tile code 163, raised 7 pixels, and it is the other type that
         // onShotHitsEnemy swaps for a walker.
         SpriteSheet sheet = new SpriteSheet(1);
         sheet.addFrame(ActorHelper.e6Frames, 200);

         // A vertical band from 150 pixels above to 10 pixels below the spawn point. For example,
         // screenY 200 gives tops from 50 to 210 while it rises 2 per step.
         Rect r1 = new Rect(-100, screenY - 150, 260, screenY + 10);
         SpriteActor sprite = new SpriteActor(sheet, 0, 0, r1, 3, option);
         sprite.setPosition(screenX, screenY);
         sprite.setVelocity(0, -2);
         sprite.falls = false;
         sprite.strength = 30;
         Game.stage.addSprite(sprite);

      } else if (option == 412) {
         // Option 412 comes from tile code 164. Both frames are given as null with 800 ms times,
         // and it passes -1 where most others pass -3 or -2.
         SpriteSheet sheet = new SpriteSheet(2);
         sheet.addFrame(null, 800);
         sheet.addFrame(null, 800);
         ActorHelper.spawnActor(400, screenX, screenY,
                    true, 30, -1, 0, 3, sheet,
                    -1, column, row);
      } else if (option == 413) {
         // Option 413 comes from tile code 165. It has one frame with a time of 0, so no timed
         // frame change is set for it.
         SpriteSheet sheet = new SpriteSheet(1);
         sheet.addFrame(ActorHelper.e13Frames, 0);
         ActorHelper.spawnActor(400, screenX, screenY, false, 30, -3, 0, 3, sheet, -1, column, row);
      } else if (option == 414) {

         // Option 414 comes from tile code 265. The four frames alternate a still frame with time
         // 0 and a moving set at 600 ms, first for the left side and then for the right.
         SpriteSheet sheet = new SpriteSheet(4);

         sheet.addFrame(Flyer.leftStillFrame,    0);
         sheet.addFrame(Flyer.leftFrames,  600);
         sheet.addFrame(Flyer.rightStillFrame,    0);
         sheet.addFrame(Flyer.rightFrames,  600);

         SpriteActor sprite = new SpriteActor(sheet, 0, 0,
                 Game.playArea, 3, option);
         sprite.setPosition(screenX, screenY);
         sprite.setVelocity(0, 0);
         sprite.falls   = false;
         sprite.strength     = 40;
         // lastIndex 30 here, and 20 for option 417, are per-type values that this class never
         // reads back.
         sprite.lastIndex = 30;
         sprite.mapColumn         = column;
         sprite.mapRow         = row;

         Game.stage.addSprite(sprite);
      } else if (option == 415) {

         // Option 415 comes from tile code 264. It stands still with the widest range of all: from
         // -300 to 600 horizontally and from -200 to 400 vertically.
         SpriteSheet sheet = new SpriteSheet(2);
         sheet.addFrame(MiscFrames.leftFrames, 300);
         sheet.addFrame(MiscFrames.rightFrames, 300);

         Rect r1 = new Rect(-300, -200, 600, 400);
         SpriteActor sprite = new SpriteActor(sheet, 0, 0, r1, 3, 415);
         sprite.setPosition(screenX, screenY);
         sprite.setVelocity(0, 0);
         sprite.falls = false;
         sprite.strength = 30;
         sprite.mapColumn = column;
         sprite.mapRow = row;

         // Set to -1, unlike the positive markers the other hand-built enemies get.
         sprite.lastIndex = -1;
         Game.stage.addSprite(sprite);

     } else if (option == 416) {
         // Option 416 comes from tile code 262, raised 5 pixels, with frames changing every 100
         // ms.
         SpriteSheet sheet = new SpriteSheet(2);
         sheet.addFrame(ActorHelper.e16Frames, 100);
         sheet.addFrame(ActorHelper.e16RightFrames, 100);
         ActorHelper.spawnActor(400, screenX, screenY, true, 30, -3, 0, 3, sheet, -1, column, row);
      } else if (option == 417) {

         // Option 417 comes from tile code 263. It uses the same still-and-moving four-frame
         // layout as 414, but at 400 ms, and sits 2 pixels higher.
         SpriteSheet sheet = new SpriteSheet(4);

         sheet.addFrame(ExtraFrames.leftStillFrame,    0);
         sheet.addFrame(ExtraFrames.leftFrames,  400);
         sheet.addFrame(ExtraFrames.rightStillFrame,    0);
         sheet.addFrame(ExtraFrames.rightFrames,  400);

         SpriteActor sprite = new SpriteActor(sheet, 0, 0, Game.playArea, 3, 417);
         sprite.setPosition(screenX, screenY - 2);
         sprite.setVelocity(0, 0);
         sprite.falls   = false;
         // Strength 20 is below the 30 a hit removes, so a single shot takes it to -10.
         sprite.strength     = 20;
         sprite.lastIndex = 20;
         sprite.mapColumn         = column;
         sprite.mapRow         = row;

         Game.stage.addSprite(sprite);
      }

   } /* spawnEnemy() */

   /**
    * Builds the non-enemy objects for spawn tiles: 606 from code 23, 501 from code 24, 706 from
    * code 27, 701 to 705 from codes 52 to 56, and 502 and 503 from codes 166 and 167. The first
    * argument to BlockImages.addSprite is 501 for all of 501 to 503 and 701 for all of 701 to 705,
    * so those options share one id. The block numbers 12 to 16 passed for 701 to 705 are the same
    * set of values onBlockHit checks in lastIndex.
    */
   public static void spawnObject(int type, int screenX, int screenY, int column, int row) {
      // The band rectangle runs from 150 pixels above to 10 pixels below the spawn point, the same
      // band spawnEnemy gives option 411.
      if (type == 501) {
         SpriteSheet sheet = new SpriteSheet(1);
         sheet.addFrame(BlockImages.animB1Frames, 0);
         BlockImages.addSprite(501,
            screenX, screenY, 0, -3, sheet,
            0, 0, 5, -1,
            new Rect(-100, screenY - 150, 260, screenY + 10), column, row);
      } else if (type == 502) {
         // The rectangle is in tile columns, like option 410's, but shifted right. Example:
         // screenX 130 with scrollX 260 gives (390 - 10) / 26 = 14 to (390 + 150) / 26 = 20.
         SpriteSheet sheet = new SpriteSheet(1);
         sheet.addFrame(BlockImages.animB1Frames, 0);
         BlockImages.addSprite(501,
            screenX, screenY, -2, 0, sheet,
            0, 0, 6, -1,
            new Rect((screenX + Game.tileMap.scrollX - 10)/26, -100,
                     (screenX + Game.tileMap.scrollX + 150)/26, 340), column, row);
      } else if (type == 503) {
         // Type 503 uses a fixed range from -100 to 260 across and -100 to 340 down, and it passes
         // zeros where 501 and 502 pass -3 and -2.
         SpriteSheet sheet = new SpriteSheet(1);
         sheet.addFrame(BlockImages.animB1Frames, 0);
         BlockImages.addSprite(501,
            screenX, screenY, 0, 0, sheet,
            0, 0, 3, -1,
            new Rect(-100, -100, 260, 340), column, row);
      } else if (type == 701) {
         // Types 701 to 705 differ only in their block image and the block number, 12 to 16,
         // passed after the 3.
         SpriteSheet sheet = new SpriteSheet(1);
         sheet.addFrame(BlockImages.b12Block, 0);
         BlockImages.addSprite(701,
            screenX, screenY, 0, 0, sheet,
            0, 0, 3, 12, new Rect(-100, -100, 260, 340), column, row);
      } else if (type == 702) {
         SpriteSheet sheet = new SpriteSheet(1);
         sheet.addFrame(BlockImages.b13Block, 0);
         BlockImages.addSprite(701,
            screenX, screenY, 0, 0, sheet,
            0, 0, 3, 13, new Rect(-100, -100, 260, 340), column, row);
      } else if (type == 703) {
         SpriteSheet sheet = new SpriteSheet(1);
         sheet.addFrame(BlockImages.b14Block, 0);
         BlockImages.addSprite(701,
            screenX, screenY, 0, 0, sheet,
            0, 0, 3, 14, new Rect(-100, -100, 260, 340), column, row);
      } else if (type == 704) {
         SpriteSheet sheet = new SpriteSheet(1);
         sheet.addFrame(BlockImages.b15Block, 0);
         BlockImages.addSprite(701,
            screenX, screenY, 0, 0, sheet,
            0, 0, 3, 15, new Rect(-100, -100, 260, 340), column, row);
      } else if (type == 705) {
         SpriteSheet sheet = new SpriteSheet(1);
         sheet.addFrame(BlockImages.b16Block, 0);
         BlockImages.addSprite(701,
            screenX, screenY, 0, 0, sheet,
            0, 0, 3, 16, new Rect(-100, -100, 260, 340), column, row);
      } else if (type == 706) {
         SpriteSheet sheet = new SpriteSheet(1);
         sheet.addFrame(BlockImages.b3Block, 0);
         // Type 706 passes block number 16 but uses its own frame and the play area.
         BlockImages.addSprite(706,
            screenX, screenY, 0, 0, sheet,
            0, 0, 3, 16, Game.playArea, column, row);
      } else if (type == 601) {
         SpriteSheet sheet = new SpriteSheet(2);
         sheet.addFrame(null, 1200);
         sheet.addFrame(BlockImages.animG2Frames, 800);
         // Types 601 to 606 all call with id 115 and a vertical band of +-5 pixels around the
         // spawn row across the full stage width. They differ only in their frames.
         BlockImages.addTimedSprite(115,
                    screenX, screenY - 5 + Game.coinOffset, 0, Game.coinVelocity, sheet, 0, Game.coinFrame,
                    3, -1, new Rect(0, screenY - 5, Game.stage.width, screenY + 5),
                    Game.coinFrameTime, column, row);
      } else if (type == 602) {
         SpriteSheet sheet = new SpriteSheet(2);
         sheet.addFrame(null, 1200);
         sheet.addFrame(BlockImages.animG2Frames, 800);

         BlockImages.addTimedSprite(115,
            screenX, screenY - 5 + Game.coinOffset, 0,
            Game.coinVelocity, sheet, 0, Game.coinFrame,
            3, -1,
            new Rect(0, screenY - 5, Game.stage.width, screenY + 5),
            Game.coinFrameTime, column, row);
      } else if (type == 603) {
         SpriteSheet sheet = new SpriteSheet(2);
         sheet.addFrame(null, 1200);
         sheet.addFrame(null, 800);
         BlockImages.addTimedSprite(115,
                    screenX, screenY - 5 + Game.coinOffset, 0, Game.coinVelocity, sheet, 0, Game.coinFrame,
                    3, -1, new Rect(0, screenY - 5, Game.stage.width, screenY + 5),
                    Game.coinFrameTime, column, row);
      } else if (type == 604) {
         SpriteSheet sheet = new SpriteSheet(2);
         sheet.addFrame(null, 1200);
         sheet.addFrame(BlockImages.animG2Frames, 800);
         BlockImages.addTimedSprite(115,
                    screenX, screenY - 5 + Game.coinOffset, 0, Game.coinVelocity, sheet, 0, Game.coinFrame,
                    3, -1, new Rect(0, screenY - 5, Game.stage.width, screenY + 5),
                    Game.coinFrameTime, column, row);
      } else if (type == 605) {
         SpriteSheet sheet = new SpriteSheet(2);
         sheet.addFrame(null, 1200);
         sheet.addFrame(null, 800);
         BlockImages.addTimedSprite(115,
                    screenX, screenY - 5 + Game.coinOffset, 0, Game.coinVelocity, sheet, 0, Game.coinFrame,
                    3, -1, new Rect(0, screenY - 5, Game.stage.width, screenY + 5),
                    Game.coinFrameTime, column, row);
      } else if (type == 606) {
         // Type 606 comes from tile code 23 and is the only coin-style object that drawTiles
         // spawns. Its first frame is the apple image, shown for 1200 ms.
         SpriteSheet sheet = new SpriteSheet(2);
         sheet.addFrame(BlockImages.appleFrames, 1200);
         sheet.addFrame(BlockImages.animG2Frames, 800);

         BlockImages.addTimedSprite(115,
                    screenX, screenY - 5 + Game.coinOffset, 0,
                    Game.coinVelocity, sheet, 0, Game.coinFrame,
                    3, -1, new Rect(0, screenY - 5, Game.stage.width, screenY + 5),
                    Game.coinFrameTime, column, row
                  );
      } 

   } /* spawnObject() */

   //
   // Stop the player's movement and allow the next action.
   //
   public static boolean landPlayer() {

      // Returns true, while every other handler in this class returns false.
      SpriteActor player = Game.player;

      // States 4 and 5 become 0 and 1, and any other state is left as it is. onLandingContact,
      // onMovingPlatformContact and onGroundContact repeat the same mapping, so a change to the
      // player's state numbers must be made in all four.
      switch (player.getState()) {

         case 4:
            player.setState(0, false, -1);
            break;

         case 5:
            player.setState(1, false, -1);
            break;

      }

      // Set after the state change, whatever the starting state was, so the player can act again
      // even if no case matched.
      Game.canAct = true;
      return true;

   } 

   //
   // Bounce the player upwards while health remains.
   //
   public static boolean onHazardContact(SpriteActor hazard) {
      // Bounces the player only while health is above zero; -18 is an upward velocity. It returns
      // false whatever happens.
      if (Game.health > 0) {
         Game.player.setVelocity(0, -18);
         if (!Game.invulnerable) {
            // The upward bounce applies even while invulnerable; only the damage is skipped.
            SpriteSheet.hurtPlayer(hazard);
         }
      }
      return false;

   }

   /**
    * The picked-up sprite is removed. The same holds for onAmmoCollected and onLifeCollected.
    */
   public static boolean onHealthCollected(SpriteActor pickup) {
      // Adds 20 with no upper limit checked here, then removes the pickup so it cannot be counted
      // twice.
      Game.health += 20;
      Game.stage.removeSprite(pickup);
      return false;
   } 

   public static boolean onAmmoCollected(SpriteActor pickup) {
      // Adds one shot per pickup; the pickup is removed at once, so it counts only once.
      Game.ammo++;
      Game.stage.removeSprite(pickup);
      return false;
   } // onAmmoCollected

   //
   // Every 50 coins add one life.
   //
   public static boolean onCoinCollected(SpriteActor coin) {
      // State 1 marks a coin that has already been counted. The setState below puts it there and
      // does not remove the coin, so later contacts with it do nothing. Example: the 50th coin
      // raises coins from 49 to 50, which resets coins to 0 and adds one life.
      if (coin.state != 1) {
         Game.coins++;
         if (Game.coins >= 50) {
            Game.coins    = 0;
            Game.lives++;
         }
         coin.setState(1, false, 1);
      }
      return false;
   }

   public static boolean onLifeCollected(SpriteActor pickup) {
      // Adds one life per pickup and removes the pickup sprite from the stage.
      Game.lives++;
      Game.stage.removeSprite(pickup);
      return false;
   } 

   //
   // Play the level-end sequence, then either finish the game
   // or save progress and load the next map.
   //
   public static boolean onLevelEnd(SpriteActor post) {
      // lastIndex 65 marks a post whose sequence has already run. It is set only at the end, after
      // the whole blocking sequence, including any exception path. Until then this method keeps
      // control of the thread and draws the frames itself.
      if (post.lastIndex != 65) {
         Game g                = GameScreen.game;
         long            loopCounter        = 0;
         // Held-key flags are cleared so that no movement input carries into the walk-off or the
         // next level.
         Game.crouchHeld = false;
         Game.rightHeld = false;
         Game.leftHeld = false;
         try {
               // Player 306 is paused and released, and 309 is started for the walk-off. 309 is
               // released after the walk-off, and 306 is started again once the next map has
               // loaded. busy stays true until then.
               Game.canvas.pausePlayer(306);
               Game.canvas.releasePlayer(306);
               Game.canvas.busy = true;
               Game.canvas.playSound(309);
               Game.canvas.startPlayer(309);
               // State 3 is held during the walk-off. After it, the player is set to state 1 and
               // the held flags are cleared again.
               Game.player.setState(3, false, -1);
               // maxFallSpeed and, below, walkSpeed serve here as the player's vertical and
               // horizontal step sizes during the walk-off.
               Game.player.setVelocity(0, Game.maxFallSpeed);

               // Walks the player right by walkSpeed each frame until its left edge is more than
               // 100 pixels past the stage width, or until the counter below stops the loop.
               while (Game.player.bounds.left - 100 < Game.stage.width)  {
                  long startTime = System.currentTimeMillis();
                  // Draw order matters: background, pending sprites, tiles, then sprites and the
                  // player on top. drawTiles can still spawn sprites from cells entering view
                  // during the walk-off.
                  g.drawBackground();
                  Game.stage.drawPendingSprites(g.graphics);
                  Game.tileMap.drawTiles(Game.stage.width, Game.stage.height);
                  Game.stage.drawSprites(g.graphics);
                  SpriteLayer.drawPlayer(g.graphics);
                  // Position is moved by hand each frame, and step() runs after it, so the
                  // player's own velocity also applies.
                  Game.player.setPosition(
                     Game.player.getBounds().left + Game.walkSpeed,
                     Game.player.getBounds().top);
                  Game.player.step();
                  Game.canvas.refresh();

                  // Aims for 33 ms per frame. Example: a frame whose drawing took 12 ms sleeps 21
                  // ms, while one that took 40 ms gives -7, which is replaced by a 5 ms sleep.
                  long deltaTime = (33L
                     - (System.currentTimeMillis() - startTime));
                  if (deltaTime <= 0) {
                     deltaTime = 5;
                  }

                  try {
                     Thread.sleep(deltaTime);
                  } catch (Exception ex) {
                  }
                  // Caps the walk-off at 201 frames, about 6.6 seconds at 33 ms each, even if the
                  // player never leaves the stage.
                  if ( ++loopCounter > 200 ) {
                     break ;
                  }
               }

               if (Game.canvas.clearPlayer != null) {
                  // This waits in one-second steps until that player has stopped.
                  while(Game.canvas.clearPlayer.getState() == Player.STARTED) {
                     try {
                        Thread.sleep(1000);
                     } catch (Exception ex) {
                     }
                  }
               }

               // Runs after the wait on clearPlayer, so player 309 is released only once that
               // player has stopped.
               Game.canvas.pausePlayer(309);
               Game.canvas.releasePlayer(309);
               Game.player.setState(1, false, -1);
               Game.rightHeld = false;
               Game.leftHeld = false;

               // Reaching the level equal to mapCount ends the game. It releases images, plays
               // the closing story and leaves the game canvas, going to the main canvas or to an
               // AdCanvas depending on adLink.
               if (Game.levelNumber == Game.mapCount) {
                  Game.canvas.busy     = true;
                  Game.releaseImages();
                  Game.canvas.playStory2();
                  Game.canvas.busy     = false;
                  Game.canvas.running  = false;
                  Game.canvas.busy     = true;
                  if (GameMIDlet.adLink.equals("noAd")) {
                     GameScreen.mainMidlet.setMain_canvas();
                  } else {
                     GameScreen.mainMidlet.adCanvas = new AdCanvas(GameScreen.midlet, Game.canvas,GameScreen.game);
                     GameScreen.mainMidlet.display.setCurrent(GameScreen.mainMidlet.adCanvas);
                  }
               } else {
                  // musicPosition is reset for the next map, and the player is parked at 0, 0
                  // until the new map starts.
                  Game.canvas.musicPosition = 0;
                  Game.player.setPosition(0, 0);

                  // Shows lives + 1 and the next level number for 2000 ms. The sleep below holds
                  // the screen for the same time.
                  Game.canvas.showLevelComplete(Game.lives + 1, Game.levelNumber + 1, 2000);
                  // Progress is saved only when the next level exceeds the highest level stored so
                  // far. Example: finishing level 3 with highestMap 2 stores the text "4" and sets
                  // highestMap to 4.
                  if (GameMIDlet.highestMap < Game.levelNumber + 1 ) {
                     try {
                        // The next level number is stored as its decimal text in record 2 of the
                        // "AOT2" record store, which is created if it does not exist. setRecord
                        // can only overwrite an existing record.
                        String ls_level    = new Integer(Game.levelNumber + 1).toString();
                        byte ra_num[]      = ls_level.getBytes() ;
                        RecordStore rarec  = RecordStore.openRecordStore("AOT2", true);
                        rarec.setRecord( 2, ra_num, 0, ra_num.length);
                        rarec.closeRecordStore();
                     } catch (Exception p){
                        System.out.println("rmsExcep:" + p);
                     }
                     // Updated after the try block, so the in-memory highest level moves forward
                     // even if the record store write threw.
                     GameMIDlet.highestMap = Game.levelNumber + 1;
                  }
                  try {
                     Thread.sleep(2000);
                  } catch (Exception ex) {
                  }

                  // Every sprite except the player is removed, and scroll and map size are zeroed
                  // before the next map loads. loadMap sets them again on success.
                  Game.stage.removeOtherSprites(Game.player);
                  Game.tileMap.scrollX    = 0;
                  Game.tileMap.scrollY    = 0;
                  Game.tileMap.mapWidthPx = 0;
                  Game.tileMap.mapHeightPx= 0;

                  // Wraps to level 1 when levelNumber is at or above mapCount; otherwise it moves
                  // to the next map file, for example map3.dat after level 2.
                  if (Game.levelNumber >= Game.mapCount) {
                     Game.levelNumber = 1;
                  } else {
                     Game.levelNumber++;
                  }

                  // On failure a message is shown and the sequence carries on. Scroll and map size
                  // stay at the zeros set above, and any cells parsed before the error keep their
                  // new values.
                  if (!Game.tileMap.loadMap("map" + Game.levelNumber + ".dat")) {
                     Game.stage.showMessage("can not read mapX.dat");
                  }
                  // Weapon level follows the level number but wraps above 8; for example level 9
                  // gives weapon level 1.
                  Game.weaponLevel  = Game.levelNumber;
                  if (Game.weaponLevel > 8) {
                     Game.weaponLevel = 1;
                  }
                  // The old image reference is dropped before the new background loads.
                  Game.backgroundImage=null;
                  Game.backgroundImage = Game.loadBackground(Game.levelNumber);
                  Game.canvas.playSound(306);
                  Game.canvas.startPlayer(306);
                  Game.canvas.busy = false;
               }

         } catch (Exception ex) {
           System.out.println("Error:320d98" + ex);
         }
         // Reached after either the normal path or the catch, so the post never runs the sequence
         // a second time.
         post.lastIndex = 65;

      }
      return false;
  } /* onLevelEnd() */

  /**
   * Rising and sinking blocks use the same landing test as onLandingContact. onFallingBlockContact
   * first sets the block falling at 2 per step.
   */
  public static boolean onRisingBlockContact(SpriteActor player, SpriteActor sprite) {
     return onLandingContact(player, sprite);
  }

  public static boolean onSinkingBlockContact(SpriteActor player, SpriteActor block) {
       return onLandingContact(player, block);
  }

  public static boolean onFallingBlockContact(SpriteActor player, SpriteActor block) {
     block.setVelocity(0, 2);
     return onLandingContact(player, block);
  }

  /**
   * Horizontal test without using the sprite's right edge: contact counts when player.left lies
   * from sprite.left - 15 to sprite.left + 40. Example: sprite.left 100 accepts player.left 85 to
   * 140. A landing happens only when the player's top is more than 20 pixels above the sprite's
   * top; otherwise nothing changes.
   */
  public static boolean onLandingContact(SpriteActor player, SpriteActor sprite) {

        if (player.bounds.left + 15 < sprite.bounds.left) {
           return false;
        } else if (player.bounds.left + 10 > sprite.bounds.left + 50) {
           return false;
        } else if (player.bounds.top + 20 < sprite.bounds.top) {

           // Snaps the player so its image bottom rests on the sprite's top. Example: sprite top
           // 200 and image height 40 put the player's top at 160.
           player.setPosition(player.bounds.left,
                              sprite.bounds.top - player.image.getHeight());
           // The player takes the sprite's horizontal velocity so it rides along, and keeps its
           // own vertical velocity.
           player.setVelocity(sprite.velocity.x, player.velocity.y);

           switch (player.getState()) {

             case 4:
                player.setState(0, false, -1);
                break;

             case 5:
                player.setState(1, false, -1);
                break;

           }

           Game.canAct           = true;
           // Frame 1 and lastIndex 99 record that the player has landed on this sprite.
           sprite.setFrame(1);
           sprite.lastIndex = 99;
        }
        return false;
  } 

  /**
   * Same landing rule as onLandingContact, but the horizontal test uses the block's real right
   * edge: contact needs player.left from block.left - 15 up to block.right - 10.
   */
  public static boolean onMovingPlatformContact(SpriteActor player, SpriteActor block) {

        if (player.bounds.left + 15 < block.bounds.left) {
           return false;
        } else if (player.bounds.left + 10 > block.bounds.right) {
           return false;
        } else if (player.bounds.top + 20 < block.bounds.top) {

           player.setPosition(player.bounds.left,
                              block.bounds.top - player.image.getHeight());
           player.setVelocity(block.velocity.x, player.velocity.y);

           switch (player.getState()) {

              case 4:
                 player.setState(0, false, -1);
                 break;

              case 5:
                 player.setState(1, false, -1);
                 break;

           }

           Game.canAct = true;
           block.setFrame(1);
           block.lastIndex = 99;
        }
        return false;

  }

  /**
   * A player whose top is above or within 10 pixels below the block's top is handled as standing
   * on it. A player moving down from below is ignored. Otherwise the block breaks: it is removed
   * and the player is pushed 10 pixels down with a downward speed of 10.
   */
  public static boolean onBlockHit(SpriteActor player, SpriteActor block) {
        if (player.bounds.top < (block.bounds.top + 10)) {
           return onGroundContact(player, block);
        }

        if(player.velocity.y > 0) {
           return false;
        }

        Game.stage.removeSprite(block);
        player.setPosition(player.bounds.left,
                           player.bounds.top + 10);
        // Set directly, replacing any upward speed, so the jump ends at the block.
        player.velocity.y = 10;
        // Break the block into four flying pieces
        if (block.lastIndex == 12) {
           // Every piece gets type 469 and falls at 10. Two pieces start 20 pixels above the
           // block's top at x -10 and +10, moving -4 and +4 across; two start 40 pixels above at x
           // -5 and +5, moving -2 and +2. The other block numbers repeat this layout with their
           // own images.
           SpriteActor b12b1 = new SpriteActor(BlockImages.b12bBlocks[0], Game.playArea, 3, 469);
           b12b1.setPosition(block.bounds.left - 10, block.bounds.top - 20);
           b12b1.setVelocity(-4, 10);
           Game.stage.addSprite(b12b1);
           SpriteActor b12b2 = new SpriteActor(BlockImages.b12bBlocks[1], Game.playArea, 3, 469);
           b12b2.setPosition(block.bounds.left + 10, block.bounds.top - 20);
           b12b2.setVelocity(4, 10);
           Game.stage.addSprite(b12b2);

           SpriteActor b12b3 = new SpriteActor(BlockImages.b12bBlocks[0], Game.playArea, 3, 469);
           b12b3.setPosition(block.bounds.left - 5, block.bounds.top - 40);
           b12b3.setVelocity(-2, 10);
           Game.stage.addSprite(b12b3);
           SpriteActor b12b4 = new SpriteActor(BlockImages.b12bBlocks[1], Game.playArea, 3, 469);
           b12b4.setPosition(block.bounds.left + 5, block.bounds.top - 40);
           b12b4.setVelocity(2, 10);
           Game.stage.addSprite(b12b4);
        } else if (block.lastIndex == 13) {
           SpriteActor b13b1 = new SpriteActor(BlockImages.b13bBlocks[0], Game.playArea, 3, 469);
           b13b1.setPosition(block.bounds.left - 10, block.bounds.top - 20);
           b13b1.setVelocity(-4, 10);
           Game.stage.addSprite(b13b1);
           SpriteActor b13b2 = new SpriteActor(BlockImages.b13bBlocks[1], Game.playArea, 3, 469);
           b13b2.setPosition(block.bounds.left + 10, block.bounds.top - 20);
           b13b2.setVelocity(4, 10);
           Game.stage.addSprite(b13b2);

           SpriteActor b13b3 = new SpriteActor(BlockImages.b13bBlocks[0], Game.playArea, 3, 469);
           b13b3.setPosition(block.bounds.left - 5, block.bounds.top - 40);
           b13b3.setVelocity(-2, 10);
           Game.stage.addSprite(b13b3);
           SpriteActor b13b4 = new SpriteActor(BlockImages.b13bBlocks[1], Game.playArea, 3, 469);
           b13b4.setPosition(block.bounds.left + 5, block.bounds.top - 40);
           b13b4.setVelocity(2, 10);
           Game.stage.addSprite(b13b4);
        } else if (block.lastIndex == 14) {
           SpriteActor b14b1 = new SpriteActor(BlockImages.b14bBlocks[0], Game.playArea, 3, 469);
           b14b1.setPosition(block.bounds.left - 10, block.bounds.top - 20);
           b14b1.setVelocity(-4, 10);
           Game.stage.addSprite(b14b1);
           SpriteActor b14b2 = new SpriteActor(BlockImages.b14bBlocks[1], Game.playArea, 3, 469);
           b14b2.setPosition(block.bounds.left + 10, block.bounds.top - 20);
           b14b2.setVelocity(4, 10);
           Game.stage.addSprite(b14b2);

           SpriteActor b14b3 = new SpriteActor(BlockImages.b14bBlocks[0], Game.playArea, 3, 469);
           b14b3.setPosition(block.bounds.left - 5, block.bounds.top - 40);
           b14b3.setVelocity(-2, 10);
           Game.stage.addSprite(b14b3);
           SpriteActor b14b4 = new SpriteActor(BlockImages.b14bBlocks[1], Game.playArea, 3, 469);
           b14b4.setPosition(block.bounds.left + 5, block.bounds.top - 40);
           b14b4.setVelocity(2, 10);
           Game.stage.addSprite(b14b4);
        } else if (block.lastIndex == 15) {
           SpriteActor b15b1 = new SpriteActor(BlockImages.b15bBlocks[0], Game.playArea, 3, 469);
           b15b1.setPosition(block.bounds.left - 10, block.bounds.top - 20);
           b15b1.setVelocity(-4, 10);
           Game.stage.addSprite(b15b1);
           SpriteActor b15b2 = new SpriteActor(BlockImages.b15bBlocks[1], Game.playArea, 3, 469);
           b15b2.setPosition(block.bounds.left + 10, block.bounds.top - 20);
           b15b2.setVelocity(4, 10);
           Game.stage.addSprite(b15b2);

           SpriteActor b15b3 = new SpriteActor(BlockImages.b15bBlocks[0], Game.playArea, 3, 469);
           b15b3.setPosition(block.bounds.left - 5, block.bounds.top - 40);
           b15b3.setVelocity(-2, 10);
           Game.stage.addSprite(b15b3);
           SpriteActor b15b4 = new SpriteActor(BlockImages.b15bBlocks[1], Game.playArea, 3, 469);
           b15b4.setPosition(block.bounds.left + 5, block.bounds.top - 40);
           b15b4.setVelocity(2, 10);
           Game.stage.addSprite(b15b4);
        } else if (block.lastIndex == 16) {
           SpriteActor b16b1 = new SpriteActor(BlockImages.b16bBlocks[0], Game.playArea, 3, 469);
           b16b1.setPosition(block.bounds.left - 10, block.bounds.top - 20);
           b16b1.setVelocity(-4, 10);
           Game.stage.addSprite(b16b1);
           SpriteActor b16b2 = new SpriteActor(BlockImages.b16bBlocks[1], Game.playArea, 3, 469);
           b16b2.setPosition(block.bounds.left + 10, block.bounds.top - 20);
           b16b2.setVelocity(4, 10);
           Game.stage.addSprite(b16b2);

           SpriteActor b16b3 = new SpriteActor(BlockImages.b16bBlocks[0], Game.playArea, 3, 469);
           b16b3.setPosition(block.bounds.left - 5, block.bounds.top - 40);
           b16b3.setVelocity(-2, 10);
           Game.stage.addSprite(b16b3);
           SpriteActor b16b4 = new SpriteActor(BlockImages.b16bBlocks[1], Game.playArea, 3, 469);
           b16b4.setPosition(block.bounds.left + 5, block.bounds.top - 40);
           b16b4.setVelocity(2, 10);
           Game.stage.addSprite(b16b4);
        }

        return false;
   }

   /**
    * Same landing rule as onMovingPlatformContact, including the state mapping and canAct, but the
    * sprite's frame and lastIndex are left unchanged.
    */
   public static boolean onGroundContact(SpriteActor player, SpriteActor sprite) {

         if (player.bounds.left + 15 < sprite.bounds.left) {
            return false;
         } else if (player.bounds.left + 10 > sprite.bounds.right) {
            return false;
         } else if (player.bounds.top + 20 < sprite.bounds.top) {

            player.setPosition(player.bounds.left,
                               sprite.bounds.top - player.image.getHeight());
            player.setVelocity(sprite.velocity.x, player.velocity.y);

            switch (player.getState()) {

               case 4:
                  player.setState(0, false, -1);
                  break;

               case 5:
                  player.setState(1, false, -1);
                  break;

            }

            Game.canAct           = true;
         }
         return false;

   }

   /**
    * Like onBlockHit for the standing and falling cases, but a hit from below only sets a downward
    * speed of 7. The platform stays, and the player is not moved.
    */
   public static boolean onPlatformHit(SpriteActor player, SpriteActor platform) {
         if (player.bounds.top < (platform.bounds.top + 10)) {
            return onGroundContact(player, platform);
         }

         if (player.velocity.y > 0) {
            return false;
         }
         player.velocity.y = 7;
         return false;
   }

   /**
    * A shot in state 1 has already hit, since it is set to state 1 below. Each hit takes 30 off the
    * enemy's strength. Example: strength 100 needs four hits to reach 0 or less.
    */
   public static boolean onShotHitsEnemy(SpriteActor shot, SpriteActor other) {

      if (shot.state != 1) {

         SpriteSheet sheet = null;
         // Strength drops before the type check, so 410 and 411 lose 30 too, even though they are
         // removed below.
         other.strength -= 30;
         shot.setState(1, false, 1);
         shot.setVelocity(0, 0);

         // Enemies 410 and 411 are replaced by a walking actor 5 pixels lower on the first hit,
         // whatever their strength.
         if (other.type == 410 || other.type == 411) {
            sheet = new SpriteSheet(2);
            sheet.addFrame(ActorHelper.e4Frames, 800);
            sheet.addFrame(ActorHelper.e4RightFrames, 800);
            // The walker is placed at the old enemy's top-left, 5 pixels lower, with strength 20,
            // so one more hit finishes it. It gets spawn option 163 and no map cell.
            ActorHelper.spawnActor(400, other.bounds.left, other.bounds.top + 5,
                       true, 20, -2, 0, 3, sheet, 163, -1, -1);
            Game.stage.removeSprite(other);
         } else {
            // A defeated enemy is not removed here; it is flagged and set sinking at 4 pixels per
            // step.
            if (other.strength <= 0) {
               other.defeated = true;
               other.setVelocity(0, 4);
            }
         }
       }
       return false;
    } /* onShotHitsEnemy() */

    /**
     * Runs once while the shot's state is not 1. It stops the shot and retypes it to 707, so this
     * handler does not match it again.
     */
    public static boolean onShotHitsPlayer(SpriteActor shot) {

       if (shot.state != 1) {
          shot.setState(1, false, 1);
          shot.setVelocity(0, 0);
          shot.type = 707;
          if (!Game.invulnerable) {
             SpriteSheet.hurtPlayer(shot);
          }
       }
       return false;
    }

    boolean loadMap(String fileName) {
        String stringReturn = "";
        InputStream stream = null;
        try {

           // The leading slash makes the name absolute within the application's resources. A
           // missing file returns a null stream, and the reader construction then throws, which
           // the catch below turns into a false result.
           stream = this.getClass().getResourceAsStream("/" + fileName);
           InputStreamReader reader = new InputStreamReader(stream);
           // Comma separated tile values, 12 rows of 500 columns
           for (int i = 0; i < 12; ++i) {
                for (int j = 0; j < 500; ++j) {
                    char c;
                    // Collects characters up to the next comma. Whitespace or line breaks inside a
                    // value would make parseShort throw, and a file that ends early throws here.
                    for (
                       c = (char) reader.read(); 
                       c != ','; 
                       c = (char) reader.read()
                    ) {
                       // read() returns -1 at end of stream, which the cast turns into the same
                       // char as (char) -1. Every one of the 6000 values, including the last, must
                       // be followed by a comma.
                       if (c == (char) -1) throw new java.io.EOFException(fileName);
                       stringReturn = stringReturn + c;
                    }
                    // Example: the characters 1, 3, 7 and a comma give "137", which drawTiles
                    // spawns as enemy 401. Text outside the short range also makes parseShort
                    // throw.
                    tiles[i][j] = Short.parseShort(stringReturn);
                    // Clearing the spawn mark lets every spawn cell produce its sprite again after
                    // a reload.
                    visited[i][j] = false;
                    stringReturn = "";
                }

          }
          // Scroll and map size are set only after all 12 rows are parsed; a failed load leaves
          // them as they were.
          scrollY = 0;
          scrollX = 0;
          mapWidthPx = 13000;
          mapHeightPx = 312;
          reader.close();
          return true;
        } catch (Exception doh) {
            // stringReturn shows the partial value being read when the error happened, which helps
            // locate a bad entry in the file.
            System.out.println(
                 "Exception caught in loadMap():" 
                 + stringReturn + ":" + doh
            );
            // stream is null when the resource was missing; the inner catch absorbs the resulting
            // exception.
            try { stream.close(); } catch (Exception e) { }
        }
        return false;
    } /* loadMap() */

    /**
     * Moves the view by scroll pixels: 1 left, 2 right, 3 up, 4 down. It clamps at the map edges.
     * Sprites shift only for horizontal moves. When a move clamps, sprites shift only by the part
     * of the move that happened.
     */
    void scrollBy(int direction, int scroll, int width, int height) {

       // Example, moving left: scrollX 10 and scroll 26 give -16, so sprites shift by -(26 - 16) =
       // -10, only the 10 pixels the view really moved, and scrollX becomes 0.
       if (direction == 1) {  // left
          scrollX -= scroll;
          if (scrollX < 0) {
             layer.shiftSprites(-(scroll + scrollX));
             scrollX = 0;
             return;
          }   
          layer.shiftSprites(-scroll);
       } else if (direction == 2) { // right
          // Example, moving right: mapWidthPx 13000, width 240, scrollX 12750 and scroll 26 give
          // 12776, and 12776 + 240 = 13016. Sprites then shift by 26 - 16 = 10, and scrollX
          // becomes 12760. Reaching the edge exactly also takes this branch, with the full shift.
          scrollX += scroll;
          if (scrollX + width >= mapWidthPx) {
             layer.shiftSprites(scroll - (scrollX + width - mapWidthPx));
             scrollX = mapWidthPx - width;
             return;
          }    
          layer.shiftSprites(scroll);
       }   
       // Vertical moves change only scrollY. Example: scrollY 5 moved up by 26 gives -21, which
       // clamps to 0.
       if (direction == 3) {
          scrollY += -scroll;
          if (scrollY < 0) {
             scrollY = 0;
             return;
          }    

       } else if (direction == 4) { 
          // Example: mapHeightPx 312, height 260 and scrollY 40 plus 26 give 66, and 66 + 260 =
          // 326 reaches past 312, so scrollY becomes 52.
          scrollY += scroll;
          if (scrollY + height >= mapHeightPx) {
             scrollY = mapHeightPx - height;
             return;
          }    

       }   

    }  /* scrollBy() */

    //
    // Draw the visible tiles and spawn the objects that
    // have not been placed yet.  Tiles are 26 pixels square.
    //
    void drawTiles(int width, int height) {

        int destX       = 0;
        int destY       = 0;
        // Negative pixel offset of the first, partly hidden tile. Example: scrollX 60 gives 60 %
        // 26 = 8, so the first column is drawn at x = -8.
        int scrollOrigX = -(scrollX % 26);
        int scrollOrigY = -(scrollY % 26);
        // When the view starts mid-tile, one extra column is needed to fill the far edge. Example:
        // width 240 with offset -8 gives a limit of 258, so 11 columns are drawn from -8 to 252;
        // with offset 0 the limit is 240 and 10 columns are drawn.
        int scrollLimitX = 
           scrollOrigX + width + 
           (scrollOrigX == 0 ? 0 : 26);
        // First visible tile column and row. Example: scrollX 60 gives column 2, whose hidden 8
        // pixels are the offset above.
        int tileX       = scrollX/26;
        int tileY       = scrollY/26;
        int scrollLimitY = 
           scrollOrigY + height + 
           (scrollOrigY == 0 ? 0 : 26);

        for (destY = scrollOrigY; 
             destY < scrollLimitY; 
             destY += 26) {

             // Reset for every row because the inner loop advances tileX across the row.
             tileX = scrollX/26;

             for (destX = scrollOrigX;
                  destX < scrollLimitX;
                  destX += 26 ) {

                // Fixed codes are drawn every frame. Spawn codes draw nothing: they spawn once,
                // mark the cell, and leave the new sprite to show the object. Code 0, visited
                // spawn cells and any code without a branch draw nothing.
                if (tiles[tileY][tileX] == 1) {
                   drawImageAt(BlockImages.blockTiles[0], destX, destY);
                } else if (tiles[tileY][tileX] == 2) {
                   drawImageAt(BlockImages.blockTiles[1], destX, destY);
                } else if (tiles[tileY][tileX] == 3) {
                   drawImageAt(BlockImages.blockTiles[2], destX, destY);
                } else if (tiles[tileY][tileX] == 4) {
                   drawImageAt(BlockImages.blockTiles[3], destX, destY);
                } else if (tiles[tileY][tileX] == 5) {
                   drawImageAt(BlockImages.blockTiles[4], destX, destY);
                } else if (tiles[tileY][tileX] == 6) {
                   drawImageAt(BlockImages.blockTiles[5], destX, destY);
                } else if ((tiles[tileY][tileX] == 7) && 
                           (!visited[tileY][tileX])) { 
                   // The mark is the only thing that stops the next frame from spawning again, and
                   // only loadMap clears it. The sprite receives screen coordinates and the cell's
                   // column and row.
                   visited[tileY][tileX] = true ;
                   spawnSprite(BlockImages.blockTiles[6], 118, destX, destY, 0, tileX, tileY);
                } else if ((tiles[tileY][tileX] == 8) && 
                           (!visited[tileY][tileX])) { 
                   visited[tileY][tileX] = true ;
                   spawnSprite(BlockImages.blockTiles[7], 119, destX, destY, 0, tileX, tileY);
                } else if ((tiles[tileY][tileX] == 9) && 
                           (!visited[tileY][tileX])) {
                   visited[tileY][tileX] = true ;
                   spawnSprite(BlockImages.blockTiles[8], 120, destX, destY, 0, tileX, tileY);
                } else if ((tiles[tileY][tileX] == 10) && 
                           (!visited[tileY][tileX])) {
                   visited[tileY][tileX] = true ;
                   spawnSprite(BlockImages.blockTiles[9], 112, destX, destY, 0, tileX, tileY);
                } else if ((tiles[tileY][tileX] == 11) && 
                           (!visited[tileY][tileX])) {
                   visited[tileY][tileX] = true ;
                   spawnSprite(BlockImages.blockTiles[10], 112, destX, destY, 0, tileX, tileY);
                } else if ((tiles[tileY][tileX] == 12) &&
                           (!visited[tileY][tileX])) {
                   visited[tileY][tileX] = true ;
                   spawnSprite(BlockImages.blockTiles[11], 112, destX, destY, 0, tileX, tileY);
                } else if ((tiles[tileY][tileX] == 13)) {
                   drawImageAt(BlockImages.blockTiles[12], destX, destY);
                } else if ((tiles[tileY][tileX] == 14)) {
                   drawImageAt(BlockImages.blockTiles[13], destX, destY);
                } else if (tiles[tileY][tileX] == 15) {
                   drawImageAt(BlockImages.blockTiles[14], destX, destY);
                } else if (tiles[tileY][tileX] == 16) {
                   drawImageAt(BlockImages.blockTiles[15], destX, destY);
                } else if ((tiles[tileY][tileX] == 17) &&
                           (!visited[tileY][tileX])) {
                   visited[tileY][tileX] = true ;
                   spawnSprite(BlockImages.blockTiles[16], 116, destX, destY, 0, tileX, tileY);
                } else if ((tiles[tileY][tileX] == 23) &&
                           (!visited[tileY][tileX])) {
                   visited[tileY][tileX] = true ;
                   spawnObject(606, destX, destY, tileX, tileY);
                } else if ((tiles[tileY][tileX] == 24) &&
                           (!visited[tileY][tileX])) {
                   visited[tileY][tileX] = true ;
                   spawnObject(501, destX, destY, tileX, tileY);
                } else if ((tiles[tileY][tileX] == 26) &&
                           (!visited[tileY][tileX])) {
                   visited[tileY][tileX] = true ;
                   // Codes 26 and 196 both make type 117 sprites placed 94 pixels above their
                   // cell, with different images.
                   spawnSprite(BlockImages.b2Block[0], 117, destX, destY - 94, 0, tileX, tileY);
                } else if ((tiles[tileY][tileX] == 27) &&
                           (!visited[tileY][tileX])) {
                   visited[tileY][tileX] = true ;
                   // Code 27 goes through spawnObject as 706, while codes 118 to 120 further down
                   // make type 706 sprites directly through spawnSprite.
                   spawnObject(706, destX, destY, tileX, tileY);
                } else if ((tiles[tileY][tileX] == 29)) {
                   drawImageAt(BlockImages.b5Blocks[0], destX, destY);
                } else if (tiles[tileY][tileX] == 30) {
                   drawImageAt(BlockImages.b5Blocks[1], destX, destY);
                } else if (tiles[tileY][tileX] == 31) {
                   drawImageAt(BlockImages.b5Blocks[2], destX, destY);
                } else if (tiles[tileY][tileX] == 32) {
                   drawImageAt(BlockImages.b5Blocks[3], destX, destY);
                } else if (tiles[tileY][tileX] == 33) {
                   drawImageAt(BlockImages.b5Blocks[4], destX, destY);
                } else if (tiles[tileY][tileX] == 34) {
                   drawImageAt(BlockImages.b5Blocks[5], destX, destY);
                } else if (tiles[tileY][tileX] == 35) {
                   drawImageAt(BlockImages.b5Blocks[6], destX, destY);
                } else if (tiles[tileY][tileX] == 36) {
                   drawImageAt(BlockImages.b5Blocks[7], destX, destY);
                } else if (tiles[tileY][tileX] == 37) {
                   drawImageAt(BlockImages.b5Blocks[8], destX, destY);
                } else if ((tiles[tileY][tileX] == 47) &&
                           (!visited[tileY][tileX])) {
                   visited[tileY][tileX] = true ;
                   spawnSprite(BlockImages.b7Block[0], 801, destX, destY, 0, tileX, tileY);
                } else if ((tiles[tileY][tileX] == 48) &&
                           (!visited[tileY][tileX])) {
                   visited[tileY][tileX] = true ;
                   spawnSprite(BlockImages.b8Block[0], 801, destX, destY, 0, tileX, tileY);
                } else if ((tiles[tileY][tileX] == 49) &&
                           (!visited[tileY][tileX])) {
                   visited[tileY][tileX] = true ;
                   spawnSprite(BlockImages.b9Block[0], 801, destX, destY, 0, tileX, tileY);
                } else if ((tiles[tileY][tileX] == 50) &&
                           (!visited[tileY][tileX])) {
                   visited[tileY][tileX] = true ;
                   spawnSprite(BlockImages.b10Block[0], 801, destX, destY, 0, tileX, tileY);
                } else if ((tiles[tileY][tileX] == 51) &&
                           (!visited[tileY][tileX])) {
                   visited[tileY][tileX] = true ;
                   // Code 51 makes the type 709 sprite, the one spawnSprite gives strength 20,
                   // placed 8 pixels lower.
                   spawnSprite(BlockImages.b11Block[0], 709, destX, destY + 8, 0, tileX, tileY);
                } else if ((tiles[tileY][tileX] == 52) &&
                           (!visited[tileY][tileX])) {
                   visited[tileY][tileX] = true ;
                   spawnObject(701, destX, destY, tileX, tileY);
                } else if ((tiles[tileY][tileX] == 53) &&
                           (!visited[tileY][tileX])) {
                   visited[tileY][tileX] = true ;
                   spawnObject(702, destX, destY, tileX, tileY);
                } else if ((tiles[tileY][tileX] == 54) &&
                           (!visited[tileY][tileX])) {
                   visited[tileY][tileX] = true ;
                   spawnObject(703, destX, destY, tileX, tileY);
                } else if ((tiles[tileY][tileX] == 55) &&
                           (!visited[tileY][tileX])) {
                   visited[tileY][tileX] = true ;
                   spawnObject(704, destX, destY, tileX, tileY);
                } else if ((tiles[tileY][tileX] == 56) &&
                           (!visited[tileY][tileX])) {
                   visited[tileY][tileX] = true ;
                   spawnObject(705, destX, destY, tileX, tileY);
                } else if ((tiles[tileY][tileX] == 84)) {
                   drawImageAt(BlockImages.b20Blocks[0], destX, destY);
                } else if (tiles[tileY][tileX] == 85) {
                   drawImageAt(BlockImages.b20Blocks[1], destX, destY);
                } else if (tiles[tileY][tileX] == 86) {
                   drawImageAt(BlockImages.b20Blocks[2], destX, destY);
                } else if (tiles[tileY][tileX] == 87) {
                   drawImageAt(BlockImages.b20Blocks[3], destX, destY);
                } else if (tiles[tileY][tileX] == 88) {
                   drawImageAt(BlockImages.b20Blocks[4], destX, destY);
                } else if (tiles[tileY][tileX] == 89) {
                   drawImageAt(BlockImages.b20Blocks[5], destX, destY);
                } else if (tiles[tileY][tileX] == 90) {
                   drawImageAt(BlockImages.b20Blocks[6], destX, destY);
                } else if (tiles[tileY][tileX] == 91) {
                   drawImageAt(BlockImages.b20Blocks[7], destX, destY);
                } else if (tiles[tileY][tileX] == 92) {
                   drawImageAt(BlockImages.b20Blocks[8], destX, destY);
                } else if ((tiles[tileY][tileX] == 93)) {
                   drawImageAt(BlockImages.b21Blocks[0], destX, destY);
                } else if (tiles[tileY][tileX] == 94) {
                   drawImageAt(BlockImages.b21Blocks[1], destX, destY);
                } else if (tiles[tileY][tileX] == 95) {
                   drawImageAt(BlockImages.b21Blocks[2], destX, destY);
                } else if (tiles[tileY][tileX] == 96) {
                   drawImageAt(BlockImages.b21Blocks[3], destX, destY);
                } else if (tiles[tileY][tileX] == 97) {
                   drawImageAt(BlockImages.b21Blocks[4], destX, destY);
                } else if (tiles[tileY][tileX] == 98) {
                   drawImageAt(BlockImages.b21Blocks[5], destX, destY);
                } else if (tiles[tileY][tileX] == 99) {
                   drawImageAt(BlockImages.b21Blocks[6], destX, destY);
                } else if (tiles[tileY][tileX] == 100) {
                   drawImageAt(BlockImages.b21Blocks[7], destX, destY);
                } else if (tiles[tileY][tileX] == 101) {
                   drawImageAt(BlockImages.b21Blocks[8], destX, destY);
                } else if ((tiles[tileY][tileX] == 111)) {
                   drawImageAt(BlockImages.b23Blocks[0], destX, destY);
                } else if (tiles[tileY][tileX] == 112) {
                   drawImageAt(BlockImages.b23Blocks[1], destX, destY);
                } else if (tiles[tileY][tileX] == 113) {
                   drawImageAt(BlockImages.b23Blocks[2], destX, destY);
                } else if ((tiles[tileY][tileX] == 114) &&
                           (!visited[tileY][tileX])) {
                   visited[tileY][tileX] = true;
                   spawnSprite(BlockImages.b24Block[0], 801, destX, destY, 0, tileX, tileY);
                } else if ((tiles[tileY][tileX] == 115) &&
                           (!visited[tileY][tileX])) {
                   visited[tileY][tileX] = true ;
                   spawnSprite(BlockImages.b25Block[0], 801, destX, destY, 0, tileX, tileY);
                } else if ((tiles[tileY][tileX] == 116) &&
                           (!visited[tileY][tileX])) {
                   visited[tileY][tileX] = true ;
                   spawnSprite(BlockImages.b26Block[0], 801, destX, destY, 0, tileX, tileY);
                } else if ((tiles[tileY][tileX] == 117) &&
                           (!visited[tileY][tileX])) {
                   visited[tileY][tileX] = true ;
                   spawnSprite(BlockImages.b27Block[0], 801, destX, destY, 0, tileX, tileY);
                } else if ((tiles[tileY][tileX] == 118) &&
                           (!visited[tileY][tileX])) {
                   visited[tileY][tileX] = true ;
                   spawnSprite(BlockImages.bn19Pieces[0], 706, destX, destY, 0, tileX, tileY);
                } else if ((tiles[tileY][tileX] == 119) &&
                           (!visited[tileY][tileX])) {
                   visited[tileY][tileX] = true ;
                   spawnSprite(BlockImages.bn19Pieces[1], 706, destX, destY, 0, tileX, tileY);
                } else if ((tiles[tileY][tileX] == 120) &&
                           (!visited[tileY][tileX])) {
                   visited[tileY][tileX] = true ;
                   spawnSprite(BlockImages.bn19Pieces[2], 706, destX, destY, 0, tileX, tileY);
                } else if ((tiles[tileY][tileX] == 137) &&
                           (!visited[tileY][tileX])) {
                   visited[tileY][tileX] = true ;
                   spawnEnemy(401, destX, destY, tileX, tileY);
                } else if ((tiles[tileY][tileX] == 138) &&
                           (!visited[tileY][tileX])) {
                   visited[tileY][tileX] = true ;
                   spawnEnemy(402, destX, destY, tileX, tileY);
                } else if ((tiles[tileY][tileX] == 155) &&
                           (!visited[tileY][tileX])) {
                   visited[tileY][tileX] = true ;
                   // Enemy codes pass small vertical offsets so each enemy sits correctly on its
                   // cell: 155 +7, 156 +6, 157 +5, 160 -21, 161 +1, 162 and 163 -7, and 262 -5.
                   spawnEnemy(403, destX, destY + 7, tileX, tileY);
                } else if ((tiles[tileY][tileX] == 156) &&
                           (!visited[tileY][tileX])) {
                   visited[tileY][tileX] = true ;
                   spawnEnemy(404, destX, destY + 6, tileX, tileY);
                } else if ((tiles[tileY][tileX] == 157) &&
                           (!visited[tileY][tileX])) {
                   visited[tileY][tileX] = true ;
                   spawnEnemy(405, destX, destY + 5, tileX, tileY);
                } else if ((tiles[tileY][tileX] == 158) &&
                           (!visited[tileY][tileX])) {
                   visited[tileY][tileX] = true ;
                   spawnEnemy(406, destX, destY, tileX, tileY);
                } else if ((tiles[tileY][tileX] == 159) &&
                           (!visited[tileY][tileX])) {
                   visited[tileY][tileX] = true ;
                   spawnEnemy(407, destX, destY, tileX, tileY);
                } else if ((tiles[tileY][tileX] == 160) &&
                           (!visited[tileY][tileX])) {
                   visited[tileY][tileX] = true ;
                   spawnEnemy(408, destX, destY - 21, tileX, tileY);
                } else if ((tiles[tileY][tileX] == 161) &&
                           (!visited[tileY][tileX])) {
                   visited[tileY][tileX] = true ;
                   spawnEnemy(409, destX, destY + 1, tileX, tileY);
                } else if ((tiles[tileY][tileX] == 162) &&
                           (!visited[tileY][tileX])) {
                   visited[tileY][tileX] = true ;
                   spawnEnemy(410, destX, destY - 7, tileX, tileY);
                } else if ((tiles[tileY][tileX] == 163) &&
                           (!visited[tileY][tileX])) {
                   visited[tileY][tileX] = true ;
                   spawnEnemy(411, destX, destY - 7, tileX, tileY);
                } else if ((tiles[tileY][tileX] == 164) &&
                           (!visited[tileY][tileX])) {
                   visited[tileY][tileX] = true ;
                   spawnEnemy(412, destX, destY, tileX, tileY);
                } else if ((tiles[tileY][tileX] == 165) &&
                           (!visited[tileY][tileX])) {
                   visited[tileY][tileX] = true ;
                   spawnEnemy(413, destX, destY, tileX, tileY);
                } else if ((tiles[tileY][tileX] == 166) &&
                           (!visited[tileY][tileX])) {
                   visited[tileY][tileX] = true ;
                   spawnObject(502, destX, destY, tileX, tileY);
                } else if ((tiles[tileY][tileX] == 167) &&
                           (!visited[tileY][tileX])) {
                   visited[tileY][tileX] = true ;
                   spawnObject(503, destX, destY, tileX, tileY);
                } else if ((tiles[tileY][tileX] == 169)) {
                   // Codes 169 and 170 use bn1Pieces entries 1 and 2; entry 0 belongs to code 266
                   // at the end of the chain.
                   drawImageAt(BlockImages.bn1Pieces[1], destX, destY);
                } else if (tiles[tileY][tileX] == 170) {
                   drawImageAt(BlockImages.bn1Pieces[2], destX, destY);
                } else if ((tiles[tileY][tileX] == 171)) {
                   drawImageAt(BlockImages.bn2Pieces[0], destX, destY);
                } else if (tiles[tileY][tileX] == 172) {
                   drawImageAt(BlockImages.bn2Pieces[1], destX, destY);
                } else if (tiles[tileY][tileX] == 173) {
                   drawImageAt(BlockImages.bn2Pieces[2], destX, destY);
                } else if ((tiles[tileY][tileX] == 174)) {
                   drawImageAt(BlockImages.bn3Pieces[0], destX, destY);
                } else if (tiles[tileY][tileX] == 175) {
                   drawImageAt(BlockImages.bn3Pieces[1], destX, destY);
                } else if (tiles[tileY][tileX] == 176) {
                   drawImageAt(BlockImages.bn3Pieces[2], destX, destY);
                } else if (tiles[tileY][tileX] == 177) {
                   drawImageAt(BlockImages.bn3Pieces[3], destX, destY);
                } else if (tiles[tileY][tileX] == 178) {
                   drawImageAt(BlockImages.bn3Pieces[4], destX, destY);
                } else if (tiles[tileY][tileX] == 179) {
                   drawImageAt(BlockImages.bn3Pieces[5], destX, destY);
                } else if ((tiles[tileY][tileX] == 180)) {
                   drawImageAt(BlockImages.bn4Pieces[0], destX, destY);
                } else if (tiles[tileY][tileX] == 181) {
                   drawImageAt(BlockImages.bn4Pieces[1], destX, destY);
                } else if (tiles[tileY][tileX] == 182) {
                   drawImageAt(BlockImages.bn4Pieces[2], destX, destY);
                } else if (tiles[tileY][tileX] == 183) {
                   drawImageAt(BlockImages.bn4Pieces[3], destX, destY);
                } else if ((tiles[tileY][tileX] == 185)) {
                   drawImageAt(BlockImages.bn6Pieces[0], destX, destY);
                } else if (tiles[tileY][tileX] == 186) {
                   drawImageAt(BlockImages.bn6Pieces[1], destX, destY);
                } else if (tiles[tileY][tileX] == 187) {
                   drawImageAt(BlockImages.bn6Pieces[2], destX, destY);
                } else if (tiles[tileY][tileX] == 188) {
                   drawImageAt(BlockImages.bn6Pieces[3], destX, destY);
                } else if (tiles[tileY][tileX] == 189) {
                   drawImageAt(BlockImages.bn6Pieces[4], destX, destY);
                } else if (tiles[tileY][tileX] == 190) {
                   drawImageAt(BlockImages.bn6Pieces[5], destX, destY);
                } else if (tiles[tileY][tileX] == 191) {
                   drawImageAt(BlockImages.bn6Pieces[6], destX, destY);
                } else if (tiles[tileY][tileX] == 192) {
                   drawImageAt(BlockImages.bn6Pieces[7], destX, destY);
                } else if (tiles[tileY][tileX] == 193) {
                   drawImageAt(BlockImages.bn6Pieces[8], destX, destY);
                } else if ((tiles[tileY][tileX] == 196) &&
                           (!visited[tileY][tileX])) {
                   visited[tileY][tileX] = true ;
                   spawnSprite(BlockImages.bn9Block[0], 117, destX, destY - 94, 0, tileX, tileY);
                } else if ((tiles[tileY][tileX] == 197)) {
                   drawImageAt(BlockImages.bn10Pieces[0], destX, destY);
                } else if (tiles[tileY][tileX] == 198) {
                   drawImageAt(BlockImages.bn10Pieces[1], destX, destY);
                } else if (tiles[tileY][tileX] == 199) {
                   drawImageAt(BlockImages.bn10Pieces[2], destX, destY);
                } else if (tiles[tileY][tileX] == 200) {
                   drawImageAt(BlockImages.bn10Pieces[3], destX, destY);
                } else if (tiles[tileY][tileX] == 201) {
                   drawImageAt(BlockImages.bn10Pieces[4], destX, destY);
                } else if (tiles[tileY][tileX] == 202) {
                   drawImageAt(BlockImages.bn10Pieces[5], destX, destY);
                } else if (tiles[tileY][tileX] == 203) {
                   drawImageAt(BlockImages.bn10Pieces[6], destX, destY);
                } else if (tiles[tileY][tileX] == 204) {
                   drawImageAt(BlockImages.bn10Pieces[7], destX, destY);
                } else if (tiles[tileY][tileX] == 205) {
                   drawImageAt(BlockImages.bn10Pieces[8], destX, destY);
                } else if ((tiles[tileY][tileX] == 206)) {
                   drawImageAt(BlockImages.bn11Pieces[0], destX, destY);
                } else if (tiles[tileY][tileX] == 207) {
                   drawImageAt(BlockImages.bn11Pieces[1], destX, destY);
                } else if (tiles[tileY][tileX] == 208) {
                   drawImageAt(BlockImages.bn11Pieces[2], destX, destY);
                } else if (tiles[tileY][tileX] == 209) {
                   drawImageAt(BlockImages.bn11Pieces[3], destX, destY);
                } else if (tiles[tileY][tileX] == 210) {
                   drawImageAt(BlockImages.bn11Pieces[4], destX, destY);
                } else if (tiles[tileY][tileX] == 211) {
                   drawImageAt(BlockImages.bn11Pieces[5], destX, destY);
                } else if (tiles[tileY][tileX] == 212) {
                   drawImageAt(BlockImages.bn11Pieces[6], destX, destY);
                } else if (tiles[tileY][tileX] == 213) {
                   drawImageAt(BlockImages.bn11Pieces[7], destX, destY);
                } else if (tiles[tileY][tileX] == 214) {
                   drawImageAt(BlockImages.bn11Pieces[8], destX, destY);
                } else if ((tiles[tileY][tileX] == 215)) {
                   drawImageAt(BlockImages.bn12Pieces[0], destX, destY);
                } else if (tiles[tileY][tileX] == 216) {
                   drawImageAt(BlockImages.bn12Pieces[1], destX, destY);
                } else if (tiles[tileY][tileX] == 217) {
                   drawImageAt(BlockImages.bn12Pieces[2], destX, destY);
                } else if (tiles[tileY][tileX] == 218) {
                   drawImageAt(BlockImages.bn12Pieces[3], destX, destY);
                } else if (tiles[tileY][tileX] == 219) {
                   drawImageAt(BlockImages.bn12Pieces[4], destX, destY);
                } else if (tiles[tileY][tileX] == 220) {
                   drawImageAt(BlockImages.bn12Pieces[5], destX, destY);
                } else if (tiles[tileY][tileX] == 221) {
                   drawImageAt(BlockImages.bn12Pieces[6], destX, destY);
                } else if (tiles[tileY][tileX] == 222) {
                   drawImageAt(BlockImages.bn12Pieces[7], destX, destY);
                } else if (tiles[tileY][tileX] == 223) {
                   drawImageAt(BlockImages.bn12Pieces[8], destX, destY);
                } else if ((tiles[tileY][tileX] == 224)) {
                   drawImageAt(BlockImages.bn13Pieces[0], destX, destY);
                } else if (tiles[tileY][tileX] == 225) {
                   drawImageAt(BlockImages.bn13Pieces[1], destX, destY);
                } else if (tiles[tileY][tileX] == 226) {
                   drawImageAt(BlockImages.bn13Pieces[2], destX, destY);
                } else if (tiles[tileY][tileX] == 227) {
                   drawImageAt(BlockImages.bn13Pieces[3], destX, destY);
                } else if (tiles[tileY][tileX] == 228) {
                   drawImageAt(BlockImages.bn13Pieces[4], destX, destY);
                } else if (tiles[tileY][tileX] == 229) {
                   drawImageAt(BlockImages.bn13Pieces[5], destX, destY);
                } else if ((tiles[tileY][tileX] == 230) &&
                           (!visited[tileY][tileX])) {
                   visited[tileY][tileX] = true ;
                   // Code 230 spawns a type 710 sprite even though it sits inside the run of bn13
                   // drawing codes; 231 to 233 continue with bn13Pieces entries 6 to 8.
                   spawnSprite(BlockImages.bn18Block[0], 710, destX, destY, 0, tileX, tileY);
                } else if (tiles[tileY][tileX] == 231) {
                   drawImageAt(BlockImages.bn13Pieces[6], destX, destY);
                } else if (tiles[tileY][tileX] == 232) {
                   drawImageAt(BlockImages.bn13Pieces[7], destX, destY);
                } else if (tiles[tileY][tileX] == 233) {
                   drawImageAt(BlockImages.bn13Pieces[8], destX, destY);
                } else if ((tiles[tileY][tileX] == 234)) {
                   drawImageAt(BlockImages.bn14Pieces[0], destX, destY);
                } else if (tiles[tileY][tileX] == 235) {
                   drawImageAt(BlockImages.bn14Pieces[1], destX, destY);
                } else if (tiles[tileY][tileX] == 236) {
                   drawImageAt(BlockImages.bn14Pieces[2], destX, destY);
                } else if (tiles[tileY][tileX] == 237) {
                   drawImageAt(BlockImages.bn14Pieces[3], destX, destY);
                } else if (tiles[tileY][tileX] == 238) {
                   drawImageAt(BlockImages.bn14Pieces[4], destX, destY);
                } else if (tiles[tileY][tileX] == 239) {
                   drawImageAt(BlockImages.bn14Pieces[5], destX, destY);
                } else if (tiles[tileY][tileX] == 240) {
                   drawImageAt(BlockImages.bn14Pieces[6], destX, destY);
                } else if (tiles[tileY][tileX] == 241) {
                   drawImageAt(BlockImages.bn14Pieces[7], destX, destY);
                } else if (tiles[tileY][tileX] == 242) {
                   drawImageAt(BlockImages.bn14Pieces[8], destX, destY);
                } else if ((tiles[tileY][tileX] == 243)) {
                   drawImageAt(BlockImages.bn15Pieces[0], destX, destY);
                } else if (tiles[tileY][tileX] == 244) {
                   drawImageAt(BlockImages.bn15Pieces[1], destX, destY);
                } else if (tiles[tileY][tileX] == 245) {
                   drawImageAt(BlockImages.bn15Pieces[2], destX, destY);
                } else if (tiles[tileY][tileX] == 246) {
                   drawImageAt(BlockImages.bn15Pieces[3], destX, destY);
                } else if (tiles[tileY][tileX] == 247) {
                   drawImageAt(BlockImages.bn15Pieces[4], destX, destY);
                } else if (tiles[tileY][tileX] == 248) {
                   drawImageAt(BlockImages.bn15Pieces[5], destX, destY);
                } else if (tiles[tileY][tileX] == 249) {
                   drawImageAt(BlockImages.bn15Pieces[6], destX, destY);
                } else if (tiles[tileY][tileX] == 250) {
                   drawImageAt(BlockImages.bn15Pieces[7], destX, destY);
                } else if (tiles[tileY][tileX] == 251) {
                   drawImageAt(BlockImages.bn15Pieces[8], destX, destY);
                } else if ((tiles[tileY][tileX] == 252)) {
                   drawImageAt(BlockImages.bn16Pieces[0], destX, destY);
                } else if (tiles[tileY][tileX] == 253) {
                   drawImageAt(BlockImages.bn16Pieces[1], destX, destY);
                } else if (tiles[tileY][tileX] == 254) {
                   drawImageAt(BlockImages.bn16Pieces[2], destX, destY);
                } else if (tiles[tileY][tileX] == 255) {
                   drawImageAt(BlockImages.bn16Pieces[3], destX, destY);
                } else if (tiles[tileY][tileX] == 256) {
                   drawImageAt(BlockImages.bn16Pieces[4], destX, destY);
                } else if (tiles[tileY][tileX] == 257) {
                   drawImageAt(BlockImages.bn16Pieces[5], destX, destY);
                } else if (tiles[tileY][tileX] == 258) {
                   drawImageAt(BlockImages.bn16Pieces[6], destX, destY);
                } else if (tiles[tileY][tileX] == 259) {
                   drawImageAt(BlockImages.bn16Pieces[7], destX, destY);
                } else if (tiles[tileY][tileX] == 260) {
                   drawImageAt(BlockImages.bn16Pieces[8], destX, destY);
                } else if ((tiles[tileY][tileX] == 261)) {
                   drawImageAt(BlockImages.bn17Block[0], destX, destY);
                } else if ((tiles[tileY][tileX] == 262) &&
                           (!visited[tileY][tileX])) {
                   visited[tileY][tileX] = true ;
                   // Codes 262 to 265 map to enemies 416, 417, 415 and 414 in that order, not in
                   // ascending option order.
                   spawnEnemy(416, destX, destY - 5, tileX, tileY);
                } else if ((tiles[tileY][tileX] == 263) &&
                           (!visited[tileY][tileX])) {
                   visited[tileY][tileX] = true ;
                   spawnEnemy(417, destX, destY, tileX, tileY);
                } else if ((tiles[tileY][tileX] == 264) &&
                           (!visited[tileY][tileX])) {
                   visited[tileY][tileX] = true ;
                   spawnEnemy(415, destX, destY, tileX, tileY);
                } else if ((tiles[tileY][tileX] == 265) &&
                           (!visited[tileY][tileX])) {
                   visited[tileY][tileX] = true ;
                   spawnEnemy(414, destX, destY, tileX, tileY);
                } else if ((tiles[tileY][tileX] == 266)) {
                   drawImageAt(BlockImages.bn1Pieces[0], destX, destY);
                }

                // Moves to the next map column as destX advances by one tile.
                tileX++;
             }
             // Moves to the next map row once a row of columns is drawn.
             tileY++;
         }
   } /* drawTiles() */

}
