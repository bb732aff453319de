import javax.microedition.lcdui.Image;

/**
 * Holds static frame arrays and helpers for creating sprites and resolving collisions in the
 * game.
 */
public final class ActorHelper {
    static Image[] frameSet1;
    static Image[] e3Frames;
    static Image[] e3RightFrames;
    static Image[] e4Frames;
    static Image[] e4RightFrames;
    static Image[] e5Frames;
    static Image[] e5RightFrames;
    static Image[] e6Frames;
    static Image[] e6RightFrames;
    static Image[] e7Frames;
    static Image[] e8Frames;
    static Image[] e8RightFrames;
    static Image[] frameSet13;
    static Image[] frameSet14;
    static Image[] e13Frames;
    static Image[] e16Frames;
    static Image[] e16RightFrames;

    public static void spawnActor(int actorType, int startX, int startY, boolean falls, int strength, int velocityX, int spawnWidth, int spawnHeight, SpriteSheet sheet, int lastIndex, int column, int row) {
        // Sprites are bounded by this area, which extends 100 pixels past the top and left edges
        // of the screen.
        Rect area = new Rect(-100, -100, 260, 340);
        SpriteActor actor = new SpriteActor(sheet, 0, 0, area, 3, 400);
        actor.setPosition(startX, startY);
        actor.setVelocity(velocityX, 0);
        // column and row go into mapColumn and mapRow after setPosition has placed the sprite at
        // its start point. startX and startY are only passed to setPosition.
        actor.mapColumn = column;
        actor.mapRow = row;
        actor.lastIndex = lastIndex;
        actor.falls = falls;
        actor.strength = strength;
        Game.stage.addSprite(actor);
    }

    /**
     * Always returns false. The effect of a contact is carried only by changes to the two sprites.
     */
    public static boolean handleContact(SpriteActor actor, SpriteActor target) {
        if (actor.type == 99) {
            if (target.defeated) {
                return false;
            }

            // A lastIndex of 163 lets the contact through once: it is cleared to -1 and no hit
            // happens.
            if (target.lastIndex == 163) {
                target.lastIndex = -1;
                return false;
            }

            // Landing on top of the target knocks it down and bounces the actor up
            if (actor.getBounds().bottom - 12 <= target.getBounds().top) {
                target.defeated = true;
                target.setVelocity(0, 4);
                actor.setVelocity(actor.getVelocity().x, -6);
                return false;
            }

            if (Game.invulnerable) {
                return false;
            }

            SpriteSheet.hurtPlayer(target);
        }

        return false;
    }
}
