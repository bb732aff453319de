/*
 * Starts map 2 once for the class and pauses it, so the frame loop leaves the shared static game
 * state alone while each test calls game methods directly. Tests set the fields they read, such as
 * health and invulnerable, before acting.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.Image;

import org.junit.BeforeClass;
import org.junit.Test;

/** The game's rules, checked on a level that is loaded and paused. */
public class RulesTest {
    @BeforeClass
    public static void startMapTwoAndPause() throws Exception {
        Emulator.start();
        GameScreen screen = Emulator.mapTwo(Emulator.restart("2"));
        screen.keyPressed(Emulator.SOFT_LEFT);
        Emulator.sleep(200);
    }

    @Test(timeout = 10000)
    public void loadMapReadsGoodDataAndRefusesBrokenData() {
        TileMap map = Game.tileMap;
        assertTrue(map.loadMap("map1.dat"));
        // With 26-pixel tiles, the gap at x 728 is column 28, so the first index is the row and
        // the second the column.
        assertEquals(1, map.tiles[11][0]);
        assertEquals(0, map.tiles[11][28]);
        assertEquals(26, map.tiles[10][36]);
        assertFalse("a value that is no number", map.loadMap("badvalue.dat"));
        assertFalse("a map that ends early", map.loadMap("short.dat"));
        assertFalse("a missing map", map.loadMap("map9.dat"));
    }

    @Test
    public void scrollingIntoAnEdgeShiftsSpritesByTheMoveMade() {
        TileMap map = Game.tileMap;
        SpriteActor sprite = new SpriteActor(Image.createImage(10, 10), new Rect(0, 0, 100, 100), 0, 400);
        sprite.setPosition(100, 20);
        Game.stage.addSprite(sprite);
        map.scrollX = 10;
        // At scrollX 10 a 30-pixel move in direction 1 can only go 10 to reach 0, so sprites shift
        // by the 10 made: 100 becomes 110.
        map.scrollBy(1, 30, 240, 320);
        assertEquals(0, map.scrollX);
        assertEquals("10 back, not 30 or none", 110, sprite.getBounds().left);
        map.scrollX = map.mapWidthPx - 250;
        // From mapWidthPx - 250, a 30-pixel move in direction 2 stops at the last 240-wide view,
        // again a move of 10: 110 back to 100.
        map.scrollBy(2, 30, 240, 320);
        assertEquals(map.mapWidthPx - 240, map.scrollX);
        assertEquals("10 on", 100, sprite.getBounds().left);
        Game.stage.removeSprite(sprite);
    }

    @Test
    public void isOpenAtTheEdgesAndOnOpenTilesButNotOnSolid() {
        assertTrue(Game.tileMap.loadMap("map1.dat"));
        // Open from bottom down but solid at bottom - 1, so the stage's last 10 rows count as open
        // below the ground.
        int bottom = Game.stage.height - 10;
        assertTrue("left of the screen", Game.isOpen(-1, 100));
        assertTrue("above the screen", Game.isOpen(10, -1));
        assertTrue("the bottom strip", Game.isOpen(10, bottom));
        // isOpen answers true where a sprite may pass and false on solid ground.
        assertFalse("ground", Game.isOpen(10, bottom - 1));
        assertTrue("empty", Game.isOpen(10, 100));
        // Column 28 is the gap, and column 5 of row 10 holds a coin, which counts as open.
        assertTrue("the gap", Game.isOpen(28 * 26 + 5, bottom - 1));
        assertTrue("a coin", Game.isOpen(5 * 26 + 5, 10 * 26 + 5));
    }

