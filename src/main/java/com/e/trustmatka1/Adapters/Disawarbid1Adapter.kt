/*
 * Lists disawarbidModel bids as digits-and-points rows inflated from bitformlist. Rows are filled
 * only when typescreen is "1". For any other value the holder keeps whatever the layout or an
 * earlier bind left in it.
 */
package com.e.trustmatka1.Adapters

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.RecyclerView

import com.e.trustmatka1.Models.disawarbidModel
import com.e.trustmatka1.R

/**
 * As a data class, it gets equals, hashCode, toString and copy generated from context, result and
 * typescreen.
 */
data class Disawarbid1Adapter(
    val context: Context,
    val result: ArrayList<disawarbidModel>,
    val typescreen: String
) :
    RecyclerView.Adapter<Disawarbid1Adapter.ViewHolder>() {

    private var onItemClickListener: ItemClickListener? = null

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        var rl : RelativeLayout = itemView.findViewById(R.id.rl1)
        var tvdigits : TextView = itemView.findViewById(R.id.tvdigits)
        var tvpoints : TextView = itemView.findViewById(R.id.tvpoints)
        var rllist : CardView = itemView.findViewById(R.id.rllist)


    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view=LayoutInflater.from(parent.context).inflate(R.layout.bitformlist,parent,false)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, @SuppressLint("RecyclerView") position: Int) {

        // The comparison is against the string "1". typescreen "1" makes rllist visible and sets
        // both texts, while "01" or "2" changes nothing.
        if (typescreen.equals("1")){
            holder.rllist.visibility = View.VISIBLE
            holder.tvdigits.text = result[position].digits
            holder.tvpoints.text = result[position].points
        }

    }

    override fun getItemCount(): Int {
        return result.size
    }

    /**
     * Keeps the callback in a private field, replacing any earlier one.
     */
    fun setItemClickListener(clickListener: ItemClickListener) {
        this.onItemClickListener = clickListener
    }

    interface ItemClickListener {
        fun onItemClick(view: View, category_id: String)
    }

}
