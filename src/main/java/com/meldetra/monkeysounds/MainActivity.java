/*
 * Plays, saves, shares and sets as ringtone a set of bundled sound clips, one per page of a
 * swipeable pager. onCreate takes the starting page from GridActivity.posimg and shows that page.
 * It starts SoundService after putting the chosen raw resource id in the static field play, and
 * page swipes and image taps stop and restart the service the same way. The save, share and
 * ringtone buttons each read the current page's raw resource and write it under a media/audio
 * folder in public storage, picking paths and MediaStore calls by API level. Pressing back either
 * opens GridActivity directly or shows the interstitial ad, whose dismissal opens GridActivity,
 * and both paths finish this activity.
 */
package com.meldetra.monkeysounds;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.ClipData;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.media.MediaScannerConnection;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.provider.Settings;
import android.support.v4.content.FileProvider;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Random;

public class MainActivity extends Activity {
	private InterstitialAd interstitialAd;
	/**
	 * Thirty raw audio resources. The pager position, the title number and the saved file name all
	 * index into this array, so its order fixes which sound each page plays.
	 */
	static final int[] tones = new int[] { R.raw.music1, R.raw.music2,
			R.raw.music3, R.raw.music4, R.raw.music5, R.raw.music6,
			R.raw.music7, R.raw.music8, R.raw.music9, R.raw.music10,
			R.raw.music11, R.raw.music12, R.raw.music13, R.raw.music14,
			R.raw.music15, R.raw.music16, R.raw.music17, R.raw.music18,
			R.raw.music19, R.raw.music20, R.raw.music21, R.raw.music22,
			R.raw.music23, R.raw.music24, R.raw.music25, R.raw.music26,
			R.raw.music27, R.raw.music28, R.raw.music29, R.raw.music30 };

	/**
	 * Page images kept parallel to tones: 30 entries that cycle through ao1..ao15 twice, so page
	 * 20 shows ao6 and pages 0 and 15 both show ao1. It must keep the same length as tones,
	 * because CustomPagerAdapter counts pages from tones but indexes this array by the same
	 * position.
	 */
	static Integer[] tonesimg = { R.drawable.ao1, R.drawable.ao2,
			R.drawable.ao3, R.drawable.ao4, R.drawable.ao5, R.drawable.ao6,
			R.drawable.ao7, R.drawable.ao8, R.drawable.ao9, R.drawable.ao10,
			R.drawable.ao11, R.drawable.ao12, R.drawable.ao13, R.drawable.ao14,
			R.drawable.ao15, R.drawable.ao1, R.drawable.ao2, R.drawable.ao3,
			R.drawable.ao4, R.drawable.ao5, R.drawable.ao6, R.drawable.ao7,
			R.drawable.ao8, R.drawable.ao9, R.drawable.ao10, R.drawable.ao11,
			R.drawable.ao12, R.drawable.ao13, R.drawable.ao14, R.drawable.ao15 };
	/**
	 * Starting page index, copied from GridActivity.posimg in onCreate; it indexes tones directly,
	 * so it must lie in 0..29.
	 */
	static int i;
	Button save, ringtone, share, set;
	TextView tv;
	/**
	 * Raw resource id of the sound to play. Every startService call in this class is preceded by
	 * an assignment here, and the field is static so code outside this instance can read it.
	 */
	static int play;
	int[] IMAGES = { R.drawable.ic_launcher };
	Ad adfacebook;
	protected static final String TAG = null;
	/**
	 * Replaced in onCreate by a directory chosen by API level; copyResources1, copyResources and
	 * the ringtone button all build their paths from it.
	 */
	File m_sdcard = Environment.getExternalStorageDirectory();
	/**
	 * Set in onCreate to "/" plus the app name, giving a per-app subfolder for saved files.
	 */
	String m_configdir;
	/**
	 * Set to 1 only when onCreate sends the user to the write-settings screen.
	 */
	int cc = 0;
	Random random;
	boolean permission;
	/**
	 * Starts true, so devices below M, which skip the canWrite checks, keep it true.
	 */
	boolean retVal = true;

