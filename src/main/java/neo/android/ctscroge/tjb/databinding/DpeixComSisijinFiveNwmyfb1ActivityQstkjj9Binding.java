/*
 * Connects R.layout.Cxxx6x774Cx to a typed root and text view. Both inflate overloads end in bind,
 * after inflating the layout and adding it to a parent when asked. bind finds the TextView by id
 * and builds the instance. It can also bind a tree inflated elsewhere. A lookup miss throws before
 * any instance exists, so every binding returned by bind carries a non-null text.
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

public final class DpeixComSisijinFiveNwmyfb1ActivityQstkjj9Binding implements ViewBinding {
    
    @NonNull
    public final LinearLayout rootView;
    
    @NonNull
    public final TextView text;
    
    public DpeixComSisijinFiveNwmyfb1ActivityQstkjj9Binding(
            @NonNull LinearLayout rootView,
            @NonNull TextView tvTextTafkew) {
        this.rootView = rootView;
        this.text = tvTextTafkew;
    }
    
    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }
    
    /**
     * LinearLayoutとしてルート取得
     */
    @NonNull
    public LinearLayout getRootLayout() {
        return rootView;
    }
    
    @NonNull
    public static DpeixComSisijinFiveNwmyfb1ActivityQstkjj9Binding inflate(
            @NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }
    
    @NonNull
    public static DpeixComSisijinFiveNwmyfb1ActivityQstkjj9Binding inflate(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent) {
        // The parent gives layout params, and false keeps the inflater from attaching. The
        // explicit addView below runs only when attachToParent is true.
        View root = inflater.inflate(R.layout.Cxxx6x774Cx, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
    
    @NonNull
    public static DpeixComSisijinFiveNwmyfb1ActivityQstkjj9Binding bind(@NonNull View rootView) {
        TextView tvTextTafkew = ViewBindings.findChildViewById(rootView, R.id.F109vF4vvvv);
        if (tvTextTafkew == null) {
            // The message joins the decoded prefix and the resource name of the unfound id,
            // pointing directly at the view missing from the layout.
            throw new NullPointerException(StringDecoder.decode("","").concat(rootView.getResources().getResourceName(R.id.F109vF4vvvv)));
        }
        
        // This cast has no check, so any root type other than LinearLayout throws
        // ClassCastException.
        return new DpeixComSisijinFiveNwmyfb1ActivityQstkjj9Binding(
                (LinearLayout) rootView,
                tvTextTafkew);
    }
}
