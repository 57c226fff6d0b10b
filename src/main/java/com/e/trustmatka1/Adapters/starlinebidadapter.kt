/*
 * Lists starlinebidmodel entries as rows that can each be removed with a close image. When
 * typescreen is "1", a bind shows the row card and fills in its digits and points; otherwise it
 * leaves the row's text and visibility as they are. In both cases, tapping the close image first
 * passes the row's points to the registered listener, if there is one, then deletes the row from
 * result and redraws the list.
 */
package com.e.trustmatka1.Adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.RecyclerView

import com.e.trustmatka1.Models.starlinebidmodel
import com.e.trustmatka1.R

/**
 * result is changed in place when rows are removed, so any caller holding the same list sees the
 * removal.
 */
class starlinebidadapter(
    val context: Context,
    val result: ArrayList<starlinebidmodel>,
    val typescreen: String
) : RecyclerView.Adapter<starlinebidadapter.ViewHolder>() {

    private var onItemClickListener: ItemClickListener? =
        null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val layoutInflater = LayoutInflater.from(parent.context)
        var view = layoutInflater.inflate(R.layout.bitformlist, parent, false)

        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        if (typescreen == "1") {
            holder.rllist.visibility = View.VISIBLE
            holder.tvdigits.text = result[position].digits
            holder.tvpoints.text = result[position].points + " Points"


            holder.img1.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View) {
                    // The listener gets the points before removal, while result still holds this
                    // row at position.
                    if (onItemClickListener != null) {
                        onItemClickListener!!.onItemClick(
                            holder.img1,
                            result[position].points
                        )
                    }
                    result.removeAt(position)
                    // A full rebind replaces the position captured by every row's click handler
                    // with the row's index after the shift.
                    notifyDataSetChanged()
                }
            })
        } else {

            // The removal is the same as in the "1" branch, but this branch does not touch rllist
            // or the text views.
            holder.img1.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View) {
                    if (onItemClickListener != null) {
                        onItemClickListener!!.onItemClick(
                            holder.img1,
                            result[position].points
                        )
                    }
                    result.removeAt(position)
                    notifyDataSetChanged()
                }
            })
        }

    }

    override fun getItemCount(): Int {
        return result.size
    }

    interface ItemClickListener {
        /**
         * Receives the close image and the removed row's points string, under the name
         * category_id.
         */
        fun onItemClick(view: View, category_id: String)
    }

    fun setItemClickListener(clickListener: ItemClickListener) {
        onItemClickListener = clickListener
    }

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        var rl: RelativeLayout = itemView.findViewById<RelativeLayout>(R.id.rl1)
        var tvdigits: TextView = itemView.findViewById<TextView>(R.id.tvdigits)
        var tvpoints: TextView = itemView.findViewById<TextView>(R.id.tvpoints)
        /**
         * The card around the row; binds set it to visible only when typescreen is "1".
         */
        var rllist: CardView = itemView.findViewById<CardView>(R.id.rllist)

        lateinit var mainlayout: LinearLayout
        var img1: ImageView = itemView.findViewById<ImageView>(R.id.closebid)


    }
}
