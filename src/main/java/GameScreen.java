/*
 * Runs a full-screen MIDP game canvas with its own thread. The constructor builds a 240x320
 * offscreen buffer and starts the thread. run shows loading screens, plays the intro when
 * GameMIDlet.startMap is 1, sets up the stage through Game and shows a life card, then runs a
 * timed frame loop that draws each frame into the buffer and repaints it. paint copies the buffer
 * and adds the pause menu, game-over image or pause button. Key and pointer handlers turn input
 * into Game flags and handleKey commands, with screen zones mapped to key codes. Sounds are keyed
 * by ids 303 and 306 to 309 and go through playSound, startPlayer, pausePlayer and releasePlayer,
 * called in that order.
 */
import java.io.InputStream;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.media.Manager;
import javax.microedition.media.Player;
import javax.microedition.media.control.VolumeControl;
import javax.microedition.rms.RecordStore;

final class GameScreen extends Canvas implements Runnable
{
    /**
     * Set by hideNotify and by sizeChanged when the width is 320, and cleared by showNotify or a
     * return to portrait. The setup in run and both story loops sleep in one-second steps while it
     * is true.
     */
    boolean hidden=false;
    /**
     * One player per sound id: deadPlayer is 303, musicPlayer 306 and story1Player 307. Each is
     * null until playSound builds it and again after releasePlayer closes it.
     */
    private Player deadPlayer, musicPlayer,story1Player;
    /**
     * story2Player is sound 308 and clearPlayer is 309. They follow the same null-until-built rule
     * as the players above.
     */
    Player story2Player,clearPlayer;
	/**
	 * Set only by showGameOver. paint then draws the game-over image, and any key or tap calls
	 * finishGame.
	 */
	private boolean gameOver;
	/**
	 * True from the start of run until setup ends, and again after finishGame. Key handlers,
	 * pointerReleased and pointerDragged return at once while it is set, and paint shows the
	 * buffer without the pause button.
	 */
	boolean busy;
	/**
	 * Set by the in-game pause keys and cleared by resumeGame. While it is set, keyPressed and
	 * pointerPressed drive the two-item pause menu instead of the player.
	 */
	private boolean paused;
    /**
     * Stays "" until setup finishes, and keyPressed ignores every key while it is empty. After
     * that it is "Pause" in play, "Resume" while paused and "Menu" after game over.
     */
    String menuState;
	/**
	 * Shared static buffer. The frame loop, the story scenes and the loading, life and level
	 * screens all draw here, and paint copies it to the screen.
	 */
	static Graphics offscreenGraphics;
	public static Image offscreenImage;
	public static Image pauseImage;
    boolean running;
	/**
	 * Set in the constructor after Game is created. showGameOver returns it, and finishGame hands
	 * it to a new AdCanvas.
	 */
	static GameMIDlet midlet;
	/**
	 * finishGame uses it to switch the display back to the main canvas or to the ad canvas.
	 */
	static GameMIDlet mainMidlet;
    /**
     * Static and replaced by each new GameScreen. The frame loop and input handlers reach the game
     * through it.
     */
    static Game game;
    Thread loopThread;
	/**
	 * Passed to game.initStage in run.
	 */
	private boolean startFlag;
        
	/**
	 * The music's media time, saved when the game is paused. playSound(306) seeks a newly built
	 * music player to it, so resuming continues from where the music stopped. The frame loop
	 * resets it to 0 when the player falls out, so the next music start plays from the beginning.
	 */
	long musicPosition;
	/**
	 * 1 is Resume and 2 is Main menu. The highlight bar is drawn at y = 30*menuIndex+120, which is
	 * 150 for Resume and 180 for Main menu.
	 */
	private int menuIndex = 1;
	
	GameScreen(GameMIDlet midlet, boolean startFlag) {
        // A width of exactly 320 is taken as landscape. paint then draws only a message asking the
        // user to rotate the device.
        if(getWidth()==320)
        {
            GameMIDlet.landscape=true;
        }
        else
            GameMIDlet.landscape=false;
		try
		{
			gameOver = false;
			paused = false;
            busy = false;
			menuState = "";
			this.startFlag = startFlag;
            Font.getDefaultFont();
            musicPosition=0;
			// The buffer is always 240x320 whatever the screen size. The fixed coordinates used in
			// drawing and in the pointer zones assume that size.
			offscreenImage = Image.createImage(240, 320);
			offscreenGraphics = offscreenImage.getGraphics();
            // This runs before this.midlet is set, so Game gets the static midlet field,
            // which is null on the first screen and the prior midlet after that.
            game = new Game(this.midlet);
            // running must be true before the thread starts, because the frame loop in run ends as
            // soon as it is false.
            running = true;
            this.midlet = midlet;
			mainMidlet=midlet;
			this.setFullScreenMode(true);
            pauseImage = Image.createImage("/pause.png");
            // The thread is started last, after all fields are set. If any earlier step throws,
            // for example loading pause.png, the empty catch swallows it and no thread is started.
            loopThread = new Thread(this);
            loopThread.start();
            }
		catch(Exception e) {}
	}
	
