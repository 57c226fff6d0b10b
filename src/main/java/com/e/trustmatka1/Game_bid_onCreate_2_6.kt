package com.e.trustmatka1

import android.widget.AutoCompleteTextView

internal object Game_bid_onCreate_2_6 : AutoCompleteTextView.OnDismissListener {

    override fun onDismiss() {

    }
}
