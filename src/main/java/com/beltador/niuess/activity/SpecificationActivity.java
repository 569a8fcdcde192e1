/*
 * Looks up the device whose serial is stored under ITEM_SERIAL_NUMBER through BindDeviceManager
 * and closes at once when no serial is stored or no device is found. The model chooses between the
 * 1200 strings and the default strings, and the stored UNIT_KEY chooses between Fahrenheit and
 * Celsius temperature strings. Battery figures fill a two-column grid with icons; the input,
 * output and general sections are flattened into one list of titles, figure rows and footer
 * markers. Both lists use SpecificationAdapter, which picks a row layout from the Java type of
 * each row.
 */
package com.beltador.niuess.activity;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.beltador.niuess.R;
import com.beltador.niuess.base.BaseActivity;
import com.beltador.niuess.bean.Menu;
import com.beltador.niuess.bean.RegisterDevice;
import com.beltador.niuess.bean.SpecificationItem;
import com.beltador.niuess.databinding.SpecificationBinding;
import com.beltador.niuess.util.ShareUtils;
import com.beltador.niuess.util.devicebind.BindDeviceManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The specification sheet of the current device (ITEM_SERIAL_NUMBER): picture, name and serial,
 * four battery figures in a grid, then the input, output and general figures. The figures are
 * string resources per model family (NE-700 / NE-1200); temperatures follow the app's unit.
 */
