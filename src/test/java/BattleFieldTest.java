/*
 * Checks the battle's rules on BattleFields built by each test, with spawned sprites moved to
 * fixed positions so that one or a few update calls give exact results. Template rows are picked
 * by index, with their stats noted beside them.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/** The battle's rules, on a BattleField of the test's own beside the running MIDlet, whose host loads the images. */
public class BattleFieldTest {

    /**
     * Used as both the field width and the height range for every spawn.
     */
    static final int WIDTH = 176;

    @BeforeClass
    public static void startHost() throws InterruptedException {
        Emulator.start();
    }

    @AfterClass
    public static void stopHost() throws InterruptedException {
        Emulator.quit();
    }

    /** Spawns a row of the table into the next free slot and puts it at posX, posY. */
    static Sprite place(BattleField field, int template, int posX, int posY) {
        // Starts at 1 because spawnTemplate never fills slot 0, so the first free slot from 1 up
        // is the one it will take.
        int slot = 1;
        while (field.sprites[slot].alive)
            slot++;
        assertTrue(field.spawnTemplate(template, WIDTH, WIDTH));
        // Overrides the random spawn height and edge position so that the geometry in each test is
        // exact.
        field.sprites[slot].posX = posX;
        field.sprites[slot].posY = posY;
        return field.sprites[slot];
    }

    /** The player's ship in slot 0, as the canvas puts it there. */
    static Sprite playerShip(BattleField field, int posX, int posY) {
        field.sprites[0] = new Sprite("Ship A", "/shipA.png", posY, 1, 30, 0, 0, 0, 3, 3, 2, 0, 8, 0, 0, 0, field.PHASE_IDLE, 0, false, WIDTH, WIDTH);
        field.sprites[0].posX = posX;
        return field.sprites[0];
    }

    @Test
    public void spawnsFillSlotsFromOneAtTheEdgeTheyFlyFrom() {
        BattleField field = new BattleField();
        assertTrue(field.spawnTemplate(0, WIDTH, 100)); // Enemy A flies left
        assertTrue(field.spawnTemplate(5, WIDTH, 100)); // Ship B flies right
        Sprite left = field.sprites[1], right = field.sprites[2];
        assertFalse(field.sprites[0].alive);
        // Enemy A starts beyond the right edge and Ship B beyond the left, as each enters from the
        // side it flies from.
        assertTrue(left.posX > WIDTH && right.posX < 0);
        assertTrue(left.posY >= 0 && left.posY <= 100);
        // Both survive a frame, so being just off the edge does not count as being off the field.
        field.update();
        assertTrue(left.alive && right.alive);
        // Slots 1 to 24 fill, and the 25th spawn fails even though slot 0 is still free.
        for (int i = 3; i < 25; i++)
            assertTrue(field.spawnTemplate(0, WIDTH, 100));
        assertFalse(field.spawnTemplate(0, WIDTH, 100));
    }

    @Test
    public void anEngagedShotTakesItsDamageFromAShipInItsBandAhead() {
        BattleField field = new BattleField();
        Sprite enemy = place(field, 3, 150, 50); // Enemy C, damage 4, flies left
        Sprite wingman = place(field, 5, 50, 55); // Ship B, health 10
        enemy.engaged = true;
        field.update();
        // The enemy at x 150 flies left and the wingman at x 50 is ahead of it and 5 px lower, so
        // health 10 loses damage 4.
        assertEquals(6, wingman.health);
    }

    @Test
    public void aCollisionCostsEachSideTheOthersHealth() {
        BattleField field = new BattleField();
        Sprite enemy = place(field, 3, 100, 50); // health 3
        Sprite wingman = place(field, 5, 105, 52); // health 10
        field.update();
        // The two sprites overlap, so the wingman loses the enemy's 3 and the enemy loses 10 and
        // dies, leaving one active sprite.
        assertEquals(7, wingman.health);
        assertFalse(enemy.alive);
        assertEquals(1, field.countActive());
    }