	@TargetApi(Build.VERSION_CODES.M)
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.screenmain);
		// From M onward, writing the system ringtone needs the WRITE_SETTINGS grant. When it is
		// missing, the user gets a toast explaining why and is sent to the system screen for this
		// package with request code 200.
		if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
			retVal = Settings.System.canWrite(this);
			if (!retVal && !Settings.System.canWrite(getApplicationContext())) {
				cc = 1;
				Intent intent = new Intent(
						Settings.ACTION_MANAGE_WRITE_SETTINGS, Uri
								.parse("package:" + getPackageName()));
				Toast.makeText(getApplicationContext(),
						"Please, allow system settings for ringtone set ",
						Toast.LENGTH_LONG).show();
				startActivityForResult(intent, 200);
			}
		}

		// The ad placement id comes from a string resource. The ad is loaded at once so that
		// onBackPressed can show it if loading has finished by then.
		interstitialAd = new InterstitialAd(this,
				getResources().getString(R.string.facebook_interstial));

		InterstitialAdListener interstitialAdListener = new InterstitialAdListener() {
			private String TAG=null;
			@Override
			public void onInterstitialDisplayed(Ad ad) {
				// Interstitial ad displayed callback
				Log.e(TAG, "Interstitial ad displayed.");
			}

			// Dismissal is the way back to the grid when an ad was shown: the ad is reloaded for
			// next time, GridActivity is started and this activity finishes, matching the no-ad
			// branch of onBackPressed.
			@Override
			public void onInterstitialDismissed(Ad ad) {
				// Reload the ad and go back to the grid
				interstitialAd.loadAd();
				Intent intent = new Intent(MainActivity.this,
						GridActivity.class);
				startActivity(intent);
				MainActivity.this.finish();
				Log.e(TAG, "Interstitial ad dismissed.");
			}

			@Override
			public void onError(Ad ad, AdError adError) {
				// Ad error callback
				Log.e(TAG, "Interstitial ad failed to load: "
						+ adError.getErrorMessage());
			}

			@Override
			public void onAdLoaded(Ad ad) {
				// Interstitial ad is loaded and ready to be displayed
				Log.d(TAG, "Interstitial ad is loaded and ready to be displayed!");
			}

			@Override
			public void onAdClicked(Ad ad) {
				// Ad clicked callback
				Log.d(TAG, "Interstitial ad clicked!");
			}

			@Override
			public void onLoggingImpression(Ad ad) {
				// Ad impression logged callback
				Log.d(TAG, "Interstitial ad impression logged!");
			}
		};

		interstitialAd.loadAd(interstitialAd.buildLoadAdConfig()
				.withAdListener(interstitialAdListener).build());
		// From R onward the public Music directory is the storage root; below R it is the external
		// storage root. Save and share make the same choice separately, so changing only one place
		// makes the buttons write to different folders.
		if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.R) {
			m_sdcard = Environment
					.getExternalStoragePublicDirectory(Environment.DIRECTORY_MUSIC);
		} else {
			m_sdcard = Environment.getExternalStorageDirectory();
		}
		i = GridActivity.posimg;

		// The title reads the app name, a dash and the page index, so page 7 ends in "-7"; the
		// scroll listener reapplies the same format.
		tv = findViewById(R.id.text);
		tv.setText(getResources().getString(R.string.app_name) + "-"
				+ i);

		m_configdir = "/" + getResources().getString(R.string.app_name);
		// The sound for the starting page is stored before the service starts, so the service
		// begins with play already holding tones[i].
		play = tones[i];
		startService(new Intent(getApplicationContext(), SoundService.class));
		final ViewPager viewPager = findViewById(R.id.view_pager);

		viewPager.setAdapter(new CustomPagerAdapter(this));
		// Opens the pager on the page picked in the grid.
		viewPager.setCurrentItem(i);
		viewPager
				.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

					public void onPageScrollStateChanged(int state) {

					}

					// Called repeatedly while a swipe is in progress. Each call stops the service,
					// updates the title and restarts the service with the sound of
					// getCurrentItem() rather than the position argument, so the sound follows the
					// page the pager currently reports.
					public void onPageScrolled(int position,
							float positionOffset, int positionOffsetPixels) {
						stopService(new Intent(MainActivity.this,
								SoundService.class));
						tv.setText(getResources().getString(R.string.app_name)
								+ "-" + viewPager.getCurrentItem());
						play = tones[viewPager.getCurrentItem()];
						startService(new Intent(getApplicationContext(),
								SoundService.class));
					}

					public void onPageSelected(int position) {

					}

				});

		save = findViewById(R.id.save);
		share = findViewById(R.id.share);
		ringtone = findViewById(R.id.ringtone);

		save.setOnClickListener(new View.OnClickListener() {

			/** Saves the current sound to the music folder */
			public void onClick(View view) {
 
				try {
					// From R onward the file is registered with MediaStore, with RELATIVE_PATH and
					// IS_PENDING set to 1, and then written by absolute path; below R it is
					// written straight under the external storage root.
					if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.R) {
						// The whole clip is read in one go: the buffer is sized from available()
						// and filled by a single read, so a 50,000-byte clip gives a 50,000-byte
						// buffer.
						InputStream in = getResources().openRawResource(
								tones[viewPager.getCurrentItem()]);
						int size = in.available();
						Log.e("size", String.valueOf(size));
						byte[] buffer = new byte[size];
						in.read(buffer);
						// The folder is Music/media/audio plus the app subfolder. The file name
						// carries the page number, so page 4 saves as sound4.mp3 and each page
						// keeps its own file.
						String pte = Environment
								.getExternalStoragePublicDirectory(Environment.DIRECTORY_MUSIC)
								.getAbsolutePath()
								+ "/media/audio"
								+ m_configdir + "/";
						String filename = "sound" + viewPager.getCurrentItem()
								+ ".mp3";

						if (!(new File(pte).exists())) {
							Log.e("file", "Not Exist");
							new File(pte).mkdirs();
						}
						String audioFileName = "sound"
								+ viewPager.getCurrentItem() + ".mp3";
						ContentValues audioValues = new ContentValues();
						// RELATIVE_PATH names the same folder as pte, relative to the volume, so
						// the MediaStore row and the file written below point at one location.
						audioValues.put(
								MediaStore.MediaColumns.RELATIVE_PATH,
								Environment.DIRECTORY_MUSIC + "/" + "media"
										+ "/audio" + m_configdir + "/");
						audioValues.put(MediaStore.Audio.Media.TITLE,
								audioFileName);
						audioValues.put(
								MediaStore.Audio.Media.DISPLAY_NAME,
								audioFileName);
						audioValues.put(MediaStore.Audio.Media.MIME_TYPE,
								"audio/mp3");
						audioValues.put(MediaStore.Audio.Media.DATE_TAKEN,
								System.currentTimeMillis());
						audioValues.put(MediaStore.Audio.Media.IS_PENDING, 1);
						Uri collection = MediaStore.Audio.Media
								.getContentUri(MediaStore.VOLUME_EXTERNAL_PRIMARY);
						Uri uriSavedAudio = getApplicationContext()
								.getContentResolver().insert(collection,
										audioValues);
						Log.e(TAG,
								"saveAudioToDevice: Destination Path (Below android 10) = "
										+ pte);
						// Opens the new entry for writing and closes it at once. A failure here is
						// only logged, and the code goes on to the direct file write.
						try {
							getApplicationContext()
									.getContentResolver().openFileDescriptor(
											uriSavedAudio, "w").close();
						} catch (IOException e) {
							e.printStackTrace();
							Log.e(TAG, "saveAudioToDevice: ERROR = "
									+ e.getMessage());
						}
						FileOutputStream fos = new FileOutputStream(pte
								+ filename);
						Log.e("size", String.valueOf(size));
						fos.write(buffer);
						fos.flush();
						fos.close();
						in.close();
						MainActivity.this
								.sendBroadcast(new Intent(
										Intent.ACTION_MEDIA_SCANNER_SCAN_FILE,
										Uri.parse("file://" + pte + filename)));
						Toast.makeText(getApplicationContext(),
								"Saved in " + pte, Toast.LENGTH_LONG).show();
					} else {
						// Below R the folder is the external storage root plus media/audio and the
						// app subfolder; the file name and write steps match the R branch.
						String pte = Environment.getExternalStorageDirectory()
								+ "/media/audio" + m_configdir + "/";
						InputStream in = getResources().openRawResource(
								tones[viewPager.getCurrentItem()]);
						int size = in.available();
						Log.e("size", String.valueOf(size));
						byte[] buffer = new byte[size];
						in.read(buffer);
						String filename = "sound" + viewPager.getCurrentItem()
								+ ".mp3";

						if (!(new File(pte).exists())) {
							Log.e("file", "Not Exist");
							new File(pte).mkdirs();
						}
						FileOutputStream fos = new FileOutputStream(pte
								+ filename);
						Log.e("size", String.valueOf(size));
						fos.write(buffer);
						fos.flush();
						fos.close();
						in.close();
						MainActivity.this
								.sendBroadcast(new Intent(
										Intent.ACTION_MEDIA_SCANNER_SCAN_FILE,
										Uri.parse("file://" + pte + filename)));
						File file = new File(getExternalFilesDir(pte), filename);

						ContentValues values = new ContentValues();
						values.put(MediaStore.MediaColumns.DATA,
								file.getAbsolutePath());
						values.put(MediaStore.MediaColumns.SIZE, 203);
						values.put(MediaStore.MediaColumns.MIME_TYPE,
								"audio/mp3");
						values.put(MediaStore.Audio.Media.ARTIST, "MI");
						values.put(MediaStore.Audio.Media.DURATION, 230);
						String ringType = "1";
						Log.e("ringType", ringType);
						values.put(ringType, true);

						getContentResolver();
						Toast.makeText(getApplicationContext(),
								"Saved in " + pte, Toast.LENGTH_LONG).show();
					}

				} catch (Exception e) {
					// Any exception from either branch, such as FileNotFoundException when the
					// folder cannot be created, ends the save with a "Not saved" toast carrying
					// the message.
					e.printStackTrace();
					Toast.makeText(getApplicationContext(),
							"Not saved: " + e.getMessage(), Toast.LENGTH_LONG).show();
				}

			}

		});
		share.setOnClickListener(new View.OnClickListener() {

			/** Copies the current sound to storage and shares it */
			public void onClick(View view) {
 
				try {
					// The whole clip is read before the branch is chosen, so both branches write
					// the same buffer.
					InputStream in = getResources().openRawResource(
							tones[viewPager.getCurrentItem()]);
					int size = in.available();
					Log.e("size", String.valueOf(size));
					byte[] buffer = new byte[size];
					in.read(buffer);
					if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.R) {
						// Share always writes the fixed name sound.mp3 into media/audio, without
						// the app subfolder, so each share overwrites the copy from the previous
						// share.
						String pte = Environment
								.getExternalStoragePublicDirectory(Environment.DIRECTORY_MUSIC)
								.getAbsolutePath()
								+ "/media/audio/";

						String filename = "sound.mp3";

						if (!(new File(pte).exists())) {
							Log.e("file", "Not Exist");
							new File(pte).mkdirs();
						}
						String audioFileName = "sound.mp3";
						ContentValues audioValues = new ContentValues();

						audioValues.put(MediaStore.Audio.Media.TITLE,
								audioFileName);
						audioValues.put(
								MediaStore.Audio.Media.DISPLAY_NAME,
								audioFileName);
						audioValues.put(MediaStore.Audio.Media.MIME_TYPE,
								"audio/mp3");
						audioValues.put(MediaStore.Audio.Media.DATE_TAKEN,
								System.currentTimeMillis());
						audioValues.put(MediaStore.Audio.Media.IS_PENDING, 1);
						audioValues.put(
								MediaStore.MediaColumns.RELATIVE_PATH,
								Environment.DIRECTORY_MUSIC + "/"
										+ "media/audio/");
						Uri collection = MediaStore.Audio.Media
								.getContentUri(MediaStore.VOLUME_EXTERNAL_PRIMARY);
						Uri uriSavedAudio = getApplicationContext()
								.getContentResolver().insert(collection,
										audioValues);
						Log.e(TAG,
								"saveAudioToDevice: Destination Path (Below android 10) = "
										+ pte);
						try {
							getApplicationContext()
									.getContentResolver().openFileDescriptor(
											uriSavedAudio, "w").close();
						} catch (IOException e) {
							e.printStackTrace();
							Log.e(TAG, "saveAudioToDevice: ERROR = "
									+ e.getMessage());
						}
						FileOutputStream fos = new FileOutputStream(pte
								+ filename);
						Log.e("size", String.valueOf(size));
						fos.write(buffer);
						fos.flush();
						fos.close();
						in.close();

						MainActivity.this
								.sendBroadcast(new Intent(
										Intent.ACTION_MEDIA_SCANNER_SCAN_FILE,
										Uri.parse("file://" + pte + filename)));
						File file = new File(pte, filename);
						// FileProvider issues a content URI under the authority made of the
						// package name plus ".fileprovider"; that authority must match a provider
						// declared in the manifest whose paths cover this folder.
						Uri uri1 = FileProvider.getUriForFile(
								MainActivity.this, getPackageName()
										+ ".fileprovider", new File(file
										.getAbsolutePath()));
						Intent i1 = new Intent();
						i1.setAction(Intent.ACTION_SEND);
						i1.setType("audio/mp3");
						i1.putExtra(Intent.EXTRA_STREAM, uri1);
						// The ClipData carries the URI so the read grant reaches whichever app the
						// chooser starts. The setFlags call below replaces the flags just added,
						// keeping the read grant and adding NEW_TASK.
						i1.setClipData(ClipData.newRawUri("", uri1));
						i1.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
						i1.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION
								| Intent.FLAG_ACTIVITY_NEW_TASK);
						startActivity(Intent.createChooser(i1,
								"Share Sound File"));
					} else {
						String pte = Environment.getExternalStorageDirectory()
								+ "/media/audio/";
						String filename = "sound.mp3";
						if (!(new File(pte).exists())) {
							Log.e("file", "Not Exist");
							new File(pte).mkdirs();
						}
						FileOutputStream fos = new FileOutputStream(pte
								+ filename);
						Log.e("size", String.valueOf(size));
						fos.write(buffer);
						fos.flush();
						fos.close();
						in.close();
						MainActivity.this
								.sendBroadcast(new Intent(
										Intent.ACTION_MEDIA_SCANNER_SCAN_FILE,
										Uri.parse("file://" + pte + filename)));
						File file = new File(pte, filename);

						ContentValues values = new ContentValues();
						values.put(MediaStore.MediaColumns.DATA,
								file.getAbsolutePath());
						values.put(MediaStore.MediaColumns.SIZE, 203);
						values.put(MediaStore.MediaColumns.MIME_TYPE,
								"audio/mp3");
						values.put(MediaStore.Audio.Media.ARTIST, "MI");
						values.put(MediaStore.Audio.Media.DURATION, 230);
						String ringType = "1";
						Log.e("ringType", ringType);
						values.put(ringType, true);

						getContentResolver();
						Uri uri1 = FileProvider.getUriForFile(
								MainActivity.this, getPackageName()
										+ ".fileprovider", new File(file
										.getAbsolutePath()));
						// Below R, only the flags, the type and the stream extra are set before
						// the chooser opens.
						Intent i = new Intent();
						i.setAction(Intent.ACTION_SEND);
						i.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
						i.setType("audio/mp3");
						i.putExtra(Intent.EXTRA_STREAM, uri1);
						startActivity(Intent.createChooser(i,
								"Share Sound File"));

					}

				} catch (IOException e) {
					// Only IOException is caught here, and it is only printed; no toast tells the
					// user that sharing stopped.
					e.printStackTrace();

				}

			}

		});
		ringtone.setOnClickListener(new View.OnClickListener() {

			/** Sets the current sound as the default ringtone */
			public void onClick(View view) {

				// Rechecks the WRITE_SETTINGS grant on every tap. Without it the activity shows a
				// toast and finishes, so the user leaves this screen.
				if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {

					retVal = Settings.System.canWrite(getApplicationContext());

					if (!retVal) {
						Toast.makeText(getApplicationContext(),
								"You are not allowed to ringtone set ",
								Toast.LENGTH_LONG).show();

						finish();
						return;
					}
				}

				BitmapFactory.decodeResource(getResources(),
						tones[viewPager.getCurrentItem()]);

				// Makes sure m_sdcard/media/audio exists before copyResources1 writes ring.mp3
				// into it.
				File dirForlocal = new File(m_sdcard + "/media/audio/");
				if (!dirForlocal.exists()) {
					dirForlocal.mkdirs();
				}
				// Copies the current clip to ring.mp3. The pte built next names the same
				// directory, because m_sdcard is the Music directory on R and above and the
				// storage root below R.
				copyResources1(tones[viewPager.getCurrentItem()]);
				try {
					String pte = null;
					if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.R) {
						pte = Environment.getExternalStoragePublicDirectory(
								Environment.DIRECTORY_MUSIC)
								+ "/media/audio/";
					} else {
						pte = Environment.getExternalStorageDirectory()
								+ "/media/audio/";
					}
					String filename = "ring.mp3";

					if (!(new File(pte).exists())) {
						Log.e("file", "Not Exist");
						new File(pte).mkdirs();
					}
					String pathname = pte + filename;
					String[] files = { pathname };

					// Scanning is asynchronous, so the "Ringtone set" toast below appears right
					// after the request, before onScanCompleted sets the ringtone.
					MediaScannerConnection.scanFile(getApplicationContext(),
							files, null,
							new MediaScannerConnection.OnScanCompletedListener() {

								@Override
								public void onScanCompleted(String path, Uri uri) {
									System.out.println("Ringtone file " + path
											+ " was scanned seccessfully: "
											+ uri);

									// With a scanned path, the media URI returned by the scanner
									// becomes the default ringtone. Otherwise the code falls back
									// to a content URI derived from the path of the default
									// ringtone setting. Errors from either call are swallowed.
									if (path != null && !path.isEmpty()) {
										try {
											RingtoneManager
													.setActualDefaultRingtoneUri(
															getApplicationContext(),
															RingtoneManager.TYPE_RINGTONE,
															uri);
										} catch (Throwable t) {

										}
									} else {
										path = Settings.System.DEFAULT_RINGTONE_URI
												.getPath();
										File soundFile = new File(path);

										Uri newUri = MediaStore.Audio.Media
												.getContentUriForPath(soundFile
														.getAbsolutePath());
										try {
											RingtoneManager
													.setActualDefaultRingtoneUri(
															getApplicationContext(),
															RingtoneManager.TYPE_RINGTONE,
															newUri);

										} catch (Throwable t) {

										}
									}
								}

							});


					Toast.makeText(getApplicationContext(), "Ringtone set ",
							Toast.LENGTH_SHORT).show();

				} catch (Throwable t) {
				}
			}

		});

	}

	@SuppressWarnings("static-access")
	protected void copyResources1(int tones2) {

		Log.i("Test", "Setup::copyResources");
		InputStream in = getApplicationContext().getResources().openRawResource(
				tones2);
		String filename = "ring.mp3";
		if (!(new File(filename).exists())) {
			try {
				OutputStream out = new FileOutputStream(new File(m_sdcard
						+ "/media/audio/", filename));
				byte[] buf = new byte[1024];
				int len;
				while ((len = in.read(buf, 0, buf.length)) != -1) {
					out.write(buf, 0, len);
				}

				in.close();
				out.close();
			} catch (FileNotFoundException e) {
				Log.i("Test", "Setup::copyResources - " + e.getMessage());
			} catch (IOException e) {
				Log.i("Test", "Setup::copyResources - " + e.getMessage());
			}
		}
	}

	@SuppressLint("ShowToast")
	public void copyResources(int tones2) {

		Log.i("Test", "Setup::copyResources");
		InputStream in = getApplicationContext().getResources().openRawResource(
				tones2);
		String filename = getApplicationContext().getResources()
				.getResourceEntryName(tones2) + ".mp3";
		if (!(new File(filename).exists())) {
			try {
				OutputStream out = new FileOutputStream(new File(m_sdcard
						+ m_configdir, filename));
				byte[] buf = new byte[1024];
				int len;
				while ((len = in.read(buf, 0, buf.length)) != -1) {
					out.write(buf, 0, len);
				}

				in.close();
				out.close();
				Toast.makeText(getApplicationContext(),
						"Saved Successfully in internal storage ", 3000).show();
			} catch (FileNotFoundException e) {
				Log.i("Test", "Setup::copyResources - " + e.getMessage());
			} catch (IOException e) {
				Log.i("Test", "Setup::copyResources - " + e.getMessage());
			}
		}
	}

	@Override
	public void onBackPressed() {
		// The sound is stopped first. An ad that has already loaded is then shown, and its
		// dismissal callback returns to GridActivity; without a loaded ad, the grid opens
		// directly.
		stopService(new Intent(this, SoundService.class));

		if (interstitialAd != null && interstitialAd.isAdLoaded()) {
			interstitialAd.show();
		} else {
			Intent it = new Intent(MainActivity.this, GridActivity.class);
			startActivity(it);

			this.finish();
		}
	}

	/**
	 * Pager over all 30 sounds. Each page is an inflated layout whose image plays that page's
	 * sound when tapped.
	 */
	class CustomPagerAdapter extends PagerAdapter {

		Context mContext;
		LayoutInflater mLayoutInflater;

		public CustomPagerAdapter(MainActivity context) {
			mContext = context;
			mLayoutInflater = (LayoutInflater) mContext
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		}

		@Override
		public int getCount() {
			// The page count follows tones, and positions index both tones and tonesimg.
			return tones.length;
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			// Pages are keyed by their own root view, because instantiateItem returns the view it
			// adds.
			return view == object;
		}

		@Override
		public Object instantiateItem(ViewGroup container, final int position) {
			View itemView = mLayoutInflater.inflate(R.layout.activity_swiping,
					container, false);
			ImageView imageView = itemView.findViewById(R.id.imageView);
			// The image is set directly first. Picasso then loads the same drawable with fit(),
			// which waits until the view is measured, and shows the raw loading and error images
			// in the meantime.
			imageView.setImageResource(tonesimg[position]);
			// A tap restarts playback with this page's sound, using the captured position rather
			// than the pager's current item.
			imageView.setOnClickListener(new View.OnClickListener() {
				public void onClick(View view) {
					stopService(new Intent(MainActivity.this,
							SoundService.class));
					play = tones[position];

					startService(new Intent(getApplicationContext(),
							SoundService.class));

				}
			});
			RequestCreator req = Picasso.with(MainActivity.this)
					.load(tonesimg[position]).placeholder(R.raw.loading_large)
					.error(R.raw.error).noFade();
			req.fit();
			req.into(imageView);

			container.addView(itemView);

			return itemView;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			// Every page root is a RelativeLayout, so this cast depends on the root of
			// activity_swiping.
			container.removeView((RelativeLayout) object);
		}
	}

	/**
	 * Adapter whose pages all load IMAGES[0]; IMAGES holds only the launcher icon, so getCount
	 * returns 1.
	 */
	class ImageAdapter extends PagerAdapter {

		public void destroyItem(ViewGroup container, int position,
				Object object) {
			// The cast matches instantiateItem, which adds and returns a bare ImageView as the
			// page.
			container.removeView((ImageView) object);

		}

		public int getCount() {
			return IMAGES.length;
		}

		public Object instantiateItem(ViewGroup container, int position) {
			ImageView imageView = new ImageView(MainActivity.this
					.getApplicationContext());
			Picasso.with(getApplicationContext()).load(IMAGES[0])
					.placeholder(R.raw.loading_large).error(R.raw.error).fit()
					.into(imageView);

			// Creating a page also overwrites the activity's title with that page's position.
			tv.setText(getResources().getString(R.string.app_name) + "-"
					+ position);

			// Index 0 inserts the new page before any existing children of the container.
			container.addView(imageView, 0);
			return imageView;
		}

		public boolean isViewFromObject(View view, Object object) {
			return view == object;
		}
	}

}
