package com.veltanex.sta;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.KeyEvent;

import com.android.vendor.billing.IabHelper;
import com.android.vendor.billing.IabResult;
import com.android.vendor.billing.Inventory;
import com.android.vendor.billing.Purchase;
import com.veltanex.android.util.AndroidUtil;
import com.veltanex.android.util.SimpleCrypto;
import com.veltanex.sta.sprite.Apple;
import com.veltanex.sta.sprite.Archer;
import com.veltanex.sta.sprite.Arrow;
import com.veltanex.sta.sprite.Leaf;

import java.io.IOException;
import java.util.Random;
import java.util.Vector;

import javax.microedition.khronos.opengles.GL10;

import org.andengine.audio.sound.Sound;
import org.andengine.audio.sound.SoundFactory;
import org.andengine.engine.camera.Camera;
import org.andengine.engine.handler.physics.PhysicsHandler;
import org.andengine.engine.options.EngineOptions;
import org.andengine.engine.options.ScreenOrientation;
import org.andengine.engine.options.resolutionpolicy.RatioResolutionPolicy;
import org.andengine.entity.Entity;
import org.andengine.entity.primitive.Line;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.scene.background.Background;
import org.andengine.entity.scene.menu.MenuScene;
import org.andengine.entity.scene.menu.item.SpriteMenuItem;
import org.andengine.entity.text.Text;
import org.andengine.entity.text.TextOptions;
import org.andengine.entity.util.FPSLogger;
import org.andengine.opengl.font.Font;
import org.andengine.opengl.font.FontFactory;
import org.andengine.opengl.texture.ITexture;
import org.andengine.opengl.texture.TextureOptions;
import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;
import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlasTextureRegionFactory;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.ui.activity.SimpleBaseGameActivity;
import org.andengine.util.HorizontalAlign;
import org.andengine.util.debug.Debug;

public class ShootTheAppleMainActivity extends SimpleBaseGameActivity {

	private static final String APP_PUBLIC_KEY = "YOUR_BASE64_ENCODED_PUBLIC_KEY";
	protected static final String LOG_CAT_APP = "STA";
	static final int RC_REQUEST = 101;
	private static final String SKU_TWO_THOUSAND_ARROWS_PRODUCT_ID = "com.veltanex.sta.twothousandarrows";

	private ShootTheAppleMainActivity _self;
	private SharedPreferences appSettings;

	private final String AppSettingsFilename = "STA_settings";

	private Camera camera;

	static int APP_MODE_STATE = STAC.MENU_PLAYING;
	private int archerMode = STAC.NOT_SHOOTING;

	private IabHelper iabHelper;

	// apples and leaves currently on the field
	private Vector<Apple> apples = new Vector<Apple>();
	private Vector<Leaf> leaves = new Vector<Leaf>();

	protected Scene mainScene;
	private Sound arrowLaunchSound;

	// all of the bitmap textures
	private BitmapTextureAtlas menuTexture;

	protected ITextureRegion menuResetTextureRegion;
	protected ITextureRegion menuAboutTextureRegion;
	protected ITextureRegion menuBuyArrowsTextureRegion;

	// scene components
	private MenuScene menuScene;
	private Archer archer;
	private Arrow arrow;
	private Text levelDisplayText;
	private Text scoreDisplayText;
	private Text highScoreDisplayText;
	private Text arrowsUsedText;
	private Text currentGravityText;
	private Text appTitleText;
	private Text gameOverText;
	private Text arrowsAllowanceText;

	private Font droidFontLarge;
	private Font droidFontMedium;

	private Random random = new Random();
	private boolean game_over = false;
	private Handler handler = new Handler();
	private boolean stopHandler = true;

	@Override
	protected void onCreate(Bundle pSavedInstanceState) {
		super.onCreate(pSavedInstanceState);
	}

