/*
 * Drives a fresh MIDlet in each test through its soft keys and key events, and watches the battle
 * by polling sprite positions, since the game's own thread moves them. waitFor and advances give
 * each check up to 5 s before failing.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.function.BooleanSupplier;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Form;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.microemu.MIDletBridge;

/** The MIDlet as a player meets it, started afresh in MicroEmulator for each test. */
public class FutureForceGenTest {

    GameCanvas canvas;

    @Before
    public void start() throws InterruptedException {
        canvas = Emulator.start();
    }

    @After
    public void quit() throws InterruptedException {
        Emulator.quit();
    }

    static boolean waitFor(BooleanSupplier condition) throws InterruptedException {
        // Up to 250 polls 20 ms apart, then one last check whose result is returned.
        for (int i = 0; i < 250 && !condition.getAsBoolean(); i++)
            Thread.sleep(20);
        return condition.getAsBoolean();
    }

    /**
     * One snapshot of every slot's position and alive flag; equal snapshots mean no frame changed
     * anything.
     */
    String positions() {
        StringBuilder text = new StringBuilder();
        for (Sprite sprite : canvas.field.sprites)
            text.append(sprite.posX).append(',').append(sprite.posY).append(sprite.alive).append(' ');
        return text.toString();
    }

    boolean advances() throws InterruptedException {
        String before = positions();
        return waitFor(() -> !positions().equals(before));
    }

    @Test
    public void startShowsTheCanvasAndTheBattleAdvances() throws InterruptedException {
        // The host thread ends only after startApp returns, so it must no longer be alive.
        Emulator.host.join(5000);
        assertFalse("startApp returns", Emulator.host.isAlive());
        assertTrue(Emulator.current() == canvas);
        assertTrue(canvas.field.sprites[0].alive);
        assertTrue(advances());
        // The player's ship counts as one, so more than one means a row of the table has spawned.
        assertTrue(waitFor(() -> canvas.field.countActive() > 1));
    }

    @Test
    public void helpShowsTheFormAndTheBattleStandsStill() throws InterruptedException {
        Emulator.command("Help");
        assertTrue(waitFor(() -> Emulator.current() instanceof Form));
        // Gives a frame already in progress time to finish before the snapshot is taken.
        Thread.sleep(200);
        String before = positions();
        Thread.sleep(300);
        assertEquals(before, positions());
    }

    @Test
    public void backShowsTheCanvasAndTheBattleMovesAgain() throws InterruptedException {
        Emulator.command("Help");
        assertTrue(waitFor(() -> Emulator.current() instanceof Form));
        Emulator.command("Back");
        assertTrue(waitFor(() -> Emulator.current() == canvas));
        assertTrue(advances());
    }

    @Test
    public void quitDestroysTheMidletAndStopsTheBattle() throws InterruptedException {
        Emulator.command("Quit");
        assertFalse(MIDletBridge.getCurrentMIDlet() instanceof FutureForceGen);
        Thread.sleep(200);
        // With the MIDlet gone, nothing may move for the full 5 s wait.
        assertFalse(advances());
    }

    @Test
    public void aMoveKeyMovesTheShipAndItsReleaseStopsIt() throws InterruptedException {
        Sprite ship = canvas.field.sprites[0];
        int x = ship.posX;
        Emulator.display().keyPressed(Canvas.KEY_NUM6);
        assertTrue(waitFor(() -> ship.posX > x));
        Emulator.display().keyReleased(Canvas.KEY_NUM6);
        // Key events are handled on another thread, so the release is waited for too.
        assertTrue(waitFor(() -> ship.velX == 0));
        int stopped = ship.posX;
        Thread.sleep(200);
        assertEquals(stopped, ship.posX);
    }

    @Test
    public void theShipDoesNotLeaveTheScreen() throws InterruptedException {
        Sprite ship = canvas.field.sprites[0];
        Emulator.display().keyPressed(Canvas.KEY_NUM4);
        // Holding 4 drives the ship left until the clamp stops its centre at half the image width.
        assertTrue(waitFor(() -> ship.posX == ship.image.getWidth() / 2));
        Thread.sleep(200);
        // Held against the edge, the ship must neither die nor drift.
        assertTrue(ship.alive);
        assertEquals(ship.image.getWidth() / 2, ship.posX);
    }

    @Test
    public void theLaserFiresWhileFiveIsHeld() throws InterruptedException {
        Sprite ship = canvas.field.sprites[0];
        Emulator.display().keyPressed(Canvas.KEY_NUM5);
        Thread.sleep(200);
        assertTrue(ship.engaged);
        Emulator.display().keyReleased(Canvas.KEY_NUM5);
        assertTrue(waitFor(() -> !ship.engaged));
    }

    @Test
    public void theBattleEndsOnceThePlayersSideIsGone() throws InterruptedException {
        // New player-side sprites may spawn, so every poll kills all living ones until active
        // clears.
        assertTrue(waitFor(() -> {
            for (Sprite sprite : canvas.field.sprites)
                if (sprite.alive && !sprite.hostile)
                    sprite.hit(sprite.health);
            return !canvas.field.active;
        }));
        // After game over no update runs, so the positions stay frozen.
        String over = positions();
        Thread.sleep(200);
        assertEquals(over, positions());
    }
}
