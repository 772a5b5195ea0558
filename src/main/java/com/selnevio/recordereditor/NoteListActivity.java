/*
 * Launcher screen that lists saved notes by title and adds notes returned by the editor. The notes
 * are one JSON array string in the default preferences; loadNotes parses it and showNotes rebuilds
 * the adapter from it. A note comes back as a JSON string under "note" for request 2001, is
 * appended to the array, and the whole string is written back. The static helpers are shared with
 * other screens, such as the history screen's use of preferences.
 */
package com.selnevio.recordereditor;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.selnevio.recordereditor.entity.VoiceNoteItem;

import java.util.ArrayList;
import java.util.List;

/**
 * The launcher: lists the notes kept in the app's preferences as a fastjson array of
 * {title, items}.
 */
public class NoteListActivity extends AppCompatActivity {

    /**
     * Used by both the add and new handlers; onActivityResult acts only on this code.
     */
    static final int REQUEST_EDIT_NOTE = 2001;

    /**
     * Intent extra that carries one note as a JSON object string.
     */
    static final String EXTRA_NOTE = "note";

    /**
     * Preference key whose value is the whole notes array as one JSON string.
     */
    private static final String NOTES = "notes";

    /**
     * Holds titles only, in stored order.
     */
    private ArrayAdapter<String> adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_note_list);
        findViewById(R.id.note_list_back).setOnClickListener(new NoteListBackListener(this));
        findViewById(R.id.note_list_new).setOnClickListener(new NoteListNewListener(this));
        findViewById(R.id.note_list_add).setOnClickListener(new NoteListAddListener(this));
        findViewById(R.id.note_list_search).setOnClickListener(new NoteListSearchListener(this));
        ListView listView = findViewById(R.id.note_list);
        // The empty view shows while the adapter has no titles.
        listView.setEmptyView(findViewById(R.id.note_list_empty));
        adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, new ArrayList<String>());
        listView.setAdapter(adapter);
        showNotes();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Canceled results, other request codes and a missing note extra are all ignored, and
        // storage stays unchanged.
        if (requestCode == REQUEST_EDIT_NOTE && resultCode == RESULT_OK && data != null
                && data.getStringExtra(EXTRA_NOTE) != null) {
            // Read-modify-write: the full array is loaded, the new note appended and the whole
            // string saved, so two stored notes become three. apply writes in the background.
            JSONArray notes = loadNotes(this);
            notes.add(JSON.parseObject(data.getStringExtra(EXTRA_NOTE)));
            preferences(this).edit().putString(NOTES, notes.toJSONString()).apply();
            // The list is rebuilt from the array just saved, so the new title appears last.
            showNotes();
        }
    }

    private void showNotes() {
        // Clearing first keeps the list from repeating titles when it is rebuilt after a save.
        adapter.clear();
        for (Object note : loadNotes(this)) {
            // Each element is cast to a JSON object; the list shows the title, or the untitled
            // text.
            adapter.add(titleOf(this, (JSONObject) note));
        }
    }

    static SharedPreferences preferences(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context);
    }

    static JSONArray loadNotes(Context context) {
        String json = preferences(context).getString(NOTES, null);
        // A missing key gives a new empty array, so the first save starts from [].
        return json == null ? new JSONArray() : JSON.parseArray(json);
    }

    static String titleOf(Context context, JSONObject note) {
        String title = note.getString("title");
        // A null or empty title shows the untitled string in its place.
        return TextUtils.isEmpty(title) ? context.getString(R.string.note_untitled) : title;
    }

    static List<VoiceNoteItem> itemsOf(JSONObject note) {
        JSONArray items = note.getJSONArray("items");
        // A note with no "items" gives an empty list; otherwise each element is converted to a
        // VoiceNoteItem.
        return items == null ? new ArrayList<VoiceNoteItem>() : items.toJavaList(VoiceNoteItem.class);
    }
}
