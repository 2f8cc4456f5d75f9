/*
 * Wraps a layout made of a LinearLayout root and one TextView, giving typed fields for both. Views
 * come either from inflate, which builds the tree from the layout resource and may add it to a
 * parent, or from bind on a tree the caller already has. bind performs the only lookup: it finds
 * the TextView by id, throws if it is absent, and casts the root.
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

public final class DpeixComSisijinFiveSvuowc2ActivityGlwwil11Binding implements ViewBinding {
    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final TextView tvTextPiazvk;

    public DpeixComSisijinFiveSvuowc2ActivityGlwwil11Binding(@NonNull LinearLayout rootView,
            @NonNull TextView tvTextPiazvk) {
        this.rootView = rootView;
        this.tvTextPiazvk = tvTextPiazvk;
    }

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
    public static DpeixComSisijinFiveSvuowc2ActivityGlwwil11Binding inflate(
            @NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DpeixComSisijinFiveSvuowc2ActivityGlwwil11Binding inflate(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent) {
        // The attach argument to the inflater is always false, so this returns the root itself,
        // which bind expects, rather than the parent.
        View root = inflater.inflate(R.layout.Dgg0860Dggg, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DpeixComSisijinFiveSvuowc2ActivityGlwwil11Binding bind(@NonNull View rootView) {
        int viewId;
        // This id must be present below the root, or bind throws before any instance is created.
        int textViewId = R.id.E6z469zzEzz;
        TextView tvTextPiazvk = ViewBindings.findChildViewById(rootView, textViewId);
        if (tvTextPiazvk == null) {
            viewId = textViewId;
            throw new NullPointerException(StringDecoder.decode("", "").concat(rootView.getResources().getResourceName(viewId)));
        }
        // A root that is not a LinearLayout fails on this cast with a ClassCastException.
        return new DpeixComSisijinFiveSvuowc2ActivityGlwwil11Binding((LinearLayout) rootView, tvTextPiazvk);
    }
}
