/*
 * Shows the note resource screen and wires its two header controls: back closes the screen, and
 * more gets a listener that only records the click.
 */
package com.selnevio.recordereditor;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

public class NoteResourceActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_note_resource);
        findViewById(R.id.note_resource_back).setOnClickListener(new NoteResourceBackListener(this));
        findViewById(R.id.note_resource_more).setOnClickListener(new NoteResourceMoreListener(this));
    }
}
