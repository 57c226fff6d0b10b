/*
 * Shows editable bid rows from disawarbidModel, each with a close icon. Tapping the icon reports
 * the row's points to the registered listener, then deletes the row from the result list and
 * refreshes the whole list. The list passed in is stored by reference, so the removal also shrinks
 * the caller's ArrayList.
 */
package com.e.trustmatka1.Adapters

import android.annotation.SuppressLint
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

import com.e.trustmatka1.Models.disawarbidModel
import com.e.trustmatka1.R

class DisawarbidAdapter(
    context: Context,
    result: ArrayList<disawarbidModel>,
    typescreen: String
) :
    RecyclerView.Adapter<DisawarbidAdapter.ViewHolder>() {
    val context :Context
    val result : ArrayList<disawarbidModel>
    val typescreen :String
    private var onItemClickListener: ItemClickListener? = null

    init {
        this.context=context
        this.result=result
        this.typescreen = typescreen
    }

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        lateinit var mainlayout : LinearLayout
        var rl : RelativeLayout = itemView.findViewById(R.id.rl1)
        var tvdigits : TextView = itemView.findViewById(R.id.tvdigits)
        var tvpoints : TextView = itemView.findViewById(R.id.tvpoints)
        var rllist : CardView = itemView.findViewById(R.id.rllist)
        var img1 : ImageView = itemView.findViewById(R.id.closebid)

    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view=LayoutInflater.from(parent.context).inflate(R.layout.disawarbitformlist,parent,false)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, @SuppressLint("RecyclerView") position: Int) {

        // Only typescreen "1" shows the row and fills its text, e.g. points "50" appears as "50
        // Points". Both branches wire the same removal.
        if (typescreen.equals("1")){
            holder.rllist.visibility = View.VISIBLE
            holder.tvdigits.text = result[position].digits
            holder.tvpoints.text = result[position].points+" Points"
            holder.img1.setOnClickListener {
                // The listener runs before removeAt, so result[position] still refers to the
                // tapped row. It receives the points string through the parameter called
                // category_id, and the call is skipped when no listener is set.
                onItemClickListener?.onItemClick(holder.img1, result[position].points)
                result.removeAt(position)
                // Each click handler captured its position at bind time. Rebinding every row after
                // the removal gives each handler its new index.
                notifyDataSetChanged()
            }
        }else{
            holder.img1.setOnClickListener {
                onItemClickListener?.onItemClick(holder.img1, result[position].points)
                result.removeAt(position)
                notifyDataSetChanged()

            }
        }
    }

    override fun getItemCount(): Int {
        return result.size
    }

    fun setItemClickListener(clickListener: ItemClickListener) {
        this.onItemClickListener = clickListener
    }

    interface ItemClickListener {
        fun onItemClick(view: View, category_id: String)
    }

}
