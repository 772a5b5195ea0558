/*
 * Exercises RecorderEditorActivity, which builds a note from items chosen through four pickers
 * reached from an anchored popup menu. open and pick walk the menu to a picker and feed its answer
 * back through receiveResult. row lays out the RecyclerView so its rows can be clicked, and labels
 * reads the items through labelOf. The tests check how each picker's result becomes items, how
 * rows react to taps and long presses, and what note JSON done returns.
 */
package com.selnevio.recordereditor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class RecorderEditorActivityTest {

    /**
     * JUnit makes a new instance for each test, so each test gets a freshly set-up editor with no
     * items.
     */
    private RecorderEditorActivity editor = Robolectric.buildActivity(RecorderEditorActivity.class).setup().get();

    private ShadowActivity shadow = shadowOf(editor);

    /** Opens the menu at its anchor, picks entry i and returns the started picker's intent. */
    private Intent open(int i) {
        editor.anchorView.performClick();
        // The menu is a PopupWindow, found as the latest one the application shadow recorded, and
        // its four entries sit in the library's lv_menu list.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        ListView entries = popup.getContentView().findViewById(com.elnoren.library.R.id.lv_menu);
        assertEquals(4, entries.getCount());
        entries.performItemClick(null, i, i);
        // Returns the intent of the activity the entry launched, or null when it launched none.
        return shadow.getNextStartedActivity();
    }

    /** Picks entry i and answers the started picker. */
    private Class<?> pick(int i, Intent result) {
        Intent started = open(i);
        // Delivers RESULT_OK with result as if the picker had returned it, then reports which
        // activity class the entry had started.
        shadow.receiveResult(started, Activity.RESULT_OK, result);
        return shadowOf(started).getIntentClass();
    }

    private View row(int position) {
        RecyclerView list = editor.findViewById(R.id.editor_items);
        // A RecyclerView creates view holders only once it is measured and laid out, and 480 by
        // 2000 px leaves room for every row these tests use. Without this,
        // findViewHolderForAdapterPosition returns null.
        list.measure(0, 0);
        list.layout(0, 0, 480, 2000);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private String labels() {
        StringBuilder labels = new StringBuilder();
        for (int i = 0; i < editor.items.size(); i++) {
            labels.append(RecorderEditorActivity.labelOf(editor.items.get(i))).append(';');
        }
        return labels.toString();
    }

    @Test
    public void eachPickerOpensFromTheMenuAndItsResultBecomesItems() {
        // Entry 0 is the network picker. An item takes the url as its path when the url is set,
        // and keeps path when the url is empty, as b.txt does.
        assertEquals(NetResourceActivity.class, pick(0, new Intent().putExtra("1101",
                "[{\"name\":\"a.png\",\"path\":\"/pics/a.png\",\"type\":\"image\",\"url\":\"http://127.0.0.1:8080/pics/a.png\",\"folder\":false,\"selected\":true},"
                        + "{\"name\":\"b.txt\",\"path\":\"/b.txt\",\"type\":\"doc\",\"url\":\"\",\"folder\":false,\"selected\":true}]")));
        // Entry 1 is SubjectResourceActivity, whose VoiceNoteItem list becomes items with their
        // type, fileName and path.
        assertEquals(SubjectResourceActivity.class, pick(1, new Intent().putExtra("1101",
                "[{\"type\":\"audio\",\"fileName\":\"talk.mp3\",\"path\":\"/talk.mp3\"}]")));
        // Entry 2 is the location picker. Its extras form one location item labelled with city,
        // shown value and range, and the gps string becomes the path.
        assertEquals(GpsActivity.class, pick(2, new Intent().putExtra("showValue", "Main St 1")
                .putExtra("gps", "59.9,10.7").putExtra("cityName", "Oslo").putExtra("range", "500m")));

        // Items keep the order in which their pickers answered, and each label is the type in
        // brackets followed by the name.
        assertEquals("[image] a.png;[doc] b.txt;[audio] talk.mp3;[location] Oslo Main St 1 500m;", labels());
        assertEquals("http://127.0.0.1:8080/pics/a.png", editor.items.get(0).getPath());
        assertEquals("/b.txt", editor.items.get(1).getPath());
        assertEquals("59.9,10.7", editor.items.get(3).getPath());
        assertEquals(4, ((RecyclerView) editor.findViewById(R.id.editor_items)).getAdapter().getItemCount());

        // Entry 3 opens NoteResourceActivity. Its cancelled result, passed back just as that
        // activity set it, adds nothing.
        Intent started = open(3);
        assertEquals(NoteResourceActivity.class, shadowOf(started).getIntentClass());
        NoteResourceActivity resources = Robolectric.buildActivity(NoteResourceActivity.class, started).setup().get();
        resources.findViewById(R.id.note_resource_back).performClick();
        shadow.receiveResult(started, shadowOf(resources).getResultCode(), shadowOf(resources).getResultIntent());
        assertEquals(4, editor.items.size());
    }

    @Test
    public void longPressOffersDeletionAndImageItemsOpenTheViewer() {
        pick(1, new Intent().putExtra("1101", "[{\"type\":\"image\",\"fileName\":\"a.png\",\"path\":\"/a.png\"},"
                + "{\"type\":\"doc\",\"fileName\":\"b.txt\"},{\"type\":\"doc\",\"fileName\":\"c.txt\"}]"));
        // Tapping a doc row starts nothing; only an image row opens ViewImageActivity, with the
        // item's path as an extra.
        row(1).performClick();
        assertEquals(null, shadow.getNextStartedActivity());
        row(0).performClick();
        Intent viewer = shadow.getNextStartedActivity();
        assertEquals(ViewImageActivity.class.getName(), viewer.getComponent().getClassName());
        assertEquals("/a.png", viewer.getStringExtra("path"));

        // The row view is kept so its delete button, hidden by default, can be checked after the
        // long press.
        View row = row(1);
        View delete = row.findViewById(R.id.item_delete);
        assertEquals(View.GONE, delete.getVisibility());
        // Long-pressing row 2 and then row 1 leaves selectedPosition at 1, so only the last
        // long-pressed row shows its delete button.
        row(2).performLongClick();
        row.performLongClick();
        assertEquals(1, editor.selectedPosition);
        assertEquals(View.VISIBLE, delete.getVisibility());
        assertEquals(View.GONE, row(2).findViewById(R.id.item_delete).getVisibility());
        // Deleting removes b.txt, and the row now at position 1 (c.txt) is shown with its delete
        // button hidden again.
        delete.performClick();
        assertEquals("[image] a.png;[doc] c.txt;", labels());
        assertEquals(View.GONE, row(1).findViewById(R.id.item_delete).getVisibility());
    }

    @Test
    public void doneReturnsTheNote() {
        // No gps extra is given here; only the city is checked, as the item's fileName in the
        // returned note.
        pick(2, new Intent().putExtra("cityName", "Oslo").putExtra("showValue", "x").putExtra("range", "1km"));
        ((android.widget.EditText) editor.findViewById(R.id.editor_title)).setText("Walk");
        // Done returns the note as JSON under note, holding the title and the items in order, and
        // finishes the editor.
        editor.findViewById(R.id.editor_done).performClick();
        assertEquals(Activity.RESULT_OK, shadow.getResultCode());
        JSONObject note = JSON.parseObject(shadow.getResultIntent().getStringExtra("note"));
        assertEquals("Walk", note.getString("title"));
        assertEquals("Oslo", note.getJSONArray("items").getJSONObject(0).getString("fileName"));
        assertTrue(editor.isFinishing());
    }
}
