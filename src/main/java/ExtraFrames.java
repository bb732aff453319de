import javax.microedition.lcdui.Image;

/**
 * Frames of enemy 417, filled by Game.loadGame and cleared by releaseImages.
 */
public final class ExtraFrames {
    /**
     * Each still frame is one 27x28 cell; the other two sets hold two cells each.
     */
    static Image[] leftStillFrame;
    static Image[] leftFrames;
    static Image[] rightStillFrame;
    static Image[] rightFrames;
}
