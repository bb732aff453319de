/*
 * Holds the shared static state of a tile-based platformer and the code that sets it up, draws it
 * and reacts to input. initStage must run first, because it stores the Graphics and canvas and
 * creates the SpriteLayer that loadGame, the drawing methods and the tile tests all read. loadGame
 * then resets counters and loads the player, tile map, background and enemy frames into static
 * fields of this and other classes. During play, handleKey turns named key events into player
 * states, jumps and thrown shots, and updateSprite reacts to a sprite by its type. isOpen and
 * isOpenForEnemies test screen points against the tile map; releaseImages drops the loaded images.
 */
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * Nearly every field is static, so all Game instances share one game, defined by the most recent
 * initStage and loadGame calls.
 */
final class Game implements Runnable{
	
 /* Touch control images. */
 Image upImage;
 /**
  * These touch images stay null unless loadGame finds that the canvas reports pointer events.
  */
 Image leftImage;
 Image rightImage;
 Image upLeftImage;
 Image upRightImage;
 Image downImage;
 Image shootImage;
 Image noAmmoImage;

 /** The game canvas. */
 static GameScreen canvas;
 /** The sprite layer. */
 static SpriteLayer stage;
 private GameMIDlet midlet;
 /**
  * Set by initStage; drawBackground and drawHud draw only through this, so they need initStage to
  * have run first.
  */
 Graphics graphics;

 // The tile map.
 static TileMap tileMap;
 /**
  * Chosen by loadBackground(levelNumber) in loadGame and nulled by releaseImages; drawBackground
  * calls getWidth on it, so it must be loaded before drawing.
  */
 static Image backgroundImage;
 static Image markerImage;
 /** The player sprite. */
 static SpriteActor player;
 /** True if we are in the middle of the game. */
 static boolean inGame;
 static boolean gameOver;
 /** True if we are holding the left button. */
 static boolean leftHeld;
 /** True if we are holding the right button. */
 static boolean rightHeld;
 /** True if we are holding the crouch button. */
 static boolean crouchHeld;
 /** True if the player is allowed to take action. */
 static boolean canAct;
 /** True while the player dies; key input is ignored. */
 static boolean dying;
 static boolean invulnerable;
 static boolean respawn;

 /**
  * Horizontal scroll of the background only; tile tests use tileMap.scrollX instead.
  * drawBackground wraps this back to 0 once it passes the image width in either direction.
  */
 static int scrollX;
 static int walkSpeed;
 static int mapCount;
 static int levelNumber;
 static int maxFallSpeed;
 static int lives;
 static int health;
 static int coins;
 static int weaponLevel;

 /**
  * Replaced with a new Point by loadGame and rewritten in place by refreshSprites, so
  * refreshSprites must run after loadGame.
  */
 static Point spawnPoint;
 static int blinkTimer;
 public static Rect playArea;
 /**
  * Starts at 3 in loadGame, drops by one per "hit" key and is shown by drawHud at x 200.
  */
 static int ammo;

 /**
  * Time of the last "up" press, -1 before any jump; "up_release" compares against it to decide
  * whether the jump was a short tap.
  */
 private long lastUpTime = -1;

 static int coinOffset;
 static int coinVelocity;
 static int coinFrame;
 static long coinFrameTime;

 //
 // Constructors
 //

 Game()
 {
 }

 Game(GameMIDlet mid)
 {
  midlet=mid;
 }

 /**
  * Returns false if building the SpriteLayer throws and true otherwise. canvas and stage are
  * static, so a second call replaces them for every Game instance.
  */
 final boolean initStage(GameScreen c,boolean EnemiesOnly,Graphics g)
 {
  try
  {
   graphics=g;
   canvas=c;

   stage = new SpriteLayer(canvas, EnemiesOnly);
   if (stage == null)
    return false;

   stage.frameRate=30;
  }
  catch (Exception ex)
  {
   return false;
  }

  return true;
 }

 
 
