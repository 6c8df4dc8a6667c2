// Stand-in for Glide's RequestManager: starts image requests for a file/content Uri or a drawable resource.
package com.bumptech.glide;

import android.content.Context;
import android.net.Uri;

public final class RequestManager {
    private final Context context;

    RequestManager(Context context) {
        this.context = context;
    }

    public RequestBuilder load(Uri uri) {
        return new RequestBuilder(context, uri, null);
    }

    public RequestBuilder load(Integer drawableRes) {
        return new RequestBuilder(context, null, drawableRes);
    }
}
