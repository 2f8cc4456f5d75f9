/*
 * Binds a layout made of a LinearLayout root and a single TextView into two final fields. The
 * one-argument inflate uses no parent and no attaching. The three-argument form inflates the
 * resource, optionally attaches the root, and hands it to bind. bind finds the TextView by id,
 * throws when it is missing, and casts the root to LinearLayout before building the instance.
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

public final class DpeixComSisijinFiveSvuowc2ActivityMfimah7Binding implements ViewBinding {
    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final TextView tvTextJsnrrs;

    public DpeixComSisijinFiveSvuowc2ActivityMfimah7Binding(@NonNull LinearLayout rootView,
            @NonNull TextView tvTextJsnrrs) {
        this.rootView = rootView;
        this.tvTextJsnrrs = tvTextJsnrrs;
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
    public static DpeixComSisijinFiveSvuowc2ActivityMfimah7Binding inflate(
            @NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DpeixComSisijinFiveSvuowc2ActivityMfimah7Binding inflate(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Attach is passed as false so the inflater returns the root, not the parent. A non-null
        // parent still supplies layout params.
        View root = inflater.inflate(R.layout.Dhhh9Dh501h, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DpeixComSisijinFiveSvuowc2ActivityMfimah7Binding bind(@NonNull View rootView) {
        int viewId;
        int textViewId = R.id.D9ww369wwDw;
        TextView tvTextJsnrrs = ViewBindings.findChildViewById(rootView, textViewId);
        // Null means the tree lacks a view with this id below rootView. No binding is created and
        // the id's resource name ends the message.
        if (tvTextJsnrrs == null) {
            viewId = textViewId;
            throw new NullPointerException(StringDecoder.decode("", "").concat(rootView.getResources().getResourceName(viewId)));
        }
        // The root must be a LinearLayout, or this cast throws a ClassCastException.
        return new DpeixComSisijinFiveSvuowc2ActivityMfimah7Binding((LinearLayout) rootView, tvTextJsnrrs);
    }
}
