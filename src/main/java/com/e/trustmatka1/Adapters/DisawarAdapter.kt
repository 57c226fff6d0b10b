/*
 * Binds a list of ResultXX games to cards from the disawargameshome layout, showing each game's
 * name, open time and two result characters. The play area's click handler decides for each row:
 * when msgStatus equals 1 it starts the disawargames activity with the game's name and id as
 * extras, otherwise it vibrates for 500 ms and shakes the card. The list and Context passed in are
 * kept for the adapter's lifetime and read on every bind and click.
 */
package com.e.trustmatka1.Adapters

import android.annotation.SuppressLint
import android.content.Context
import android.content.Context.VIBRATOR_SERVICE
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

import com.e.trustmatka1.Models.ResultXX
import com.e.trustmatka1.R
import com.e.trustmatka1.disawargames

class DisawarAdapter(
    context: Context,
    result: ArrayList<ResultXX>
) :
    RecyclerView.Adapter<DisawarAdapter.ViewHolder>() {
    /**
     * Lint's static-field-leak warning is suppressed because the adapter holds this Context to
     * start activities and reach the vibrator service.
     */
    @SuppressLint("StaticFieldLeak")
    val context :Context
    val result : ArrayList<ResultXX>

    private var onItemClickListener: ItemClickListener? = null

    init {
        this.context=context
        this.result=result
    }

    /**
     * Views are looked up once per holder, when the row layout is inflated, and reused on every
     * later bind.
     */
    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var cardView1 : CardView = itemView.findViewById(R.id.cardview1)
        var playrelay : RelativeLayout = itemView.findViewById(R.id.playrelay)
        var tvstar : TextView = itemView.findViewById(R.id.tvstar)
        var tvstar1 : TextView = itemView.findViewById(R.id.tvstar1)
        var tvtitle : TextView = itemView.findViewById(R.id.tv1)
        var tvopentime : TextView = itemView.findViewById(R.id.starttime1)
        lateinit var mainrelayhome : RelativeLayout
        var imgbtn : ImageView = itemView.findViewById(R.id.playbutton)
        var imgbtn2 : ImageView = itemView.findViewById(R.id.playbutton2)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view=LayoutInflater.from(parent.context).inflate(R.layout.disawargameshome,parent,false)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, @SuppressLint("RecyclerView") position: Int) {
        holder.tvtitle.text=result[position].gameName
        holder.tvopentime.text="Open: "+result[position].openTime
        // Two empty results show two asterisks. When openResult is filled, its first and second
        // characters go to tvstar and tvstar1, e.g. "47" shows 4 and 7, whether or not closeResult
        // is set.
        if((result[position].openResult).equals("")&&(result[position].closeResult).equals("")) {
            holder.tvstar.text="*"
            holder.tvstar1.text="*"
        }else if ((result[position].openResult).isNotEmpty()&&(result[position].closeResult).isNotEmpty()){
            holder.tvstar.text=result[position].openResult.substring(0, 1)
            holder.tvstar1.text=result[position].openResult.substring(1, 2)
        }
        else if ((result[position].openResult).isNotEmpty()){
            holder.tvstar.text=result[position].openResult.substring(0, 1)
            holder.tvstar1.text=result[position].openResult.substring(1, 2)
        }else{
            // Reached when openResult is empty but closeResult is not, so a close-only result
            // still shows asterisks.
            holder.tvstar.text="*"
            holder.tvstar1.text="*"
        }

        // A message status of 1 marks the game as open for play
        if ((result[position].msgStatus!!.equals(1))){
            holder.imgbtn.visibility= View.VISIBLE
            holder.imgbtn2.visibility = View.INVISIBLE
        }else{
            holder.imgbtn2.visibility= View.VISIBLE
            holder.imgbtn.visibility = View.INVISIBLE
        }

        // position is captured when the row is bound, and msgStatus is read again when the click
        // happens.
        holder.playrelay.setOnClickListener {
            if ((result[position].msgStatus!!.equals(1))) {
                context.startActivity(
                Intent(context, disawargames::class.java).putExtra(
                    "title", result[position].gameName
                ).putExtra(
                    "id", result[position].gameId
                )
            )}else{
                var vibrator = context.getSystemService(VIBRATOR_SERVICE) as Vibrator
                // VibrationEffect exists from API 26, and -1 is its default amplitude. Older
                // versions use the deprecated overload that takes milliseconds.
                if (Build.VERSION.SDK_INT >= 26) {
                    vibrator.vibrate(VibrationEffect.createOneShot(500, -1))
                }
            else
            {
                vibrator.vibrate(500)
            }
                val animation = AnimationUtils.loadAnimation(context, R.anim.shake)
                holder.cardView1.startAnimation(animation)
            }
        }

    }

    override fun getItemCount(): Int {
        return result.size
    }
    /**
     * Replaces any previously set listener.
     */
    fun setItemClickListener(clickListener: ItemClickListener) {
        this.onItemClickListener = clickListener
    }

    interface ItemClickListener {
        fun onItemClick(view: View, category_id: String, gamename: String)
    }

}
