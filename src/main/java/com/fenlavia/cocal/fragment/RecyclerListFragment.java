/*
 * Base for the history lists. It builds a RecyclerView whose subclass-provided adapter is wrapped
 * for drag-and-drop and swipe, guarded by a touch manager. onCreate makes the handler, onAttach
 * takes the activity as Callback, and onActivityCreated builds the list. onDestroyView releases
 * everything, and onResume schedules a scroll to the bottom that onPause cancels. Removals delete
 * rows through the subclass's content URI and tapped text is inserted into CalculationSession;
 * both then notify the Callback. A scroll lock set by the adapter makes canScroll report true.
 */
package com.fenlavia.cocal.fragment;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.NinePatchDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.View;

import com.h6ah4i.android.widget.advrecyclerview.animator.SwipeDismissItemAnimator;
import com.h6ah4i.android.widget.advrecyclerview.decoration.SimpleListDividerDecorator;
import com.h6ah4i.android.widget.advrecyclerview.draggable.RecyclerViewDragDropManager;
import com.h6ah4i.android.widget.advrecyclerview.swipeable.RecyclerViewSwipeManager;
import com.h6ah4i.android.widget.advrecyclerview.touchguard.RecyclerViewTouchActionGuardManager;
import com.h6ah4i.android.widget.advrecyclerview.utils.WrapperAdapterUtils;
import com.fenlavia.cocal.AppConstants;
import com.fenlavia.cocal.R;
import com.fenlavia.cocal.adapter.HistoryAdapter;
import com.fenlavia.cocal.core.FragmentHost;
import com.fenlavia.cocal.db.model.HistoryEntry;
import com.fenlavia.cocal.manager.HistoryStore;
import com.fenlavia.cocal.session.CalculationSession;
import com.fenlavia.cocal.utils.KeyboardUtils;

import java.util.List;

public abstract class RecyclerListFragment extends FragmentHost.BaseFragment implements HistoryAdapter.HistoryItemListener {
    private RecyclerViewDragDropManager dragDropManager;
    private RecyclerViewSwipeManager swipeManager;
    private RecyclerViewTouchActionGuardManager touchGuardManager;

    private RecyclerView recyclerView;
    private RecyclerView.LayoutManager layoutManager;
    /**
     * Subclass adapter; change notifications go here, while the RecyclerView holds wrappedAdapter.
     */
    private RecyclerView.Adapter<? extends RecyclerView.ViewHolder> baseAdapter;
    private RecyclerView.Adapter<? extends RecyclerView.ViewHolder> wrappedAdapter;

    private int dividerResId;

    /**
     * Attaching activity cast in onAttach; an activity that does not implement Callback throws
     * ClassCastException there.
     */
    protected Callback callback;

    protected abstract List<HistoryEntry> entries();

    protected abstract HistoryAdapter createAdapter();

    private Handler handler;
    /**
     * Created once in onCreate, so onPause removes the same Runnable instance that onResume
     * posted.
     */
    private Runnable scrollToBottomTask;

    /**
     * Set through onScrollLockChanged; while true, canScroll reports true for every direction.
     */
    private boolean scrollLocked = false;

    public interface Callback {
        void onEntryRecalled();

        void onHistoryChanged();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        handler = new Handler();
        scrollToBottomTask = this::scrollToBottom;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.callback = (Callback) context;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        assert getActivity() != null;
        View fragmentView = getView();
        assert fragmentView != null;
        loadDividerAttr();
        recyclerView = fragmentView.findViewById(R.id.calc_recycler_view);
        layoutManager = new LinearLayoutManager(getActivity());
        touchGuardManager = new RecyclerViewTouchActionGuardManager();
        touchGuardManager.setInterceptVerticalScrollingWhileAnimationRunning(true);
        touchGuardManager.setEnabled(true);
        dragDropManager = new RecyclerViewDragDropManager();
        dragDropManager.setDraggingItemShadowDrawable(
                (NinePatchDrawable) getResources().getDrawable(R.drawable.material_shadow_z3,
                        getActivity().getTheme()));
        swipeManager = new RecyclerViewSwipeManager();
        baseAdapter = createAdapter();
        // Drag-and-drop wraps the subclass adapter first, and swipe wraps that result; the
        // outermost wrapper is what the RecyclerView gets.
        wrappedAdapter = dragDropManager.createWrappedAdapter(baseAdapter);
        wrappedAdapter = swipeManager.createWrappedAdapter(wrappedAdapter);
        SwipeDismissItemAnimator animator = new SwipeDismissItemAnimator();

        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(wrappedAdapter);
        recyclerView.setItemAnimator(animator);
        recyclerView.addItemDecoration(new SimpleListDividerDecorator(
                getResources().getDrawable(dividerResId, getActivity().getTheme()), true));
        touchGuardManager.attachRecyclerView(recyclerView);
        swipeManager.attachRecyclerView(recyclerView);
        dragDropManager.attachRecyclerView(recyclerView);
    }

