/*
 * Lets the user pick a country or region from a list loaded from a JSON asset and sorted by
 * AreaPhoneBean.ComparatorPY. A letter side bar jumps through the list, and a search box filters
 * it by pinyin, Chinese name or initial. Tapping an item returns it as JSON in the result intent
 * and closes the screen. searchMode true is the browsing state with the title shown; false shows
 * the search box.
 */
package com.beltador.niuess.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.dlong.rep.dlsidebar.DLSideBar;
import com.jaeger.library.StatusBarUtil;
import com.beltador.niuess.R;
import com.beltador.niuess.adapter.AreaAdapter;
import com.beltador.niuess.bean.AreaPhoneBean;
import com.beltador.niuess.util.PinyinUtils;
import com.beltador.niuess.util.ReadAssetsJsonUtil;
import com.beltador.niuess.util.ToolUtils;

import java.util.ArrayList;
import java.util.Collections;

import org.json.JSONArray;

public class AreaSelectActivity extends AppCompatActivity implements View.OnClickListener {

    private Context context = this;
    private ImageView searchIcon, backIcon;
    private TextView titleView;
    private EditText searchEdit;
    private ListView areaListView;
    private DLSideBar sideBar;
    /**
     * Full sorted list. The adapter starts on it, and filtering hands the adapter a separate list.
     */
    private ArrayList<AreaPhoneBean> areaList = new ArrayList<>();
    private AreaAdapter adapter;
    // 搜索模式
    private boolean searchMode = true;

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // 开启搜索
            case R.id.img_search:
                // While browsing, the search icon opens the search box; while searching, the same
                // icon only clears the text.
                if (searchMode) {
                    searchMode = false;
                    updateSearchMode();
                } else {
                    // 清空文本
                    searchEdit.setText("");
                }
                break;
            // 返回
            case R.id.img_back:
                // Back closes the screen while browsing, but from search it first returns to
                // browsing.
                if (searchMode) {
                    finish();
                } else {
                    searchMode = true;
                    updateSearchMode();
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStatusBar(R.color.white);
        setContentView(R.layout.act_area_select);
        // Pans the window rather than resizing it when the keyboard opens.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        // bindViews must run first because loadAreas calls notifyDataSetChanged on the adapter it
        // creates.
        bindViews();
        loadAreas();
    }

    /**
     * 模式切换显示
     */
    private void updateSearchMode() {
        if (searchMode) {
            searchIcon.setImageResource(R.mipmap.search);
            searchIcon.setVisibility(View.VISIBLE);
            // Clearing the text triggers searchWatcher, which restores the full list and the side
            // bar.
            searchEdit.setText("");
            searchEdit.setVisibility(View.GONE);
            titleView.setVisibility(View.VISIBLE);
        } else {
            searchIcon.setImageResource(R.mipmap.clean);
            searchIcon.setVisibility(View.VISIBLE);
            searchEdit.setVisibility(View.VISIBLE);
            searchEdit.setFocusable(true);
            titleView.setVisibility(View.GONE);
        }
    }

    /**
     * 过滤地区
     */
    private void filterAreas(String filterContext) {
        // A match is a substring hit on pinyin or initial (either case) or on the Chinese name
        // (exact case). For example, "ch" and "CH" both match an entry whose pinyin contains "Ch".
        ArrayList<AreaPhoneBean> mfilterArr = new ArrayList<>();
        for (int i = 0; i < areaList.size(); i++) {
            if (containsIgnoreCase(areaList.get(i).name_py, filterContext) ||
                    areaList.get(i).name.contains(filterContext) ||
                    containsIgnoreCase(areaList.get(i).fisrtSpell, filterContext)) {
                mfilterArr.add(areaList.get(i));
            }
        }
        adapter.setAreas(mfilterArr);
    }

