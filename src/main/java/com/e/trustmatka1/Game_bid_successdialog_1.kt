package com.e.trustmatka1

import android.app.Dialog
import android.view.View

internal class Game_bid_successdialog_1(private val custom_dialog_loading: Dialog) : View.OnClickListener {

    override fun onClick(v: View) {

        custom_dialog_loading.dismiss()
    }
}