 /**
  * Resets all static game state for the level in startMap, then loads the player, map, background
  * and enemy frames. Each image group sits in its own try, so a missing image for one group does
  * not stop the others from loading.
  */
 final void loadGame()
 {
  // Initialise the game.
	 try{
  // loadGame leaves inGame false, and handleKey ignores up, hit and crouch until other code sets
  // it true.
  inGame = false;

  // A jump clears canAct; this file sets it back to true only here, so after a reload the player
  // can jump and turn again.
  canAct = true;
  gameOver = false;
  dying = false;
  invulnerable = false;
  respawn = false;

  scrollX = 0;
  walkSpeed = 5;
  // Level comes from GameMIDlet.startMap, which must be set before loadGame is called.
  levelNumber = GameMIDlet.startMap;

  maxFallSpeed = 9;
  lives = 2;
  health = 50;
  coins = 0;
  weaponLevel = 1;

  spawnPoint=new Point(50, 0);
  blinkTimer = 0;

  coinOffset = 0;
  coinVelocity = 1;
  coinFrame = 0;

  coinFrameTime = 0;
  // Rebuilt on each load; shots created in handleKey and updateSprite receive this Rect as their
  // limit.
  playArea = new Rect(-50, -100, 260, 340);
  ammo = 3;
  rightHeld = false;
  leftHeld = false;
  crouchHeld = false;

  try
  {
   // Install the player actor.
   SpriteSheet frames = new SpriteSheet(13);

   frames.addFrame(SpriteSheet.splitImage(
     Image.createImage("/player/standLeft.png"),
     0, 0, 1, 1, 18, 40), 0);

   frames.addFrame(SpriteSheet.splitImage(
     Image.createImage("/player/standRight.png"),
     0, 0, 1, 1, 18, 40), 0);
   frames.addFrame(SpriteSheet.splitImage(
     Image.createImage("/player/runLeft.png"),
     0, 0, 6, 1, 33, 40), 600);

   frames.addFrame(SpriteSheet.splitImage(
     Image.createImage("/player/runRight.png"),
     0, 0, 6, 1, 33, 40), 600);
   frames.addFrame(SpriteSheet.splitImage(
     Image.createImage("/player/jumpLeft.png"),
     0, 0, 1, 1, 26, 40), 0);

   frames.addFrame(SpriteSheet.splitImage(
     Image.createImage("/player/jumpRight.png"),
     0, 0, 1, 1, 26, 40), 0);
   frames.addFrame(SpriteSheet.splitImage(
     Image.createImage("/player/throw_r.png"),
     0, 0, 2, 1, 24, 40), 300);

   frames.addFrame(SpriteSheet.splitImage(
     Image.createImage("/player/dead.png"),
     0, 0, 1, 1, 23, 40), 0);
   frames.addFrame(SpriteSheet.splitImageReversed(
     Image.createImage("/player/throw_l.png"),
     0, 0, 2, 1, 24, 40), 300);

   frames.addFrame(SpriteSheet.splitImage(
     Image.createImage("/player/crouch_r.png"),
     0, 0, 1, 1, 23, 40), 0);
   frames.addFrame(SpriteSheet.splitImage(
     Image.createImage("/player/crouch_l.png"),
     0, 0, 1, 1, 23, 40), 0);

   frames.addFrame(SpriteSheet.splitImage(
     Image.createImage("/player/dead.png"),
     0, 0, 1, 1, 1, 1), 0);

   // Built from the stage size with 200 extra pixels above the top, so it needs the stage from
   // initStage.
   Rect deathRect = new Rect(0, -200, stage.width, stage.height + 200);

   // The last argument, 99, is the type that updateSprite treats as the player.
   player = new SpriteActor(frames,
    1, 0, deathRect, 0, 99);
   player.setPosition(0, 0);
   
   player.setVelocity(0,0);
  
   player.setStopped(1);

   // If any image above fails, control jumps to the catch before the player is built and added.
   // player then keeps its previous value, which is null on the first load.
   stage.addSprite(player);
  }
  catch (Exception ex){
	  System.out.println("errror:"+ex);
	  ex.printStackTrace();
  }


  markerImage = SpriteSheet.loadImage("/player/marker.png");

  // Only a canvas that reports pointer events gets the on-screen control images.
  if (canvas.hasPointerEvents())
  {
 
   upImage = SpriteSheet.loadImage("/up.png");
   leftImage = SpriteSheet.loadImage("/left.png");
   rightImage = SpriteSheet.loadImage("/right.png");
   upLeftImage = SpriteSheet.loadImage("/up_left.png");
   upRightImage = SpriteSheet.loadImage("/up_right.png");
   downImage = SpriteSheet.loadImage("/downn.png");
   shootImage = SpriteSheet.loadImage("/shoot.png");
   noAmmoImage = SpriteSheet.loadImage("/shoot_no_available.png");
  }

  // A new TileMap bound to the current stage is made on every load; isOpen reads its tiles and
  // scroll offsets.
  tileMap = new TileMap(stage);
  try{

	   InputStream is = getClass().getResourceAsStream("map.dat");
	   InputStreamReader isr= new InputStreamReader( is);
	   // Reads only the first character of map.dat and subtracts 48, the value of ASCII '0', so a
	   // leading '3' gives mapCount 3. A missing file lands in the catch and leaves mapCount
	   // unchanged.
	   mapCount = isr.read()-48;
	   isr.close();

	  }
	  catch(Exception e){
		  System.out.println("cannot read map.dat");
		  stage.showMessage("can not read map.dat");
	  }
	  // The file name comes from the level, so level 4 reads "map4.dat". On failure a message is
	  // shown, but loading goes on with whatever tiles the TileMap holds.
	  if(!tileMap.loadMap("map"+levelNumber+".dat"))
	 	  stage.showMessage("can not read mapX.dat");
	  
  // loadBackground adds 8 to the level before choosing an image, so level 0 gets bg8.
  backgroundImage = loadBackground(levelNumber);

  // Load image blocks.
  BlockImages.loadImages();
  // Load the enemy frame sets

  try
  {
  
   // The enemy frame sets are static fields of ActorHelper. If one image fails, the catch skips
   // the rest of this block, and the later fields keep their previous values, which are null after
   // releaseImages.
   ActorHelper.e3Frames = SpriteSheet.splitImage(
     Image.createImage("/actors/e3.png"), 0, 0, 5, 1, 17, 19);

   ActorHelper.e3RightFrames = SpriteSheet.splitImageReversed(
     Image.createImage("/actors/e3_right.png"), 0, 0, 5, 1, 17, 19);

   ActorHelper.e4Frames = SpriteSheet.splitImage(
     Image.createImage("/actors/e4.png"), 0, 0, 5, 1, 20, 20);
  

   ActorHelper.e4RightFrames = SpriteSheet.splitImageReversed(
     Image.createImage("/actors/e4_right.png"), 0, 0, 5, 1, 20, 20);

   ActorHelper.e5Frames = SpriteSheet.splitImage(
     Image.createImage("/actors/e5.png"), 0, 0, 2, 1, 25, 21);
   

   ActorHelper.e5RightFrames = SpriteSheet.splitImageReversed(
     Image.createImage("/actors/e5_right.png"), 0, 0, 2, 1, 25, 21);

   ActorHelper.e6Frames = SpriteSheet.splitImage(
     Image.createImage("/actors/e6.png"), 0, 0, 4, 1, 32, 22);
  

   ActorHelper.e6RightFrames = SpriteSheet.splitImageReversed(
     Image.createImage("/actors/e6_right.png"), 0, 0, 4, 1, 32, 22);

   ActorHelper.e7Frames = SpriteSheet.splitImage(
     Image.createImage("/actors/e7.png"), 0, 0, 3, 1, 31, 25);

   ActorHelper.e8Frames = SpriteSheet.splitImage(Image.createImage("/actors/e8.png"), 0, 0, 2, 1, 25, 47);
  

   ActorHelper.e8RightFrames = SpriteSheet.splitImageReversed(Image.createImage("/actors/e8_right.png"), 0, 0, 2, 1, 25, 47);
  

   ActorHelper.e13Frames = SpriteSheet.splitImage(Image.createImage("/actors/e13.png"), 0, 0, 1, 1, 34, 15);
  

   ActorHelper.e16Frames = SpriteSheet.splitImage(Image.createImage("/actors/e16.png"), 0, 0, 2, 1, 26, 25);
   

   ActorHelper.e16RightFrames = SpriteSheet.splitImageReversed(Image.createImage("/actors/e16_right.png"), 0, 0, 2, 1, 26, 25);

  }
  
  catch (Exception ex)
  {
   System.out.println("error:39xn:" + ex);
   ex.printStackTrace();
  }

  // This call, like BlockImages.loadImages, sits outside any inner try. An exception here goes to
  // the outer catch and skips the boss, flyer and other frame loads that follow.
  EnemySprites.loadImages();
  
 
 
  // Each later group has its own try, so a failure in one group does not stop the next group from
  // loading.
  try
  {
   BossFrames.leftFrames = SpriteSheet.splitImage(Image.createImage("/actors/e9.png"), 0, 0, 5, 1, 15, 25);

   BossFrames.rightFrames = SpriteSheet.splitImageReversed(Image.createImage("/actors/e9_right.png"), 0, 0, 5, 1, 15, 25);


   BossFrames.explodeFrames = SpriteSheet.splitImage(Image.createImage("/actors/e9_explode.png"), 0, 0, 2, 1, 50, 49);

  }
  
  catch (Exception ex)
  {
   System.out.println("error:39xn:" + ex);
   ex.printStackTrace();
  }
  
  
  try
  {
   Flyer.leftStillFrame = SpriteSheet.splitImage(
     Image.createImage("/actors/e14.png")
     , 52, 0, 1, 1, 26, 28);

   Flyer.leftFrames = SpriteSheet.splitImageReversed(
     Image.createImage("/actors/e14.png")
     , 0, 0, 3, 1, 26, 28);
   
   Flyer.rightStillFrame = SpriteSheet.splitImage(
     Image.createImage("/actors/e14_right.png")
     , 0, 0, 1, 1, 26, 28);
   
   Flyer.rightFrames = SpriteSheet.splitImage(

     Image.createImage("/actors/e14_right.png"), 0, 0, 3, 1, 26, 28);

  }
 
  catch (Exception ex)
  {
   System.out.println("error:39xn:" + ex);
   ex.printStackTrace();
  }
  
  
 
  try
  {
   MiscFrames.leftFrames = SpriteSheet.splitImageReversed(
     Image.createImage("/actors/e15.png")
     , 0, 0, 3, 1, 26, 20);
   
   MiscFrames.rightFrames = SpriteSheet.splitImage(
     Image.createImage("/actors/e15_right.png")
     , 0, 0, 3, 1, 26, 20);
   
  }
  
  catch (Exception ex)
  {
   System.out.println("error:39xn:" + ex);
   ex.printStackTrace();
  }
  
  
  try
  {
   ExtraFrames.leftStillFrame = SpriteSheet.splitImage(
     Image.createImage("/actors/e17.png")
     , 27, 0, 1, 1, 27, 28);

   ExtraFrames.leftFrames = SpriteSheet.splitImageReversed(
     Image.createImage("/actors/e17.png")
     , 0, 0, 2, 1, 27, 28);
   
   ExtraFrames.rightStillFrame = SpriteSheet.splitImage(
     Image.createImage("/actors/e17_right.png")
     , 0, 0, 1, 1, 27, 28);
   
   ExtraFrames.rightFrames = SpriteSheet.splitImage(

     Image.createImage("/actors/e17_right.png"), 0, 0, 2, 1, 27, 28);
  
  }
  
  catch (Exception ex)
  {
   System.out.println("error:39xn:" + ex);
   ex.printStackTrace();
  }
  
  }
  catch(Exception e)
  {
   // Only prints. Any exception that reaches here ends loadGame early and leaves the fields that
   // come after the failing step unset.
   System.out.println("GameStart:Exception:" + e);

  }
 }

