/*
 * Collects an inflated LinearLayout and its one required TextView into a typed holder. Both
 * inflate overloads call bind after inflation, and bind finds the text view by id under the root.
 * If the view is absent, it throws a NullPointerException naming the id, so bind never yields a
 * binding whose text view is null.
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

public final class DpeixComSisijinFiveCzjllg6ActivityJitvzk10Binding implements ViewBinding {
    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final TextView tvTextDitzdu;

    public DpeixComSisijinFiveCzjllg6ActivityJitvzk10Binding(@NonNull LinearLayout rootView,
            @NonNull TextView tvTextDitzdu) {
        this.rootView = rootView;
        this.tvTextDitzdu = tvTextDitzdu;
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
    public static DpeixComSisijinFiveCzjllg6ActivityJitvzk10Binding inflate(
            @NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DpeixComSisijinFiveCzjllg6ActivityJitvzk10Binding inflate(
            @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent supplies layout params here, while attaching is deferred to the following
        // check. That check dereferences parent, so parent must be non-null whenever
        // attachToParent is true.
        View root = inflater.inflate(R.layout.BBxxx423x7x, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DpeixComSisijinFiveCzjllg6ActivityJitvzk10Binding bind(@NonNull View rootView) {
        int id;
        // On a failed lookup the break leaves this block, skipping the return, and control reaches
        // the throw.
        missingId: {
            id = R.id.CCeeeee6950;
            TextView tvTextDitzdu = ViewBindings.findChildViewById(rootView, id);
            if (tvTextDitzdu == null) {
                break missingId;
            }

            // This cast is not checked, so a root that is not a LinearLayout makes bind throw
            // ClassCastException.
            return new DpeixComSisijinFiveCzjllg6ActivityJitvzk10Binding((LinearLayout) rootView,
                    tvTextDitzdu);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException(StringDecoder.decode("",
				"").concat(missingId));
    }
}