	public final void paint (Graphics g) {
            // In landscape nothing else is drawn, so the game stays hidden until the width is no
            // longer 320.
            if(GameMIDlet.landscape){
                g.setColor(0, 0,0);
                g.fillRect(0, 0, this.getWidth(), this.getHeight());
                String msg = "Please switch";
                Image[] str = TextImages.renderText(msg);
                // Centering assumes about 10 px per character. On a 320 px wide screen, "Please
                // switch" has 13 characters, so x = 160 - 65 = 95. Each glyph image then advances
                // x by its own width plus 1 px.
                int offset = 0, x = this.getWidth()/2 - msg.length()*10/2, y = this.getHeight()/2;
                for (int b = 0; b < str.length; b++) {
                    // 0x14 is Graphics.TOP | Graphics.LEFT (16 + 4), so each glyph hangs from its
                    // top-left corner.
                    g.drawImage(str[b], x + offset, y -20, 0x14);
                    offset += str[b].getWidth();
                    offset++;
                }
                msg = "to";
                str = TextImages.renderText(msg);
                 x = this.getWidth()/2 - msg.length()*10/2;
                 y = this.getHeight()/2;
                offset = 0;
                for (int b = 0; b < str.length; b++) {
                    g.drawImage(str[b], x + offset, y -5, 0x14);
                    offset += str[b].getWidth();
                    offset++;
                }
                msg = "portrait view.";
                 str = TextImages.renderText(msg);
                // The centering below is computed from the 13-character text without the period,
                // giving x = 95 again, while the rendered glyphs still include the period.
                msg="portrait view";
                 x = this.getWidth()/2 - msg.length()*10/2;
                 y = this.getHeight()/2;
                offset = 0;
                for (int b = 0; b < str.length; b++) {
                    g.drawImage(str[b], x + offset, y +10, 0x14);
                    offset += str[b].getWidth();
                    offset++;
                }
                return;
            }
		try
		{
            // Outside play, the buffer holds whatever was last drawn, such as a loading screen, a
            // life card or a story frame. The pause overlay or the game-over image is drawn on top
            // of it.
            if (!Game.inGame) {
                g.drawImage(offscreenImage, 0, 0, 0x14);
                if (paused) {
                    // The orange fill covers the whole buffer copy, so only the pause menu image
                    // shows.
                    g.setColor(0xff, 0x9d, 0x55);
                    g.fillRect(0, 0, getWidth(), getHeight());
                    Image pauseMenu = SpriteSheet.loadImage("/pauseMenu.png");
                    g.drawImage(pauseMenu, 37, 84, 0);
					
		// The highlight bar is drawn only on devices without touch. Touch devices choose an item
		// by the y bands in pointerPressed instead.
		if(!this.hasPointerEvents())
			{
                    g.setColor(255, 255, 255);
                    g.fillRect(40, 30 * menuIndex + 120, 20, 5);
            }
            } else if (gameOver) {
                Image over = SpriteSheet.loadImage("/gameover.png");
                g.drawImage(over, 0, 0, 0);
            }
            } else {
                g.drawImage(offscreenImage, 0, 0, 0x14);
                // During setup only the buffer is shown, and the pause button is held back until
                // play starts.
                if (busy) {
                    return;
                }
                // Without touch, the pause button goes at the bottom left. With touch, it goes at
                // (205,25), inside the x >= 200, y <= 60 zone that pointerPressed maps to the
                // pause key code -10.
                if(!hasPointerEvents())
                    g.drawImage(pauseImage, 0, 288, 0);
                else
                    g.drawImage(pauseImage, 205, 25, 0);
		}
		}
		catch(Exception e) {System.out.println("---");}
	}
	
