/*
 * Robolectric tests of the folder browser over a small tree in the cache directory. The root holds
 * folder "a", a one-row database b.db and notes.txt, and "a" holds three text files with different
 * sizes and times. setUp points the saved "/" preference at that root before building the
 * activity. After every action that navigates, loaded waits for the loading dialog to close. names
 * and clickRow read and tap rows as the adapter renders them, with the parent row shown as "..".
 */
package com.garbefen.sqlitemanagerpro.files;

import static com.garbefen.sqlitemanagerpro.TestSupport.find;
import static com.garbefen.sqlitemanagerpro.TestSupport.waitUntil;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.view.View;
import android.widget.ListAdapter;

import com.garbefen.sqlitemanagerpro.TestSupport;
import com.garbefen.sqlitemanagerpro.activity.ViewDatabase;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.RandomAccessFile;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class FolderBrowserTest {

    File root;
    File folder;
    FolderBrowser browser;

    /**
     * The file is filled with size zero bytes and its time is set from seconds, so the date and
     * size orders are fixed: in "a", x is 100 bytes at 3000 s, z is 200 at 2000 s and y is 300 at
     * 1000 s.
     */
    private File file(File dir, String name, int size, long seconds) throws Exception {
        File file = new File(dir, name);
        Files.write(file.toPath(), new byte[size]);
        file.setLastModified(seconds * 1000);
        return file;
    }

    @Before
    public void setUp() throws Exception {
        root = new File(RuntimeEnvironment.getApplication().getCacheDir(), "shelf");
        folder = new File(root, "a");
        folder.mkdirs();
        // makeDatabase names files relative to the cache directory, so this lands in root, which
        // the mkdirs above has already made.
        TestSupport.makeDatabase("shelf/b.db", 1);
        file(root, "notes.txt", 3000, 5000);
        file(folder, "x.txt", 100, 3000);
        file(folder, "y.txt", 300, 1000);
        file(folder, "z.txt", 200, 2000);
        // the first load starts in the folder saved under "/"
        TestSupport.putPref("/", root.getPath());
        browser = Robolectric.buildActivity(FolderBrowser.class).setup().get();
        loaded();
    }

    /** Waits for the folder that is loading, whose progress dialog refreshView dismisses. */
    private void loaded() throws Exception {
        // Each load shows a progress dialog, and that dialog is then the latest one.
        waitUntil(() -> !ShadowDialog.getLatestDialog().isShowing());
    }

    private String names() {
        ListAdapter adapter = browser.fileList.getAdapter();
        String names = "";
        for (int i = 0; i < adapter.getCount(); i++) {
            FileItem item = (FileItem) adapter.getItem(i);
            names += (item.isParentRow() ? ".." : item.file.getName()) + " ";
        }
        return names.trim();
    }

    /** Clicks the row as the list shows it; the ".." row takes clicks on its inner layout. */
    private void clickRow(int position) throws Exception {
        View row = browser.fileList.getAdapter().getView(position, null, browser.fileList);
        (position == 0 ? ((FileEntryView) row).getChildAt(0) : row).performClick();
        loaded();
    }

    @Test
    public void browsesIntoAFolderAndBackUp() throws Exception {
        assertEquals(".. a b.db notes.txt", names());
        clickRow(1);
        assertEquals(folder.getPath(), browser.currentPath);
        assertEquals(".. x.txt y.txt z.txt", names());
        clickRow(0);
        assertEquals(root.getPath(), browser.currentPath);
        clickRow(1);
        // a crumb leads to its own place in the path, though "a" stands earlier in it too
        find(browser.pathBar, "a").performClick();
        loaded();
        assertEquals(folder.getPath(), browser.currentPath);
        find(browser.pathBar, "shelf").performClick();
        loaded();
        assertEquals(root.getPath(), browser.currentPath);
    }

    @Test
    public void sortsByNameDateAndSizeBothWays() throws Exception {
        clickRow(1);
        // A first press on a new key sorts ascending and a repeat press reverses it. Name order
        // starts ascending, so its first press gives z y x. Date goes y z x (1000, 2000, 3000 s)
        // then reversed, and size goes x z y (100, 200, 300 bytes) then reversed.
        String[] expected = { ".. z.txt y.txt x.txt", ".. x.txt y.txt z.txt", ".. y.txt z.txt x.txt",
                ".. x.txt z.txt y.txt", ".. x.txt z.txt y.txt", ".. y.txt z.txt x.txt" };
        View[] buttons = { browser.sortNameButton, browser.sortNameButton, browser.sortDateButton,
                browser.sortDateButton, browser.sortSizeButton, browser.sortSizeButton };
        String[] seen = new String[6];
        for (int i = 0; i < 6; i++) {
            buttons[i].performClick();
            loaded();
            seen[i] = names();
        }
        assertArrayEquals(expected, seen);
        FolderBrowser again = Robolectric.buildActivity(FolderBrowser.class).setup().get();
        // The last order, size descending, carries over to a new activity.
        assertEquals(SortOrder.SIZE_DESC, again.sortOrder);
    }

    @Test
    public void refreshListsTheFolderAgain() throws Exception {
        file(root, "new.txt", 1, 1);
        browser.refreshButton.performClick();
        loaded();
        assertEquals(".. a b.db new.txt notes.txt", names());
    }

    @Test
    public void opensASqliteFileAndRefusesOtherFiles() throws Exception {
        // Row 2 is b.db, which opens; row 3 is notes.txt, which is refused.
        clickRow(2);
        assertEquals(ViewDatabase.class.getName(),
                shadowOf(browser).getNextStartedActivity().getComponent().getClassName());
        assertEquals(new File(root, "b.db").getPath(), browser.getStringPref("LAST_OPEN", null));
        clickRow(3);
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("file is not SQLite database"));

        // picking a csv file hands its path back to the screen that asked
        File csv = file(root, "list.csv", 10, 1);
        // csvPickMode is static, so it is reset right after the click to keep it out of other
        // tests.
        FolderBrowser.csvPickMode = true;
        browser.refreshButton.performClick();
        loaded();
        // After the refresh, list.csv sorts between b.db and notes.txt and takes row 3.
        clickRow(3);
        FolderBrowser.csvPickMode = false;
        assertTrue(browser.isFinishing());
        assertEquals(csv.getPath(), shadowOf(browser).getResultIntent().getStringExtra("LAST_OPEN"));
    }

    @Test
    public void theInstalledAppsStandForDataData() throws Exception {
        for (String label : new String[] { "Zeta", "Alpha" }) {
            PackageInfo info = new PackageInfo();
            info.packageName = "org.example." + label.toLowerCase();
            info.applicationInfo = new ApplicationInfo();
            info.applicationInfo.packageName = info.packageName;
            info.applicationInfo.nonLocalizedLabel = label;
            shadowOf(browser.getPackageManager()).installPackage(info);
        }
        // At /data/data the list shows installed packages through AppListAdapter instead of files.
        browser.navigateTo("/data/data", -1);
        loaded();
        AppListAdapter apps = (AppListAdapter) browser.fileList.getAdapter();
        // Entries are ordered by label, so Alpha comes first although Zeta was installed first.
        assertEquals("Alpha", apps.entries[0].getLabel());
        assertEquals("Zeta", apps.entries[apps.getCount() - 1].getLabel());
        apps.getView(0, null, browser.fileList).performClick();
        loaded();
        assertEquals("/data/data/org.example.alpha", browser.currentPath);
        // The app's folder lists only the parent row.
        assertEquals("..", names());
    }

    @Test
    public void theSavedListPositionIsRestoredOnReturn() throws Exception {
        for (int i = 0; i < 30; i++) {
            // Two-digit names f10..f39 keep text order equal to number order. The rows are .., a,
            // b.db, the 30 f files, then m, so m sits at 3 + 30 = 33, before notes.txt.
            file(root, "f" + (10 + i), 1, 1);
        }
        new File(root, "m").mkdir();
        browser.refreshButton.performClick();
        loaded();
        assertEquals("m", ((FileItem) browser.fileList.getAdapter().getItem(33)).file.getName());
        clickRow(33);
        clickRow(0);
        // Coming back up selects the row of the folder that was left.
        assertEquals(33, browser.fileList.getSelectedItemPosition());
    }

    @Test
    public void fileSizesKeepTheirUnitAtTheEdges() throws Exception {
        // setLength makes each size without writing data, up to just over a gigabyte.
        long[] sizes = { 1023, 1024, 1536, 1 << 20, (1 << 20) + 1, 1 << 30, (1L << 30) + 1 };
        // KB starts at exactly 1024 bytes, but MB and GB appear only above 1048576 and 1073741824
        // bytes. Division truncates, so 1536 shows as 1 KB and 2^20 shows as 1024 KB.
        String[] expected = { "1023 B", "1 KB", "1 KB", "1024 KB", "1 MB", "1048576 KB", "1 GB" };
        File file = new File(root, "sized");
        for (int i = 0; i < sizes.length; i++) {
            try (RandomAccessFile sparse = new RandomAccessFile(file, "rw")) {
                sparse.setLength(sizes[i]);
            }
            assertEquals(expected[i], new FileItem(file).getSizeText());
        }
    }
}
