/*
 * Holds typed references into R.layout.Cxx4189xxxC. Inflation goes through the three-argument
 * inflate, which attaches the root only on request and hands it to bind. bind searches the tree
 * for the TextView by id and wraps the root and that view in a new instance. Since a missing view
 * throws before construction, text is set in every binding that bind returns.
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

public final class DpeixComSisijinFiveNwmyfb1ActivityQozxja0Binding implements ViewBinding {
    
    @NonNull
    public final LinearLayout rootView;
    
    @NonNull
    public final TextView text;
    
    public DpeixComSisijinFiveNwmyfb1ActivityQozxja0Binding(
            @NonNull LinearLayout rootView,
            @NonNull TextView tvTextFttvrv) {
        this.rootView = rootView;
        this.text = tvTextFttvrv;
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
    public static DpeixComSisijinFiveNwmyfb1ActivityQozxja0Binding inflate(
            @NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }
    
    @NonNull
    public static DpeixComSisijinFiveNwmyfb1ActivityQozxja0Binding inflate(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Passing parent with false takes layout params from it but leaves the view detached. The
        // following check attaches it only when attachToParent is true.
        View root = inflater.inflate(R.layout.Cxx4189xxxC, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
    
    @NonNull
    public static DpeixComSisijinFiveNwmyfb1ActivityQozxja0Binding bind(@NonNull View rootView) {
        TextView tvTextFttvrv = ViewBindings.findChildViewById(rootView, R.id.Ch9hhCh609h);
        if (tvTextFttvrv == null) {
            // The exception reports the resource name of the missing id after the decoded prefix,
            // so the failure shows which view the layout does not contain.
            throw new NullPointerException(StringDecoder.decode("","").concat(rootView.getResources().getResourceName(R.id.Ch9hhCh609h)));
        }
        
        // rootView has to be a LinearLayout, since a root of any other type makes this cast throw
        // ClassCastException.
        return new DpeixComSisijinFiveNwmyfb1ActivityQozxja0Binding(
                (LinearLayout) rootView,
                tvTextFttvrv);
    }
}
