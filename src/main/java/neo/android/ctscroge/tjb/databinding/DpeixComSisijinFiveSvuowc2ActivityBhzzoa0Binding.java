/*
 * Gives typed access to an inflated layout made of a LinearLayout root and a single TextView.
 * Callers either inflate the layout resource, which then binds it, or bind a view tree they
 * already hold. Binding is the only place the TextView is located: it is searched by id under the
 * root, and if it is absent an exception naming the missing id is thrown instead of returning a
 * partial object.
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

public final class DpeixComSisijinFiveSvuowc2ActivityBhzzoa0Binding implements ViewBinding {
    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final TextView tvTextCjebrb;

    public DpeixComSisijinFiveSvuowc2ActivityBhzzoa0Binding(@NonNull LinearLayout rootView,
            @NonNull TextView tvTextCjebrb) {
        this.rootView = rootView;
        this.tvTextCjebrb = tvTextCjebrb;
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
    public static DpeixComSisijinFiveSvuowc2ActivityBhzzoa0Binding inflate(
            @NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DpeixComSisijinFiveSvuowc2ActivityBhzzoa0Binding inflate(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Inflating with attach set to false makes the inflater return the new root, not the
        // parent, so bind always gets the layout's own root.
        View root = inflater.inflate(R.layout.Deee9695Dee, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DpeixComSisijinFiveSvuowc2ActivityBhzzoa0Binding bind(@NonNull View rootView) {
        int viewId;
        // If this id is not found below rootView, the lookup returns null and the branch below
        // throws.
        int textViewId = R.id.C6nnnn537nC;
        TextView tvTextCjebrb = ViewBindings.findChildViewById(rootView, textViewId);
        if (tvTextCjebrb == null) {
            viewId = textViewId;
            // The message is built from the decoded prefix plus the resource name of the missing
            // id.
            throw new NullPointerException(StringDecoder.decode("", "").concat(rootView.getResources().getResourceName(viewId)));
        }
        return new DpeixComSisijinFiveSvuowc2ActivityBhzzoa0Binding((LinearLayout) rootView, tvTextCjebrb);
    }
}
