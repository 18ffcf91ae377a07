/*
 * Carries the clicked picker item over the event bus to its subscribers.
 */
package com.dramerix.firelauncher.screens.pickfile.event;

import com.dramerix.tvsupport.widget.RecyclerView.Item;

public final class ItemClickEvent {
    public Item item;

    public ItemClickEvent(Item item) {
        this.item = item;
    }
}
