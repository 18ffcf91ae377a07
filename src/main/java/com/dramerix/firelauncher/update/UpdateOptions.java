/*
 * Holds the update-check JSON response, which Gson fills by field name, and turns its per-language
 * changelog into an HTML bullet list for the update dialog.
 */
package com.dramerix.firelauncher.update;

import java.util.ArrayList;
import java.util.Locale;
import java.util.Map;

public class UpdateOptions {
    public String appName;
    public String appDescription;
    public String packageName;
    public int versionCode;
    public String versionName;
    public boolean forceUpdate = false;
    public String packageUrl;
    /**
     * Keyed by language code or "default", and each value holds the changelog lines.
     */
    public Map<String, ArrayList<String>> changelog;

    /**
     * Uses the device language's list when present, otherwise "default", then "en". For example,
     * language "de" with keys {"default","en"} uses the default list. Each line gets an HTML
     * bullet entity before it and a line break after it. With no map or no match, the result is an
     * empty string.
     */
    public final String localizedChangelog(Locale current) {
        String currentLang = current.getLanguage();
        ArrayList<String> changelog = null;
        if (this.changelog != null) {
            if (currentLang != null && this.changelog.containsKey(currentLang)) {
                changelog = this.changelog.get(currentLang);
            } else {
                changelog = this.changelog.get("default");
                if (changelog == null) {
                    changelog = this.changelog.get("en");
                }
            }
        }

        String changelogStr = "";
        if (changelog != null) {
            for (String s : changelog) {
                changelogStr += "&#8226; " + s + "<br/>";
            }
        }

        return changelogStr;
    }

    @Override
    public String toString() {
        String s = "UpdateOptions{" +
                "\n\tappName=" + appName +
                ", \n\tappDescription=" + appDescription +
                ", \n\tpackageName=" + packageName +
                ", \n\tversionCode=" + versionCode +
                ", \n\tversionName=" + versionName +
                ", \n\tforceUpdate=" + forceUpdate +
                ", \n\tpackageUrl=" + packageUrl +
                "\n}";

        // Changelog lines are appended one per line, each tagged with its language key.
        if (changelog != null) {
            s += "\nUpdateOptions.changelog";
            for(Map.Entry<String, ArrayList<String>> entry : changelog.entrySet()) {
                for (String str : entry.getValue()) {
                    s += "\n\t[" + entry.getKey() + "] = " + str;
                }
            }
        }
        return s;
    }
}
