/*
 * Keeps the game's persistent progress in the activity's SharedPreferences and supplies the math
 * for aiming and for curved paths. Each stored value has a getter that supplies a default when the
 * key is missing and a setter that commits at once; the increase methods read, add and write back
 * through these. The aiming helpers turn a drag into degrees, and the limaçon helpers build point
 * arrays along r = a + b·sin or cos curves. One lazily made instance serves the preference
 * methods, while the math is static.
 */
package com.veltanex.sta;

import android.content.SharedPreferences;

import java.util.Random;
import java.util.Vector;

import org.andengine.ui.activity.SimpleBaseGameActivity;

public class STAUtil
{

	public static final String ARROW_ALLOWANCE_KEY = "ArrowAllowanceKey";
	public static final String LEVEL_KEY = "LevelKey";
	public static final String ARROWS_USED_KEY = "ArrowsUsedKey";
	public static final String SCORE_KEY = "ScoreKey";
	public static final String HIGH_SCORE_KEY = "HighScoreKey";
	public static final String SOUND_EFFECTS_KEY = "SoundEffectsKey";
		
	private static Random random = new Random();
	private static STAUtil self = null;

	private STAUtil()
	{
	}

	public static STAUtil getInstance()
	{		
		if (self == null)
			init();
		return self;
	}

	private static void init()
	{
		self = new STAUtil();
	}

	
	public int getArrowAllowance(ShootTheAppleMainActivity shootTheAppleMainActivity)
	{
		// With nothing stored the allowance is ARROW_ALLOWANCE_BASE, 1000.
		int rc = shootTheAppleMainActivity.getAppSettings().getInt(ARROW_ALLOWANCE_KEY, STAC.ARROW_ALLOWANCE_BASE);
		return rc;
	}
	
	public void setArrowAllowance(ShootTheAppleMainActivity shootTheAppleMainActivity, int allowance)
	{
		SharedPreferences.Editor editor = shootTheAppleMainActivity.getAppSettings().edit();
		editor.putInt(ARROW_ALLOWANCE_KEY, allowance);
		// commit() writes synchronously before returning, so a read straight after sees the new
		// value.
		editor.commit();		
	}
	
	public void increaseArrowAllowanceBy2000(ShootTheAppleMainActivity shootTheAppleMainActivity)
	{
		int allowance = getArrowAllowance(shootTheAppleMainActivity);
		allowance += STAC.ARROW_ALLOWANCE_INCREASE_2000;
		setArrowAllowance(shootTheAppleMainActivity, allowance);
	}	
	
	
	
	public int getLevel(ShootTheAppleMainActivity shootTheAppleMainActivity)
	{
		int rc = shootTheAppleMainActivity.getAppSettings().getInt(LEVEL_KEY, 1);
		return rc;
	}	
	
	public void setLevel(ShootTheAppleMainActivity shootTheAppleMainActivity, int level)
	{
		SharedPreferences.Editor editor = shootTheAppleMainActivity.getAppSettings().edit();
		editor.putInt(LEVEL_KEY, level);
		editor.commit();
	}	
	
	public void increaseLevel(ShootTheAppleMainActivity shootTheAppleMainActivity)
	{
		int level = getLevel(shootTheAppleMainActivity);
		level++;
		setLevel(shootTheAppleMainActivity, level);
	}			
	
	
	
	
	public int getArrowsUsed(ShootTheAppleMainActivity shootTheAppleMainActivity)
	{
		// When unset, the used count reads as 1, not 0.
		int rc = shootTheAppleMainActivity.getAppSettings().getInt(ARROWS_USED_KEY, 1);
		return rc;
	}	
	
	public void setArrowsUsed(ShootTheAppleMainActivity shootTheAppleMainActivity, int arrowsUsed)
	{
		SharedPreferences.Editor editor = shootTheAppleMainActivity.getAppSettings().edit();
		editor.putInt(ARROWS_USED_KEY, arrowsUsed);
		editor.commit();
	}	
	
