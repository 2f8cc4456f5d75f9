/*
 * Wraps a LinearLayout root and its single required TextView so callers get typed fields instead
 * of repeated lookups. Each inflate path funnels into bind, which looks the text view up by id
 * under the root. A missing view makes bind throw a NullPointerException carrying the id's
 * resource name, so bind never returns a binding whose text view is null.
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

public final class DpeixComSisijinFiveCzjllg6ActivityFhhwxd3Binding implements ViewBinding {
    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final TextView tvTextAjsjgr;

    public DpeixComSisijinFiveCzjllg6ActivityFhhwxd3Binding(@NonNull LinearLayout rootView,
            @NonNull TextView tvTextAjsjgr) {
        this.rootView = rootView;
        this.tvTextAjsjgr = tvTextAjsjgr;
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
    public static DpeixComSisijinFiveCzjllg6ActivityFhhwxd3Binding inflate(
            @NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DpeixComSisijinFiveCzjllg6ActivityFhhwxd3Binding inflate(
            @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating against parent without attaching lets the parent provide layout params.
        // Attaching happens only on the next line, and only when asked, and that line uses parent
        // directly.
        View root = inflater.inflate(R.layout.BBlll9l746l, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DpeixComSisijinFiveCzjllg6ActivityFhhwxd3Binding bind(@NonNull View rootView) {
        int id;
        // Breaking out of this block on a null lookup bypasses the return and falls through to the
        // exception.
        missingId: {
            id = R.id.Bt90tBt0tt;
            TextView tvTextAjsjgr = ViewBindings.findChildViewById(rootView, id);
            if (tvTextAjsjgr == null) {
                break missingId;
            }

            // The unchecked cast means the root passed to bind must be a LinearLayout, or it
            // throws ClassCastException.
            return new DpeixComSisijinFiveCzjllg6ActivityFhhwxd3Binding((LinearLayout) rootView,
                    tvTextAjsjgr);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException(StringDecoder.decode("",
				"").concat(missingId));
    }
}
