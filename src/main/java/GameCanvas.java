/*
 * Runs the battle on its own thread, about every 80 ms: it tops the field up from the template
 * table while fewer than five sprites are active, advances the BattleField, keeps the player's
 * ship on screen and repaints. Keys, handled on the event thread, only set the ship's velocity and
 * laser flag for the next update to apply. Advancing stops while help is shown or once the
 * player's side is gone.
 */
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Graphics;

/**
 * The battle's screen. Its thread spawns the table's rows in order and a boss after the last,
 * advances the BattleField each frame and repaints; the keys drive the player's ship in slot 0.
 */
class GameCanvas extends Canvas implements Runnable {
    
    // Set on the event thread, read by the game's thread.
    volatile boolean quitRequested = false;
    volatile boolean helpShown = false;
    BattleField field = new BattleField();
    private Display display;
    /**
     * Next template row to spawn; after the last row the boss is spawned and counting starts again
     * from 0.
     */
    private int row = 0;
    
    GameCanvas(Display display){
        this.display = display;
        // The player's ship: player side, flying right, idle so that the AI leaves it to the keys.
        field.sprites[0] = new Sprite("Ship A", "/shipA.png", getHeight()/2, 1, 30, 0, 0, 0, 3, 3, 2, 0, 8,
                0, 0, 0, field.PHASE_IDLE, 0, false, getWidth(), getHeight());
        // By Sprite's column mapping the ship has health 30, speed 3 and damage 2; with dir 1 it
        // starts half an image left of x 0, so this moves it onto the screen.
        field.sprites[0].posX = getWidth()/6;
        new Thread(this).start();
    }
    public void run(){
        while(!quitRequested){
            if(field.active && !helpShown){
                if(field.countActive() < 5){
                    if(row < field.stats.length)
                        field.spawnTemplate(row++, getWidth(), getHeight());
                    else{
                        field.spawnCustom("Fallen Overlord", "/boss.png", getWidth(), -1, -1, 50, 0, 0, 0, 1, 1, 6, 0, 6,
                                20, 2, 0, field.PHASE_BOSS, 0, true, getWidth(), getHeight());
                        row = 0;
                    }
                }
                field.update();
                Sprite ship = field.sprites[0];
                // For a 20 px image on a 176 px screen, posX stays within 10 to 166, so the whole
                // image stays visible.
                ship.posX = Math.max(ship.image.getWidth()/2, Math.min(getWidth() - ship.image.getWidth()/2, ship.posX));
                ship.posY = Math.max(ship.image.getHeight()/2, Math.min(getHeight() - ship.image.getHeight()/2, ship.posY));
                if(field.countPlayerSide() == 0){
                    // Clearing active stops further updates, so the vibration happens once and the
                    // last frame stays shown.
                    field.active = false;
                    display.vibrate(500);
                }
                repaint();
            }
            try{
                Thread.sleep(80);
            }catch(InterruptedException e){
            }
        }
    }
    /**
     * Help and Back call this: it pauses or resumes the battle.
     */
    void refresh(){
        helpShown = !helpShown;
        repaint();
    }
    protected void paint(Graphics g){
        g.setColor(0x000000);
        g.fillRect(0, 0, getWidth(), getHeight());
        field.draw(g);
        g.setColor(0xFFFFFF);
        String text = "Game Over";
        if(field.active){
            // The argument 1 looks to the right, the way the ship flies; -1 means there is no
            // opponent there, so only health is shown.
            int target = field.findTarget(0, 1);
            text = "Health " + field.sprites[0].health + (target == -1 ? "" : "  " + field.sprites[target].name);
        }
        g.drawString(text, 0, 0, Graphics.TOP | Graphics.LEFT);
    }
    protected void keyPressed(int keyCode){
        Sprite ship = field.sprites[0];
        if(keyCode == KEY_NUM4)
            ship.velX = -ship.speed;
        else if(keyCode == KEY_NUM6)
            ship.velX = ship.speed;
        else if(keyCode == KEY_NUM2)
            ship.velY = -ship.speed;
        else if(keyCode == KEY_NUM8)
            ship.velY = ship.speed;
        else if(keyCode == KEY_NUM5)
            ship.engaged = true;
    }
    protected void keyReleased(int keyCode){
        Sprite ship = field.sprites[0];
        // Releasing either horizontal key stops horizontal motion, even if the other one is still
        // held.
        if(keyCode == KEY_NUM4 || keyCode == KEY_NUM6)
            ship.velX = 0;
        else if(keyCode == KEY_NUM2 || keyCode == KEY_NUM8)
            ship.velY = 0;
        else if(keyCode == KEY_NUM5)
            ship.engaged = false;
    }
}
