/*
 * Opens the specifications screen from a bound station's settings and checks its header, its grid
 * of battery figures and its sectioned list.
 */
package com.beltador.niuess.control;

import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.beltador.niuess.R;
import com.beltador.niuess.activity.DeviceSettingActivity;
import com.beltador.niuess.activity.SpecificationActivity;

import org.junit.Test;

import standin.PowerStation;

public class SpecificationTest extends StationTestCase {

    /** Job j: settings -> specifications lists the model's figures: 4 battery cells, then input, output and general. */
    @Test
    public void specificationOpensWithItsRows() {
        // The "120" at index 2 makes openStation register a 1200 model, which the capacity text
        // below depends on.
        openStation(new PowerStation("NE120CB50050010"), "13950050010");
        click(find(R.id.setting));
        followTo(DeviceSettingActivity.class);
        click(find(R.id.specifications));
        followTo(SpecificationActivity.class);

        assertEquals("SN: NE120CB50050010", ((TextView) find(R.id.sn)).getText().toString());
        RecyclerView grid = find(R.id.gridView);
        assertEquals(4, grid.getAdapter().getItemCount());
        // getChildAt(0) is the first laid-out row, so the grid must already be laid out.
        TextView capacity = grid.getChildAt(0).findViewById(R.id.value);
        assertEquals(app.getString(R.string.capacity_hint_1200), capacity.getText().toString());
        RecyclerView list = find(R.id.recycle);
        assertEquals(13, list.getAdapter().getItemCount());   // 3 sections: title, rows, footer
        // The first row of the list is the input section's title.
        assertEquals(app.getString(R.string.common_input),
                ((TextView) list.getChildAt(0).findViewById(R.id.title)).getText().toString());
    }
}
