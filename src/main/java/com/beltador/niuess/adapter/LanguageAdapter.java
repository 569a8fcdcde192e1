/*
 * Lists language choices and marks the row whose position equals the index stored under
 * LANGUAGE_KEY. Tapping a row maps its position to a locale (0 follows the system, 1 Simplified
 * Chinese, 2 English, 3 Japanese) and saves that index. It then starts MainActivity and finishes
 * the hosting activity so the screen is rebuilt in the new language, so context must be an
 * Activity.
 */
package com.beltador.niuess.adapter;

import androidx.annotation.NonNull;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.hjq.language.MultiLanguages;
import com.beltador.niuess.R;
import com.beltador.niuess.activity.MainActivity;
import com.beltador.niuess.bean.Menu;
import com.beltador.niuess.util.ActivityUtil;
import com.beltador.niuess.util.ShareUtils;
import com.beltador.niuess.util.ToolUtils;

import java.util.List;
import java.util.Locale;

public class LanguageAdapter extends RecyclerView.Adapter<LanguageAdapter.LanguageHolder> {
    private List<Menu> menus;
    private Context context;
    private int selectedPosition = 0;

    public LanguageAdapter(Context context, List<Menu> menus){
        this.menus = menus;
        this.context = context;
    }

    private void onItemClick(LanguageHolder holder, View v){
        // The position is read from the holder at click time, not captured at bind, so it stays
        // right after rows are rebound.
        selectedPosition = holder.getAbsoluteAdapterPosition();
        MultiLanguages.clearAppLanguage(context);
        // Positions beyond 3 keep the cleared, system-following language but are still stored as
        // the index.
        switch (selectedPosition){
            case 0://跟随系统
                MultiLanguages.clearAppLanguage(context);
                break;
            case 1://简体中文
                MultiLanguages.setAppLanguage(context, Locale.CHINA);
                break;
            case 2://英语
                MultiLanguages.setAppLanguage(context, Locale.ENGLISH);
                break;
            case 3://日语
                MultiLanguages.setAppLanguage(context, Locale.JAPANESE);
                break;
        }
        // This stored index is what onBindViewHolder and AreaAdapter read to decide the checked
        // row and which name to show.
        ShareUtils.putInt("LANGUAGE_KEY",selectedPosition);
        // Removes this activity from ActivityUtil before launching a fresh MainActivity and
        // finishing itself.
        ActivityUtil.getInstance().removeActivity((Activity) context);
        ToolUtils.startActivity(context, MainActivity.class);
        ((Activity)context).finish();

        holder.checkBox.setChecked(true);
        notifyDataSetChanged();
    }


    @Override
    public void onBindViewHolder(@NonNull LanguageHolder holder, int position) {
            Menu menu = menus.get(position);
            holder.nameView.setText(menu.getName());
            holder.checkBox.setChecked(menu.isChecked());
            // The stored index overrides the menu's own checked flag set just above, so only the
            // row matching LANGUAGE_KEY shows checked, row 0 when nothing was stored.
            if (position == ShareUtils.getInt("LANGUAGE_KEY",0)){
                holder.checkBox.setChecked(true);
            }else{
                holder.checkBox.setChecked(false);
            }
    }

    @Override
    public @NonNull
    LanguageHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.language_item,parent,false);
            LanguageHolder holder = new LanguageHolder(view);
            // The click listener is attached once per created holder, not on every bind.
            holder.layout.setOnClickListener(v -> LanguageAdapter.this.onItemClick(holder,v));
            return holder;
    }

    @Override
    public int getItemCount() {
        return menus.size();
    }
    public class LanguageHolder extends RecyclerView.ViewHolder{
        RelativeLayout layout;
        TextView nameView;
        CheckBox checkBox;

        public LanguageHolder(@NonNull View itemView) {
            super(itemView);
            layout = itemView.findViewById(R.id.languageLayout);
            nameView = itemView.findViewById(R.id.language);
            checkBox = itemView.findViewById(R.id.cb);
        }
    }

}
