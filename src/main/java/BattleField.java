/*
 * Runs a side-scrolling battle between two sides of sprites held in a fixed array, advancing them
 * one frame per update call and painting the living ones in draw. Each update first applies shot
 * and contact damage between opposite sides, using engaged flags set on the previous frame. It
 * then moves every sprite and removes those far off screen. A phase-based AI then steers each live
 * sprite relative to the opponent chosen by findTarget. The AI pass also decides which sprites
 * fire next frame and may launch missiles or boss fighters through spawnCustom into free slots,
 * while spawnTemplate builds sprites from the parallel stats, names and hostile tables by row.
 */
import java.util.Random;

import javax.microedition.lcdui.Graphics;

/**
 * A fixed pool of 25 sprites. Slot 0 differs: spawns never overwrite it, and its engaged flag
 * survives the clear before the AI.
 */
class BattleField {
    
    /**
     * Every slot holds a Sprite object, dead or alive, and spawning swaps the object in place
     * rather than growing the array.
     */
    Sprite sprites[] = new Sprite[25];
    
    /**
     * Phase codes stored in Sprite.phase and read by the AI pass in update; values above
     * PHASE_CHARGE count down by one per frame and match no branch, so they advance along dir
     * until they reach 6.
     */
    final int PHASE_IDLE = 0;
    final int PHASE_ADVANCE = 1;
    final int PHASE_HOLD = 2;
    final int PHASE_WANDER = 3;
    final int PHASE_ATTACK = 4;
    final int PHASE_BOSS = 5;
    final int PHASE_CHARGE = 6;
    final int MODE_NONE = 0;
    final int MODE_FORWARD = 1;
    final int MODE_TRACK = 2;
    final int MODE_STRAFE = 3;
    final int MODE_FIXED = 4;
    boolean active = true;
    
