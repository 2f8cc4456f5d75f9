/*
 * Gives typed access to the views of R.layout.CuuC58uuu4. inflate creates the tree, optionally
 * adds it to a parent, then calls bind, which resolves the TextView by id and builds the instance
 * from the root and that view. Callers holding an existing tree can call bind directly. A failed
 * lookup throws before any instance is made, so every binding that bind returns has text set.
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

public final class DpeixComSisijinFiveNwmyfb1ActivityMekdhh7Binding implements ViewBinding {
    
    @NonNull
    public final LinearLayout rootView;
    
    @NonNull
    public final TextView text;
    
    public DpeixComSisijinFiveNwmyfb1ActivityMekdhh7Binding(
            @NonNull LinearLayout rootView,
            @NonNull TextView tvTextAxasdu) {
        this.rootView = rootView;
        this.text = tvTextAxasdu;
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
    public static DpeixComSisijinFiveNwmyfb1ActivityMekdhh7Binding inflate(
            @NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }
    
    @NonNull
    public static DpeixComSisijinFiveNwmyfb1ActivityMekdhh7Binding inflate(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Giving the parent while passing false means its layout params are used, but the parent
        // does not gain the view here. That step is done explicitly on the next line when
        // requested.
        View root = inflater.inflate(R.layout.CuuC58uuu4, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
    
    @NonNull
    public static DpeixComSisijinFiveNwmyfb1ActivityMekdhh7Binding bind(@NonNull View rootView) {
        TextView tvTextAxasdu = ViewBindings.findChildViewById(rootView, R.id.BxxBx6x411x);
        if (tvTextAxasdu == null) {
            // The exception text joins the decoded prefix with the resource name of the id that
            // was missing, identifying the view that the layout failed to contain.
            throw new NullPointerException(StringDecoder.decode("","").concat(rootView.getResources().getResourceName(R.id.BxxBx6x411x)));
        }
        
        // The root must be a LinearLayout, otherwise this cast throws ClassCastException.
        return new DpeixComSisijinFiveNwmyfb1ActivityMekdhh7Binding(
                (LinearLayout) rootView,
                tvTextAxasdu);
    }
}
