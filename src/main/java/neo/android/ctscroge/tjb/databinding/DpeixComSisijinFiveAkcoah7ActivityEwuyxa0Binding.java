/*
 * Wraps a layout made of a LinearLayout root and one TextView that must be present. inflate calls
 * inflateWithParent with no parent. That method inflates the layout, can add it to a given parent,
 * and hands it to bind, which returns a binding only when the TextView is found and throws
 * otherwise.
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

public final class DpeixComSisijinFiveAkcoah7ActivityEwuyxa0Binding implements ViewBinding {
    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final TextView tvText;

    public DpeixComSisijinFiveAkcoah7ActivityEwuyxa0Binding(@NonNull LinearLayout linearLayout, @NonNull TextView tvText) {
        this.rootView = linearLayout;
        this.tvText = tvText;
    }

    @NonNull
    public LinearLayout getRootLayout() {
        return this.rootView;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    /**
     * Finds the TextView among the descendants of the view, not the view itself, and treats the
     * view as the LinearLayout root; a different root type fails the cast.
     */
    @NonNull
    public static DpeixComSisijinFiveAkcoah7ActivityEwuyxa0Binding bind(@NonNull View view) {
        TextView textView = ViewBindings.findChildViewById(view, R.id.E0547eeEeee);
        if (textView != null) {
            return new DpeixComSisijinFiveAkcoah7ActivityEwuyxa0Binding((LinearLayout) view, textView);
        }
        // A required view is missing: report it by its resource name
        String resourceName = view.getResources().getResourceName(R.id.E0547eeEeee);
        // The message carries the missing id's full resource name at its end.
        throw new NullPointerException(StringDecoder.decode("",
                "").concat(resourceName));
    }

    @NonNull
    public static DpeixComSisijinFiveAkcoah7ActivityEwuyxa0Binding inflate(@NonNull LayoutInflater layoutInflater) {
        return DpeixComSisijinFiveAkcoah7ActivityEwuyxa0Binding.inflateWithParent(layoutInflater, null, false);
    }

    @NonNull
    public static DpeixComSisijinFiveAkcoah7ActivityEwuyxa0Binding inflateWithParent(
            @NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean bl) {
        // attachToRoot stays false, so the parent contributes only layout parameters; adding to it
        // is left to the bl check.
        View view = layoutInflater.inflate(R.layout.Ag6682gAggg, viewGroup, false);
        if (bl) {
            viewGroup.addView(view);
        }
        return DpeixComSisijinFiveAkcoah7ActivityEwuyxa0Binding.bind(view);
    }
}