 /**
  * Draws backgroundImage shifted left by scrollX. Where one copy would leave part of the stage
  * uncovered, it draws a second copy next to the first. The checks run in order, and the first
  * case that matches wins.
  */
 final void drawBackground()
 {
  int bgWidth = backgroundImage.getWidth();
  int bgHeight = backgroundImage.getHeight();
  int pWidth = stage.width;

  // Example: bgWidth 300 and scrollX 350 reset scrollX to 0 and draw one copy at x 0. The reset
  // writes back to the static field, so later frames also start from 0.
  if (scrollX >= bgWidth)
  {
   scrollX = 0;
   SpriteSheet.drawImage(graphics, backgroundImage, scrollX, 0);
   return;
  }
  else if ((bgWidth - scrollX) < pWidth)
  {
   // Example: bgWidth 300, stage width 240, scrollX 100. Then 300 - 100 = 200 < 240, so copies go
   // at x -100 and x 200 and together cover 0 to 240. For a negative scrollX this test is false
   // unless the image is narrower than the stage, so negative values reach the branches below.
   SpriteSheet.drawImage(graphics, backgroundImage, -scrollX, 0);
   SpriteSheet.drawImage(graphics, backgroundImage, (bgWidth - scrollX), 0);
   return;
  }
  else if (scrollX < -bgWidth)
  {
   // A scroll more than one image width to the left snaps back to 0 and draws one copy.
   scrollX = 0;
   SpriteSheet.drawImage(graphics, backgroundImage, scrollX, 0);
   return;
  }
  else if (scrollX < 0)
  {
   // Example: bgWidth 300, scrollX -50. Copies go at x 50 and x -250, filling the gap the first
   // copy leaves on the left.
   SpriteSheet.drawImage(graphics, backgroundImage, -scrollX, 0);
   SpriteSheet.drawImage(graphics, backgroundImage, -bgWidth - scrollX, 0);
   return;
  }
  else
  {
   // 0 <= scrollX and the image still reaches the right edge of the stage, so one copy is enough.
   SpriteSheet.drawImage(graphics, backgroundImage, -scrollX, 0);
  }

 }
 

/**
 * Draws four icon-and-number pairs along the top: lives at x 0, health at 60, coins at 120 and
 * ammo at 180, each with its number at y 12. It reads BlockImages icons and player, so loadGame
 * must have loaded them.
 */
public final void drawHud()
 {
  
	 int offset;
	 int i;
	 Image[] number;
	 offset = 0;

	
	 // blockTiles[16] serves as the lives icon.
	 SpriteSheet.drawImage(graphics, BlockImages.blockTiles[16], 0, 5);
	 offset=0;
	 // Shows lives + 1, so the starting lives of 2 reads as 3.
	 number = TextImages.renderText(" *" + (lives+1));
	 // Each glyph is placed at offset plus 25, and offset then grows by the glyph's width plus one
	 // pixel. With glyphs 6 pixels wide, " *3" lands at x 25, 32 and 39.
	 for (i = 0; i < number.length; i++)
	 {
		 SpriteSheet.drawImage(graphics, number[i], offset + 25, 12);
		 offset += number[i].getWidth();
		 offset++;
	 }

	 SpriteSheet.drawImage(graphics, BlockImages.heartIcon[0], 60, 5);
  offset = 0;
  number = TextImages.renderText(" *" + health);
  for (i = 0; i < number.length; i++)
  {
   SpriteSheet.drawImage(graphics, number[i], offset + 80, 12);
   offset += number[i].getWidth();
   offset++;
  }

  {
   SpriteSheet.drawImage(graphics, BlockImages.starIcon[0], 120, 5);

   offset = 0;
   number = TextImages.renderText(" *" + coins);
   for (i = 0; i < number.length; i++)
   {
    SpriteSheet.drawImage(graphics, number[i], offset + 140, 12);
    offset += number[i].getWidth();
    offset++;
   }
  }

   {
	   SpriteSheet.drawImage(graphics, BlockImages.statsTIcons[0], 180, 5);
	   offset = 0;
	   number = TextImages.renderText(" *" + ammo);
	   for (i = 0; i < number.length; i++)
	   {
	    SpriteSheet.drawImage(graphics, number[i], offset + 200, 12);
	    offset += number[i].getWidth();
	    offset++;
	   }
   }

  // Draw the position marker at the top when the player's bottom edge is near the top of the screen.
	if(player.bounds.bottom<5){
  // The marker follows the player horizontally, 7 pixels right of its left edge, and is pinned to
  // the top row.
  SpriteSheet.drawImage(graphics, markerImage, player.bounds.left + 7, 0);
	}
 }
 