	public final void run() {
		
		long endTime = 0, startTime = 0;
		
		try
		{
                        // Setting busy here blocks all input until the setup below ends.
                        busy=true;
                        showLoading();
                    try{
                        Thread.sleep(1000);
                    }catch(Exception e){}

			// The intro scene runs only when starting from map 1.
			if (GameMIDlet.startMap == 1)
			{
				playStory1();
			}
			
                // The second loading screen covers the stage setup that follows.
                showLoading();
                    try{
                        Thread.sleep(1000);
                    }catch(Exception e){}

        // Game gets this canvas and the buffer's Graphics, so stage drawing lands in the same
        // buffer that paint copies.
        game.initStage(this, startFlag, offscreenGraphics);
	
	System.out.println("GameInitialize successfully");
		game.loadGame();
		System.out.println("game started-------->");
		// Blocks the thread for about 3 seconds while the card for world GameMIDlet.startMap is
		// shown.
		showLifeCard(3, GameMIDlet.startMap, 3000);

                // wait while the screen is hidden
                while(hidden)
                {
                    try{
                        Thread.sleep(1000);
                    }catch(Exception e){}

                }
                // Music starts only after the screen is visible again. Once menuState is non-empty
                // and busy is false, keys are accepted.
                playSound(306);
                startPlayer(306);
                Game.inGame=true;
                menuState="Pause";
                busy=false;
            }
		catch(Exception e) {}
		
				
		// Game loop
		int delay = 1000 / Game.stage.frameRate;
		
		// delay is the frame budget in ms, computed above from Game.stage.frameRate. For example,
		// 25 fps gives 1000/25 = 40 ms.
		while (running)
		{
		try {
		
			// Start time
			startTime = System.currentTimeMillis();
			
			this.setFullScreenMode(true);
		
			// gravity (falling)
                if(Game.player.getVelocity().y<Game.maxFallSpeed)
                    Game.player.velocity.y+=1;
                // At full fall speed, when neither bottom corner (2 px in from each side) is on
                // solid ground and the point 18 px in from the left is open, the player is
                // pushed down one pixel.
                if(Game.canAct&&Game.player.getVelocity().y>=Game.maxFallSpeed)
                {
                    if(!Game.stage.isSolid(Game.player.getBounds().left+2,Game.player.getBounds().bottom+1)
                        &&!Game.stage.isSolid(Game.player.getBounds().right-2,Game.player.getBounds().bottom+1))
                    {
                       if(Game.isOpen(Game.player.bounds.left+18,Game.player.bounds.bottom+1))
                            Game.player.setPosition(Game.player.getBounds().left,Game.player.getBounds().top+1);
                    }
                }
                // Sprites are updated after gravity has changed the player's velocity and position
                // for this frame.
                Game.stage.updateSprites();
	
	// On respawn, the map is scrolled so the spawn point sits at one third of the stage width.
	// With width 240 the target is 80. A spawn x of 200 scrolls forward by 120, adds 120 to
	// Game.scrollX and moves the spawn x to 80.
	if(Game.respawn){

		if(Game.spawnPoint.x>Game.stage.width/3){

		        // A positive offset is scrolled forward with direction 2, a negative one back with
		        // direction 1. Scrolling back is done only while tileMap.scrollX is above 0.
		        Game.scrollX += Game.spawnPoint.x-Game.stage.width/3;
			Game.tileMap.scrollBy(2,Game.spawnPoint.x-Game.stage.width/3,Game.stage.width,Game.stage.height);
			Game.spawnPoint.x = Game.stage.width/3;
		}
		else 	if(Game.spawnPoint.x<Game.stage.width/3 && Game.tileMap.scrollX >0){
		        Game.scrollX += Game.spawnPoint.x-Game.stage.width/3;
			Game.tileMap.scrollBy(1,Game.stage.width/3-Game.spawnPoint.x,Game.stage.width,Game.stage.height);
			Game.spawnPoint.x = Game.stage.width/3;
		}
		
		Game.player.setPosition(Game.spawnPoint.x,Game.spawnPoint.y);
		// The flag is cleared so the reposition happens once per respawn.
		Game.respawn = false;			
	}
				
		// Draw order sets layering: background, pending sprites, tiles, sprites, player, HUD, then
		// the touch buttons on top.
		game.drawBackground();
                Game.stage.drawPendingSprites(game.graphics);
                Game.tileMap.drawTiles(Game.stage.width, Game.stage.height);
                Game.stage.drawSprites(game.graphics);
                SpriteLayer.drawPlayer(game.graphics);
                game.drawHud();
                 // The on-screen controls are drawn only on touch devices, near the zones that
                 // pointerPressed maps to key codes.
                 if(Game.canvas.hasPointerEvents())
                 {
                    SpriteSheet.drawImage(game.graphics, game.leftImage, 0, 230);
                    SpriteSheet.drawImage(game.graphics, game.rightImage, 45, 230);
                    SpriteSheet.drawImage(game.graphics, game.upLeftImage, 140, 260);
                    SpriteSheet.drawImage(game.graphics, game.upImage, 170, 230);
                    SpriteSheet.drawImage(game.graphics, game.upRightImage, 202, 260);
                    SpriteSheet.drawImage(game.graphics, game.downImage, 25, 270);
                    // The shoot button turns to its empty form when Game.ammo is 0 or
                    // less.
                    if(Game.ammo<=0)
                        SpriteSheet.drawImage(game.graphics, game.noAmmoImage, 170, 180);
                    else
                        SpriteSheet.drawImage(game.graphics, game.shootImage, 170, 180);
                 }
                // Falling 50 px or more below the stage's bottom edge counts as falling out. The
                // music is stopped and closed, and its position reset to 0. The death sound is
                // built and started, runs around the life-lost screen, and is closed afterward.
                if(Game.player.getBounds().top>=Game.stage.height+50)
                {
                    // starts the stage's sound thread
                    if (GameMIDlet.volume != 0) {
                        Game.stage.thread = new Thread(Game.stage);
                        Game.stage.thread.start();
                    }
                    Game.dying=true;
                    Game.canvas.pausePlayer(306);
                    Game.canvas.releasePlayer(306);
                    Game.canvas.musicPosition=0;
                    Game.canvas.playSound(303);
                    Game.canvas.startPlayer(303);
                    SpriteSheet.showLifeLostScreen();
			  
                    Game.canvas.pausePlayer (303);
                    Game.canvas.releasePlayer(303);
                }
                // Health of 0 or below triggers the death animation in the same frame.
                if(Game.health<=0)
                    SpriteSheet.playDeathAnimation();

                try
			{
				// Spins while paused, hidden or showing a menu, so the world stops updating until
				// resumeGame or the setup sets inGame again, or the frame loop is stopped.
				while (Game.inGame!=true && running)
				{
					Thread.sleep(1L);
				}
			} catch (Exception ex) {}
                // serviceRepaints blocks until paint has run, so the buffer is shown before the
                // next frame starts drawing into it.
                repaint();
		serviceRepaints();
                try
				{
                
                // Held directions move the player by Game.walkSpeed once per frame. Nothing moves
                // while dying or out of play.
                if(!Game.dying)
                        {

                            if(Game.leftHeld&&Game.inGame)
                                SpriteSheet.moveLeft(Game.walkSpeed);
                            if(Game.rightHeld&&Game.inGame)
                                SpriteSheet.moveRight(Game.walkSpeed);
                        }
				} catch (Exception ex) {}
		 
			// End time
			endTime = System.currentTimeMillis();
			
			// Frame pacing example: with a delay of 40 ms and a frame that took 12 ms, the thread
			// sleeps 28 ms. If the frame took 50 ms, it sleeps 5 ms, so slow frames stretch the
			// loop instead of catching up.
			int diff = (int) (endTime - startTime);
			int actual_delay = delay - diff;
		
			// After this, the rate of game-loop decreases
			if (actual_delay <= 0)
				actual_delay = 5;
			
			try { 
				Thread.sleep (actual_delay);
			} catch(Exception e) { System.out.println ("thread sleep error"); }
                      
		}
		catch(Exception e) {}
		}
	}
	
	
	/**
	 * Repaints and waits for paint to finish, so callers see their buffer drawing on screen before
	 * continuing.
	 */
	public final void refresh()
	{
		repaint();
		serviceRepaints();
	}
	
