/*
 * Archer sprite that holds an ID and a PhysicsHandler, with one shared texture region that the
 * static init method loads from the arrow_boy.png asset into a 32×32 atlas. Unlike the apple,
 * arrow and leaf sprites, it takes no screen size and sets no Z index. Its update calls
 * spriteDetached on the main activity on every frame, before running the inherited update.
 */
package com.veltanex.sta.sprite;

import com.veltanex.sta.ShootTheAppleMainActivity;

import java.io.Serializable;
import java.util.Random;

import org.andengine.engine.handler.physics.PhysicsHandler;
import org.andengine.entity.modifier.LoopEntityModifier;
import org.andengine.entity.sprite.AnimatedSprite;
import org.andengine.opengl.texture.TextureOptions;
import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;
import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlasTextureRegionFactory;
import org.andengine.opengl.texture.region.TiledTextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

public class Archer extends AnimatedSprite implements Comparable<Archer>,
													 Serializable
{
	private static final long serialVersionUID = 4285014243835207602L;

	private long id;
	private final PhysicsHandler mPhysicsHandler;
	private ShootTheAppleMainActivity shootTheAppleMainActivity;
	private boolean removed = false;
	LoopEntityModifier myModifier;
	
	Random random = new Random();
	
	private static BitmapTextureAtlas archerBitmapTextureAtlas;
	private static TiledTextureRegion archerTextureRegion;
	
	
	public Archer(long id, float pX, float pY, TiledTextureRegion pTiledTextureRegion, VertexBufferObjectManager pVertexBufferObjectManager, ShootTheAppleMainActivity shootTheAppleMainActivity) {
		super(pX, pY, pTiledTextureRegion, pVertexBufferObjectManager);
		this.id = id;
		mPhysicsHandler = new PhysicsHandler(this);
		this.registerUpdateHandler(mPhysicsHandler);
		this.shootTheAppleMainActivity = shootTheAppleMainActivity;
	}

	/**
	 * Must run before getArcherTextureRegion is used, since until then that method returns null.
	 * Loading the atlas after the region is created sends the bitmap to the texture manager.
	 */
	public static void init(ShootTheAppleMainActivity activity) {
		archerBitmapTextureAtlas = new BitmapTextureAtlas(activity.getTextureManager(), 32, 32, TextureOptions.BILINEAR);
		archerTextureRegion = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(archerBitmapTextureAtlas, activity, "arrow_boy.png", 0, 0, 1, 1);
		archerBitmapTextureAtlas.load();
	}
	
	public static TiledTextureRegion getArcherTextureRegion() {
		return archerTextureRegion;
	}
	
	public long getID() {
		return id;
	}
	
	@Override
	protected void onManagedUpdate(float pSecondsElapsed) {
		shootTheAppleMainActivity.spriteDetached(this);
		super.onManagedUpdate(pSecondsElapsed);
	}

	/**
	 * Long.compare keeps the sign right for any two IDs, whereas subtracting longs and casting to
	 * int could overflow.
	 */
	@Override
	public int compareTo(Archer another) {
		// Orders archers by their IDs.
		return Long.compare(id, another.id);
	}
}
