package com.dramerix.tvsupport.widget

/**
 * Other names the section adapters go by.
 */
typealias SectionAdapter = BaseAdapter
typealias ItemAdapterSelector<T> = BaseAdapter
typealias HorizontalSectionAdapter = CompositeAdapter
typealias VerticalSectionAdapter = WidthAdapter