	protected final void keyPressed (int keyCode)
	{
		
		if (busy == true) {
			return;
		}
        // Before setup finishes menuState is "", so every key is ignored.
        if(menuState.equals(""))
            return;
		try
		{
		// If getGameAction throws, i stays -1, and only raw key codes can match below.
		int i = -1;
		try{
                    i = getGameAction(keyCode);
                }
                catch(Exception e){

                }
		if (paused)
		{
			// The two-item menu wraps around: DOWN from 2 goes to 1, and UP from 1 goes to 2.
			if (i == DOWN)
			{
				if (menuIndex == 2)
					menuIndex = 1;
				else
					menuIndex = menuIndex + 1;
			}
			else if (i == UP)
			{
				if (menuIndex == 1)
					menuIndex = 2;
				else
					menuIndex = menuIndex - 1;
			}
			else if (keyCode == -6 || keyCode == -10 ||keyCode == -7||keyCode == -5)
			{
				switch (menuIndex)
				{
					case 1:
						//Resume
						resumeGame();
						break;
						
					case 2:
						//Main menu
						finishGame();
						break;							
				}
				
			}
			repaint();
		}
		else if (gameOver)
		{
			finishGame();
		}
		else
		
		{
			// In game
			if (keyCode == -6 || keyCode == -10||keyCode == -7)
			{
					Game.crouchHeld = false;
                    Game.rightHeld=false;
                                        Game.leftHeld=false;
					paused = true;
                    Game.inGame=false;
					menuState = "Resume";
					repaint();
                    try
					{
                        if (musicPlayer != null)
						{
                            musicPosition = musicPlayer.getMediaTime();
                        }
						pausePlayer(303);
						releasePlayer (303);
						pausePlayer(306);
						releasePlayer(306);
                    }
					catch (Exception e){}
				
			}
			else if ((i == RIGHT) || (keyCode == KEY_NUM6)||(keyCode=='h')){
				Game.rightHeld = true;
				Game.leftHeld = false;
											}
			else if ((i == LEFT) || (keyCode == KEY_NUM4)||(keyCode=='f'))
			{
				Game.leftHeld = true;
				Game.rightHeld = false;
			}
			else if (keyCode == '3'||keyCode=='y')
			{
					game.handleKey("up");
				Game.rightHeld = true;		
				Game.leftHeld = false;																		
						
			}
			else if (keyCode == '1'||keyCode=='r')
			{
					game.handleKey("up");
				Game.leftHeld = true;
				Game.rightHeld = false;   
			}
                        else if ((i == UP) || keyCode == '9'||keyCode=='7'||keyCode=='2'||keyCode=='n'||keyCode=='v'||keyCode=='t'){
                            game.handleKey("up");
                        }
                        else if(keyCode == '5'||keyCode == -5||keyCode=='g'){
                           game.handleKey("hit");
                            
                        }
                        else if( keyCode=='8'||(i == DOWN)||keyCode=='b'){
                            game.handleKey("crouch");

                        }
                        else
             keyRepeated(keyCode);
		}
	}
		catch(Exception e) {}
	}
	/**
	 * Undoes a pause. The frame loop leaves its wait once inGame is true, and the music player is
	 * rebuilt and seeked to musicPosition before it starts.
	 */
	private void resumeGame()
	{
		paused = false;
        Game.inGame=true;
		menuState = "Pause";
		repaint();
		playSound(306);
		startPlayer(306);
	}

	
	/**
	 * Ends the session. A new highest level is stored in the "AOT2" record store as record 2,
	 * holding the level as decimal text; for example, level 7 becomes the bytes of "7". setRecord
	 * needs record 2 to exist already. Any failure is printed, but GameMIDlet.highestMap is still
	 * updated.
	 */
	private void finishGame()
        {

		if(GameMIDlet.highestMap< Game.levelNumber)
		{
                    try{
		    	String str=new Integer(Game.levelNumber).toString();
		    	byte[] bByte=str.getBytes();
		    	RecordStore h = RecordStore.openRecordStore("AOT2", true);
                h.setRecord(2, bByte,0,bByte.length);
				h.closeRecordStore();
			}
                    catch(Exception e)
                    {
                        System.out.println("rmsExcep:"+e);
                    }        

	    	GameMIDlet.highestMap=Game.levelNumber;
		}
		pausePlayer (306);
		releasePlayer(306);
		// Clearing running ends the frame loop, and busy blocks any further input on this canvas.
		running = false;
                busy = true;
               // "noAd" returns straight to the main canvas. Any other value shows an AdCanvas
               // first.
               if (GameMIDlet.adLink.equals("noAd")){
                   mainMidlet.setMain_canvas();
               }
               else{
           mainMidlet.adCanvas = new AdCanvas(midlet, this, game);
			mainMidlet.display.setCurrent(mainMidlet.adCanvas);
			}
}
		
	protected final void keyRepeated (int keyCode) {
		if (busy == true) {
			return;
		}
	}
	
	/**
	 * Direction release and jump release are tested separately, so '3', '1', 'y' and 'r' release
	 * both a direction and the jump.
	 */
	protected final void keyReleased (int keyCode)
	{
		if (busy == true) {
			return;
		}
		try
		{
		
		// Unlike keyPressed, a throw here skips the whole release because of the outer catch.
		int i = getGameAction(keyCode);
		if ((i == RIGHT) || keyCode == '3' ||(keyCode == KEY_NUM6)||keyCode=='y'||keyCode=='h')
                   {
			
                 game.handleKey("right_release");
                   }
		else if ((i == LEFT) || keyCode == '1' ||keyCode == '4'||keyCode=='r'||keyCode=='f')
		{
                    game.handleKey("left_release");
                }
		
		if ((i == UP) || keyCode == '9'||keyCode == '7'||keyCode == '2'||keyCode == '3'||keyCode == '1'|| keyCode=='y'||keyCode=='r'||keyCode=='n'||keyCode=='v'||keyCode=='t')
		{
                    game.handleKey("up_release");
                }
                else if(keyCode == '8'||(i == DOWN)||keyCode=='b')
					   {
                    game.handleKey("crouch_release");
				   }	   
			
	}
		catch(Exception e) {}
	
	}
	/**
	 * Clears the buffer to black, draws the life icon followed by "x" and 3, and draws "World : "
	 * with levelCount above it. It then repaints and blocks the calling thread for 3 seconds.
	 */
	private void showLifeCard (int lifeCount, int levelCount, int time)
	{
		try 
		{
		offscreenGraphics.setColor(0, 0, 0);
		offscreenGraphics.fillRect(0, 0, getWidth(), getHeight());
		
		String k = new Integer(3).toString();
		String l= new Integer(levelCount).toString();
			
		offscreenGraphics.drawImage(BlockImages.blockTiles[16], 45, 150, 0);
		Image str[] = TextImages.renderText("x       " +k);
		for (int b = 0, x = 0; b < str.length; b++) {
                    offscreenGraphics.drawImage(str[b], x +120, 158, 0x14);
                    x += str[b].getWidth();
		    x++;
		}
		 str = TextImages.renderText("World : " +l);
		for (int b = 0, x = 0; b < str.length; b++) {
			offscreenGraphics.drawImage(str[b], x + 85, 119, 0x14);
			x += str[b].getWidth();
			x++;
		}
		repaint();
		serviceRepaints();
		Thread.sleep(3000);
	}
	catch(Exception e){
            System.out.println("here" + e);
        }
			
		
		
	}
/**
 * Uses the same layout as the life card, with the level-complete banner centered at x = 120 -
 * width/2 and the given lifeCount. It blocks for 2 seconds after repainting.
 */
public final void showLevelComplete(int lifeCount, int levelCount, int time)
{
	try 
		{
                    offscreenGraphics.setColor(0, 0, 0);
                    offscreenGraphics.fillRect(0, 0, getWidth(), getHeight());
		Image i1;
		
		String k = new Integer(lifeCount).toString();
		String l= new Integer(levelCount).toString();
		i1 = Image.createImage("/ui/levelComplete.png");	
		offscreenGraphics.drawImage(i1, 120 - i1.getWidth()/2, 20, 0);
		offscreenGraphics.drawImage(BlockImages.blockTiles[16], 45, 150, 0);
		Image str[] = TextImages.renderText("x       " +k);
		for (int b = 0, x = 0; b < str.length; b++)
                {
                    offscreenGraphics.drawImage(str[b], x + 120, 158, 0x14);
                    x += str[b].getWidth();
                    x++;
                }
                str = TextImages.renderText("World : " +l);
                for (int b = 0, x = 0; b < str.length; b++)
                {
			offscreenGraphics.drawImage(str[b], x + 85, 119, 0x14);
			x += str[b].getWidth();
			x++;
		}
		repaint();
		serviceRepaints();
		Thread.sleep(2000);
			}
		catch(Exception e){
                    System.out.println("here" + e);
		}

}
	
