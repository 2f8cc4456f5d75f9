/*
 * Binds one layout to typed fields: inflate builds the view tree, then bind finds the text view by
 * its id and pairs it with the root in a new instance, which getRoot exposes to callers. Because
 * the lookup happens only in bind, a missing view stops construction rather than leaving a null
 * field.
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

public final class DpeixComSisijinFiveAkcoah7ActivityXvugsq16Binding implements
        ViewBinding {
    /**
     * Holds the inflated root, narrowed to LinearLayout by the cast in bind.
     */
    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final TextView tvText;

    public DpeixComSisijinFiveAkcoah7ActivityXvugsq16Binding(@NonNull
    LinearLayout rootView, @NonNull TextView tvText) {
        this.rootView = rootView;
        this.tvText = tvText;
    }

    @NonNull
    public LinearLayout getTvText() {
        return this.rootView;
    }

    @NonNull

    public static
    neo.android.ctscroge.tjb.databinding.DpeixComSisijinFiveAkcoah7ActivityXvugsq16Binding bind(@NonNull
    View rootView) {


        // Looks the id up below the root and yields null when the layout lacks it.
        TextView tvText = (TextView) ViewBindings.findChildViewById(rootView, neo.android.ctscroge.tjb.R.id.FyyyyF450y0);
        if (tvText == null) {

            // Builds the error text from the decoded prefix plus the id's resource name.
            String missingId = StringDecoder.decode("", "").concat(rootView.getResources().getResourceName
                    (neo.android.ctscroge.tjb.R.id.FyyyyF450y0));
            throw new NullPointerException(missingId);
        }

        return new
        neo.android.ctscroge.tjb.databinding.DpeixComSisijinFiveAkcoah7ActivityXvugsq16Binding((LinearLayout)
                rootView, tvText);
    }


    @NonNull
    @Override
    public View getRoot() {
        return rootView;
    }


    @NonNull

    public static
    neo.android.ctscroge.tjb.databinding.DpeixComSisijinFiveAkcoah7ActivityXvugsq16Binding inflate(@NonNull
    LayoutInflater inflater) {
        // Shortcut with no parent, so the root gets no parent layout params and stays detached.
        return inflate(inflater, null, false);
    }


    @NonNull

    public static
    neo.android.ctscroge.tjb.databinding.DpeixComSisijinFiveAkcoah7ActivityXvugsq16Binding inflate(@NonNull
    LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.Ar9387rrArr, parent, false);
        // Only a true flag triggers addView; with a null parent that call throws
        // NullPointerException.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

}