 // Drop image references so they can be collected.
 static void releaseImages()
 {
  // After this, drawBackground and drawHud need a fresh loadGame before they can draw, because
  // both read fields cleared here. markerImage and the touch-control images are not cleared by
  // this method.
  backgroundImage = null;

  BlockImages.animB1Frames = null;
  BlockImages.b1Block = null;
  BlockImages.animC6Frames = null;
  BlockImages.animG2Frames = null;
  BlockImages.tomatoFrames = null;
  BlockImages.animBlFrames = null;
  BlockImages.appleFrames = null;
  BlockImages.peaFrames = null;
  BlockImages.blockTiles = null;
  BlockImages.starIcon = null;
  BlockImages.heartIcon = null;
  BlockImages.b2Block = null;
  BlockImages.b3Block = null;
  BlockImages.b5Blocks = null;
  BlockImages.b7Block = null;
  BlockImages.b8Block = null;
  BlockImages.b9Block = null;
  BlockImages.b10Block = null;
  BlockImages.b11Block = null;
  BlockImages.b12Block = null;
  BlockImages.b12bBlocks = null;
  BlockImages.b13Block = null;
  BlockImages.b13bBlocks = null;
  BlockImages.b14Block = null;
  BlockImages.b14bBlocks = null;
  BlockImages.b15Block = null;
  BlockImages.b15bBlocks = null;
  BlockImages.b16Block = null;
  BlockImages.b16bBlocks = null;
  BlockImages.b20Blocks = null;
  BlockImages.b21Blocks = null;
  BlockImages.b23Blocks = null;
  BlockImages.b24Block = null;
  BlockImages.b25Block = null;
  BlockImages.b26Block = null;
  BlockImages.b27Block = null;

  ActorHelper.frameSet1 = null;
  ActorHelper.e3Frames = null;
  ActorHelper.e3RightFrames = null;
  ActorHelper.e4Frames = null;
  ActorHelper.e4RightFrames = null;
  ActorHelper.e5Frames = null;
  ActorHelper.e5RightFrames = null;
  ActorHelper.e6Frames = null;
  ActorHelper.e6RightFrames = null;
  ActorHelper.e7Frames = null;
  ActorHelper.e8Frames = null;
  ActorHelper.e8RightFrames = null;
  ActorHelper.frameSet13 = null;
  ActorHelper.frameSet14 = null;
  ActorHelper.e13Frames = null;


  EnemySprites.leftFrames = null;
  EnemySprites.rightFrames = null;

  BossFrames.leftFrames = null;
  BossFrames.rightFrames = null;
  BossFrames.explodeFrames = null;

  // Dereferences player, so player must exist. Its frames come back only when loadGame builds a
  // new player.
  player.sheet.frames = null;

  BlockImages.bn1Pieces = null;
  BlockImages.bn2Pieces = null;
  BlockImages.bn3Pieces = null;
  BlockImages.bn4Pieces = null;
  BlockImages.bn6Pieces = null;
  BlockImages.bn9Block = null;
  BlockImages.bn10Pieces = null;
  BlockImages.bn11Pieces = null;
  BlockImages.bn12Pieces = null;
  BlockImages.bn13Pieces = null;
  BlockImages.bn14Pieces = null;
  BlockImages.bn15Pieces = null;
  BlockImages.bn16Pieces = null;
  BlockImages.bn17Block = null;
  BlockImages.bn18Block = null;
  BlockImages.bn19Pieces = null;
  BlockImages.statsTIcons = null;
  
   ActorHelper.e16Frames=null;
  ActorHelper.e16RightFrames =null;
  
  Flyer.leftStillFrame = null;
  Flyer.rightStillFrame = null;
  Flyer.leftFrames = null;
  Flyer.rightFrames = null;

  ExtraFrames.leftStillFrame = null;
  ExtraFrames.rightStillFrame = null;
  ExtraFrames.leftFrames = null;
  ExtraFrames.rightFrames = null;

  MiscFrames.leftFrames = null;
  MiscFrames.rightFrames = null;
 }

