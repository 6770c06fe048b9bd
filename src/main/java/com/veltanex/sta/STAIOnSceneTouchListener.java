/*
 * Turns touches on the main scene into archer actions, with mode flags held by the activity
 * deciding what each touch means. A touch in about or buy-arrows mode recreates the activity for
 * play, and one after game over resets the game. In play, pressing right of the archer begins
 * aiming, dragging redraws a red aim line and turns the archer, and lifting derives an angle and
 * power from the drag and fires if arrows remain; pressing left of x 122 moves the archer for a
 * fee in arrows.
 */
package com.veltanex.sta;

import org.andengine.entity.primitive.Line;
import org.andengine.entity.scene.IOnSceneTouchListener;
import org.andengine.entity.scene.Scene;
import org.andengine.input.touch.TouchEvent;
import org.andengine.util.color.Color;

public class STAIOnSceneTouchListener implements IOnSceneTouchListener
{

	/**
	 * The aim line on screen, kept so the next move or the release can detach it.
	 */
	private Line previousAim = null;
	private ShootTheAppleMainActivity shootTheAppleMainActivity;
	private float shootingStartX, shootingStartY;
	
	public STAIOnSceneTouchListener(ShootTheAppleMainActivity shootTheAppleMainActivity)
	{
		this.shootTheAppleMainActivity = shootTheAppleMainActivity;
	}	
	
	@Override
	public boolean onSceneTouchEvent(Scene pScene, TouchEvent pSceneTouchEvent)
	{
		switch (pSceneTouchEvent.getAction())
		{
			case TouchEvent.ACTION_DOWN:
				// in the MENU_ABOUT and MENU_BUY_ARROWS modes a touch restarts the game
				if ((ShootTheAppleMainActivity.APP_MODE_STATE == STAC.MENU_ABOUT) || (ShootTheAppleMainActivity.APP_MODE_STATE == STAC.MENU_BUY_ARROWS))
				{
					ShootTheAppleMainActivity.APP_MODE_STATE = STAC.MENU_PLAYING;
					STAUtil.getInstance().customRecreate(shootTheAppleMainActivity);
				}		
				else if (shootTheAppleMainActivity.isGameOver())
				{
					shootTheAppleMainActivity.resetGame();
				}		
				else if (shootTheAppleMainActivity.getArcherMode() == STAC.NOT_SHOOTING)
				{
					// The aim is measured from the archer's top-left corner, captured here and
					// reused by the move and up cases.
					shootingStartX = shootTheAppleMainActivity.getArcher().getX();
					shootingStartY = shootTheAppleMainActivity.getArcher().getY();
					float shootingCurrentX = pSceneTouchEvent.getX();
					float shootingCurrentY = pSceneTouchEvent.getY();
					
					
					// A touch right of both the archer and x 122 starts aiming; left of 122 it may
					// move the archer instead, and exactly 122 does neither.
					if ((shootingCurrentX > shootingStartX) && (shootingCurrentX > 122.0f))
					{
						drawRedShootingLine(shootingStartX, shootingStartY, shootingCurrentX, shootingCurrentY);
						shootTheAppleMainActivity.getArcher().setRotation((float) STAUtil.calcArrowManRotation(shootingStartX,shootingCurrentX,shootingStartY,shootingCurrentY));
						shootTheAppleMainActivity.setArcherMode(STAC.AIMING);
					}
					else if ((STAUtil.getInstance().getAvailableArrows(shootTheAppleMainActivity) > STAC.ARROWS_PER_TRANSPORT) && (shootingCurrentX < 122.0f) )
					{
						// Needs more than ARROWS_PER_TRANSPORT arrows left and then charges them:
						// with the stored defaults, 1000 allowed minus 1 used leaves 999.
						shootTheAppleMainActivity.getArcher().setPosition(pSceneTouchEvent.getX(), pSceneTouchEvent.getY());
						STAUtil.getInstance().increaseArrowUsed(shootTheAppleMainActivity, STAC.ARROWS_PER_TRANSPORT);
						shootTheAppleMainActivity.updateTextDisplay();
					}
				}
					
					
					
					
				
	                                        
			break;
			case TouchEvent.ACTION_MOVE:
				if (shootTheAppleMainActivity.getArcherMode() == STAC.AIMING)
				{
					if (previousAim != null)
					{
						shootTheAppleMainActivity.getMainScene().detachChild(previousAim);
					}
		        
					float shootingCurrentX = pSceneTouchEvent.getX();
					float shootingCurrentY = pSceneTouchEvent.getY();
					// If the finger strays left, the old line is gone and none replaces it, yet
					// the archer stays in AIMING until release.
					if ((shootingCurrentX > shootingStartX) && (shootingCurrentX > 122.0f))
					{
						drawRedShootingLine(shootingStartX, shootingStartY, shootingCurrentX, shootingCurrentY);
						shootTheAppleMainActivity.getArcher().setRotation((float) STAUtil.calcArrowManRotation(shootingStartX, shootingCurrentX, shootingStartY, shootingCurrentY));
									
					}
        	
				}
			    break;
			case TouchEvent.ACTION_UP:
				if (shootTheAppleMainActivity.getArcherMode() == STAC.AIMING)
				{
					if (previousAim != null)
					{
						shootTheAppleMainActivity.getMainScene().detachChild(previousAim);
						previousAim = null;
					}
					shootTheAppleMainActivity.setArcherMode(STAC.NOT_SHOOTING);
					shootTheAppleMainActivity.getArcher().setRotation(0);	        
		        
					float shootingCurrentX = pSceneTouchEvent.getX();
					float shootingCurrentY = pSceneTouchEvent.getY(); 
		        
					if (shootingCurrentX > shootingStartX)
					{
						// Example: start (100, 200), release (130, 160): power is the drag length
						// sqrt(30² + 40²) = 50, calcShootingAngle yields 53.13, and the release
						// being above the start negates it to -53.13, so upward drags give
						// negative angles.
						double angle = STAUtil.calcShootingAngle(shootingStartX, shootingCurrentX, shootingStartY, shootingCurrentY);
						final double power = Math.sqrt(Math.pow(Math.abs(shootingStartX - shootingCurrentX), 2) + Math.pow(Math.abs(shootingStartY - shootingCurrentY), 2));
		            
						if (shootingCurrentY < shootingStartY)
						{
							angle = -angle;
						} 
		            
						// With the allowance used up, the mode stays NOT_SHOOTING and nothing is
						// launched.
						if ( STAUtil.getInstance().getArrowsUsed(shootTheAppleMainActivity) < STAUtil.getInstance().getArrowAllowance(shootTheAppleMainActivity) )
						{
							shootTheAppleMainActivity.setArcherMode(STAC.RELEASED_AND_FIRED);
							shootTheAppleMainActivity.fire(angle, power);
						}
					
					}
				}
	            
			    break;
		}

		return true;
	}

	

	// ---------------------------------------------
	// FIRING ACTIONS
	// ---------------------------------------------	
	
	private void drawRedShootingLine(float shootingStartX, float shootingStartY, float shootingCurrentX, float shootingCurrentY)
	{
		// Starts at the middle of the archer's right edge and ends under the finger.
		final Line line = new Line(shootingStartX + shootTheAppleMainActivity.getArcher().getWidth(), shootingStartY + (shootTheAppleMainActivity.getArcher().getHeight() / 2), shootingCurrentX, shootingCurrentY, STAC.AIM_WIDTH, shootTheAppleMainActivity.getVertexBufferObjectManager());
		line.setColor(Color.RED);	            
		shootTheAppleMainActivity.getMainScene().attachChild(line);
		previousAim = line;
	}	

}
