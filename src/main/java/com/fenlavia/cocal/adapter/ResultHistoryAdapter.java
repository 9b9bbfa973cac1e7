package com.fenlavia.cocal.adapter;

import android.support.annotation.NonNull;
import android.view.ViewGroup;

import com.fenlavia.cocal.core.FragmentHost;
import com.fenlavia.cocal.db.model.HistoryEntry;
import com.fenlavia.cocal.manager.HistoryManager;

import java.util.List;

/**
 * Rows of the result history: the expression and "= result". Tapping a row selects it.
 */
public class ResultHistoryAdapter extends HistoryAdapter {

    public ResultHistoryAdapter(FragmentHost.ThemeColors themeColors, HistoryItemListener listener) {
        super(themeColors, listener);
    }

    @Override
    protected List<HistoryEntry> entries() {
        return HistoryManager.getInstance().getResults();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        final ViewHolder holder = super.onCreateViewHolder(parent, viewType);
        holder.container.setOnClickListener(view -> listener.onItemSelected(holder.getAdapterPosition()));
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        holder.result.setText(String.format("= %s", entries().get(position).getResult()));
    }
}
