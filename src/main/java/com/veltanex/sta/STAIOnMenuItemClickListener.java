/*
 * Acts on menu item clicks by the item's ID from STAC. About halts the update handler, resets both
 * scenes and recreates the activity in MENU_ABOUT mode, reset clears stored progress and recreates
 * in play, and buying arrows halts play and starts a purchase. A true return marks the click as
 * consumed.
 */
package com.veltanex.sta;

import org.andengine.entity.scene.menu.MenuScene;
import org.andengine.entity.scene.menu.item.IMenuItem;

public class STAIOnMenuItemClickListener implements MenuScene.IOnMenuItemClickListener
{
	private ShootTheAppleMainActivity shootTheAppleMainActivity;
	
	public STAIOnMenuItemClickListener(ShootTheAppleMainActivity shootTheAppleMainActivity)
	{
		this.shootTheAppleMainActivity = shootTheAppleMainActivity;
	}
	
	@Override
	public boolean onMenuItemClicked(MenuScene pMenuScene, IMenuItem pMenuItem, float pMenuItemLocalX, float pMenuItemLocalY)
	{
		switch(pMenuItem.getID()) 
		{
			case STAC.MENU_ABOUT:
				shootTheAppleMainActivity.stopHandler();
				shootTheAppleMainActivity.getMenuScene().reset();
				shootTheAppleMainActivity.getMenuScene().clearChildScene();
				shootTheAppleMainActivity.getMainScene().reset();
				// MENU_ABOUT makes the next touch restart the game, as handled by the scene touch
				// listener.
				ShootTheAppleMainActivity.APP_MODE_STATE = STAC.MENU_ABOUT;
			
				// Recreation is posted to the UI thread and happens after this method has
				// returned.
				STAUtil.getInstance().customRecreate(shootTheAppleMainActivity);
				
				break;
			// Puts the stored level back to 1 and the score to 0, then rebuilds the activity in
			// MENU_PLAYING.
			case STAC.MENU_RESET:
				STAUtil.getInstance().setLevel(shootTheAppleMainActivity, 1);
				STAUtil.getInstance().setScore(shootTheAppleMainActivity, 0);				
				ShootTheAppleMainActivity.APP_MODE_STATE = STAC.MENU_PLAYING;			
				STAUtil.getInstance().customRecreate(shootTheAppleMainActivity);
				break;			
			case STAC.MENU_BUY_ARROWS:
				shootTheAppleMainActivity.stopHandler();
				shootTheAppleMainActivity.getMenuScene().reset();
				shootTheAppleMainActivity.getMenuScene().clearChildScene();
				shootTheAppleMainActivity.getMainScene().reset();
				shootTheAppleMainActivity.startArrowPurchase();
				
	            // Unlike the about case, this leaves APP_MODE_STATE as it was and does not
	            // recreate the activity.
	            return true;
			case STAC.MENU_SETTINGS:
			default:
	            // Settings and any unknown ID return false, leaving the click unconsumed.
	            return false;
	    }
		return true;
	}

}