 /**
  * Handle key presses.
  */
 final void handleKey(String keyName)
 {
	 // Handles the names left_release, right_release, up, up_release, hit, crouch and
	 // crouch_release, and ignores any other name. While dying is true every key is dropped. Any
	 // exception, for example from a null player, is printed and swallowed.
	 try{
  if(  dying) return;
  if (keyName.equals("left_release"))
  {
   // The held flag is cleared before the canAct check, so a release during a jump is still
   // recorded.
   leftHeld = false;

   if (!(canAct))
    return;
  {
   // Switches to the left standing frame set and sets the position to the current left and top.
   player.setState(0,false,-1);
   player.setPosition(player.getBounds().left,
     player.getBounds().top
    );
  }
  }

  else if (keyName.equals("right_release"))
  {
   rightHeld = false;

   if (!(canAct) )
    return;

   {
	player.setState(1,false,-1);
   }
  }

  else if (keyName.equals("up") && inGame)
  {
   if (!(canAct))
    return;
   
   // Blocks another jump, and blocks left/right releases from changing the state, until canAct is
   // set true again.
   canAct = false;
   int jumpSpeed = -16;
   // States 0 and 2 face left and 1 and 3 face right. Any other state, such as crouching, keeps
   // its frames but still gets the upward velocity below.
   int dir = player.getState();

   if (dir == 0 || dir == 2)
   {
	   // jump left
	   player.setState(4,false,-1);
   }
   else if (dir == 1 || dir == 3)
   {
	// jump right
	player.setState(5,false,-1);
   }
   
   // Horizontal velocity is zeroed and y is set to -16, which moves the player up in screen
   // coordinates.
   player.setVelocity(0, jumpSpeed);
   lastUpTime = System.currentTimeMillis();
  }

  else if (keyName.equals("up_release") && inGame)
  {
   // A short tap halves the jump.
   if (System.currentTimeMillis() - lastUpTime < 500)
    player.velocity.y = (player.velocity.y / 2);
  }

  else if (keyName.equals("hit") && inGame)
  {
   // Each throw spends one of ammo, so throwing stops once ammo reaches 0.
   if (ammo <= 0)
    return;
   if (ammo > 0)
    ammo--;

  
   
   // Ammo is already spent at this point. If the state is not one of 0 to 5 (for example crouch 9
   // or 10, or mid-throw 6 or 8), no shot is created for it.
   int ddir = player.getState();
   SpriteSheet frameActor=null;
   SpriteActor shot;

   if (ddir == 0 || ddir == 2 || ddir == 4)
   {
    // Each shot gets its own two-set SpriteSheet built from the shared tomato and animBl frames.
    frameActor = new SpriteSheet(2);
    frameActor.addFrame(BlockImages.tomatoFrames, 400);
    frameActor.addFrame(BlockImages.animBlFrames, 400);

    // throw left
    player.setState(8, false, 1);

    // Shots use type 707 and playArea as their limit rect. updateSprite removes a 707 sprite
    // when it is called for it.
    shot = new SpriteActor(frameActor, 0, 0, Game.playArea,
    3, 707);

    // Place the shot relative to the player.
    shot.setPosition(Game.player.bounds.left, Game.player.bounds.top + 10);
    // Moves 8 pixels left per step and drifts 1 pixel down.
    shot.setVelocity( -8, 1);
    Game.stage.addSprite(shot);
   }
   else if ((ddir == 1 || ddir == 3 ||
    ddir == 5))
   {
    frameActor = new SpriteSheet(2);
    frameActor.addFrame(BlockImages.tomatoFrames, 400);
    frameActor.addFrame(BlockImages.animBlFrames, 400);

    // throw right
    player.setState(6, false, 1);

    shot = new SpriteActor(frameActor, 0, 0, Game.playArea,
     3, 707);

    // Place the shot relative to the player.
    shot.setPosition(Game.player.bounds.left, Game.player.bounds.top + 10);
    // Mirror of the left throw: 8 to the right and 1 down.
    shot.setVelocity(8, 1);
    Game.stage.addSprite(shot);
   }

  }
  
  else if (keyName.equals("crouch") && inGame)
  {
   // Crouch frames are chosen only from the standing states 1 and 0. crouchHeld is still set from
   // any other state.
   if (player.state == 1)
   {
    player.setState(9, false, -1); // crouch right
   }
   else if (player.state == 0)
   {
    player.setState(10, false, -1); // crouch left
   }
   crouchHeld = true;
  }
  
  else if (keyName.equals("crouch_release") && inGame)
  {
   // A release only returns to standing from states 10 and 9, so a crouch started from another
   // state leaves that state unchanged.
   crouchHeld = false;
   // state is compared with the crouch states 9 and 10 set on press.
   if (player.state == 10)
   {
    player.setState(0, false, -1);
   }
   else if (player.state == 9)
   {
    player.setState(1, false, -1);
   }
  }
	 }
	 catch(Exception e){
		 System.out.println("handleKey:" + e);
	 }
 }

