/*
 * Binds one inflated layout, a LinearLayout root with a single required TextView, to typed fields.
 * Calls run from inflate to inflateWithParent to bind: the layout is inflated, added to the parent
 * only when asked, and checked for the TextView. The binding is created only if that check passes,
 * and an exception is thrown otherwise.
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

public final class DpeixComSisijinFiveAkcoah7ActivityEvovkb1Binding implements ViewBinding {
    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final TextView tvText;

    public DpeixComSisijinFiveAkcoah7ActivityEvovkb1Binding(@NonNull LinearLayout linearLayout, @NonNull TextView tvText) {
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
     * Looks for the TextView below the given view, skipping the view itself, and casts the view to
     * LinearLayout, so another root type throws ClassCastException.
     */
    @NonNull
    public static DpeixComSisijinFiveAkcoah7ActivityEvovkb1Binding bind(@NonNull View view) {
        TextView textView = ViewBindings.findChildViewById(view, R.id.G6f987ffGff);
        if (textView != null) {
            return new DpeixComSisijinFiveAkcoah7ActivityEvovkb1Binding((LinearLayout) view, textView);
        }
        // A required view is missing: report it by its resource name
        String resourceName = view.getResources().getResourceName(R.id.G6f987ffGff);
        // The message ends with the full resource name of the missing view's id.
        throw new NullPointerException(StringDecoder.decode("",
                "").concat(resourceName));
    }

    @NonNull
    public static DpeixComSisijinFiveAkcoah7ActivityEvovkb1Binding inflate(@NonNull LayoutInflater layoutInflater) {
        return DpeixComSisijinFiveAkcoah7ActivityEvovkb1Binding.inflateWithParent(layoutInflater, null, false);
    }

    @NonNull
    public static DpeixComSisijinFiveAkcoah7ActivityEvovkb1Binding inflateWithParent(
            @NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean bl) {
        // The parent is passed only so the root gets matching layout parameters; attachment
        // happens afterwards, and only when bl is true.
        View view = layoutInflater.inflate(R.layout.AffAf4f84f, viewGroup, false);
        if (bl) {
            viewGroup.addView(view);
        }
        return DpeixComSisijinFiveAkcoah7ActivityEvovkb1Binding.bind(view);
    }
}
