/*
 * Builds a multiple-choice list of every item in every saved note, labeled the same way the editor
 * labels its rows. Taps toggle entries in selectedItems, which is keyed by list position. The
 * cancel and done listeners read that map to finish with no result or with the selected items.
 */
package com.selnevio.recordereditor;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.alibaba.fastjson.JSONObject;
import com.selnevio.recordereditor.entity.VoiceNoteItem;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Lists the items of the saved notes; a tap toggles an item's selection, done returns the selected.
 */
public class SubjectResourceActivity extends AppCompatActivity {

    final String logTag = "SubjectResourceActivity";

    /**
     * Keys are list positions written as strings. LinkedHashMap keeps the order of first
     * selection, so tapping row 3 and then row 1 returns the items in that tap order, not in list
     * order.
     */
    Map<String, VoiceNoteItem> selectedItems = new LinkedHashMap<>();

    /**
     * Parallel to labels: row i of the list shows noteItems.get(i), which lets a tapped position
     * find its item.
     */
    private final List<VoiceNoteItem> noteItems = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_subject_resource);
        List<String> labels = new ArrayList<>();
        for (Object note : NoteListActivity.loadNotes(this)) {
            for (VoiceNoteItem item : NoteListActivity.itemsOf((JSONObject) note)) {
                noteItems.add(item);
                labels.add(RecorderEditorActivity.labelOf(item));
            }
        }
        ListView listView = findViewById(R.id.subject_items);
        listView.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
        listView.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_multiple_choice, labels));
        listView.setOnItemClickListener((parent, view, position, id) -> {
            String key = String.valueOf(position);
            // remove returns null when the key was absent, so a single call both deselects a row
            // and detects a new selection.
            if (selectedItems.remove(key) == null) {
                selectedItems.put(key, noteItems.get(position));
            }
        });
        findViewById(R.id.subject_cancel).setOnClickListener(new SubjectResourceCancelListener(this));
        findViewById(R.id.subject_done).setOnClickListener(new SubjectResourceDoneListener(this));
    }
}
