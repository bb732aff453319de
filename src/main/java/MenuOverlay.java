/**
 * Walks the main menu's figure along the ground while the menu is active: it moves a few pixels a
 * step, turns at the screen's edges, cycles the 5 walking frames and repaints the menu. It stops
 * once the menu is left and content is cleared, or the menu is no longer active.
 */
final class MenuOverlay implements Runnable {
    private static final int FRAME_WIDTH = 17;
    MainMenuCanvas content;

    MenuOverlay(MainMenuCanvas menu) {
        content = menu;
        // The thread starts here and runs until content is set to null or the menu's active flag
        // is cleared.
        new Thread(this).start();
    }

    public void run() {
        MainMenuCanvas menu;
        // Content is read once per step into a local, so clearing it to null from another thread
        // cannot take effect partway through a step.
        while ((menu = content) != null && menu.active) {
            if (menu.facing == 1) {
                menu.actorX += 3;
                // With FRAME_WIDTH 17 and a width of 240, the figure turns back at x 223 or more.
                if (menu.actorX >= menu.getWidth() - FRAME_WIDTH) {
                    menu.facing = 0;
                }
            } else {
                menu.actorX -= 3;
                if (menu.actorX <= 0) {
                    menu.facing = 1;
                }
            }
            menu.frameIndex = (menu.frameIndex + 1) % 5;
            menu.repaint();
            try {
                // The delay is 100 ms a step, so about ten steps a second, or 30 pixels a second.
                Thread.sleep(100);
            } catch (InterruptedException e) {
                return;
            }
        }
    }
}
