/*
 * Drives a Bluetooth scan list laid out as a header row, one row per scanned device, then a footer
 * row. The header shows a GIF while searching or a retry icon otherwise. Device rows show a name
 * and switch to a progress animation when selected, and clicks leave through the two listener
 * interfaces. setSearching and setDeviceSelected touch only holders currently laid out in the
 * given RecyclerView instead of rebinding, and both require that RecyclerView to be using this
 * adapter.
 */
package com.beltador.niuess.adapter;

import androidx.annotation.NonNull;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.beltador.niuess.R;
import com.beltador.niuess.databinding.ScanningBinding;
import com.beltador.niuess.databinding.SearchBluetoothItemBinding;
import com.beltador.niuess.util.Constact;
import com.beltador.niuess.util.ToolUtils;
import com.beltador.niuess.util.deviceconnect.BLEScanManager;

import java.util.ArrayList;

public class ScanDeviceAdapter extends RecyclerView.Adapter<ScanDeviceAdapter.FooterHolder> {
    private static final int TYPE_HEADER = 0;
    private static final int TYPE_FOOTER = 1;
    private static final int TYPE_DEVICE = 2;
    private static final String TAG = "ScanAdapter";
    private final DeviceClickListener deviceClickListener;
    private final SearchClickListener searchClickListener;
    private ArrayList<BLEScanManager.ScanDevice> devices = new ArrayList<>();
    /**
     * Header state kept here so a header bound later, for example after scrolling back, matches
     * the last setSearching call.
     */
    private boolean searching;
    /**
     * Index into devices, not an adapter position; -1 means none, and the adapter position is this
     * plus 1 for the header.
     */
    private int selectedIndex = -1;

    public ScanDeviceAdapter(DeviceClickListener deviceClickListener, SearchClickListener searchClickListener) {
        this.deviceClickListener = deviceClickListener;
        this.searchClickListener = searchClickListener;
    }

    private static void updateItemChecked(RecyclerView recyclerView, int position, boolean checked) {
        // Looks up by layout position, which matches adapter position when no update is pending;
        // the cast assumes that position holds a device row.
        RecyclerView.ViewHolder holder = recyclerView.findViewHolderForLayoutPosition(position);
        if (holder != null) // 条目可能尚未渲染, 这里判断一下其可用性
            ((DeviceHolder) holder).setScanning(checked);
    }

    @Override
    public void onBindViewHolder(@NonNull FooterHolder holder, int position) {
        // Dispatches on the view type that getItemViewType derived from the position.
        switch (holder.getItemViewType()) {
            case TYPE_HEADER:
                ((SearchHeaderHolder) holder).setSearching(searching);
                break;
            case TYPE_FOOTER:
                break;
            default:
                ((DeviceHolder) holder).bindDevice(devices.get(position - 1)); // 索引要-1表示实际的Device位置
        }
    }

