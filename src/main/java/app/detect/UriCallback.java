/*
 * Declares a one-method callback that receives a Uri, which may be null.
 */
package app.detect;

import androidx.annotation.Nullable;

import android.net.Uri;

public interface UriCallback {
	void onUri(@Nullable Uri uri);
}