 /**
  * Clears the held-key flags, picks a spawn point and removes sprites of nine types from the
  * stage. Any exception, including a null spawnPoint before loadGame, ends the method silently.
  */
 public static void refreshSprites()
 {
  crouchHeld = false;
  rightHeld = false;
  leftHeld = false;
   try{
   spawnPoint.y = 0;
   // 51 marks "no column found". The scan only ever writes 50, 60, 70 and so on, so x still being
   // 51 afterwards means no point was blocked. Example: if column 50 is open all the way down and
   // (60, 130) is blocked, x becomes 60 and y stays 0.
   spawnPoint.x = 51;

   // Scans columns from x = 50 in steps of 10 and, within each, rows from y = 50, stopping at the
   // first point isOpen rejects. Setting i past stage.width ends the outer loop as well as the
   // inner one.
   for (int i = 50; i <= stage.width; i =i+ 10)
   {
    for (int j = 50; j <= stage.height; j = j+10 )
    {
     if (!(isOpen(i, j)))
     {
      spawnPoint.x = i;
      i = stage.width + 10;
      break;
     }
    }
   }

   // No column found; fall back to a sprite position.
   if (spawnPoint.x == 51)
   {
    // A copy is sorted so that the stage's own sprite order is left unchanged.
    Vector spriteOrder = new Vector();

    // Copy the stage sprites.
    for (int i = 0; i < stage.sprites.size (); i++)
    {
     spriteOrder.insertElementAt(stage.sprites.elementAt(i), i);
    }

    // Order them on X co-ordinate, largest first.
    for (int i = 0; i < spriteOrder.size() - 1; i++)
    {
     // Exchange sort by left edge, largest first: lefts 10, 80, 40 become 80, 40, 10.
     for (int j = i + 1; j < spriteOrder.size(); j++)
     {
      if (((SpriteActor) spriteOrder.elementAt(i)).getBounds().left <
       ((SpriteActor) spriteOrder.elementAt(j)).getBounds().left)
      {
       // Swap the elements
       Object tmp;
       tmp = spriteOrder.elementAt(i);
       spriteOrder.setElementAt(spriteOrder.elementAt(j), i);
       spriteOrder.setElementAt(tmp, j);
      }
     }
    }
    // If no sprite qualifies below, the spawn point stays at (50, 0).
    spawnPoint.x = 50;
    spawnPoint.y = 0;
    // Spawn above the last matching sprite in that order.
    for (int i = 0; i < spriteOrder.size(); i++)
    {
     SpriteActor ss = (SpriteActor) spriteOrder.elementAt(i);
     if ((ss.type == 118 ||
      ss.type == 119 ||
      ss.type == 120 ||
      ss.type == 801 ||
      ss.type == 501 ||
      ss.type == 502 ||
      ss.type == 503 ||
      ss.type == 701 ||
      ss.type == 706) &&
      ss.getBounds().top > 0 && ss.getBounds().left >= 5

      )
     {
     
      // Later matches overwrite earlier ones, so the qualifying sprite with the smallest left edge
      // wins. A sprite whose top is 200 gives y 155.
      spawnPoint.x = ss.getBounds().left;
      spawnPoint.y = ss.getBounds().top - 45;
     }
    }
   }

   // Remove sprites of these types from the stage.
   for (int i = 0; i < stage.sprites.size (); i++)
    {
     SpriteActor sprite = (SpriteActor) stage.sprites.elementAt(i);
     if (sprite.type == 401 ||
      sprite.type == 410 ||
      sprite.type == 411 ||
      sprite.type == 406 ||
      sprite.type == 414 ||
      sprite.type == 415 ||
      sprite.type == 417 ||
      sprite.type == 409 ||
      sprite.type == 400)
     {
      stage.sprites.removeElement(sprite);
      // removeElement shifts later elements down one place, so stepping i back keeps the next
      // sprite from being skipped.
      i--;
     }
    }

    return;
   }catch(Exception e){return;}
  }

