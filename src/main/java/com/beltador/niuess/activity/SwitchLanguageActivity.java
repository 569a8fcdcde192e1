/*
 * Shows the entries of the R.array.languages string array as a vertical checklist. The entry whose
 * index equals the stored LANGUAGE_KEY preference is ticked. initData builds the Menu list and
 * hands it to a LanguageAdapter. bindItem, the DelegateAdapter.Converter callback, fills one row
 * from a Menu. initView only styles the title margin, the status bar and the rounded white list
 * background.
 */
package com.beltador.niuess.activity;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.chad.library.adapter.base.BaseViewHolder;
import com.lxj.xpopup.core.BasePopupView;
import com.beltador.niuess.R;
import com.beltador.niuess.adapter.DelegateAdapter;
import com.beltador.niuess.adapter.LanguageAdapter;
import com.beltador.niuess.base.BaseActivity;
import com.beltador.niuess.base.BaseApplication;
import com.beltador.niuess.bean.Menu;
import com.beltador.niuess.databinding.SwitchLanguageBinding;
import com.beltador.niuess.util.Constact;
import com.beltador.niuess.util.ShareUtils;
import com.beltador.niuess.util.ToolUtils;

import java.util.ArrayList;
import java.util.List;

public class SwitchLanguageActivity extends BaseActivity<SwitchLanguageBinding> implements DelegateAdapter.Converter {
    private List<Menu> menus;
    private LanguageAdapter menuAdapter;
    private BasePopupView popupView = null;

    /**
     * The stored index defaults to 0, so the first language is ticked when no choice has been
     * saved. An index outside the array ticks nothing. For example, a stored 2 with four titles
     * ticks the third row only.
     */
    private void initMenus() {
        menus = new ArrayList<>();
        String[] title = this.getResources().getStringArray(R.array.languages);
        int selectedPosition = ShareUtils.getInt("LANGUAGE_KEY", 0);
        for (int i = 0; i < title.length; i++) {
            Menu menu = new Menu(title[i], false);
            if(i == selectedPosition) {
                menu = new Menu(title[i], true);
            }
            menus.add(menu);
        }
        // The adapter gets the same list object that bindItem later reads its size from.
        menuAdapter = new LanguageAdapter(context, menus);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(BaseApplication.getContext());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        binding.recyclerView.setLayoutManager(linearLayoutManager);
        binding.recyclerView.setAdapter(menuAdapter);
        menuAdapter.notifyDataSetChanged();
    }

    @Override
    public void bindItem(BaseViewHolder helper, Object item) {
        Menu itemData = (Menu) item;
        helper.setText(R.id.language, itemData.getName());
        helper.setChecked(R.id.cb, itemData.isChecked());
        // Only the row at position menus.size() - 1 loses its divider line. With five languages,
        // that is position 4.
        if(helper.getAdapterPosition() == menus.size() - 1) {
            helper.setVisible(R.id.line, false);
        }
    }

    @Override
    protected void initData() {
        initMenus();
    }

    @Override
    protected void initView() {
        applyStatusBarMargin(binding.titleBar);
        setStatusBarColor(R.color.color_f8f8f8);
        // The list container gets a white gradient drawable with Constact.RADIUS_10F corners.
        binding.recycleLayout.setBackground(ToolUtils.getGradientDrawable(Constact.RADIUS_10F, "#FFFFFF"));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_switch_language;
    }
}
