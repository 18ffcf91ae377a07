/*
 * Chooses the launcher logo drawable from a name saved in the private WOLF_LAUNCHER preferences,
 * and saves that name.
 */
package com.dramerix.firelauncher;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.os.Build;

import com.aft.launcher.R;

public class WolfUtils {
    public static Drawable getLogoImage() {
       // Uses the static context from LauncherApplication. If called before onCreate has set it,
       // loadLauncherLogo receives null and throws a NullPointerException.
       Context context = LauncherApplication.GetContext();
       String val = loadLauncherLogo(context);
        // Each fixed name maps to one logo. Any other stored string falls through to the wolf
        // logo; for example, "SONY" gives logo_wolf.
        switch (val){
            case "GOOGLE":
               return getDrawable(context, R.mipmap.logo_gtv);
            case "AMAZON":
                return getDrawable(context, R.mipmap.logo_firetv);
            case "NVIDIA":
                return getDrawable(context, R.mipmap.logo_stv);
            case "TIVO":
                return getDrawable(context, R.mipmap.logo_ttv);
            case "DISABLED":
                return getDrawable(context, R.drawable.logo_null);
            // SYSTEM is also the value when nothing has been saved. It follows the device
            // manufacturer, compared ignoring case. Only Amazon, Nvidia and Google are matched, so
            // a TIVO device gets the wolf logo here.
            case "SYSTEM":
                if(Build.MANUFACTURER.equalsIgnoreCase("AMAZON"))
                {
                    return getDrawable(context, R.mipmap.logo_firetv);
                }
                else if(Build.MANUFACTURER.equalsIgnoreCase("NVIDIA"))
                {
                    return getDrawable(context, R.mipmap.logo_stv);
                }
                else if(Build.MANUFACTURER.equalsIgnoreCase("GOOGLE"))
                {
                    return getDrawable(context, R.mipmap.logo_gtv);
                }
                else{ return getDrawable(context, R.mipmap.logo_wolf);}

            default:
                return getDrawable(context, R.mipmap.logo_wolf);
        }
    }
    private static Drawable getDrawable(Context context,int resid)
    {
        return context.getResources().getDrawable(resid);
    }
    public static String loadLauncherLogo(Context ctx)
    {
        SharedPreferences pref = ctx.getSharedPreferences("WOLF_LAUNCHER", Context.MODE_PRIVATE);
        String logo = pref.getString("SELECTED_LOGO", "SYSTEM"); // getting String
        return logo;
    }
    public static void setLauncherLogo(Context ctx, String logo)
    {
        SharedPreferences pref = ctx.getSharedPreferences("WOLF_LAUNCHER", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = pref.edit();
        editor.putString("SELECTED_LOGO", logo);
        // commit writes the preference synchronously on the calling thread, unlike apply.
        editor.commit();
    }

}
