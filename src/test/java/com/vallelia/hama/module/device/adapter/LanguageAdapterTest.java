/*
 * Builds a LanguageAdapter over two language names inside a Robolectric activity, selects the
 * second, and checks the rows it returns: the name in langage, and that the selected mark and
 * small_line show only on the chosen row.
 */
package com.vallelia.hama.module.device.adapter;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.vallelia.hama.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class LanguageAdapterTest {

    @Test
    public void showsEachLanguageAndTicksTheChosenOne() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        LanguageAdapter adapter = new LanguageAdapter(activity, Arrays.asList("English", "Deutsch"));
        // Position 1 is "Deutsch", so the first row's mark must be GONE and the second row's must
        // be VISIBLE.
        adapter.setSelectedPosition(1);

        View first = adapter.getView(0, null, null);
        View second = adapter.getView(1, null, null);

        assertEquals("Deutsch", ((TextView) second.findViewById(R.id.langage)).getText().toString());
        assertEquals(View.GONE, first.findViewById(R.id.selected).getVisibility());
        assertEquals(View.VISIBLE, second.findViewById(R.id.selected).getVisibility());
        assertEquals(View.VISIBLE, second.findViewById(R.id.small_line).getVisibility());
    }
}