	/**
	 * Clears the buffer and places the loading image 10 px in from the bottom-right corner of the
	 * 240x320 buffer. It then blocks for 1 second.
	 */
	private void showLoading()
	{
		try 
		{
                    offscreenGraphics.setColor(0, 0, 0);
                offscreenGraphics.fillRect(0, 0, getWidth(), getHeight());
		Image i1;
		i1 = Image.createImage("/ui/loading.png");	
		offscreenGraphics.drawImage(i1, 240 - i1.getWidth() - 10 , 320 - i1.getHeight() - 10, 0);
		repaint();
		serviceRepaints();
		Thread.sleep(1000);
		
		
		}
		catch(Exception e){
                    System.out.println("here" + e);
		}
			
	}
	
	/**
	 * inGame false parks the frame loop, and gameOver makes paint draw the game-over image. After
	 * sleeping for time ms, running is cleared so the frame loop exits.
	 */
	public final GameMIDlet showGameOver(int time)
	{
	 try {
		Game.inGame=false;
                menuState="Menu";
		gameOver = true;
		repaint();
		serviceRepaints();
		Thread.sleep(time);
	}
	catch(Exception e){
            System.out.println("here" + e);
	}
	
		running = false;
	
		return midlet;
	
	}
    /**
     * When the canvas is hidden during play, it sends -10 like the pause key, so the game pauses
     * with its music saved and closed before hidden is set.
     */
    public final void hideNotify() {
        if (Game.inGame) {
                        this.keyPressed(-10);
    }
        hidden=true;
    }
    public final void showNotify() {
         hidden=false;
   }

    /**
     * A 320 px width is handled like hiding, which pauses the game. Returning to portrait only
     * clears hidden, so the pause menu stays up until the user resumes.
     */
    protected final void sizeChanged(int w, int h) {
         if(w==320){
             GameMIDlet.landscape=true;
             this.hideNotify();
         }
         else{
             GameMIDlet.landscape=false;
             this.hidden=false;
         }
         this.repaint();
    }
	/**
	 * Builds and prefetches a fresh player for the given sound id but does not start it. With
	 * volume 0 sound is off and nothing is made, so every player method here returns at
	 * once.
	 */
	public final void playSound(int soundId)
    {


        if (GameMIDlet.volume == 0) {
            return;
        }
        try {
            switch (soundId) {
                case 303:
                    deadPlayer = Manager.createPlayer(this.getClass().getResourceAsStream("/audio/dead.mid"), "audio/midi");
                    deadPlayer.realize();
                    VolumeControl vcDead = (VolumeControl) deadPlayer.getControl("VolumeControl");
                    if (vcDead != null)
                    {
                        vcDead.setLevel(GameMIDlet.volume);
                    }
                    deadPlayer.prefetch();
                    break;

                case 306:
                    InputStream mus=null;
                    // Levels 5, 9 and 12 use the second music track, and every other level uses
                    // the first.
                    if(Game.levelNumber==5 ||Game.levelNumber == 9||Game.levelNumber ==  12)
                         mus= this.getClass().getResourceAsStream("/audio/music2.mid");
                    else
                         mus= this.getClass().getResourceAsStream("/audio/music.mid");
                    musicPlayer = Manager.createPlayer(mus, "audio/midi");
                    // -1 makes the level music loop until it is stopped.
                    musicPlayer.setLoopCount(-1);
                    musicPlayer.realize();
                    VolumeControl vc2 = (VolumeControl) musicPlayer.getControl("VolumeControl");
                    if (vc2 != null)
                    {
                        vc2.setLevel(GameMIDlet.volume);
                    }
                    musicPlayer.prefetch();
                    // The seek comes after prefetch, so a rebuilt player starts at the saved
                    // position, or at 0 after a fall.
                    musicPlayer.setMediaTime(musicPosition);
                    break;

                case 307:
                    story1Player = Manager.createPlayer(this.getClass().getResourceAsStream("/audio/story1.mid"), "audio/midi");
                    story1Player.realize();
                    VolumeControl vc3 = (VolumeControl) story1Player.getControl("VolumeControl");
                    if (vc3 != null) {
                        vc3.setLevel(GameMIDlet.volume);
                    }
                    story1Player.prefetch();
                    break;

                case 308:
                    story2Player = Manager.createPlayer(this.getClass().getResourceAsStream("/audio/story2.mid"), "audio/midi");
                    story2Player.realize();
                    VolumeControl vc4 = (VolumeControl) story2Player.getControl("VolumeControl");
                    if (vc4 != null) {
                        vc4.setLevel(GameMIDlet.volume);
                    }
                    story2Player.prefetch();
                    break;

                case 309:
                    clearPlayer = Manager.createPlayer(this.getClass().getResourceAsStream("/audio/clear.mid"), "audio/midi");
                    clearPlayer.realize();
                    VolumeControl vc5 = (VolumeControl) clearPlayer.getControl("VolumeControl");
                    if (vc5 != null) {
                        vc5.setLevel(GameMIDlet.volume);
                    }
                    clearPlayer.prefetch();
                    break;
            }
        } catch (Exception e3) {
            System.out.println("errorLoadingsound:" + e3);
            e3.printStackTrace();
        }

    }

