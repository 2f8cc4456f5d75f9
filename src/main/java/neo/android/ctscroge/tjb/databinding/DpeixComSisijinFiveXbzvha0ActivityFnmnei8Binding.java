/*
 * Holds direct references to an inflated layout's LinearLayout root and its single TextView child.
 * Both inflate overloads load the layout and pass the root to bind, which finds the TextView by id
 * and builds the instance. bind also works on a view that was inflated elsewhere. getRoot and
 * getRootLayout return the same object, typed as View and as LinearLayout.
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

public final class DpeixComSisijinFiveXbzvha0ActivityFnmnei8Binding implements ViewBinding {
    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final TextView tvText;

    public DpeixComSisijinFiveXbzvha0ActivityFnmnei8Binding(@NonNull LinearLayout rootView,
            @NonNull TextView tvText) {
        this.rootView = rootView;
        this.tvText = tvText;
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
    public static DpeixComSisijinFiveXbzvha0ActivityFnmnei8Binding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DpeixComSisijinFiveXbzvha0ActivityFnmnei8Binding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating with attachToParent false lets the parent supply layout params without adding
        // the view. Attaching is left to addView below, so parent must be non-null whenever
        // attachToParent is true.
        View root = inflater.inflate(R.layout.E7260aaaEaa, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DpeixComSisijinFiveXbzvha0ActivityFnmnei8Binding bind(@NonNull View rootView) {
        // Leaving the block means the child view was not found.
        int id;
        missingId: {
            id = R.id.D646xxxxDx9;
            TextView tvText = ViewBindings.findChildViewById(rootView, id);
            if (tvText == null) {
                break missingId;
            }

            // The cast requires the layout's root element to be a LinearLayout; any other root
            // type throws ClassCastException here.
            return new DpeixComSisijinFiveXbzvha0ActivityFnmnei8Binding((LinearLayout) rootView, tvText);
        }
        // Turns the numeric id into its full resource name, so the exception message names the
        // child view that was absent.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException(StringDecoder.decode("", "").concat(missingId));
    }
}
