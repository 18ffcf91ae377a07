/*
 * Carries the picker item that just gained focus over the event bus.
 */
package com.dramerix.firelauncher.screens.pickfile.event;

import com.dramerix.tvsupport.widget.RecyclerView.Item;

public final class ItemFocusEvent {
    public Item item;

    public ItemFocusEvent(Item item) {
        this.item = item;
    }
}
