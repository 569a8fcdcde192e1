/*
 * Builds every data-binding layout the generated mapper knows. For each field of R.layout it asks
 * the mapper for the id of the tag "layout/<name>_0". It then inflates each layout the mapper
 * knows through DataBindingUtil in a GuideActivity, then checks the total count and a few known
 * names.
 */
package com.beltador.niuess.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.beltador.niuess.AppTestCase;
import com.beltador.niuess.DataBinderMapperImpl;
import com.beltador.niuess.R;
import com.beltador.niuess.activity.GuideActivity;

import org.junit.Test;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/** Every data-binding layout the mapper names builds its binding class (the Impl classes among them). */
public class BuildTest extends AppTestCase {

    @Test
    public void everyBindingLayoutInflatesWithItsBinding() throws Exception {
        Activity host = open(new Intent(app, GuideActivity.class));
        LayoutInflater inflater = LayoutInflater.from(host);
        List<String> bound = new ArrayList<>();
        DataBinderMapperImpl mapper = new DataBinderMapperImpl();
        for (Field f : R.layout.class.getFields()) {
            // The mapper answers 0 for a tag it does not know, which skips the plain layouts.
            int id = mapper.getLayoutId("layout/" + f.getName() + "_0");
            if (id != 0) {
                // The mapper's id must be the same one R.layout holds for that name.
                assertEquals(f.getName(), f.getInt(null), id);
                ViewDataBinding binding = DataBindingUtil.inflate(inflater, id, null, false);
                // The root's tag has to be cleared once the binding is built.
                assertTrue(f.getName(), binding != null && binding.getRoot().getTag() == null);
                bound.add(f.getName());
            }
        }
        // The fixed count has to be updated whenever a binding layout is added or removed.
        assertEquals(59, bound.size());
        assertTrue(bound.contains("activity_function_webview") && bound.contains("module_solar_energy_input")
                && bound.contains("activity_guide"));
    }
}