public class SpecificationActivity extends BaseActivity<SpecificationBinding> {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_specification;
    }

    @Override
    protected void initView() {
        applyStatusBarMargin(binding.title);
        setStatusBarColor(R.color.white);
        binding.title.setTitleBarTitle(R.string.common_specification);
    }

    @Override
    protected void initData() {
        String serialNumber = ShareUtils.getString("ITEM_SERIAL_NUMBER", null);
        // An empty or missing serial skips the lookup; both that and an unknown serial end in
        // finish().
        RegisterDevice.Result device = TextUtils.isEmpty(serialNumber) ? null
                : BindDeviceManager.getInstance(getApplicationContext()).getDevice(serialNumber);
        if (device == null) {
            finish();
            return;
        }
        binding.image.setImageResource(device.getModelImageRes());
        // An empty custom name falls back to the device's type name.
        binding.name.setText(TextUtils.isEmpty(device.getName()) ? device.getTypeName() : device.getName());
        binding.sn.setText("SN: " + device.getId());

        // Both MODEL_1200 and MODEL_1200PRO use the 1200 strings; every other model value uses the
        // default strings.
        boolean m1200 = RegisterDevice.MODEL_1200.equals(device.getModel())
                || RegisterDevice.MODEL_1200PRO.equals(device.getModel());
        // Fahrenheit only when the stored unit equals the R.string.F text; with nothing stored the
        // default is the R.string.C text, so the Celsius strings are used.
        boolean fahrenheit = getString(R.string.F).equals(ShareUtils.getString("UNIT_KEY", getString(R.string.C)));

        // Four combinations: a 1200 model in Fahrenheit picks charging_temperature_hint_1200_F, a
        // default model in Celsius picks charging_temperature_hint.
        int chargingTemperature = fahrenheit
                ? (m1200 ? R.string.charging_temperature_hint_1200_F : R.string.charging_temperature_hint_F)
                : (m1200 ? R.string.charging_temperature_hint_1200 : R.string.charging_temperature_hint);
        int dischargeTemperature = fahrenheit
                ? (m1200 ? R.string.discharge_temperature_hint_1200_F : R.string.discharge_temperature_hint_F)
                : (m1200 ? R.string.discharge_temperature_hint_1200 : R.string.discharge_temperature_hint);
        // The order fixes grid positions: with two columns, capacity and cycle count fill the
        // first row and the two temperatures the second.
        List<Menu> battery = Arrays.asList(
                menu(R.drawable.spec_01, R.string.capacity,
                        m1200 ? R.string.capacity_hint_1200 : R.string.capacity_hint),
                menu(R.drawable.spec_02, R.string.cycle_count,
                        m1200 ? R.string.cycle_count_hint_1200 : R.string.cycle_count_hint),
                menu(R.drawable.spec_03, R.string.charging_temperature, chargingTemperature),
                menu(R.drawable.spec_04, R.string.discharge_temperature, dischargeTemperature));
        binding.gridView.setLayoutManager(new GridLayoutManager(this, 2));
        binding.gridView.setAdapter(new SpecificationAdapter(battery, true));

        List<SpecificationItem> sections = new ArrayList<>();
        // Icon 0 because the list adapter hides icons; car_filling_hint is shared by both model
        // families.
        sections.add(section(getString(R.string.common_input),
                menu(0, R.string.common_ac,
                        m1200 ? R.string.alternating_current_hint_1200 : R.string.alternating_current_hint),
                menu(0, R.string.solar_energy,
                        m1200 ? R.string.solar_energy_hint_1200 : R.string.solar_energy_hint),
                menu(0, R.string.car_filling, R.string.car_filling_hint)));
        sections.add(section(getString(R.string.common_output),
                menu(0, R.string.common_ac,
                        m1200 ? R.string.alternating_current_hint1_1200 : R.string.alternating_current_hint1),
                menu(0, R.string.usb_a_fast, R.string.usb_a_fast_hint),
                menu(0, R.string.usb_c_fast,
                        m1200 ? R.string.usb_c_fast_hint_1200 : R.string.usb_c_fast_hint)));
        sections.add(section(getString(R.string.common_general),
                menu(0, R.string.weight, m1200 ? R.string.weight_hint_1200 : R.string.weight_hint)));
        // Each section becomes its title, its figures, then FOOTER: input gives five rows, output
        // five and general three, thirteen in all.
        List<Object> rows = new ArrayList<>();
        for (SpecificationItem item : sections) {
            rows.add(item.getTitle());
            rows.addAll(item.getMenus());
            rows.add(SpecificationAdapter.FOOTER);
        }
        binding.recycle.setLayoutManager(new LinearLayoutManager(this));
        binding.recycle.setAdapter(new SpecificationAdapter(rows, false));
    }

    /**
     * Both strings are resolved here, so the Menu holds text; only the icon stays a resource id.
     */
    private Menu menu(int icon, int name, int value) {
        return new Menu(icon, getString(name), getString(value));
    }

    private static SpecificationItem section(String title, Menu... menus) {
        SpecificationItem item = new SpecificationItem();
        item.setTitle(title);
        item.setMenus(Arrays.asList(menus));
        return item;
    }

    /**
     * Rows are a String (section title, specification_title_item), a Menu (name and value,
     * specification_body_item, with its icon only in the grid) or FOOTER
     * (specification_footer_item).
     */
    private static final class SpecificationAdapter
            extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        /**
         * Recognised only by type: any row that is neither a String nor a Menu is treated as a
         * footer.
         */
        static final Object FOOTER = new Object();
        private static final int TYPE_TITLE = 0;
        private static final int TYPE_BODY = 1;
        private static final int TYPE_FOOTER = 2;

        private final List<?> rows;
        private final boolean showIcon;

        SpecificationAdapter(List<?> rows, boolean showIcon) {
            this.rows = rows;
            this.showIcon = showIcon;
        }

        @Override
        public int getItemViewType(int position) {
            Object row = rows.get(position);
            if (row instanceof String) {
                return TYPE_TITLE;
            }
            return row instanceof Menu ? TYPE_BODY : TYPE_FOOTER;
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            int layout = viewType == TYPE_TITLE ? R.layout.specification_title_item
                    : viewType == TYPE_BODY ? R.layout.specification_body_item : R.layout.specification_footer_item;
            View view = LayoutInflater.from(parent.getContext()).inflate(layout, parent, false);
            // An empty anonymous holder is enough because onBindViewHolder finds its views with
            // findViewById on itemView at each bind.
            return new RecyclerView.ViewHolder(view) {
            };
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            Object row = rows.get(position);
            // Footer rows match neither branch and bind nothing.
            if (row instanceof String) {
                ((TextView) holder.itemView.findViewById(R.id.title)).setText((String) row);
            } else if (row instanceof Menu) {
                Menu menu = (Menu) row;
                ((TextView) holder.itemView.findViewById(R.id.name)).setText(menu.getName());
                ((TextView) holder.itemView.findViewById(R.id.value)).setText(menu.getValue());
                ImageView icon = holder.itemView.findViewById(R.id.icon);
                // In the grid the Menu's icon is set and shown; in the list the icon is GONE, so
                // its id of 0 is never set and the name and value take its space.
                if (showIcon) {
                    icon.setImageResource(menu.getIcon());
                    icon.setVisibility(View.VISIBLE);
                } else {
                    icon.setVisibility(View.GONE);
                }
            }
        }

        @Override
        public int getItemCount() {
            return rows.size();
        }
    }
}