	/**
	 * Goes negative once the used count passes the allowance; with both unset it is 1000 − 1 =
	 * 999.
	 */
	public int getAvailableArrows(ShootTheAppleMainActivity shootTheAppleMainActivity)
	{
		int arrowAllowance = STAUtil.getInstance().getArrowAllowance(shootTheAppleMainActivity);
		int arrowsUsed = STAUtil.getInstance().getArrowsUsed(shootTheAppleMainActivity);
		int rc = arrowAllowance - arrowsUsed;
		return rc;
	}	
	
	public void increaseArrowUsed(ShootTheAppleMainActivity shootTheAppleMainActivity, int increaseAmount)
	{
		int currentArrowsUsed = getArrowsUsed(shootTheAppleMainActivity);
		currentArrowsUsed += increaseAmount;
		setArrowsUsed(shootTheAppleMainActivity, currentArrowsUsed);
	}	
	
	public void increaseArrowUsed(ShootTheAppleMainActivity shootTheAppleMainActivity)
	{
		increaseArrowUsed(shootTheAppleMainActivity,1);

	}
	
		
		
	
	public int getScore(ShootTheAppleMainActivity shootTheAppleMainActivity)
	{
		int rc = shootTheAppleMainActivity.getAppSettings().getInt(SCORE_KEY, 0);
		return rc;
	}	
	
	public void setScore(ShootTheAppleMainActivity shootTheAppleMainActivity, int score)
	{
		SharedPreferences.Editor editor = shootTheAppleMainActivity.getAppSettings().edit();
		editor.putInt(SCORE_KEY, score);
		editor.commit();
	}		
	
	public int getHighScore(ShootTheAppleMainActivity shootTheAppleMainActivity)
	{
		int rc = shootTheAppleMainActivity.getAppSettings().getInt(HIGH_SCORE_KEY, 0);
		return rc;
	}	
	
	public void setHighScore(ShootTheAppleMainActivity shootTheAppleMainActivity, int highScore)
	{
		SharedPreferences.Editor editor = shootTheAppleMainActivity.getAppSettings().edit();
		editor.putInt(HIGH_SCORE_KEY, highScore);
		editor.commit();
	}				
	
	
	public boolean getUseSoundEffects(ShootTheAppleMainActivity shootTheAppleMainActivity)
	{
		boolean rc = shootTheAppleMainActivity.getAppSettings().getBoolean(SOUND_EFFECTS_KEY, false);
		return rc;
	}	
	
	public void setUseSoundEffects(ShootTheAppleMainActivity shootTheAppleMainActivity, boolean useSound)
	{
		SharedPreferences.Editor editor = shootTheAppleMainActivity.getAppSettings().edit();
		editor.putBoolean(SOUND_EFFECTS_KEY, useSound);
		editor.commit();
	}				
	
	
	
	/**
	 * recreate() is posted to the activity's UI thread, so the call can come from any thread.
	 */
	public void customRecreate(final SimpleBaseGameActivity gameActivity)
	{
        gameActivity.runOnUiThread(new Runnable() 
        {
            @Override
            public void run() 
            {
              gameActivity.recreate();
            }
        });	
	}
	
	
	
	// ---------------------------------------------
	// STATIC METHODS
	// ---------------------------------------------

	static double calcArrowManRotation(float shootingStartX, float shootingCurrentX, float shootingStartY, float shootingCurrentY)
	{
		float run = shootingCurrentX - shootingStartX;
		float rise = shootingCurrentY - shootingStartY;
		// Returns the drag's slope angle in degrees: start (100, 200) to (200, 300) gives atan(1)
		// = 45. Callers pass only a positive run; a zero run would divide to infinity or NaN.
		double angle = Math.atan(rise / run) * STAC.RAD_TO_DEG;			
		return angle;
	}
	