	@Override
	public EngineOptions onCreateEngineOptions() {
		this.camera = new Camera(0, 0, STAC.CAMERA_WIDTH, STAC.CAMERA_HEIGHT);
		_self = this;

		this.appSettings = this.getSharedPreferences(AppSettingsFilename, MODE_PRIVATE);

		this.iabHelper = new IabHelper(this, APP_PUBLIC_KEY);
		this.iabHelper.startSetup(new IabHelper.OnIabSetupFinishedListener() {
			public void onIabSetupFinished(IabResult result) {
				Log.d(LOG_CAT_APP, "Setup finished.");

				if (!result.isSuccess()) {
					// Oh noes, there was a problem.
					Log.e(LOG_CAT_APP,
							"Problem setting up in-app billing: " + result);
					return;
				}

				// Have we been disposed of in the meantime? If so, quit.
				if (iabHelper == null)
					return;

				// IAB is fully set up. Now, let's get an inventory of stuff we
				// own.
				Log.d(LOG_CAT_APP, "Setup successful. Querying inventory.");
				// The inventory result goes to mGotInventoryListener, which may consume a pending
				// arrows purchase.
				iabHelper.queryInventoryAsync(mGotInventoryListener);
			}
		});

		EngineOptions engineOptions = new EngineOptions(true,
				ScreenOrientation.LANDSCAPE_FIXED, new RatioResolutionPolicy(
						STAC.CAMERA_WIDTH, STAC.CAMERA_HEIGHT), this.camera);
		engineOptions.getAudioOptions().setNeedsSound(true);
		return engineOptions;
	}

	@Override
	public void onCreateResources() {
		BitmapTextureAtlasTextureRegionFactory.setAssetBasePath("gfx/");
		FontFactory.setAssetBasePath("fonts/");
		SoundFactory.setAssetBasePath("mfx/");

		createMenu();
		// Each sprite class prepares its texture here. This must happen before onCreateScene
		// builds any sprite.
		createBitmaps();
		createFonts();

		try {
			this.arrowLaunchSound = SoundFactory.createSoundFromAsset(
					this.mEngine.getSoundManager(), this, "arrow_launch.ogg");
		} catch (IOException e) {
			Debug.e(e);
			Log.e("PROBLEM!!!", e + "");
		}
	}

	private void createMenu() {
		// All three menu images share one 256x256 atlas, placed at y 0, 50 and 100. Each image
		// must fit its 50-pixel slot, or it will overlap the next one.
		this.menuTexture = new BitmapTextureAtlas(this.getTextureManager(), 256,
				256, TextureOptions.BILINEAR);
		this.menuResetTextureRegion = BitmapTextureAtlasTextureRegionFactory
				.createFromAsset(this.menuTexture, this, "menu_reset.png", 0,
						0);
		this.menuAboutTextureRegion = BitmapTextureAtlasTextureRegionFactory
				.createFromAsset(this.menuTexture, this, "menu_about.png", 0,
						50);
		this.menuBuyArrowsTextureRegion = BitmapTextureAtlasTextureRegionFactory
				.createFromAsset(this.menuTexture, this, "menu_buyarrows.png",
						0, 100);
		// The atlas must be loaded before the menu sprites can be drawn.
		this.menuTexture.load();
	}

	private void createFonts() {
		final ITexture droidFontLargeTexture = new BitmapTextureAtlas(
				this.getTextureManager(), 256, 256, TextureOptions.BILINEAR);
		// Each font gets its own texture, so the two sizes do not share glyph space.
		final ITexture droidFontMediumTexture = new BitmapTextureAtlas(
				this.getTextureManager(), 256, 256, TextureOptions.BILINEAR);

		this.droidFontLarge = FontFactory.createFromAsset(getFontManager(),
				droidFontLargeTexture, this.getAssets(), "Droid.ttf", STAC.APPNAME_FONT_SIZE
				, true // antialias
				, android.graphics.Color.BLACK); // black
		this.droidFontLarge.load();
		this.droidFontMedium = FontFactory.createFromAsset(getFontManager(),
				droidFontMediumTexture, this.getAssets(), "Droid.ttf", STAC.FONT_SIZE
				, true // antialias
				, android.graphics.Color.BLACK); // black
		this.droidFontMedium.load();
	}

