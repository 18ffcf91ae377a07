/*
 * Wraps one storage location entry as a list row of view type 1, the type StorageItemBinder
 * registers.
 */
package com.dramerix.firelauncher.screens.pickfile.item.storage;

import com.dramerix.firelauncher.screens.pickfile.model.StorageRoots;
import com.dramerix.tvsupport.widget.RecyclerView.Item;

public final class StorageItem implements Item {

    public StorageRoots.LocationEntry volume;


    public StorageItem(StorageRoots.LocationEntry volume) {
        this.volume = volume;
    }


    @Override
    public final int getType() {
        return 1;
    }
}
