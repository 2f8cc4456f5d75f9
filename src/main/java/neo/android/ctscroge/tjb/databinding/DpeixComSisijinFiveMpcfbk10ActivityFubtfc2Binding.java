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

/**
 * {@link ViewBinding} for a layout whose root is a {@link LinearLayout}.
 */
public final class DpeixComSisijinFiveMpcfbk10ActivityFubtfc2Binding
        implements ViewBinding {
    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final TextView textView;

    public DpeixComSisijinFiveMpcfbk10ActivityFubtfc2Binding(
            @NonNull LinearLayout rootView,
            @NonNull TextView textView) {
        this.rootView = rootView;
        this.textView = textView;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    /**
     * Return the root object of this binding as a {@link LinearLayout}.
     *
     * @return The root {@link LinearLayout} object.
     */
    @NonNull
    public LinearLayout getRootLayout() {
        return rootView;
    }

    @NonNull
    public static DpeixComSisijinFiveMpcfbk10ActivityFubtfc2Binding inflate(
            @NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Create a new instance of {@link DpeixComSisijinFiveMpcfbk10ActivityFubtfc2Binding} for the given {@link LayoutInflater}, attaching to <var>parent</var>
     * as described in {@link LayoutInflater#inflate(int, ViewGroup, boolean)}.
     *
     * @param inflater The layout inflater used to inflate the XML for the new view.
     * @param parent The optional parent to attach the new view to.
     * @param attachToParent Whether to attach the new view to the parent.
     * @return A new instance of {@link DpeixComSisijinFiveMpcfbk10ActivityFubtfc2Binding} for the layout resource.
     */
    @NonNull
    public static DpeixComSisijinFiveMpcfbk10ActivityFubtfc2Binding inflate(
            @NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        final View view = inflater.inflate(R.layout.Cee307eeC4e, parent,
                false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }


    @NonNull
    public static DpeixComSisijinFiveMpcfbk10ActivityFubtfc2Binding bind(@NonNull View
            rootView) {
        int id;
        id = R.id.Dqqq1604Dqq;
        TextView textView = ViewBindings.findChildViewById(rootView, id);
        if (textView == null) {
            throw new NullPointerException(StringDecoder.decode("","").concat(rootView.getResources().getResourceName(id)));
        }

        return new DpeixComSisijinFiveMpcfbk10ActivityFubtfc2Binding((LinearLayout) rootView,
                textView);
    }
}
