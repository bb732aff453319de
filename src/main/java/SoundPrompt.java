/*
 * Asks once whether to enable sound. paint draws the music image, a centred question, and "yes"
 * and "no" labels in the bottom corners. Keys or taps choose an answer, which is passed to
 * midlet.Go, and soundChosen makes only the first answer count.
 */
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

final class SoundPrompt extends Canvas {
    private boolean soundChosen = false;
    Image musicImage;
    GameMIDlet midlet;

    SoundPrompt(GameMIDlet midlet) {
        this.midlet = midlet;
        try {
            Font.getDefaultFont();
            musicImage = Image.createImage("/music.png");

        } catch (Exception e) {
        }

        setFullScreenMode(true);
    }

    public final void paint(Graphics g) {
        int x, i;
        g.setColor(0, 0, 0);
        g.fillRect(0, 0, getWidth(), getHeight());
        // The image is centred horizontally and raised 30 pixels above the vertical middle, so the
        // question drawn at the middle sits below it.
        g.drawImage(musicImage, getWidth() / 2 - (musicImage.getWidth()) / 2, getHeight() / 2 - (musicImage.getHeight() / 2) - 30, 0);
        Image[] i2 = TextImages.renderText("Enable Sounds?");
        x = 0;

        String s = "Enable Sounds?";
        int w = s.length() * 10;

        for (i = 0; i < i2.length; i++) {
            g.drawImage(i2[i], getWidth() / 2 - w / 2 + x, getHeight() / 2, 20);
            x += i2[i].getWidth();
            x++;
        }
        x = 0;

        s = "yes";
        w = s.length() * 10;

        i2 = TextImages.renderText(s);
        for (i = 0; i < i2.length; i++) {
            g.drawImage(i2[i], x + 2, getHeight() - 12, 20);
            x += i2[i].getWidth();
            x++;
        }
        s = "no";
        w = s.length() * 10;
        i2 = TextImages.renderText(s);
        x = 0;
        for (i = 0; i < i2.length; i++) {
            // "no" is right-aligned by its estimated width: w is 20, so it starts 22 pixels from
            // the right edge.
            g.drawImage(i2[i], getWidth() - w - 2 + x, getHeight() - 12, 20);
            x += i2[i].getWidth();
            x++;
        }
    }

    protected final void keyPressed(int keyCode) {
        // Once an answer is given, later keys are ignored, so Go is not called a second time.
        if (soundChosen) {
            return;
        }
        this.getKeyName(keyCode);

        // 5 and the select / left soft keys enable sound; 1 and the right soft key disable it
        if (keyCode == KEY_NUM5 || keyCode == -5 || keyCode == -6 || keyCode == -10) {
            midlet.Go(true);
            soundChosen = true;
            System.out.println("sound enabled");
        } else if (keyCode == -7 || keyCode == KEY_NUM1) {
            midlet.Go(false);
            soundChosen = true;
            System.out.println("sound disabled");
        }

    }

    public final void pointerPressed(int x, int y) {
        // Low taps on the left map to yes (key 5) and low taps on the right to no (right soft
        // key); taps in between are ignored.
        if (x <= 60 && y >= 280) {
            keyPressed(KEY_NUM5);
        } else if (x >= 170 && y >= 280) {
            keyPressed(-7);
        }
    }
}
