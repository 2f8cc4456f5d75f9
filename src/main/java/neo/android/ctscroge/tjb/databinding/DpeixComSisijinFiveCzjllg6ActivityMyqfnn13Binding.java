/*
 * Gives typed access to a LinearLayout root and its single required TextView. Both inflate
 * overloads funnel into bind, which searches under the root for the text view's id. When that view
 * is missing, bind throws a NullPointerException naming the id, so bind never returns a binding
 * whose text view is null.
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

public final class DpeixComSisijinFiveCzjllg6ActivityMyqfnn13Binding implements ViewBinding {
    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final TextView tvTextWazipp;

    public DpeixComSisijinFiveCzjllg6ActivityMyqfnn13Binding(@NonNull LinearLayout rootView,
            @NonNull TextView tvTextWazipp) {
        this.rootView = rootView;
        this.tvTextWazipp = tvTextWazipp;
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
    public static DpeixComSisijinFiveCzjllg6ActivityMyqfnn13Binding inflate(
            @NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DpeixComSisijinFiveCzjllg6ActivityMyqfnn13Binding inflate(
            @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating against parent without attaching lets it supply layout params, and the branch
        // below attaches only on request. That branch uses parent directly, so parent must be
        // non-null when attachToParent is true.
        View root = inflater.inflate(R.layout.Bddd0Bd13d, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DpeixComSisijinFiveCzjllg6ActivityMyqfnn13Binding bind(@NonNull View rootView) {
        int id;
        // A null lookup breaks out of this labeled block, skipping the return and reaching the
        // throw.
        missingId: {
            id = R.id.Fmm834m6Fmm;
            TextView tvTextWazipp = ViewBindings.findChildViewById(rootView, id);
            if (tvTextWazipp == null) {
                break missingId;
            }

            // The unchecked cast means bind requires a LinearLayout root, and any other type
            // throws ClassCastException.
            return new DpeixComSisijinFiveCzjllg6ActivityMyqfnn13Binding((LinearLayout) rootView,
                    tvTextWazipp);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException(StringDecoder.decode("",
				"").concat(missingId));
    }
}