    /*
     Ship templates, passed to the Sprite constructor in this order.
     0. Y position
     1. Direction of travel
     14. Starting AI phase (counts down to 6 while above it)
     */
    final int[][] stats = {
        {-1, -1, 1, 0, 0, 1, 1, 1, 2, 2, 8, 0, 0, 0, 3, 10},//Enemy A 0
        {-1, -1, 1, 0, 0, 2, 2, 2, 1, 2, 6, 0, 0, 0, 3, 10},//Enemy U 1
        {-1, 1, 1, 0, 0, 1, 1, 1, 2, 2, 8, 0, 0, 0, 3, 10},//Enemy B 2
        {-1, -1, 3, 0, 0, 1, 2, 1, 4, 3, 10, 0, 0, 0, 1, 25},//Enemy C 3
        {-1, -1, 1, 0, 0, 1, 3, 1, 2, 0, 8, 0, 0, 0, 2, 20},//Enemy D 4
        {-1, 1, 10, 5, 100, 3, 2, 2, 2, 2, 8, 0, 0, 0, 2, 0},//Ship B 5
        {-1, -1, 2, 1, 100, 4, 2, 2, 3, 4, 8, 0, 0, 0, 2, 30},//Enemy D; Plus  6
        {-1, -1, 4, 5, 100, 2, 1, 1, 2, 2, 8, 10, 1, 2, 1, 40},//Enemy E. 7
        {-1, 1, 2, 0, 0, 2, 3, 3, 2, 1, 8, 0, 0, 0, 3, 40},//Enemy F 8
        {-1, -1, 2, 0, 0, 2, 3, 3, 2, 1, 8, 0, 0, 0, 3, 40},//Enemy G 9
        {-1, 1, 18, 10, 100, 4, 2, 2, 4, 1, 8, 3, 1, 1, 2, 0},//Ship D. 10
        {-1, -1, 7, 0, 0, 2, 2, 1, 2, 3, 10, 0, 0, 0, 2, 60},//Enemy H. 11
        {-1, -1, 3, 0, 0, 2, 3, 2, 2, 4, 8, 0, 0, 0, 6, 50},//Enemy I. 12
        {-1, -1, 14, 8, 100, 3, 1, 3, 4, 3, 6, 0, 0, 0, 2, 80},//Enemy J. 13
        {-1, 1, 22, 12, 100, 1, 2, 2, 5, 2, 8, 5, 1, 1, 2, 0},//Ship E 14
        {-1, -1, 1, 0, 0, 1, 1, 1, 2, 2, 8, 0, 0, 0, 6, 10},//Enemy A 15
        {-1, -1, 15, 6, 100, 4, 1, 1, 6, 4, 6, 10, 2, 2, 2, 100},//Enemy K 16
        {-1, -1, 12, 3, 100, 4, 1, 2, 5, 4, 7, 2, 1, 1, 2, 100},//Enemy L 17
        {-1, 1, 28, 15, 100, 1, 1, 1, 6, 2, 7, 10, 2, 2, 1, 0},//Ship K 18
        {-1, 1, 12, 3, 100, 4, 1, 2, 5, 4, 7, 2, 1, 1, 3, 100},//Enemy M 19
        {-1, -1, 10, 0, 0, 2, 2, 2, 4, 1, 8, 0, 0, 0, 30, 40},//Enemy N 20
        {-1, -1, 4, 0, 0, 2, 1, 3, 5, 3, 5, 0, 0, 0, 3, 60},//Enemy O 21
        {-1, -1, 4, 0, 0, 2, 1, 3, 5, 3, 5, 0, 0, 0, 2, 100},//Enemy O 22
        {-1, -1, 4, 0, 0, 2, 1, 3, 5, 3, 5, 0, 0, 0, 6, 60},//Enemy O 23
        {-1, -1, 30, 20, 100, 3, 1, 1, 5, 4, 2, 3, 2, 1, 2, 150},//Enemy P 24
        {-1, -1, 3, 0, 0, 1, 2, 1, 4, 3, 10, 0, 0, 0, 30, 40},//Enemy C 25
        {-1, 1, 4, 5, 100, 2, 1, 1, 2, 2, 8, 10, 1, 2, 1, 40},//Enemy T 26
        {-1, -1, 30, 20, 100, 1, 1, 3, 3, 3, 4, 2, 1, 2, 2, 150},//Enemy R 27
        {-1, -1, 4, 0, 0, 2, 1, 3, 5, 3, 5, 0, 0, 0, 70, 60},//Enemy O 28
        {-1, -1, 40, 20, 100, 4, 1, 1, 1, 1, 10, 15, 2, 2, 2, 200},//Enemy S 29
        {-1, -1, 3, 10, 100, 3, 1, 2, 1, 4, 8, 0, 0, 0, 50, 50},//Enemy I 30
        {-1, 1, 30, 18, 100, 1, 2, 2, 5, 2, 6, 10, 1, 3, 2, 0},//Ship I 31
        {-1, -1, 2, 0, 0, 2, 3, 3, 2, 1, 8, 0, 0, 0, 6, 40},//Enemy G 32
        {-1, -1, 7, 0, 0, 2, 2, 1, 7, 3, 10, 6, 2, 2, 1, 100}//Enemy H 33
    };
    /**
     * Rows line up with stats and hostile; each holds a display name and an image resource path.
     */
    final String[][] names = {
        {"Vorton Minus", "/enemyA.png"},
        {"Skeetch", "/enemyU.png"},
        {"Vorton Minus", "/enemyB.png"},
        {"Vorton Magus", "/enemyC.png"},
        {"Ragnex", "/enemyD.png"},
        {"Wing Man", "/shipB.png"},
        {"Ragnex Plus", "/enemyD.png"},
        {"Scorpo", "/enemyE.png"},
        {"Perisis", "/enemyF.png"},
        {"Perisis", "/enemyG.png"},
        {"Wing Man", "/shipD.png"},
        {"Fanto Vorton", "/enemyH.png"},
        {"Selzar", "/enemyI.png"},
        {"Hiyfon", "/enemyJ.png"},
        {"Wing Man", "/shipE.png"},
        {"Vorton Minus", "/enemyA.png"},
        {"Vee-fex", "/enemyK.png"},
        {"Vee-lux", "/enemyL.png"},
        {"Gunship", "/shipK.png"},
        {"Vee-lux", "/enemyM.png"},
        {"Slivon", "/enemyN.png"},
        {"Nexix", "/enemyO.png"},
        {"Nexix", "/enemyO.png"},
        {"Nexix", "/enemyO.png"},
        {"Juddervox", "/enemyP.png"},
        {"Vorton Magus", "/enemyC.png"},
        {"Scorpo", "/enemyT.png"},
        {"Judderdex", "/enemyR.png"},
        {"Nexix", "/enemyO.png"},
        {"Krinddel", "/enemyS.png"},
        {"Selzar", "/enemyI.png"},
        {"Wing Man", "/shipI.png"},
        {"Perisis", "/enemyG.png"},
        {"Fanto Vorton", "/enemyH.png"}};
    
