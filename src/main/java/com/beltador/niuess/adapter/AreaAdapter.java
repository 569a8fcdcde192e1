/*
 * Backs a ListView of area phone entries grouped by initial letter. getView reuses rows through an
 * AreaHolder kept in the view tag. It shows the English or default name depending on the stored
 * language index. It shows the letter header and divider only on the first row of each run of
 * equal uppercase initials, so the list is expected to arrive sorted by fisrtSpell.
 */
package com.beltador.niuess.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.beltador.niuess.R;
import com.beltador.niuess.bean.AreaPhoneBean;
import com.beltador.niuess.util.ShareUtils;

import java.util.ArrayList;

public class AreaAdapter extends BaseAdapter {
    private Context context;
    private ArrayList<AreaPhoneBean> areas;

    public AreaAdapter(Context context, ArrayList<AreaPhoneBean> areas){
        this.context = context;
        this.areas = areas;
    }

    public ArrayList<AreaPhoneBean> getAreas(){
        return areas;
    }

    /**
     * Swaps the backing list and calls notifyDataSetChanged so the list re-queries count and rows.
     */
    public void setAreas(ArrayList<AreaPhoneBean> areas){
        this.areas = areas;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return areas.size();
    }

    @Override
    public Object getItem(int i) {
        return areas.get(i);
    }

    @Override
    public long getItemId(int i) {
        // Ids are plain positions, so they are not stable across setAreas.
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        AreaHolder holder = null;
        if(view == null){
            holder = new AreaHolder();
            view = LayoutInflater.from(context).inflate(R.layout.item_area,viewGroup,false);
            holder.nameView = view.findViewById(R.id.txt_name);
            holder.tagView = view.findViewById(R.id.txt_tag);
            holder.codeView = view.findViewById(R.id.txt_num);
            holder.lineView = view.findViewById(R.id.img_line);
            view.setTag(holder);
        }else{
            holder = (AreaHolder) view.getTag();
        }
        view.setId(i);
        // Index 2 is the value LanguageAdapter stores for English; any other index, including the
        // default 0, shows the default name.
        if(ShareUtils.getInt("LANGUAGE_KEY",0)== 2) {

            holder.nameView.setText(areas.get(i).en_name);
        }else{
            holder.nameView.setText(areas.get(i).name);
        }

        holder.codeView.setText(areas.get(i).code);
        String first = areas.get(i).fisrtSpell.toUpperCase();
        // Each row's uppercase initial is compared with the previous row's: for initials A, A, B,
        // rows 0 and 2 show tag and line and row 1 hides them; row 0 has no predecessor so it
        // always shows them.
        if (i == 0){
            holder.tagView.setVisibility(View.VISIBLE);
            holder.tagView.setText(first);
            holder.lineView.setVisibility(View.VISIBLE);
        }else{
            if(first.equals(areas.get(i-1).fisrtSpell.toUpperCase())){
                holder.tagView.setVisibility(View.GONE);
                holder.lineView.setVisibility(View.GONE);
            }else{
                holder.tagView.setVisibility(View.VISIBLE);
                holder.tagView.setText(first);
                holder.lineView.setVisibility(View.VISIBLE);
            }
        }

        return view;
    }

    /**
     * Caches the row's child views so findViewById runs only when a row is first inflated.
     */
    private class AreaHolder{
        private TextView nameView;
        private TextView tagView;
        private TextView codeView;
        private ImageView lineView;
    }

}
