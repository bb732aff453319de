import javax.microedition.lcdui.Image;

/**
 * Frames of enemy 415, filled by Game.loadGame and cleared by releaseImages.
 */
public final class MiscFrames {
    /**
     * Both arrays stay null until Game.loadGame fills them.
     */
    static Image[] leftFrames;
    static Image[] rightFrames;
}
