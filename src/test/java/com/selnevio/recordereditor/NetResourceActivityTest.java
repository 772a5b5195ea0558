/*
 * Drives NetResourceActivity under Robolectric against a real ResourceServer that serves a
 * temporary folder, so every listing, filter and paging step goes over HTTP. setUp fills the
 * folder, starts the server, stores its address in the default preferences and only then builds
 * the activity, whose first load settle() waits out. Each test then taps views or list rows
 * through click and clickItem, which also call settle(). It then checks the activity's resources
 * list, its path state or the result the activity sets.
 */
package com.selnevio.recordereditor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.widget.ListView;

import com.alibaba.fastjson.JSON;
import com.selnevio.recordereditor.entity.NetResource;
import com.selnevio.server.ResourceServer;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class NetResourceActivityTest {
    /**
     * JUnit recreates this folder for each test and deletes it afterwards, so every test starts
     * from the same 26 root entries.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    private HttpServer server;
    private NetResourceActivity activity;

    @Before
    public void setUp() throws Exception {
        File root = folder.getRoot();
        folder.newFolder("docs");
        folder.newFile("docs/report.pdf");
        // One file per type filter, with e.bin expected under other. Together with docs and the
        // twenty images below, the root holds 26 entries, more than one page of 20.
        for (String name : new String[]{"a.png", "b.txt", "c.mp4", "d.mp3", "e.bin"}) folder.newFile(name);
        // %02d keeps the names two digits wide, p00.jpg to p19.jpg, so p19.jpg comes last among
        // the root entries.
        for (int i = 0; i < 20; i++) folder.newFile(String.format("p%02d.jpg", i));
        // Port 0 lets the system pick a free port, which is read back through getAddress()
        // wherever the base URL is needed.
        server = ResourceServer.start(root, 0);
        // The base URL must be stored before the activity is built, because setup() already starts
        // the first load that settle() waits for. It ends with a slash, and picked files come back
        // with files/ and their path appended to it.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putString(NetResourceActivity.SERVER_PREFERENCE, "http://localhost:" + server.getAddress().getPort() + "/").commit();
        activity = Robolectric.buildActivity(NetResourceActivity.class).setup().get();
        settle();
    }

    @After
    public void tearDown() {
        server.stop(0);
    }

    /** Waits for the HTTP calls in flight, then runs what they posted to the main thread. */
    private void settle() throws InterruptedException {
        // Polls at most 500 times at 10 ms, about 5 s, while the client still has calls running.
        // If a call outlasts that, the looper is idled anyway and the assertions see the old list.
        for (int i = 0; i < 500 && activity.client.dispatcher().runningCallsCount() > 0; i++) Thread.sleep(10);
        // Responses are handed back to the paused main looper; idling it runs those callbacks, so
        // resources and the adapter are updated before the test reads them.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void click(int id) throws InterruptedException {
        activity.findViewById(id).performClick();
        settle();
    }

    private void clickItem(int position) throws InterruptedException {
        ListView list = activity.findViewById(R.id.net_resource_list);
        // A null view and id 0 are enough here, because performItemClick passes the position on to
        // the list's item click listener.
        list.performItemClick(null, position, 0);
        settle();
    }

    @Test
    public void rootListingShowsFoldersFirstOnePageLong() {
        // The root has 26 entries, but only the first 20 are loaded, and the adapter counts that
        // same list.
        assertEquals(20, activity.resources.size());
        assertEquals(20, activity.adapter.getCount());
        // Folders come before files, so docs is first and the entry after it is an image.
        assertTrue(activity.resources.get(0).isFolder());
        assertEquals("docs", activity.resources.get(0).getName());
        assertEquals("image", activity.resources.get(1).getType());
    }

    @Test
    public void folderOpensAndBackGoesUpEvenAtRoot() throws Exception {
        // Row 0 is docs; opening it lists its single file, whose path is relative to the server
        // root.
        clickItem(0);
        assertEquals("docs", activity.currentPath);
        assertEquals(1, activity.resources.size());
        assertEquals("docs/report.pdf", activity.resources.get(0).getPath());
        click(R.id.net_back);
        assertEquals("", activity.currentPath);
        assertEquals(20, activity.resources.size());
        // Back at the root does no harm: the path and the stack stay empty and the first page is
        // still shown.
        click(R.id.net_back);
        assertEquals("", activity.currentPath);
        assertTrue(activity.pathStack.isEmpty());
        assertEquals(20, activity.resources.size());
    }

    @Test
    public void eachTypeFilterListsOnlyItsType() throws Exception {
        int[] ids = {R.id.net_type_image, R.id.net_type_doc, R.id.net_type_video, R.id.net_type_audio, R.id.net_type_other};
        String[] types = {"image", "doc", "video", "audio", "other"};
        for (int i = 0; i < ids.length; i++) {
            // Each filter button reloads the list, and every entry it then holds must have that
            // button's type.
            click(ids[i]);
            assertTrue(types[i], !activity.resources.isEmpty());
            for (NetResource resource : activity.resources) assertEquals(types[i], resource.getType());
        }
        // All lifts the filter and brings back the unfiltered first page, with the folder first.
        click(R.id.net_type_all);
        assertEquals(20, activity.resources.size());
        assertTrue(activity.resources.get(0).isFolder());
    }

    @Test
    public void nextPageIsAppendedAndKeepsTheFilter() throws Exception {
        // More appends the remaining six root entries to the 20 shown and keeps their order: docs
        // is still first and p19.jpg is last at index 25.
        click(R.id.net_more);
        assertEquals(26, activity.resources.size());
        assertEquals("docs", activity.resources.get(0).getName());
        assertEquals("p19.jpg", activity.resources.get(25).getName());
        // With the image filter, the 21 images (a.png and p00 to p19) fill a first page of 20.
        // More then appends only the last image, not unfiltered entries.
        click(R.id.net_type_image);
        click(R.id.net_more);
        assertEquals(21, activity.resources.size());
        for (NetResource resource : activity.resources) assertEquals("image", resource.getType());
    }

    @Test
    public void confirmReturnsTheSelectedFiles() throws Exception {
        // Taps on rows 1 and 2 pick a.png and b.txt. The two taps on row 3 select and then
        // deselect it, so only two items come back.
        clickItem(1);
        clickItem(2);
        clickItem(3);
        clickItem(3);
        click(R.id.net_confirm);
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        // The picks come back under extra key 1101 as a JSON array of NetResource, with selected
        // set. Each url is the server address plus files/ and the file's path.
        List<NetResource> picked = JSON.parseArray(shadowOf(activity).getResultIntent().getStringExtra("1101"), NetResource.class);
        assertEquals(2, picked.size());
        assertEquals("a.png", picked.get(0).getName());
        assertEquals("b.txt", picked.get(1).getName());
        assertTrue(picked.get(1).isSelected());
        assertEquals("http://localhost:" + server.getAddress().getPort() + "/files/b.txt", picked.get(1).getUrl());
    }

    @Test
    public void confirmWithNothingSelectedReturnsEmptyArray() throws Exception {
        // With nothing selected the result is still RESULT_OK, carrying an empty JSON array rather
        // than no extra.
        click(R.id.net_confirm);
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals("[]", shadowOf(activity).getResultIntent().getStringExtra("1101"));
    }

    @Test
    public void cancelReturnsNothing() throws Exception {
        click(R.id.net_cancel);
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(activity).getResultCode());
        assertNull(shadowOf(activity).getResultIntent());
    }

    @Test
    public void failedLoadKeepsTheListAndSaysSo() throws Exception {
        // With the server down, the next-page request fails; the shown page stays as it was and a
        // toast with net_load_failed reports it.
        server.stop(0);
        click(R.id.net_more);
        assertEquals(20, activity.resources.size());
        assertEquals(activity.getString(R.string.net_load_failed), ShadowToast.getTextOfLatestToast());
    }
}
