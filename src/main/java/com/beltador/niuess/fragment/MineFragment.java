/*
 * A profile screen showing the user's name and avatar and a four-row menu. Row 0 opens a
 * temperature-unit picker, and rows 1 to 3 start the language, help and about activities.
 * DelegateAdapter draws each row by calling back into bindItem, since this fragment is its
 * Converter. The chosen unit is kept in ShareUtils under UNIT_KEY as the display string itself and
 * is mirrored in row 0's value. onStart applies the stored language choice, and onResume refreshes
 * the user's details each time the screen returns.
 */
package com.beltador.niuess.fragment;

import android.graphics.drawable.GradientDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.navigation.fragment.NavHostFragment;
import androidx.navigation.NavArgument;

import com.chad.library.adapter.base.BaseViewHolder;
import com.beltador.niuess.R;
import com.beltador.niuess.activity.AboutActivity;
import com.beltador.niuess.activity.HelpActivity;
import com.beltador.niuess.activity.MineSettingActivity;
import com.beltador.niuess.activity.SwitchLanguageActivity;
import com.beltador.niuess.adapter.DelegateAdapter;
import com.beltador.niuess.base.BaseFragment;
import com.beltador.niuess.bean.Menu;
import com.beltador.niuess.bean.UserInfo;
import com.beltador.niuess.databinding.MineFragmentBinding;
import com.beltador.niuess.util.OnClickUtil;
import com.beltador.niuess.util.ShareUtils;
import com.beltador.niuess.util.ToolUtils;
import com.beltador.niuess.view.ContentBottomSheetDialog;
import com.beltador.niuess.view.ContentDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class MineFragment extends BaseFragment<MineFragmentBinding> implements DelegateAdapter.Converter {

    private List<Menu> menus;
    private DelegateAdapter<Menu> menuAdapter;
    private UserInfo.Result userInfo;

    private ContentBottomSheetDialog unitDialog;
    private ContentDialog bgDialog;
    private RadioButton celsiusRadio;
    private RadioButton fahrenheitRadio;
    private View bgView;
    private View unitView;
    private RelativeLayout coverLayout;
    private TextView cancelView;
    private TextView unitCancel;

    /**
     * This holds the row last tapped in the menu. The unit picker handlers write the new unit into
     * this row, and it is always 0 when they run, because only row 0 opens that picker.
     */
    private int selectedPosition;

    /**
     * This is read from the navigation graph's upgradeFlag argument default and stays 0 when that
     * argument is absent. A value of -1 shows the red tip on the about row.
     */
    private int upgradeFlag;

    private void initMenus() {
        menus = new ArrayList<>();
        // Row 0's value starts as the stored unit string, falling back to the C string when
        // nothing has been saved.
        menus.add(new Menu(R.drawable.mine_menu_01, getString(R.string.mine_menu_01), ShareUtils.getString("UNIT_KEY", getString(R.string.C))));
        menus.add(new Menu(R.drawable.mine_menu_03, getString(R.string.mine_menu_03), ""));
        menus.add(new Menu(R.drawable.mine_menu_05, getString(R.string.mine_menu_05), ""));
        menus.add(new Menu(R.drawable.mine_menu_06, getString(R.string.mine_menu_06), ""));
        menuAdapter = new DelegateAdapter<>(R.layout.mine_menu_item, menus, this);
        // The rows go in a fixed order, and onMenuItemClick and bindItem rely on that order by
        // index: 0 is the unit, 1 is language, 2 is help and 3 is about.
        ToolUtils.initAdapter(binding.recyclerView, menuAdapter, 1);
        menuAdapter.setOnItemClickListener((adapter, view, position) -> onMenuItemClick(adapter, view, position));
    }

    /**
     * The sex-select layout is reused as the temperature-unit picker. Its man views (manCb,
     * manLayout) mean C, and its girl views (girlCb, girlLayout) mean F.
     */
    private void initUnitDialog() {
        // corner radii of the dialog backgrounds
        float[] rids = {10.0F, 10.0F, 10.0F, 10.0F, 10.0F, 10.0F,
                10.0F, 10.0F};
        unitView = LayoutInflater.from(activity).inflate(R.layout.dialog_sex_select, null, false);
        celsiusRadio = unitView.findViewById(R.id.manCb);
        fahrenheitRadio = unitView.findViewById(R.id.girlCb);
        unitCancel = unitView.findViewById(R.id.sexCancel);
        TextView title = unitView.findViewById(R.id.title);
        TextView celsiusLabel = unitView.findViewById(R.id.value1);
        TextView fahrenheitLabel = unitView.findViewById(R.id.value2);

        title.setText(getString(R.string.temp_unit));
        celsiusLabel.setText(getString(R.string.C));
        fahrenheitLabel.setText(getString(R.string.F));

        // Any stored value other than the current C string, including an F string, checks
        // Fahrenheit.
        String unit = ShareUtils.getString("UNIT_KEY", getString(R.string.C));
        if (getString(R.string.C).equals(unit)) {
            celsiusRadio.setChecked(true);
            fahrenheitRadio.setChecked(false);
        } else {
            fahrenheitRadio.setChecked(true);
            celsiusRadio.setChecked(false);
        }
        // The two buttons keep each other exclusive through these listeners: checking one unchecks
        // the other, so at most one stays checked.
        fahrenheitRadio.setOnCheckedChangeListener((buttonView, isChecked) -> onFahrenheitChecked(buttonView, isChecked));
        celsiusRadio.setOnCheckedChangeListener((buttonView, isChecked) -> onCelsiusChecked(buttonView, isChecked));
        LinearLayout linearLayout = unitView.findViewById(R.id.sexSelectLayout);
        GradientDrawable sexBg = ToolUtils.getGradientDrawable(rids, "#FFFFFF");
        linearLayout.setBackground(sexBg);
        unitCancel.setBackground(ToolUtils.getGradientDrawable(rids, "#FFFFFF"));
        RelativeLayout celsiusLayout = unitView.findViewById(R.id.manLayout);
        celsiusLayout.setOnClickListener(clickListener);
        RelativeLayout fahrenheitLayout = unitView.findViewById(R.id.girlLayout);
        fahrenheitLayout.setOnClickListener(clickListener);
        // Tapping the row layouts, not the radio buttons, is what saves a unit; these layouts
        // share clickListener with the cancel views and the profile layout.
        unitDialog = new ContentBottomSheetDialog(activity, unitView);
        unitCancel.setOnClickListener(clickListener);
        binding.profileLayout.setOnClickListener(clickListener);

        bgView = LayoutInflater.from(activity).inflate(R.layout.dialog_change_bg, null, false);
        coverLayout = bgView.findViewById(R.id.coverLayout);
        coverLayout.setBackground(ToolUtils.getGradientDrawable(rids, "#FFFFFF"));
        cancelView = bgView.findViewById(R.id.cancel);
        cancelView.setBackground(ToolUtils.getGradientDrawable(rids, "#FFFFFF"));
        cancelView.setOnClickListener(clickListener);
        bgDialog = new ContentDialog(activity, bgView);
    }

    private void onMenuItemClick(com.chad.library.adapter.base.BaseQuickAdapter adapter, View view, int position) {
        // The position is recorded before the rapid-click check, so even a dropped click updates
        // selectedPosition.
        selectedPosition = position;
        if (OnClickUtil.isTooFast()) return;
        if (position == 0) {
            unitDialog.show();
        } else if (position == 1) {
            ToolUtils.startActivity(activity, SwitchLanguageActivity.class);

        } else if (position == 2) {
            ToolUtils.startActivity(activity, HelpActivity.class);

        } else if (position == 3) {
            ToolUtils.startActivity(activity, AboutActivity.class);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_mine;
    }

    private void onFahrenheitChecked(CompoundButton buttonView, boolean isChecked) {
        if (isChecked) {
            celsiusRadio.setChecked(false);
        }
    }

    private void onCelsiusChecked(CompoundButton buttonView, boolean isChecked) {
        if (isChecked) {
            fahrenheitRadio.setChecked(false);
        }
    }

    /**
     * One listener serves every clickable view here, and onViewClicked dispatches on the view id.
     */
    private View.OnClickListener clickListener = view -> onViewClicked(view);

    private void onViewClicked(View view) {
        // Clicks that OnClickUtil reports as too fast are dropped before any branch runs.
        if (OnClickUtil.isTooFast()) return;
        if (view.getId() == R.id.nickNameLayout) {
            ToolUtils.startActivity(getActivity(), MineSettingActivity.class);
        } else if (view.getId() == R.id.sexCancel) {
            ToolUtils.dismissDialog(unitDialog);
        } else if (view.getId() == R.id.manLayout) {
            ToolUtils.dismissDialog(unitDialog);
            // Checking Celsius already triggers onCelsiusChecked, which clears Fahrenheit, so the
            // explicit false that follows only repeats that state. For example, with row 0 tapped,
            // the C string goes into menus[0] and UNIT_KEY, and row 0 is redrawn.
            celsiusRadio.setChecked(true);
            fahrenheitRadio.setChecked(false);
            menus.get(selectedPosition).setValue(getString(R.string.C));
            ShareUtils.putString("UNIT_KEY", getString(R.string.C));
            menuAdapter.notifyItemChanged(selectedPosition);
        } else if (view.getId() == R.id.girlLayout) {
            ToolUtils.dismissDialog(unitDialog);
            celsiusRadio.setChecked(false);
            fahrenheitRadio.setChecked(true);
            // This is the same update as the Celsius branch with the F string, except the row is
            // redrawn before the value is saved to ShareUtils.
            menus.get(selectedPosition).setValue(getString(R.string.F));
            menuAdapter.notifyItemChanged(selectedPosition);
            ShareUtils.putString("UNIT_KEY", getString(R.string.F));
        } else if (view.getId() == R.id.cancel) {
            ToolUtils.dismissDialog(bgDialog);
        } else {
            view.getId();
        }
    }

    @Override
    public void bindItem(BaseViewHolder helper, Object item) {
        // Items are cast to Menu, so the adapter must only hold Menu objects.
        Menu menu = (Menu) item;
        helper.setText(R.id.name, menu.getName());
        helper.setText(R.id.value, menu.getValue());
        helper.setImageResource(R.id.icon, menu.getIcon());
        // The red tip goes only on the row at adapter position 3, the about row, and only when
        // upgradeFlag is -1. This call only ever sets the tip visible.
        if (helper.getAbsoluteAdapterPosition() == 3 && upgradeFlag == -1) {
            helper.setVisible(R.id.redTip, true);
        }
    }

    @Override
    protected void initData() {
        setStatusBarColor(R.color.transparent);
        binding.ordersLayout.setOnClickListener(clickListener);
        NavArgument stateUpgrade = NavHostFragment.findNavController(this).getGraph().getArguments().get("upgradeFlag");
        if (stateUpgrade != null && stateUpgrade.getDefaultValue() != null) {
            // The default value is cast straight to int, so the graph argument must hold an
            // integer.
            upgradeFlag = (int) stateUpgrade.getDefaultValue();
        }
        initMenus();
    }

    @Override
    protected void initView() {
        initUnitDialog();
    }

    @Override
    public void onResume() {
        super.onResume();
        // User info is re-read on every resume, so a name or avatar changed on another screen
        // shows when the user comes back; if it is null, the views keep their previous content.
        userInfo = ToolUtils.getUserInfo();
        if (userInfo != null) {
            binding.nameText.setText(userInfo.getNickName());
            ToolUtils.loadImage(activity, userInfo.getAvatar(), binding.avatarImage, R.drawable.default_avatar);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // LANGUAGE_KEY maps 1 to Locale.CHINA, 2 to English and 3 to Japanese. Any other value,
        // including the default 0, calls clearAppLanguage instead of setting a locale.
        int select = ShareUtils.getInt("LANGUAGE_KEY", 0);
        if (select == 1) {
            com.hjq.language.MultiLanguages.setAppLanguage(activity, Locale.CHINA);
        } else if (select == 2) {
            com.hjq.language.MultiLanguages.setAppLanguage(activity, Locale.ENGLISH);
        }else if (select == 3) {
            com.hjq.language.MultiLanguages.setAppLanguage(activity, Locale.JAPANESE);
        } else {
            com.hjq.language.MultiLanguages.clearAppLanguage(activity);
        }
    }


}
