package com.e.trustmatka1

import android.view.View
import android.widget.AdapterView

internal class Game_bid_onCreate_2_4(private val outerInstance: Game_bid_onCreate_2) : AdapterView.OnItemClickListener {

    override fun onItemClick(parent: AdapterView<*>, view: View, position: Int, id: Long) {
        outerInstance.`$outer`.setSelectedItem(parent.getItemAtPosition(position).toString())
    }
}