	/**
	 * Closes the player and sets its field to null, so the next playSound builds a new one. The
	 * null check means releasing twice, or releasing something never built, does nothing.
	 */
	public final void releasePlayer (int soundId)
	{
		if (GameMIDlet.volume == 0) return;
		try
		{
					 switch (soundId) // releasing the requested player
					 {
					  
					  case 303: // dead player
					  if (deadPlayer != null)
					  {
						   deadPlayer.close();
						   deadPlayer = null;
						   System.gc();
						  }
						  break;

					  
					  case 306: // music player 
					   if (musicPlayer != null)
					  {
						   musicPlayer.close();
						   musicPlayer = null;
						   System.gc();
					  }
						  break; 
                      case 307:
					   if (story1Player != null)
					  {
						   story1Player.close();
						   story1Player = null;
						   System.gc();
					  }
						  break; 
                      case 308:
					   if (story2Player != null)
					  {
						   story2Player.close();
						   story2Player = null;
						   System.gc();
					  }
						  break;
                      case 309:
					   if (clearPlayer != null)
					  {
						   clearPlayer.close();
						   clearPlayer = null;
						   System.gc();
					  }
						  break;
						  
						
					}
			
		}
		catch (Exception e2){}
		
		
	}



	/**
	 * Needs a prior playSound for the same id. If the player is null, the call throws
	 * NullPointerException, which is caught and ignored, so no sound plays.
	 */
	public final void startPlayer (int soundId) // playing only required one
	{
		if (GameMIDlet.volume == 0) 
		{
			return;
		}
		
		try
		{
		
			switch (soundId)
			{
				case 303: // dead player
				
					deadPlayer.start();
						break;
				
				case 306: // music player 
				
				   musicPlayer.start();	
						break;
                case 307:
				
				   story1Player.start();
						break;
                case 308:

				   story2Player.start();
						break;
                case 309:
                    clearPlayer.start();
						break;
						
				
			}
	}
		catch (Exception e){}
	}