	static double calcShootingAngle(float shootingStartX, float shootingCurrentX, float shootingStartY, float shootingCurrentY)
	{
		float run = shootingCurrentX - shootingStartX;
		float rise = shootingCurrentY - shootingStartY;
		double angle = Math.atan(rise / run) * STAC.RAD_TO_DEG;	
	    // The negation makes the result non-negative for any positive run: start (100, 200) to
	    // (130, 160) gives atan(-40 / 30) = -53.13, flipped to 53.13.
	    if (rise < 0)
	    {
	    	angle = -angle;
	    }
		return angle;
	}	
	

	
	
	
	public static FloatPair[] calcLimacon(int a, int b, int startAngle, int endAngle, int angleSteps, int multiplyingFactor, int loops, int xOffset, int yOffset)
	{
		Vector<FloatPair>rc = new Vector<FloatPair>();
		
		for (int loop=0; loop < loops; loop++)
		{
			// angleSteps must be positive for this loop to end.
			for (int angle = startAngle; angle <= endAngle; angle+=angleSteps)
			{
				// Example: a = 1, b = 1 at 90 degrees gives r = 2, x ≈ 0, y = 2 before scaling by
				// multiplyingFactor; each further loop repeats the sweep shifted by another
				// yOffset in y.
				float r = (float)(a + (b * Math.sin(angle / STAC.RAD_TO_DEG)));
				float x = (float)((r * Math.cos(angle / STAC.RAD_TO_DEG)));
				float y = (float)((r * Math.sin(angle / STAC.RAD_TO_DEG)));
				FloatPair floatPair = new FloatPair(multiplyingFactor*x + xOffset, multiplyingFactor*y + (loop*yOffset));
				
				rc.add(floatPair);
			}
		}		
		
		return rc.toArray(new FloatPair[rc.size()]);
	}
	
	/**
	 * Picks one of four curve forms by index modulo 4: sine or cosine, positive or negated.
	 */
	private static float randomLimacon(int index, int a, int b, double d)
	{
		float rc = 0;
		if (index % 4 == 0)
		{
			rc = (float)(a + (b * Math.sin(d)));	
		}
		else if (index % 4 == 1) 
		{
			rc = -(float)(a + (b * Math.sin(d)));	
		}
		else if (index % 4 == 2) 
		{
			rc = (float)(a + (b * Math.cos(d)));	
		}		
		else if (index % 4 == 3) 
		{
			rc = -(float)(a + (b * Math.cos(d)));	
		}
		return rc;
	}
	
	
	
	public static FloatPair[] fallingLimaconPath(int a, int b, float startX, int maxY, int startAngle, int endAngle, int yIncrement)
	{
		int xMultiplyingFactor = 40;
		int yMultiplyingFactor = 20;		
		int counter = 0;
		int max = 3000;
		// One form is chosen per call and kept for the whole path.
		int index = random.nextInt(4);
		Vector<FloatPair>rc = new Vector<FloatPair>();
		float r;
			
		for (counter=0; counter<max; counter++)
		{
			int angle = counter % 360;
			// The angle's sine, not the angle, is passed as d, so the radius is a + b·sin(sin θ)
			// or its cosine or negated variant.
			r = randomLimacon(index, a,  b,  Math.sin(angle / STAC.RAD_TO_DEG));			
			float x = (float)((r * Math.cos(angle / STAC.RAD_TO_DEG)));
			float y = (float)((r * Math.sin(angle / STAC.RAD_TO_DEG)));
			
			// These flips mirror x in the second and third quadrants and y in the third and
			// fourth.
			if (angle>=0 && angle < 90)
			{
				// quadrant 1
			}
			else if (angle>=90 && angle < 180)
			{
				// quadrant 2
				x = -x;				
			}
			else if (angle>=180 && angle < 270)
			{
				// quadrant 3
				x = -x;
				y = -y;
			}
			else
			{
				// quadrant 4
				y = -y;
			}
			
			x = xMultiplyingFactor * x;
			y = yMultiplyingFactor * y;
			x = x + startX;
			// Adding counter makes y grow one unit per step while x swings sideways; with index 0,
			// a = 1, b = 1 and counter 0, r = 1, so x = 40 + startX and y = 0.
			y = y + counter;
			
			// Points stop at the first y past maxY, and at most 3000 are made.
			if (y>maxY)
			{
				break;
			}
			
			FloatPair floatPair = new FloatPair(x,y);
			rc.add(floatPair);			
		}		
		
		return rc.toArray(new FloatPair[rc.size()]);
	}	
	


	
}