 /**
  * Acts on one sprite by its type. Types 409, 115 and 707 are removed from the stage, 99 restores
  * its previous state, 414 and 417 fire a projectile of type 708 on states 1 and 3, and 701 is
  * sent straight down. Other types are left unchanged.
  */
 public static void updateSprite(SpriteActor sprite)
 {
  if(sprite.type == 409)
  {
   stage.removeSprite(sprite);
   return;
  }
  if(sprite.type==115)
  {
   stage.removeSprite(sprite);
   return;
  }
  if (sprite.type == 99)
  {
   // Type 99 is the player's type. Restores its previous state and loop limit.
   sprite.setState(sprite.prevState, false,
    sprite.prevLoopLimit);
  }
  else if (sprite.type == 414)
  {
   // State 1 turns into 0 and fires to the left; state 3 turns into 2 and fires to the right.
   if (sprite.state == 1)
   {
    sprite.setState(0,false,-1);
    sprite.lastIndex = 30;

    // Fire a projectile.
    SpriteSheet frameSet = new SpriteSheet(2);
    frameSet.addFrame(BlockImages.appleFrames, 400);
    frameSet.addFrame(BlockImages.animBlFrames, 400);

    // Enemy shots use type 708, unlike the player's 707, and deal strength 25 here.
    SpriteActor shot = new SpriteActor(frameSet, 0, 0, playArea,
     3, 708);

    // Place the shot relative to the sprite.
    shot.setPosition(sprite.bounds.left - 16, sprite.bounds.top + 9);
    shot.setVelocity(-8, 0);
    shot.strength = 25;
    stage.addSprite(shot);
   }
   else if (sprite.state == 3)
   {
    
    sprite.setState(2,false,-1);
    sprite.lastIndex = 30;

      // Fire a projectile.
    SpriteSheet frameSet = new SpriteSheet(2);
    frameSet.addFrame(BlockImages.appleFrames, 400);
    frameSet.addFrame(BlockImages.animBlFrames, 400);

    SpriteActor shot = new SpriteActor(frameSet, 0, 0, playArea,
     3, 708);

    // Place the shot relative to the sprite.
    shot.setPosition(sprite.bounds.left + sprite.image.getWidth() + 16, sprite.bounds.top + 9);
    shot.setVelocity(8, 0);
    shot.strength = 25;
    stage.addSprite(shot);
   }
  }
  else if (sprite.type == 417)
  {
   if (sprite.state == 1)
   {
    sprite.setState(0,false,-1);
    sprite.lastIndex = 50;

    // Fire a projectile.
    SpriteSheet frameSet = new SpriteSheet(2);
    // Type 417 fires pea frames with strength 20, 10-pixel horizontal offsets, a 12-pixel drop
    // from the top, and a 1-pixel downward drift.
    frameSet.addFrame(BlockImages.peaFrames, 400);
    frameSet.addFrame(BlockImages.animBlFrames, 400);

    SpriteActor shot = new SpriteActor(frameSet, 0, 0, playArea,
     3, 708);

    // Place the shot relative to the sprite.
    shot.setPosition(sprite.bounds.left - 10, sprite.bounds.top + 12);
    shot.setVelocity( -8, 1);
    shot.strength = 20;
    stage.addSprite(shot);
   }
   else if (sprite.state == 3)
   {
    sprite.setState(2,false,-1);
    sprite.lastIndex = 50;

    // Fire a projectile.
    SpriteSheet frameSet = new SpriteSheet(2);
    frameSet.addFrame(BlockImages.peaFrames, 400);
    frameSet.addFrame(BlockImages.animBlFrames, 400);

    SpriteActor shot = new SpriteActor(frameSet, 0, 0, playArea,
     3, 708);

    // Place the shot relative to the sprite.
    shot.setPosition(sprite.bounds.left + sprite.image.getWidth() + 10, sprite.bounds.top + 12);
    shot.setVelocity(8, 1);
    shot.strength = 20;
    stage.addSprite(shot);
   }
  }
  else if (sprite.type == 707)
  {
   stage.removeSprite(sprite);
  }
  else if (sprite.type == 701)
  {
   // Sets a straight downward speed of 16 and restarts the animation at frame 0.
   sprite.setVelocity(0,16);
   sprite.frame=0;
   
  }
  
  
 }
 /**
  * The body is empty, so running a Game on a thread returns at once.
  */
 @Override
 public void run()
 {
 }

 // True for empty or listed tiles and for points outside the map.
 public static boolean isOpen(int x, int y)
 {
	
  // Negative coordinates and anything within 10 pixels of the stage bottom count as open, so
  // callers never index row or column -1 or the last strip of the screen.
  if (x < 0||(y < 0))
   return true;
  else if (y < 0 || y >= stage.height -10)
   return true;
  
  // Uses the tile map's own scroll, not Game.scrollX. For example, tileMap.scrollX 52 and x 30
  // give px 82, which is column 3.
  int px = tileMap.scrollX + x;
  int py = tileMap.scrollY + y;

  // A map tile is 26 pixels square: screen point (x, y) maps to row (scrollY + y) / 26 and column
  // (scrollX + x) / 26. Tile 0 and every tile inside one of the listed ranges count as open;
  // any other value returns false. Points that fall beyond the map arrays throw instead of
  // returning.
  if (tileMap.tiles[py / 26][px / 26] != 0 && (
   (tileMap.tiles[py /26][px / 26] < 7 || tileMap.tiles[py / 26][px / 26] > 12) &&
   (tileMap.tiles[py /  26][px / 26] < 17 || tileMap.tiles[py / 26][px / 26] > 26) &&
   (tileMap.tiles[py / 26][px / 26] < 32 || tileMap.tiles[py / 26][px / 26] > 37) &&
   (tileMap.tiles[py / 26][px / 26] < 51 || tileMap.tiles[py / 26][px / 26] > 56) &&
   (tileMap.tiles[py / 26][px / 26] < 87 || tileMap.tiles[py / 26][px / 26] > 92) &&
   (tileMap.tiles[py /  26][px / 26] < 96 || tileMap.tiles[py / 26][px / 26] > 101) &&
   (tileMap.tiles[py /  26][px / 26] < 114 || tileMap.tiles[py / 26][px / 26] > 120) &&
   (tileMap.tiles[py / 26][px / 26] < 133 || tileMap.tiles[py / 26][px / 26] > 138) &&
   (tileMap.tiles[py / 26][px / 26] < 151 || tileMap.tiles[py / 26][px / 26] > 168) &&
   (tileMap.tiles[py / 26][px / 26] < 171 || tileMap.tiles[py / 26][px / 26] > 173) &&
   (tileMap.tiles[py / 26][px / 26] < 177 || tileMap.tiles[py / 26][px / 26] > 184) &&
   (tileMap.tiles[py / 26][px / 26] < 188 || tileMap.tiles[py / 26][px / 26] > 196) &&
   (tileMap.tiles[py /  26][px / 26] < 200 || tileMap.tiles[py / 26][px / 26] > 205) &&
   (tileMap.tiles[py / 26][px / 26] < 209 || tileMap.tiles[py / 26][px / 26] > 214) &&
   (tileMap.tiles[py / 26][px / 26] < 218 || tileMap.tiles[py / 26][px / 26] > 223) &&
   (tileMap.tiles[py / 26][px / 26] < 227 || tileMap.tiles[py / 26][px / 26] > 233) &&
   (tileMap.tiles[py / 26][px / 26] < 237 || tileMap.tiles[py / 26][px / 26] > 242) &&
   (tileMap.tiles[py /  26][px / 26] < 246 || tileMap.tiles[py / 26][px / 26] > 251) &&
   (tileMap.tiles[py /  26][px / 26] < 257 || tileMap.tiles[py / 26][px / 26] > 260) &&
   (tileMap.tiles[py / 26][px / 26] < 262 || tileMap.tiles[py / 26][px / 26] > 265)))
  {
   // Example: tile 5 is non-zero and outside every listed range, so it returns false. Tile 8 falls
   // in 7 to 12 and returns true.
   return false;
  }
  
  return true;
 }

