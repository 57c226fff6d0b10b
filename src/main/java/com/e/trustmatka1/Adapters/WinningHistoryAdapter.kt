/*
 * Binds WinningHistoryModel rows to views inflated from historylist, one row per list item, with
 * getItemCount taken from the same result list. onBindViewHolder reads the row once and builds the
 * text shown from it: game name, a combined digits line, the amount in points and the date.
 */
package com.e.trustmatka1.Adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.e.trustmatka1.Models.WinningHistoryModel
import com.e.trustmatka1.R

/**
 * One row per bid or win: game, session and numbers played, amount and date.
 */
class WinningHistoryAdapter(val context: Context, val result: ArrayList<WinningHistoryModel>) :
    RecyclerView.Adapter<WinningHistoryAdapter.ViewHolder>() {

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var tvgame: TextView = itemView.findViewById(R.id.tvgame)
        var tvdigits: TextView = itemView.findViewById(R.id.tvdigits)
        var tvamount: TextView = itemView.findViewById(R.id.tvamount)
        var tvdate: TextView = itemView.findViewById(R.id.tvdate)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.historylist, parent, false)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val row = result[position]
        // The digits text below joins the two numbers with "-" and puts the session before them
        // with ": ". For example, session "Open", digits "5" and no close number give "Open: 5";
        // no session with "123" and "456" gives "123-456".
        holder.tvgame.text = row.game_name
        // Empty parts (no session for jodi, no close number for single bids) are left out.
        holder.tvdigits.text = listOf(row.session, listOf(row.digits, row.closedigits).filter { it.isNotEmpty() }.joinToString("-"))
            .filter { it.isNotEmpty() }.joinToString(": ")
        // The amount is shown as the server sent it, with no parsing, so an empty amount shows as
        // " Points".
        holder.tvamount.text = row.amount + " Points"
        holder.tvdate.text = row.wining_date
    }

    override fun getItemCount(): Int {
        return result.size
    }
}
