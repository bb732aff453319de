/*
 * Loads the saved volume and highest map on first start, starts a background ad fetch, shows the
 * sound prompt, and then switches screens when asked. Go, next and the setMain_ methods each drop
 * the references held by the screen being left, null its field, call gc, and then build the next
 * screen fresh. After pauseApp, startApp only shows a screen again instead of repeating setup.
 * Volume, map progress and ad data sit in static fields, so other classes can read them without
 * holding this object.
 */
import java.util.Vector;

import javax.microedition.lcdui.AlertType;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Image;
import javax.microedition.midlet.MIDlet;
import javax.microedition.rms.RecordStore;

/**
 * Holds one running instance in a static field so static helpers such as quit can reach it;
 * screens are kept static and nulled out when left so their images can be collected.
 */
public class GameMIDlet extends MIDlet implements Runnable {
    /**
     * Set by pauseApp and cleared by startApp; it tells startApp whether this call is a resume or
     * a first start.
     */
    private static boolean paused = false;
    private static GameMIDlet instance;
    Display display;
    private static GameScreen gameScreen;
    private SoundPrompt soundPrompt;
    private OptionsCanvas optionsScreen;
    private static MainMenuCanvas mainScreen;
    private static AboutCanvas aboutScreen;
    private static HelpScreen helpScreen;
    private boolean enabled;
    private static Thread adThread;
    static int volume;
    static int volumeSetting;
    static int highestMap;
    private RecordStore recordStore;
    static int startMap;
    static boolean landscape;
    private Vector adData;
    static Image adImage = null;
    static String adLink = "noAd";
    AdCanvas adCanvas;

    public GameMIDlet()
    {
        volume = 50;
        instance = this;
        highestMap = 1;
        enabled = false;
        // Uses the static instance assigned two lines above, so it must stay after that
        // assignment.
        display = Display.getDisplay(instance);
    }

    public void startApp()
    {
        // On resume the first non-null screen wins, in this order: main menu, game, sound prompt,
        // options, about, help. For example, if both gameScreen and optionsScreen are set, the
        // game is shown.
        if(paused)
        {
            try
            {
                if(mainScreen != null)
                    display.setCurrent(mainScreen);
                else
                if(gameScreen != null)
                    display.setCurrent(gameScreen);
                else
                if(soundPrompt != null)
                    display.setCurrent(soundPrompt);
                else
                if(optionsScreen != null)
                    display.setCurrent(optionsScreen);
                else
                if(aboutScreen != null)
                    display.setCurrent(aboutScreen);
                else
                if(helpScreen != null)
                    display.setCurrent(helpScreen);
            }
            catch(Exception e) { }
            paused = false;
            return;
        }
        try
        {
            try
            {
                // Each record is read into this 100-byte buffer, and its length comes from
                // getRecord's return value.
                byte b[] = new byte[100];
                recordStore = RecordStore.openRecordStore("AOT2", true);
                // Record 1 holds volume and record 2 holds highestMap, each as decimal
                // text; a missing record or non-numeric text drops to the catch below.
                volume = Integer.parseInt(new String(b, 0, recordStore.getRecord(1, b, 0)));
                recordStore.closeRecordStore();
                // With createIfNecessary true, opening the store again finds the same store that
                // was just closed.
                recordStore = RecordStore.openRecordStore("AOT2", true);
                highestMap = Integer.parseInt(new String(b, 0, recordStore.getRecord(2, b, 0)));
                recordStore.closeRecordStore();
            }
            catch(Exception e)
            {
                // recordStore may still be null if the first open failed; the inner catch absorbs
                // that case too.
                try { recordStore.closeRecordStore(); } catch(Exception e1) { }
                // No saved values yet: store the defaults
                // addRecord hands out ids in order, so on a fresh store these two writes become
                // records 1 and 2 and match the reads above.
                byte volumeBytes[] = (new Integer(volume)).toString().getBytes();
                RecordStore store = RecordStore.openRecordStore("AOT2", true);
                store.addRecord(volumeBytes, 0, volumeBytes.length);
                store.closeRecordStore();
                byte mapBytes[] = (new Integer(highestMap)).toString().getBytes();
                RecordStore store1 = RecordStore.openRecordStore("AOT2", true);
                store1.addRecord(mapBytes, 0, mapBytes.length);
                store1.closeRecordStore();
            }
            // Runs whether or not the stored values could be read, so the first launch still gets
            // the defaults 50 and 1 set in the constructor.
            new AppSetup();
            // The ad fetch runs on its own thread alongside the sound prompt. adImage and adLink
            // keep their initial values until run assigns them.
            downloadAd();
            soundPrompt = new SoundPrompt(instance);
            display.setCurrent(soundPrompt);
        }
        catch(Throwable t)
        {
            // Any Throwable in setup, including a failure while writing the defaults, ends
            // startApp here. If it happens before setCurrent, the sound prompt is never shown.
            System.out.println((new StringBuffer("Exception startapp of midlet:ads")).append(t).toString());
        }
    }

    public void quitApp()
    {
        quit();
    }

    /**
     * Reaches the running MIDlet through the static instance set in the constructor. Because
     * destroyApp is empty, the real work is notifyDestroyed.
     */
    public static void quit()
    {
        instance.destroyApp(true);
        instance.notifyDestroyed();
    }

    /**
     * Does the same as quit, but any exception is swallowed instead of passed to the caller.
     */
    public void quitMyApp()
    {
        try
        {
            instance.destroyApp(true);
            instance.notifyDestroyed();
        }
        catch(Exception e) { }
    }