	private void createBitmaps() {
		// here we set up the images before using them

		Leaf.init(this);
		Arrow.init(this);
		Apple.init(this);
		Archer.init(this);

	}

	@Override
	public Scene onCreateScene() {
		this.mEngine.registerUpdateHandler(new FPSLogger()); // logs the frame
																// rate - very
																// useful

		mainScene = new Scene(); // main scene

		// set background color
		mainScene.setBackground(new Background(STAC.GREEN));

		// bind touch areas on action down
		mainScene.setTouchAreaBindingOnActionDownEnabled(true);

		// set event listener
		mainScene.setOnSceneTouchListener(new STAIOnSceneTouchListener(this));

		// MENU_PLAYING builds the playing field and MENU_ABOUT shows the about screen. Any other value
		// leaves the scene empty. The field is static, so it is shared by every instance of this
		// activity.
		if (APP_MODE_STATE == STAC.MENU_PLAYING) {

			// now set up stuff
			addArcher();
			// The archer is attached before the apples, and both before the collision handler that
			// reads them.
			addApples();
			addCollisions();
			decorateField();
			addMenu();
			addTextPlaying();
			addHandler();
			// This is cleared after addHandler() posts the runnable. That is enough, because the
			// first tick runs only after 1300 ms.
			stopHandler = false;
		} else if (APP_MODE_STATE == STAC.MENU_ABOUT) {
			addTextAbout();
		}

		return mainScene;
	}

	private void addHandler() {
		Runnable r = new Runnable() {
			public void run() {
				// Returning without re-posting is the only way this loop ends. Clearing
				// stopHandler later does not restart it; a new addHandler() call is needed.
				if (stopHandler) {
					return;
				}

				// The leaf count is capped at the lower of 10 and the current level. The runnable
				// re-posts itself every 1300 ms even when it adds nothing, and it only ends on the
				// first tick after stopHandler is set. The check and the new leaf run on the update
				// thread, which iterates the leaves and the scene's children.
				runOnUpdateThread(new Runnable() {
					public void run() {
						if (!game_over
								&& leaves.size() < Math
										.min(STAC.MAX_LEAVES, STAUtil.getInstance().getLevel(
												_self))
								&& _self != null
								&& _self.getVertexBufferObjectManager() != null) {
							addLeaf();
						}
					}
				});
				handler.postDelayed(this, STAC.LEAF_GENERATION);
			}
		};
		handler.postDelayed(r, STAC.LEAF_GENERATION);
	}

	private void addLeaf() {
		// place leaf in that position
		int x = random.nextInt(630) + STAC.BOUNDARY;
		// The ID comes from the clock. The handler's ticks are 1300 ms apart, so leaves get
		// different IDs, unless ticks queued while the engine was paused add them in one update.
		long leafID = System.currentTimeMillis();
		Leaf leaf = new Leaf(leafID, x, 0, Leaf.getLeafTextureRegion(), _self
				.getVertexBufferObjectManager(), STAC.CAMERA_WIDTH, STAC.CAMERA_HEIGHT,
				this);
		leaf.setCullingEnabled(true);
		leaves.add(leaf);
		mainScene.attachChild(leaf);

	}