 // Like isOpen, with slightly narrower tile ranges.
 public static boolean isOpenForEnemies(int x, int y)
 {
  // Same screen-edge guard as isOpen: negative coordinates and the bottom 10 pixels count as
  // open.
  if (x < 0||(y < 0))
   return true;
  if (y < 0 || y >= stage.height - 10)
   return true;

  // Same screen-to-tile mapping as isOpen, through the tile map's scroll offsets and 26-pixel
  // tiles.
  int px = tileMap.scrollX + x;
  int py = tileMap.scrollY + y;

  // Same test as isOpen except that 51 and 168 are not in the ranges here, so those tiles are
  // open to isOpen but solid to this method.
  if ((tileMap.tiles[py / 26][px / 26] !=0) && ((tileMap.tiles[py / 26][px / 26] < 7 || tileMap.tiles[py / 26][px / 26] >12)&&
   (tileMap.tiles[py / 26][px / 26] < 17
		   ||tileMap.tiles[py / 26][px / 26] > 26)&&
   (tileMap.tiles[py / 26][px / 26] < 32 ||tileMap.tiles[py / 26][px / 26] > 37)&&
   (tileMap.tiles[py / 26][px / 26] < 52 ||tileMap.tiles[py / 26][px / 26] > 56) &&
   (tileMap.tiles[py / 26][px / 26] < 87 || tileMap.tiles[py / 26][px / 26] > 92) &&
   (tileMap.tiles[py / 26][px / 26] < 96 || tileMap.tiles[py / 26][px / 26] > 101)&&
   (tileMap.tiles[py / 26][px / 26] < 114 || tileMap.tiles[py / 26][px / 26] > 120)&&
   (tileMap.tiles[py / 26][px / 26] < 133 || tileMap.tiles[py / 26][px / 26] > 138)&&
   (tileMap.tiles[py / 26][px / 26] < 151 || tileMap.tiles[py / 26][px / 26] > 167)&&
   (tileMap.tiles[py / 26][px / 26] < 171 || tileMap.tiles[py / 26][px / 26] > 173)&&
   (tileMap.tiles[py / 26][px / 26] < 177 || tileMap.tiles[py / 26][px / 26] > 184)&&
   (tileMap.tiles[py / 26][px / 26] < 188 || tileMap.tiles[py / 26][px / 26] > 196)&&
   (tileMap.tiles[py /  26][px / 26] < 200 || tileMap.tiles[py / 26][px / 26] > 205)&&
   (tileMap.tiles[py / 26][px / 26] < 209 || tileMap.tiles[py / 26][px / 26] > 214)&&
   (tileMap.tiles[py / 26][px / 26] < 218 || tileMap.tiles[py / 26][px / 26] > 223)&&
   (tileMap.tiles[py / 26][px / 26] < 227 || tileMap.tiles[py / 26][px / 26] > 233)&&
   
   (tileMap.tiles[py / 26][px / 26] < 237 || tileMap.tiles[py / 26][px / 26] > 242)&&
   (tileMap.tiles[py /  26][px / 26] < 246 || tileMap.tiles[py / 26][px / 26] > 251)&&
   (tileMap.tiles[py /  26][px / 26] < 257 || tileMap.tiles[py / 26][px / 26] > 260)&&
   (tileMap.tiles[py / 26][px / 26] < 262 || tileMap.tiles[py / 26][px / 26] > 265) 
    ))
  {
   // Reached only for a non-zero tile outside every range below. Tile 168, for example, ends here
   // but counts as open in isOpen.
   return false;
  }
  return true;
 }
 
 
 //method to set background tile
	public static Image loadBackground( int l ) {
		
		Image backgroundImage=null;
		// Switches on the level plus 8, so level 0 loads bg8, level 1 bg9 and level 12 bg13.
		// Several levels reuse the same image. Any level below -7 or above 12 falls to the
		// default, bg2.
		switch(l+8){
		
		case 1:backgroundImage = SpriteSheet.loadImage("/bg/bg1");
		break;
		
		case 2:backgroundImage = SpriteSheet.loadImage("/bg/bg2");
		break;
		
		case 3:backgroundImage = SpriteSheet.loadImage("/bg/bg3");
		break;
		
		case 4:backgroundImage = SpriteSheet.loadImage("/bg/bg4");
		break;
		
		case 5:backgroundImage = SpriteSheet.loadImage("/bg/bg5");
		break;
		
		case 6:backgroundImage = SpriteSheet.loadImage("/bg/bg6");
		break;
		
		case 7:backgroundImage = SpriteSheet.loadImage("/bg/bg7");
		break;
		
		case 8:backgroundImage = SpriteSheet.loadImage("/bg/bg8");
		break;
		case 9:backgroundImage = SpriteSheet.loadImage("/bg/bg9");
		break;
		
		case 10:backgroundImage = SpriteSheet.loadImage("/bg/bg2");
		break;
		
		case 11:backgroundImage = SpriteSheet.loadImage("/bg/bg1");
		break;
		
		case 12:backgroundImage = SpriteSheet.loadImage("/bg/bg2");
		break;
		
		case 13:backgroundImage = SpriteSheet.loadImage("/bg/bg10");
		break;
		case 14:backgroundImage = SpriteSheet.loadImage("/bg/bg11");
		break;
		case 15:backgroundImage = SpriteSheet.loadImage("/bg/bg5");
		break;
		case 16:backgroundImage = SpriteSheet.loadImage("/bg/bg12");
		break;
		case 17:backgroundImage = SpriteSheet.loadImage("/bg/bg4");
		break;
		case 18:backgroundImage = SpriteSheet.loadImage("/bg/bg1");
		break;
		case 19:backgroundImage = SpriteSheet.loadImage("/bg/bg12");
		break;
		case 20:backgroundImage = SpriteSheet.loadImage("/bg/bg13");
		break;
		default:backgroundImage = SpriteSheet.loadImage("/bg/bg2");
		break;
		}
		
		return backgroundImage;
}
}
