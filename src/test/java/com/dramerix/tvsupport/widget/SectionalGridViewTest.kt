/*
 * Checks SectionalGridView, which joins one adapter per section into a single RecyclerView
 * adapter. Sections here are WidthAdapters, plus a CompositeAdapter for a nested row, each given a
 * key, a spanCount and a TitleItem renderer. The tests lay the grid out at 800 by 800 and collect
 * the title texts shown. They also check how positions and change events map between the joined
 * adapter and each section.
 */
package com.dramerix.tvsupport.widget

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.dramerix.firelauncher.screens.launcher.title.TitleItem
import com.dramerix.tvsupport.widget.RecyclerView.CompositeAdapter as ConcatenatingAdapter
import com.dramerix.tvsupport.widget.section.SectionTitlePresenter
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class SectionalGridViewTest {

    private val context = RuntimeEnvironment.getApplication()

    /**
     * The order argument goes into spanCount, and the expected listing below is sorted by it.
     */
    private fun section(key: String, order: Int) = WidthAdapter().apply {
        this.key = key
        spanCount = order
        registerRenderer(SectionTitlePresenter(TitleItem.viewType, context))
    }

    private fun titles(vararg titles: String) = titles.map { TitleItem(it) }

    /**
     * Measures and lays out again on each call so newly set items are shown, then reads each
     * child. A TextView gives its text; a nested RecyclerView is read recursively and shown as its
     * list's toString, e.g. [r0, r1].
     */
    private fun shownTitles(grid: RecyclerView): List<String> {
        grid.measure(View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY))
        grid.layout(0, 0, 800, 800)
        return (0 until grid.childCount).map {
            when (val child = grid.getChildAt(it)) {
                is TextView -> child.text.toString()
                else -> shownTitles(child as RecyclerView).toString()
            }
        }
    }

    @Test
    fun showsTheSectionsInOrderAndMapsPositionsToThem() {
        val grid = SectionalGridView(context)
        val apps = section("apps", 20)
        val widgets = section("widgets", 10)
        // This section's items appear inside one nested RecyclerView rather than as grid children.
        val row = CompositeAdapter().apply {
            key = "row"
            spanCount = 30
            registerRenderer(SectionTitlePresenter(TitleItem.viewType, context))
        }
        grid.addSectionAdapter(apps)
        grid.addSectionAdapter(widgets)
        grid.addSectionAdapter(row)
        apps.setItems(titles("a0", "a1", "a2"))
        widgets.setItems(titles("w0", "w1"))
        row.setItems(titles("r0", "r1"))
        row.setSpanCount(1)

        // The order follows spanCount, not the order of the addSectionAdapter calls: widgets 10,
        // apps 20, row 30.
        assertEquals(listOf("w0", "w1", "a0", "a1", "a2", "[r0, r1]"), shownTitles(grid))
        val composite = grid.getAdapter() as ConcatenatingAdapter<*>
        // Joined position 1 is w1, still in widgets; position 2 is a0, the first item of apps.
        assertSame(widgets, composite.findAdapterAt(1))
        assertSame(apps, composite.findAdapterAt(2))
        // Two widget items come before apps, so its first joined position is 2.
        assertEquals(2, grid.indexOfAdapter(apps))
        // Joined position 3 is a1, index 1 within apps; position 1 lies in widgets, so asking apps
        // for it gives -1.
        assertEquals(1, grid.toValidSectionPosition("apps", 3))
        assertEquals(-1, grid.toValidSectionPosition("apps", 1))
    }

    @Test
    fun passesSectionChangesOnAtTheSectionsOffset() {
        val grid = SectionalGridView(context)
        val first = section("first", 10)
        val second = section("second", 20)
        grid.addSectionAdapter(first)
        grid.addSectionAdapter(second)
        first.setItems(titles("f0", "f1"))
        second.setItems(titles("s0", "s1"))
        val events = ArrayList<String>()
        // The observer sits on the joined adapter, so a section's events arrive shifted by that
        // section's offset.
        grid.getAdapter()!!.registerAdapterDataObserver(object : RecyclerView.AdapterDataObserver() {
            override fun onItemRangeInserted(positionStart: Int, itemCount: Int) {
                events.add("insert $positionStart $itemCount")
            }

            override fun onItemRangeRemoved(positionStart: Int, itemCount: Int) {
                events.add("remove $positionStart $itemCount")
            }

            override fun onItemRangeMoved(fromPosition: Int, toPosition: Int, itemCount: Int) {
                events.add("move $fromPosition $toPosition")
            }
        })

        // Inserting at second's index 1 reports insert 3 1, since first's two items come before
        // it.
        second.setItems(titles("s0", "new", "s1"))
        // The swap arrives as move 3 2, second's index 1 to 0 shifted by two; either way the order
        // becomes new, s0, s1.
        second.moveItem(0, 1)
        // Dropping f0 reports remove 0 1 with no shift, as first is the leading section.
        first.setItems(titles("f1"))

        assertEquals(listOf("insert 3 1", "move 3 2", "remove 0 1"), events)
        assertEquals(listOf("f1", "new", "s0", "s1"), shownTitles(grid))

        // Sections are removed by key, and the remaining section then starts at position 0.
        grid.removeSectionAdapters("first")
        assertEquals(listOf("new", "s0", "s1"), shownTitles(grid))
    }
}