	private void addMenu() {
		this.menuScene = new MenuScene(this.camera);

		// The IDs are what the click listener gets from each item, so they must stay distinct.
		final SpriteMenuItem resetMenuItem = new SpriteMenuItem(STAC.MENU_RESET,
				this.menuResetTextureRegion,
				this.getVertexBufferObjectManager());
		resetMenuItem.setBlendFunction(GL10.GL_SRC_ALPHA,
				GL10.GL_ONE_MINUS_SRC_ALPHA);
		this.menuScene.addMenuItem(resetMenuItem);

		final SpriteMenuItem aboutMenuItem = new SpriteMenuItem(STAC.MENU_ABOUT,
				this.menuAboutTextureRegion,
				this.getVertexBufferObjectManager());
		aboutMenuItem.setBlendFunction(GL10.GL_SRC_ALPHA,
				GL10.GL_ONE_MINUS_SRC_ALPHA);
		this.menuScene.addMenuItem(aboutMenuItem);

		final SpriteMenuItem buyArrowsMenuItem = new SpriteMenuItem(STAC.MENU_BUY_ARROWS,
				this.menuBuyArrowsTextureRegion,
				this.getVertexBufferObjectManager());
		buyArrowsMenuItem.setBlendFunction(GL10.GL_SRC_ALPHA,
				GL10.GL_ONE_MINUS_SRC_ALPHA);
		this.menuScene.addMenuItem(buyArrowsMenuItem);

		this.menuScene.buildAnimations();

		// With the background disabled, the game stays visible behind the menu.
		this.menuScene.setBackgroundEnabled(false);

		this.menuScene
				.setOnMenuItemClickListener(new STAIOnMenuItemClickListener(
						this));
	}

	private void addArcher() {
		// place archer in that position
		int x = random.nextInt(STAC.BOUNDARY);
		int y = random.nextInt(416) + 32;
		long archerID = System.currentTimeMillis();
		this.archer = new Archer(archerID, x, y,
				Archer.getArcherTextureRegion(),
				this.getVertexBufferObjectManager(), this);

		mainScene.attachChild(archer);
	}

	private void addApples() {
		long baseID = System.currentTimeMillis();
		int x, y;
		// apples
		for (int i = 0; i < STAUtil.getInstance().getLevel(this) + STAC.START_APPLE; i++) {
			// x is drawn from 500..719 and clamped to 688, so apples sit between 500 and 688.
			x = Math.min(random.nextInt(220) + STAC.APPLE_X_RANGE, 688);
			// nextInt(416) never exceeds 415, so y always ends up between 32 and 415.
			y = Math.max(Math.min(random.nextInt(416), 448), STAC.APPLE_BORDER_BUFFER);
			// IDs are consecutive from one timestamp, so apples in the same batch never share an
			// ID.
			long appleID = baseID + i;
			final Apple apple = new Apple(appleID, x, y, Apple
					.getAppleTextureRegion(), this
					.getVertexBufferObjectManager(), STAC.CAMERA_WIDTH,
					STAC.CAMERA_HEIGHT, this);
			apple.setCullingEnabled(true);
			apples.add(apple);
			mainScene.attachChild(apple);
		}

	}

	private void addCollisions() {
		mainScene.registerUpdateHandler(new STACollisionHandler(this));
	}

	private void decorateField() {
		// This is a 1-pixel vertical line at x = 122, spanning the full 480-pixel height.
		Line boundaryLine = new Line(122, 0, 122, STAC.CAMERA_HEIGHT, STAC.BOUNDARY_LINE_WIDTH, this.getVertexBufferObjectManager());
		boundaryLine.setColor(STAC.WHITE);
		mainScene.attachChild(boundaryLine);
	}

	private void addTextAbout() {

		Text line1 = new Text(240, 10, this.droidFontLarge, getResources()
				.getString(R.string.app_name), new TextOptions(
				HorizontalAlign.LEFT), this.getVertexBufferObjectManager());
		mainScene.attachChild(line1);

		// authored
		Text line2 = new Text(180, 50, this.droidFontMedium, getResources()
				.getString(R.string.copyright), new TextOptions(
				HorizontalAlign.LEFT), this.getVertexBufferObjectManager());
		mainScene.attachChild(line2);

		// developed
		Text line3 = new Text(240, 190, this.droidFontMedium, getResources()
				.getString(R.string.developer), new TextOptions(
				HorizontalAlign.LEFT), this.getVertexBufferObjectManager());
		mainScene.attachChild(line3);

		// email developer
		Text line3a = new Text(300, 220, this.droidFontMedium, getResources()
				.getString(R.string.emaildeveloper), new TextOptions(
				HorizontalAlign.LEFT), this.getVertexBufferObjectManager());
		mainScene.attachChild(line3a);

		// thank you android engine
		Text line4 = new Text(180, 370, this.droidFontLarge, getResources()
				.getString(R.string.thankyouANDENGINE), new TextOptions(
				HorizontalAlign.LEFT), this.getVertexBufferObjectManager());
		mainScene.attachChild(line4);
	}

