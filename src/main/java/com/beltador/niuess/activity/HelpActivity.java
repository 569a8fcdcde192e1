/*
 * Lists the user's device types as a grid; tapping a type opens WebActivity with help content for
 * it. initData builds the adapter over the devices field and fills it from BindDeviceManager, but
 * only when a TOKEN is stored (LoginActivity writes it after a password login). While the screen
 * is started it also receives ApiClient results. A "/device/user/devices" response is shown and
 * cached, then loadDevices runs again, so the local list is what stays on screen. Both paths keep
 * one entry per type name and write the kept list to DEVICES_LIST.
 */
package com.beltador.niuess.activity;

import androidx.annotation.RequiresApi;

import android.os.Build;
import android.text.TextUtils;
import android.view.View;

import com.beltador.niuess.R;
import com.beltador.niuess.adapter.DelegateAdapter;
import com.beltador.niuess.base.BaseActivity;
import com.beltador.niuess.bean.RegisterDevice;
import com.beltador.niuess.databinding.HelpBinding;
import com.beltador.niuess.http.ApiClient;
import com.beltador.niuess.util.Constact;
import com.beltador.niuess.util.ShareUtils;
import com.beltador.niuess.util.ToolUtils;
import com.beltador.niuess.util.devicebind.BindDeviceManager;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.TreeSet;
import java.util.stream.Collectors;

/**
 * 使用帮助页面
 */
