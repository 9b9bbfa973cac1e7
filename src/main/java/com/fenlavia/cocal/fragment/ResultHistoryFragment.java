/*
 * Lists the result history from HistoryManager using the shared history list behavior. Swipe
 * removal deletes rows through the result table's content URI. Drag reordering is forwarded to
 * HistoryManager's result list. Selecting a row recalls that entry through HistoryManager and then
 * tells the activity an entry was recalled.
 */
package com.fenlavia.cocal.fragment;

import android.net.Uri;

import com.fenlavia.cocal.R;
import com.fenlavia.cocal.adapter.HistoryAdapter;
import com.fenlavia.cocal.adapter.ResultHistoryAdapter;
import com.fenlavia.cocal.core.ActivityDelegate;
import com.fenlavia.cocal.db.HistoryContract;
import com.fenlavia.cocal.db.model.HistoryEntry;
import com.fenlavia.cocal.manager.HistoryManager;

import java.util.List;

public class ResultHistoryFragment extends RecyclerListFragment {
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
        return HistoryContract.ResultTable.CONTENT_URI;
    }

    @Override
    protected List<HistoryEntry> entries() {
        return HistoryManager.getInstance().getResults();
    }

    @Override
    protected HistoryAdapter createAdapter() {
        return new ResultHistoryAdapter(themeColors, this);
    }

    @Override
    public void onItemMoved(int fromPosition, int toPosition) {
        HistoryManager.getInstance().moveResult(fromPosition, toPosition);
    }

    @Override
    public void onItemSelected(int position) {
        // Position indexes the same list that entries() returns, so it refers to the row the
        // adapter showed at that position.
        HistoryEntry entry = HistoryManager.getInstance().getResults().get(position);
        HistoryManager.getInstance().recall(entry);
        callback.onEntryRecalled();
    }
}