	private void addTextPlaying() {

		// line 1 - app title
		appTitleText = new Text(144, 10, this.droidFontLarge, getResources()
				.getString(R.string.app_name), new TextOptions(
				HorizontalAlign.LEFT), this.getVertexBufferObjectManager());
		mainScene.attachChild(appTitleText);

		// level
		levelDisplayText = new Text(
				630,
				10,
				this.droidFontMedium,
				getResources().getString(R.string.level) + " "
						+ STAUtil.getInstance().getLevel(this),
				new TextOptions(HorizontalAlign.LEFT), this.getVertexBufferObjectManager());
		mainScene.attachChild(levelDisplayText);

		// score
		scoreDisplayText = new Text(495, 10, this.droidFontMedium,
				getResources().getString(R.string.score) + " "
						+ STAUtil.getInstance().getScore(this), new TextOptions(
						HorizontalAlign.LEFT), this.getVertexBufferObjectManager());
		mainScene.attachChild(scoreDisplayText);

		// high score
		highScoreDisplayText = new Text(450, 30, this.droidFontMedium,
				getResources().getString(R.string.highscore) + " "
						+ STAUtil.getInstance().getHighScore(this),
				new TextOptions(HorizontalAlign.LEFT), this.getVertexBufferObjectManager());
		mainScene.attachChild(highScoreDisplayText);

		// --- blank space (no text for a while) -- //
		// game over text
		gameOverText = new Text(
				240,
				150,
				this.droidFontLarge,
				"                                                               ",
				new TextOptions(HorizontalAlign.LEFT), this.getVertexBufferObjectManager());
		mainScene.attachChild(gameOverText);

		// arrows used count
		arrowsUsedText = new Text(180, 430, this.droidFontMedium, getResources()
				.getString(R.string.arrows_used)
				+ STAUtil.getInstance().getArrowsUsed(this), new TextOptions(
				HorizontalAlign.LEFT), this.getVertexBufferObjectManager());
		mainScene.attachChild(arrowsUsedText);

		// arrows allowance count
		arrowsAllowanceText = new Text(360, 430, this.droidFontMedium,
				getResources().getString(R.string.arrows_available)
						+ STAUtil.getInstance().getArrowAllowance(this),
				new TextOptions(HorizontalAlign.LEFT), this.getVertexBufferObjectManager());
		mainScene.attachChild(arrowsAllowanceText);

		// gravity
		currentGravityText = new Text(270, 450, this.droidFontMedium,
				getResources().getString(R.string.gravity)
						+ calcLevelGravity(), new TextOptions(
						HorizontalAlign.LEFT), this.getVertexBufferObjectManager());
		mainScene.attachChild(currentGravityText);
	}

	private float calcLevelGravity() {
		// Gravity grows by 10 per level and stops growing at level 15. For example, level 3 gives
		// 55 + 30 = 85, and any level from 15 up gives 205. Both fire() and the gravity label use
		// it, so the label always matches the arrow's real downward acceleration.
		return STAC.GRAVITY_Y + Math.min(STAC.MAX_GRAVITY_LEVEL, STAUtil.getInstance().getLevel(this)) * STAC.GRAVITY_LEVEL_FACTOR;
	}

	void resetGame() {
		game_over = false;

		// Only the apple list is cleared; the leaves list is kept. stopHandler is cleared, but no
		// new handler is posted here.
		apples.clear();
		STAUtil.getInstance().customRecreate(this);
		stopHandler = false;
	}