    /**
     * 加载国家地区
     */
    private void loadAreas() {
        // Cleared first so a reload does not duplicate entries; a missing asset yields an empty
        // list.
        areaList.clear();
        JSONArray jsonArea = ReadAssetsJsonUtil.getJSONArray(getResources().getString(R.string.area_select_json_name), context);
        if (jsonArea == null) {
            jsonArea = new JSONArray();
        }
        for (int i = 0; i < jsonArea.length(); i++) {
            AreaPhoneBean bean = new AreaPhoneBean();
            bean.name = jsonArea.optJSONObject(i).optString("zh");
            // The initial comes from the first character only, and substring(0, 1) needs each
            // entry to have a non-empty "zh" value.
            bean.fisrtSpell = PinyinUtils.getFirstSpell(bean.name.substring(0, 1));
            bean.name_py = PinyinUtils.getPinYin(bean.name);
            bean.code = jsonArea.optJSONObject(i).optString("code");
            bean.locale = jsonArea.optJSONObject(i).optString("locale");
            bean.en_name = jsonArea.optJSONObject(i).optString("en");
            areaList.add(bean);
        }
        // The side bar jumps to the first item in this order whose initial matches.
        Collections.sort(areaList, new AreaPhoneBean.ComparatorPY());
        adapter.notifyDataSetChanged();
    }

    /**
     * 绑定布局和事件
     */
    private void bindViews() {
        searchIcon = findViewById(R.id.img_search);
        backIcon = findViewById(R.id.img_back);
        titleView = findViewById(R.id.txt_tittle);
        searchEdit = findViewById(R.id.et_search);
        areaListView = findViewById(R.id.lv_area);
        sideBar = findViewById(R.id.sb_index);

        searchIcon.setOnClickListener(this);
        backIcon.setOnClickListener(this);

        areaListView.setVerticalScrollBarEnabled(false);
        areaListView.setFastScrollEnabled(false);
        adapter = new AreaAdapter(context, areaList);
        areaListView.setAdapter(adapter);
        areaListView.setOnItemClickListener(itemClickListener);

        sideBar.setOnTouchingLetterChangedListener(sideBarListener);

        searchEdit.addTextChangedListener(searchWatcher);
    }

    /**
     * 无视大小写对比，需要将两个参数都转为大写
     */
    public boolean containsIgnoreCase(String str, String searchStr) {
        // Both sides are upper-cased before the substring test.
        return str.toUpperCase().contains(searchStr.toUpperCase());
    }

    /**
     * 设置状态栏
     */
    protected void setStatusBar(int res) {
        Window window = getWindow();
        //状态栏字体颜色为黑色
        if (res == -1) {
            res = R.color.white;
            window.getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        } else {
            window.getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
        StatusBarUtil.setColor(this, getResources().getColor(res), 0);
    }

    private DLSideBar.OnTouchingLetterChangedListener sideBarListener = letter -> {
        // Linear scan for the first item whose initial equals the letter, ignoring case; with no
        // match the list stays where it is.
        if (areaList.size() > 0) {
            for (int i = 0; i < areaList.size(); i++) {
                AreaPhoneBean item = areaList.get(i);
                if (item.fisrtSpell.compareToIgnoreCase(letter) == 0) {
                    areaListView.setSelection(i);
                    return;
                }
            }
        }
    };

    private TextWatcher searchWatcher = new TextWatcher() {

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Trimmed, non-empty text filters the list and hides the side bar, since its positions
            // refer to the full list. Empty text restores both.
            if (!"".equals(s.toString().trim())) {
                filterAreas(s.toString().trim());
                sideBar.setVisibility(View.GONE);
            } else {
                sideBar.setVisibility(View.VISIBLE);
                adapter.setAreas(areaList);
            }
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    };

    private AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // Reads from adapter.getAreas() so the position maps into the filtered list while
            // searching. -1 is Activity.RESULT_OK.
            AreaPhoneBean bean = adapter.getAreas().get(position);
            Intent intent = new Intent();
            intent.putExtra("data", ToolUtils.toJson(bean));
            setResult(-1, intent);
            finish();
        }
    };
}
