/*
 * Opens menu.json from the app's assets and returns its whole text through FileCache.readAll; a
 * missing asset throws IOException.
 */
package utils;

import android.content.Context;

import filecache.FileCache;

import java.io.IOException;

/**
 * Reads the drawer's menu from assets/menu.json.
 */
public final class AssetReader {
    private AssetReader() {
    }

    public static String readMenuJson(Context context) throws IOException {
        return FileCache.readAll(context.getAssets().open("menu.json"));
    }
}
