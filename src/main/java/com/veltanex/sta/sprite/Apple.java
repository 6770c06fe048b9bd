/*
 * Apple sprite moved by a PhysicsHandler that the engine runs on each update; it reports itself to
 * the main activity through spriteDetached once it passes the right or bottom screen edge. init
 * must run before any apple is built, since getAppleTextureRegion returns the single static region
 * that init creates. appleFalls turns a resting apple into a spinning fall.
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

public class Apple extends AnimatedSprite implements Comparable<Apple>,
													 Serializable
{
	private static final long serialVersionUID = 4285014243835207602L;
	private long id;
	private final PhysicsHandler mPhysicsHandler;
	private int screenWidth;
	private int screenHeight;
	private ShootTheAppleMainActivity shootTheAppleMainActivity;
	
	private boolean removed = false;
	
	public Apple(long id, float pX, float pY, TiledTextureRegion pTiledTextureRegion, VertexBufferObjectManager pVertexBufferObjectManager, int screenWidth, int screenHeight, ShootTheAppleMainActivity shootTheAppleMainActivity) {
		super(pX, pY, pTiledTextureRegion, pVertexBufferObjectManager);
		this.id = id;
		mPhysicsHandler = new PhysicsHandler(this);
		// Without this registration, the acceleration and spin that appleFalls sets would never
		// move the sprite.
		this.registerUpdateHandler(mPhysicsHandler);
		this.screenWidth = screenWidth;
		this.screenHeight = screenHeight;
		this.shootTheAppleMainActivity = shootTheAppleMainActivity;
		// Z_APPLE draws the apple beneath arrows and leaves once the parent sorts its children.
		this.setZIndex(STAC.Z_APPLE);
	}

	public long getID() {
		return id;
	}
	
	@Override
	protected void onManagedUpdate(float pSecondsElapsed) {
		// Only the right and bottom edges are checked. The check uses the position from before
		// this frame's physics step, because super.onManagedUpdate runs the handler afterwards.
		if(mX > screenWidth || mY > screenHeight)
			shootTheAppleMainActivity.spriteDetached(this);
		super.onManagedUpdate(pSecondsElapsed);
	}

	@Override
	public int compareTo(Apple another) {
		// Orders apples by their IDs.
		return Long.compare(id, another.id);
	}
	
	public void appleFalls() {
		shootTheAppleMainActivity.stopHandler();
		// Velocity is never set in this class, so Y starts from rest: after 2 seconds the apple
		// has moved 0.5 × 275 × 2² = 550 pixels along Y and turned 110 degrees.
		mPhysicsHandler.setAccelerationY(275);
		mPhysicsHandler.setAngularVelocity(55);
	}
	
	private static BitmapTextureAtlas mAppleBitmapTextureAtlas;
	private static TiledTextureRegion mAppleTextureRegion;
	
	public static void init(ShootTheAppleMainActivity activity) {
		mAppleBitmapTextureAtlas = new BitmapTextureAtlas(activity.getTextureManager(), 32, 32, TextureOptions.BILINEAR);
		mAppleTextureRegion = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(mAppleBitmapTextureAtlas, activity, "apple.png", 0, 0, 1, 1);
		mAppleBitmapTextureAtlas.load();
	}
	
	public static TiledTextureRegion getAppleTextureRegion() {
		return mAppleTextureRegion;
	}

}
