import javax.microedition.lcdui.Image;

/**
 * Frames of enemy 414, filled by Game.loadGame and cleared by releaseImages.
 */
public final class Flyer {
    /**
     * Each still frame is one 26x28 cell; the other two sets hold three cells each.
     */
    static Image[] leftStillFrame;
    static Image[] leftFrames;
    static Image[] rightStillFrame;
    static Image[] rightFrames;
}
