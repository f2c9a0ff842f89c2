/*
 * Robolectric tests of the player's Save, Share and Ringtone buttons: each opens the player on a
 * page through PlayerTest.openPlayer, clicks a button and checks the files written, the toast and
 * any intent started. The setup points the external storage root and its public folders at one
 * temp directory, so the app's music folder and the FileProvider stub's external-path roots share
 * one tree. refuseWriteSettings must run before the step it should affect: before the click for
 * the Ringtone refusal, and before opening the player for the settings request.
 */
package com.meldetra.monkeysounds;

import android.app.AppOpsManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.Settings;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowMediaScannerConnection;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Save, Share and Ringtone on the player, and the write-settings request that Ringtone needs. */
@RunWith(RobolectricTestRunner.class)
public class ButtonsTest {
	private File audio;

	@Before
	public void storage() {
		// On a device the public folders lie under the external storage root; Robolectric keeps
		// them apart unless told otherwise: the host's part.
		Path root = RuntimeEnvironment.getTempDirectory().create("storage");
		ShadowEnvironment.setExternalStorageDirectory(root);
		ShadowEnvironment.setExternalStoragePublicDirectory(root);
		// The folder the app is expected to write into: the public Music folder plus media/audio,
		// which also lies under the storage root because both point at the same directory.
		audio = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MUSIC), "media/audio");
	}

	private static byte[] bytes(InputStream in) throws IOException {
		// Try-with-resources on an existing variable closes the stream even when reading fails.
		try (in) {
			return in.readAllBytes();
		}
	}

	private static byte[] sound(int page) throws IOException {
		return bytes(RuntimeEnvironment.getApplication().getResources().openRawResource(MainActivity.tones[page]));
	}

	/** What a user's refusal on the system's write-settings screen leaves behind. */
	private static void refuseWriteSettings() {
		Context app = RuntimeEnvironment.getApplication();
		shadowOf((AppOpsManager) app.getSystemService(Context.APP_OPS_SERVICE)).setMode(
				AppOpsManager.OPSTR_WRITE_SETTINGS, app.getApplicationInfo().uid, app.getPackageName(),
				AppOpsManager.MODE_ERRORED);
	}

	@Test
	public void saveWritesEachPageToItsOwnFile() throws IOException {
		MainActivity player = PlayerTest.openPlayer(4);
		player.findViewById(R.id.save).performClick();
		File folder = new File(audio, "Monkey Sounds");
		assertEquals("Saved in " + folder + "/", ShadowToast.getTextOfLatestToast());
		// Saving again after a page change must write a second file named by the new page index,
		// leaving the first one in place.
		PlayerTest.pager(player).setCurrentItem(9);
		player.findViewById(R.id.save).performClick();
		assertArrayEquals(sound(4), Files.readAllBytes(new File(folder, "sound4.mp3").toPath()));
		assertArrayEquals(sound(9), Files.readAllBytes(new File(folder, "sound9.mp3").toPath()));
	}

	@Test
	public void shareSendsTheSoundThroughTheFileProvider() throws IOException {
		MainActivity player = PlayerTest.openPlayer(2);
		player.findViewById(R.id.share).performClick();
		// Share writes to a single file, sound.mp3, with no page number, before sending it.
		assertArrayEquals(sound(2), Files.readAllBytes(new File(audio, "sound.mp3").toPath()));
		Intent chooser = shadowOf(player).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		assertEquals("audio/mp3", send.getType());
		// The receiving app can read the content Uri only if the send intent grants read
		// permission.
		assertTrue((send.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
		Uri stream = send.getParcelableExtra(Intent.EXTRA_STREAM);
		assertEquals("com.meldetra.monkeysounds.fileprovider", stream.getAuthority());
		// Reading through the content resolver goes through the FileProvider stub's openFile,
		// which shows that the Uri maps back to the written file.
		assertArrayEquals(sound(2), bytes(player.getContentResolver().openInputStream(stream)));
		// Below API 30 the file is written under the storage root, and that file is the one sent.
		ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", 29);
		PlayerTest.pager(player).setCurrentItem(5);
		player.findViewById(R.id.share).performClick();
		send = shadowOf(player).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
		stream = send.getParcelableExtra(Intent.EXTRA_STREAM);
		assertArrayEquals(sound(5), bytes(player.getContentResolver().openInputStream(stream)));
	}

	@Test
	public void ringtoneCopiesTheSoundAndHasItScanned() throws IOException {
		MainActivity player = PlayerTest.openPlayer(6);
		player.findViewById(R.id.ringtone).performClick();
		File ring = new File(audio, "ring.mp3");
		assertArrayEquals(sound(6), Files.readAllBytes(ring.toPath()));
		// Robolectric's scanner records the scan but never calls back, so the ringtone itself is not set here.
		assertTrue(ShadowMediaScannerConnection.getSavedPaths().contains(ring + ""));
		// The expected toast text ends with a space.
		assertEquals("Ringtone set ", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void ringtoneRefusedClosesThePlayer() {
		MainActivity player = PlayerTest.openPlayer(6);
		// The refusal comes after the player is open, so the settings request made on opening
		// plays no part in this test.
		refuseWriteSettings();
		player.findViewById(R.id.ringtone).performClick();
		assertEquals("You are not allowed to ringtone set ", ShadowToast.getTextOfLatestToast());
		assertTrue(player.isFinishing());
		// After a refusal, no copy may have been written.
		assertFalse(new File(audio, "ring.mp3").exists());
	}

	@Test
	public void playerAsksForWriteSettingsWhenNotAllowed() {
		refuseWriteSettings();
		MainActivity player = PlayerTest.openPlayer(0);
		assertEquals("Please, allow system settings for ringtone set ", ShadowToast.getTextOfLatestToast());
		ShadowActivity.IntentForResult request = shadowOf(player).getNextStartedActivityForResult();
		assertEquals(Settings.ACTION_MANAGE_WRITE_SETTINGS, request.intent.getAction());
		assertEquals("package:com.meldetra.monkeysounds", request.intent.getDataString());
		assertEquals(200, request.requestCode);
	}
}
