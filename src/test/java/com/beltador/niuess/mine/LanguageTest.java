/*
 * Switches the app to Chinese from the Mine tab's language row and checks that the choice is
 * stored, that a restarted MainActivity uses the zh locale and shows the find tab, and that the
 * Mine menu is translated.
 */
package com.beltador.niuess.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.CheckBox;

import androidx.recyclerview.widget.RecyclerView;

import com.beltador.niuess.R;
import com.beltador.niuess.activity.MainActivity;
import com.beltador.niuess.activity.SwitchLanguageActivity;
import com.beltador.niuess.util.ShareUtils;

import org.junit.Test;

public class LanguageTest extends MineTestCase {

    @Test
    public void switchingToChineseTranslatesTheScreensAndShowsTheStoreTab() {
        openMineTab("13970000501");
        click(row(R.id.recycle, 1));
        followTo(SwitchLanguageActivity.class);
        // Four languages are offered; row 1 is Simplified Chinese and row 0 starts checked.
        assertEquals(4, ((RecyclerView) find(R.id.recycle)).getAdapter().getItemCount());
        assertEquals("简体中文", text(row(R.id.recycle, 1), R.id.language));
        assertTrue(((CheckBox) row(R.id.recycle, 0).findViewById(R.id.cb)).isChecked());
        assertFalse(((CheckBox) row(R.id.recycle, 1).findViewById(R.id.cb)).isChecked());

        click(row(R.id.recycle, 1));
        // Picking a language starts MainActivity anew, and follow returns that new instance, whose
        // resources carry the new locale.
        MainActivity main = (MainActivity) follow(); // started anew, over the one the switch was made from
        // The stored index 1 matches the row picked.
        assertEquals(1, ShareUtils.getInt("LANGUAGE_KEY", 0));
        assertEquals("zh", main.getResources().getConfiguration().getLocales().get(0).getLanguage());
        assertTrue(find(R.id.tab_find).isShown());
        click(find(R.id.tab_mine));
        assertEquals("温度单位", text(row(R.id.recycle, 0), R.id.name));
    }
}
