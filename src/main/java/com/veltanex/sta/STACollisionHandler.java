/*
 * Runs on each engine update to resolve hits by the current arrow, checking apples before leaves.
 * An apple hit drops the apple, adds points, removes it from the list and ends the level when none
 * remain; a leaf hit counts toward knocking the leaf down. Both paths retire the arrow through
 * deadArrow, which detaches and disposes it and calls notShooting on the activity.
 */
package com.veltanex.sta;

import com.veltanex.sta.sprite.Apple;
import com.veltanex.sta.sprite.Arrow;
import com.veltanex.sta.sprite.Leaf;

import java.util.Vector;

import org.andengine.engine.handler.IUpdateHandler;

public class STACollisionHandler implements IUpdateHandler
{
	private ShootTheAppleMainActivity shootTheAppleMainActivity;
	
	public STACollisionHandler(ShootTheAppleMainActivity shootTheAppleMainActivity)
	{
		this.shootTheAppleMainActivity = shootTheAppleMainActivity;
	}	
	
	
	
	@Override
	public void reset()
	{
	}

	@Override
	public void onUpdate(float pSecondsElapsed)
	{
		// Apples go first; if getArrow still returns the arrow an apple just disposed, the
		// isDisposed guard keeps it from also striking a leaf this frame.
		checkArrowAppleCollisions();
		checkArrowLeafCollisions();

	}

	private void checkArrowLeafCollisions()
	{
		Vector<Leaf> leaves = shootTheAppleMainActivity.getLeaves();
		Leaf leaf;
		Arrow arrow = shootTheAppleMainActivity.getArrow();
		for (int c = 0; c < leaves.size(); c++)
		{
			leaf = leaves.elementAt(c);			
			if ((arrow != null) && (!leaf.isDisposed()) && (!arrow.isDisposed()) && (leaf.collidesWith(arrow)))
			{
				deadArrow(arrow);
				leaf.hit();
				// Only the second hit makes the leaf fall, since the count is compared for
				// equality.
				if (leaf.getHits() == 2)
				{
					leaf.leafFalls();
				}
				break;
			}
		}		
	}
	
	private void checkArrowAppleCollisions()
	{

		Vector<Apple> apples = shootTheAppleMainActivity.getApples();
		Apple apple;
		Arrow arrow = shootTheAppleMainActivity.getArrow();
		for (int c = 0; c < apples.size(); c++)
		{
			apple = apples.elementAt(c);			
			
			if ((arrow != null) && (!apple.isDisposed()) && (!arrow.isDisposed()) && (apple.collidesWith(arrow)))
			{
				
				apple.appleFalls();
				shootTheAppleMainActivity.increaseScore(STAC.HIT_APPLE_POINTS);
				deadArrow(arrow);
				// Removing inside the index loop works only because the loop breaks right after.
				apples.remove(apple);
				if (apples.size() == 0)
				{
					shootTheAppleMainActivity.stopHandler();					
					shootTheAppleMainActivity.setGameOver(true);				
					shootTheAppleMainActivity.getGameOverText().setText(shootTheAppleMainActivity.getResources().getString(R.string.levelcomplete));					
					STAUtil.getInstance().increaseLevel(shootTheAppleMainActivity);
					shootTheAppleMainActivity.removeLeaves();					
					
				}
				break;
			}
		}
	}

	private void deadArrow(Arrow arrow)
	{
		shootTheAppleMainActivity.getMainScene().detachChild(arrow);
		if (!arrow.isDisposed())
		{
			arrow.dispose();
		}
		shootTheAppleMainActivity.notShooting();
	}
	
	

}
