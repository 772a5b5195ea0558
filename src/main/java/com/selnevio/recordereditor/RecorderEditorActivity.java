/*
 * Edits one note, made of a title and a list of items shown in a RecyclerView. The menu control
 * opens a popup whose entries map by position to picker activities. Each picker is started for a
 * result, and onActivityResult turns the returned extras into items and refreshes the list.
 * Long-pressing a row hands control to the shared delete-offer listener, which records
 * selectedPosition and reveals that row's delete control. Done serializes the title and items as
 * JSON and returns them to the caller.
 */
package com.selnevio.recordereditor;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.elnoren.library.popup.PopupMenu;
import com.selnevio.recordereditor.entity.NetResource;
import com.selnevio.recordereditor.entity.VoiceNoteItem;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Edits one note: a title and its items. The menu's entries open the pickers, whose results become
 * items; done returns the note to the list.
 */
public class RecorderEditorActivity extends AppCompatActivity {

    /** The pickers in the order of the menu's entries; request code 3001 + index. */
    private static final Class<?>[] PICKERS = {NetResourceActivity.class, SubjectResourceActivity.class, GpsActivity.class,
            NoteResourceActivity.class};

    /**
     * Base request code. The picker index is recovered in onActivityResult by subtracting it, so
     * PICKERS order and the menu order must stay aligned.
     */
    private static final int REQUEST_PICKER = 3001;

    /**
     * Built in onCreate and shown by RecorderEditorMenuListener, which reads it directly.
     */
    PopupMenu popupMenu;

    View anchorView;

    /**
     * Shared with the adapter, the delete listeners and done(). Rows are bound straight from this
     * list, so the adapter must be notified after every change.
     */
    List<VoiceNoteItem> items = new ArrayList<>();

    ItemAdapter adapter;

    /**
     * Stays -1 until a row is long-pressed. RecorderEditorDeleteOfferListener sets it, and
     * RecorderEditorDeleteListener removes the item at this index.
     */
    int selectedPosition = -1;

    RecyclerView itemList;

    private EditText titleView;

    /**
     * One long-click listener shared by every row. It finds the pressed row's position itself
     * rather than capturing it at bind time.
     */
    private final RecorderEditorDeleteOfferListener deleteOffer = new RecorderEditorDeleteOfferListener(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recorder_editor);
        titleView = findViewById(R.id.editor_title);
        anchorView = findViewById(R.id.editor_menu);
        anchorView.setOnClickListener(new RecorderEditorMenuListener(this));
        findViewById(R.id.editor_done).setOnClickListener(v -> done());
        // The popup entries come from the editor_menu string array. A selection hands the chosen
        // text to openPicker.
        popupMenu = new PopupMenu()
                .setItemsFromResource(this, R.array.editor_menu)
                .setItemSelectedListener(this::openPicker);
        itemList = findViewById(R.id.editor_items);
        itemList.setLayoutManager(new LinearLayoutManager(this));
        adapter = new ItemAdapter();
        itemList.setAdapter(adapter);
    }

    private void openPicker(String selected) {
        // The picker is found by the entry's text, not by its position. For example, the third
        // entry gives index 2, which starts GpsActivity with request code 3003.
        int index = Arrays.asList(getResources().getStringArray(R.array.editor_menu)).indexOf(selected);
        startActivityForResult(new Intent(this, PICKERS[index]), REQUEST_PICKER + index);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A canceled picker, or one that returns no intent, leaves the items unchanged and skips
        // the refresh.
        if (resultCode != RESULT_OK || data == null) {
            return;
        }
        // Recovers the picker index. For example, request code 3002 gives 1, the subject picker.
        // Other indexes add nothing but still refresh the list.
        int picker = requestCode - REQUEST_PICKER;
        if (picker == 0) {
            // The "1101" extra holds a JSON array of resources. Each resource becomes an item with
            // no text, and its path is the URL, or the resource path when the URL is null or
            // empty.
            for (NetResource resource : JSON.parseArray(data.getStringExtra("1101"), NetResource.class)) {
                String url = resource.getUrl();
                items.add(new VoiceNoteItem(resource.getType(), resource.getName(),
                        TextUtils.isEmpty(url) ? resource.getPath() : url, null));
            }
        } else if (picker == 1) {
            // The subject picker already returns VoiceNoteItem JSON, so its items are appended
            // unchanged and in order.
            items.addAll(JSON.parseArray(data.getStringExtra("1101"), VoiceNoteItem.class));
        } else if (picker == 2) {
            // The city name becomes the file name and the gps extra becomes the path. The text
            // joins showValue and range with a space, for example "A" and "B" give "A B", and a
            // missing extra appears as "null".
            items.add(new VoiceNoteItem(VoiceNoteItem.TYPE_LOCATION, data.getStringExtra("cityName"),
                    data.getStringExtra("gps"), data.getStringExtra("showValue") + " " + data.getStringExtra("range")));
        }
        // Rebinds every row, which also hides any delete control that was showing.
        adapter.notifyDataSetChanged();
    }

    /**
     * The items list is serialized as a JSON array, and the whole note travels as one string under
     * EXTRA_NOTE.
     */
    private void done() {
        JSONObject note = new JSONObject();
        note.put("title", titleView.getText().toString());
        note.put("items", items);
        setResult(RESULT_OK, new Intent().putExtra(NoteListActivity.EXTRA_NOTE, note.toJSONString()));
        finish();
    }

    /**
     * Builds the row label from the type in brackets, then the file name and text when they are
     * non-empty. For example, an image item with file name "a.png" and no text gives "[image]
     * a.png". The subject picker reuses it for its labels.
     */
    static String labelOf(VoiceNoteItem item) {
        StringBuilder label = new StringBuilder("[").append(item.getType()).append("]");
        if (!TextUtils.isEmpty(item.getFileName())) {
            label.append(' ').append(item.getFileName());
        }
        if (!TextUtils.isEmpty(item.getText())) {
            label.append(' ').append(item.getText());
        }
        return label.toString();
    }

    class ItemAdapter extends RecyclerView.Adapter<ItemHolder> {

        @Override
        public ItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new ItemHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_voice_note, parent, false));
        }

        @Override
        public void onBindViewHolder(ItemHolder holder, int position) {
            VoiceNoteItem item = items.get(position);
            holder.label.setText(labelOf(item));
            // Rows are recycled, so each bind hides the delete control again and a reused view
            // never keeps an earlier offer.
            holder.delete.setVisibility(View.GONE);
            holder.itemView.setOnLongClickListener(deleteOffer);
            // A tap opens the image viewer only for image items and passes the item's path. Taps
            // on other types do nothing.
            holder.itemView.setOnClickListener(v -> {
                if (VoiceNoteItem.TYPE_IMAGE.equals(item.getType())) {
                    startActivity(new Intent(RecorderEditorActivity.this, ViewImageActivity.class)
                            .putExtra(ViewImageActivity.EXTRA_PATH, item.getPath()));
                }
            });
        }

        @Override
        public int getItemCount() {
            return items.size();
        }
    }

    /**
     * Caches the label and the delete control of one inflated item_voice_note row.
     */
    static class ItemHolder extends RecyclerView.ViewHolder {

        final TextView label;

        final View delete;

        ItemHolder(View itemView) {
            super(itemView);
            label = itemView.findViewById(R.id.item_label);
            delete = itemView.findViewById(R.id.item_delete);
        }
    }
}
