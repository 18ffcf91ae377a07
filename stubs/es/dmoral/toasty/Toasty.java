/*
 * Stand-in for es.dmoral.toasty.Toasty (GrenderG's Toasty library, which no reachable registry
 * serves): only the members the app calls, showing plain android.widget.Toast messages.
 */
package es.dmoral.toasty;

import android.content.Context;
import android.widget.Toast;

public final class Toasty {
    private Toasty() {
    }

    public static Toast error(Context context, CharSequence message) {
        return Toast.makeText(context, message, Toast.LENGTH_SHORT);
    }

    public static Toast success(Context context, CharSequence message, int duration) {
        return Toast.makeText(context, message, duration);
    }
}
