/*
 * Holds typed references to an inflated LinearLayout and its one required TextView. Both inflate
 * overloads end in bind, which finds the text view by id under the root. If that view is absent,
 * bind throws a NullPointerException naming the id, so bind never returns a binding whose text
 * view is null.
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

public final class DpeixComSisijinFiveCzjllg6ActivityEkpyle4Binding implements ViewBinding {
    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final TextView tvTextWrclkd;

    public DpeixComSisijinFiveCzjllg6ActivityEkpyle4Binding(@NonNull LinearLayout rootView,
            @NonNull TextView tvTextWrclkd) {
        this.rootView = rootView;
        this.tvTextWrclkd = tvTextWrclkd;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public LinearLayout getRootLayout() {
        return rootView;
    }

    @NonNull
    public static DpeixComSisijinFiveCzjllg6ActivityEkpyle4Binding inflate(
            @NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DpeixComSisijinFiveCzjllg6ActivityEkpyle4Binding inflate(
            @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent supplies layout params, and passing false keeps the attach step in this
        // method. When attachToParent is true, parent is used directly, so it must then be
        // non-null.
        View root = inflater.inflate(R.layout.BBaa2057aaa, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DpeixComSisijinFiveCzjllg6ActivityEkpyle4Binding bind(@NonNull View rootView) {
        int id;
        // A failed lookup breaks out of this labeled block, which skips the return and reaches the
        // throw below.
        missingId: {
            id = R.id.Fq0F781qqqq;
            TextView tvTextWrclkd = ViewBindings.findChildViewById(rootView, id);
            if (tvTextWrclkd == null) {
                break missingId;
            }

            // The root is cast without a check, so bind needs a LinearLayout root or it throws
            // ClassCastException.
            return new DpeixComSisijinFiveCzjllg6ActivityEkpyle4Binding((LinearLayout) rootView,
                    tvTextWrclkd);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException(StringDecoder.decode("",
				"").concat(missingId));
    }
}
