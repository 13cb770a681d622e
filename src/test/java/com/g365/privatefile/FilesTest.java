/*
 * Robolectric tests of the file vault: browsing external storage, searching, encrypting selected
 * files into the private store, opening, restoring, deleting and pausing an encryption run. Before
 * each test, state is reset and a row is inserted through insertEncryptedRow with "1234". Fixture
 * files are written under the external storage root, and most runs are driven through the
 * browser's row clicks and its OK button. Results are read back from AlbumFileStore under type 3
 * and from the stored file each EncryptionFile names as its second name. Background work is
 * awaited with waitFor, which polls activity or file state.
 */
package com.g365.privatefile;

import static com.g365.privatefile.TestSupport.dialogText;
import static com.g365.privatefile.TestSupport.waitFor;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Environment;
import android.view.View;
import android.widget.AbsListView;
import android.widget.CheckBox;

import com.g365.privatefile.model.EncryptionFile;
import com.g365.privatefile.model.FileItem;
import com.g365.privatefile.util.AlbumFileStore;
import com.g365.privatefile.util.PrivateFileUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class FilesTest {
	private File root;

	@Before
	public void setUp() throws Exception {
		TestSupport.reset();
		PrivateFileUtils.insertEncryptedRow("1234");
		root = Environment.getExternalStorageDirectory();
	}

	/** A file of the given size; text is printable lines, otherwise every byte value. */
	static File write(File file, int size, boolean text) throws Exception {
		// Text gets 'a' to 'z' in turn with a newline at every 64th byte (indexes 63, 127, ...).
		// Binary takes i*31 cut to a byte, and because 31 is odd the values cycle through all 256;
		// for example i=9 gives 279, which becomes 23.
		byte[] bytes = new byte[size];
		for (int i = 0; i < size; i++) {
			bytes[i] = text ? (byte) (i % 64 == 63 ? '\n' : 'a' + i % 26) : (byte) (i * 31);
		}
		// Creates missing parent folders so nested fixtures such as docs/report.txt can be
		// written.
		file.getParentFile().mkdirs();
		Files.write(file.toPath(), bytes);
		return file;
	}

	static byte[] read(File file) throws Exception {
		return Files.readAllBytes(file.toPath());
	}

	private static ListFilesActivity browser() {
		return Robolectric.buildActivity(ListFilesActivity.class).setup().get();
	}

	/**
	 * Position of the row whose name matches exactly, or -1 when no row does.
	 */
	private static int indexOf(ListFilesActivity list, String name) {
		for (int i = 0; i < list.items.size(); i++) {
			if (((FileItem) list.items.get(i)).name.equals(name)) {
				return i;
			}
		}
		return -1;
	}

	/**
	 * Selects the named files in the browser, encrypts them, waits for the result and returns the
	 * screen it opens.
	 */
	private Intent encrypt(String... names) throws Exception {
		// A click on a file row selects it, as browserListsFoldersFirstAndSelectsFiles checks. The
		// run has ended once the browser is finishing, and the activity it started last is
		// returned.
		ListFilesActivity list = browser();
		for (String name : names) {
			list.onItemClick(null, null, indexOf(list, name), 0);
		}
		list.findViewById(R.id.ok).performClick();
		waitFor(list::isFinishing);
		return shadowOf(list).getNextStartedActivity();
	}

	@Test
	public void explorerOpensTheFilesTabAndBackGoesUpAFolder() {
		new File(root, "docs").mkdirs();
		FileExplorerTabActivity explorer = Robolectric.buildActivity(FileExplorerTabActivity.class).setup().get();
		// The explorer opens with the tab tagged "3" current.
		assertEquals("3", explorer.getTabHost().getCurrentTabTag());
		// Robolectric cannot host a tab's activity, so the files tab's screen is started as the tab would.
		ListFilesActivity list = Robolectric.buildActivity(ListFilesActivity.class,
				new Intent().putExtra("tabMode", true)).setup().get();
		// In tab mode the list hides its own title bar.
		assertEquals(View.GONE, list.findViewById(R.id.title_layout).getVisibility());
		list.onItemClick(null, null, indexOf(list, "docs"), 0);
		// currentPath is static, so the explorer's return button sees the folder this separately
		// built list entered. Going up from docs lands back on root without finishing the
		// explorer.
		assertEquals(new File(root, "docs").getAbsolutePath(), ListFilesActivity.currentPath);
		explorer.findViewById(R.id.return_pre).performClick();
		assertEquals(root.getAbsolutePath(), ListFilesActivity.currentPath);
		assertFalse(explorer.isFinishing());
	}

	@Test
	public void browserListsFoldersFirstAndSelectsFiles() throws Exception {
		write(new File(root, "b.txt"), 10, true);
		write(new File(root, "a.txt"), 10, true);
		new File(root, "docs").mkdirs();
		ListFilesActivity list = browser();
		// The ".." entry comes first, then folders, then files sorted by name, so a.txt precedes
		// b.txt although it was written second.
		assertEquals(Arrays.asList("..", "docs", "a.txt", "b.txt"), names(list));
		list.onItemClick(null, null, 2, 0);
		assertTrue(((FileItem) list.items.get(2)).selected);
		((CheckBox) list.findViewById(R.id.cbo_check_all)).setChecked(true);
		assertTrue(((FileItem) list.items.get(3)).selected);
		assertFalse(((FileItem) list.items.get(1)).selected);
		// Clicking a folder enters it. The empty docs folder then lists only "..", and clicking
		// that returns to root.
		list.onItemClick(null, null, 1, 0);
		assertEquals(Arrays.asList(".."), names(list));
		list.onItemClick(null, null, 0, 0);
		assertEquals(root.getAbsolutePath(), ListFilesActivity.currentPath);
	}

	private static ArrayList<String> names(ListFilesActivity list) {
		ArrayList<String> names = new ArrayList<String>();
		for (Object item : list.items) {
			names.add(((FileItem) item).name);
		}
		return names;
	}

	@Test
	public void searchMatchesWildcardsAndWordsBelowTheFolder() throws Exception {
		write(new File(root, "docs/report.txt"), 10, true);
		write(new File(root, "notes.md"), 10, true);
		// report2.txt also matches rep*.txt, yet only report.txt is expected, so search does not
		// descend into the dot-folder .hidden.
		write(new File(root, ".hidden/report2.txt"), 10, true);
		ListFilesActivity list = browser();
		list.keywordEdit.setText("rep*.txt");
		list.findViewById(R.id.btn_search).performClick();
		waitFor(() -> !list.searching);
		assertEquals(Arrays.asList("report.txt"), names(list));
		// The path line reports the match count and the pattern, here 1 and rep*.txt.
		assertEquals(list.getString(R.string.search_complete, 1, "rep*.txt"), list.pathText.getText().toString());
		// Back leaves search mode instead of leaving the screen.
		list.onBackPressed();
		assertFalse(list.searchMode);

		write(new File(root, "docs/song (live) [1].mp3"), 10, true);
		// The keyword holds an unbalanced parenthesis and the file name holds brackets. A single
		// match shows such characters are taken literally.
		list.keywordEdit.setText("(live");
		list.findViewById(R.id.btn_search).performClick();
		waitFor(() -> !list.searching);
		assertEquals(Arrays.asList("song (live) [1].mp3"), names(list));
	}

	@Test
	public void encryptedFilesAreStoredWholeAndRestoredByteForByte() throws Exception {
		// 1000 KiB of text and 900 KiB of binary, both larger than the 800 KiB buffer named below.
		byte[] text = read(write(new File(root, "big.txt"), 1000 * 1024, true));
		byte[] binary = read(write(new File(root, "big.bin"), 900 * 1024, false));
		Intent opened = encrypt("big.txt", "big.bin");
		assertEquals(TestSupport.context().getString(R.string.encrypt_files_success, 2), ShadowToast.getTextOfLatestToast());
		// Encrypting plain files opens the file vault screen and shows a toast with the count,
		// here 2.
		assertEquals(EncryptFileActivity.class.getName(), opened.getComponent().getClassName());
		// Once a file is stored, its original is removed from storage.
		assertFalse(new File(root, "big.txt").exists());
		ArrayList files = AlbumFileStore.getInstance().getFilesByType(3);
		assertEquals(2, files.size());
		for (Object item : files) {
			EncryptionFile file = (EncryptionFile) item;
			byte[] stored = read(new File(file.getSecondName()));
			// getFirstName holds the original file name and getSecondName the stored file's path,
			// which is read back here.
			byte[] original = file.getFirstName().endsWith(".txt") ? text : binary;
			// The first KiB of every stored file differs from its original, so both kinds are
			// encrypted from the start.
			assertFalse(Arrays.equals(Arrays.copyOf(original, 1024), Arrays.copyOf(stored, 1024)));
			// Text is encrypted whole, past the first 800 KiB buffer too.
			assertEquals(file.getFirstName().endsWith(".txt"), !Arrays.equals(
					Arrays.copyOfRange(original, 900 * 1024, 901 * 1024), Arrays.copyOfRange(stored, 900 * 1024, 901 * 1024)));
		}

		// Restore flow: edit mode, check all, then recovery. The wait ends when the store holds no
		// type-3 files and big.bin is back, and both files must then match their originals byte
		// for byte.
		EncryptFileActivity vault = Robolectric.buildActivity(EncryptFileActivity.class).setup().get();
		vault.findViewById(R.id.edit).performClick();
		((CheckBox) vault.findViewById(R.id.cbo_check_all)).setChecked(true);
		vault.findViewById(R.id.recovery).performClick();
		waitFor(() -> AlbumFileStore.getInstance().getFilesByType(3).isEmpty() && new File(root, "big.bin").exists());
		assertArrayEquals(text, read(new File(root, "big.txt")));
		assertArrayEquals(binary, read(new File(root, "big.bin")));
	}

	@Test
	public void openingDecryptsToTempAndReturningWritesItBack() throws Exception {
		byte[] text = read(write(new File(root, "note.txt"), 1000 * 1024, true));
		encrypt("note.txt");
		ActivityController<EncryptFileActivity> controller = Robolectric.buildActivity(EncryptFileActivity.class).setup();
		EncryptFileActivity vault = controller.get();
		EncryptionFile file = (EncryptionFile) vault.files.get(0);
		// Opening decrypts to a temp file that is offered as text/plain. The temp file holds the
		// original bytes, and the stored copy is gone while it is open.
		vault.onItemClick(null, null, 0, 0);
		waitFor(() -> shadowOf(vault).peekNextStartedActivity() != null);
		Intent view = shadowOf(vault).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, view.getAction());
		assertEquals("text/plain", view.getType());
		File temp = new File(view.getData().getPath());
		assertArrayEquals(text, read(temp));
		assertFalse(new File(file.getSecondName()).exists());

		// Pause then resume stands for returning from the viewer. The temp file is deleted and the
		// stored file is encrypted again, which is checked by running xorCopyFile on it into
		// check.txt and comparing with the original.
		controller.pause().resume();
		assertFalse(temp.exists());
		assertFalse(Arrays.equals(text, read(new File(file.getSecondName()))));
		File back = new File(root, "check.txt");
		assertTrue(PrivateFileUtils.xorCopyFile(file.getSecondName(), back.getPath(), null));
		assertArrayEquals(text, read(back));
	}

	@Test
	public void aFileWithoutItsRowDoesNotOpen() throws Exception {
		write(new File(root, "note.txt"), 100, true);
		encrypt("note.txt");
		EncryptFileActivity vault = Robolectric.buildActivity(EncryptFileActivity.class).setup().get();
		EncryptionFile file = (EncryptionFile) vault.files.get(0);
		android.database.sqlite.SQLiteDatabase db = android.database.sqlite.SQLiteDatabase.openDatabase(
				PrivateFileUtils.getEncryptDirPath(), null, 0);
		db.delete("FILES", "secondName=?", new String[] { file.getSecondName() });
		db.close();
		vault.onItemClick(null, null, 0, 0);
		// Opening must then fail with the open_file_fail toast and leave the stored file in place.
		waitFor(() -> vault.getString(R.string.open_file_fail).equals(ShadowToast.getTextOfLatestToast()));
		assertTrue(new File(file.getSecondName()).exists());
	}

	@Test
	public void deleteAndDetailsActOnTheChosenFile() throws Exception {
		write(new File(root, "a.txt"), 100, true);
		write(new File(root, "b.txt"), 100, true);
		encrypt("a.txt", "b.txt");
		EncryptFileActivity vault = Robolectric.buildActivity(EncryptFileActivity.class).setup().get();
		EncryptionFile first = (EncryptionFile) vault.files.get(0);
		// A fixed timestamp on the stored file lets the details dialog be checked for its
		// formatted date.
		long stored = 1000000000000L;
		new File(first.getSecondName()).setLastModified(stored);
		TestSupport.longPress((AbsListView) vault.findViewById(R.id.listView), 0);
		// The press opens the menu alone, with no decryption behind it.
		AlertDialog menu = (AlertDialog) ShadowDialog.getLatestDialog();
		assertFalse(menu instanceof ProgressDialog);
		// Item index 2 of the long-press menu opens the details. Their text ends with the original
		// name and contains the stored file's date.
		shadowOf(menu).clickOnItem(2);
		assertTrue(dialogText().endsWith(first.getFirstName()));
		assertTrue(dialogText().contains(PrivateFileUtils.formatDate(stored)));

		vault.findViewById(R.id.edit).performClick();
		// In edit mode a click selects the row instead of opening it. Destroy then asks to confirm
		// deleting 1 file.
		vault.onItemClick(null, null, 0, 0);
		vault.findViewById(R.id.destroy).performClick();
		assertEquals(vault.getString(R.string.delete_files_confirm, 1), dialogText());
		ShadowDialog.getLatestDialog().findViewById(R.id.ok).performClick();
		// Waits until the store holds one file. Idling the looper then lets the list refresh to
		// match.
		waitFor(() -> AlbumFileStore.getInstance().getFilesByType(3).size() == 1);
		assertFalse(new File(first.getSecondName()).exists());
		ShadowLooper.idleMainLooper();
		assertEquals(1, vault.files.size());
	}

	@Test
	public void resultSummaryForPicturesLetsTheRunEndWhenDismissed() throws Exception {
		// A .jpg counts as a picture. The run therefore starts a summary with the include_picture
		// message for 1 file instead of finishing straight away.
		write(new File(root, "photo.jpg"), 100, false);
		ListFilesActivity list = browser();
		list.onItemClick(null, null, indexOf(list, "photo.jpg"), 0);
		list.findViewById(R.id.ok).performClick();
		waitFor(() -> shadowOf(list).peekNextStartedActivity() != null);
		Intent summary = shadowOf(list).getNextStartedActivity();
		assertEquals(list.getString(R.string.include_picture, 1), summary.getStringExtra("msg"));
		Robolectric.buildActivity(EncryptionDetailResultDialog.class, summary).setup();
		android.app.Dialog dialog = ShadowDialog.getLatestDialog();
		((CheckBox) dialog.findViewById(R.id.cboCheck)).setChecked(true);
		assertFalse(PrivateFileUtils.getShowResult(list));
		// Cancelling the summary lets the browser finish and open the picture vault.
		dialog.cancel();
		waitFor(list::isFinishing);
		assertEquals(EncryptPictureActivity.class.getName(), shadowOf(list).getNextStartedActivity().getComponent().getClassName());
	}

	/** Runs an encryption that is paused at once, then answers the pause dialog. */
	private void pauseAndAnswer(int button) throws Exception {
		write(new File(root, "a.txt"), 100, true);
		write(new File(root, "b.txt"), 100, true);
		ListFilesActivity list = browser();
		ArrayList items = new ArrayList();
		items.add(list.items.get(indexOf(list, "a.txt")));
		items.add(list.items.get(indexOf(list, "b.txt")));
		// Builds the progress dialog directly, with type 3 and a callback into the browser. paused
		// is set before show, so the run asks through ProcessCutedDialog and the chosen button
		// decides how it goes on.
		OperationProgressDialog dialog = new OperationProgressDialog(list, R.style.dialog1, 3, new ListFilesResultCallback(list));
		dialog.setEncryptItems(items);
		dialog.setContentView(View.inflate(list, R.layout.de_encrypt_dialog, null));
		dialog.paused = true;
		dialog.show();
		waitFor(() -> shadowOf(list).peekNextStartedActivity() != null);
		Intent ask = shadowOf(list).getNextStartedActivity();
		assertEquals(ProcessCutedDialog.class.getName(), ask.getComponent().getClassName());
		Robolectric.buildActivity(ProcessCutedDialog.class, ask).setup();
		ShadowDialog.getLatestDialog().findViewById(button).performClick();
		waitFor(list::isFinishing);
	}

	@Test
	public void pausedRunStopsOnOk() throws Exception {
		// OK ends the run: nothing is stored and a.txt stays where it was.
		pauseAndAnswer(R.id.ok);
		assertTrue(AlbumFileStore.getInstance().getFilesByType(3).isEmpty());
		assertTrue(new File(root, "a.txt").exists());
	}

	@Test
	public void pausedRunGoesOnOnCancel() throws Exception {
		// Cancel lets the run go on, so both files end up stored.
		pauseAndAnswer(R.id.cancel);
		assertEquals(2, AlbumFileStore.getInstance().getFilesByType(3).size());
	}
}
