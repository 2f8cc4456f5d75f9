/*
 * Inflates or wraps one layout and exposes its LinearLayout root and its single TextView as final
 * fields. Both inflate overloads pass their root to bind, which finds the TextView by id, throws
 * if it is missing, and builds the holder that getRoot reads back.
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

public final class DpeixComSisijinFiveBmwyal11ActivityJlnzwq16Binding implements ViewBinding {
    @NonNull
    public final LinearLayout rootView;
    @NonNull
    public final TextView tvTextOjlfmg;

    public DpeixComSisijinFiveBmwyal11ActivityJlnzwq16Binding(@NonNull LinearLayout rootView, @NonNull TextView tvTextOjlfmg) {
        this.rootView = rootView;
        this.tvTextOjlfmg = tvTextOjlfmg;
    }

    @NonNull
    public static DpeixComSisijinFiveBmwyal11ActivityJlnzwq16Binding bind(@NonNull View view) {
        int id = R.id.tv_text_ojlfmg;
        TextView textView = ViewBindings.findChildViewById(view, id);
        if (textView == null) {
            // The id is mapped back to its resource name so the exception names the missing view,
            // placed after a decoded prefix.
            String missingId = view.getResources().getResourceName(id);
            throw new NullPointerException(StringDecoder.decode("", "").concat(missingId));
        }
        // The cast throws ClassCastException unless the given view is the layout's LinearLayout
        // root.
        return new DpeixComSisijinFiveBmwyal11ActivityJlnzwq16Binding((LinearLayout) view, textView);
    }

    @NonNull
    public static DpeixComSisijinFiveBmwyal11ActivityJlnzwq16Binding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DpeixComSisijinFiveBmwyal11ActivityJlnzwq16Binding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup viewGroup, boolean viewBoolean) {
        // attachToRoot stays false so the parent only supplies layout params; attaching happens
        // below, so bind always receives the layout's own root.
        View root = inflater.inflate(R.layout.dpeix_com_sisijin_five_bmwyal11_activity_jlnzwq16, viewGroup, false);
        if (viewBoolean) {
            viewGroup.addView(root);
        }
        return bind(root);
    }

    @NonNull
    @Override
    public LinearLayout getRoot() {
        return rootView;
    }
}
