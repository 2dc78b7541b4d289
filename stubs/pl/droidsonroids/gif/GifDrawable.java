/*
 * Shows only the first frame, unlike the library's GifDrawable, which animates.
 */
package pl.droidsonroids.gif;

import android.content.res.Resources;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;

import java.io.File;
import java.io.IOException;

/**
 * Stand-in for android-gif-drawable's GifDrawable, whose native decoder is built only for Android
 * devices: it shows the file's first frame, decoded by BitmapFactory, and does not animate.
 */
public class GifDrawable extends BitmapDrawable {

    public GifDrawable(File file) throws IOException {
        super(Resources.getSystem(), BitmapFactory.decodeFile(file.getPath()));
        if (getBitmap() == null) {
            throw new IOException("Cannot decode " + file);
        }
    }
}