	void updateTextDisplay() {
		// The About screen has no HUD to refresh.
		if (arrowsUsedText == null) {
			return;
		}
		arrowsUsedText.setText(getResources()
				.getString(R.string.arrows_used) + STAUtil.getInstance().getArrowsUsed(this));
		arrowsAllowanceText.setText(getResources()
				.getString(R.string.arrows_available) + STAUtil.getInstance().getArrowAllowance(this));
		scoreDisplayText.setText(getResources().getString(R.string.score) 
				+ " " + STAUtil.getInstance().getScore(this));
		highScoreDisplayText.setText(getResources().getString(
				R.string.highscore) + " "
				+ STAUtil.getInstance().getHighScore(this));
		currentGravityText.setText(getResources().getString(
				R.string.gravity)
				+ calcLevelGravity());
	}

	void fire(double angle, double shootingVelocity) {
		// create arrow here
		float x = this.archer.getX() + this.archer.getWidth();
		float y = this.archer.getY() + (this.archer.getHeight() / 2f);

		// increase arrows used count
		STAUtil.getInstance().increaseArrowUsed(this);

		updateTextDisplay();

		// arrow launch sound effect
		if (STAUtil.getInstance().getUseSoundEffects(this)) {
			arrowLaunchSound.play();
		}

		long arrowID = System.currentTimeMillis();
		arrow = new Arrow(arrowID, x, y, Arrow.getArrowTextureRegion(),
				this.getVertexBufferObjectManager(), STAC.CAMERA_WIDTH,
				STAC.CAMERA_HEIGHT, this);
		arrow.setCullingEnabled(true);
		// The physics handler moves the arrow each frame using the velocity and acceleration set
		// below.
		final PhysicsHandler physicsHandler = new PhysicsHandler(arrow);
		arrow.registerUpdateHandler(physicsHandler);

		// calculate and set initial velocity (degrees to radians)
		float velocityX = (float) (Math.cos(angle / STAC.RAD_TO_DEG) * shootingVelocity);
		float velocityY = (float) (Math.sin(angle / STAC.RAD_TO_DEG) * shootingVelocity);
		physicsHandler.setVelocity(velocityX, velocityY);

		// angle the arrow appropriately
		arrow.setRotation((float) angle);

		// set the acceleration
		physicsHandler.setAccelerationY(calcLevelGravity());
		// DRAG_X slows the horizontal speed over time, and it does not depend on the level.
		physicsHandler.setAccelerationX(STAC.DRAG_X);

		mainScene.attachChild(arrow);
	}

	public void spriteDetached(final Apple apple) {
		// Detaching and disposing are posted to the update thread. That way the scene graph is not
		// changed during an update pass or from another thread.
		this.runOnUpdateThread(new Runnable() {
			@Override
			public void run() {
				mainScene.detachChild(apple);
				// The check guards against disposing the same sprite twice when it is detached
				// more than once.
				if (!apple.isDisposed()) {
					apple.dispose();
				}
			}
		});
	}

	void removeLeaves() {
		for (Leaf leaf : leaves) {
			leaf.leafFalls();
		}
	}

	public void spriteDetached(final Arrow shape) {
		this.runOnUpdateThread(new Runnable() {
			@Override
			public void run() {
				mainScene.detachChild(shape);
				if (!shape.isDisposed()) {
					shape.dispose();
				}
				// Removing the arrow returns the archer to NOT_SHOOTING, so another shot can start.
				archerMode = STAC.NOT_SHOOTING;
			}
		});
	}

	public void spriteDetached(final Leaf leaf) {
		this.runOnUpdateThread(new Runnable() {
			@Override
			public void run() {
				// The leaf is removed from the list on the update thread, the same thread that
				// iterates it for collisions.
				leaves.remove(leaf);
				mainScene.detachChild(leaf);
				if (!leaf.isDisposed()) {
					leaf.dispose();
				}
			}
		});
	}

	@Override
	public boolean onKeyDown(final int pKeyCode, final KeyEvent pEvent) {
		// Any key press stops leaf spawning, not just the menu key.
		stopHandler();
		if (pKeyCode == KeyEvent.KEYCODE_MENU
				&& pEvent.getAction() == KeyEvent.ACTION_DOWN) {
			// The menu key toggles the menu: it closes an open child scene, or opens the menu
			// otherwise.
			if (this.mainScene.hasChildScene()) {
				/* Remove the menu and reset it. */
				this.menuScene.back();
			} else if (this.menuScene != null) {
				/* Attach the menu; the About screen has none. */
				this.mainScene.setChildScene(this.menuScene, false, true, true);
			}
			return true;
		} else {
			return super.onKeyDown(pKeyCode, pEvent);
		}
	}

