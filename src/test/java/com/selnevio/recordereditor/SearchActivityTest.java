/*
 * Tests SearchActivity and HistoryManagementActivity through NoteListActivity's preferences, where
 * notes are seeded and past queries live as a string set under history_datas. A search matches
 * saved note titles against the query text and records the query. The options popup lists that
 * history and reruns a picked entry. The history button opens the management screen, whose
 * deletions are written back to the preferences.
 */
package com.selnevio.recordereditor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.HashSet;
import java.util.TreeSet;

import co.lujun.androidtagview.TagContainerLayout;

@RunWith(RobolectricTestRunner.class)
public class SearchActivityTest {

    private final SharedPreferences preferences = NoteListActivity.preferences(RuntimeEnvironment.getApplication());

    private String history() {
        // A string set has no order, so it is copied into a TreeSet and printed sorted, as in
        // [Oslo, Shop].
        return new TreeSet<>(preferences.getStringSet("history_datas", new HashSet<String>())).toString();
    }

    @Test
    public void searchListsMatchingNotesAndKeepsTheQuery() {
        NoteListActivityTest.saveNotes("[{\"title\":\"Trip to Oslo\"},{\"title\":\"Shopping\"},{\"title\":\"Oslo museums\"}]");
        SearchActivity search = Robolectric.buildActivity(SearchActivity.class).setup().get();
        EditText query = search.findViewById(R.id.search_query);

        // An empty query only shows the search_empty toast and records no history.
        search.findViewById(R.id.search_go).performClick();
        assertEquals(search.getString(R.string.search_empty), ShadowToast.getTextOfLatestToast());
        assertEquals("[]", history());

        query.setText("Oslo");
        search.findViewById(R.id.search_go).performClick();
        // Matches keep the order in which the notes were saved, and Shopping is left out.
        assertEquals("Trip to Oslo;Oslo museums;", NoteListActivityTest.rows(search.findViewById(R.id.search_results)));
        query.setText("Shop");
        search.findViewById(R.id.search_go).performClick();
        assertEquals("[Oslo, Shop]", history());

        // Options shows the history in a popup built on the library's lv_menu list. Picking an
        // entry copies it into the query and searches again.
        search.findViewById(R.id.search_options).performClick();
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ListView entries = popup.getContentView().findViewById(com.elnoren.library.R.id.lv_menu);
        assertEquals("Oslo;Shop;", NoteListActivityTest.rows(entries));
        entries.performItemClick(null, 0, 0);
        assertEquals("Oslo", query.getText().toString());
        assertEquals("Trip to Oslo;Oslo museums;", NoteListActivityTest.rows(search.findViewById(R.id.search_results)));

        // Once a longer query is in the history, the popup opened after it is wider than before.
        query.setText("Oslo museums and galleries");
        search.findViewById(R.id.search_go).performClick();
        search.findViewById(R.id.search_options).performClick();
        assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getWidth() > popup.getWidth());

        search.findViewById(R.id.search_back).performClick();
        assertTrue(search.isFinishing());
    }

    @Test
    public void historyManagementSelectsAndDeletesTagsAndSearchReloads() throws Exception {
        // Three stored queries, which the management screen shows as the tags a, b and c.
        preferences.edit().putStringSet("history_datas", new HashSet<>(Arrays.asList("a", "b", "c"))).commit();
        SearchActivity search = Robolectric.buildActivity(SearchActivity.class).setup().get();
        ShadowActivity searchShadow = shadowOf(search);
        search.findViewById(R.id.search_history).performClick();
        ShadowActivity.IntentForResult started = searchShadow.getNextStartedActivityForResult();
        // The management screen is started for a result with request code 1009.
        assertEquals(1009, started.requestCode);

        HistoryManagementActivity manage = Robolectric.buildActivity(HistoryManagementActivity.class, started.intent).setup().get();
        TagContainerLayout tags = manage.findViewById(R.id.history_tags);
        assertEquals(Arrays.asList("a", "b", "c"), tags.getTags());
        // Tapping the second tag selects it, and delete removes it from the tags and from
        // history_datas.
        tags.getChildAt(1).performClick();
        manage.findViewById(R.id.history_delete).performClick();
        assertEquals(Arrays.asList("a", "c"), tags.getTags());
        assertEquals("[a, c]", history());
        // Reads the default preferences file on disk, named after the package with
        // _preferences.xml, to check that the deletion was written out and not only held in
        // memory.
        String saved = new String(Files.readAllBytes(new File(manage.getDataDir(),
                "shared_prefs/" + manage.getPackageName() + "_preferences.xml").toPath()), "UTF-8");
        assertFalse(saved.contains("<string>b</string>"));

        // Select all marks both remaining tags, and delete then empties the screen and the stored
        // history.
        manage.findViewById(R.id.history_select_all).performClick();
        assertEquals(Arrays.asList(0, 1), tags.getSelectedTagViewPositions());
        manage.findViewById(R.id.history_delete).performClick();
        assertEquals(0, tags.getChildCount());
        assertEquals("[]", history());

        manage.findViewById(R.id.history_back).performClick();
        assertTrue(manage.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(manage).getResultCode());
        // After the cancelled result, options with an empty history shows no popup, so none has
        // been recorded at all.
        searchShadow.receiveResult(started.intent, Activity.RESULT_CANCELED, null);
        search.findViewById(R.id.search_options).performClick();
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow());
    }
}
