import java.util.Hashtable;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * Turns text into one image per character, drawn with the device's default font in yellow on a
 * transparent ground. Callers place each image after the previous one's width plus 1.
 */
public final class TextImages {
    private static final int COLOR = 0xFFFF40;
    /**
     * Each character is drawn only once, and its image is then shared by every later call.
     */
    private static final Hashtable glyphs = new Hashtable();

    public static Image[] renderText(String text) {
        // Empty text gives an empty array.
        Image[] result = new Image[text.length()];
        for (int i = 0; i < text.length(); i++) {
            // The char is boxed because Hashtable keys must be objects.
            Character c = new Character(text.charAt(i));
            Image glyph = (Image) glyphs.get(c);
            if (glyph == null) {
                glyph = renderGlyph(c.charValue());
                glyphs.put(c, glyph);
            }
            result[i] = glyph;
        }
        return result;
    }

    private static Image renderGlyph(char c) {
        Font font = Font.getDefaultFont();
        // Kept at least 1 pixel wide, because Image.createImage rejects a zero width.
        int w = Math.max(1, font.charWidth(c));
        int h = font.getHeight();
        Image canvas = Image.createImage(w, h);
        Graphics g = canvas.getGraphics();
        g.setColor(0, 0, 0);
        g.fillRect(0, 0, w, h);
        g.setColor(255, 255, 255);
        g.setFont(font);
        g.drawChar(c, 0, 0, Graphics.TOP | Graphics.LEFT);
        int[] rgb = new int[w * h];
        canvas.getRGB(rgb, 0, w, 0, 0, w, h);
        // The glyph's brightness becomes its opacity; the black ground becomes transparent.
        for (int i = 0; i < rgb.length; i++) {
            // This is the blue channel of the white-on-black glyph, 0..255; for example, 0x80
            // becomes 0x80FFFF40.
            int alpha = rgb[i] & 0xFF;
            rgb[i] = alpha == 0 ? 0 : (alpha << 24) | COLOR;
        }
        return Image.createRGBImage(rgb, w, h, true);
    }
}
