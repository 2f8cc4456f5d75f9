/*
 * Binds R.layout.Cwwww6489wC to a root field and a text field. inflate produces the view tree,
 * adds it to parent only when asked, and gives the root to bind. bind resolves the TextView by id
 * and creates the instance. bind may also be used directly on a tree inflated elsewhere. A lookup
 * miss throws first, so text is never null in a binding that bind returns.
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

public final class DpeixComSisijinFiveNwmyfb1ActivityOwbhro14Binding implements ViewBinding {
    
    @NonNull
    public final LinearLayout rootView;
    
    @NonNull
    public final TextView text;
    
    public DpeixComSisijinFiveNwmyfb1ActivityOwbhro14Binding(
            @NonNull LinearLayout rootView,
            @NonNull TextView tvTextOvkufn) {
        this.rootView = rootView;
        this.text = tvTextOvkufn;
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
    public static DpeixComSisijinFiveNwmyfb1ActivityOwbhro14Binding inflate(
            @NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }
    
    @NonNull
    public static DpeixComSisijinFiveNwmyfb1ActivityOwbhro14Binding inflate(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent) {
        // The parent is used only for layout params here, because false prevents attachment.
        // attachToParent then decides whether addView runs.
        View root = inflater.inflate(R.layout.Cwwww6489wC, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
    
    @NonNull
    public static DpeixComSisijinFiveNwmyfb1ActivityOwbhro14Binding bind(@NonNull View rootView) {
        TextView tvTextOvkufn = ViewBindings.findChildViewById(rootView, R.id.E369Euuu6uu);
        if (tvTextOvkufn == null) {
            // The text of the exception is the decoded prefix followed by the resource name of the
            // absent id, so it points at the view the layout lacks.
            throw new NullPointerException(StringDecoder.decode("","").concat(rootView.getResources().getResourceName(R.id.E369Euuu6uu)));
        }
        
        // This throws ClassCastException unless rootView is a LinearLayout.
        return new DpeixComSisijinFiveNwmyfb1ActivityOwbhro14Binding(
                (LinearLayout) rootView,
                tvTextOvkufn);
    }
}
