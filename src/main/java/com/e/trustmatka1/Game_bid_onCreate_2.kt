package com.e.trustmatka1

import android.widget.RadioGroup

/**
 * Game_bid's session switch. In the open session the first entry is the open number and the
 * second (half sangam's pana) the close one; in the close session the other way round. Picks go
 * to setSelectedItem (open) or setSelectedItemclose (close) to match, and a switch clears them.
 */
internal class Game_bid_onCreate_2(val `$outer`: Game_bid) : RadioGroup.OnCheckedChangeListener {

    override fun onCheckedChanged(group: RadioGroup, checkedId: Int) {
        val open = checkedId == R.id.rbopen
        `$outer`.session = if (open) "Open" else "Close"
        `$outer`.setSelectedItem("")
        `$outer`.setSelectedItemclose("")
        `$outer`.etdigits.setText("")
        `$outer`.etclosedigits.setText("")
        if (open) {
            `$outer`.etdigits.onItemClickListener = Game_bid_onCreate_2_1(this)
            `$outer`.etclosedigits.onItemClickListener = Game_bid_onCreate_2_5(this)
        } else {
            `$outer`.etdigits.onItemClickListener = Game_bid_onCreate_2_2(this)
            `$outer`.etclosedigits.onItemClickListener = Game_bid_onCreate_2_4(this)
        }
        `$outer`.etdigits.setOnDismissListener(Game_bid_onCreate_2_3)
        `$outer`.etclosedigits.setOnDismissListener(Game_bid_onCreate_2_6)
    }
}