    public void Go(boolean soundOn)
    {
        // Keeps the volume from before Go so it can still be read after soundOn false resets
        // volume to 0.
        volumeSetting = volume;
        try
        {
            // Drops the prompt's image and its back-reference before gc, so their memory can be
            // reclaimed before the main menu loads.
            soundPrompt.musicImage = null;
            soundPrompt.midlet = null;
            soundPrompt = null;
            Runtime.getRuntime().gc();
            if(!soundOn)
                volume = 0;
            setMain();
        }
        catch(Exception e)
        {
            System.out.println((new StringBuffer("Error:93jc8")).append(e).toString());
        }
    }

    /**
     * The main menu's fields are released first. If mainScreen is already null, the catch skips
     * the rest of the release. Only "start", "about", "help" and "options" build a screen; any
     * other string leaves the current display unchanged.
     */
    public void next(String screen)
    {
        try
        {
            mainScreen.bottomBar = null;
            mainScreen.menuSelector = null;
            mainScreen.titleImage = null;
            mainScreen.lockedIcon = null;
            mainScreen.active = false;
            mainScreen.overlay.content = null;
            mainScreen.background = null;
            mainScreen.downArrow = null;
            mainScreen.facebookIcon = null;
            mainScreen.menuSelector = null;
            mainScreen.actorFrames = null;
            mainScreen.actorFramesRight = null;
            mainScreen.groundTile = null;
            mainScreen.overlay = null;
            mainScreen = null;
        }
        catch(Exception e) { }
        Runtime.getRuntime().gc();
        try
        {
            if(screen.equals("start"))
                try
                {
                    // The game screen is built in its own try, so a failure there is printed and
                    // never reaches the outer catch.
                    gameScreen = new GameScreen(instance, false);
                    display.setCurrent(gameScreen);
                }
                catch(Exception e)
                {
                    System.out.println(new StringBuffer("Error:895095kf").append(e).toString());
                }
            else
            if(screen.equals("about"))
            {
                aboutScreen = new AboutCanvas(instance);
                display.setCurrent(aboutScreen);
            } else
            if(screen.equals("help"))
            {
                helpScreen = new HelpScreen(instance);
                display.setCurrent(helpScreen);
            } else
            if(screen.equals("options"))
            {
                optionsScreen = new OptionsCanvas(instance);
                display.setCurrent(optionsScreen);
            }
        }
        catch(Exception e) { }        
    }

    public void setMain_about()
    {
        try
        {
            aboutScreen.midlet = null;
            aboutScreen.background = null;
            aboutScreen = null;
        }
        catch(Exception e) { }
        Runtime.getRuntime().gc();
        setMain();
    }

    /**
     * Also releases the options screen. Each release has its own try, so a null help screen does
     * not stop the options screen from being released.
     */
    public void setMain_help()
    {
        try
        {
            helpScreen.backImage = null;
            helpScreen.midlet = null;
            helpScreen = null;
        }
        catch(Exception e) { }
        Runtime.getRuntime().gc();
        try
        {
            optionsScreen.selector = null;
            optionsScreen.background = null;
            optionsScreen = null;
        }
        catch(Exception e) { }
        Runtime.getRuntime().gc();
        setMain();
    }

    /**
     * inGame and running are cleared before the images and the stage are dropped. This tells the
     * game loop to stop before the objects it draws go away.
     */
    public void setMain_canvas()
    {
        try
        {
            Game.inGame = false;
            gameScreen.running = false;
            Game.releaseImages();
            SpriteLayer spritelayer = Game.stage;
            spritelayer.level = null;
            spritelayer.canvas = null;
            spritelayer.sprites = null;
            spritelayer.thread = null;
            Game game = GameScreen.game;
            game.downImage = null;
            Game.markerImage = null;
            game.noAmmoImage = null;
            game.shootImage = null;
            game.upRightImage = null;
            game.upLeftImage = null;
            game.upImage = null;
            game.rightImage = null;
            game.leftImage = null;
            Game.player = null;
            gameScreen.menuState = null;
            GameScreen.offscreenGraphics = null;
            GameScreen.midlet = null;
            GameScreen.offscreenImage = null;
            GameScreen.pauseImage = null;
            gameScreen.loopThread = null;
            gameScreen = null;
        }
        catch(Exception e) { }
        Runtime.getRuntime().gc();
        setMain();
    }

    /**
     * Builds a new MainMenuCanvas on every call, because the screens that lead back here have
     * already nulled the old one.
     */
    public void setMain()
    {
        try
        {
            mainScreen = new MainMenuCanvas(instance);
            display.setCurrent(mainScreen);
        }
        catch(Exception e) { }
    }

    public void pauseApp()
    {
        paused = true;
    }

    /**
     * Empty, so quit and ErrorQuit have nothing to release here.
     */
    public void destroyApp(boolean flag)
    {
    }

    /**
     * Plays the error sound and stops the game loop. It then blocks the calling thread for 4000 ms
     * so the sound can be heard before the MIDlet exits.
     */
    public void ErrorQuit(String s)
    {
        AlertType.ERROR.playSound(display);
        System.out.println((new StringBuffer("ErrorQuit:")).append(s).toString());
        gameScreen.running = false;
        try
        {
            Thread.sleep(4000L);
        }
        catch(Exception e) { }
        destroyApp(true);
        notifyDestroyed();
    }

    /**
     * The new thread executes run below and is kept in adThread.
     */
    public void downloadAd()
    {
        (adThread = new Thread(this)).start();
    }

    /**
     * Runs on adThread; any failure leaves adImage null and adLink as "noAd".
     */
    public void run()
    {
        try
        {
            System.out.println("downloadAd");
            // Element 0 is the ad image, element 1 its text
            adData = AdDownloader.download(instance);
            adImage = (Image)adData.elementAt(0);
            adLink = (String)adData.elementAt(1);
        }
        catch(Exception e) { }
    }

}