    @Override
    public @NonNull
    FooterHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Every holder extends FooterHolder so one adapter type parameter covers header, footer
        // and device rows.
        switch (viewType) {
            case TYPE_HEADER:
                ScanningBinding binding = ScanningBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
                return new SearchHeaderHolder(binding, searchClickListener);
            case TYPE_FOOTER:
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.subview_search_bluetooth_footer,
                        parent, false);
                return new FooterHolder(view);
            default:
                return new DeviceHolder(SearchBluetoothItemBinding.inflate(LayoutInflater.from(parent.getContext()),
                        parent, false), deviceClickListener);
        }

    }

    public void setDeviceSelected(RecyclerView recyclerView, BLEScanManager.ScanDevice scanDevice, boolean selected) {
        if (recyclerView.getAdapter() != this) { // 判断RecyclerView是否使用了这个Adapter
            throw new AssertionError("传入的RecyclerView使用的Adapter并非本类");
        }
        // indexOf matches by equals; a device not in the list returns early and leaves the
        // selection unchanged.
        int sectionIndex = devices.indexOf(scanDevice);
        if (sectionIndex < 0)
            return;
        // 1. 将原有选择的项目变成未被选中
        if (selectedIndex >= 0) {
            int index = selectedIndex + 1; // 索引要+1表示实际的适配器中的索引
            updateItemChecked(recyclerView, index, false);
        }
        // 2. 将原有需要选择的项目变为选中
        if (selected) {
            selectedIndex = sectionIndex;
            int index = selectedIndex + 1; // 索引要+1表示实际的适配器中的索引
            updateItemChecked(recyclerView, index, true);
        } else {
            // Deselecting clears the index after the old row was already unchecked above; the
            // given device must still be in the list to reach here.
            selectedIndex = -1;
        }
    }

    public void setDevices(@NonNull ArrayList<BLEScanManager.ScanDevice> devices) {
        this.devices = devices;
        selectedIndex = -1; // 重新装配后所有条目均显示为未选中
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // Two extra rows for header and footer: 3 devices give 5 items, an empty list gives 2.
        return 2 + devices.size();
    }

    @Override
    public int getItemViewType(int position) {
        if (position == 0) {
            return TYPE_HEADER;
        }
        // With 3 devices, positions 1 to 3 are devices and position 4 is the footer; with none,
        // position 1 is the footer.
        if (position == devices.size() + 1) {
            return TYPE_FOOTER;
        }
        return TYPE_DEVICE;
    }

    public void setSearching(RecyclerView recyclerView, boolean searching) {
        if (recyclerView.getAdapter() != this) { // 判断RecyclerView是否使用了这个Adapter
            throw new AssertionError("传入的RecyclerView使用的Adapter并非本类");
        }
        this.searching = searching;
        // If the header is off screen only the field changes, and onBindViewHolder applies it when
        // the header is bound again.
        RecyclerView.ViewHolder holder = recyclerView.findViewHolderForLayoutPosition(0);
        if (holder == null) { // 如果没有渲染直接返回
            return;
        }
        ((SearchHeaderHolder) holder).setSearching(this.searching);
    }

    public static class FooterHolder extends RecyclerView.ViewHolder { // 条目基类，Footer直接使用它占位
        public FooterHolder(@NonNull View itemView) {
            super(itemView);
        }
    }

    public static class SearchHeaderHolder extends FooterHolder {
        private final ScanningBinding binding;

        public SearchHeaderHolder(@NonNull ScanningBinding binding, SearchClickListener clickListener) {
            super(binding.getRoot());
            this.binding = binding;
            binding.retryIcon.setOnClickListener(view -> onSearchClick(clickListener, view));
        }

        private static void onSearchClick(SearchClickListener searchClickListener, View view) {
            searchClickListener.onSearchClick();
        }

        public void setSearching(boolean searching) {
            if (searching) { // 正在搜索的时候选择隐藏按钮，展示大旋转
                // The GIF is loaded with disk caching disabled each time searching starts.
                Glide.with(itemView.getContext()).asGif()
                        .load(R.drawable.search_blue)
                        .diskCacheStrategy(DiskCacheStrategy.NONE)
                        .into(binding.connectingIcon);
                binding.retryIcon.setVisibility(View.INVISIBLE);
            } else { // 不在搜索时候隐藏大旋转，展示手动刷新按钮
                binding.retryIcon.setVisibility(View.VISIBLE);
                // Stopping swaps the GIF view back to a still drawable and shows the retry icon
                // again.
                binding.connectingIcon.setImageResource(R.drawable.bluetooth_connecting);
            }
        }
    }

    public static class DeviceHolder extends FooterHolder {
        private final SearchBluetoothItemBinding binding;
        private final DeviceClickListener clickListener;

        public DeviceHolder(@NonNull SearchBluetoothItemBinding binding, DeviceClickListener clickListener) {
            super(binding.getRoot());
            this.binding = binding;
            this.clickListener = clickListener;
        }

        private void onItemClick(BLEScanManager.ScanDevice device, View view) {
            clickListener.onDeviceClick(device);
        }

        /**
         * Toggles between the title badge and the progress view; setDeviceSelected calls it to
         * mark or unmark the chosen row.
         */
        public void setScanning(boolean scanning) {
            if (scanning) { // 正在连接的时候
                binding.progressView.startProgressAnimation();
                binding.titleText.setVisibility(View.GONE);
                binding.progressView.setVisibility(View.VISIBLE);
            } else { // 不在连接的时候
                binding.progressView.cancelProgressAnimation();
                binding.titleText.setVisibility(View.VISIBLE);
                binding.progressView.setVisibility(View.GONE);
            }
        }

        /**
         * Binding always resets the row to unselected and rewires the click to the device now
         * shown, so a recycled row never reports an earlier device.
         */
        public void bindDevice(BLEScanManager.ScanDevice device) {
            // 装配item的界面
            binding.subtitleText.setText(!TextUtils.isEmpty(device.getName()) ? device.getName() : "null");
            // The title gets a green rounded background built in code with radius
            // Constact.RADIUS_20F.
            binding.titleText.setBackground(ToolUtils.getGradientDrawable(Constact.RADIUS_20F, "#4FAB7D"));
            setScanning(false); // 装配默认没有选中的
            binding.titleText.setVisibility(View.VISIBLE);
            binding.progressView.setVisibility(View.GONE);
            // 装配点击事件
            binding.cardView.setOnClickListener(view -> onItemClick(device, view));
        }
    }

    public interface DeviceClickListener {
        void onDeviceClick(BLEScanManager.ScanDevice device);
    }

    public interface SearchClickListener {
        void onSearchClick();
    }

}
