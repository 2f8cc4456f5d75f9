/*
 * Wraps an inflated LinearLayout root and its one required TextView in typed fields. Each inflate
 * overload ends by calling bind, which looks up the text view by id under the root. A missing view
 * makes bind throw a NullPointerException carrying the id's resource name, so bind never returns a
 * binding whose text view is null.
 */
package neo.android.ctscroge.tjb.databinding;

import app.text2.StringDecoder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import neo.android.ctscroge.tjb.R;

public final class DpeixComSisijinFiveCzjllg6ActivityMmoouo14Binding implements ViewBinding {
    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final TextView tvTextKyjeon;

    public DpeixComSisijinFiveCzjllg6ActivityMmoouo14Binding(@NonNull LinearLayout rootView,
            @NonNull TextView tvTextKyjeon) {
        this.rootView = rootView;
        this.tvTextKyjeon = tvTextKyjeon;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public LinearLayout getRootLayout() {
        return rootView;
    }

    @NonNull
    public static DpeixComSisijinFiveCzjllg6ActivityMmoouo14Binding inflate(
            @NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DpeixComSisijinFiveCzjllg6ActivityMmoouo14Binding inflate(
            @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent provides layout params while attaching is left to the check that follows.
        // That check calls addView on parent, so parent must be non-null when attachToParent is
        // true.
        View root = inflater.inflate(R.layout.Bb106bbb4Bb, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DpeixComSisijinFiveCzjllg6ActivityMmoouo14Binding bind(@NonNull View rootView) {
        int id;
        // Breaking out on a null lookup skips the return below and reaches the exception after the
        // block.
        missingId: {
            id = R.id.DjD7jjjj931;
            TextView tvTextKyjeon = ViewBindings.findChildViewById(rootView, id);
            if (tvTextKyjeon == null) {
                break missingId;
            }

            // The cast is not checked, so the root passed to bind must be a LinearLayout or
            // ClassCastException is thrown.
            return new DpeixComSisijinFiveCzjllg6ActivityMmoouo14Binding((LinearLayout) rootView,
                    tvTextKyjeon);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException(StringDecoder.decode("",
				"").concat(missingId));
    }
}
