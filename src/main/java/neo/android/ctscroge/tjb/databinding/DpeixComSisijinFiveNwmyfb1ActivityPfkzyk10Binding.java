/*
 * Exposes the views of R.layout.Cx6C78xxxx through typed fields. The one-argument inflate forwards
 * with no parent. The three-argument form inflates, attaches on request, and calls bind. bind
 * looks up the single TextView by id and builds the instance from it and the root. Because a
 * failed lookup throws before construction, bind never returns a binding without text.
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

public final class DpeixComSisijinFiveNwmyfb1ActivityPfkzyk10Binding implements ViewBinding {
    
    @NonNull
    public final LinearLayout rootView;
    
    @NonNull
    public final TextView text;
    
    public DpeixComSisijinFiveNwmyfb1ActivityPfkzyk10Binding(
            @NonNull LinearLayout rootView,
            @NonNull TextView tvTextQinzlw) {
        this.rootView = rootView;
        this.text = tvTextQinzlw;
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
    public static DpeixComSisijinFiveNwmyfb1ActivityPfkzyk10Binding inflate(
            @NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }
    
    @NonNull
    public static DpeixComSisijinFiveNwmyfb1ActivityPfkzyk10Binding inflate(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Supplying parent with false applies the parent's layout params without attaching. The
        // optional attach step follows on the next line.
        View root = inflater.inflate(R.layout.Cx6C78xxxx, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
    
    @NonNull
    public static DpeixComSisijinFiveNwmyfb1ActivityPfkzyk10Binding bind(@NonNull View rootView) {
        TextView tvTextQinzlw = ViewBindings.findChildViewById(rootView, R.id.EE9gg688ggg);
        if (tvTextQinzlw == null) {
            // The message concatenates the decoded prefix with the resource name of the id that
            // was not found, naming the view the layout is missing.
            throw new NullPointerException(StringDecoder.decode("","").concat(rootView.getResources().getResourceName(R.id.EE9gg688ggg)));
        }
        
        // A root that is not a LinearLayout makes this unchecked cast throw ClassCastException.
        return new DpeixComSisijinFiveNwmyfb1ActivityPfkzyk10Binding(
                (LinearLayout) rootView,
                tvTextQinzlw);
    }
}
