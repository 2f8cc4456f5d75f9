/*
 * Gives typed access to a LinearLayout root and the one TextView it must contain. The inflate
 * overloads inflate the layout and then call bind, which searches under the root for the text
 * view's id. When the view is missing, bind throws a NullPointerException with the missing id's
 * resource name, so bind never returns a binding whose text view is null.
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

public final class DpeixComSisijinFiveCzjllg6ActivityFsszos18Binding implements ViewBinding {
    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final TextView tvTextRffmub;

    public DpeixComSisijinFiveCzjllg6ActivityFsszos18Binding(@NonNull LinearLayout rootView,
            @NonNull TextView tvTextRffmub) {
        this.rootView = rootView;
        this.tvTextRffmub = tvTextRffmub;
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
    public static DpeixComSisijinFiveCzjllg6ActivityFsszos18Binding inflate(
            @NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DpeixComSisijinFiveCzjllg6ActivityFsszos18Binding inflate(
            @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is passed only for layout params, with attachment left to the check below.
        // Passing true for attachToParent with a null parent fails at addView.
        View root = inflater.inflate(R.layout.BBm30mm9mm, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DpeixComSisijinFiveCzjllg6ActivityFsszos18Binding bind(@NonNull View rootView) {
        int id;
        // A null result breaks out of the labeled block, skipping construction and reaching the
        // throw.
        missingId: {
            id = R.id.Ed100ddd4Ed;
            TextView tvTextRffmub = ViewBindings.findChildViewById(rootView, id);
            if (tvTextRffmub == null) {
                break missingId;
            }

            // The root is cast unchecked, so bind requires a LinearLayout root, and any other type
            // throws ClassCastException.
            return new DpeixComSisijinFiveCzjllg6ActivityFsszos18Binding((LinearLayout) rootView,
                    tvTextRffmub);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException(StringDecoder.decode("",
				"").concat(missingId));
    }
}
