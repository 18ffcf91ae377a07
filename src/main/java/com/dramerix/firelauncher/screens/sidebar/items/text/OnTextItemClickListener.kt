package com.dramerix.firelauncher.screens.sidebar.items.text

typealias OnTextItemClickListener = ClickListener
