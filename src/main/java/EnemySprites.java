import javax.microedition.lcdui.Image;

public final class EnemySprites {
    static Image leftFrames[];
    static Image rightFrames[];

    public static void loadImages()
    {
        try
        {
            EnemySprites.leftFrames = SpriteSheet.splitImage(Image.createImage("/actors/e1.png"), 0, 0, 2, 1, 14, 28);
            EnemySprites.rightFrames = SpriteSheet.splitImageReversed(Image.createImage("/actors/e1_right.png"), 0, 0, 2, 1, 14, 28);
        }
        catch (Exception e)
        {
            System.out.println("error:39xn:" + e);
            e.printStackTrace();
        }
    }

    /**
     * Applies only when sprite's type is 99. It always returns false; the effect happens through
     * the state changes made here.
     */
    public static boolean checkEnemyCollision(SpriteActor sprite, SpriteActor enemy)
    {
        if (sprite.type != 99) return false;
        if (enemy.defeated) return false;

        // This counts as a stomp when sprite's bottom, minus a 12-pixel margin, is at or above
        // enemy's top. enemy is then marked defeated, so it is ignored from then on.
        if ((sprite.getBounds().bottom - 12) <= enemy.getBounds().top)
        {
            // hit from above: mark enemy and bounce both
            enemy.defeated = true;
            enemy.setVelocity(0, 4);
            sprite.setVelocity(sprite.getVelocity().x, -6);
            return false;
        }

        // No further damage while the player is invulnerable after a previous hit
        if (Game.invulnerable) return false;

        SpriteSheet.hurtPlayer(enemy);
        return false;
    }
}
