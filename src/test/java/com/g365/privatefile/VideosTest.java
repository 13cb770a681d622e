/*
 * Robolectric tests of the video vault, run end to end through the screens: a video row in the
 * test's MediaProvider is picked in AddMediaActivity, started with the intent the video screen's
 * add button asks for, and then stored as a type-2 entry of AlbumFileStore. From there the tests
 * list, thumbnail, play, restore and delete it. Work that runs off the main thread is awaited with
 * waitFor, which keeps pumping the main looper and fails after 20 seconds. Each check compares
 * bytes on disk against the movie as it was before the test touched it.
 */
package com.g365.privatefile;

import static com.g365.privatefile.FilesTest.read;
import static com.g365.privatefile.FilesTest.write;
import static com.g365.privatefile.TestSupport.dialogText;
import static com.g365.privatefile.TestSupport.waitFor;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Environment;
import android.provider.MediaStore;
import android.widget.CheckBox;
import android.widget.TextView;

import com.g365.privatefile.model.EncryptionFile;
import com.g365.privatefile.model.FileItem;
import com.g365.privatefile.util.AlbumFileStore;
import com.g365.privatefile.util.PrivateFileUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class VideosTest {
	/**
	 * The bytes a stored video must end with, after all of its original bytes; the string is 17
	 * bytes, so the 5000-byte movie becomes 5017.
	 */
	private static final byte[] MARKER = "PRIVATEFILE-VIDEO".getBytes();
	private File movie;
	/**
	 * Read before any step moves the movie, so later checks can compare the vault and restored
	 * files byte by byte.
	 */
	private byte[] original;

	@Before
	public void setUp() throws Exception {
		TestSupport.reset();
		PrivateFileUtils.insertEncryptedRow("1234");
		// Registers the test provider under MediaStore.AUTHORITY, so the app's MediaStore queries
		// and inserts reach MediaProvider.
		Robolectric.setupContentProvider(MediaProvider.class, MediaStore.AUTHORITY);
		movie = write(new File(Environment.getExternalStorageDirectory(), "movies/trip.mp4"), 5000, false);
		original = read(movie);
		// The movie is the only provider row, which is why addVideo expects the picker to list
		// exactly one item.
		MediaProvider.add(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, movie.getPath());
	}

	/** Adds the device's videos from the video screen, as a user does, and returns the stored one. */
	private EncryptionFile addVideo() throws Exception {
		return (EncryptionFile) addVideos(1).get(0);
	}

	/**
	 * Fails early if the picker lists other than count items, then checks all and confirms;
	 * returns every type-2 entry in the store, in its order.
	 */
	private ArrayList addVideos(int count) throws Exception {
		AddMediaActivity add = Robolectric.buildActivity(AddMediaActivity.class, pickerRequest()).setup().get();
		assertEquals(count, add.items.size());
		((CheckBox) add.findViewById(R.id.cbo_check_all)).setChecked(true);
		add.findViewById(R.id.ok).performClick();
		// The picker finishes only after the move is done, so waiting on isFinishing waits for the
		// stored files.
		waitFor(add::isFinishing);
		return AlbumFileStore.getInstance().getFilesByType(2);
	}

	/** What the video screen's add button asks the picker for. */
	private static Intent pickerRequest() {
		// Builds a real video screen and presses add, so the picker gets the same extras the app
		// sends.
		EncryptVideoActivity videos = Robolectric.buildActivity(EncryptVideoActivity.class).setup().get();
		videos.findViewById(R.id.btn_add_video).performClick();
		return shadowOf(videos).getNextStartedActivityForResult().intent;
	}

	@Test
	public void pickerListsTheNewestFirstWhenAVideoIsGone() throws Exception {
		// Fixed times: movie at 1,000,000,000,000 ms and fresh at 1,100,000,000,000 ms; gone keeps
		// its write time, newer than both.
		movie.setLastModified(1000000000000L);
		File gone = write(new File(movie.getParentFile(), "gone.mp4"), 100, false);
		File fresh = write(new File(movie.getParentFile(), "fresh.mp4"), 100, false);
		fresh.setLastModified(1100000000000L);
		MediaProvider.add(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, gone.getPath());
		MediaProvider.add(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, fresh.getPath());
		Intent request = pickerRequest();
		// Deleted after the request but before the picker loads, so its provider row remains; the
		// expected order still lists it, but last, after the older movie.
		gone.delete();
		AddMediaActivity add = Robolectric.buildActivity(AddMediaActivity.class, request).setup().get();
		ArrayList<String> paths = new ArrayList<String>();
		for (Object item : add.items) {
			paths.add(((FileItem) item).path);
		}
		assertEquals(Arrays.asList(fresh.getPath(), movie.getPath(), gone.getPath()), paths);
	}

	@Test
	public void aVideoWhoseFileIsGoneDoesNotHoldUpTheOtherThumbnails() throws Exception {
		MediaProvider.add(MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
				write(new File(movie.getParentFile(), "walk.mp4"), 3000, false).getPath());
		// The first stored entry loses its vault file, and the check below confirms the list shows
		// that entry first.
		new File(((EncryptionFile) addVideos(2).get(0)).getSecondName()).delete();
		EncryptVideoActivity videos = Robolectric.buildActivity(EncryptVideoActivity.class).setup().get();
		assertFalse(new File(((EncryptionFile) videos.videos.get(0)).getSecondName()).exists());
		videos.adapter.getView(0, null, videos.gridView);
		videos.adapter.getView(1, null, videos.gridView);
		// Drawing both cells and then waiting on the second entry shows the missing first file
		// does not block it; waitFor times out otherwise.
		waitFor(() -> ((EncryptionFile) videos.videos.get(1)).flagged);
	}

	@Test
	public void addedVideoIsMovedWithItsHeadEncryptedAndAMarker() throws Exception {
		EncryptionFile stored = addVideo();
		assertFalse(movie.exists());
		byte[] vault = read(new File(stored.getSecondName()));
		assertEquals(original.length + MARKER.length, vault.length);
		assertArrayEquals(MARKER, Arrays.copyOfRange(vault, original.length, vault.length));
		// Only the first 1024 bytes differ from the original; the check after this shows every
		// byte from 1024 on is unchanged.
		assertFalse(Arrays.equals(Arrays.copyOf(original, 1024), Arrays.copyOf(vault, 1024)));
		assertArrayEquals(Arrays.copyOfRange(original, 1024, original.length), Arrays.copyOfRange(vault, 1024, original.length));
	}

	@Test
	public void listShowsTheCountAndMakesThumbnailsLeavingTheVideoEncrypted() throws Exception {
		EncryptionFile stored = addVideo();
		byte[] vault = read(new File(stored.getSecondName()));
		EncryptVideoActivity videos = Robolectric.buildActivity(EncryptVideoActivity.class).setup().get();
		assertEquals(videos.getString(R.string.encryption_video_count) + 1,
				((TextView) videos.findViewById(R.id.tv_video_count)).getText().toString());
		videos.adapter.getView(0, null, videos.gridView);
		// The entry is flagged and no temporary copy remains once thumbnailing is done.
		waitFor(() -> ((EncryptionFile) videos.videos.get(0)).flagged
				&& !new File(PrivateFileUtils.makeTempName(stored.getSecondName())).exists());
		// A second wait, because the vault file may still be being rewritten; readQuietly gives
		// null meanwhile and the loop keeps polling.
		waitFor(() -> Arrays.equals(vault, readQuietly(stored.getSecondName())));

		TestSupport.longPress(videos.gridView, 0);
		// The press on a ready video opens the menu alone, not the player too.
		assertNull(shadowOf(videos).peekNextStartedActivity());
		assertTrue(ShadowDialog.getLatestDialog() instanceof AlertDialog);
	}

	/**
	 * Returns null instead of throwing when the file is missing or unreadable, so it can serve as
	 * a waitFor condition.
	 */
	private static byte[] readQuietly(String path) {
		try {
			return read(new File(path));
		} catch (Exception e) {
			return null;
		}
	}

	@Test
	public void playerDecryptsForPlayingAndEncryptsAgainOnClose() throws Exception {
		EncryptionFile stored = addVideo();
		byte[] vault = read(new File(stored.getSecondName()));
		Intent play = new Intent().putExtra("file", stored.getSecondName());
		VideoPlayerActivity player = Robolectric.buildActivity(VideoPlayerActivity.class, play).setup().get();
		File temp = new File(PrivateFileUtils.makeTempName(stored.getSecondName()));
		// Playing moves the vault file to its temporary name, so the stored path disappears while
		// the temp copy holds the plain video.
		waitFor(() -> temp.exists() && !new File(stored.getSecondName()).exists());
		assertArrayEquals(original, read(temp));
		// Calling onError directly is how this test closes the player; it must report the error as
		// handled.
		assertTrue(player.onError(null, 1, 0));
		waitFor(player::isFinishing);
		assertFalse(temp.exists());
		assertArrayEquals(vault, read(new File(stored.getSecondName())));
	}

	@Test
	public void restoreReturnsTheVideoWholeAndDeleteRemovesIt() throws Exception {
		EncryptionFile stored = addVideo();
		// Clears the rows so that afterwards the only row is the one the restore adds, which the
		// assertion below expects and the second addVideo relies on for its count of one.
		MediaProvider.rows.clear();
		EncryptVideoActivity videos = Robolectric.buildActivity(EncryptVideoActivity.class).setup().get();
		videos.findViewById(R.id.edit).performClick();
		videos.onItemClick(null, null, 0, 0);
		videos.findViewById(R.id.recovery).performClick();
		waitFor(() -> AlbumFileStore.getInstance().getFilesByType(2).isEmpty() && movie.exists());
		assertArrayEquals(original, read(movie));
		assertFalse(new File(stored.getSecondName()).exists());
		assertEquals(Arrays.asList(movie.getPath()), MediaProvider.rows.get(MediaStore.Video.Media.EXTERNAL_CONTENT_URI));

		EncryptionFile again = addVideo();
		EncryptVideoActivity list = Robolectric.buildActivity(EncryptVideoActivity.class).setup().get();
		((EncryptionFile) list.videos.get(0)).flagged = true;
		list.onItemLongClick(null, null, 0, 0);
		// Item 1 of the menu starts the delete, which asks for confirmation with a count of 1.
		shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).clickOnItem(1);
		assertEquals(list.getString(R.string.delete_videos_confirm, 1), dialogText());
		ShadowDialog.getLatestDialog().findViewById(R.id.ok).performClick();
		waitFor(() -> AlbumFileStore.getInstance().getFilesByType(2).isEmpty());
		assertFalse(new File(again.getSecondName()).exists());
	}
}
