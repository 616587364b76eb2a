/*
 * Checks the background config activity against a stored config. The list shows Automatic and then
 * the seven weekdays, and the stored background is the checked row. A tap stores the tapped
 * position, keeps the other stored keys and finishes the activity. Idling the main looper lets the
 * asynchronous data layer reads and writes finish before the checks.
 */
package com.google.creativelabs.amba;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.wearable.view.WearableListView;
import android.widget.CheckedTextView;

import com.google.creativelabs.common.data.consts.DataLayer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AmbaConfigActivityTest {

    @Test
    public void listsChoicesChecksTheStoredOneAndStoresATap() {
        // Position equals the stored value, so background 2 must check the third row, Tuesday:
        // "--x-----".
        Configs.store(2);
        AmbaConfigActivity activity = Robolectric.setupActivity(AmbaConfigActivity.class);
        shadowOf(Looper.getMainLooper()).idle();
        WearableListView list = activity.findViewById(R.id.background_list);

        String[] names = new String[list.getAdapter().getItemCount()];
        StringBuilder checked = new StringBuilder();
        for (int position = 0; position < names.length; position++) {
            CheckedTextView row = row(list, position);
            names[position] = row.getText().toString();
            checked.append(row.isChecked() ? 'x' : '-');
        }
        assertArrayEquals(new String[] {"Automatic", "Monday", "Tuesday", "Wednesday", "Thursday", "Friday", "Saturday", "Sunday"}, names);
        assertEquals("--x-----", checked.toString());

        // Row 5 is Friday. The stored background must become 5 while KeyOther, stored as 7 by
        // Configs, stays.
        row(list, 5).performClick();
        assertTrue(activity.isFinishing());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(5, Configs.stored().getInt(DataLayer.KEY_BACKGROUND));
        assertEquals(7, Configs.stored().getInt("KeyOther"));
    }

    @Test
    public void checksAutomaticWhenNothingIsStored() {
        AmbaConfigActivity activity = Robolectric.setupActivity(AmbaConfigActivity.class);
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(row(activity.findViewById(R.id.background_list), 0).isChecked());
    }

    private static CheckedTextView row(WearableListView list, int position) {
        // Scrolling first makes sure the row has a view holder, since the list only binds rows it
        // has laid out.
        list.scrollToPosition(position);
        shadowOf(Looper.getMainLooper()).idle();
        return (CheckedTextView) list.findViewHolderForAdapterPosition(position).itemView;
    }
}
