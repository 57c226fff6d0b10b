/*
 * Binds a list of WalletModel transactions to RecyclerView rows inflated from walletlist.
 * onCreateViewHolder inflates a row and its ViewHolder looks up the four views once.
 * onBindViewHolder then fills them from the item at the given position, and getItemCount reads the
 * size of the same result list.
 */
package com.e.trustmatka1.Adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.e.trustmatka1.Models.WalletModel
import com.e.trustmatka1.R

/**
 * One row per wallet transaction: date, note and amount, with a credit or debit mark
 * (transaction_type "1" is a credit).
 */
class WalletAdapter(val context: Context, val result: ArrayList<WalletModel>) :
    RecyclerView.Adapter<WalletAdapter.ViewHolder>() {

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var tvdate: TextView = itemView.findViewById(R.id.tvdate)
        var tvtitle: TextView = itemView.findViewById(R.id.tvtitle)
        var tvamount: TextView = itemView.findViewById(R.id.tvamount)
        var img: ImageView = itemView.findViewById(R.id.img)
    }

    /**
     * attachToRoot is false because the RecyclerView adds the row itself; passing parent still
     * lets the row take its layout params from it.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.walletlist, parent, false)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.tvdate.text = result[position].insert_date
        holder.tvtitle.text = result[position].transaction_note
        holder.tvamount.text = result[position].amount
        // Only the exact string "1" counts as a credit, so any other value, including an empty
        // one, shows the debit mark.
        holder.img.setImageResource(if (result[position].transaction_type == "1") R.drawable.credit else R.drawable.debit)
    }

    override fun getItemCount(): Int {
        return result.size
    }
}
