/*
 * Holds one sprite's state and its own per-frame step: the constructor maps template columns to
 * fields and places the sprite just off the edge it enters from, update moves it within its speed,
 * hit lowers health until it dies, and draw paints it with its laser.
 */
import java.io.IOException;
import java.util.Random;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * One ship, missile or Boss Fighter in the BattleField pool. posX and posY are its centre; hostile
 * is true on the opponents' side and false on the player's.
 */
class Sprite {
    
    String name;
    Image image;
    boolean alive = false;
    boolean engaged = false;
    boolean hostile = false;
    int posX;
    int posY;
    int velX;
    int velY;
    int targetY;
    int dir;
    int health;
    int damage;
    int speed;
    int shotType;
    int missiles;
    int reload;
    int reloadTime;
    int phase;
    int range;
    int fieldWidth;
    private static Random random = new Random();
    
    /**
     * An empty slot: not alive, with a 1 x 1 image so that its size can be read.
     */
    Sprite(){
        image = Image.createImage(1, 1);
    }
    /**
     * Arguments follow the template columns of BattleField.stats; columns 3, 4, 5, 7, 9, 13 and 15
     * are not used. A posY of -1 picks a height from 0 to range. The sprite enters just beyond the
     * edge it flies from.
     */
    Sprite(String name, String imagePath, int posY, int dir, int stat2, int stat3, int stat4,
                int stat5, int stat6, int stat7, int stat8, int stat9, int stat10, 
                int stat11, int stat12, int stat13, int stat14, int stat15, boolean hostile, int fieldWidth, int range){
        this.name = name;
        try{
            image = Image.createImage(imagePath);
        }catch(IOException e){
            // A missing image fails the constructor, with the path in the message.
            throw new RuntimeException(imagePath + ": " + e.getMessage());
        }
        if(posY == -1)
            posY = Math.abs(random.nextInt() % (range + 1));
        this.posY = posY;
        targetY = posY;
        this.dir = dir;
        // With a 20 px image on a 176 px field, dir -1 starts at x 186 and any other dir at x -10.
        if(dir == -1)
            posX = fieldWidth + image.getWidth()/2;
        else
            posX = 0 - image.getWidth()/2;
        health = stat2;
        speed = stat6;
        damage = stat8;
        reloadTime = stat10;
        missiles = stat11;
        shotType = stat12;
        phase = stat14;
        this.hostile = hostile;
        this.fieldWidth = fieldWidth;
        this.range = range;
        alive = true;
    }
    /**
     * Moves by velX and velY, each held within speed either way, and counts reload up.
     */
    void update(){
        // Velocity set elsewhere may exceed speed; with speed 3, a velX of 7 becomes 3.
        if(velX > speed)
            velX = speed;
        if(velX < -speed)
            velX = -speed;
        if(velY > speed)
            velY = speed;
        if(velY < -speed)
            velY = -speed;
        posX += velX;
        posY += velY;
        reload++;
    }
    void hit(int damage){
        // Health may go negative, and a sprite left at exactly 0 after the hit also dies.
        health -= damage;
        if(health <= 0)
            alive = false;
    }
    /**
     * The image centred on the sprite and, while engaged, its laser out to the field's edge ahead.
     */
    void draw(Graphics g){
        g.drawImage(image, posX, posY, Graphics.HCENTER | Graphics.VCENTER);
        if(engaged){
            g.setColor(hostile ? 0xFF4040 : 0x40FF40);
            // The beam ends at x 0 when flying left and at fieldWidth otherwise.
            g.drawLine(posX, posY, dir == -1 ? 0 : fieldWidth, posY);
        }
    }
}