	/**
	 * Stops the player only when it is STARTED. A player that was never built throws
	 * NullPointerException here, which is caught.
	 */
	public final void pausePlayer (int soundId) // Pausing only required one
	{
		if (GameMIDlet.volume == 0) 
		{
			return;
		}
		
		try
		{

				switch (soundId)
				{
					case 303: // dead player
					
						if (deadPlayer.getState() == Player.STARTED) 
						deadPlayer.stop();// Stop a Player.
						break;

					
					case 306: // music player 
					
						if (musicPlayer.getState() == Player.STARTED) // Check state of a Player.
						musicPlayer.stop();// Stop a Player.

						break; 
                    case 307:

						if (story1Player.getState() == Player.STARTED) // Check state of a Player.
						story1Player.stop();// Stop a Player.

						break;
                    case 308:
						if (story2Player.getState() == Player.STARTED) // Check state of a Player.
						story2Player.stop();// Stop a Player.

						break;
                    case 309:
						if (clearPlayer.getState() == Player.STARTED) // Check state of a Player.
						clearPlayer.stop();// Stop a Player.

						break;
				}
		
		}
		catch(Exception ee){}
	}
    /**
     * In the pause menu, y 140–165 resumes and 165–200 goes to the main menu; 165 itself resumes
     * because that band is tested first. In play, taps become key codes: the top-right corner
     * pauses with -10, and the other zones send '6' right, '2' jump, '1' jump-left, '3'
     * jump-right, '5' strike, '4' left and '8' crouch. Earlier tests win on overlaps; for example,
     * x=187 with y=270 gives '1', not '3'.
     */
    public final void pointerPressed(int x, int y) {
        if (paused) {
            if (y >= 140 && y <= 165) {
                resumeGame();
            } else if (y >= 165 && y <= 200) {
                finishGame();
            }
            return;
        } else if (gameOver) {
            finishGame();
            return;
        }
        if (x >= 200&& y<=60) {
            this.keyPressed(-10);
        } else if (x >= 45 && x<=103 && y >= 200&&y<=272) {
            this.keyPressed('6');
        } else if (x >= 165 && x<=207 && y >= 215&&y<=265) {
            this.keyPressed('2');
        } else if (x >=122 && x<=187&& y >= 265) {
            this.keyPressed('1');
        } else if (x >= 187 && y >= 265) {
            this.keyPressed('3');
        } else if (x >= 165 && x<=207&& y >= 120&&y<=215) {
            this.keyPressed('5');
        } else if (x >= 0 &&x<=45&& y >= 200&&y<=272) {
            this.keyPressed('4');
        } else if (x >= 20&& x<=80&&y >= 272) {
            this.keyPressed('8');
        }


    }
    /**
     * Every jump zone releases through '2', which keyReleased treats as UP. Any held direction or
     * crouch is then released wherever the finger lifts.
     */
    public final void pointerReleased(int x, int y) {
        if (busy) {
            return;
        }
        if (x >= 165 && x<=207 && y >= 215&&y<=265) {
            this.keyReleased('2');
        } else if (x >= 122&& x<=187 && y >= 265) {
            this.keyReleased('2');
        } else if (x >= 187 && y >= 265) {
            this.keyReleased('2');
        }

        if (Game.rightHeld) {
            game.handleKey("right_release");
        }
        if (Game.leftHeld) {
            game.handleKey("left_release");
        }
        if (Game.crouchHeld) {
            game.handleKey("crouch_release");
        }
        

    }
    /**
     * Sliding between the left and right pads switches direction, because keyPressed clears the
     * opposite held flag.
     */
    public final void pointerDragged(int x, int y) {
        if (busy) {
            return;
        }
         if (x >= 45 && x<=103 && y >= 200&&y<=272) {
            this.keyPressed('6');
        }
         else if (x >= 0 &&x<=45&& y >= 200&&y<=272) {
            this.keyPressed('4');
        }
    }
    /**
     * Intro shown only when GameMIDlet.startMap is 1. It ends when the runner passes x=260, then
     * waits for the music to finish.
     */
    private void playStory1()
    {
        Image[] runRight = null;
		Image[] chasePlayer=null, chaseLeft=null;
		Image place = null;
		Image image3 = null;
		Image[] ghost = null,ghostLeft=null;
        try
        {   
		    runRight = SpriteSheet.splitImage(Image.createImage("/player/runRight.png"), 0, 0, 6, 1,33,40);
            chasePlayer = SpriteSheet.splitImage(Image.createImage("/story/baby.png"), 0, 0, 6, 1,19,25);
            chaseLeft = SpriteSheet.splitImageReversed(Image.createImage("/story/baby_left.png"), 0, 0, 6, 1,19,25);
            ghost = SpriteSheet.splitImage(Image.createImage("/story/ghost.png"), 0, 0, 5, 1,24,34);
            ghostLeft = SpriteSheet.splitImageReversed(Image.createImage("/story/ghost_right.png"), 0, 0, 5, 1,24,34);
            image3 = SpriteSheet.cropImage(Image.createImage("/blocks/bn3.png"), 26, 0, 26, 26);
            place = Image.createImage("/bg/bg9.png");

        }catch(Exception exc){
            System.out.println("story:" +exc);
        }
        // Each scene sheet is built with one animation state per addFrame. The runner starts at
        // x=-600, well off the left edge, moving right at velocity 2.
        SpriteSheet walkSheet = new SpriteSheet(1);
        walkSheet.addFrame(runRight,600);
       
	    Rect rect = new Rect(-1000, 0, 1000, 340);
        SpriteActor walk = new SpriteActor(walkSheet,0, 0,rect,3,-1);
        walk.setPosition(-600,244);
        walk.setVelocity(2,0);
	
	  //baby walking
	    SpriteSheet chasePlayerSheet = new SpriteSheet(2);
        chasePlayerSheet.addFrame(chasePlayer,600);
	    chasePlayerSheet.addFrame(chaseLeft,600);
        SpriteActor chase = new SpriteActor(chasePlayerSheet,0,0,rect,3,-1);
        chase.setPosition(0,269);
        chase.setVelocity(1,0);
		SpriteActor chase2 = new SpriteActor(chasePlayerSheet, 0, 0, rect, 3, -1);
		chase2.setPosition(-30, 269);
		chase2.setVelocity(1, 0);

	 //ghost
	 SpriteSheet ghostSheet = new SpriteSheet(2);
        ghostSheet.addFrame(ghost,500);
       	ghostSheet.addFrame(ghostLeft,500);
		SpriteActor ghostSprite = new SpriteActor(ghostSheet,0,0,rect,3,-1);
        ghostSprite.setPosition(480,260);
        ghostSprite.setVelocity(-2,0);
        playSound(307);
        startPlayer(307);
		long endTime = 0,startTime = 0;
		while(true){
            // While hidden, the intro music is stopped and closed and the scene does not advance.
            if(hidden){
                pausePlayer(307);
                releasePlayer(307);
                 try{
                     Thread.sleep(1000);
                 }catch(Exception e){}

                  continue;
            }
            startTime = System.currentTimeMillis();
			walk.step();
			chase.step();
			chase2.step();
			ghostSprite.step();
			// The ghost enters from x=480 moving left. Once its left edge is under 240, both
			// babies turn left (state 1). Under 30, the first baby is moved off screen to y=-100,
			// and the ghost reverses into state 1.
			if(ghostSprite.bounds.left < 240){
					chase.velocity.x = -1;
					chase2.velocity.x = -1;
					chase.setState(1,false,-1);
					chase2.setState(1,false,-1);
				}
			if(ghostSprite.bounds.left < 30){
					chase.bounds.top = -100;
					ghostSprite.velocity.x = 2;
					ghostSprite.bounds.top = 260;
				    ghostSprite.setState(1,false,-1);
										
				}
			if(walk.bounds.left > 260)
				break;
            offscreenGraphics.drawImage(place,0,0,0);
            // Ten 26 px ground tiles at y=294 span 260 px, which covers the 240 px width.
            for(int i=0;i<10;i++)
                offscreenGraphics.drawImage(image3,i*26,294,0);
            walk.paint(offscreenGraphics,walk.bounds.left,walk.bounds.top+10);
	        chase.paint(offscreenGraphics,chase.bounds.left,chase.bounds.top);
			chase2.paint(offscreenGraphics,chase2.bounds.left,chase2.bounds.top);
			  ghostSprite.paint(offscreenGraphics,ghostSprite.bounds.left,ghostSprite.bounds.top);
            this.repaint();
            this.serviceRepaints();
            endTime = System.currentTimeMillis();
            int diff = (int) (endTime - startTime);
            // The scene targets 33 ms per frame, about 30 fps, and never sleeps less than 5 ms.
            int actual_delay = 33 - diff;
            if (actual_delay <= 0)
                actual_delay = 5;
            try{
                    Thread.sleep(actual_delay);
                } catch (Exception e){}

        }
		 if(story1Player!=null){
				// This waits until the intro music has played out before the music is closed.
				while(story1Player.getState()==Player.STARTED){
				try{
                     Thread.sleep(1000);
                     }catch(Exception e){}
				}
          }
                    pausePlayer(307);
                    releasePlayer(307);
    }

