/*
 * Plays ShootTheAppleMainActivity under Robolectric as a player would. Each test seeds the
 * "STA_settings" preferences, builds the activity, then sends touches and keys and idles the main
 * looper. The Engine posts its updates to that looper every 16 ms, so idling moves the game's
 * clock. Results are checked through the scene's Text and Line children, the activity's getters
 * and the stored preferences. Billing goes through IabHelper, whose paid flag and owned purchases
 * are static and shared by every helper, so a purchase made by the test is visible to the game's
 * helper. Static state is put back after each test.
 */
package com.veltanex.sta;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;

import org.robolectric.RuntimeEnvironment;

import com.android.vendor.billing.IabHelper;
import com.veltanex.sta.sprite.Apple;
import com.veltanex.sta.sprite.Archer;
import com.veltanex.sta.sprite.Arrow;
import com.veltanex.sta.sprite.Leaf;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.andengine.entity.Entity;
import org.andengine.entity.primitive.Line;
import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.text.Text;
import org.andengine.util.color.Color;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

/** Plays the game as a player would: touches, keys and the main looper's clock. */
@RunWith(RobolectricTestRunner.class)
public class ShootTheAppleMainActivityTest {
	/**
	 * The test purchases use this SKU; buying it raises the allowance from 1000 to 3000 in
	 * buyArrowsGrantsTwoThousandOnlyWhenPaid.
	 */
	private static final String SKU = "com.veltanex.sta.twothousandarrows";
	// SHA-1 of "player@example.com", the account added by account()
	private static final String PLAYER_HASH = "98b685d39125766a07f431f97bfd5c734b56a6ed";

	/**
	 * The same preferences file the game reads, taken from the application so it can be filled
	 * before the activity exists.
	 */
	private final SharedPreferences prefs = RuntimeEnvironment.getApplication()
			.getSharedPreferences("STA_settings", Context.MODE_PRIVATE);
	private ActivityController<ShootTheAppleMainActivity> controller;
	/**
	 * The uptime when start began setting up, so firstLeaf can time the first leaf from it.
	 */
	private long started;

	@After
	public void putBackStaticState() {
		// The mode is static and outlives the activity, so without this a test that sets
		// MENU_ABOUT would start the next test on the About screen.
		ShootTheAppleMainActivity.APP_MODE_STATE = STAC.MENU_PLAYING;
		IabHelper.setPaid(false);
	}

	/**
	 * Arguments alternate key and value, for example start(STAUtil.LEVEL_KEY, 2). A Boolean value
	 * is stored as a boolean and any other value is cast to Integer, so a value of another type
	 * throws ClassCastException and an odd count throws ArrayIndexOutOfBoundsException.
	 */
	private ShootTheAppleMainActivity start(Object... keysAndValues) {
		SharedPreferences.Editor editor = prefs.edit();
		for (int i = 0; i < keysAndValues.length; i += 2) {
			if (keysAndValues[i + 1] instanceof Boolean) {
				editor.putBoolean((String) keysAndValues[i], (Boolean) keysAndValues[i + 1]);
			} else {
				editor.putInt((String) keysAndValues[i], (Integer) keysAndValues[i + 1]);
			}
		}
		// commit writes synchronously, so the values are in place before setup reads them.
		editor.commit();
		started = SystemClock.uptimeMillis();
		controller = Robolectric.buildActivity(ShootTheAppleMainActivity.class).setup();
		// This runs whatever setup posted for now, such as the billing helper's answers, before
		// the test looks at the game.
		idle(0);
		return game();
	}

	private ShootTheAppleMainActivity game() {
		return controller.get();
	}

	private static void idle(long millis) {
		// The paused looper's clock moves ahead by millis, and every task due by then runs,
		// including each 16 ms engine tick.
		ShadowLooper.idleMainLooper(millis, java.util.concurrent.TimeUnit.MILLISECONDS);
	}

	/** Idles until the first leaf is due, 1.3 s after the start; the next update adds it, here one that moves nothing yet. */
	private Leaf firstLeaf() {
		// The wait is measured from the start: if 200 ms of uptime have already passed, it idles
		// the remaining 1100 ms.
		idle(started + 1300 - SystemClock.uptimeMillis());
		assertTrue(game().getLeaves().isEmpty());
		game().getEngine().onUpdate(0);
		return game().getLeaves().get(0);
	}

