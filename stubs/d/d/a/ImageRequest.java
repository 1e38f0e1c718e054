/*
 * Part of the stand-in for the image loader (see e_2): one image to load into one view.
 */
package d.d.a;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.widget.ImageView;

import java.io.FileInputStream;
import java.io.InputStream;
import java.net.URL;

public class ImageRequest {

    private final Context context;
    private final Uri uri;

    ImageRequest(Context context, Uri uri) {
        this.context = context;
        this.uri = uri;
    }

    public void a(final ImageView imageView) {
        final Handler main = new Handler(Looper.getMainLooper());
        Thread loader = new Thread(new Runnable() {
            @Override
            public void run() {
                try (InputStream in = open()) {
                    final Bitmap bitmap = BitmapFactory.decodeStream(in);
                    if (bitmap != null) {
                        main.post(new Runnable() {
                            @Override
                            public void run() {
                                imageView.setImageBitmap(bitmap);
                            }
                        });
                    }
                } catch (Exception e) {
                    Log.w("ImageRequest", "cannot load " + uri, e);
                }
            }
        }, "ImageRequest");
        loader.setDaemon(true);
        loader.start();
    }

    private InputStream open() throws Exception {
        String scheme = uri.getScheme();
        if (scheme == null || scheme.equals("file")) {
            return new FileInputStream(uri.getPath());
        }
        if (scheme.equals("http") || scheme.equals("https")) {
            return new URL(uri.toString()).openStream();
        }
        return context.getContentResolver().openInputStream(uri);
    }
}
