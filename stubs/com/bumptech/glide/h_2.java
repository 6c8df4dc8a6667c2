// Stand-in for Glide's RequestManager (h_2): starts image requests for a file/content Uri or a drawable resource.
package com.bumptech.glide;

import android.content.Context;
import android.net.Uri;

public final class h_2 {
    private final Context context;

    h_2(Context context) {
        this.context = context;
    }

    public RequestBuilder m(Uri uri) {
        return new RequestBuilder(context, uri, null);
    }

    public RequestBuilder o(Integer drawableRes) {
        return new RequestBuilder(context, null, drawableRes);
    }
}
