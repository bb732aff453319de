import javax.microedition.lcdui.Image;

/**
 * Frames of enemy 415, filled by GameScreen2.loadGame and cleared by releaseImages.
 */
public final class MiscFrames {
    static Image[] leftFrames;
    static Image[] rightFrames;
}
