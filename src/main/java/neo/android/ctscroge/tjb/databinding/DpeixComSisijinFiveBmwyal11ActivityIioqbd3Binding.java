/*
 * Exposes one layout's views as fields: inflate loads the resource and calls bind, which finds the
 * text view by its id, casts the root to LinearLayout and constructs the binding returned to the
 * caller. getRoot returns the stored root, and nothing reassigns the fields.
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

public final class DpeixComSisijinFiveBmwyal11ActivityIioqbd3Binding implements
        ViewBinding {
    /**
     * Cast from the root passed to bind; a root that is not a LinearLayout throws
     * ClassCastException.
     */
    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final TextView tvText;

    public DpeixComSisijinFiveBmwyal11ActivityIioqbd3Binding(@NonNull
    LinearLayout rootView, @NonNull TextView tvText) {
        this.rootView = rootView;
        this.tvText = tvText;
    }

    @NonNull
    public LinearLayout getTvText() {
        return this.rootView;
    }

    @NonNull

    public static
    neo.android.ctscroge.tjb.databinding.DpeixComSisijinFiveBmwyal11ActivityIioqbd3Binding bind(@NonNull
    View rootView) {


        // Returns null when the id is absent below the root.
        TextView tvText = (TextView) ViewBindings.findChildViewById(rootView, neo.android.ctscroge.tjb.R.id.Br9Brr181rr);
        if (tvText == null) {
            // The decoded prefix concatenated with the resource name of the missing id forms the
            // message.
            String missingId = StringDecoder.decode("", "").concat(rootView.getResources().getResourceName
                    (neo.android.ctscroge.tjb.R.id.Br9Brr181rr));
            throw new NullPointerException(missingId);
        }

        return new
        neo.android.ctscroge.tjb.databinding.DpeixComSisijinFiveBmwyal11ActivityIioqbd3Binding((LinearLayout)
                rootView, tvText);
    }


    @NonNull
    @Override
    public View getRoot() {
        return rootView;
    }


    @NonNull

    public static
    neo.android.ctscroge.tjb.databinding.DpeixComSisijinFiveBmwyal11ActivityIioqbd3Binding inflate(@NonNull
    LayoutInflater inflater) {
        // Inflates with no parent and no attachment, so the root receives no layout params from a
        // container.
        return inflate(inflater, null, false);
    }


    @NonNull

    public static
    neo.android.ctscroge.tjb.databinding.DpeixComSisijinFiveBmwyal11ActivityIioqbd3Binding inflate(@NonNull
    LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.Au265A9uuuu, parent, false);
        if (attachToParent) {
            // Needs a non-null parent when attachToParent is true, or this addView throws
            // NullPointerException.
            parent.addView(root);
        }
        return bind(root);
    }

}
