/*
 * Binds a LinearLayout root and its single TextView for one screen's layout. The inflate methods
 * produce the views and send them through bind, which resolves and checks the child before
 * constructing this holder. The root is exposed both as a LinearLayout and through the ViewBinding
 * interface.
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

public final class DpeixComSisijinFiveNwmyfb1ActivityDsrxte4Binding implements ViewBinding {

    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final TextView text;

    public DpeixComSisijinFiveNwmyfb1ActivityDsrxte4Binding(@NonNull LinearLayout linearLayout, @NonNull TextView textView) {
        this.rootView = linearLayout;
        this.text = textView;
    }

    @NonNull
    public static DpeixComSisijinFiveNwmyfb1ActivityDsrxte4Binding bind(@NonNull View view) {
        TextView textView = (TextView) ViewBindings.findChildViewById(view, R.id.D0gDgg67gg);
        if (textView == null) throw new NullPointerException(StringDecoder.decode("", "").concat(view.getResources().getResourceName(R.id.D0gDgg67gg)));
        return new DpeixComSisijinFiveNwmyfb1ActivityDsrxte4Binding((LinearLayout) view, textView);
    }

    @NonNull
    public static DpeixComSisijinFiveNwmyfb1ActivityDsrxte4Binding inflate(@NonNull LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    @NonNull
    public static DpeixComSisijinFiveNwmyfb1ActivityDsrxte4Binding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean attachToParent) {
        View view = layoutInflater.inflate(R.layout.Cq9qCq85qq, viewGroup, false);
        if (attachToParent) viewGroup.addView(view);
        return bind(view);
    }

    @NonNull
    public LinearLayout getRootLayout() {
        return this.rootView;
    }

    @Override // androidx.viewbinding.ViewBinding
    @NonNull
    public View getRoot() {
        return this.rootView;
    }
}
