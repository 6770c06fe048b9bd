/*
 * Arrow sprite with an ID, a PhysicsHandler run on each update, and a Z index that places it
 * between apples and leaves. Each frame it tests its position against the screen size it was
 * given, and calls spriteDetached on the main activity once it is past the right or bottom edge.
 * The static init loads the shared arrow texture into a 10×10 atlas and must run before
 * getArrowTextureRegion returns anything but null.
 */
package com.veltanex.sta.sprite;

import com.veltanex.sta.STAC;
import com.veltanex.sta.ShootTheAppleMainActivity;

import java.io.Serializable;

import org.andengine.engine.handler.physics.PhysicsHandler;
import org.andengine.entity.sprite.AnimatedSprite;
import org.andengine.opengl.texture.TextureOptions;
import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;
import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlasTextureRegionFactory;
import org.andengine.opengl.texture.region.TiledTextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

public class Arrow extends AnimatedSprite implements Comparable<Arrow>, Serializable
{
	private static final long serialVersionUID = -6125933178844797736L;
	private long id;
	private final PhysicsHandler mPhysicsHandler;
	private int screenWidth;
	private int screenHeight;
	private ShootTheAppleMainActivity shootTheAppleMainActivity;
	
	public Arrow(long id, float pX, float pY, TiledTextureRegion pTiledTextureRegion, VertexBufferObjectManager pVertexBufferObjectManager, int screenWidth, int screenHeight, ShootTheAppleMainActivity shootTheAppleMainActivity) {
		super(pX, pY, pTiledTextureRegion, pVertexBufferObjectManager);
		this.id = id;
		mPhysicsHandler = new PhysicsHandler(this);
		this.registerUpdateHandler(mPhysicsHandler);
		this.screenWidth = screenWidth;
		this.screenHeight = screenHeight;
		this.shootTheAppleMainActivity = shootTheAppleMainActivity;
		// Z_ARROW draws arrows above apples and below leaves.
		this.setZIndex(STAC.Z_ARROW);
	}

	public long getID() {
		return id;
	}
	
	@Override
	protected void onManagedUpdate(float pSecondsElapsed) {
		// The check sees the position from before this frame's physics step, because
		// super.onManagedUpdate runs the handler afterwards. An arrow leaving by the left or top
		// edge is never reported.
		if(mX > screenWidth || mY > screenHeight)
			shootTheAppleMainActivity.spriteDetached(this);
		super.onManagedUpdate(pSecondsElapsed);
	}

	/**
	 * Long.compare avoids the int overflow that subtracting two long IDs could cause.
	 */
	@Override
	public int compareTo(Arrow another) {
		// Orders arrows by their IDs.
		return Long.compare(id, another.id);
	}

	private static BitmapTextureAtlas mArrowBitmapTextureAtlas;
	private static TiledTextureRegion mArrowTextureRegion;

	public static void init(ShootTheAppleMainActivity activity) {
		mArrowBitmapTextureAtlas = new BitmapTextureAtlas(activity.getTextureManager(), 10, 10, TextureOptions.BILINEAR);
		mArrowTextureRegion = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(mArrowBitmapTextureAtlas, activity, "arrow3.png", 0, 0, 1, 1);
		mArrowBitmapTextureAtlas.load();	
	}

	public static TiledTextureRegion getArrowTextureRegion() {
		return mArrowTextureRegion;
	}
	
}
