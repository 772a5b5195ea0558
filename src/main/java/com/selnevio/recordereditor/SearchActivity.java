/*
 * Searches the saved notes by title and keeps a history of queries in shared preferences under
 * HISTORY. Each non-empty search adds the trimmed query to the stored set, rebuilds the options
 * popup from it, and fills the result list with the titles that contain the query. Picking a
 * history entry from the popup puts it in the query field and searches again. Returning from
 * history management reloads the popup.
 */
package com.selnevio.recordereditor;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Toast;

import com.alibaba.fastjson.JSONObject;
import com.elnoren.library.popup.PopupMenu;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;
import java.util.TreeSet;

/**
 * Searches the saved notes by title; each query is kept in the "history_datas" set, which the
 * options popup lists.
 */
public class SearchActivity extends AppCompatActivity {

    /**
     * Preference key for the query history. Its value is an unordered set of strings, so duplicate
     * queries are stored once.
     */
    static final String HISTORY = "history_datas";

    /**
     * Lists the history entries in sorted order. SearchOptionsListener shows it.
     */
    PopupMenu optionsPopup;

    View optionsAnchor;

    private EditText queryView;

    private ArrayAdapter<String> resultAdapter;

    private SharedPreferences preferences;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);
        preferences = NoteListActivity.preferences(this);
        queryView = findViewById(R.id.search_query);
        optionsAnchor = findViewById(R.id.search_options);
        optionsAnchor.setOnClickListener(new SearchOptionsListener(this));
        findViewById(R.id.search_back).setOnClickListener(new SearchBackListener(this));
        findViewById(R.id.search_history).setOnClickListener(new SearchManageHistoryListener(this));
        findViewById(R.id.search_go).setOnClickListener(new SearchGoListener(this));
        resultAdapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, new ArrayList<String>());
        ((ListView) findViewById(R.id.search_results)).setAdapter(resultAdapter);
        // A chosen history entry replaces the query text and runs the same search path as the go
        // button, so it is also re-added to the history.
        optionsPopup = new PopupMenu().setItemSelectedListener(query -> {
            queryView.setText(query);
            search();
        });
        // Runs after optionsPopup is built, because loadHistory writes its items into the popup.
        loadHistory();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request 1009, the one SearchManageHistoryListener uses, reloads the history. Other
        // results are ignored.
        if (requestCode == 1009) {
            loadHistory();
        }
    }

    private void loadHistory() {
        // The TreeSet sorts the entries. For example, the set {"pen", "apple"} is listed as
        // "apple", "pen". A missing key gives an empty popup.
        optionsPopup.setWidth(0).setItems(new ArrayList<>(new TreeSet<>(preferences.getStringSet(HISTORY, new HashSet<String>()))));
    }

    void search() {
        String query = queryView.getText().toString().trim();
        if (query.isEmpty()) {
            Toast.makeText(this, R.string.search_empty, Toast.LENGTH_SHORT).show();
            return;
        }
        // The stored set is copied before adding, because the instance returned by getStringSet
        // must not be modified in place.
        Set<String> history = new HashSet<>(preferences.getStringSet(HISTORY, new HashSet<String>()));
        history.add(query);
        preferences.edit().putStringSet(HISTORY, history).apply();
        loadHistory();
        // Results are cleared on every search that passes the empty check, so each search shows
        // only its own matches.
        resultAdapter.clear();
        for (Object note : NoteListActivity.loadNotes(this)) {
            String title = NoteListActivity.titleOf(this, (JSONObject) note);
            // The match is a case-sensitive substring test, so "pen" finds "open pen" but not
            // "Pen".
            if (title.contains(query)) {
                resultAdapter.add(title);
            }
        }
    }
}