    @Override
    public void onDestroyView() {
        // Managers are released and set to null first, then the RecyclerView is detached from its
        // adapter and animator. Then the wrapper chain is released, so no view-bound objects
        // outlive the view.
        if (dragDropManager != null) {
            dragDropManager.release();
            dragDropManager = null;
        }

        if (swipeManager != null) {
            swipeManager.release();
            swipeManager = null;
        }

        if (touchGuardManager != null) {
            touchGuardManager.release();
            touchGuardManager = null;
        }

        if (recyclerView != null) {
            recyclerView.setItemAnimator(null);
            recyclerView.setAdapter(null);
            recyclerView = null;
        }

        if (wrappedAdapter != null) {
            WrapperAdapterUtils.releaseAll(wrappedAdapter);
            wrappedAdapter = null;
        }
        baseAdapter = null;
        layoutManager = null;

        super.onDestroyView();
    }

    protected abstract Uri contentUri();

    @Override
    public void onItemRemoved(HistoryEntry entry) {
        // Deletes the row whose _id equals the entry's id, passed as a string selection argument,
        // then tells the activity the history changed.
        HistoryStore.getInstance().delete(contentUri(), "_id = ?", new String[]{"" + entry.getId()});
        callback.onHistoryChanged();
    }

    @Override
    public void onTextSelected(String text) {
        assert getContext() != null;
        // Hides the keyboard before inserting the text into the session as an expression.
        KeyboardUtils.hide(getContext());
        CalculationSession.getInstance().insert(AppConstants.InputKind.EXPRESSION, text);
        callback.onEntryRecalled();
    }

    public void refreshAll() {
        this.baseAdapter.notifyDataSetChanged();
    }

    public void onItemInserted(int position) {
        // Positions at or past the current entry count are ignored. For example, with 5 entries,
        // position 5 is skipped.
        if (entries().size() <= position) {
            return;
        }

        this.baseAdapter.notifyItemInserted(position);
        recyclerView.scrollToPosition(position);
    }

    public void onItemChanged(int position) {
        // Unlike onItemInserted, no bounds check is made before notifying and scrolling.
        this.baseAdapter.notifyItemChanged(position);
        recyclerView.scrollToPosition(position);
    }

    private void loadDividerAttr() {
        assert getActivity() != null;
        Resources.Theme theme = getActivity().getTheme();
        TypedValue typedValue = new TypedValue();
        // With resolveRefs true, resourceId holds the drawable the theme attribute points to; it
        // is used for the list divider.
        theme.resolveAttribute(R.attr.calcListDivider, typedValue, true);
        dividerResId = typedValue.resourceId;
    }

    @Override
    public void onPause() {
        super.onPause();
        handler.removeCallbacks(scrollToBottomTask);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Scrolls to the last item 500 ms after resume; onPause removes the pending task.
        handler.postDelayed(scrollToBottomTask, 500);
    }

    @Override
    public void onScrollLockChanged(boolean lock) {
        scrollLocked = lock;
    }

    private void scrollToBottom() {
        recyclerView.scrollToPosition(this.baseAdapter.getItemCount() - 1);
    }

    public boolean canScroll(AppConstants.ScrollDirection direction) {
        // A locked scroll reports true at once. Otherwise UP asks whether the list can scroll
        // toward its top (-1) and DOWN toward its bottom (1).
        if (scrollLocked) {
            return true;
        }

        switch (direction) {
            case UP:
                return recyclerView.canScrollVertically(-1);
            case DOWN:
                return recyclerView.canScrollVertically(1);
            default:
                return true;
        }
    }
}
