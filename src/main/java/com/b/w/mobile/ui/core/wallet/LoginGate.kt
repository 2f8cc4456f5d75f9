package com.b.w.mobile.ui.core.wallet

/** The withdraw success dialogs' name for the calendar reminder. */
typealias LoginGate = calendar.CalendarHelper