	public void spriteDetached(final Archer archer) {
	}

	public Vector<Apple> getApples() {
		return apples;
	}

	public Arrow getArrow() {
		return arrow;
	}

	public Vector<Leaf> getLeaves() {
		return leaves;
	}

	public Entity getMainScene() {
		return mainScene;
	}

	public void notShooting() {
		this.archerMode = STAC.NOT_SHOOTING;

	}

	public MenuScene getMenuScene() {
		return menuScene;
	}

	public boolean isGameOver() {
		return game_over;
	}

	public void setGameOver(boolean isGameOver) {
		this.game_over = isGameOver;
	}

	public int getArcherMode() {
		return archerMode;
	}

	public void setArcherMode(int newMode) {
		this.archerMode = newMode;

	}

	public Archer getArcher() {
		return archer;
	}

	public Text getGameOverText() {
		return gameOverText;
	}

	public void increaseScore(int hitApplePoints) {
		//increase score
		STAUtil.getInstance().setScore(this,STAUtil.getInstance().getScore(this)+hitApplePoints);
		
		//possibly increase high score
		if (STAUtil.getInstance().getScore(this) > STAUtil.getInstance()
				.getHighScore(this)) {
			STAUtil.getInstance().setHighScore(this,
					STAUtil.getInstance().getScore(this));	
		}
		updateTextDisplay();		
	}

	public void stopHandler() {
		stopHandler = true;
	}

	public SharedPreferences getAppSettings() {
		return appSettings;
	}

	public void setAppSettings(SharedPreferences appSettings) {
		this.appSettings = appSettings;
	}

	//back button 
    @Override
    public void onBackPressed() {
       // Back only closes an open menu. With no menu open, nothing happens and the activity stays
       // open.
       if(mainScene.hasChildScene()){
    	   menuScene.back();
       }
    }

    public void startArrowPurchase() {
    	String payload = calculatePayload();
    	iabHelper.launchPurchaseFlow(this, SKU_TWO_THOUSAND_ARROWS_PRODUCT_ID,
                RC_REQUEST, mPurchaseFinishedListener, payload);
	}

	public String calculatePayload(){
    	String username = AndroidUtil.getInstance().getUsername(this);
    	// The payload is a SHA-1 of the username. A purchase therefore verifies only for the user
    	// whose name produced the same hash.
    	String payload = SimpleCrypto.sha1Hash(username);
    	return payload;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        Log.d(LOG_CAT_APP, "onActivityResult(" + requestCode + "," + resultCode + "," + data);
        // When the helper is gone, the result is not forwarded to super.
        if (iabHelper != null) {
            // pass on the activity result to the helper for handling
            if (!iabHelper.handleActivityResult(requestCode, resultCode, data)) {
                // not handled by the billing helper
                super.onActivityResult(requestCode, resultCode, data);
            }
            else {
                Log.d(LOG_CAT_APP, "onActivityResult handled by IABUtil.");
            }
        }
    }
    
    
 // Callback for when a purchase is finished
    IabHelper.OnIabPurchaseFinishedListener mPurchaseFinishedListener = new IabHelper.OnIabPurchaseFinishedListener() {
        public void onIabPurchaseFinished(IabResult result, Purchase purchase) {
            Log.e(LOG_CAT_APP, "Purchase finished: " + result + ", purchase: " + purchase);

            // if we were disposed of in the meantime, quit.
            if (iabHelper == null) return;

            if (result.isFailure()) {
            	Log.e(LOG_CAT_APP, "Error purchasing: " + result);
                return;
            }
            if (!verifyDeveloperPayload(purchase)) {
            	Log.e(LOG_CAT_APP, "Error purchasing. Authenticity verification failed.");
                return;
            }

            Log.e(LOG_CAT_APP, "Purchase successful.");

            // Only this SKU is consumed, and consuming is what grants the arrows.
            if (purchase.getSku().equals(SKU_TWO_THOUSAND_ARROWS_PRODUCT_ID)) {         
            	Log.e(LOG_CAT_APP, "Purchase is 2000 more Arrows.");
                // The arrows are added in mConsumeFinishedListener, not here, so nothing is
                // granted if consumption fails.
                iabHelper.consumeAsync(purchase, mConsumeFinishedListener);
            }
        }
    };
	
