/*
 * Binds a LinearLayout root and its single required TextView into typed fields. Inflation by
 * either overload ends in bind, which locates the text view by id under the root. A missing view
 * triggers a NullPointerException with the id's resource name, so bind never returns a binding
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

public final class DpeixComSisijinFiveCzjllg6ActivityLaxsoj9Binding implements ViewBinding {
    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final TextView tvTextVnqoru;

    public DpeixComSisijinFiveCzjllg6ActivityLaxsoj9Binding(@NonNull LinearLayout rootView,
            @NonNull TextView tvTextVnqoru) {
        this.rootView = rootView;
        this.tvTextVnqoru = tvTextVnqoru;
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
    public static DpeixComSisijinFiveCzjllg6ActivityLaxsoj9Binding inflate(
            @NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DpeixComSisijinFiveCzjllg6ActivityLaxsoj9Binding inflate(
            @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is given for layout params but not attached to yet. The attachToParent branch
        // below then calls addView on parent, so parent must exist when that flag is true.
        View root = inflater.inflate(R.layout.BBy967y0yyy, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DpeixComSisijinFiveCzjllg6ActivityLaxsoj9Binding bind(@NonNull View rootView) {
        int id;
        // This labeled block exists so a null lookup can break past the return straight to the
        // throw.
        missingId: {
            id = R.id.FhFhhh35h7;
            TextView tvTextVnqoru = ViewBindings.findChildViewById(rootView, id);
            if (tvTextVnqoru == null) {
                break missingId;
            }

            // The unchecked cast requires the root given to bind to be a LinearLayout, and any
            // other type throws ClassCastException.
            return new DpeixComSisijinFiveCzjllg6ActivityLaxsoj9Binding((LinearLayout) rootView,
                    tvTextVnqoru);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException(StringDecoder.decode("",
				"").concat(missingId));
    }
}
