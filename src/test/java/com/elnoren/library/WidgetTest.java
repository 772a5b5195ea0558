/*
 * Drives PopupMenu and CToolbar inside a Robolectric activity and finds any shown popup through
 * the application shadow's latest popup window. The popup test first checks that a null item list
 * opens nothing. It then checks that a two-item menu lists both items, reports the clicked one to
 * its listener and dismisses itself. The toolbar test builds a CToolbar from an attribute set and
 * checks which action views are visible, that a click reaches one listener with the tapped view,
 * and that showMenu fills the popup list from a string-array resource.
 */
package com.elnoren.library;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.elnoren.library.popup.PopupMenu;
import com.elnoren.library.widget.CToolbar;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class WidgetTest {

    private Activity activity;
    private View anchor;

    @Before
    public void setUp() {
        // Each test gets a freshly created, started and resumed activity, whose bare content view
        // serves as the popup anchor.
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        anchor = new View(activity);
        activity.setContentView(anchor);
    }

    /**
     * Returns the last popup shown anywhere in the application, so the null check below proves
     * that no window was opened.
     */
    private static PopupWindow latestPopup() {
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    @Test
    public void popupMenuShowsItsItemsAndReportsThePick() {
        List<String> picked = new ArrayList<>();
        // With null items the menu must not open any window.
        new PopupMenu().setItems(null).show(anchor);
        assertNull(latestPopup());

        new PopupMenu().setItems(Arrays.asList("copy", "delete")).setItemSelectedListener(picked::add).show(anchor);
        PopupWindow popup = latestPopup();
        assertTrue(popup.isShowing());
        ListView list = popup.getContentView().findViewById(R.id.lv_menu);
        assertEquals(2, list.getAdapter().getCount());
        // Clicks position 1 with id 1, so the listener must receive exactly the second item,
        // "delete", and the popup must then be closed.
        list.performItemClick(list.getAdapter().getView(1, null, list), 1, 1);
        assertEquals(Arrays.asList("delete"), picked);
        assertFalse(popup.isShowing());
    }

    @Test
    public void toolbarTakesItsAttributesReportsClicksAndShowsItsMenu() {
        CToolbar toolbar = new CToolbar(activity, Robolectric.buildAttributeSet()
                .addAttribute(R.attr.cl_title, "Notes")
                .addAttribute(R.attr.cl_right_action_text, "Add")
                .addAttribute(R.attr.cl_background_image, "@mipmap/cl_toolbar_menu_background_r20dp")
                .build());
        // Attaching the toolbar at a fixed 480 by 96 size gives it a window before its views are
        // inspected.
        activity.setContentView(toolbar, new FrameLayout.LayoutParams(480, 96));
        assertEquals("Notes", toolbar.getTitleView().getText().toString());
        // No attribute sets the left action, so its visibility and left compound drawable come
        // from the toolbar's own defaults.
        assertEquals(View.VISIBLE, toolbar.getLeftAction().getVisibility());
        assertNotNull(toolbar.getLeftAction().getCompoundDrawables()[0]);
        assertEquals("Add", toolbar.getRightAction().getText().toString());
        assertEquals(View.VISIBLE, toolbar.getRightAction().getVisibility());
        // Actions with no attributes of their own stay GONE.
        assertEquals(View.GONE, toolbar.getRightAction2().getVisibility());
        assertEquals(View.GONE, toolbar.getLeftAction2().getVisibility());
        assertNotNull(toolbar.getBackgroundView().getDrawable());

        List<View> clicked = new ArrayList<>();
        toolbar.setOnActionClickListener(clicked::add);
        toolbar.getRightAction().performClick();
        assertSame(toolbar.getRightAction(), clicked.get(0));

        // clear() on an action hides it completely.
        toolbar.getRightAction().clear();
        assertEquals(View.GONE, toolbar.getRightAction().getVisibility());

        // The menu is anchored on the right action even though that action is now hidden, and a
        // null third argument is accepted. The list must hold as many rows as the platform string
        // array has entries.
        toolbar.showMenu(toolbar.getRightAction(), android.R.array.emailAddressTypes, null);
        PopupWindow popup = latestPopup();
        assertTrue(popup.isShowing());
        ListView list = popup.getContentView().findViewById(R.id.lv_menu);
        assertEquals(activity.getResources().getStringArray(android.R.array.emailAddressTypes).length, list.getAdapter().getCount());
    }
}
