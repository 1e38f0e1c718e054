/*
 * Stand-in for the image loader that rstore calls as d.d.a.e_2.b(context).a(uri).a(imageView): its
 * served package needs androidx, which no registry reachable here serves. It reads the image from a
 * file, content or http(s) URI off the main thread and sets the decoded bitmap on the view.
 */
package d.d.a;

import android.content.Context;
import android.net.Uri;

public class e_2 {

    final Context context;

    private e_2(Context context) {
        this.context = context.getApplicationContext();
    }

    public static e_2 b(Context context) {
        return new e_2(context);
    }

    public ImageRequest a(Uri uri) {
        return new ImageRequest(context, uri);
    }
}
