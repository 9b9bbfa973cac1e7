package com.fenlavia.cocal.adapter;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fenlavia.cocal.R;
import com.fenlavia.cocal.core.FragmentHost;
import com.fenlavia.cocal.db.model.HistoryEntry;
import com.h6ah4i.android.widget.advrecyclerview.draggable.DraggableItemAdapter;
import com.h6ah4i.android.widget.advrecyclerview.draggable.ItemDraggableRange;
import com.h6ah4i.android.widget.advrecyclerview.swipeable.SwipeableItemAdapter;
import com.h6ah4i.android.widget.advrecyclerview.swipeable.SwipeableItemConstants;
import com.h6ah4i.android.widget.advrecyclerview.swipeable.action.SwipeResultAction;
import com.h6ah4i.android.widget.advrecyclerview.swipeable.action.SwipeResultActionDefault;
import com.h6ah4i.android.widget.advrecyclerview.swipeable.action.SwipeResultActionRemoveItem;
import com.h6ah4i.android.widget.advrecyclerview.utils.AbstractDraggableSwipeableItemViewHolder;

import java.util.List;

/**
 * Rows of a history that can be dragged by their handle to a new place and swiped away to the
 * left or right.
 */
public abstract class HistoryAdapter extends RecyclerView.Adapter<HistoryAdapter.ViewHolder>
        implements DraggableItemAdapter<HistoryAdapter.ViewHolder>, SwipeableItemAdapter<HistoryAdapter.ViewHolder> {

    public interface HistoryItemListener {
        void onItemRemoved(HistoryEntry entry);

        void onTextSelected(String text);

        void onItemMoved(int fromPosition, int toPosition);

        void onItemSelected(int position);

        void onScrollLockChanged(boolean lock);
    }

    public static class ViewHolder extends AbstractDraggableSwipeableItemViewHolder {
        final View container;
        final View dragHandle;
        final TextView expression;
        final TextView result;

        ViewHolder(View itemView) {
            super(itemView);
            container = itemView.findViewById(R.id.history_container);
            dragHandle = itemView.findViewById(R.id.history_drag_handle);
            expression = itemView.findViewById(R.id.history_expression);
            result = itemView.findViewById(R.id.history_result);
        }

        @Override
        public View getSwipeableContainerView() {
            return container;
        }
    }

    protected final FragmentHost.ThemeColors themeColors;
    protected final HistoryItemListener listener;

    HistoryAdapter(FragmentHost.ThemeColors themeColors, HistoryItemListener listener) {
        this.themeColors = themeColors;
        this.listener = listener;
        setHasStableIds(true);
    }

    /**
     * HistoryManager's list, read anew each time, as a reload replaces it.
     */
    protected abstract List<HistoryEntry> entries();

    @Override
    public long getItemId(int position) {
        return entries().get(position).getId();
    }

    @Override
    public int getItemCount() {
        return entries().size();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        ViewHolder holder = new ViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_history, parent, false));
        holder.expression.setTextColor(themeColors.getExpressionColor());
        holder.result.setTextColor(themeColors.getResultColor());
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        holder.expression.setText(entries().get(position).getExpression());
    }

    /**
     * A drag starts only on the handle, which lies in the container.
     */
    @Override
    public boolean onCheckCanStartDrag(@NonNull ViewHolder holder, int position, int x, int y) {
        int left = (int) (holder.container.getLeft() + holder.container.getTranslationX());
        return x >= left + holder.dragHandle.getLeft() && x <= left + holder.dragHandle.getRight();
    }

    @Override
    public ItemDraggableRange onGetItemDraggableRange(@NonNull ViewHolder holder, int position) {
        return null;
    }

    @Override
    public void onMoveItem(int fromPosition, int toPosition) {
        listener.onItemMoved(fromPosition, toPosition);
    }

    @Override
    public boolean onCheckCanDrop(int draggingPosition, int dropPosition) {
        return true;
    }

    @Override
    public void onItemDragStarted(int position) {
        listener.onScrollLockChanged(true);
        notifyDataSetChanged();
    }

    @Override
    public void onItemDragFinished(int fromPosition, int toPosition, boolean result) {
        listener.onScrollLockChanged(false);
        notifyDataSetChanged();
    }

    @Override
    public int onGetSwipeReactionType(@NonNull ViewHolder holder, int position, int x, int y) {
        return SwipeableItemConstants.REACTION_CAN_SWIPE_BOTH_H;
    }

    @Override
    public void onSwipeItemStarted(@NonNull ViewHolder holder, int position) {
        notifyDataSetChanged();
    }

    @Override
    public void onSetSwipeBackground(@NonNull ViewHolder holder, int position, int type) {
        holder.itemView.setBackgroundColor(type == SwipeableItemConstants.DRAWABLE_SWIPE_NEUTRAL_BACKGROUND
                ? 0 : themeColors.getHighlightColor());
    }

    @Override
    public SwipeResultAction onSwipeItem(@NonNull ViewHolder holder, int position, int result) {
        if (result != SwipeableItemConstants.RESULT_SWIPED_LEFT
                && result != SwipeableItemConstants.RESULT_SWIPED_RIGHT) {
            return new SwipeResultActionDefault();
        }
        final HistoryEntry entry = entries().get(position);
        return new SwipeResultActionRemoveItem() {
            @Override
            protected void onPerformAction() {
                listener.onItemRemoved(entry);
            }
        };
    }
}
