package com.fenlavia.cocal.adapter;

import android.support.annotation.NonNull;
import android.view.View;
import android.view.ViewGroup;

import com.fenlavia.cocal.core.FragmentHost;
import com.fenlavia.cocal.db.model.HistoryEntry;
import com.fenlavia.cocal.manager.HistoryManager;

import java.util.List;

/**
 * Rows of the expression history. Tapping the expression's text hands the text on.
 */
public class ExpressionHistoryAdapter extends HistoryAdapter {

    public ExpressionHistoryAdapter(FragmentHost.ThemeColors themeColors, HistoryItemListener listener) {
        super(themeColors, listener);
    }

    @Override
    protected List<HistoryEntry> entries() {
        return HistoryManager.getInstance().getExpressions();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        final ViewHolder holder = super.onCreateViewHolder(parent, viewType);
        holder.result.setVisibility(View.GONE);
        holder.expression.setOnClickListener(view -> listener.onTextSelected(holder.expression.getText().toString()));
        return holder;
    }
}
