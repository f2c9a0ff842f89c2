/*
 * Robolectric tests of the path from the launcher grid to the player: picking a cell, the title
 * and picture shown, the sound played by SoundService, swiping, tapping and going back. Its static
 * helpers are shared with ButtonsTest: openPlayer drives the grid and builds MainActivity from the
 * intent the grid started, playing runs the service for the last start request, and shownPage
 * finds the page on screen. The setup gives every MediaPlayer source a 400 ms duration and no
 * preparation delay, so the shadow player can start.
 */
package com.meldetra.monkeysounds;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowView;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PlayerTest {

	@Before
	public void sounds() {
		// Robolectric's MediaPlayer plays only sources it is told about: the host's part.
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(400, 0));
	}

	/** Starts the grid as the launcher does and picks a cell. */
	static MainActivity openPlayer(int cell) {
		GridActivity grid = Robolectric.buildActivity(GridActivity.class).setup().get();
		((GridView) grid.findViewById(R.id.grid)).performItemClick(null, cell, cell);
		// The grid finishes itself after a pick, so the player is built from the one intent it
		// started.
		assertTrue(grid.isFinishing());
		return Robolectric.buildActivity(MainActivity.class, shadowOf(grid).getNextStartedActivity())
				.setup().get();
	}

	/** Runs SoundService for the last start request, as Android would, and gives the sound that plays. */
	static int playing() {
		ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());
		Intent last = null;
		// Drains the whole queue of started services and keeps only the last, since every page
		// change or tap sends a fresh start.
		for (Intent started; (started = app.getNextStartedService()) != null;) {
			last = started;
		}
		// Robolectric runs no service on its own, so the test creates one and delivers
		// startCommand with flags 0 and startId 1.
		SoundService service = Robolectric.buildService(SoundService.class, last).create()
				.startCommand(0, 1).get();
		assertTrue(service.player.isPlaying());
		// This is the resource id the shadow player was created from, so tests compare it with
		// R.raw entries.
		return shadowOf(service.player).getSourceResId();
	}

	static ViewPager pager(MainActivity player) {
		return player.findViewById(R.id.view_pager);
	}

	/** The picture view of the page that the pager shows. */
	static ImageView shownPage(MainActivity player) {
		shadowOf(Looper.getMainLooper()).idle();
		ViewPager pager = pager(player);
		for (int n = 0; n < pager.getChildCount(); n++) {
			View page = pager.getChildAt(n);
			// The shown page is the child whose left edge equals the pager's scroll offset.
			if (page.getLeft() == pager.getScrollX()) {
				return page.findViewById(R.id.imageView);
			}
		}
		throw new AssertionError("no page shown");
	}

	static String title(MainActivity player) {
		return ((TextView) player.findViewById(R.id.text)).getText().toString();
	}

	@Test
	public void launcherOpensGridOfAllPictures() {
		Context context = RuntimeEnvironment.getApplication();
		Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
		assertEquals(GridActivity.class.getName(), launch.getComponent().getClassName());
		GridActivity grid = Robolectric.buildActivity(GridActivity.class, launch).setup().get();
		GridView view = grid.findViewById(R.id.grid);
		assertEquals(30, view.getAdapter().getCount());
		ImageView last = (ImageView) view.getAdapter().getView(29, null, view);
		assertEquals(R.drawable.ao15, shadowOf(last.getDrawable()).getCreatedFromResId());
	}

	@Test
	@GraphicsMode(GraphicsMode.Mode.LEGACY) // so that a bitmap tells which resource it was made from
	public void pickOpensPlayerOnThatPageAndPlaysItsSound() throws InterruptedException {
		MainActivity player = openPlayer(7);
		assertEquals("Monkey Sounds-7", title(player));
		// Cell 7 plays music8, as cell 4 plays music5 and cell 12 plays music13: the raw sound
		// names are one above the page index.
		assertEquals(R.raw.music8, playing());
		// Picasso loads the picture on its own threads and hands it to the main looper.
		String picture = "";
		// Polls up to 100 times at 50 ms each, about 5 s in all. It sleeps so the loader threads
		// can work, then idles the main looper so their results are delivered, and stops once the
		// bitmap names a drawable resource.
		for (int wait = 0; wait < 100 && !picture.contains("drawable/"); wait++) {
			Thread.sleep(50);
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
			picture = shadowOf(((BitmapDrawable) shownPage(player).getDrawable()).getBitmap()).getDescription();
		}
		assertTrue(picture, picture.startsWith("Bitmap for resource:com.meldetra.monkeysounds:drawable/ao8 "));
	}

	@Test
	@GraphicsMode(GraphicsMode.Mode.NATIVE) // the pager settles on a page only while frames are drawn
	public void swipeMovesTitleAndSoundToTheNewPage() {
		// With real draw traversals, the pager's scroll animation advances frame by frame.
		ShadowView.setUseRealDrawTraversals(true);
		MainActivity player = openPlayer(3);
		playing();
		pager(player).setCurrentItem(4, true);
		// One second of looper time lets the smooth scroll finish and the page-change handling
		// run.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		assertEquals("Monkey Sounds-4", title(player));
		assertEquals(SoundService.class.getName(), shadowOf(player).getNextStoppedService().getComponent().getClassName());
		assertEquals(R.raw.music5, playing());
	}

	@Test
	public void tapOnPictureRestartsItsSound() {
		MainActivity player = openPlayer(12);
		playing();
		shownPage(player).performClick();
		assertEquals(SoundService.class.getName(), shadowOf(player).getNextStoppedService().getComponent().getClassName());
		assertEquals(R.raw.music13, playing());
	}

	@Test
	public void backStopsSoundAndReturnsToGridThroughTheAd() {
		MainActivity player = openPlayer(5);
		// Back goes through the interstitial stub, whose show() reports the ad dismissed at once;
		// the log line checked below shows that the player handled that dismissal.
		player.onBackPressed();
		assertEquals(SoundService.class.getName(), shadowOf(player).getNextStoppedService().getComponent().getClassName());
		assertEquals(GridActivity.class.getName(), shadowOf(player).getNextStartedActivity().getComponent().getClassName());
		assertTrue(player.isFinishing());
		boolean dismissed = false;
		for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
			dismissed |= "Interstitial ad dismissed.".equals(item.msg);
		}
		assertTrue(dismissed);
	}
}
