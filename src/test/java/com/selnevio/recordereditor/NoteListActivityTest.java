/*
 * Checks that NoteListActivity lists the notes stored as a JSON array under the notes key of its
 * preferences, starts the editor for a new note and keeps the note the editor returns. saveNotes
 * and rows are package-level helpers that PickerScreensTest and SearchActivityTest also use. The
 * first seeds notes before an activity is built, and the second reads back what a list shows.
 */
package com.selnevio.recordereditor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class NoteListActivityTest {

    /**
     * commit() writes synchronously, so an activity built right after reads these notes. The
     * string is stored as given, with no check that it is valid JSON.
     */
    static void saveNotes(String json) {
        NoteListActivity.preferences(RuntimeEnvironment.getApplication()).edit().putString("notes", json).commit();
    }

    static String rows(ListView list) {
        StringBuilder rows = new StringBuilder();
        for (int i = 0; i < list.getCount(); i++) {
            // Each row is rendered through its item's toString() and ended with a semicolon, so
            // the rows Shopping and Untitled read Shopping;Untitled;.
            rows.append(list.getItemAtPosition(i)).append(';');
        }
        return rows.toString();
    }

    @Test
    public void launchShowsTheSavedNotes() {
        // The second note has an empty title and no items key, and it is listed as Untitled.
        saveNotes("[{\"title\":\"Shopping\",\"items\":[]},{\"title\":\"\"}]");
        NoteListActivity activity = Robolectric.buildActivity(NoteListActivity.class, new Intent(Intent.ACTION_MAIN)).setup().get();
        assertEquals("Shopping;Untitled;", rows(activity.findViewById(R.id.note_list)));
    }

    @Test
    public void newNoteOpensTheEditorAndTheReturnedNoteIsKept() {
        NoteListActivity activity = Robolectric.buildActivity(NoteListActivity.class).setup().get();
        ShadowActivity shadow = shadowOf(activity);
        // The new-note button starts RecorderEditorActivity for a result with request code 2001
        // and a push-left transition.
        activity.findViewById(R.id.note_list_new).performClick();
        ShadowActivity.IntentForResult started = shadow.getNextStartedActivityForResult();
        assertEquals(RecorderEditorActivity.class.getName(), started.intent.getComponent().getClassName());
        assertEquals(2001, started.requestCode);
        assertEquals(R.anim.push_left_in, shadow.getPendingTransitionEnterAnimationResourceId());
        assertEquals(R.anim.push_left_out, shadow.getPendingTransitionExitAnimationResourceId());

        // The throttle keeps its last click across tests while the clock restarts; a day on, none is recent.
        ShadowSystemClock.advanceBy(Duration.ofDays(1));
        activity.findViewById(R.id.note_list_add).performClick();
        assertEquals(2001, shadow.getNextStartedActivityForResult().requestCode);
        // A second click straight after the first falls within the throttle and starts nothing.
        activity.findViewById(R.id.note_list_add).performClick();
        assertNull(shadow.getNextStartedActivityForResult());

        // An OK result carrying note JSON appends that note to the list and saves it. A freshly
        // built activity therefore shows it too, and its item's fileName survives the round trip.
        shadow.receiveResult(started.intent, Activity.RESULT_OK,
                new Intent().putExtra("note", "{\"title\":\"Trip\",\"items\":[{\"type\":\"location\",\"fileName\":\"Oslo\"}]}"));
        assertEquals("Trip;", rows(activity.findViewById(R.id.note_list)));
        NoteListActivity restarted = Robolectric.buildActivity(NoteListActivity.class).setup().get();
        assertEquals("Trip;", rows(restarted.findViewById(R.id.note_list)));
        assertEquals("Oslo", NoteListActivity.itemsOf(NoteListActivity.loadNotes(restarted).getJSONObject(0)).get(0).getFileName());

        // A cancelled result with no data leaves the list unchanged.
        shadow.receiveResult(started.intent, Activity.RESULT_CANCELED, null);
        assertEquals("Trip;", rows(activity.findViewById(R.id.note_list)));
        activity.findViewById(R.id.note_list_back).performClick();
        assertTrue(activity.isFinishing());
    }
}
