/*
 * Tests three pickers that the editor opens. SubjectResourceActivity lists the items of every
 * saved note in one flat list, toggles them on tap and returns the picked ones as JSON together
 * with the caller's from extra. ViewImageActivity loads the image file named by its path extra,
 * and NoteResourceActivity only closes on back. Notes are seeded through
 * NoteListActivityTest.saveNotes before a picker is built.
 */
package com.selnevio.recordereditor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.widget.ListView;

import com.alibaba.fastjson.JSON;
import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView;
import com.selnevio.recordereditor.entity.VoiceNoteItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.List;

import javax.imageio.ImageIO;

@RunWith(RobolectricTestRunner.class)
public class PickerScreensTest {

    @Test
    public void subjectResourcesReturnThePickedItemsWithTheLaunchExtras() {
        // Two notes holding two items and one item give three rows in note order: a.txt, b.png,
        // c.mp3.
        NoteListActivityTest.saveNotes("[{\"title\":\"A\",\"items\":[{\"type\":\"doc\",\"fileName\":\"a.txt\"},"
                + "{\"type\":\"image\",\"fileName\":\"b.png\",\"path\":\"/b.png\"}]},{\"title\":\"B\",\"items\":[{\"type\":\"audio\",\"fileName\":\"c.mp3\"}]}]");
        Intent launch = new Intent(RuntimeEnvironment.getApplication(), SubjectResourceActivity.class).putExtra("from", "editor");
        SubjectResourceActivity picker = Robolectric.buildActivity(SubjectResourceActivity.class, launch).setup().get();
        ListView list = picker.findViewById(R.id.subject_items);
        assertEquals(3, list.getCount());
        // Row 0 is tapped twice, so it ends deselected and only b.png and c.mp3 stay picked, in
        // row order.
        for (int position : new int[] {0, 1, 2, 0}) {
            list.performItemClick(null, position, position);
        }
        picker.findViewById(R.id.subject_done).performClick();
        ShadowActivity shadow = shadowOf(picker);
        assertEquals(Activity.RESULT_OK, shadow.getResultCode());
        assertEquals("editor", shadow.getResultIntent().getStringExtra("from"));
        // Picks come back under extra key 1101 as a JSON array of VoiceNoteItem that keeps each
        // item's fileName and path.
        List<VoiceNoteItem> picked = JSON.parseArray(shadow.getResultIntent().getStringExtra("1101"), VoiceNoteItem.class);
        assertEquals(2, picked.size());
        assertEquals("b.png", picked.get(0).getFileName());
        assertEquals("/b.png", picked.get(0).getPath());
        assertEquals("c.mp3", picked.get(1).getFileName());

        // This picker is built without a from extra. A row is picked and then cancel is pressed,
        // which must finish with RESULT_CANCELED and an emptied selection.
        SubjectResourceActivity cancelled = Robolectric.buildActivity(SubjectResourceActivity.class).setup().get();
        ((ListView) cancelled.findViewById(R.id.subject_items)).performItemClick(null, 0, 0);
        cancelled.findViewById(R.id.subject_cancel).performClick();
        assertTrue(cancelled.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(cancelled).getResultCode());
        assertTrue(cancelled.selectedItems.isEmpty());
    }

    /**
     * Native graphics mode lets Bitmap and Canvas really decode and draw, which the viewer needs
     * to load the PNG.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void imageViewerShowsTheFileAndNoteResourcesOnlyCloses() throws Exception {
        File png = new File(RuntimeEnvironment.getApplication().getFilesDir(), "photo.png");
        // ImageIO writes a black 40 by 30 PNG into the app's files directory, and that width is
        // what the viewer must report once loaded.
        ImageIO.write(new BufferedImage(40, 30, BufferedImage.TYPE_INT_RGB), "png", png);
        Intent intent = new Intent().putExtra("path", png.getAbsolutePath());
        ViewImageActivity viewer = Robolectric.buildActivity(ViewImageActivity.class, intent).setup().get();
        SubsamplingScaleImageView image = viewer.findViewById(R.id.view_image);
        // The loop runs at most 100 rounds of 50 ms, about 5 s. Each round gives the view's
        // background loading time, runs what it posted to the main looper and draws the view onto
        // a 400 by 300 bitmap.
        for (int i = 0; i < 100 && !image.isImageLoaded(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
            image.draw(new Canvas(Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888)));
        }
        assertTrue(image.isImageLoaded());
        // getSWidth is the source image's width, 40, not the view's size.
        assertEquals(40, image.getSWidth());
        viewer.findViewById(R.id.view_image_back).performClick();
        assertTrue(viewer.isFinishing());

        NoteResourceActivity resources = Robolectric.buildActivity(NoteResourceActivity.class).setup().get();
        // The more button leaves the screen open; back closes it as cancelled.
        resources.findViewById(R.id.note_resource_more).performClick();
        assertFalse(resources.isFinishing());
        resources.findViewById(R.id.note_resource_back).performClick();
        assertTrue(resources.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(resources).getResultCode());
    }
}
