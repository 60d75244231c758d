package uk.norratra.ninja.siege.render;

import android.content.Context;
import android.opengl.GLSurfaceView;
import uk.norratra.ninja.siege.R;
import uk.norratra.ninja.siege.audio.TexturedQuad;

/**
 * Holds the animation frames for every unit type, indexed as [row][animation][frame]. Rows 0 to 30
 * match the unitID passed to loadAnimations. Rows 37 and 38 are filled only as side effects of ids
 * 10 and 16, and this class never writes rows 31 to 36.
 */
public class GameRenderer2 implements GLSurfaceView.Renderer {
	/**
	 * Reference to the application context.
	 */
	Context context;

	/**
	 * Sprite frames indexed by unit id, animation (0 walk/move, 1 attack,
	 * 2 death, 3 flinch, 4 special) and frame.
	 */
	private TexturedQuad[][][] animatedSprites;

	private int bonusCount;
	private boolean firstFlag;

	/**
	 * Loads the animation frames of one unit type. Unknown ids load nothing.
	 */
	public void loadAnimations(int unitID) {
		// Precondition: animatedSprites must already exist with at least 39 rows, and each row
		// must have at least 5 animation slots, because index 4 is the highest animation written
		// and row 38 is the highest row. Each call builds new TexturedQuad objects and replaces
		// the arrays it touches. Loading the same id twice therefore gives fresh quads, and the
		// earlier ones stay reachable only where something else still holds them. Ids outside 0 to
		// 30 fall through every branch and change nothing.
		if(unitID == 0)	{
			// Eight walk frames are built from five images in the order 0,1,2,1,0,3,4,3. The
			// stride swings out and back on each side, so only five quads are constructed.
			animatedSprites[0][0] = new TexturedQuad[8];
			animatedSprites[0][0][0] = new TexturedQuad(
					uk.norratra.ninja.siege.R.drawable.club_walk0);
			animatedSprites[0][0][1] = new TexturedQuad(
					R.drawable.club_walk1);
			animatedSprites[0][0][2] = new TexturedQuad(
					R.drawable.club_walk2);
			// Frames 3 and 4 are the same objects as frames 1 and 0, not copies. Anything that
			// mutates one slot also mutates its twin, and replacing slot 1 later does not update
			// slot 3.
			animatedSprites[0][0][3] = animatedSprites[0][0][1];
			animatedSprites[0][0][4] = animatedSprites[0][0][0];
			animatedSprites[0][0][5] = new TexturedQuad(
					R.drawable.club_walk3);
			animatedSprites[0][0][6] = new TexturedQuad(
					R.drawable.club_walk4);
			// Frame 7 shares frame 5's object, which closes the cycle back toward frame 0 on
			// wrap-around.
			animatedSprites[0][0][7] = animatedSprites[0][0][5];
			// Frame counts differ by unit and by animation: this attack has 5 frames, but the rock
			// attack has 6 and the archer attack has 2. The length of each inner array is the only
			// count that holds for every unit.
			animatedSprites[0][1] = new TexturedQuad[5];
			animatedSprites[0][1][0] = new TexturedQuad(
					R.drawable.club_attack0);
			animatedSprites[0][1][1] = new TexturedQuad(
					R.drawable.club_attack1);
			animatedSprites[0][1][2] = new TexturedQuad(
					R.drawable.club_attack2);
			animatedSprites[0][1][3] = new TexturedQuad(
					R.drawable.club_attack3);
			animatedSprites[0][1][4] = new TexturedQuad(
					R.drawable.club_attack4);
			animatedSprites[0][2] = new TexturedQuad[6];
			animatedSprites[0][2][0] = new TexturedQuad(
					R.drawable.club_death0);
			animatedSprites[0][2][1] = new TexturedQuad(
					R.drawable.club_death1);
			animatedSprites[0][2][2] = new TexturedQuad(
					R.drawable.club_death2);
			animatedSprites[0][2][3] = new TexturedQuad(
					R.drawable.club_death3);
			animatedSprites[0][2][4] = new TexturedQuad(
					R.drawable.club_death4);
			animatedSprites[0][2][5] = new TexturedQuad(
					R.drawable.club_death5);
			// Flinch is a single still frame for this unit, so its array has length 1.
			animatedSprites[0][3] = new TexturedQuad[1];
			animatedSprites[0][3][0] = new TexturedQuad(
					R.drawable.club_flinch);
		}
		else if(unitID == 1)	{
			animatedSprites[1][0] = new TexturedQuad[8];
			animatedSprites[1][0][0] = new TexturedQuad(
					uk.norratra.ninja.siege.R.drawable.rock_walk0);
			animatedSprites[1][0][1] = new TexturedQuad(
					R.drawable.rock_walk1);
			animatedSprites[1][0][2] = new TexturedQuad(
					R.drawable.rock_walk2);
			animatedSprites[1][0][3] = animatedSprites[1][0][1];
			animatedSprites[1][0][4] = animatedSprites[1][0][0];
			animatedSprites[1][0][5] = new TexturedQuad(
					R.drawable.rock_walk3);
			animatedSprites[1][0][6] = new TexturedQuad(
					R.drawable.rock_walk4);
			animatedSprites[1][0][7] = animatedSprites[1][0][5];
			// This attack has one more frame than the club unit's, so its array is sized 6 rather
			// than 5.
			animatedSprites[1][1] = new TexturedQuad[6];
			animatedSprites[1][1][0] = new TexturedQuad(
					R.drawable.rock_attack0);
			animatedSprites[1][1][1] = new TexturedQuad(
					R.drawable.rock_attack1);
			animatedSprites[1][1][2] = new TexturedQuad(
					R.drawable.rock_attack2);
			animatedSprites[1][1][3] = new TexturedQuad(
					R.drawable.rock_attack3);
			animatedSprites[1][1][4] = new TexturedQuad(
					R.drawable.rock_attack4);
			animatedSprites[1][1][5] = new TexturedQuad(
					R.drawable.rock_attack5);
			animatedSprites[1][2] = new TexturedQuad[5];
			animatedSprites[1][2][0] = new TexturedQuad(
					R.drawable.rock_death0);
			animatedSprites[1][2][1] = new TexturedQuad(
					R.drawable.rock_death1);
			animatedSprites[1][2][2] = new TexturedQuad(
					R.drawable.rock_death2);
			animatedSprites[1][2][3] = new TexturedQuad(
					R.drawable.rock_death3);
			animatedSprites[1][2][4] = new TexturedQuad(
					R.drawable.rock_death4);
			animatedSprites[1][3] = new TexturedQuad[1];
			animatedSprites[1][3][0] = new TexturedQuad(
					R.drawable.rock_flinch);
		}
		else if(unitID == 2)	{
			animatedSprites[2][0] = new TexturedQuad[8];
			animatedSprites[2][0][0] = new TexturedQuad(
					uk.norratra.ninja.siege.R.drawable.hammer_walk0);
			animatedSprites[2][0][1] = new TexturedQuad(
					R.drawable.hammer_walk1);
			animatedSprites[2][0][2] = new TexturedQuad(
					R.drawable.hammer_walk2);
			animatedSprites[2][0][3] = animatedSprites[2][0][1];
			animatedSprites[2][0][4] = animatedSprites[2][0][0];
			animatedSprites[2][0][5] = new TexturedQuad(
					R.drawable.hammer_walk3);
			animatedSprites[2][0][6] = new TexturedQuad(
					R.drawable.hammer_walk4);
			animatedSprites[2][0][7] = animatedSprites[2][0][5];
			animatedSprites[2][1] = new TexturedQuad[5];
			animatedSprites[2][1][0] = new TexturedQuad(
					R.drawable.hammer_attack0);
			animatedSprites[2][1][1] = new TexturedQuad(
					R.drawable.hammer_attack1);
			animatedSprites[2][1][2] = new TexturedQuad(
					R.drawable.hammer_attack2);
			animatedSprites[2][1][3] = new TexturedQuad(
					R.drawable.hammer_attack3);
			animatedSprites[2][1][4] = new TexturedQuad(
					R.drawable.hammer_attack4);
			animatedSprites[2][2] = new TexturedQuad[5];
			animatedSprites[2][2][0] = new TexturedQuad(
					R.drawable.hammer_death0);
			animatedSprites[2][2][1] = new TexturedQuad(
					R.drawable.hammer_death1);
			animatedSprites[2][2][2] = new TexturedQuad(
					R.drawable.hammer_death2);
			animatedSprites[2][2][3] = new TexturedQuad(
					R.drawable.hammer_death3);
			animatedSprites[2][2][4] = new TexturedQuad(
					R.drawable.hammer_death4);
			animatedSprites[2][3] = new TexturedQuad[1];
			animatedSprites[2][3][0] = new TexturedQuad(
					R.drawable.hammer_flinch);
			// The special animation is the first four attack frames followed by two throw frames,
			// 6 in total. Slots 0 to 3 are the attack quads themselves, so they follow any change
			// made to the attack row.
			animatedSprites[2][4] = new TexturedQuad[6];
			animatedSprites[2][4][0] = animatedSprites[2][1][0];
			animatedSprites[2][4][1] = animatedSprites[2][1][1];
			animatedSprites[2][4][2] = animatedSprites[2][1][2];
			animatedSprites[2][4][3] = animatedSprites[2][1][3];
			animatedSprites[2][4][4] = new TexturedQuad(
					R.drawable.hammer_throw0);
			animatedSprites[2][4][5] = new TexturedQuad(
					R.drawable.hammer_throw1);
		}
		else if(unitID == 3)	{
			// The plant's move animation is one still frame, so any frame index other than 0 is
			// out of bounds for this row.
			animatedSprites[3][0] = new TexturedQuad[1];
			animatedSprites[3][0][0] = new TexturedQuad(
					uk.norratra.ninja.siege.R.drawable.plant_growing);
			animatedSprites[3][1] = new TexturedQuad[8];
			animatedSprites[3][1][0] = new TexturedQuad(
					R.drawable.plant_attack0);
			animatedSprites[3][1][1] = new TexturedQuad(
					R.drawable.plant_attack1);
			animatedSprites[3][1][2] = new TexturedQuad(
					R.drawable.plant_attack2);
			animatedSprites[3][1][3] = new TexturedQuad(
					R.drawable.plant_attack3);
			animatedSprites[3][1][4] = new TexturedQuad(
					R.drawable.plant_attack4);
			animatedSprites[3][1][5] = new TexturedQuad(
					R.drawable.plant_attack5);
			animatedSprites[3][1][6] = new TexturedQuad(
					R.drawable.plant_attack6);
			// The last attack slot reuses the first attack quad, so an 8-step loop shows 7
			// distinct images and ends on the pose it started from.
			animatedSprites[3][1][7] = animatedSprites[3][1][0];
			animatedSprites[3][2] = new TexturedQuad[4];
			animatedSprites[3][2][0] = new TexturedQuad(
					R.drawable.plant_death0);
			animatedSprites[3][2][1] = new TexturedQuad(
					R.drawable.plant_death1);
			animatedSprites[3][2][2] = new TexturedQuad(
					R.drawable.plant_death2);
			animatedSprites[3][2][3] = new TexturedQuad(
					R.drawable.plant_death3);
			animatedSprites[3][3] = new TexturedQuad[1];
			animatedSprites[3][3][0] = new TexturedQuad(
					R.drawable.plant_flinch);
		}
		else if(unitID == 4)	{
			animatedSprites[4][0] = new TexturedQuad[8];
			animatedSprites[4][0][0] = new TexturedQuad(
					uk.norratra.ninja.siege.R.drawable.bear_walk0);
			animatedSprites[4][0][1] = new TexturedQuad(
					R.drawable.bear_walk1);
			animatedSprites[4][0][2] = new TexturedQuad(
					R.drawable.bear_walk2);
			animatedSprites[4][0][3] = animatedSprites[4][0][1];
			animatedSprites[4][0][4] = animatedSprites[4][0][0];
			animatedSprites[4][0][5] = new TexturedQuad(
					R.drawable.bear_walk3);
			animatedSprites[4][0][6] = new TexturedQuad(
					R.drawable.bear_walk4);
			animatedSprites[4][0][7] = animatedSprites[4][0][5];
			animatedSprites[4][1] = new TexturedQuad[5];
			animatedSprites[4][1][0] = new TexturedQuad(
					R.drawable.bear_attack0);
			animatedSprites[4][1][1] = new TexturedQuad(
					R.drawable.bear_attack1);
			animatedSprites[4][1][2] = new TexturedQuad(
					R.drawable.bear_attack2);
			animatedSprites[4][1][3] = new TexturedQuad(
					R.drawable.bear_attack3);
			animatedSprites[4][1][4] = new TexturedQuad(
					R.drawable.bear_attack4);
			animatedSprites[4][2] = new TexturedQuad[6];
			animatedSprites[4][2][0] = new TexturedQuad(
					R.drawable.bear_death0);
			animatedSprites[4][2][1] = new TexturedQuad(
					R.drawable.bear_death1);
			animatedSprites[4][2][2] = new TexturedQuad(
					R.drawable.bear_death2);
			animatedSprites[4][2][3] = new TexturedQuad(
					R.drawable.bear_death3);
			animatedSprites[4][2][4] = new TexturedQuad(
					R.drawable.bear_death4);
			animatedSprites[4][2][5] = new TexturedQuad(
					R.drawable.bear_death5);
			animatedSprites[4][3] = new TexturedQuad[1];
			animatedSprites[4][3][0] = new TexturedQuad(
					R.drawable.bear_flinch);
		}
		else if(unitID == 5)	{
			animatedSprites[5][0] = new TexturedQuad[8];
			animatedSprites[5][0][0] = new TexturedQuad(
					uk.norratra.ninja.siege.R.drawable.dino_walk0);
			animatedSprites[5][0][1] = new TexturedQuad(
					R.drawable.dino_walk1);
			animatedSprites[5][0][2] = new TexturedQuad(
					R.drawable.dino_walk2);
			animatedSprites[5][0][3] = animatedSprites[5][0][1];
			animatedSprites[5][0][4] = animatedSprites[5][0][0];
			animatedSprites[5][0][5] = new TexturedQuad(
					R.drawable.dino_walk3);
			animatedSprites[5][0][6] = new TexturedQuad(
					R.drawable.dino_walk4);
			animatedSprites[5][0][7] = animatedSprites[5][0][5];
			animatedSprites[5][1] = new TexturedQuad[5];
			// The attack opens on the walk row's first quad and repeats its last image in slot 4.
			// That gives 5 steps from only 3 new images.
			animatedSprites[5][1][0] = animatedSprites[5][0][0];
			animatedSprites[5][1][1] = new TexturedQuad(
					R.drawable.dino_attack0);
			animatedSprites[5][1][2] = new TexturedQuad(
					R.drawable.dino_attack1);
			animatedSprites[5][1][3] = new TexturedQuad(
					R.drawable.dino_attack2);
			animatedSprites[5][1][4] = animatedSprites[5][1][3];
			animatedSprites[5][2] = new TexturedQuad[3];
			animatedSprites[5][2][0] = new TexturedQuad(
					R.drawable.dino_death0);
			animatedSprites[5][2][1] = new TexturedQuad(
					R.drawable.dino_death1);
			animatedSprites[5][2][2] = new TexturedQuad(
					R.drawable.dino_death2);
			animatedSprites[5][3] = new TexturedQuad[1];
			animatedSprites[5][3][0] = new TexturedQuad(
					R.drawable.dino_flinch);
		}
		else if(unitID == 6)	{
			animatedSprites[6][0] = new TexturedQuad[8];
			animatedSprites[6][0][0] = new TexturedQuad(
					uk.norratra.ninja.siege.R.drawable.knight_walk0);
			animatedSprites[6][0][1] = new TexturedQuad(
					R.drawable.knight_walk1);
			animatedSprites[6][0][2] = new TexturedQuad(
					R.drawable.knight_walk2);
			animatedSprites[6][0][3] = animatedSprites[6][0][1];
			animatedSprites[6][0][4] = animatedSprites[6][0][0];
			animatedSprites[6][0][5] = new TexturedQuad(
					R.drawable.knight_walk3);
			animatedSprites[6][0][6] = new TexturedQuad(
					R.drawable.knight_walk4);
			animatedSprites[6][0][7] = animatedSprites[6][0][5];
			animatedSprites[6][1] = new TexturedQuad[5];
			animatedSprites[6][1][0] = new TexturedQuad(
					R.drawable.knight_attack0);
			animatedSprites[6][1][1] = new TexturedQuad(
					R.drawable.knight_attack1);
			animatedSprites[6][1][2] = new TexturedQuad(
					R.drawable.knight_attack2);
			animatedSprites[6][1][3] = new TexturedQuad(
					R.drawable.knight_attack3);
			animatedSprites[6][1][4] = new TexturedQuad(
					R.drawable.knight_attack4);
			animatedSprites[6][2] = new TexturedQuad[4];
			animatedSprites[6][2][0] = new TexturedQuad(
					R.drawable.knight_death0);
			animatedSprites[6][2][1] = new TexturedQuad(
					R.drawable.knight_death1);
			animatedSprites[6][2][2] = new TexturedQuad(
					R.drawable.knight_death2);
			animatedSprites[6][2][3] = new TexturedQuad(
					R.drawable.knight_death3);
			animatedSprites[6][3] = new TexturedQuad[1];
			animatedSprites[6][3][0] = new TexturedQuad(
					R.drawable.knight_flinch);
		}
		else if(unitID == 7)	{
			animatedSprites[7][0] = new TexturedQuad[8];
			animatedSprites[7][0][0] = new TexturedQuad(
					uk.norratra.ninja.siege.R.drawable.archer_walk0);
			animatedSprites[7][0][1] = new TexturedQuad(
					R.drawable.archer_walk1);
			animatedSprites[7][0][2] = new TexturedQuad(
					R.drawable.archer_walk2);
			animatedSprites[7][0][3] = animatedSprites[7][0][1];
			animatedSprites[7][0][4] = animatedSprites[7][0][0];
			animatedSprites[7][0][5] = new TexturedQuad(
					R.drawable.archer_walk3);
			animatedSprites[7][0][6] = new TexturedQuad(
					R.drawable.archer_walk4);
			animatedSprites[7][0][7] = animatedSprites[7][0][5];
			animatedSprites[7][1] = new TexturedQuad[2];
			animatedSprites[7][1][0] = new TexturedQuad(
					R.drawable.archer_undrawn);
			animatedSprites[7][1][1] = new TexturedQuad(
					R.drawable.archer_drawn);
			animatedSprites[7][2] = new TexturedQuad[5];
			animatedSprites[7][2][0] = new TexturedQuad(
					R.drawable.archer_death0);
			animatedSprites[7][2][1] = new TexturedQuad(
					R.drawable.archer_death1);
			animatedSprites[7][2][2] = new TexturedQuad(
					R.drawable.archer_death2);
			animatedSprites[7][2][3] = new TexturedQuad(
					R.drawable.archer_death3);
			animatedSprites[7][2][4] = new TexturedQuad(
					R.drawable.archer_death4);
			animatedSprites[7][3] = new TexturedQuad[1];
			animatedSprites[7][3][0] = new TexturedQuad(
					R.drawable.archer_flinch);
		}
		else if(unitID == 8)	{
			animatedSprites[8][0] = new TexturedQuad[8];
			animatedSprites[8][0][0] = new TexturedQuad(
					uk.norratra.ninja.siege.R.drawable.shield_walk0);
			animatedSprites[8][0][1] = new TexturedQuad(
					R.drawable.shield_walk1);
			animatedSprites[8][0][2] = new TexturedQuad(
					R.drawable.shield_walk2);
			animatedSprites[8][0][3] = animatedSprites[8][0][1];
			animatedSprites[8][0][4] = animatedSprites[8][0][0];
			animatedSprites[8][0][5] = new TexturedQuad(
					R.drawable.shield_walk3);
			animatedSprites[8][0][6] = new TexturedQuad(
					R.drawable.shield_walk4);
			animatedSprites[8][0][7] = animatedSprites[8][0][5];
			animatedSprites[8][1] = new TexturedQuad[5];
			animatedSprites[8][1][0] = new TexturedQuad(
					R.drawable.shield_attack0);
			animatedSprites[8][1][1] = new TexturedQuad(
					R.drawable.shield_attack1);
			animatedSprites[8][1][2] = new TexturedQuad(
					R.drawable.shield_attack2);
			animatedSprites[8][1][3] = new TexturedQuad(
					R.drawable.shield_attack3);
			animatedSprites[8][1][4] = new TexturedQuad(
					R.drawable.shield_attack4);
			animatedSprites[8][2] = new TexturedQuad[4];
			animatedSprites[8][2][0] = new TexturedQuad(
					R.drawable.shield_death0);
			animatedSprites[8][2][1] = new TexturedQuad(
					R.drawable.shield_death1);
			animatedSprites[8][2][2] = new TexturedQuad(
					R.drawable.shield_death2);
			animatedSprites[8][2][3] = new TexturedQuad(
					R.drawable.shield_death3);
			animatedSprites[8][3] = new TexturedQuad[1];
			animatedSprites[8][3][0] = new TexturedQuad(
					R.drawable.shield_flinch);
			// The special slot for this unit is a single block frame.
			animatedSprites[8][4] = new TexturedQuad[1];
			animatedSprites[8][4][0] = new TexturedQuad(
					R.drawable.shield_block);
		}
		else if(unitID == 9)	{
			animatedSprites[9][0] = new TexturedQuad[8];
			animatedSprites[9][0][0] = new TexturedQuad(
					uk.norratra.ninja.siege.R.drawable.sab_walk0);
			animatedSprites[9][0][1] = new TexturedQuad(
					R.drawable.sab_walk1);
			animatedSprites[9][0][2] = new TexturedQuad(
					R.drawable.sab_walk2);
			animatedSprites[9][0][3] = animatedSprites[9][0][1];
			animatedSprites[9][0][4] = animatedSprites[9][0][0];
			animatedSprites[9][0][5] = new TexturedQuad(
					R.drawable.sab_walk3);
			animatedSprites[9][0][6] = new TexturedQuad(
					R.drawable.sab_walk4);
			animatedSprites[9][0][7] = animatedSprites[9][0][5];
			// No attack array is set for this unit, so slot 1 keeps whatever it held before the
			// call. Death and flinch each have one frame.
			animatedSprites[9][2] = new TexturedQuad[1];
			animatedSprites[9][2][0] = new TexturedQuad(
					R.drawable.sab_death);
			animatedSprites[9][3] = new TexturedQuad[1];
			animatedSprites[9][3][0] = new TexturedQuad(
					R.drawable.sab_flinch);
		}
		else if(unitID == 10)	{
			// Row 10 holds a single still move frame and a 2-frame death. The walking variant goes
			// into row 37 below.
			animatedSprites[10][0] = new TexturedQuad[1];
			animatedSprites[10][0][0] = new TexturedQuad(
					uk.norratra.ninja.siege.R.drawable.ram);
			animatedSprites[10][2] = new TexturedQuad[2];
			animatedSprites[10][2][0] = new TexturedQuad(
					R.drawable.ram_dropped);
			animatedSprites[10][2][1] = new TexturedQuad(
					R.drawable.ram_dead);
			//Switched Sprite
			animatedSprites[37][0] = new TexturedQuad[8];
			// Row 37 is filled only when unitID 10 is loaded, never by a call with 37. It uses the
			// same 0,1,2,1,0,3,4,3 walk order, and it has no attack or flinch arrays.
			animatedSprites[37][0][0] = new TexturedQuad(
					uk.norratra.ninja.siege.R.drawable.ram_walk0);
			animatedSprites[37][0][1] = new TexturedQuad(
					R.drawable.ram_walk1);
			animatedSprites[37][0][2] = new TexturedQuad(
					R.drawable.ram_walk2);
			animatedSprites[37][0][3] = animatedSprites[37][0][1];
			animatedSprites[37][0][4] = animatedSprites[37][0][0];
			animatedSprites[37][0][5] = new TexturedQuad(
					R.drawable.ram_walk3);
			animatedSprites[37][0][6] = new TexturedQuad(
					R.drawable.ram_walk4);
			animatedSprites[37][0][7] = animatedSprites[37][0][5];
			animatedSprites[37][2] = new TexturedQuad[4];
			animatedSprites[37][2][0] = new TexturedQuad(
					R.drawable.ram_death0);
			animatedSprites[37][2][1] = new TexturedQuad(
					R.drawable.ram_death1);
			animatedSprites[37][2][2] = new TexturedQuad(
					R.drawable.ram_death2);
			animatedSprites[37][2][3] = new TexturedQuad(
					R.drawable.ram_death3);
			// Loading id 10 also rebuilds row 6 with new quads, so the knight frames exist after
			// this call even when id 6 was never loaded. Any row-6 arrays from an earlier call are
			// replaced, not reused.
			animatedSprites[6][0] = new TexturedQuad[8];
			animatedSprites[6][0][0] = new TexturedQuad(
					uk.norratra.ninja.siege.R.drawable.knight_walk0);
			animatedSprites[6][0][1] = new TexturedQuad(
					R.drawable.knight_walk1);
			animatedSprites[6][0][2] = new TexturedQuad(
					R.drawable.knight_walk2);
			animatedSprites[6][0][3] = animatedSprites[6][0][1];
			animatedSprites[6][0][4] = animatedSprites[6][0][0];
			animatedSprites[6][0][5] = new TexturedQuad(
					R.drawable.knight_walk3);
			animatedSprites[6][0][6] = new TexturedQuad(
					R.drawable.knight_walk4);
			animatedSprites[6][0][7] = animatedSprites[6][0][5];
			animatedSprites[6][1] = new TexturedQuad[5];
			animatedSprites[6][1][0] = new TexturedQuad(
					R.drawable.knight_attack0);
			animatedSprites[6][1][1] = new TexturedQuad(
					R.drawable.knight_attack1);
			animatedSprites[6][1][2] = new TexturedQuad(
					R.drawable.knight_attack2);
			animatedSprites[6][1][3] = new TexturedQuad(
					R.drawable.knight_attack3);
			animatedSprites[6][1][4] = new TexturedQuad(
					R.drawable.knight_attack4);
			animatedSprites[6][2] = new TexturedQuad[4];
			animatedSprites[6][2][0] = new TexturedQuad(
					R.drawable.knight_death0);
			animatedSprites[6][2][1] = new TexturedQuad(
					R.drawable.knight_death1);
			animatedSprites[6][2][2] = new TexturedQuad(
					R.drawable.knight_death2);
			animatedSprites[6][2][3] = new TexturedQuad(
					R.drawable.knight_death3);
			animatedSprites[6][3] = new TexturedQuad[1];
			animatedSprites[6][3][0] = new TexturedQuad(
					R.drawable.knight_flinch);
		}
		else if(unitID == 11)	{
			animatedSprites[11][0] = new TexturedQuad[8];
			animatedSprites[11][0][0] = new TexturedQuad(
					uk.norratra.ninja.siege.R.drawable.kimono_walk0);
			animatedSprites[11][0][1] = new TexturedQuad(
					R.drawable.kimono_walk1);
			animatedSprites[11][0][2] = new TexturedQuad(
					R.drawable.kimono_walk2);
			animatedSprites[11][0][3] = animatedSprites[11][0][1];
			animatedSprites[11][0][4] = animatedSprites[11][0][0];
			animatedSprites[11][0][5] = new TexturedQuad(
					R.drawable.kimono_walk3);
			animatedSprites[11][0][6] = new TexturedQuad(
					R.drawable.kimono_walk4);
			animatedSprites[11][0][7] = animatedSprites[11][0][5];
			animatedSprites[11][1] = new TexturedQuad[5];
			animatedSprites[11][1][0] = new TexturedQuad(
					R.drawable.kimono_attack0);
			animatedSprites[11][1][1] = new TexturedQuad(
					R.drawable.kimono_attack1);
			animatedSprites[11][1][2] = new TexturedQuad(
					R.drawable.kimono_attack2);
			animatedSprites[11][1][3] = new TexturedQuad(
					R.drawable.kimono_attack3);
			animatedSprites[11][1][4] = new TexturedQuad(
					R.drawable.kimono_attack4);
			animatedSprites[11][2] = new TexturedQuad[5];
			animatedSprites[11][2][0] = new TexturedQuad(
					R.drawable.kimono_death0);
			animatedSprites[11][2][1] = new TexturedQuad(
					R.drawable.kimono_death1);
			animatedSprites[11][2][2] = new TexturedQuad(
					R.drawable.kimono_death2);
			animatedSprites[11][2][3] = new TexturedQuad(
					R.drawable.kimono_death3);
			animatedSprites[11][2][4] = new TexturedQuad(
					R.drawable.kimono_death4);
			animatedSprites[11][3] = new TexturedQuad[1];
			animatedSprites[11][3][0] = new TexturedQuad(
					R.drawable.kimono_flinch);
			// The special animation for this unit has two frames, jumping then landing.
			animatedSprites[11][4] = new TexturedQuad[2];
			animatedSprites[11][4][0] = new TexturedQuad(
					R.drawable.kimono_jumping);
			animatedSprites[11][4][1] = new TexturedQuad(
					R.drawable.kimono_landing);
		}
		else if(unitID == 12)	{
			animatedSprites[12][0] = new TexturedQuad[8];
			animatedSprites[12][0][0] = new TexturedQuad(
					uk.norratra.ninja.siege.R.drawable.samurai_walk0);
			animatedSprites[12][0][1] = new TexturedQuad(
					R.drawable.samurai_walk1);
			animatedSprites[12][0][2] = new TexturedQuad(
					R.drawable.samurai_walk2);
			animatedSprites[12][0][3] = animatedSprites[12][0][1];
			animatedSprites[12][0][4] = animatedSprites[12][0][0];
			animatedSprites[12][0][5] = new TexturedQuad(
					R.drawable.samurai_walk3);
			animatedSprites[12][0][6] = new TexturedQuad(
					R.drawable.samurai_walk4);
			animatedSprites[12][0][7] = animatedSprites[12][0][5];
			animatedSprites[12][1] = new TexturedQuad[5];
			animatedSprites[12][1][0] = new TexturedQuad(
					R.drawable.samurai_attack0);
			animatedSprites[12][1][1] = new TexturedQuad(
					R.drawable.samurai_attack1);
			animatedSprites[12][1][2] = new TexturedQuad(
					R.drawable.samurai_attack2);
			animatedSprites[12][1][3] = new TexturedQuad(
					R.drawable.samurai_attack3);
			animatedSprites[12][1][4] = new TexturedQuad(
					R.drawable.samurai_attack4);
			animatedSprites[12][2] = new TexturedQuad[5];
			animatedSprites[12][2][0] = new TexturedQuad(
					R.drawable.samurai_death0);
			animatedSprites[12][2][1] = new TexturedQuad(
					R.drawable.samurai_death1);
			animatedSprites[12][2][2] = new TexturedQuad(
					R.drawable.samurai_death2);
			animatedSprites[12][2][3] = new TexturedQuad(
					R.drawable.samurai_death3);
			animatedSprites[12][2][4] = new TexturedQuad(
					R.drawable.samurai_death4);
			animatedSprites[12][3] = new TexturedQuad[1];
			animatedSprites[12][3][0] = new TexturedQuad(
					R.drawable.samurai_flinch);
			// The special slot for this unit is a single block frame.
			animatedSprites[12][4] = new TexturedQuad[1];
			animatedSprites[12][4][0] = new TexturedQuad(
					R.drawable.samurai_block);
		}
		else if(unitID == 13)	{
			animatedSprites[13][0] = new TexturedQuad[8];
			animatedSprites[13][0][0] = new TexturedQuad(
					uk.norratra.ninja.siege.R.drawable.modminer_walk0);
			animatedSprites[13][0][1] = new TexturedQuad(
					R.drawable.modminer_walk1);
			animatedSprites[13][0][2] = new TexturedQuad(
					R.drawable.modminer_walk2);
			animatedSprites[13][0][3] = animatedSprites[13][0][1];
			animatedSprites[13][0][4] = animatedSprites[13][0][0];
			animatedSprites[13][0][5] = new TexturedQuad(
					R.drawable.modminer_walk3);
			animatedSprites[13][0][6] = new TexturedQuad(
					R.drawable.modminer_walk4);
			animatedSprites[13][0][7] = animatedSprites[13][0][5];
			// This unit has a 2-frame attack and a 2-frame flinch, unlike the single flinch frame
			// most units use.
			animatedSprites[13][1] = new TexturedQuad[2];
			animatedSprites[13][1][0] = new TexturedQuad(
					R.drawable.modminer_attack0);
			animatedSprites[13][1][1] = new TexturedQuad(
					R.drawable.modminer_attack1);
			animatedSprites[13][2] = new TexturedQuad[5];
			animatedSprites[13][2][0] = new TexturedQuad(
					R.drawable.modminer_death0);
			animatedSprites[13][2][1] = new TexturedQuad(
					R.drawable.modminer_death1);
			animatedSprites[13][2][2] = new TexturedQuad(
					R.drawable.modminer_death2);
			animatedSprites[13][2][3] = new TexturedQuad(
					R.drawable.modminer_death3);
			animatedSprites[13][2][4] = new TexturedQuad(
					R.drawable.modminer_death4);
			// Flinch has two frames here, so its array is sized 2.
			animatedSprites[13][3] = new TexturedQuad[2];
			animatedSprites[13][3][0] = new TexturedQuad(
					R.drawable.modminer_flinch0);
			animatedSprites[13][3][1] = new TexturedQuad(
					R.drawable.modminer_flinch1);
		}
		else if(unitID == 14)	{
			animatedSprites[14][0] = new TexturedQuad[8];
			animatedSprites[14][0][0] = new TexturedQuad(
					uk.norratra.ninja.siege.R.drawable.riot_walk0);
			animatedSprites[14][0][1] = new TexturedQuad(
					R.drawable.riot_walk1);
			animatedSprites[14][0][2] = new TexturedQuad(
					R.drawable.riot_walk2);
			animatedSprites[14][0][3] = animatedSprites[14][0][1];
			animatedSprites[14][0][4] = animatedSprites[14][0][0];
			animatedSprites[14][0][5] = new TexturedQuad(
					R.drawable.riot_walk3);
			animatedSprites[14][0][6] = new TexturedQuad(
					R.drawable.riot_walk4);
			animatedSprites[14][0][7] = animatedSprites[14][0][5];
			animatedSprites[14][1] = new TexturedQuad[5];
			animatedSprites[14][1][0] = new TexturedQuad(
					R.drawable.riot_attack0);
			animatedSprites[14][1][1] = new TexturedQuad(
					R.drawable.riot_attack1);
			animatedSprites[14][1][2] = new TexturedQuad(
					R.drawable.riot_attack2);
			animatedSprites[14][1][3] = new TexturedQuad(
					R.drawable.riot_attack3);
			animatedSprites[14][1][4] = new TexturedQuad(
					R.drawable.riot_attack4);
			animatedSprites[14][2] = new TexturedQuad[6];
			animatedSprites[14][2][0] = new TexturedQuad(
					R.drawable.riot_death0);
			animatedSprites[14][2][1] = new TexturedQuad(
					R.drawable.riot_death1);
			animatedSprites[14][2][2] = new TexturedQuad(
					R.drawable.riot_death2);
			animatedSprites[14][2][3] = new TexturedQuad(
					R.drawable.riot_death3);
			animatedSprites[14][2][4] = new TexturedQuad(
					R.drawable.riot_death4);
			animatedSprites[14][3] = new TexturedQuad[2];
			animatedSprites[14][3][0] = new TexturedQuad(
					R.drawable.riot_flinch0);
			animatedSprites[14][3][1] = new TexturedQuad(
					R.drawable.riot_flinch1);
		}
		else if(unitID == 15)	{
			animatedSprites[15][0] = new TexturedQuad[8];
			animatedSprites[15][0][0] = new TexturedQuad(
					uk.norratra.ninja.siege.R.drawable.soldier_walk0);
			animatedSprites[15][0][1] = new TexturedQuad(
					R.drawable.soldier_walk1);
			animatedSprites[15][0][2] = new TexturedQuad(
					R.drawable.soldier_walk2);
			animatedSprites[15][0][3] = animatedSprites[15][0][1];
			animatedSprites[15][0][4] = animatedSprites[15][0][0];
			animatedSprites[15][0][5] = new TexturedQuad(
					R.drawable.soldier_walk3);
			animatedSprites[15][0][6] = new TexturedQuad(
					R.drawable.soldier_walk4);
			animatedSprites[15][0][7] = animatedSprites[15][0][5];
			animatedSprites[15][1] = new TexturedQuad[2];
			animatedSprites[15][1][0] = new TexturedQuad(
					R.drawable.soldier_attack0);
			// The second attack slot is the walk row's first quad, so the attack ends on the
			// walking pose. Only one new image is loaded for this attack.
			animatedSprites[15][1][1] = animatedSprites[15][0][0];
			animatedSprites[15][2] = new TexturedQuad[5];
			animatedSprites[15][2][0] = new TexturedQuad(
					R.drawable.soldier_death0);
			animatedSprites[15][2][1] = new TexturedQuad(
					R.drawable.soldier_death1);
			animatedSprites[15][2][2] = new TexturedQuad(
					R.drawable.soldier_death2);
			animatedSprites[15][2][3] = new TexturedQuad(
					R.drawable.soldier_death3);
			animatedSprites[15][2][4] = new TexturedQuad(
					R.drawable.soldier_death4);
			animatedSprites[15][3] = new TexturedQuad[1];
			animatedSprites[15][3][0] = new TexturedQuad(
					R.drawable.soldier_flinch);
		}
		else if(unitID == 16)	{
			animatedSprites[16][0] = new TexturedQuad[8];
			animatedSprites[16][0][0] = new TexturedQuad(
					uk.norratra.ninja.siege.R.drawable.chopper);
			// Row 38 is filled only when unitID 16 is loaded, never by a call with 38. It has its
			// own 0,1,2,1,0,3,4,3 walk cycle, plus death and flinch.
			animatedSprites[38][0] = new TexturedQuad[8];
			animatedSprites[38][0][0] = new TexturedQuad(
					R.drawable.swat_walk0);
			animatedSprites[38][0][1] = new TexturedQuad(
					R.drawable.swat_walk1);
			animatedSprites[38][0][2] = new TexturedQuad(
					R.drawable.swat_walk2);
			animatedSprites[38][0][3] = animatedSprites[38][0][1];
			animatedSprites[38][0][4] = animatedSprites[38][0][0];
			animatedSprites[38][0][5] = new TexturedQuad(
					R.drawable.swat_walk3);
			animatedSprites[38][0][6] = new TexturedQuad(
					R.drawable.swat_walk4);
			animatedSprites[38][0][7] = animatedSprites[38][0][5];
			animatedSprites[38][1] = new TexturedQuad[5];
			animatedSprites[38][1][0] = new TexturedQuad(
					R.drawable.swat_attack0);
			animatedSprites[38][1][1] = new TexturedQuad(
					R.drawable.swat_attack1);
			animatedSprites[38][1][2] = new TexturedQuad(
					R.drawable.swat_attack2);
			animatedSprites[38][2] = new TexturedQuad[5];
			animatedSprites[38][2][0] = new TexturedQuad(
					R.drawable.swat_death0);
			animatedSprites[38][2][1] = new TexturedQuad(
					R.drawable.swat_death1);
			animatedSprites[38][2][2] = new TexturedQuad(
					R.drawable.swat_death2);
			animatedSprites[38][2][3] = new TexturedQuad(
					R.drawable.swat_death3);
			animatedSprites[38][2][4] = new TexturedQuad(
					R.drawable.swat_death4);
			animatedSprites[38][3] = new TexturedQuad[1];
			animatedSprites[38][3][0] = new TexturedQuad(
					R.drawable.swat_flinch);
		}
		else if(unitID == 17)	{
			animatedSprites[17][0] = new TexturedQuad[8];
			animatedSprites[17][0][0] = new TexturedQuad(
					uk.norratra.ninja.siege.R.drawable.shotgun_walk0);
			animatedSprites[17][0][1] = new TexturedQuad(
					R.drawable.shotgun_walk1);
			animatedSprites[17][0][2] = new TexturedQuad(
					R.drawable.shotgun_walk2);
			animatedSprites[17][0][3] = animatedSprites[17][0][1];
			animatedSprites[17][0][4] = animatedSprites[17][0][0];
			animatedSprites[17][0][5] = new TexturedQuad(
					R.drawable.shotgun_walk3);
			animatedSprites[17][0][6] = new TexturedQuad(
					R.drawable.shotgun_walk4);
			animatedSprites[17][0][7] = animatedSprites[17][0][5];
			animatedSprites[17][1] = new TexturedQuad[4];
			animatedSprites[17][1][0] = new TexturedQuad(
					R.drawable.shotgun_attack0);
			animatedSprites[17][1][1] = new TexturedQuad(
					R.drawable.shotgun_attack1);
			animatedSprites[17][1][2] = new TexturedQuad(
					R.drawable.shotgun_attack2);
			animatedSprites[17][1][3] = new TexturedQuad(
					R.drawable.shotgun_attack3);
			animatedSprites[17][2] = new TexturedQuad[5];
			animatedSprites[17][2][0] = new TexturedQuad(
					R.drawable.shotgun_death0);
			animatedSprites[17][2][1] = new TexturedQuad(
					R.drawable.shotgun_death1);
			animatedSprites[17][2][2] = new TexturedQuad(
					R.drawable.shotgun_death2);
			animatedSprites[17][2][3] = new TexturedQuad(
					R.drawable.shotgun_death3);
			animatedSprites[17][2][4] = new TexturedQuad(
					R.drawable.shotgun_death4);
			animatedSprites[17][3] = new TexturedQuad[1];
			animatedSprites[17][3][0] = new TexturedQuad(
					R.drawable.shotgun_flinch);
		}
		else if(unitID == 18)	{
			animatedSprites[18][0] = new TexturedQuad[8];
			animatedSprites[18][0][0] = new TexturedQuad(
					uk.norratra.ninja.siege.R.drawable.minigun_walk0);
			animatedSprites[18][0][1] = new TexturedQuad(
					R.drawable.minigun_walk1);
			animatedSprites[18][0][2] = new TexturedQuad(
					R.drawable.minigun_walk2);
			animatedSprites[18][0][3] = animatedSprites[18][0][1];
			animatedSprites[18][0][4] = animatedSprites[18][0][0];
			animatedSprites[18][0][5] = new TexturedQuad(
					R.drawable.minigun_walk3);
			animatedSprites[18][0][6] = new TexturedQuad(
					R.drawable.minigun_walk4);
			animatedSprites[18][0][7] = animatedSprites[18][0][5];
			animatedSprites[18][1] = new TexturedQuad[2];
			animatedSprites[18][1][0] = new TexturedQuad(
					R.drawable.minigun_attack0);
			animatedSprites[18][1][1] = new TexturedQuad(
					R.drawable.minigun_attack1);
			animatedSprites[18][2] = new TexturedQuad[5];
			animatedSprites[18][2][0] = new TexturedQuad(
					R.drawable.minigun_death0);
			animatedSprites[18][2][1] = new TexturedQuad(
					R.drawable.minigun_death1);
			animatedSprites[18][2][2] = new TexturedQuad(
					R.drawable.minigun_death2);
			animatedSprites[18][2][3] = new TexturedQuad(
					R.drawable.minigun_death3);
			animatedSprites[18][2][4] = new TexturedQuad(
					R.drawable.minigun_death4);
			animatedSprites[18][3] = new TexturedQuad[1];
			animatedSprites[18][3][0] = new TexturedQuad(
					R.drawable.minigun_flinch);
		}
		else if(unitID == 19)	{
			animatedSprites[19][0] = new TexturedQuad[8];
			animatedSprites[19][0][0] = new TexturedQuad(R.drawable.c4_walk0);
			animatedSprites[19][0][1] = new TexturedQuad(R.drawable.c4_walk1);
			animatedSprites[19][0][2] = new TexturedQuad(R.drawable.c4_walk2);
			animatedSprites[19][0][3] = animatedSprites[19][0][1];
			animatedSprites[19][0][4] = animatedSprites[19][0][0];
			animatedSprites[19][0][5] = new TexturedQuad(R.drawable.c4_walk3);
			animatedSprites[19][0][6] = new TexturedQuad(R.drawable.c4_walk4);
			animatedSprites[19][0][7] = animatedSprites[19][0][5];
			animatedSprites[19][1] = new TexturedQuad[5];
			// The attack's first slot is the walk row's first quad, followed by four attack
			// images.
			animatedSprites[19][1][0] = animatedSprites[19][0][0];
			animatedSprites[19][1][1] = new TexturedQuad(R.drawable.c4_attack0);
			animatedSprites[19][1][2] = new TexturedQuad(R.drawable.c4_attack1);
			animatedSprites[19][1][3] = new TexturedQuad(R.drawable.c4_attack2);
			animatedSprites[19][1][4] = new TexturedQuad(R.drawable.c4_attack3);
			animatedSprites[19][2] = new TexturedQuad[1];
			animatedSprites[19][2][0] = new TexturedQuad(R.drawable.c4_death);
			animatedSprites[19][3] = new TexturedQuad[1];
			animatedSprites[19][3][0] = new TexturedQuad(R.drawable.c4_flinch);
			// The special animation is 8 distinct dive frames with no shared slots, unlike the
			// walk cycle above.
			animatedSprites[19][4] = new TexturedQuad[8];
			animatedSprites[19][4][0] = new TexturedQuad(R.drawable.c4_dive0);
			animatedSprites[19][4][1] = new TexturedQuad(R.drawable.c4_dive1);
			animatedSprites[19][4][2] = new TexturedQuad(R.drawable.c4_dive2);
			animatedSprites[19][4][3] = new TexturedQuad(R.drawable.c4_dive3);
			animatedSprites[19][4][4] = new TexturedQuad(R.drawable.c4_dive4);
			animatedSprites[19][4][5] = new TexturedQuad(R.drawable.c4_dive5);
			animatedSprites[19][4][6] = new TexturedQuad(R.drawable.c4_dive6);
			animatedSprites[19][4][7] = new TexturedQuad(R.drawable.c4_dive7);
		}
		else if(unitID == 20)	{
			animatedSprites[20][0] = new TexturedQuad[8];
			animatedSprites[20][0][0] = new TexturedQuad(R.drawable.bazooka_walk0);
			animatedSprites[20][0][1] = new TexturedQuad(R.drawable.bazooka_walk1);
			animatedSprites[20][0][2] = new TexturedQuad(R.drawable.bazooka_walk2);
			animatedSprites[20][0][3] = animatedSprites[20][0][1];
			animatedSprites[20][0][4] = animatedSprites[20][0][0];
			animatedSprites[20][0][5] = new TexturedQuad(R.drawable.bazooka_walk3);
			animatedSprites[20][0][6] = new TexturedQuad(R.drawable.bazooka_walk4);
			animatedSprites[20][0][7] = animatedSprites[20][0][5];
			// Attack and death are one frame each, while flinch has two.
			animatedSprites[20][1] = new TexturedQuad[1];
			animatedSprites[20][1][0] = new TexturedQuad(R.drawable.bazooka_attack);
			animatedSprites[20][2] = new TexturedQuad[1];
			animatedSprites[20][2][0] = new TexturedQuad(R.drawable.bazooka_death);
			animatedSprites[20][3] = new TexturedQuad[2];
			animatedSprites[20][3][0] = new TexturedQuad(R.drawable.bazooka_flinch0);
			animatedSprites[20][3][1] = new TexturedQuad(R.drawable.bazooka_flinch1);
		}
		else if(unitID == 21)	{
			// Precondition: rows [21][0], [21][1] and [21][3] must already hold arrays of length
			// at least 1. This branch writes only their first slot and does not create them, so it
			// throws NullPointerException if any of them is null. Only the death array is
			// allocated here.
			animatedSprites[21][0][0] = new TexturedQuad(R.drawable.jetpack_move);
			animatedSprites[21][1][0] = new TexturedQuad(R.drawable.jetpack_attack);
			animatedSprites[21][3][0] = new TexturedQuad(R.drawable.jetpack_flinch);
			animatedSprites[21][2] = new TexturedQuad[5];
			animatedSprites[21][2][0] = new TexturedQuad(R.drawable.jetpack_death0);
			animatedSprites[21][2][1] = new TexturedQuad(R.drawable.jetpack_death1);
			animatedSprites[21][2][2] = new TexturedQuad(R.drawable.jetpack_death2);
			animatedSprites[21][2][3] = new TexturedQuad(R.drawable.jetpack_death3);
			animatedSprites[21][2][4] = new TexturedQuad(R.drawable.jetpack_death4);
		}
		else if(unitID == 22)	{
			// This unit sets only move, attack and death, one frame each. Flinch and special keep
			// whatever they held before.
			animatedSprites[22][0] = new TexturedQuad[1];
			animatedSprites[22][0][0] = new TexturedQuad(R.drawable.laser_move);
			animatedSprites[22][1] = new TexturedQuad[1];
			animatedSprites[22][1][0] = new TexturedQuad(R.drawable.laser_attack);
			animatedSprites[22][2] = new TexturedQuad[1];
			animatedSprites[22][2][0] = new TexturedQuad(R.drawable.laser_death);
		}
		else if(unitID == 23)	{
			animatedSprites[23][0] = new TexturedQuad[8];
			animatedSprites[23][0][0] = new TexturedQuad(R.drawable.robosuit_walk0);
			animatedSprites[23][0][1] = new TexturedQuad(R.drawable.robosuit_walk1);
			animatedSprites[23][0][2] = new TexturedQuad(R.drawable.robosuit_walk2);
			animatedSprites[23][0][3] = animatedSprites[23][0][1];
			animatedSprites[23][0][4] = animatedSprites[23][0][0];
			animatedSprites[23][0][5] = new TexturedQuad(R.drawable.robosuit_walk3);
			animatedSprites[23][0][6] = new TexturedQuad(R.drawable.robosuit_walk4);
			animatedSprites[23][0][7] = animatedSprites[23][0][5];
			animatedSprites[23][1] = new TexturedQuad[5];
			animatedSprites[23][1][0] = new TexturedQuad(R.drawable.robosuit_attack0);
			animatedSprites[23][1][1] = new TexturedQuad(R.drawable.robosuit_attack1);
			animatedSprites[23][1][2] = new TexturedQuad(R.drawable.robosuit_attack2);
			animatedSprites[23][2] = new TexturedQuad[6];
			animatedSprites[23][2][0] = new TexturedQuad(R.drawable.robosuit_death0);
			animatedSprites[23][2][1] = new TexturedQuad(R.drawable.robosuit_death1);
			animatedSprites[23][2][2] = new TexturedQuad(R.drawable.robosuit_death2);
		}
		else if(unitID == 24)	{
			// This walk uses 4 distinct images in plain order, with no mirrored repeats and no
			// shared slots.
			animatedSprites[24][0] = new TexturedQuad[4];
			animatedSprites[24][0][0] = new TexturedQuad(R.drawable.spider_walk0);
			animatedSprites[24][0][1] = new TexturedQuad(R.drawable.spider_walk1);
			animatedSprites[24][0][2] = new TexturedQuad(R.drawable.spider_walk2);
			animatedSprites[24][0][3] = new TexturedQuad(R.drawable.spider_walk3);
			animatedSprites[24][3] = new TexturedQuad[1];
			animatedSprites[24][3][0] = new TexturedQuad(R.drawable.spider_flinch);
			// Precondition: [24][2] must already hold an array of length at least 1, because this
			// line writes into it without allocating it.
			animatedSprites[24][2][0] = new TexturedQuad(R.drawable.spider_death);
			animatedSprites[24][4] = new TexturedQuad[5];
			animatedSprites[24][4][0] = new TexturedQuad(R.drawable.spider_climb0);
			animatedSprites[24][4][1] = new TexturedQuad(R.drawable.spider_climb1);
			// Slot 2 is a second quad built from the same drawable as slot 0, not a shared
			// reference like the walk cycles. The two slots are separate objects.
			animatedSprites[24][4][2] = new TexturedQuad(R.drawable.spider_climb0);
			animatedSprites[24][4][3] = new TexturedQuad(R.drawable.spider_climb2);
			animatedSprites[24][4][4] = new TexturedQuad(R.drawable.spider_drop);
		}
		else if(unitID == 25)	{
			// Precondition: [25][0] must already hold an array of length at least 1. The attack is
			// one slot that shares the move quad.
			animatedSprites[25][0][0] = new TexturedQuad(R.drawable.brain_move);
			animatedSprites[25][1] = new TexturedQuad[1];
			animatedSprites[25][1][0] = animatedSprites[25][0][0];
			animatedSprites[25][2] = new TexturedQuad[4];
			animatedSprites[25][2][0] = new TexturedQuad(R.drawable.brain_death0);
			animatedSprites[25][2][1] = new TexturedQuad(R.drawable.brain_death1);
			animatedSprites[25][2][2] = new TexturedQuad(R.drawable.brain_death2);
			animatedSprites[25][2][3] = new TexturedQuad(R.drawable.brain_death3);
		}
		else if(unitID == 26)	{
			animatedSprites[26][0] = new TexturedQuad[4];
			animatedSprites[26][0][0] = new TexturedQuad(R.drawable.widow_walk0);
			animatedSprites[26][0][1] = new TexturedQuad(R.drawable.widow_walk1);
			animatedSprites[26][0][2] = new TexturedQuad(R.drawable.widow_walk2);
			animatedSprites[26][0][3] = new TexturedQuad(R.drawable.widow_walk3);
			animatedSprites[26][1] = new TexturedQuad[2];
			animatedSprites[26][1][0] = new TexturedQuad(R.drawable.widow_standing);
			animatedSprites[26][1][1] = new TexturedQuad(R.drawable.widow_hatch);
			// Precondition: [26][2] must already hold an array of length at least 1.
			animatedSprites[26][2][0] = new TexturedQuad(R.drawable.widow_death);
			// Loading id 26 also rebuilds the row-24 walk, flinch, death and climb frames with new
			// quads. Those frames exist afterwards even when id 24 was never loaded, and any
			// earlier row-24 quads in these slots are replaced. [24][2] must still already be
			// allocated.
			animatedSprites[24][0] = new TexturedQuad[4];
			animatedSprites[24][0][0] = new TexturedQuad(R.drawable.spider_walk0);
			animatedSprites[24][0][1] = new TexturedQuad(R.drawable.spider_walk1);
			animatedSprites[24][0][2] = new TexturedQuad(R.drawable.spider_walk2);
			animatedSprites[24][0][3] = new TexturedQuad(R.drawable.spider_walk3);
			animatedSprites[24][3] = new TexturedQuad[1];
			animatedSprites[24][3][0] = new TexturedQuad(R.drawable.spider_flinch);
			animatedSprites[24][2][0] = new TexturedQuad(R.drawable.spider_death);
			animatedSprites[24][4] = new TexturedQuad[5];
			animatedSprites[24][4][0] = new TexturedQuad(R.drawable.spider_climb0);
			animatedSprites[24][4][1] = new TexturedQuad(R.drawable.spider_climb1);
			animatedSprites[24][4][2] = new TexturedQuad(R.drawable.spider_climb0);
			animatedSprites[24][4][3] = new TexturedQuad(R.drawable.spider_climb2);
			animatedSprites[24][4][4] = new TexturedQuad(R.drawable.spider_drop);
		}
		else if(unitID == 27)	{
			animatedSprites[27][0] = new TexturedQuad[8];
			animatedSprites[27][0][0] = new TexturedQuad(R.drawable.rocket_walk0);
			animatedSprites[27][0][1] = new TexturedQuad(R.drawable.rocket_walk1);
			animatedSprites[27][0][2] = new TexturedQuad(R.drawable.rocket_walk2);
			animatedSprites[27][0][3] = animatedSprites[27][0][1];
			animatedSprites[27][0][4] = animatedSprites[27][0][0];
			animatedSprites[27][0][5] = new TexturedQuad(R.drawable.rocket_walk3);
			animatedSprites[27][0][6] = new TexturedQuad(R.drawable.rocket_walk4);
			animatedSprites[27][0][7] = animatedSprites[27][0][5];
			animatedSprites[27][1] = new TexturedQuad[3];
			animatedSprites[27][1][0] = new TexturedQuad(R.drawable.rocket_attack0);
			animatedSprites[27][1][1] = new TexturedQuad(R.drawable.rocket_attack1);
			animatedSprites[27][1][2] = new TexturedQuad(R.drawable.rocket_attack2);
			// Precondition: [27][2] must already hold an array of length at least 1. Flinch here
			// has three frames.
			animatedSprites[27][2][0] = new TexturedQuad(R.drawable.rocket_death);
			animatedSprites[27][3] = new TexturedQuad[3];
			animatedSprites[27][3][0] = new TexturedQuad(R.drawable.rocket_flinch0);
			animatedSprites[27][3][1] = new TexturedQuad(R.drawable.rocket_flinch1);
			animatedSprites[27][3][2] = new TexturedQuad(R.drawable.rocket_flinch2);
		}
		else if(unitID == 28)	{
			// Precondition: [28][0] and [28][2] must already hold arrays of length at least 1. The
			// attack opens on the move quad, then plays four attack images.
			animatedSprites[28][0][0] = new TexturedQuad(R.drawable.tankbeam_move);
			animatedSprites[28][1] = new TexturedQuad[5];
			animatedSprites[28][1][0] = animatedSprites[28][0][0];
			animatedSprites[28][1][1] = new TexturedQuad(R.drawable.tankbeam_attack0);
			animatedSprites[28][1][2] = new TexturedQuad(R.drawable.tankbeam_attack1);
			animatedSprites[28][1][3] = new TexturedQuad(R.drawable.tankbeam_attack2);
			animatedSprites[28][1][4] = new TexturedQuad(R.drawable.tankbeam_attack3);
			animatedSprites[28][2][0] = new TexturedQuad(R.drawable.tankbeam_death);
		}
		else if(unitID == 29)	{
			// This row uses the same drawables as row 25 but gets its own quads, so loading both
			// ids builds two separate sets. [29][0] must already hold an array of length at least
			// 1.
			animatedSprites[29][0][0] = new TexturedQuad(R.drawable.brain_move);
			animatedSprites[29][1] = new TexturedQuad[1];
			animatedSprites[29][1][0] = animatedSprites[29][0][0];
			animatedSprites[29][2] = new TexturedQuad[4];
			animatedSprites[29][2][0] = new TexturedQuad(R.drawable.brain_death0);
			animatedSprites[29][2][1] = new TexturedQuad(R.drawable.brain_death1);
			animatedSprites[29][2][2] = new TexturedQuad(R.drawable.brain_death2);
			animatedSprites[29][2][3] = new TexturedQuad(R.drawable.brain_death3);
		}
		else if(unitID == 30)	{
			animatedSprites[30][0] = new TexturedQuad[8];
			animatedSprites[30][0][0] = new TexturedQuad(R.drawable.future_man_walk0);
			animatedSprites[30][0][1] = new TexturedQuad(R.drawable.future_man_walk1);
			animatedSprites[30][0][2] = new TexturedQuad(R.drawable.future_man_walk2);
			animatedSprites[30][0][3] = animatedSprites[30][0][1];
			animatedSprites[30][0][4] = animatedSprites[30][0][0];
			animatedSprites[30][0][5] = new TexturedQuad(R.drawable.future_man_walk3);
			animatedSprites[30][0][6] = new TexturedQuad(R.drawable.future_man_walk4);
			animatedSprites[30][0][7] = animatedSprites[30][0][5];
			animatedSprites[30][1] = new TexturedQuad[5];
			animatedSprites[30][1][0] = new TexturedQuad(R.drawable.future_man_attack);
			animatedSprites[30][2] = new TexturedQuad[5];
			animatedSprites[30][2][0] = new TexturedQuad(R.drawable.future_man_death0);
			animatedSprites[30][2][1] = new TexturedQuad(R.drawable.future_man_death1);
			animatedSprites[30][2][2] = new TexturedQuad(R.drawable.future_man_death2);
			animatedSprites[30][2][3] = new TexturedQuad(R.drawable.future_man_death3);
			animatedSprites[30][2][4] = new TexturedQuad(R.drawable.future_man_death4);
			animatedSprites[30][3] = new TexturedQuad[1];
			animatedSprites[30][3][0] = new TexturedQuad(R.drawable.future_man_flinch);
			// The special animation for this unit is a single teleport frame.
			animatedSprites[30][4] = new TexturedQuad[1];
			animatedSprites[30][4][0] = new TexturedQuad(R.drawable.future_man_teleport);
		}
	}

}