	private void touch(int action, float x, float y) {
		game().dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, y, 0));
	}

	private void tap(float x, float y) {
		touch(MotionEvent.ACTION_DOWN, x, y);
		touch(MotionEvent.ACTION_UP, x, y);
		// This runs anything the release posted, such as the arrow's first steps, before the
		// caller checks.
		idle(0);
	}

	private void key(int keyCode) {
		game().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, keyCode));
		game().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, keyCode));
	}

	/** Fires straight to the right: the drag runs from the archer's top-left corner to 300 px right of it. */
	private Arrow fire() {
		Archer archer = game().getArcher();
		tap(archer.getX() + 300, archer.getY());
		return game().getArrow();
	}

	/** Puts the target at the bow, where the arrow meets it on its first update, and fires. */
	private void shootAt(Sprite target) {
		Archer archer = game().getArcher();
		// The target is placed 40 px right of the archer's top-left corner, at the same height.
		target.setPosition(archer.getX() + 40, archer.getY());
		fire();
		idle(300);
	}

	/** Fires, then moves the leaf onto the arrow, where the next update's collision test finds it. */
	private void shootAt(Leaf leaf) {
		Arrow arrow = fire();
		leaf.setPosition(arrow.getX(), arrow.getY());
		// 16 ms is one engine frame.
		idle(16);
	}

	private <T extends Entity> List<T> children(Class<T> type) {
		List<T> children = new ArrayList<>();
		// Only the main scene's direct children are checked, in their order; nothing below them is
		// walked.
		Entity scene = game().getMainScene();
		for (int i = 0; i < scene.getChildCount(); i++) {
			if (type.isInstance(scene.getChildByIndex(i))) {
				children.add(type.cast(scene.getChildByIndex(i)));
			}
		}
		return children;
	}

	private List<String> texts() {
		List<String> texts = new ArrayList<>();
		for (Text text : children(Text.class)) {
			// Trimmed so that padded labels compare equal to plain strings such as "Score 30".
			texts.add(text.getText().toString().trim());
		}
		return texts;
	}

	private List<Line> lines(Color color) {
		List<Line> lines = children(Line.class);
		// Colours compare by identity, so a line counts only if it holds the very constant passed,
		// such as Color.RED or STAC.WHITE.
		lines.removeIf(line -> line.getColor() != color);
		return lines;
	}

	private static void account() {
		// The account type is the one AndroidUtilTest shows getUsername reading, and PLAYER_HASH
		// is the hash of this account's name.
		shadowOf(AccountManager.get(RuntimeEnvironment.getApplication()))
				.addAccount(new Account("player@example.com", "com.google"));
	}

	/** An owned, unconsumed purchase in the store, bought through a helper of the test's own. */
	private static IabHelper ownedPurchase(String payload) {
		IabHelper store = new IabHelper(RuntimeEnvironment.getApplication(), "");
		// paid is read when the posted flow runs, not when it is launched, so it stays true
		// through idle(0) and is cleared only after the purchase is owned.
		IabHelper.setPaid(true);
		store.launchPurchaseFlow(null, SKU, 1, (result, purchase) -> {
		}, payload);
		idle(0);
		IabHelper.setPaid(false);
		return store;
	}

	@Test
	public void startBuildsTheLevelFromStoredValues() {
		ShootTheAppleMainActivity game = start(STAUtil.SCORE_KEY, 30, STAUtil.HIGH_SCORE_KEY, 50,
				STAUtil.ARROWS_USED_KEY, 7, STAUtil.ARROW_ALLOWANCE_KEY, 1500);
		assertTrue(game.getArcher().getX() < 90);
		assertEquals(1, game.getApples().size());
		float appleX = game.getApples().get(0).getX();
		assertTrue(appleX >= 500 && appleX <= 688);
		// The white line stands at x = 122; touchRules shows that a press at that x neither aims
		// nor moves.
		assertEquals(122, lines(STAC.WHITE).get(0).getX(), 0);
		assertTrue(texts().containsAll(List.of("Shoot The Apple", "Level 1", "Score 30", "High score 50",
				"Arrows used: 7", "Arrows available: 1500", "Gravity: 65.0")));
		assertNotNull(game.getMenuScene());
		assertEquals(32, game.getArcher().getWidth(), 0);
		assertEquals(0, game.getArcher().compareTo(game.getArcher()));
	}

	@Test
	public void pressRightOfTheArcherAimsAndDragRedraws() {
		ShootTheAppleMainActivity game = start();
		Archer archer = game.getArcher();
		// A press right of the line and below the archer turns the archer down, which gives a
		// positive rotation, as in STAUtilTest.
		touch(MotionEvent.ACTION_DOWN, 400, archer.getY() + 100);
		Line aim = lines(Color.RED).get(0);
		assertEquals(archer.getX() + archer.getWidth(), aim.getX(), 0);
		assertEquals(400, aim.getX2(), 0);
		assertEquals(archer.getY() + 100, aim.getY2(), 0);
		assertTrue(archer.getRotation() > 0);
		touch(MotionEvent.ACTION_MOVE, 500, archer.getY() - 50);
		// Dragging replaces the red aiming line instead of adding a second one, and moving above
		// the archer turns it up.
		assertEquals(1, lines(Color.RED).size());
		assertEquals(500, lines(Color.RED).get(0).getX2(), 0);
		assertTrue(archer.getRotation() < 0);
	}

	@Test
	public void releaseFiresAnArrowUnderTheLevelsGravity() {
		ShootTheAppleMainActivity game = start(STAUtil.SOUND_EFFECTS_KEY, true);
		Archer archer = game.getArcher();
		float x = archer.getX() + archer.getWidth(), y = archer.getY() + archer.getHeight() / 2;
		Arrow arrow = fire();
		// A single shot leaves the stored count at 2, and the HUD shows the same number.
		assertEquals(2, prefs.getInt(STAUtil.ARROWS_USED_KEY, 0));
		assertTrue(texts().contains("Arrows used: 2"));
		assertEquals(1, playedSounds(game));
		assertEquals(0, arrow.compareTo(arrow));
		idle(1000);
		// speed 300 (the drag's length), drag -10, gravity 55 + 10 at level 1
		assertEquals(x + 300 - 5, arrow.getX(), 6);
		assertEquals(y + 65 / 2f, arrow.getY(), 2);
		assertTrue(lines(Color.RED).isEmpty());
		assertTrue(texts().contains("Gravity: 65.0"));
	}

	private static int playedSounds(ShootTheAppleMainActivity game) {
		// Robolectric's SoundPool shadow records each play in a private list, which is read here
		// by reflection.
		Object pool = shadowOf(game.getEngine().getSoundManager().getSoundPool());
		return ReflectionHelpers.<List<?>>getField(pool, "playedSounds").size();
	}

	@Test
	public void hittingAnAppleScoresAndDropsIt() {
		// Level 2 starts with two apples. A high score of 5 is below the 10 that one hit scores,
		// so the high score follows the score.
		ShootTheAppleMainActivity game = start(STAUtil.LEVEL_KEY, 2, STAUtil.HIGH_SCORE_KEY, 5);
		Apple apple = game.getApples().get(0);
		assertTrue(apple.compareTo(game.getApples().get(1)) < 0);
		shootAt(apple);
		assertTrue(game.getArrow().isDisposed());
		assertEquals(1, game.getApples().size());
		assertEquals(10, prefs.getInt(STAUtil.SCORE_KEY, 0));
		assertTrue(texts().containsAll(List.of("Score 10", "High score 10")));
		float y = apple.getY();
		idle(500);
		// Once hit, the apple falls more than 20 px in half a second.
		assertTrue(apple.getY() > y + 20);
		assertEquals("", game.getGameOverText().getText().toString().trim());
	}

	@Test
	public void clearingTheLastAppleCompletesTheLevel() {
		ShootTheAppleMainActivity game = start();
		// The leaf is taken before the shot so that it is on screen when the level completes; it
		// falls and is gone within three seconds.
		Leaf leaf = firstLeaf();
		shootAt(game.getApples().get(0));
		assertEquals(game.getString(R.string.levelcomplete), game.getGameOverText().getText());
		assertEquals(2, prefs.getInt(STAUtil.LEVEL_KEY, 0));
		idle(1000);
		assertTrue(leaf.getY() > 100);
		idle(2000);
		assertTrue(game.getLeaves().isEmpty());
		tap(400, 200);
		// The tap after completion builds level 2 with two apples.
		assertEquals(2, game().getApples().size());
		assertTrue(texts().contains("Level 2"));
	}

	@Test
	public void leavesAppearUpToTheLevelAndDrift() {
		ShootTheAppleMainActivity game = start(STAUtil.LEVEL_KEY, 3);
		Leaf leaf = firstLeaf();
		assertEquals(0, leaf.getY(), 0);
		assertEquals(0, leaf.compareTo(leaf));
		Set<Leaf> appeared = new HashSet<>(game.getLeaves());
		for (int tick = 0; tick < 8; tick++) {
			// Leaves come every 1.3 s, and no more than the level's three are on screen at once.
			idle(1300);
			appeared.addAll(game.getLeaves());
			assertTrue(game.getLeaves().size() <= 3);
		}
		assertTrue(appeared.size() >= 3);
		// ten seconds down its path, unless it drifted out on the right
		assertTrue(game.getLeaves().contains(leaf) ? leaf.getY() > 0 : leaf.getX() > 720);
		leaf = game.getLeaves().get(0);
		// Once the leaf is past the right edge, it is gone within 40 ms, about two frames.
		leaf.setPosition(800, 100);
		idle(40);
		assertFalse(game.getLeaves().contains(leaf));
	}

	@Test
	public void aLeafStopsArrowsAndFallsOnTheSecondHit() {
		ShootTheAppleMainActivity game = start();
		Leaf leaf = firstLeaf();
		shootAt(leaf);
		assertTrue(game.getArrow().isDisposed());
		// One hit stops the arrow and shows tile 1; the second hit makes the leaf fall, and it is
		// gone within three seconds.
		assertEquals(1, leaf.getCurrentTileIndex());
		assertEquals(1, leaf.getHits());
		shootAt(leaf);
		assertEquals(2, leaf.getHits());
		idle(3000);
		assertFalse(game.getLeaves().contains(leaf));
	}

	@Test
	public void pressLeftOfTheLineMovesTheArcherForTenArrows() {
		ShootTheAppleMainActivity game = start();
		// the field's top, where a title bar would take the press
		tap(100, 30);
		assertEquals(100, game.getArcher().getX(), 0);
		assertEquals(30, game.getArcher().getY(), 0);
		// A move costs ten arrows, so the count goes from 1 to 11.
		assertEquals(11, prefs.getInt(STAUtil.ARROWS_USED_KEY, 0));
		assertTrue(texts().contains("Arrows used: 11"));
	}

	@Test
	public void touchRules() {
		// ten arrows left: the archer stays; no sound while the setting is off
		ShootTheAppleMainActivity game = start(STAUtil.ARROWS_USED_KEY, 990, STAUtil.LEVEL_KEY, 2);
		Archer archer = game.getArcher();
		float x = archer.getX();
		tap(100, 300);
		assertEquals(x, archer.getX(), 0);
		assertEquals(990, prefs.getInt(STAUtil.ARROWS_USED_KEY, 0));
		// x = 122 neither aims nor moves
		touch(MotionEvent.ACTION_DOWN, 122, 300);
		assertTrue(lines(Color.RED).isEmpty());
		assertEquals(x, archer.getX(), 0);
		fire();
		assertEquals(991, prefs.getInt(STAUtil.ARROWS_USED_KEY, 0));
		assertEquals(0, playedSounds(game));
		// the allowance used up: no arrow
		idle(3000);
		// Writing straight to the preferences shows that the next release sees the new count
		// without a restart.
		prefs.edit().putInt(STAUtil.ARROWS_USED_KEY, 1000).commit();
		Arrow spent = game.getArrow();
		assertTrue(spent.isDisposed());
		// No new arrow is made: fire returns the last, disposed one, and the count stays at 1000.
		assertEquals(spent, fire());
		assertEquals(1000, prefs.getInt(STAUtil.ARROWS_USED_KEY, 0));
		// a raised allowance: the next release fires again
		prefs.edit().putInt(STAUtil.ARROW_ALLOWANCE_KEY, 3000).commit();
		assertNotEquals(spent, fire());
		// With the allowance at 3000, the count goes on from 1000 to 1001.
		assertEquals(1001, prefs.getInt(STAUtil.ARROWS_USED_KEY, 0));
	}

	@Test
	public void gravityStopsGrowingAtLevelFifteen() {
		start(STAUtil.LEVEL_KEY, 20);
		// The HUD shows gravity as 55 + 10 * level, 65 at level 1, and stops at level 15's 205, so
		// level 20 also shows 205.
		assertTrue(texts().contains("Gravity: 205.0"));
	}

	@Test
	public void menuKeyOpensAndClosesTheMenuAndBackCloses() {
		ShootTheAppleMainActivity game = start();
		key(KeyEvent.KEYCODE_BACK);
		// Back on the game screen does not finish the activity.
		assertFalse(game.isFinishing());
		key(KeyEvent.KEYCODE_MENU);
		assertTrue(game.mainScene.hasChildScene());
		// touches go to the menu, not to the game behind it
		tap(600, 50);
		assertNull(game.getArrow());
		key(KeyEvent.KEYCODE_MENU);
		assertFalse(game.mainScene.hasChildScene());
		key(KeyEvent.KEYCODE_MENU);
		key(KeyEvent.KEYCODE_BACK);
		assertFalse(game.mainScene.hasChildScene());
		assertFalse(game.isFinishing());
	}

	@Test
	public void resetStartsAgainAtLevelOne() {
		start(STAUtil.LEVEL_KEY, 3, STAUtil.SCORE_KEY, 40);
		key(KeyEvent.KEYCODE_MENU);
		// The menu entries tapped in these tests are Reset at (360, 190), About at (360, 240) and
		// Buy at (360, 290).
		tap(360, 190);
		assertEquals(1, prefs.getInt(STAUtil.LEVEL_KEY, 0));
		assertEquals(1, game().getApples().size());
		assertTrue(texts().containsAll(List.of("Level 1", "Score 0")));
	}

	@Test
	public void aboutShowsTheAboutScreenUntilATouch() {
		start();
		key(KeyEvent.KEYCODE_MENU);
		tap(360, 240);
		// The About screen has no archer, and any tap on it leads back to the game.
		assertNull(game().getArcher());
		assertTrue(texts().containsAll(List.of(game().getString(R.string.copyright),
				game().getString(R.string.developer), game().getString(R.string.emaildeveloper),
				game().getString(R.string.thankyouANDENGINE))));
		// the About screen has no menu
		key(KeyEvent.KEYCODE_MENU);
		tap(400, 200);
		assertNotNull(game().getArcher());
	}

	@Test
	public void buyArrowsGrantsTwoThousandOnlyWhenPaid() {
		account();
		start();
		key(KeyEvent.KEYCODE_MENU);
		// Unpaid, the purchase flow fails and the allowance stays at 1000; once paid, the same tap
		// raises it to 3000.
		tap(360, 290);
		assertEquals(1000, STAUtil.getInstance().getArrowAllowance(game()));
		IabHelper.setPaid(true);
		key(KeyEvent.KEYCODE_MENU);
		tap(360, 290);
		assertEquals(3000, prefs.getInt(STAUtil.ARROW_ALLOWANCE_KEY, 0));
		assertTrue(texts().contains("Arrows available: 3000"));
	}

	@Test
	public void pendingPurchaseIsConsumedAndGrantedOnce() {
		account();
		// A purchase owned before start with the account's hash is consumed and granted at start,
		// raising 1000 to 3000. It is not granted again after recreate.
		ownedPurchase(PLAYER_HASH);
		start();
		assertEquals(3000, prefs.getInt(STAUtil.ARROW_ALLOWANCE_KEY, 0));
		assertTrue(texts().contains("Arrows available: 3000"));
		controller.recreate();
		idle(0);
		assertEquals(3000, prefs.getInt(STAUtil.ARROW_ALLOWANCE_KEY, 0));
		// found while the About screen, which has no HUD, starts
		ownedPurchase(PLAYER_HASH);
		ShootTheAppleMainActivity.APP_MODE_STATE = STAC.MENU_ABOUT;
		controller.recreate();
		idle(0);
		// Granted even while the About screen starts: 3000 becomes 5000.
		assertEquals(5000, prefs.getInt(STAUtil.ARROW_ALLOWANCE_KEY, 0));
	}

	@Test
	public void purchaseWithAnotherPayloadIsNotGranted() {
		account();
		// The payload does not match the account's hash, so nothing is granted.
		IabHelper store = ownedPurchase("not the account's hash");
		start();
		assertEquals(1000, STAUtil.getInstance().getArrowAllowance(game()));
		// The test consumes the purchase itself because the owned purchases are static and would
		// otherwise remain for later tests.
		store.queryInventoryAsync((result, inventory) -> store.consumeAsync(inventory.getPurchase(SKU), (p, r) -> {
		}));
		idle(0);
	}

	@Test
	public void progressStaysAcrossRestarts() {
		start(STAUtil.ARROW_ALLOWANCE_KEY, 1200, STAUtil.LEVEL_KEY, 2);
		// Moving costs ten arrows and the hit costs one, so 1 becomes 11 and then 12, at level 2
		// with a score of 10.
		tap(100, 300);
		shootAt(game().getApples().get(0));
		// The activity is destroyed and a new one is built, so everything shown comes from the
		// stored preferences.
		controller.pause().stop().destroy();
		controller = Robolectric.buildActivity(ShootTheAppleMainActivity.class).setup();
		assertTrue(texts().containsAll(List.of("Level 2", "Score 10", "High score 10", "Arrows used: 12",
				"Arrows available: 1200")));
	}
}
