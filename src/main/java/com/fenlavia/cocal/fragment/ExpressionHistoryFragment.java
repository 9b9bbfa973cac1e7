/*
 * Lists the expression history from HistoryManager using the shared history list behavior. Swipe
 * removal deletes rows through the expression table's content URI. Drag reordering is forwarded to
 * HistoryManager's expression list. Selecting a row does nothing here; text taps are handled by
 * the base class, which inserts the text into the session.
 */
package com.fenlavia.cocal.fragment;

import android.net.Uri;

import com.fenlavia.cocal.R;
import com.fenlavia.cocal.adapter.ExpressionHistoryAdapter;
import com.fenlavia.cocal.adapter.HistoryAdapter;
import com.fenlavia.cocal.core.ActivityDelegate;
import com.fenlavia.cocal.db.HistoryContract;
import com.fenlavia.cocal.db.model.HistoryEntry;
import com.fenlavia.cocal.manager.HistoryManager;

import java.util.List;

public class ExpressionHistoryFragment extends RecyclerListFragment {
    @Override
    protected ActivityDelegate createDelegate() {
        return new ActivityDelegate(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_history;
    }

    @Override
    protected Uri contentUri() {
        return HistoryContract.ExpressionTable.CONTENT_URI;
    }

    @Override
    protected List<HistoryEntry> entries() {
        return HistoryManager.getInstance().getExpressions();
    }

    @Override
    protected HistoryAdapter createAdapter() {
        return new ExpressionHistoryAdapter(themeColors, this);
    }

    @Override
    public void onItemMoved(int fromPosition, int toPosition) {
        HistoryManager.getInstance().moveExpression(fromPosition, toPosition);
    }

    @Override
    public void onItemSelected(int position) {

    }
}
