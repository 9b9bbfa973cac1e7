package com.fenlavia.cocal.rating;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.annotation.NonNull;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RatingBar;

import com.fenlavia.cocal.R;

/**
 * A dialog fragment that lets the user give a star rating.
 */
public class RatingDialog extends DialogFragment {

    /**
     * Fragment tag used when showing this dialog.
     */
    public static final String TAG = "b";

    private RatingListener listener;

    public static RatingDialog newInstance() {
        Bundle args = new Bundle();

        RatingDialog fragment = new RatingDialog();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host must implement RatingListener, or this cast throws ClassCastException.
        listener = (RatingListener) context;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View layout = inflater.inflate(R.layout.dialog_rate, container, false);
        RatingBar ratingBar = layout.findViewById(R.id.ratingBar);
        ratingBar.setOnRatingBarChangeListener(this::submitRating);

        return layout;
    }

    /**
     * The flag is true for user changes. Those between stars are rounded up, e.g. 2.5 becomes 3.
     * The set call reports back as a non-user change; that, or a whole star, saves, calls back
     * and dismisses.
     */
    private void submitRating(RatingBar bar, float rating, boolean fromUser) {
        if (fromUser && rating != Math.ceil(rating)) {
            // MAKE SURE THE STAR RATING VALUE IS A NON-DECIMAL NUMBER
            bar.setRating((float) Math.ceil(rating));
        } else {
            // SAVE THE STAR RATING VALUE
            SharedPreferences.Editor e = PreferenceManager.getDefaultSharedPreferences(
                    getContext()).edit();
            // The rating is whole after rounding up, so this cast loses nothing.
            int starRating = (int)rating;
            e.putInt("key_star_rating", starRating).apply();
            // CALLBACK
            listener.onRated(starRating);
            // DISMISS THE DIALOG
            dismiss();
        }
    }

    public interface RatingListener {
        void onRated(int rating);
    }
}
