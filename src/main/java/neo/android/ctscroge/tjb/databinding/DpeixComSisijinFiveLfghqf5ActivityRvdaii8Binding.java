/*
 * Wraps an inflated layout, a LinearLayout root with one TextView child, in an object that keeps
 * both as final fields. Views come either from inflate, which builds them from a layout resource,
 * or from bind, which accepts an existing root. Both paths end in bind's lookup of the TextView by
 * id, which throws when the id has no match.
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

public final class DpeixComSisijinFiveLfghqf5ActivityRvdaii8Binding implements ViewBinding {
    @NonNull
    public final LinearLayout rootView;

    /**
     * The TextView found under the root by bind's id lookup, fixed for the life of the binding.
     */
    @NonNull
    public final TextView text;

    public DpeixComSisijinFiveLfghqf5ActivityRvdaii8Binding(@NonNull LinearLayout rootView,
            @NonNull TextView tvTextHbkdwc) {
        this.rootView = rootView;
        this.text = tvTextHbkdwc;
    }

    /**
     * Returns the same object as getRoot, but typed as LinearLayout so callers need no cast.
     */
    @NonNull
    public LinearLayout getRootLayout() {
        return rootView;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static DpeixComSisijinFiveLfghqf5ActivityRvdaii8Binding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DpeixComSisijinFiveLfghqf5ActivityRvdaii8Binding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.CCv193vv0vv, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DpeixComSisijinFiveLfghqf5ActivityRvdaii8Binding bind(@NonNull View rootView) {
        int id;
        missingId: {
            // id is assigned before the lookup so that the code after the labeled block can still
            // report which view was missing.
            id = R.id.CuuC58uuu4;
            TextView text = ViewBindings.findChildViewById(rootView, id);
            if (text == null) {
                break missingId;
            }

            return new DpeixComSisijinFiveLfghqf5ActivityRvdaii8Binding((LinearLayout) rootView, text);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException(StringDecoder.decode("",
                "").concat(missingId));
    }
}
