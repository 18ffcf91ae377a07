/*
 * A GridLayoutManager set to a single span, with nothing changed.
 */
package com.dramerix.tvsupport.widget.RecyclerView

import android.content.Context
import androidx.recyclerview.widget.GridLayoutManager

class BaseGridLayoutManager(context: Context) : GridLayoutManager(context, 1) {

}
