package com.cy.utils;

import android.graphics.Bitmap;

import com.cy.core.Const;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class BitmapUtils {

    /**
     * A copy that stays valid when the source is recycled; null for no bitmap.
     */
    public static Bitmap duplicateBitmap(Bitmap bmp) {
        return bmp == null ? null : bmp.copy(Bitmap.Config.ARGB_8888, false);
    }

    /**
     * Saves bmp as "name.jpg" in the app's thumbnail folder and returns the file's path.
     */
    public static String saveMovieBitmap(Bitmap bmp, String name) throws IOException {
        File dir = new File(Const.getBaseDir(), "thumb");
        dir.mkdirs();
        File file = new File(dir, name + ".jpg");
        FileOutputStream out = new FileOutputStream(file);
        try {
            if (!bmp.compress(Bitmap.CompressFormat.JPEG, 80, out))
                throw new IOException("cannot write " + file);
        } finally {
            out.close();
        }
        return file.getAbsolutePath();
    }
}