    @Test
    public void stepWrapsBouncesClampsAndLeaves() {
        Image image = Image.createImage(10, 10);
        Rect area = new Rect(0, 0, 100, 100);

        // The third constructor argument picks the edge rule seen here: 1 wraps, 2 bounces, 0
        // clamps, 3 leaves; step returns 1001 and up for wrapping and leaving.
        SpriteActor wrap = new SpriteActor(image, area, 1, 0);
        wrap.setPosition(95, 20);
        wrap.setVelocity(10, 0);
        assertEquals(1001, wrap.step());
        assertEquals("off the right comes in from the left", -10, wrap.getBounds().left);

        SpriteActor bounce = new SpriteActor(image, area, 2, 0);
        bounce.setPosition(85, 20);
        bounce.setVelocity(10, 0);
        // 85 + 10 would put the 10-wide sprite's right side at 105; it is held at 90, against 100,
        // and its x speed is reversed.
        bounce.step();
        assertEquals(90, bounce.getBounds().left);
        assertEquals(-10, bounce.getVelocity().x);

        SpriteActor clamp = new SpriteActor(image, area, 0, 0);
        clamp.setPosition(20, 85);
        clamp.setVelocity(3, 10);
        clamp.step();
        assertEquals(90, clamp.getBounds().top);
        assertEquals(0, clamp.getVelocity().x);
        assertEquals(0, clamp.getVelocity().y);

        SpriteActor leave = new SpriteActor(image, area, 3, 0);
        leave.setPosition(95, 20);
        leave.setVelocity(10, 0);
        assertEquals("out at the side", 1002, leave.step());
        leave.setPosition(20, 95);
        leave.setVelocity(0, 10);
        assertEquals("out at the bottom", 1003, leave.step());
    }

    @Test
    public void stompFromAboveAgainstAHitFromTheSide() {
        Image image = Image.createImage(14, 28);
        Rect area = new Rect(-100, -100, 260, 340);
        SpriteActor player = Game.player;
        Game.health = 50;
        Game.invulnerable = false;

        SpriteActor below = new SpriteActor(image, area, 3, 400);
        // below's top is 5 pixels above the player's bottom, which counts as contact from above;
        // beside shares the player's top, a hit from the side.
        below.setPosition(player.getBounds().left, player.getBounds().bottom - 5);
        below.strength = 30;
        EnemySprites.checkEnemyCollision(player, below);
        assertTrue("stomped", below.defeated);
        assertEquals(50, Game.health);
        assertEquals("the player bounces", -6, player.getVelocity().y);

        SpriteActor beside = new SpriteActor(image, area, 3, 400);
        beside.setPosition(player.getBounds().left, player.getBounds().top);
        beside.strength = 30;
        ActorHelper.handleContact(player, beside);
        assertFalse(beside.defeated);
        // 50 health minus strength 30 leaves 20, and invulnerable then blocks both later contacts.
        assertEquals("hurt", 20, Game.health);
        assertTrue(Game.invulnerable);
        EnemySprites.checkEnemyCollision(player, beside);
        ActorHelper.handleContact(player, beside);
        assertEquals("no second hit while one is pending", 20, Game.health);
    }

    @Test
    public void damageDownToZeroRunsTheDeath() {
        Game.health = 20;
        Game.invulnerable = false;
        int lives = Game.lives;
        SpriteActor enemy = new SpriteActor(Image.createImage(14, 28), new Rect(-100, -100, 260, 340), 3, 400);
        enemy.strength = 30;
        // 20 health against strength 30 falls below zero, which runs the death at once: the player
        // is placed at least 32 pixels below the stage and health refilled to 50.
        SpriteSheet.hurtPlayer(enemy);
        assertTrue("fell off the stage", Game.player.getBounds().top - 32 >= Game.stage.height);
        assertEquals("a life lost", lives - 1, Game.lives);
        assertEquals("full health again", 50, Game.health);
    }

    @Test
    public void fiftyCoinsGiveALife() {
        SpriteSheet sheet = new SpriteSheet(2);
        Image[] frames = new Image[] {Image.createImage(10, 10)};
        sheet.addFrame(frames, 0);
        sheet.addFrame(frames, 0);
        SpriteActor coin = new SpriteActor(sheet, 0, 0, new Rect(-100, -100, 260, 340), 3, 115);
        // A coin sprite needs a sheet with frames; 49 plus this coin reaches 50, which resets
        // coins to 0 and adds one life.
        Game.coins = 49;
        int lives = Game.lives;
        TileMap.onCoinCollected(coin);
        assertEquals(0, Game.coins);
        assertEquals(lives + 1, Game.lives);
        TileMap.onCoinCollected(coin);
        assertEquals("a coin counts once", 0, Game.coins);
    }
}
