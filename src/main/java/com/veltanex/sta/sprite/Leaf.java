/*
 * Leaf sprite that, from construction, spins at 120 degrees per second while a looping 21-second
 * path modifier drives it along a falling limacon curve that starts at its X position. hit counts
 * arrow hits and switches to the second tile of the two-tile leaf texture. leafFalls drops the
 * path and lets the physics handler pull the leaf along Y until the update check reports it past
 * the right or bottom screen edge. init must build and load the shared atlas before any leaf is
 * created.
 */
package com.veltanex.sta.sprite;

import com.veltanex.sta.FloatPair;
import com.veltanex.sta.STAC;
import com.veltanex.sta.STAUtil;
import com.veltanex.sta.ShootTheAppleMainActivity;

import java.io.Serializable;
import java.util.Random;

import org.andengine.engine.handler.physics.PhysicsHandler;
import org.andengine.entity.modifier.LoopEntityModifier;
import org.andengine.entity.modifier.PathModifier;
import org.andengine.entity.sprite.AnimatedSprite;
import org.andengine.opengl.texture.TextureOptions;
import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlasTextureRegionFactory;
import org.andengine.opengl.texture.atlas.bitmap.BuildableBitmapTextureAtlas;
import org.andengine.opengl.texture.atlas.buildable.builder.BlackPawnTextureAtlasBuilder;
import org.andengine.opengl.texture.atlas.buildable.builder.ITextureAtlasBuilder;
import org.andengine.opengl.texture.region.TiledTextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;
import org.andengine.util.debug.Debug;

public class Leaf extends AnimatedSprite implements Comparable<Leaf>, Serializable {

	private static final long serialVersionUID = 4285014243835207602L;

	private long id;
	private final PhysicsHandler mPhysicsHandler;
	private int screenWidth;
	private int screenHeight;
	private ShootTheAppleMainActivity shootTheAppleMainActivity;
	private boolean removed = false;
	LoopEntityModifier myModifier;
	
	Random random = new Random();
	
	private static BuildableBitmapTextureAtlas mLeafBitmapTextureAtlas;
	private static TiledTextureRegion mLeafTextureRegion;
	
	int hits = 0;

	public Leaf(long id, float pX, float pY, TiledTextureRegion pTiledTextureRegion, VertexBufferObjectManager pVertexBufferObjectManager, int screenWidth, int screenHeight, ShootTheAppleMainActivity shootTheAppleMainActivity) {
		super(pX, pY, pTiledTextureRegion, pVertexBufferObjectManager);
		this.id = id;
		mPhysicsHandler = new PhysicsHandler(this);
		this.registerUpdateHandler(mPhysicsHandler);
		this.screenWidth = screenWidth;
		this.screenHeight = screenHeight;
		this.shootTheAppleMainActivity = shootTheAppleMainActivity;

		// Z_LEAF puts leaves above arrows and apples.
		this.setZIndex(STAC.Z_LEAF);
		mPhysicsHandler.setAngularVelocity(120);
		setCleverPath(pX);
		hits = 0;
	}

	public static void init(ShootTheAppleMainActivity activity) {
		mLeafBitmapTextureAtlas = new BuildableBitmapTextureAtlas(activity.getTextureManager(), 512, 256, TextureOptions.NEAREST);
		// Splits leaf.png into two columns and one row: tile 0 is shown at first, and tile 1 after
		// a hit.
		mLeafTextureRegion = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(mLeafBitmapTextureAtlas, activity, "leaf.png", 2, 1);
		

		try
		{
			// A buildable atlas must be built before it can be loaded; here its regions are placed
			// with a padding of 1 pixel and no spacing. If building fails, the error is only
			// logged and the atlas is left unloaded.
			mLeafBitmapTextureAtlas.build(new BlackPawnTextureAtlasBuilder<>(0, 0, 1));
			mLeafBitmapTextureAtlas.load();
		}
		catch (ITextureAtlasBuilder.TextureAtlasBuilderException e)
		{
			Debug.e(e);
		}
	
	}

	public static BuildableBitmapTextureAtlas getLeafBitmapTextureAtlas() {
		return mLeafBitmapTextureAtlas;
	}
	
	public static TiledTextureRegion getLeafTextureRegion() {
		return mLeafTextureRegion;
	}

	public long getID() {
		return id;
	}

	@Override
	protected void onManagedUpdate(float pSecondsElapsed) {
		if(mX > screenWidth || mY > screenHeight)
			shootTheAppleMainActivity.spriteDetached(this);
		super.onManagedUpdate(pSecondsElapsed);
	}

	@Override
	public int compareTo(Leaf another) {
		// Orders leaves by their IDs.
		return Long.compare(id, another.id);
	}
	
	// Loops the leaf along a falling limacon path
	private void setCleverPath(float baseX) {
		int duration = 21;
		
		// The X and Y arrays taken from these pairs must have equal length, because the Path pairs
		// them point by point.
		FloatPair xys[] = STAUtil.fallingLimaconPath(2, 3, baseX, STAC.CAMERA_HEIGHT, 0, 360, 1);

		// build arrays for path
		float x[] = FloatPair.getArrayA(xys);
		float y[] = FloatPair.getArrayB(xys);
		
		// X,Y position path (takes the X and Y arrays)
		PathModifier.Path path = new PathModifier.Path(x, y);

		// New PathModifier with duration 21 and Path object we just created
		PathModifier modifier = new PathModifier(duration, path);
		    
		// With no loop count, the modifier repeats the 21-second path without end, until leafFalls
		// unregisters it.
		myModifier = new LoopEntityModifier(modifier);

		this.registerEntityModifier(myModifier);
	}

	public void hit() {
		hits++;
		this.setCurrentTileIndex(1);
	}
	
	public void leafFalls() {
		// The path modifier sets the position on every update, so it must be removed first;
		// otherwise the acceleration below would have no visible effect.
		unregisterEntityModifier(myModifier);
		mPhysicsHandler.setAccelerationY(275);
	}
	
	public int getHits() {
		return hits;
	}
}
