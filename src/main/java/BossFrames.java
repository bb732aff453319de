import javax.microedition.lcdui.Image;

/**
 * Frames of enemy 409, filled by Game.loadGame and cleared by releaseImages.
 */
public final class BossFrames {
    /**
     * The left and right sets hold five 15x25 frames each; the explosion set holds two 50x49
     * frames.
     */
    static Image[] leftFrames;
    static Image[] rightFrames;
    static Image[] explodeFrames;
}
