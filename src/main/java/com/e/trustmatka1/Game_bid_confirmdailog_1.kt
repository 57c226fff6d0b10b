package com.e.trustmatka1

import android.app.Dialog
import android.view.View

internal class Game_bid_confirmdailog_1(private val custom_dialog_conf: Dialog) : View.OnClickListener {

    override fun onClick(v: View) {
        custom_dialog_conf.dismiss()
    }
}