    // Called when consumption is complete
    IabHelper.OnConsumeFinishedListener mConsumeFinishedListener = new IabHelper.OnConsumeFinishedListener() {
        public void onConsumeFinished(Purchase purchase, IabResult result) {
            Log.e(LOG_CAT_APP, "Consumption finished. Purchase: " + purchase + ", result: " + result);

            // if we were disposed of in the meantime, quit.
            if (iabHelper == null) return;

            // the arrows sku is the only one consumed, so the sku is not checked
            if (result.isSuccess()) {
                // successfully consumed, so add the arrows to the allowance
            	Log.e(LOG_CAT_APP, "Consumption successful. Provisioning.");
            	
            	// The allowance grows only after a successful consume. This keeps one purchase
            	// from being granted twice.
            	STAUtil.getInstance().increaseArrowAllowanceBy2000(_self);
            	updateTextDisplay();
            }
            else {
            	Log.e(LOG_CAT_APP, "Error while consuming: " + result);
            }
            Log.e(LOG_CAT_APP, "End consumption flow.");
        }
    };
    
    // Listener that's called when we finish querying the items and subscriptions we own
    IabHelper.QueryInventoryFinishedListener mGotInventoryListener = new IabHelper.QueryInventoryFinishedListener() {
        public void onQueryInventoryFinished(IabResult result, Inventory inventory) {
            Log.e(LOG_CAT_APP, "Query inventory finished.");

            // Have we been disposed of in the meantime? If so, quit.
            if (iabHelper == null) return;

            // Is it a failure?
            if (result.isFailure()) {
            	Log.e(LOG_CAT_APP, "Failed to query inventory: " + result);
                return;
            }

            Log.e(LOG_CAT_APP, "Query inventory was successful.");

            /*
             * Check for items we own. Notice that for each purchase, we check
             * the developer payload to see if it's correct! See
             * verifyDeveloperPayload().
             */

            // Do we have the +2000 arrows?
            Purchase arrowsPurchase = inventory.getPurchase(SKU_TWO_THOUSAND_ARROWS_PRODUCT_ID);
            // A purchase that is still unconsumed, for example from an earlier session, is
            // consumed here so its arrows are granted.
            if (arrowsPurchase != null && verifyDeveloperPayload(arrowsPurchase)) {
                Log.e(LOG_CAT_APP, "We have 2000 Arrows. Consuming it.");
                iabHelper.consumeAsync(inventory.getPurchase(SKU_TWO_THOUSAND_ARROWS_PRODUCT_ID), mConsumeFinishedListener);
                // This refresh runs before consumption finishes. The new allowance appears when
                // the consume listener refreshes again.
                updateTextDisplay();
                return;
            }

            Log.e(LOG_CAT_APP, "Initial inventory query finished; enabling main UI.");
        }

		
    };
     boolean verifyDeveloperPayload(Purchase p) {
        String payload = p.getDeveloperPayload();

        // the payload must match the hash calculated for the current user
        String payloadCalculatedString = calculatePayload();
        // The purchase is accepted only if its payload equals the hash calculated now for the
        // current user.
        return payload.equals(payloadCalculatedString);
    } 
     
     @Override
	 public void onDestroy() {
         super.onDestroy();
         // Ends the leaf loop, so it stops re-posting and holding this activity.
         stopHandler();

         // Setting the helper to null is what makes the pending billing callbacks return early.
         if (iabHelper != null) {
             iabHelper.dispose();
             iabHelper = null;
         }
	 }

	
}
