/*
 * Generic BaseQuickAdapter that hands row binding to a supplied Converter, so callers give a
 * layout, data and a bind callback instead of subclassing.
 */
package com.beltador.niuess.adapter;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.List;

public class DelegateAdapter<T> extends BaseQuickAdapter<T, BaseViewHolder> {
    private Converter converter;

    public DelegateAdapter(int layoutResId, @Nullable List<T> data,Converter converter) {
        super(layoutResId, data);
        this.converter = converter;
    }

    @Override
    protected void convert(BaseViewHolder helper, T item) {
        converter.bindItem(helper,item);
    }

    public interface Converter<T>{
        void bindItem(BaseViewHolder helper, T item);
    }

    // 每个位置使用独立的ViewType
    @Override
    public int getItemViewType(int position) {
        // Since no two positions share a type, a recycled holder is only reused for its own
        // position.
        return position;
    }
}
