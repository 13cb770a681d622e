package com.g365.privatefile;

import static com.g365.privatefile.FilesTest.read;
import static com.g365.privatefile.FilesTest.write;
import static com.g365.privatefile.TestSupport.context;
import static com.g365.privatefile.TestSupport.dialogText;
import static com.g365.privatefile.TestSupport.waitFor;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.g365.privatefile.model.AlbumBase;
import com.g365.privatefile.model.EncryptionFile;
import com.g365.privatefile.model.FileItem;
import com.g365.privatefile.util.AlbumFileStore;
import com.g365.privatefile.util.PrivateFileUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class PicturesTest {
	private File dcim;

	@Before
	public void setUp() throws Exception {
		TestSupport.reset();
		PrivateFileUtils.insertEncryptedRow("1234");
		Robolectric.setupContentProvider(MediaProvider.class, MediaStore.AUTHORITY);
		dcim = new File(Environment.getExternalStorageDirectory(), "DCIM");
	}

	private static int firstAlbum() {
		return AlbumFileStore.getInstance().getFirstAlbumId();
	}

	private static EncryptPictureActivity albums() {
		return Robolectric.buildActivity(EncryptPictureActivity.class).setup().get();
	}

	/** Encrypts the given pictures into the album, as the folder screen's picker does. */
	private static void addToAlbum(int albumId, File... pictures) throws Exception {
		ArrayList<FileItem> items = new ArrayList<FileItem>();
		for (File picture : pictures) {
			items.add(new FileItem(picture));
		}
		Intent intent = new Intent().putExtra("albumId", albumId).putParcelableArrayListExtra("list", items);
		AddMediaActivity add = Robolectric.buildActivity(AddMediaActivity.class, intent).setup().get();
		((CheckBox) add.findViewById(R.id.cbo_check_all)).setChecked(true);
		add.findViewById(R.id.ok).performClick();
		waitFor(add::isFinishing);
	}

	private static void newAlbumNamed(String name) {
		Dialog dialog = ShadowDialog.getLatestDialog();
		((EditText) dialog.findViewById(R.id.et_album_name)).setText(name);
		dialog.findViewById(R.id.ok).performClick();
	}

	@Test
	@Config(qualifiers = "w320dp")
	public void albumsAreCreatedRenamedDescribedAndDeleted() throws Exception {
		EncryptPictureActivity grid = albums();
		assertEquals(2, grid.albums.size());
		ShadowLooper.idleMainLooper();
		TextView name = (TextView) grid.gridView.getChildAt(0).findViewById(R.id.tv_name);
		assertEquals(name.getLayout().getHeight() + name.getCompoundPaddingTop() + name.getCompoundPaddingBottom(), name.getHeight());
		grid.onItemClick(null, null, 1, 0);
		newAlbumNamed("Trip");
		assertEquals(2, AlbumFileStore.getInstance().getAlbums().size());
		grid.onItemClick(null, null, grid.albums.size() - 1, 0);
		newAlbumNamed("Trip");
		assertEquals(grid.getString(R.string.err_album_exist), ShadowToast.getTextOfLatestToast());
		ShadowLooper.idleMainLooper();

		assertEquals(3, grid.albums.size());
		TestSupport.longPress(grid.gridView, 1);
		// The press opens the menu alone, not the album too.
		assertNull(shadowOf(grid).peekNextStartedActivity());
		shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).clickOnItem(1);
		AlertDialog rename = (AlertDialog) ShadowDialog.getLatestDialog();
		((EditText) shadowOf(rename).getView()).setText("Holiday");
		rename.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		ShadowLooper.idleMainLooper();
		assertEquals("Holiday", ((AlbumBase) grid.albums.get(1)).getTitle());
		grid.onItemLongClick(null, null, 1, 0);
		shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).clickOnItem(3);
		assertTrue(dialogText().startsWith(grid.getString(R.string.picture_count) + ": 0"));

		grid.findViewById(R.id.edit).performClick();
		grid.onItemClick(null, null, 1, 0);
		grid.findViewById(R.id.delete).performClick();
		assertEquals(grid.getString(R.string.delete_albums_confirm, 1, 0), dialogText());
		ShadowDialog.getLatestDialog().findViewById(R.id.ok).performClick();
		waitFor(() -> AlbumFileStore.getInstance().getAlbums().size() == 1);
	}

	@Test
	public void picturesFromADeviceFolderAreEncryptedIntoTheChosenAlbum() throws Exception {
		byte[] original = read(write(new File(dcim, "a.jpg"), 3000, false));
		write(new File(dcim, "b.jpg"), 2000, false);
		MediaProvider.add(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new File(dcim, "a.jpg").getPath());
		MediaProvider.add(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new File(dcim, "b.jpg").getPath());
		EncryptPictureActivity grid = albums();
		grid.findViewById(R.id.btn_add_picture).performClick();
		ListImageFoldersActivity folders = Robolectric.buildActivity(ListImageFoldersActivity.class,
				shadowOf(grid).getNextStartedActivityForResult().intent).setup().get();
		assertEquals(Arrays.asList(dcim.getPath()), folders.folderPaths);
		folders.onItemClick(null, null, 0, 0);
		AddMediaActivity add = Robolectric.buildActivity(AddMediaActivity.class,
				shadowOf(folders).getNextStartedActivityForResult().intent).setup().get();
		assertEquals(2, add.items.size());
		add.onItemClick(null, null, add.items.indexOf(findItem(add.items, "a.jpg")), 0);
		add.findViewById(R.id.ok).performClick();
		shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).clickOnItem(0);
		waitFor(add::isFinishing);

		ArrayList files = AlbumFileStore.getInstance().getAlbumFiles(firstAlbum());
		assertEquals(1, files.size());
		EncryptionFile stored = (EncryptionFile) files.get(0);
		assertFalse(new File(dcim, "a.jpg").exists());
		assertTrue(new File(dcim, "b.jpg").exists());
		assertFalse(Arrays.equals(original, read(new File(stored.getSecondName()))));
	}

	private static Object findItem(ArrayList items, String name) {
		for (Object item : items) {
			if (((FileItem) item).path.endsWith(name)) {
				return item;
			}
		}
		return null;
	}

	@Test
	public void albumContentsAreRestoredDeletedAndMoved() throws Exception {
		byte[] a = read(write(new File(dcim, "a.jpg"), 3000, false));
		write(new File(dcim, "b.jpg"), 2000, false);
		write(new File(dcim, "c.jpg"), 2000, false);
		addToAlbum(firstAlbum(), new File(dcim, "a.jpg"), new File(dcim, "b.jpg"), new File(dcim, "c.jpg"));
		long other = AlbumFileStore.getInstance().insertAlbum(new AlbumBase("Other"));
		Intent open = new Intent().putExtra("albumId", firstAlbum()).putExtra("albumTitle", "mine");
		AlbumActivity album = Robolectric.buildActivity(AlbumActivity.class, open).setup().get();
		ShadowLooper.idleMainLooper();
		assertEquals(3, album.encryptedFiles.size());

		album.findViewById(R.id.edit).performClick();
		album.onItemClick(null, null, positionOf(album, "a.jpg"), 0);
		album.findViewById(R.id.recovery).performClick();
		waitFor(() -> new File(dcim, "a.jpg").exists() && AlbumFileStore.getInstance().getAlbumFiles(firstAlbum()).size() == 2);
		assertArrayEquals(a, read(new File(dcim, "a.jpg")));
		assertEquals(Arrays.asList(new File(dcim, "a.jpg").getPath()), MediaProvider.rows.get(MediaStore.Images.Media.EXTERNAL_CONTENT_URI));

		waitFor(() -> album.encryptedFiles.size() == 2);
		album.onItemClick(null, null, positionOf(album, "b.jpg"), 0);
		album.findViewById(R.id.move).performClick();
		shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).clickOnItem(0);
		assertEquals(album.getString(R.string.move_success, 1), ShadowToast.getTextOfLatestToast());
		assertEquals(1, AlbumFileStore.getInstance().getAlbumFiles((int) other).size());

		waitFor(() -> album.encryptedFiles.size() == 1);
		EncryptionFile c = (EncryptionFile) album.encryptedFiles.get(0);
		TestSupport.longPress(album.gridView, 0);
		// The press opens the menu alone: no viewer and no selection behind it.
		assertNull(shadowOf(album).peekNextStartedActivity());
		assertFalse(c.selected);
		shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).clickOnItem(1);
		ShadowDialog.getLatestDialog().findViewById(R.id.ok).performClick();
		waitFor(() -> AlbumFileStore.getInstance().getAlbumFiles(firstAlbum()).isEmpty());
		assertFalse(new File(c.getSecondName()).exists());
	}

	private static int positionOf(AlbumActivity album, String name) {
		for (int i = 0; i < album.encryptedFiles.size(); i++) {
			if (((EncryptionFile) album.encryptedFiles.get(i)).getFirstName().endsWith(name)) {
				return i;
			}
		}
		return -1;
	}

	@Test
	public void fullScreenViewerPagesTogglesItsBarsAndDeletes() throws Exception {
		write(new File(dcim, "a.jpg"), 3000, false);
		write(new File(dcim, "b.jpg"), 2000, false);
		addToAlbum(firstAlbum(), new File(dcim, "a.jpg"), new File(dcim, "b.jpg"));
		ArrayList files = AlbumFileStore.getInstance().getAlbumFiles(firstAlbum());
		Intent intent = new Intent().putParcelableArrayListExtra("list", files).putExtra("pos", 0).putExtra("albumId", firstAlbum());
		ImageExplorerActivity viewer = Robolectric.buildActivity(ImageExplorerActivity.class, intent).setup().get();
		ShadowLooper.idleMainLooper();
		assertEquals("1 / 2", viewer.indexText.getText().toString());
		viewer.viewPager.setCurrentItem(1);
		ShadowLooper.idleMainLooper();
		assertEquals("2 / 2", viewer.indexText.getText().toString());

		viewer.startTime = System.currentTimeMillis() - 4000;
		waitFor(() -> viewer.topLayout.getVisibility() == View.GONE);
		android.os.SystemClock.sleep(0);
		viewer.viewPager.imageView.dispatchTouchEvent(android.view.MotionEvent.obtain(0, 0, 0, 10, 10, 0));
		viewer.viewPager.imageView.dispatchTouchEvent(android.view.MotionEvent.obtain(0, 10, 1, 10, 10, 0));
		ShadowLooper.idleMainLooper();
		assertEquals(View.VISIBLE, viewer.topLayout.getVisibility());

		viewer.findViewById(R.id.iv_delete).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.ok).performClick();
		waitFor(() -> viewer.itemCount == 1);
		assertEquals(1, AlbumFileStore.getInstance().getAlbumFiles(firstAlbum()).size());
		assertEquals("1 / 1", viewer.indexText.getText().toString());
		viewer.findViewById(R.id.iv_recovery).performClick();
		waitFor(viewer::isFinishing);
		assertTrue(AlbumFileStore.getInstance().getAlbumFiles(firstAlbum()).isEmpty());
	}

	@Test
	public void photoFromTheCameraIsEncryptedIntoTheChosenAlbum() throws Exception {
		EncryptPictureActivity grid = albums();
		grid.findViewById(R.id.camera).performClick();
		ShadowActivity.IntentForResult capture = shadowOf(grid).getNextStartedActivityForResult();
		assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.intent.getAction());
		File photo = new File(MediaProvider.scanned);
		byte[] taken = read(write(photo, 2500, false));
		grid.onActivityResult(138, -1, null);
		shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).clickOnItem(0);
		waitFor(() -> !photo.exists());
		EncryptionFile stored = (EncryptionFile) AlbumFileStore.getInstance().getAlbumFiles(firstAlbum()).get(0);
		assertFalse(Arrays.equals(taken, read(new File(stored.getSecondName()))));
		waitFor(() -> shadowOf(grid).peekNextStartedActivity() != null);
		assertEquals(AlbumActivity.class.getName(), shadowOf(grid).getNextStartedActivity().getComponent().getClassName());
	}
}