     /**
      * Ending scene. The runner enters, kicks the enemy down, then runs back left with the captive
      * following, before the end and credits images are shown. It has the same hidden handling and
      * 33 ms pacing as playStory1.
      */
     public final void playStory2()
     {
		Image[] idle = null,runRight = null,runLeft = null;
        Image[] kickRight = null, chaseLeft = null;
        Image place = null;
        Image[] enemyLeft = null,fallen = null;
		Image block = null, endImage = null,cred = null;
        try
        {
            runRight = SpriteSheet.splitImage(Image.createImage("/player/runRight.png"), 0, 0, 6, 1,33,40);
		    runLeft = SpriteSheet.splitImage(Image.createImage("/player/runLeft.png"), 0, 0, 6, 1,33,40);
            kickRight = SpriteSheet.splitImage(Image.createImage("/player/kick.png"), 0, 0, 1, 1,50,38);
            chaseLeft = SpriteSheet.splitImageReversed(Image.createImage("/story/baby_left.png"), 0, 0, 6, 1,19,25);
            idle = SpriteSheet.splitImage(Image.createImage("/story/tied.png"), 0, 0, 1, 1,9,25);
            enemyLeft = SpriteSheet.splitImageReversed(Image.createImage("/story/e4_right.png"), 0, 0, 5, 1,24,34);
            fallen = SpriteSheet.splitImage(Image.createImage("/story/kicked.png"), 0, 0, 1, 1,34,36);
            block = SpriteSheet.cropImage(Image.createImage("/blocks/b15.png"), 0, 0, 26, 26);
            place = Image.createImage("/bg/bg13.png");
			endImage = Image.createImage("/story/end.png");
			cred = Image.createImage("/story/credits.png");

        }catch(Exception exc){
            System.out.println("story2:" +exc);
        }
        SpriteSheet walkSheet = new SpriteSheet(3);
        walkSheet.addFrame(runRight,600);
		// The kick state is a single frame with duration 0.
		walkSheet.addFrame(kickRight, 0);
        walkSheet.addFrame(runLeft, 600);
	    Rect rect = new Rect(-1000, 0, 1000, 340);
        SpriteActor walk = new SpriteActor(walkSheet,0, 0,rect,3,-1);
        walk.setPosition(-200,246);
        walk.setVelocity(4,0);

	
	SpriteSheet chasePlayerSheet = new SpriteSheet(2);
        chasePlayerSheet.addFrame(chaseLeft,600);
	chasePlayerSheet.addFrame(idle, 0);
	
        SpriteActor chase = new SpriteActor(chasePlayerSheet,1,0,rect,3,-1);
        chase.setPosition(220,271);
        chase.setVelocity(0,0);
	

	 SpriteSheet enemySheet = new SpriteSheet(2);
        enemySheet.addFrame(enemyLeft,500);
        enemySheet.addFrame(fallen, 0);
       SpriteActor enemy = new SpriteActor(enemySheet,0,0,rect,3,-1);
        enemy.setPosition(0,260);
        enemy.setVelocity(2,0);

		playSound(308);
                startPlayer(308);
                long endTime = 0,startTime = 0;
		while (true){
                    if(hidden){
                        pausePlayer(308);
                        releasePlayer(308);
                         try{
                             Thread.sleep(1000);
                          }catch(Exception e){}
                          continue;
                    }
                    startTime = System.currentTimeMillis();

				walk.step();
				chase.step();
				enemy.step();
			// walk.lastIndex is set to 69 as a marker, so the kick branch runs only once.
			// enemy.lastIndex is set to 20 to time the knocked-down pose.
			if(walk.bounds.left > 150 && walk.state != 1 && walk.lastIndex != 69) {
				walk.setState(1,false,-1);
				walk.velocity.x = 0;
				enemy.setState(1,false,-1);
				enemy.velocity.x =0;
					enemy.bounds.top = 241;
					enemy.bounds.left += 30;
					enemy.lastIndex = 20;
				walk.lastIndex = 69;
				}
			// The else branch decrements enemy.lastIndex on every frame this test fails. From 20,
			// it takes 21 such frames to reach -1. Then the enemy flies up and right, the runner
			// turns left in state 2, and the captive follows at -2.
			if( enemy.state == 1 && enemy.lastIndex < 0) { 
					enemy.velocity.x = 3;	
					enemy.velocity.y = -2;
					walk.setState(2,false,-1);
					walk.velocity.x =-2;
					chase.setState(0,false,-1);
					chase.velocity.x = -2;
											
				}else enemy.lastIndex-- ;
			// When the runner is back past x=-100, the end image shows centered for 8 seconds,
			// then the credits for 3 seconds, before the loop ends.
			if(walk.bounds.left < -100 && walk.state == 2){
						offscreenGraphics.setColor(0, 0, 0);
						offscreenGraphics.fillRect(0, 0, 240, 320);
						offscreenGraphics.drawImage(endImage, 120 - endImage.getWidth() / 2, 160 - endImage.getHeight() / 2, 0);
						repaint();
						serviceRepaints();
						try{
                            Thread.sleep(8000);
                        }catch(Exception e){}

						offscreenGraphics.drawImage(cred,0,0,0);
						repaint();
						serviceRepaints();
						try{
                            Thread.sleep(3000);
                        }catch(Exception e){}
                                                break;
					}
            
			offscreenGraphics.drawImage(place,0,0,0);
            for(int i=0;i<10;i++)
                offscreenGraphics.drawImage(block,i*26,294,0);
        walk.paint(offscreenGraphics,walk.bounds.left,walk.bounds.top+10);
		chase.paint(offscreenGraphics,chase.bounds.left,chase.bounds.top);
		enemy.paint(offscreenGraphics,enemy.bounds.left,enemy.bounds.top);
                
        this.repaint();
        this.serviceRepaints();
        endTime = System.currentTimeMillis();
        int diff = (int) (endTime - startTime);
        int actual_delay = 33 - diff;
        if (actual_delay <= 0)
           actual_delay = 5;
        try{
                Thread.sleep(actual_delay);
                } catch (Exception e){}

        }
		if(story2Player!=null){
				// This holds the thread until the ending music stops by
				// itself. If it loops forever, this never returns.
				while(story2Player.getState()==Player.STARTED){
					try{
                                                Thread.sleep(1000);
                                            }catch(Exception e){}
			}
                    	}
		// Stops and closes the ending music once the wait is over.
		pausePlayer(308);
		releasePlayer(308);
		
						
	}


	
}
