import java.util.Vector;

import javax.microedition.lcdui.Image;

/**
 * Stand-in for the ad service's download. The ad service is not part of this project: instead of
 * fetching an ad, this answers with a blank image and a link on this machine, so the ad screen can
 * be seen and left.
 */
public final class AdDownloader {
    static final String LINK = "http://localhost/";

    /**
     * Element 0 is the ad's image, element 1 its link.
     */
    public static Vector download(GameMIDlet midlet) {
        Vector ad = new Vector();
        ad.addElement(Image.createImage(200, 150));
        ad.addElement(LINK);
        return ad;
    }
}
