/*
 * Robolectric tests of the launcher screen: licence refusal, demo copy, the recent list, downloads
 * of a chosen file, view intents, theme switching, purchases and the about screen. start builds
 * the activity and waits for its progress dialog to clear. started drains every intent the
 * activity launched into a list, so a test can ask once whether a class or action was started.
 * Downloads run against a local HttpServer that can hold back part of the body, or against a raw
 * socket that cuts the connection. tearDown stops the server and resets the static purchase flags.
 */
package com.garbefen.sqlitemanagerpro.activity;

import static com.garbefen.sqlitemanagerpro.TestSupport.click;
import static com.garbefen.sqlitemanagerpro.TestSupport.waitUntil;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;
import android.view.Menu;
import android.widget.Button;

import com.garbefen.sqlitemanagerpro.TestSupport;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;

@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {

    HttpServer server;
    /**
     * Class names or actions that were drained but not asked about yet.
     */
    List<String> started = new ArrayList<>();

    @After
    public void tearDown() {
        if (server != null) {
            server.stop(0);
        }
        // purchases last as long as the process, which the tests share
        ReflectionHelpers.setStaticField(SQLiteManagerMain.class, "rootPurchased", false);
        ReflectionHelpers.setStaticField(SQLiteManagerMain.class, "upgraded", false);
    }

    /** Starts the launcher, lets the demo copy and the licence refusal happen, and forgets the latter's intent. */
    private SQLiteManagerMain start(Intent intent) throws Exception {
        // A null intent gives a plain launch; the class built is the one in the
        // com.garbefen.sqlitemanager package.
        SQLiteManagerMain main = Robolectric.buildActivity(com.garbefen.sqlitemanager.SQLiteManagerMain.class,
                intent).setup().get();
        // progressDialog is null again once the start-up work has finished.
        waitUntil(() -> main.progressDialog == null);
        return main;
    }

    /** Whether the activity has started the class, or an intent with the action, since the last check. */
    private boolean started(Activity activity, String name) {
        // Every pending intent is drained, so an earlier launch cannot answer a later check.
        for (Intent i; (i = shadowOf(activity).getNextStartedActivity()) != null; ) {
            // An explicit intent records its class name and an implicit one records its action,
            // e.g. ACTION_VIEW for the licence page.
            started.add(i.getComponent() != null ? i.getComponent().getClassName() : i.getAction());
        }
        // remove both reports and consumes one matching entry, so the same launch is never counted
        // twice.
        return started.remove(name);
    }

    @Test
    public void theLicenceIsRefusedAndTheScreenCloses() throws Exception {
        SQLiteManagerMain main = start(null);
        assertTrue(started(main, Intent.ACTION_VIEW));
        assertTrue(main.isFinishing());
        assertTrue(ShadowToast.getTextOfLatestToast().contains("not licensed"));
    }

    @Test
    public void theDemoIsCopiedAndOpensFromTheRecentList() throws Exception {
        SQLiteManagerMain main = start(null);
        File demo = new File(SQLiteManagerMain.sqliteDirectory, "demo.sqlite");
        // A valid SQLite file begins with the header text "SQLite format 3".
        assertTrue(new String(Files.readAllBytes(demo.toPath())).startsWith("SQLite format 3"));
        assertEquals(demo.getPath(), main.recentView.getAdapter().getItem(0));
        main.recentView.performItemClick(null, 0, 0);
        assertTrue(started(main, ViewDatabase.class.getName()));
        assertEquals(demo.getPath(), main.getStringPref("LAST_OPEN", null));
    }

    @Test
    public void theRecentListPutsTheNewestFirstOnceAndKeepsItAcrossStarts() throws Exception {
        SQLiteManagerMain main = start(null);
        String demo = (String) main.recentList.get(0);
        main.addRecentDatabase("/a.db");
        main.addRecentDatabase("/b.db");
        // Adding /a.db again moves it to the front instead of listing it twice.
        main.addRecentDatabase("/a.db");
        assertArrayEquals(new Object[] { "/a.db", "/b.db", demo }, main.recentList.toArray());
        // A second start reads back the same order, so the list outlives the activity.
        assertArrayEquals(main.recentList.toArray(), start(null).recentList.toArray());
    }

    /** Serves the body from 127.0.0.1, holding back all but its first kilobyte until the latch opens. */
    private Intent chosen(byte[] body, CountDownLatch hold) throws Exception {
        // Port 0 lets the system pick a free port, which is read back for the URL.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            // The full length is declared up front, so the client knows the total while only part
            // has arrived.
            exchange.sendResponseHeaders(200, body.length);
            OutputStream out = exchange.getResponseBody();
            // Exactly the first 1024 bytes go out first, so a body must be longer than a kilobyte.
            out.write(body, 0, 1024);
            out.flush();
            try {
                // The handler thread blocks until the test opens the latch; a latch made with a
                // count of 0 passes straight through.
                hold.await();
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
            out.write(body, 1024, body.length - 1024);
            out.close();
        });
        server.start();
        // The URL's last path segment, shop.sqlite, is the name the download test finds in the
        // sqlite directory.
        return new Intent().setData(Uri.parse("http://127.0.0.1:" + server.getAddress().getPort() + "/shop.sqlite"));
    }

    private SQLiteManagerMain startDownload(Intent chosen) throws Exception {
        SQLiteManagerMain main = start(null);
        click(main, "Open from Dropbox");
        // The Dropbox button asks for a file with ACTION_GET_CONTENT, and the test feeds the
        // chosen URI back as that request's result.
        Intent chooser = shadowOf(main).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, chooser.getAction());
        shadowOf(main).receiveResult(chooser, Activity.RESULT_OK, chosen);
        return main;
    }

    @Test
    public void aDownloadedFileIsAddedAndOpened() throws Exception {
        byte[] body = Files.readAllBytes(TestSupport.makeDatabase("shop.db", 50).toPath());
        SQLiteManagerMain main = startDownload(chosen(body, new CountDownLatch(0)));
        waitUntil(() -> started(main, ViewDatabase.class.getName()));
        File file = new File(SQLiteManagerMain.sqliteDirectory, "shop.sqlite");
        // The saved file matches the served bytes exactly.
        assertArrayEquals(body, Files.readAllBytes(file.toPath()));
        assertEquals(file.getPath(), main.recentList.get(0));
        assertEquals(file.getPath(), main.getStringPref("LAST_OPEN", null));
        assertFalse(main.downloadDialog.isShowing());
    }

    @Test
    public void aCancelledDownloadIsNotOpened() throws Exception {
        byte[] body = Files.readAllBytes(TestSupport.makeDatabase("shop.db", 50).toPath());
        CountDownLatch hold = new CountDownLatch(1);
        SQLiteManagerMain main = startDownload(chosen(body, hold));
        // Progress above zero means the first kilobyte arrived and the server is now waiting at
        // the latch.
        waitUntil(() -> main.downloadProgressBar.getProgress() > 0);
        main.downloadDialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        // The server is released only after the cancel, so the rest of the body arrives too late
        // to count.
        hold.countDown();
        // A fixed pause and an idle let any late result reach the main thread before the checks.
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(started(main, ViewDatabase.class.getName()));
        assertFalse(main.recentList.contains(new File(SQLiteManagerMain.sqliteDirectory, "shop.sqlite").getPath()));
    }

    @Test
    public void aDownloadCutOffSaysSoAndLeavesNoFile() throws Exception {
        // A backlog of 1 on the loopback address is enough for the single connection; port 0 picks
        // a free port.
        ServerSocket listener = new ServerSocket(0, 1, InetAddress.getLoopbackAddress());
        new Thread(() -> {
            // sends the first of five kilobytes, then resets the connection once the file is being written
            try (ServerSocket closing = listener; Socket socket = listener.accept()) {
                // The headers claim 5120 bytes, but only 1024 are ever sent.
                socket.getOutputStream().write("HTTP/1.1 200 OK\r\nContent-Length: 5120\r\n\r\n".getBytes());
                socket.getOutputStream().write(new byte[1024]);
                while (!new File(SQLiteManagerMain.sqliteDirectory, "cut.sqlite").exists()) {
                    Thread.sleep(10);
                }
                // A linger time of 0 makes the close at the end of the try block reset the
                // connection instead of ending it in order.
                socket.setSoLinger(true, 0);
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        }).start();
        SQLiteManagerMain main = startDownload(new Intent().setData(
                Uri.parse("http://127.0.0.1:" + listener.getLocalPort() + "/cut.sqlite")));
        waitUntil(() -> !main.downloadDialog.isShowing());
        assertEquals("Download failed", ShadowToast.getTextOfLatestToast());
        assertFalse(started(main, ViewDatabase.class.getName()));
        // The partly written file is removed after the failure.
        assertFalse(new File(SQLiteManagerMain.sqliteDirectory, "cut.sqlite").exists());
    }

    @Test
    public void aViewIntentImportsTheFileAndOpensIt() throws Exception {
        File file = TestSupport.makeDatabase("mail.db", 3);
        SQLiteManagerMain main = start(new Intent(Intent.ACTION_VIEW, Uri.fromFile(file)));
        waitUntil(() -> started(main, ViewDatabase.class.getName()));
        File copy = new File(main.getStringPref("LAST_OPEN", null));
        // The imported copy goes into the app's sqlite directory, not to the source path.
        assertEquals(new File(SQLiteManagerMain.sqliteDirectory), copy.getParentFile());
        assertArrayEquals(Files.readAllBytes(file.toPath()), Files.readAllBytes(copy.toPath()));

        // content that cannot be read is named in a toast, and nothing opens
        File gone = new File(file.getParent(), "gone.db");
        SQLiteManagerMain failed = start(new Intent(Intent.ACTION_VIEW, Uri.fromFile(gone)));
        // The toast carries the file-open error text for the missing path.
        waitUntil(() -> ShadowToast.showedToast(gone.getPath() + " (No such file or directory)"));
        assertFalse(started(failed, ViewDatabase.class.getName()));
    }

    @Test
    public void theThemeItemSwitchesTheThemeAndTheLauncherHasNone() throws Exception {
        Menu menu = new RoboMenu();
        start(null).onCreateOptionsMenu(menu);
        // start builds the launcher class, whose menu has no item 5. The controller below builds
        // this package's SQLiteManagerMain, where item 5 switches the theme.
        assertNull(menu.findItem(5));
        ActivityController<SQLiteManagerMain> controller = Robolectric.buildActivity(SQLiteManagerMain.class).setup();
        shadowOf(controller.get()).clickMenuItem(5);
        shadowOf(Looper.getMainLooper()).idle();
        // The theme preference stores the style resource id.
        assertEquals(android.R.style.Theme_Holo_Light, controller.get().getIntPref("theme", 0));
        // shown again: the new screen's buttons are the light theme's blue ones with white text
        Button open = (Button) TestSupport.find(controller.get().getWindow().getDecorView(), "Open database file");
        assertEquals(Color.WHITE, open.getCurrentTextColor());
    }

    @Test
    public void purchasesAreUnpaidUntilTheStoreHoldsThem() throws Exception {
        SQLiteManagerMain main = start(null);
        shadowOf(main).clickMenuItem(2);
        assertFalse(SQLiteManagerMain.getRootPurchased());
        // markOwned makes the store hold the product; only after that does the second click set
        // the flag and report it as already owned.
        main.billingHelper.markOwned(SQLiteManagerMain.editRootProductId);
        shadowOf(main).clickMenuItem(2);
        assertTrue(SQLiteManagerMain.getRootPurchased());
        assertTrue(ShadowToast.getTextOfLatestToast().contains("already owned"));

        main.billingHelper.markOwned(SQLiteManagerMain.removeAdProductId);
        // rootLayout holds one child before the upgrade and none once it is done.
        assertEquals(1, main.rootLayout.getChildCount());
        shadowOf(main).clickMenuItem(4);
        // The click sets busy at once, and the background work clears it when it finishes.
        assertTrue(main.busy);
        waitUntil(() -> !main.busy);
        assertTrue(SQLiteManagerMain.isUpgraded());
        assertEquals(0, main.rootLayout.getChildCount());
        assertFalse(main.downloadDialog.isShowing());
    }

    @Test
    public void aboutShowsTheTextAndTheMakersApps() throws Exception {
        SQLiteManagerMain main = start(null);
        shadowOf(main).clickMenuItem(1);
        assertTrue(started(main, AboutActivity.class.getName()));
        AboutActivity about = Robolectric.buildActivity(AboutActivity.class).setup().get();
        // The about text appears unchanged in a shown TextView.
        assertNotNull(TestSupport.find(about.getWindow().getDecorView(), AboutActivity.aboutText));
        click(about, "APPs");
        assertTrue(started(about, Intent.ACTION_VIEW));
        click(about, "Back");
        assertTrue(about.isFinishing());
    }
}
