/*
 * Ties the layout R.layout.CttCttt6987 to typed fields. inflate builds the view tree and passes
 * its root to bind, which finds the single TextView by id and wraps both views in a new instance.
 * bind can also be called on its own for a tree inflated elsewhere. A missing child throws before
 * any instance is built, so a binding returned by bind always has text set.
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

public final class DpeixComSisijinFiveNwmyfb1ActivityLigxhc2Binding implements ViewBinding {
    
    @NonNull
    public final LinearLayout rootView;
    
    @NonNull
    public final TextView text;
    
    public DpeixComSisijinFiveNwmyfb1ActivityLigxhc2Binding(
            @NonNull LinearLayout rootView,
            @NonNull TextView tvTextWsgesp) {
        this.rootView = rootView;
        this.text = tvTextWsgesp;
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
    public static DpeixComSisijinFiveNwmyfb1ActivityLigxhc2Binding inflate(
            @NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }
    
    @NonNull
    public static DpeixComSisijinFiveNwmyfb1ActivityLigxhc2Binding inflate(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Passing parent lets the inflater apply that parent's layout params. The false flag stops
        // the inflater from attaching the view, so attaching happens below, and only when
        // attachToParent is true.
        View root = inflater.inflate(R.layout.CttCttt6987, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
    
    @NonNull
    public static DpeixComSisijinFiveNwmyfb1ActivityLigxhc2Binding bind(@NonNull View rootView) {
        TextView tvTextWsgesp = ViewBindings.findChildViewById(rootView, R.id.Fq560qqqq4F);
        if (tvTextWsgesp == null) {
            // The message is the decoded prefix followed by the full resource name of the id that
            // was not found, which tells which view is missing from the layout.
            throw new NullPointerException(StringDecoder.decode("","").concat(rootView.getResources().getResourceName(R.id.Fq560qqqq4F)));
        }
        
        // The cast throws ClassCastException when rootView is not a LinearLayout, so bind needs a
        // root of that type.
        return new DpeixComSisijinFiveNwmyfb1ActivityLigxhc2Binding(
                (LinearLayout) rootView,
                tvTextWsgesp);
    }
}
