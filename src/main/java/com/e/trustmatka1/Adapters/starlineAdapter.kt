/*
 * Shows a list of ResultX games as cards, each with a name, open and close times, a five-cell
 * result strip and a play control. onBindViewHolder fills a card from result at the bound position
 * and uses msgStatus to pick which of two play images shows. Tapping the play area of a game whose
 * msgStatus is 1 goes to the listener registered through setItemClickListener, or starts the
 * starlinegames activity if none is set. Any other game makes the device vibrate and shakes the
 * card.
 */
package com.e.trustmatka1.Adapters

import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.VibrationEffect
import android.os.Vibrator
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AnimationUtils
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.RecyclerView

import com.e.trustmatka1.Models.ResultX
import com.e.trustmatka1.R
import com.e.trustmatka1.starlinegames

/**
 * context is used both to start activities and to reach the vibrator service; result is read by
 * position on every bind and every tap.
 */
class starlineAdapter(val context: Context, val result: ArrayList<ResultX>) : RecyclerView.Adapter<starlineAdapter.ViewHolder>() {

    /**
     * Stays null until setItemClickListener is called, and is read only when a tap happens, so it
     * can be set after binding.
     */
    private var onItemClickListener: ItemClickListener? =
    null
    /**
     * Each view is looked up once when the holder is built, so every id must exist in the
     * starlinegameshome layout or construction throws.
     */
    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {


        var cardView1: CardView = itemView.findViewById<CardView>(R.id.cardview1)
        var playrelay: RelativeLayout = itemView.findViewById<RelativeLayout>(R.id.playrelay)

        /**
         * The five result cells: tvstar to tvstar2 show the first three characters of openResult,
         * tvstar3 always shows a dash and tvstar4 shows the fifth character.
         */
        var tvstar: TextView = itemView.findViewById<TextView>(R.id.tvstar)
        var tvstar1: TextView = itemView.findViewById<TextView>(R.id.tvstar1)
        var tvstar2: TextView = itemView.findViewById<TextView>(R.id.tvstar2)
        var tvstar3: TextView = itemView.findViewById<TextView>(R.id.tvstar3)
        var tvstar4: TextView = itemView.findViewById<TextView>(R.id.tvstar4)

        var tvtitle: TextView = itemView.findViewById<TextView>(R.id.tv1)
        var tvopentime: TextView = itemView.findViewById<TextView>(R.id.starttime1)
        var tvclosetime: TextView = itemView.findViewById<TextView>(R.id.closetime1)
        lateinit var mainrelayhome: RelativeLayout

        /**
         * Only one of these two images is visible per row, chosen by msgStatus in
         * onBindViewHolder.
         */
        var imgbtn: ImageView = itemView.findViewById<ImageView>(R.id.playbutton)
        var imgbtn2: ImageView = itemView.findViewById<ImageView>(R.id.playbutton2)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val layoutInflater = LayoutInflater.from(parent.context)
        // attachToRoot is false because RecyclerView adds the item view itself; parent is still
        // passed so the layout params resolve.
        var view = layoutInflater.inflate(R.layout.starlinegameshome, parent, false)

        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.tvtitle.text = result.get(position).gameName
        holder.tvopentime.text = "Open: "+ result[position].openTime
        holder.tvclosetime.text = "Close: "+result[position].closeTime

        // Only openResult decides what the strip shows: every branch without an openResult gives
        // the same placeholder stars.
        if (result[position].openResult=="" && result[position].closeResult=="") {

            holder.tvstar.text = "*"
            holder.tvstar1.text = "*"
            holder.tvstar2.text = "*"
            holder.tvstar3.text = "-"
            holder.tvstar4.text = "*"
        }else{
            if (result[position].openResult!="" && result[position].closeResult!="") {

                // openResult must be at least five characters long here or substring throws; for
                // "123-4" the cells read 1, 2, 3, -, 4, with index 3 replaced by the fixed dash.
                holder.tvstar.text = result[position].openResult.substring(0,1)
                holder.tvstar1.text = result[position].openResult.substring(1,2)
                holder.tvstar2.text = result[position].openResult.substring(2,3)
                holder.tvstar3.text = "-"
                holder.tvstar4.text = result[position].openResult.substring(4,5)
            } else {
                if (result[position].openResult!="") {

                    holder.tvstar.text = result[position].openResult.substring(0,1)
                    holder.tvstar1.text = result[position].openResult.substring(1,2)
                    holder.tvstar2.text = result[position].openResult.substring(2,3)
                    holder.tvstar3.text = "-"
                    holder.tvstar4.text = result[position].openResult.substring(4,5)
                } else {

                    holder.tvstar.text = "*"
                    holder.tvstar1.text = "*"
                    holder.tvstar2.text = "*"
                    holder.tvstar3.text = "-"
                    holder.tvstar4.text = "*"
                }
            }
        }

        // Both images are set in each branch because holders are reused between rows. INVISIBLE
        // keeps their space, so the row does not shift.
        if (result.get(position).msgStatus==1){
            holder.imgbtn.visibility = View.VISIBLE
            holder.imgbtn2.visibility = View.INVISIBLE
        }else{
            holder.imgbtn.visibility = View.INVISIBLE
            holder.imgbtn2.visibility = View.VISIBLE
        }

        // A new listener is attached on every bind, replacing the one left by the row this holder
        // showed before.
        holder.playrelay.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {

                // msgStatus is read again at tap time from the row at the bound position. An open
                // game goes through the item click listener when one is set.
                if (result.get(position).msgStatus==1 && onItemClickListener != null){
                    onItemClickListener!!.onItemClick(holder.playrelay, result.get(position).gameId, result.get(position).gameName)
                }else if (result.get(position).msgStatus==1){
                    // With no listener set, the game name goes under "title" and the game id under
                    // "id".
                    val intent = Intent(context, starlinegames::class.java)
                    intent.putExtra("title", result.get(position).gameName)
                    intent.putExtra("id", result.get(position).gameId)
                    context.startActivity(intent)
                }else{
                    val vibrator = context.getSystemService(Context.VIBRATOR_SERVICE) as Vibrator
                    // VibrationEffect exists only from API 26; older devices use the plain
                    // duration overload, and both run for 500 ms.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        vibrator.vibrate(
                            VibrationEffect.createOneShot(
                                500,
                                VibrationEffect.DEFAULT_AMPLITUDE
                            )
                        )

                    } else {
                        vibrator.vibrate(500)

                    }

                    var animation = AnimationUtils.loadAnimation(context, R.anim.shake)

                    holder.cardView1.startAnimation(animation)

                }
            }
        })
    }

    override fun getItemCount(): Int {
        return result.size
    }

    interface ItemClickListener {
        /**
         * Receives the tapped play area and the game's id and name, with the id arriving as
         * category_id.
         */
        fun onItemClick(view: View, category_id: String, gamename: String)
    }

    fun setItemClickListener(clickListener: ItemClickListener) {
        onItemClickListener = clickListener
    }

}
