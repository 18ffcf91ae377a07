/*
 * Base type for launcher sections. It holds an order, a uuid, an optional title wrapped in
 * ExtraLauncherItemModel and a mutable list of items, and leaves getType to subclasses. load reads
 * a stored section from a Paper book by uuid and sets that uuid on it.
 */
package com.dramerix.firelauncher.sections;

import android.content.Context;

import com.dramerix.firelauncher.screens.launcher.item.LauncherItemModel;
import com.dramerix.firelauncher.screens.launcher.item.extra.ExtraLauncherItemModel;

import io.paperdb.Paper;

import java.util.ArrayList;

public abstract class LauncherSection<S extends LauncherSection> {

    private int order;
    private String uuid;
    private ExtraLauncherItemModel title;

    private ArrayList<LauncherItemModel> items = new ArrayList<>();

    public LauncherSection(Context context, int order, String title) {
        this.order = order;
        // A null title leaves the field null, so getTitle returns null for untitled sections.
        if (title != null) {
            this.title = new ExtraLauncherItemModel(title);
        }
    }

    public int getOrder() {
        return order;
    }

    public void setOrder(int order) {
        this.order = order;
    }

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public abstract SectionType getType();

    public ExtraLauncherItemModel getTitle() {
        return title;
    }

    /**
     * Returns the live list, so changes made by callers change the section itself.
     */
    public ArrayList<LauncherItemModel> getItems() {
        return items;
    }

    public static <S extends LauncherSection> S load(String uuid) {
        try {
            // For example, uuid "abc" reads key "launcher-section-abc"; a missing entry reads as
            // null, so setUuid throws and the catch returns null, as it does for any failed read.
            S section = Paper.book("wolf-launcher").read("launcher-section-" + uuid);
            section.setUuid(uuid);
            return section;
        } catch (Exception e) {
            return null;
        }
    }
}