public class HelpActivity extends BaseActivity<HelpBinding> implements
        DelegateAdapter.Converter<RegisterDevice.Result>,
        ApiClient.ResultCallback {


    /**
     * Backs the adapter. loadDevices clears and refills it and on API 24+ replaces it with a new
     * deduplicated list that is handed to the adapter.
     */
    private List<RegisterDevice.Result> devices = new ArrayList<>();

    private DelegateAdapter<RegisterDevice.Result> adapter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_help;
    }

    @Override
    protected void initData() {
        adapter = new DelegateAdapter<>(R.layout.item_help_devices, devices, this);
        ToolUtils.initAdapter(binding.devices, adapter, 3, 1);
        // With no stored TOKEN nothing loads, and the no-data and list layouts keep whatever
        // visibility the layout gives them.
        loadDevicesIfLoggedIn();
        adapter.setOnItemClickListener((baseQuickAdapter, view, i) -> onDeviceItemClick(baseQuickAdapter, view, i));
    }

    /**
     * An empty or missing TOKEN counts as logged out.
     */
    private void loadDevicesIfLoggedIn() {
        if (!TextUtils.isEmpty(ShareUtils.getString("TOKEN", ""))) {
            loadDevices();
        }
    }

    @Override
    protected void initView() {
        setStatusBarColor(R.color.color_f8f8f8);
        applyStatusBarMargin(binding.titleLayout);
        binding.devicesBg.setBackground(ToolUtils.getGradientDrawable(Constact.RADIUS_20F, "#ffffff"));
        binding.backButton.setOnClickListener(backClickListener);
    }
    private final View.OnClickListener backClickListener = v -> onBackClick(v);

    @Override
    public void bindItem(com.chad.library.adapter.base.BaseViewHolder baseViewHolder, RegisterDevice.Result item) {
        baseViewHolder.setText(R.id.deviceType, item.getTypeName());
        baseViewHolder.setImageResource(R.id.image, item.getModelImageRes());
    }

    @Override
    protected void onStart() {
        super.onStart();
        // The ApiClient listener is added here and removed in onStop, so each add is paired with a
        // remove.
        apiClient.addListener(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        apiClient.removeListener(this);
    }

    @RequiresApi(api = Build.VERSION_CODES.N)
    @Override
    public void onSuccess(String url, String jsonObject) {
        // Responses for any other URL are ignored.
        if ("/device/user/devices".equals(url)) {
            List<RegisterDevice.Result> datas = ToolUtils.toObject(jsonObject, RegisterDevice.class).getData();

            // On API 24+, a TreeSet ordered by type name keeps the first entry for each name and
            // sorts by name. For types [B, A, B] the result is [A, B]. Type names must be non-null
            // for both this comparator and the equals check below.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                List<RegisterDevice.Result> list = datas.stream()
                        .collect(Collectors.collectingAndThen(
                                Collectors.toCollection(() -> createSortedResultSet()), ArrayList::new)
                        );
                datas = list;
            } else {
                // The fallback keeps original order and removes later duplicates, scanning j
                // downward so removals never shift indices still to be checked. The same [B, A, B]
                // becomes [B, A].
                for (int i = 0; i < datas.size() - 1; i++) {
                    for (int j = datas.size() - 1; j > i; j--) {
                        if (datas.get(j).getTypeName().equals(datas.get(i).getTypeName())) {
                            datas.remove(j);
                        }
                    }
                }
            }
            // The server list is shown and cached only for a moment, because the loadDevices call
            // below replaces the adapter data with the local list.
            adapter.setNewData(datas);
            if(datas.size() >0){
                ShareUtils.putString("DEVICES_LIST",ToolUtils.toJson(datas));
            }
            loadDevices();
        }
    }

    @Override
    public void onFail(String url, int code, String message) {

    }

    @Override
    public void onError(String url, okhttp3.Call call, IOException e) {

    }

    @Override
    public void refresh(String url) {

    }

    /**
     * Passes type "HELP", the tapped item's type name as title, and its id as string extras. The
     * item is read from the adapter's current data at position i.
     */
    private void onDeviceItemClick(com.chad.library.adapter.base.BaseQuickAdapter baseQuickAdapter, View view, int i) {
        Map<String, String> extra = new HashMap<>();
        extra.put("type", "HELP");
        extra.put("title", ((RegisterDevice.Result) baseQuickAdapter.getData().get(i)).getTypeName());
        extra.put("id",((RegisterDevice.Result) baseQuickAdapter.getData().get(i)).getId());
        ToolUtils.startActivity(this, WebActivity.class, extra);
    }

    /**
     * This and createSortedDeviceSet build identical sets: ordering and uniqueness come only from
     * getTypeName.
     */
    private static TreeSet<RegisterDevice.Result> createSortedResultSet() {
        return new TreeSet<>(Comparator.comparing(RegisterDevice.Result::getTypeName));
    }

    private static TreeSet<RegisterDevice.Result> createSortedDeviceSet() {
        return new TreeSet<>(Comparator.comparing(RegisterDevice.Result::getTypeName));
    }

    private void loadDevices() {

        // Clears first so repeated calls, such as the one after each server response, do not stack
        // copies of the bound devices.
        if (devices.size() > 0) {
            devices.clear();
        }

        devices.addAll(BindDeviceManager.getInstance(getApplication())
                .getDevices());

        // Removes through the Iterator so dropping entries mid-loop does not throw
        // ConcurrentModificationException.
        for (Iterator<RegisterDevice.Result> it = devices.iterator(); it.hasNext(); ) {
            RegisterDevice.Result connectedDevice = it.next();

            int bindState = connectedDevice.getBindState();

            // Entries whose bind state is 2 or 3 are dropped before deduplication and never shown
            // or cached.
            if (bindState == 2 || bindState == 3) {
                it.remove();
            }
        }

        if (devices != null && devices.size() > 0) {

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                List<RegisterDevice.Result> list = devices.stream()
                        .collect(Collectors.collectingAndThen(
                                Collectors.toCollection(() -> createSortedDeviceSet()), ArrayList::new)
                        );
                // Reassigns the field to the new deduplicated list, which is what setNewData
                // receives below.
                devices = list;
            } else {
                for (int i = 0; i < devices.size() - 1; i++) {
                    for (int j = devices.size() - 1; j > i; j--) {
                        if (devices.get(j).getTypeName().equals(devices.get(i).getTypeName())) {
                            devices.remove(j);
                        }
                    }
                }
            }
            // Caches only a non-empty list, so an empty result leaves any earlier DEVICES_LIST
            // value in place.
            ShareUtils.putString("DEVICES_LIST",ToolUtils.toJson(devices));
        }
        // Swaps the empty-state layout and the list card so exactly one of them is visible.
        if (devices.size() == 0) {
            binding.noDataLayout.setVisibility(View.VISIBLE);
            binding.devicesBg.setVisibility(View.GONE);
        }else{
            binding.noDataLayout.setVisibility(View.GONE);
            binding.devicesBg.setVisibility(View.VISIBLE);
        }
        adapter.setNewData(devices);
    }


    private void onBackClick(View view) {
        if (view.getId() == R.id.back) {
            finish();
        }
    }
}
