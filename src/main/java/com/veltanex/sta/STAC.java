/*
 * Holds the game's shared constants: colors, screen and sprite sizes, drawing order, scoring,
 * arrow costs and allowances, and the integer codes used for menu items, app modes and archer
 * modes. Other classes read these fields directly by name.
 */
package com.veltanex.sta;

import org.andengine.util.color.Color;

public class STAC
{

	/**
	 * Color components run from 0 to 1 for red, green and blue.
	 */
	static Color BLUE = new Color(0.09804f, 0.6274f, 0.8784f);
	static Color GREEN = new Color(0, 0.6f, 0);
	static Color GREY = new Color(0.5f, 0.5f, 0.5f);
	static Color BLACK = new Color(0.0f, 0.0f, 0.0f);
	static Color WHITE = new Color(1.0f, 1.0f, 1.0f);
	
	static final float AIM_WIDTH = 5.0f;
	static final float DRAG_X = -10f;
	public static final int SPRITE_SIZE = 32;
	static final int SHOOTER_X_LIMIT = 8;
	static final int BOUNDARY = 90;
	static final int START_APPLE = 0;
	static final int AIMING = 1;
	/**
	 * Degrees per radian, 180 divided by pi; dividing by it turns degrees into radians.
	 */
	static final float RAD_TO_DEG = 57.2957795f;
	static final int APPLE_X_RANGE = 500;
	static final float BOUNDARY_LINE_WIDTH = 1.0f;
	static final int GRAVITY_LEVEL_FACTOR = 10;
	static final int MAX_GRAVITY_LEVEL = 15;
	static final int APPLE_BORDER_BUFFER = 32;
	/**
	 * The MENU_ codes serve both as menu item IDs and as values of the activity's APP_MODE_STATE.
	 */
	static final int MENU_PLAYING = 0;
	static final int MENU_HELP = 1;
	static final int MENU_ABOUT = 2;
	static final int MENU_SETTINGS = 3;
	static final int MENU_BUY_ARROWS = 4;
	static final int MENU_RESET = 5;
	/**
	 * Moving the archer costs this many arrows and needs more than this many left.
	 */
	static final int ARROWS_PER_TRANSPORT = 10;
	static final int ARROW_ALLOWANCE_BASE = 1000;
	static final int ARROW_ALLOWANCE_INCREASE_2000 = 2000;

	
	/**
	 * Together with AIMING these are the archer modes the touch listener steps through.
	 */
	static final int NOT_SHOOTING = 0;
	static final int RELEASED_AND_FIRED = 2;
		
	public static final int Z_LEAF = 10;
	public static final int Z_ARROW = 8;
	public static final int Z_APPLE = 5;
	
	public static final int CAMERA_WIDTH = 720;
	public static final int CAMERA_HEIGHT = 480;	
	public static final float APPNAME_FONT_SIZE = 31.0f;
	public static final float FONT_SIZE = 18.0f;
	
	protected static final int MAX_LEAVES = 10;
	protected static final long LEAF_GENERATION = 1300;	
	
	public static final int HIT_APPLE_POINTS = 10;	

	// ---------------------------------------------
	// GRAVITY
	// ---------------------------------------------
	public static final float GRAVITY_Y = 55.0f;

}
