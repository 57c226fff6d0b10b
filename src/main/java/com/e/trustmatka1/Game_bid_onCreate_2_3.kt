package com.e.trustmatka1

import android.widget.AutoCompleteTextView

internal object Game_bid_onCreate_2_3 : AutoCompleteTextView.OnDismissListener {
    override fun onDismiss() {}
}
