/*
 * Provides typed references to a LinearLayout root and the one TextView it must hold. Both inflate
 * overloads inflate the layout and pass the result to bind, which finds the text view by id under
 * the root. If the view is absent, bind throws a NullPointerException naming the id, so bind never
 * returns a binding whose text view is null.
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

public final class DpeixComSisijinFiveCzjllg6ActivityLrqsrg6Binding implements ViewBinding {
    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final TextView tvTextRytqqj;

    public DpeixComSisijinFiveCzjllg6ActivityLrqsrg6Binding(@NonNull LinearLayout rootView,
            @NonNull TextView tvTextRytqqj) {
        this.rootView = rootView;
        this.tvTextRytqqj = tvTextRytqqj;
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
    public static DpeixComSisijinFiveCzjllg6ActivityLrqsrg6Binding inflate(
            @NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DpeixComSisijinFiveCzjllg6ActivityLrqsrg6Binding inflate(
            @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Giving parent while passing false yields correct layout params and leaves attaching to
        // the branch below. That branch uses parent directly, so parent must be non-null when
        // attachToParent is true.
        View root = inflater.inflate(R.layout.BaaaaB609a0, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DpeixComSisijinFiveCzjllg6ActivityLrqsrg6Binding bind(@NonNull View rootView) {
        int id;
        // A null lookup breaks out of this block, which skips the return and leads to the throw.
        missingId: {
            id = R.id.Eoo9Eoo114o;
            TextView tvTextRytqqj = ViewBindings.findChildViewById(rootView, id);
            if (tvTextRytqqj == null) {
                break missingId;
            }

            // The cast is unchecked, so bind needs a LinearLayout root, and any other view type
            // throws ClassCastException.
            return new DpeixComSisijinFiveCzjllg6ActivityLrqsrg6Binding((LinearLayout) rootView,
                    tvTextRytqqj);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException(StringDecoder.decode("",
				"").concat(missingId));
    }
}