    @Test
    public void theLaserOfThePlayersShipHitsOnlyOpponentsInItsBandAhead() {
        BattleField field = new BattleField();
        Sprite ship = playerShip(field, 100, 50);
        Sprite ahead = place(field, 13, 150, 52); // Enemy J, health 14
        Sprite below = place(field, 13, 150, 90);
        Sprite behind = place(field, 13, 40, 50);
        ship.engaged = true;
        field.update();
        // Only the target 2 px off the ship's height and ahead of it takes damage; the one 40 px
        // lower and the one behind at x 40 are untouched.
        assertEquals(14 - ship.damage, ahead.health);
        assertEquals(14, below.health);
        assertEquals(14, behind.health);
    }

    @Test
    public void aSpriteMoreThanTwoWidthsOffTheFieldDies() {
        BattleField field = new BattleField();
        Sprite enemy = place(field, 0, 0, 50);
        // One pixel past two image widths left of x 0.
        enemy.posX = -2 * enemy.image.getWidth() - 1;
        field.update();
        assertFalse(enemy.alive);
    }

    @Test
    public void findTargetPicksTheNearestOpponentInHeightOnTheSideAsked() {
        BattleField field = new BattleField();
        place(field, 5, 50, 50); // slot 1, the player's side
        place(field, 0, 100, 70);
        place(field, 0, 20, 55);
        place(field, 0, 150, 90);
        // From slot 1 at height 50, rightward gives slot 2 (20 px off) over slot 4 (40 px off),
        // leftward gives slot 3 (5 px off), and 0 takes the nearer height on either side; slot 3
        // at x 20 has no player-side sprite to its left.
        assertEquals(2, field.findTarget(1, 1));
        assertEquals(3, field.findTarget(1, -1));
        assertEquals(3, field.findTarget(1, 0));
        assertEquals(-1, field.findTarget(3, -1));
    }

    @Test
    public void aSpriteWithMissilesLaunchesOneThatChasesItsTarget() throws InterruptedException {
        BattleField field = new BattleField();
        playerShip(field, 10, 170).alive = false; // missiles fly at the player's ship's speed
        Sprite launcher = place(field, 7, 150, 20); // Enemy E, 10 missiles
        Sprite target = place(field, 5, 40, 150);
        target.phase = field.PHASE_IDLE;
        Sprite missile = null;
        // Launch timing isn't fixed, so up to 3000 frames are tried, with the launcher pinned each
        // frame so that it stays on the field.
        for (int frame = 0; frame < 3000 && missile == null; frame++) {
            launcher.posX = 150;
            launcher.posY = 20;
            field.update();
            for (Sprite sprite : field.sprites)
                if (sprite.alive && "Missile".equals(sprite.name))
                    missile = sprite;
            Thread.sleep(1);
        }
        assertEquals(9, launcher.missiles);
        int x = missile.posX, y = missile.posY;
        for (int frame = 0; frame < 10; frame++)
            field.update();
        // The target lies left of and below the launch point, so the missile moves left and down.
        assertTrue(missile.posX < x && missile.posY > y);
        assertTrue(x - missile.posX <= 10 * missile.speed); // no faster than the player's ship
    }

    @Test
    public void aPhaseFiveSpriteLaunchesABossFighter() throws InterruptedException {
        BattleField field = new BattleField();
        field.spawnCustom("Boss", "/boss.png", WIDTH, 80, -1, 50, 0, 0, 0, 1, 1, 6, 0, 6, 0, 0, 0, field.PHASE_BOSS, 0, true, WIDTH, WIDTH);
        boolean launched = false;
        for (int frame = 0; frame < 3000 && !launched; frame++) {
            field.update();
            for (Sprite sprite : field.sprites)
                launched |= sprite.alive && sprite.hostile && "Boss Fighter".equals(sprite.name);
            Thread.sleep(1);
        }
        assertTrue(launched);
    }
}