    /**
     * One flag per template row: false marks rows 5, 10, 14, 18 and 31, which countPlayerSide
     * counts, and every other row is on the opposing side. Sprites only shoot, collide with or
     * target sprites whose flag differs from their own.
     */
    final boolean[] hostile = {true, true, true,true, true, false, true, true, true, true, false, 
                        true, true, true, false, true, true, true, false, true, true, true, 
                        true, true, true, true,true,true,true,true, true, false, true, true};
    
    /**
     * Wraps through 0 to 5 on each update, giving a six-frame cycle.
     */
    int tick = 0;
    /**
     * Reassigned before each random draw in update, seeded from the clock plus the slot index.
     */
    private static Random random;
    BattleField(){
        // Filling every slot up front lets update, draw and the counters read sprite fields
        // without null checks.
        for(int i=0;i<sprites.length;i++)
        {
            sprites[i] = new Sprite();
        }
    }
    /**
     * Fills the first dead slot from index 1 up, so slot 0 is never replaced; returns false when
     * slots 1 to 24 are all alive. template must be 0 to 33 to index stats, names and hostile.
     */
    boolean spawnTemplate(int template, int fieldWidth, int range){
        boolean spawned = false;
        for(int i=1;i<sprites.length;i++)
        {
            if(!sprites[i].alive){
                // The 16 stats columns go to the constructor in order after the name and image
                // path, followed by the side flag and the two field values passed through.
                sprites[i] = new Sprite(names[template][0], names[template][1], stats[template][0], 
                        stats[template][1], stats[template][2], stats[template][3], stats[template][4],
                        stats[template][5], stats[template][6], stats[template][7], stats[template][8],
                        stats[template][9], stats[template][10], stats[template][11], stats[template][12],
                        stats[template][13], stats[template][14], stats[template][15], hostile[template], fieldWidth, range);
                spawned = true;
                // Setting i past the end stops the search after the first free slot is filled.
                i = sprites.length;
            }
        }
        return spawned;
    }
    /**
     * Same slot search as spawnTemplate with every value supplied by the caller; posY takes the
     * place of stats column 0 and dir of column 1, so stat14 is the starting phase. update uses it
     * for missiles and boss fighters.
     */
    boolean spawnCustom(String name, String image, int posX, int posY, int dir, int stat2, int stat3,
                int stat4, int stat5, int stat6, int stat7, int stat8, int stat9, int stat10, 
                int stat11, int stat12, int stat13, int stat14, int stat15, boolean hostile, int fieldWidth, int range){
        boolean spawned = false;
        for(int i=1;i<sprites.length;i++)
        {
            if(!sprites[i].alive){
                sprites[i] = new Sprite(name, image, posY, 
                        dir, stat2, stat3, stat4,
                        stat5, stat6, stat7, stat8,
                        stat9, stat10, stat11, stat12,
                        stat13, stat14, stat15, hostile, fieldWidth, range);
                // The constructor takes no X value, so X is written after construction.
                sprites[i].posX = posX;
                spawned = true;
                i = sprites.length;
            }
        }
        return spawned;
    }
    void update(){
        tick++;
        if(tick >5)
            tick=0;
        // Damage pass, run before any movement so it uses positions and engaged flags left by the
        // previous update. Only sprites with health above zero deal damage here.
        for(int i=0;i<sprites.length;i++)
        {
            //Collision Detection.
            if(sprites[i].health > 0)
                for(int i2=0; i2<sprites.length; i2++){
                    //Shooting damage.
                    if(this.sprites[i].engaged && this.sprites[i2].alive && this.sprites[i2].hostile != this.sprites[i].hostile){
                        // An engaged sprite's shot hits every live opponent ahead of it in its
                        // direction of travel whose vertical extent strictly contains the
                        // shooter's posY, so one shot can damage several targets in a line.
                        // Example: a target at posY 50 with a 20-pixel-high image is hit by
                        // shooters at posY 41 to 59, not 40 or 60.
                        if(this.sprites[i].dir == -1 && this.sprites[i2].posX < this.sprites[i].posX &&
                            this.sprites[i].posY < this.sprites[i2].posY + this.sprites[i2].image.getHeight()/2 &&
                                this.sprites[i].posY > this.sprites[i2].posY - this.sprites[i2].image.getHeight()/2)
                        {
                            this.sprites[i2].hit(this.sprites[i].damage);
                        }
                        else if(this.sprites[i].dir == 1 && this.sprites[i2].posX > this.sprites[i].posX &&
                            this.sprites[i].posY < this.sprites[i2].posY + this.sprites[i2].image.getHeight()/2 &&
                                this.sprites[i].posY > this.sprites[i2].posY - this.sprites[i2].image.getHeight()/2)
                        {
                            this.sprites[i2].hit(this.sprites[i].damage);
                        }
                    }
                    //Collisions.
                    if(this.sprites[i2].alive && this.sprites[i].hostile != this.sprites[i2].hostile &&
                            this.sprites[i].posX + this.sprites[i].image.getWidth()/2 > this.sprites[i2].posX - this.sprites[i2].image.getWidth()/2 &&
                                this.sprites[i].posX - this.sprites[i].image.getWidth()/2 < this.sprites[i2].posX + this.sprites[i2].image.getWidth()/2 &&
                                    this.sprites[i].posY + this.sprites[i].image.getHeight()/2 > this.sprites[i2].posY - this.sprites[i2].image.getHeight()/2 &&
                                        this.sprites[i].posY - this.sprites[i].image.getHeight()/2 < this.sprites[i2].posY + this.sprites[i2].image.getHeight()/2){
                        // Each sprite in an overlapping pair takes the other's health as damage;
                        // i's health is saved first because the first hit may change it before the
                        // second uses it. A pair whose members both still qualify is handled again
                        // when the outer loop reaches the other sprite.
                        int health =this.sprites[i].health;
                        this.sprites[i].hit(this.sprites[i2].health);
                        this.sprites[i2].hit(health);
                    }
                }
        }
        
                
        // Movement and AI pass. A sprite spawned during this loop into a slot above i is also
        // updated and run through the AI this same frame; one placed below i waits for the next
        // frame.
        for(int i=0;i<sprites.length;i++)
	{
            //Move each sprite.
            if(sprites[i].alive)
                sprites[i].update();
            // The kill boundary lies two image widths beyond either edge of the field, so sprites
            // can enter from off screen without being removed. Dead slots are checked too.
            if(sprites[i].posX < 0 - 2 * sprites[i].image.getWidth() ||
                    sprites[i].posX > sprites[i].fieldWidth + 2* sprites[i].image.getWidth())
            {
                //If sprite moves off the screen, kill it
                sprites[i].alive = false;
            }
            // Clears the flag for slots 1 to 24, dead and idle ones included, before the AI
            // recomputes it; slot 0 is only cleared at the later reset, which a dead or idle slot
            // 0 never reaches.
            if(i > 0){
                sprites[i].engaged = false;
            }
            if(!sprites[i].alive || sprites[i].phase == PHASE_IDLE)
                continue;
            //Attempt at AI
            //Phase index;
            //0  = Idle - Do nothing.
            //1  = Advance - Move forward.
            //2  = Hold - Stay just out of reach of the nearest opponent ahead.
            //3  = Wander - Move forward while drifting to random heights.
            //4  = Attack - Follow the nearest opponent in any direction.
            //5  = Move to two thirds of the screen width and hold there.
            //6  = Charge - Move forward while lining up with the opponent.
            int targetI;
            // Attack phase searches both directions; every other phase only looks ahead along dir.
            // targetI is -1 when no opponent qualifies.
            if(sprites[i].phase == PHASE_ATTACK)
                targetI = findTarget(i, 0);
            else
                targetI = findTarget(i, sprites[i].dir);
            //Decide what to do.
            if(sprites[i].phase > PHASE_CHARGE)
                sprites[i].phase--;
            //Move left or right first
            if(sprites[i].phase == PHASE_HOLD || sprites[i].phase == PHASE_ATTACK || sprites[i].phase == PHASE_BOSS)
            {
                //Hold
                if(sprites[i].phase == PHASE_ATTACK){
                    // With no target an attacking sprite keeps accelerating along dir; otherwise
                    // velX steps one unit toward the target each frame, so speed keeps building
                    // while the target stays on one side.
                    if(targetI ==-1){
                        sprites[i].velX +=sprites[i].dir;
                    }
                    else if(sprites[targetI].posX < sprites[i].posX)
                        sprites[i].velX--;
                    else
                        sprites[i].velX++;
                }
                else if(sprites[i].phase == PHASE_BOSS){
                    // fieldWidth is divided before multiplying, so a width of 176 gives 58 * 2 =
                    // 116; the sprite accelerates left while beyond that and stops dead once at or
                    // inside it.
                    if(sprites[i].posX >sprites[i].fieldWidth /3 * 2)
                        sprites[i].velX--;
                    else
                        sprites[i].velX = 0;
                }
                else if(sprites[i].dir == -1 && targetI > -1){
                    // Left-facing holders keep between 20 and 25 pixels right of the target: with
                    // the target at 100, posX 130 speeds leftward, 122 stops and 110 backs away.
                    // The bounds themselves, 120 and 125, fall through to velX++.
                    if(sprites[i].posX > sprites[targetI].posX +25)
                        sprites[i].velX--;
                    else if(sprites[i].posX > sprites[targetI].posX + 20 && sprites[i].posX < sprites[targetI].posX + 25)
                        sprites[i].velX=0;
                    else
                        sprites[i].velX++;
                }
                else if(targetI > -1){
                    // Mirror case for right-facing holders, keeping 20 to 25 pixels to the left of
                    // the target.
                    if(sprites[i].posX < sprites[targetI].posX -25)
                        sprites[i].velX++;
                    else if(sprites[i].posX > sprites[targetI].posX - 25 && sprites[i].posX < sprites[targetI].posX -20)
                        sprites[i].velX=0;
                    else
                        sprites[i].velX--;
                }
                else
                    sprites[i].velX = 0;
            }
            else
            {
                //Advance or charge.
                sprites[i].velX += sprites[i].dir;
            }
            //Then Move up or down.
            if(targetI <0){
                // With no target, vertical speed is zeroed for every phase, wander included,
                // before the wander step below may change it again.
                sprites[i].velY = 0;
            }else{
                // These phases line up vertically with the target by one unit of velY per frame
                // and stop when level; other phases keep their velY here.
                if(sprites[i].phase == PHASE_CHARGE || sprites[i].phase == PHASE_HOLD || sprites[i].phase == PHASE_ATTACK || sprites[i].phase == PHASE_BOSS)
                {
                    if(sprites[i].posY - sprites[targetI].posY < 0)
                        sprites[i].velY++;
                    else if(sprites[i].posY - sprites[targetI].posY > 0)
                        sprites[i].velY--;
                    else
                        sprites[i].velY=0;
                }
            }if(sprites[i].phase == PHASE_WANDER)
            {
                random = new Random(System.currentTimeMillis() +i);
                // A new height is chosen only once the sprite is within 5 pixels of its current
                // targetY; otherwise velY steps one unit toward it.
                if(sprites[i].posY > sprites[i].targetY -5 && sprites[i].posY < sprites[i].targetY + 5)
                {
                    // Picks a height within range/2 of the current posY, then clamps it to
                    // 0..range. Example: range 100, posY 40 and a remainder of 70 give 70 + 40 -
                    // 50 = 60.
                    sprites[i].targetY = Math.abs(random.nextInt()%sprites[i].range)+
                            sprites[i].posY-sprites[i].range/2;
                    if(sprites[i].targetY<0)
                        sprites[i].targetY = 0;
                    if(sprites[i].targetY>sprites[i].range)
                        sprites[i].targetY = sprites[i].range;
                }
                else if(sprites[i].posY > sprites[i].targetY)
                    sprites[i].velY--;
                else if(sprites[i].posY < sprites[i].targetY)
                    sprites[i].velY++;
            }
            sprites[i].engaged = false;
            // Decides whether to fire on the next update: a sprite with health, damage and reload
            // above reloadTime becomes engaged when a live opponent is ahead of it within 15
            // pixels beyond that opponent's vertical half height, and reload restarts at 0. This
            // band is wider than the one in the damage pass, so a sprite can become engaged
            // without its shot hitting anything.
            if(sprites[i].health > 0 && sprites[i].damage > 0 && sprites[i].reload > sprites[i].reloadTime)
            for(int i2 =0; i2<sprites.length; i2++){
                    if(sprites[i2].alive && sprites[i].hostile != sprites[i2].hostile){
                        if(sprites[i].dir ==-1 && sprites[i2].posX < sprites[i].posX &&
                                        sprites[i].posY < sprites[i2].posY + sprites[i2].image.getHeight()/2 +15 &&
                                        sprites[i].posY > sprites[i2].posY - sprites[i2].image.getHeight()/2 -15)
                            {
                                sprites[i].engaged = true;
                                sprites[i].reload = 0;
                            }
                            else if(sprites[i].dir == 1 && sprites[i2].posX  > sprites[i].posX &&
                                sprites[i].posY < sprites[i2].posY + sprites[i2].image.getHeight()/2 +15 &&
                                sprites[i].posY > sprites[i2].posY - sprites[i2].image.getHeight()/2 -15)
                            {
                                sprites[i].engaged = true;
                                sprites[i].reload = 0;
                            }
                    }           
                }
            // The remainder from nextInt can be negative, so abs equals 1 for remainders 1 and -1,
            // about one frame in 70. missiles is decremented whether or not spawnCustom finds a
            // free slot. The missile starts in attack phase, takes the shooter's position, dir,
            // side and shotType, and gets slot 0's speed for stat6 and stat7.
            random = new Random(System.currentTimeMillis() +i);
            if(sprites[i].missiles >0 && sprites[i].health > 0 && Math.abs(random.nextInt()% 70) == 1){
                sprites[i].missiles--;
                spawnCustom("Missile", "/missile1.png", sprites[i].posX, sprites[i].posY, sprites[i].dir, sprites[i].shotType,0,
                        0, 0, sprites[0].speed,sprites[0].speed,0, 0, 0, 0, 0, 0, PHASE_ATTACK,1,sprites[i].hostile,sprites[i].fieldWidth, sprites[i].range);
            }
            int[] bossFighterPhases = {PHASE_ADVANCE, PHASE_WANDER, PHASE_HOLD, PHASE_CHARGE};
            // Phase 5 sprites launch a Boss Fighter about one frame in 20, its starting phase drawn
            // from bossFighterPhases. With the pool full the spawn returns false and nothing is
            // launched.
            if(sprites[i].phase == PHASE_BOSS && sprites[i].health > 0 && Math.abs(random.nextInt()% 20) == 1){
                spawnCustom("Boss Fighter", "/bossFighter.png", sprites[i].posX, sprites[i].posY, sprites[i].dir, 5,0,0,0, 2, 2,3,4, 7, 0,0,0,
                        bossFighterPhases[Math.abs(random.nextInt()%bossFighterPhases.length)],30,sprites[i].hostile,sprites[i].fieldWidth,sprites[i].range);
            }
		}
	}
    /**
     * Paints live sprites in slot order, so higher slots are drawn over lower ones.
     */
    void draw(Graphics g){
        for(int i=0;i<sprites.length;i++)
	{
            if(sprites[i].alive)
		sprites[i].draw(g);
        }
    }
    /**
     * Counts live sprites on both sides, slot 0 included.
     */
    int countActive(){
        int count = 0;
        for(int i=0;i<sprites.length;i++)
            if(sprites[i].alive)
                count++;
        return count;
    }
    int countPlayerSide(){
         int count = 0;
        for(int i=0;i<sprites.length;i++)
            if(sprites[i].alive && sprites[i].hostile ==false)
                count++;
        return count; 
    }
    /**
     * Returns the live opponent of sprite current with the smallest vertical distance, or -1. A
     * negative dir considers only sprites to its left, a positive one only those to its right, and
     * zero any position; horizontal distance is ignored. Ties keep the lowest slot, and opponents
     * 1000 or more pixels away vertically are never picked.
     */
    int findTarget(int current, int dir){
        int target = -1;
        int range = 1000;
        for(int i=0;i<sprites.length;i++)
	{
            if(sprites[i].alive && sprites[i].hostile != sprites[current].hostile)
            {
                if(dir <0 && sprites[i].posX < sprites[current].posX ||
                        dir >0 && sprites[i].posX  > sprites[current].posX ||
                            dir ==0)
                {
                    int diff = sprites[current].posY - sprites[i].posY;
                    // Makes diff its absolute value: -7 becomes -7 - (-14) = 7.
                    if(diff < 0)
                           diff-=diff*2;
                    if(diff < range){
                        range = diff;
                        target = i;
                    }
                }
            }
        }
        return target;
    }
}
