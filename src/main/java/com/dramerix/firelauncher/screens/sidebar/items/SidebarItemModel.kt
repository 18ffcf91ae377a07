package com.dramerix.firelauncher.screens.sidebar.items

typealias SidebarItemModel<T> = SidebarItem
