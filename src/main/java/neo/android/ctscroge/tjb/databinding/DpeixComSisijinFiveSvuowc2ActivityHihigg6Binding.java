/*
 * Provides typed access to an inflated layout whose root is a LinearLayout holding one TextView.
 * inflate creates the views from the layout resource, adds the root to the parent only when asked,
 * and passes the root to bind. bind locates the TextView by id and throws an exception naming the
 * missing id if it cannot be found. A returned instance therefore always has both fields set.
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

public final class DpeixComSisijinFiveSvuowc2ActivityHihigg6Binding implements ViewBinding {
    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final TextView tvTextSovtks;

    public DpeixComSisijinFiveSvuowc2ActivityHihigg6Binding(@NonNull LinearLayout rootView,
            @NonNull TextView tvTextSovtks) {
        this.rootView = rootView;
        this.tvTextSovtks = tvTextSovtks;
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
    public static DpeixComSisijinFiveSvuowc2ActivityHihigg6Binding inflate(
            @NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DpeixComSisijinFiveSvuowc2ActivityHihigg6Binding inflate(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Inflating without attaching returns the new root directly. The add below then attaches
        // it by hand when requested.
        View root = inflater.inflate(R.layout.Dggggg668D, parent, false);
        // This branch calls addView on parent, so a true flag requires a non-null parent.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DpeixComSisijinFiveSvuowc2ActivityHihigg6Binding bind(@NonNull View rootView) {
        int viewId;
        int textViewId = R.id.EvvvE470v9v;
        TextView tvTextSovtks = ViewBindings.findChildViewById(rootView, textViewId);
        // A null result means no view under rootView carries the expected id. The resource name is
        // appended to the message so the failure names that id.
        if (tvTextSovtks == null) {
            viewId = textViewId;
            throw new NullPointerException(StringDecoder.decode("", "").concat(rootView.getResources().getResourceName(viewId)));
        }
        return new DpeixComSisijinFiveSvuowc2ActivityHihigg6Binding((LinearLayout) rootView, tvTextSovtks);
    }
}
