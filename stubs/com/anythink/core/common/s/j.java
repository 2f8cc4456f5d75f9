// Stand-in for an internal (obfuscated) resource helper of the TopOn ad SDK: the id of a named resource of the app.
package com.anythink.core.common.s;

import android.content.Context;

public final class j {
    public static int a(Context context, String name, String type) {
        return context.getResources().getIdentifier(name, type, context.getPackageName());
    }
}
