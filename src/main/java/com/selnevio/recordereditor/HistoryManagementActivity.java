/*
 * Loads the saved search history from the default preferences, sorts it and shows it as selectable
 * tags. Its three fields are shared with the select-all, back and delete handlers wired up here.
 * The delete handler relies on histories keeping the same order as the tags.
 */
package com.selnevio.recordereditor;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.TreeSet;

import co.lujun.androidtagview.TagContainerLayout;

/**
 * Shows the search history ("history_datas") as tags to select and delete.
 */
public class HistoryManagementActivity extends AppCompatActivity {

    /**
     * Tag view that holds one tag per history entry; the handlers read and change its selection.
     */
    TagContainerLayout tagContainer;

    /**
     * Default preferences where the history set is stored under SearchActivity.HISTORY.
     */
    SharedPreferences preferences;

    /**
     * Sorted history entries; index i matches the tag at position i.
     */
    List<String> histories;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_history_management);
        // Uses the note list's helper, so both screens work on the same default preferences.
        preferences = NoteListActivity.preferences(this);
        // The set goes into a TreeSet to sort it, then into a list so entries can be reached by
        // index; for example {"b","a"} becomes ["a","b"]. With no saved history, the empty default
        // gives an empty list and no tags.
        histories = new ArrayList<>(new TreeSet<>(preferences.getStringSet(SearchActivity.HISTORY, new HashSet<String>())));
        tagContainer = findViewById(R.id.history_tags);
        // The container keeps this list and removes from it with each tag, so it lines up with the tags.
        tagContainer.setTags(histories);
        // All three handlers get this activity so they can reach tagContainer, preferences and
        // histories.
        findViewById(R.id.history_select_all).setOnClickListener(new HistoryManagementSelectAllListener(this));
        findViewById(R.id.history_back).setOnClickListener(new HistoryManagementBackListener(this));
        findViewById(R.id.history_delete).setOnClickListener(new HistoryManagementDeleteListener(this));
    }
}
