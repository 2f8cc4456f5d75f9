package app.detect;

import annotations.Nullable2;

import android.net.Uri;

public interface UriCallback {
	void onUri(@Nullable2 Uri uri);
}
