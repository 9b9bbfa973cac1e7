package com.fenlavia.cocal.adapters;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fenlavia.cocal.R;
import com.fenlavia.cocal.activities.MainActivity;
import com.fenlavia.cocal.utils.ThemeUtils;

/**
 * A swatch for each accent, the stored one checked. Picking one saves it and rebuilds the screen
 * in it.
 */
public class ThemeAdapter extends RecyclerView.Adapter<ThemeAdapter.ViewHolder> {

    static class ViewHolder extends RecyclerView.ViewHolder {
        ViewHolder(TextView swatch) {
            super(swatch);
        }
    }

    private final Context context;

    public ThemeAdapter(Context context) {
        this.context = context;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        final ViewHolder holder = new ViewHolder((TextView) LayoutInflater.from(context)
                .inflate(R.layout.item_accent, parent, false));
        holder.itemView.setOnClickListener(view -> {
            if (holder.getAdapterPosition() == ThemeUtils.getAccent(context)) {
                return;
            }
            ThemeUtils.setAccent(context, holder.getAdapterPosition());
            MainActivity.onThemeChanged(context);
            ((Activity) context).recreate();
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // The swatch shows the accent's own colour, read from its style.
        TypedArray accent = context.obtainStyledAttributes(ThemeUtils.ACCENT_STYLES[position],
                new int[]{R.attr.colorAccent});
        holder.itemView.setBackgroundColor(accent.getColor(0, 0));
        accent.recycle();
        ((TextView) holder.itemView).setText(position == ThemeUtils.getAccent(context) ? "✓" : "");
    }

    @Override
    public int getItemCount() {
        return ThemeUtils.ACCENT_STYLES.length;
    }
}
