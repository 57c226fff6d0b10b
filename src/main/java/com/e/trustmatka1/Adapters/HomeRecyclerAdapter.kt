/*
 * Binds each Result in the list to a gameshome row, showing the game name, open and close times,
 * ten result boxes and one of two play buttons. onBindViewHolder fills the boxes from openResult
 * and closeResult, picks a button from msgStatus and sets the row's click behaviour from rvstatus.
 * A click on an active row goes to the ItemClickListener when one was set through
 * setItemClickListener, otherwise it starts Games directly. Set the listener before rows are
 * clicked for it to take precedence.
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
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast

import androidx.recyclerview.widget.RecyclerView

import com.e.trustmatka1.Games
import com.e.trustmatka1.Models.Result
import com.e.trustmatka1.R

/**
 * The result list is read by position on every bind and click, so changes to it must be followed
 * by a notify call for rows to match.
 */
class HomeRecyclerAdapter(val context: Context, val result :ArrayList<Result>,val rvstatus:String) : RecyclerView.Adapter<HomeRecyclerAdapter.ViewHolder>() {

    /**
     * Stays null until setItemClickListener is called, in which case active rows start Games
     * themselves.
     */
    private var onItemClickListener: ItemClickListener? = null
    /**
     * Looks up every child view once when a row is inflated, so binding only sets text and
     * visibility.
     */
    class ViewHolder (itemView: View) :RecyclerView.ViewHolder(itemView){

        var playrelay:RelativeLayout= itemView.findViewById(R.id.playrelay)
        var lvstar:LinearLayout=itemView.findViewById(R.id.lvstar)

        var tvstar:TextView=itemView.findViewById(R.id.tvstar)
        var tvstar1:TextView=itemView.findViewById(R.id.tvstar1)
        var tvstar2:TextView=itemView.findViewById(R.id.tvstar2)
        var tvstar3:TextView=itemView.findViewById(R.id.tvstar3)
        var tvstar4:TextView=itemView.findViewById(R.id.tvstar4)
        var tvstar5:TextView=itemView.findViewById(R.id.tvstar5)
        var tvstar6:TextView=itemView.findViewById(R.id.tvstar6)
        var tvstar7:TextView=itemView.findViewById(R.id.tvstar7)
        var tvstar8:TextView=itemView.findViewById(R.id.tvstar8)
        var tvstar9:TextView=itemView.findViewById(R.id.tvstar9)
        var tvtitle : TextView = itemView.findViewById(R.id.tv1)
        var tvopentime : TextView = itemView.findViewById(R.id.starttime1)
        var tvclosetime : TextView = itemView.findViewById(R.id.closetime1)
        var imgbtn: ImageView=itemView.findViewById(R.id.playbutton)
        var imgbtn2:  ImageView=itemView.findViewById(R.id.playbutton2)
        lateinit var mainrelayhome: RelativeLayout
    }

    /**
     * attachToRoot is false because RecyclerView attaches the row itself.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view= LayoutInflater.from(parent.context)
            .inflate(R.layout.gameshome,parent,false)
        return HomeRecyclerAdapter.ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.tvtitle.text=result[position].gameName
        holder.tvopentime.text="Open: "+ result[position].openTime
        holder.tvclosetime.text="Close: "+result[position].closeTime

        // Four cases by which results are empty. Any non-empty result must be at least five
        // characters long, or substring throws.
        if (result[position].openResult=="" && result[position].closeResult=="") {
            holder.tvstar.text = "x"
            holder.tvstar1.text = "x"
            holder.tvstar2.text = "x"
            holder.tvstar3.text ="-"
            holder.tvstar4.text = "x"
            holder.tvstar5.text = "x"
            holder.tvstar6.text ="-"
            holder.tvstar7.text = "x"
            holder.tvstar8.text = "x"
            holder.tvstar9.text = "x"
        }
        else if (result[position].openResult!="" && result[position].closeResult!="") {
            // Open slots take characters 0, 1, 2 and 4 and skip index 3, e.g. "abcde" fills a, b,
            // c and e.
            holder.tvstar.text = result[position].openResult.substring(0,1)
            holder.tvstar1.text = result[position].openResult.substring(1,2)
            holder.tvstar2.text = result[position].openResult.substring(2,3)
            holder.tvstar3.text ="-"
            holder.tvstar4.text = result[position].openResult.substring(4,5)
            // Close slots take characters 0, 2, 3 and 4 and skip index 1, e.g. "vwxyz" fills v, x,
            // y and z.
            holder.tvstar5.text = result[position].closeResult.substring(0,1)
            holder.tvstar6.text ="-"
            holder.tvstar7.text = result[position].closeResult.substring(2,3)
            holder.tvstar8.text = result[position].closeResult.substring(3,4)
            holder.tvstar9.text = result[position].closeResult.substring(4,5)
        }
        else if (result[position].openResult!=""){
            holder.tvstar.text = result[position].openResult.substring(0,1)
            holder.tvstar1.text = result[position].openResult.substring(1,2)
            holder.tvstar2.text = result[position].openResult.substring(2,3)
            holder.tvstar3.text ="-"
            holder.tvstar4.text = result[position].openResult.substring(4,5)
            // With only the open result known, the first close slot shows "*" and the rest show
            // "x".
            holder.tvstar5.text = "*"
            holder.tvstar6.text ="-"
            holder.tvstar7.text = "x"
            holder.tvstar8.text = "x"
            holder.tvstar9.text = "x"
        }else{
            holder.tvstar.text = "x"
            holder.tvstar1.text = "x"
            holder.tvstar2.text = "x"
            holder.tvstar3.text ="-"
            holder.tvstar4.text = "x"
            holder.tvstar5.text = result[position].closeResult.substring(0,1)
            holder.tvstar6.text ="-"
            holder.tvstar7.text = result[position].closeResult.substring(2,3)
            holder.tvstar8.text = result[position].closeResult.substring(3,4)
            holder.tvstar9.text = result[position].closeResult.substring(4,5)
        }
        // INVISIBLE rather than GONE keeps the hidden button's space, so the row layout does not
        // shift between the two states.
        if(result[position].msgStatus==1){
            holder.imgbtn.visibility= View.VISIBLE
            holder.imgbtn2.visibility= View.INVISIBLE
        }else{
            holder.imgbtn2.visibility= View.VISIBLE
            holder.imgbtn.visibility= View.INVISIBLE
        }

        if(rvstatus=="0"){
            holder.imgbtn.visibility= View.GONE
            holder.imgbtn2.visibility= View.GONE
            holder.playrelay.setOnClickListener {
                Toast.makeText(context,"Game",Toast.LENGTH_SHORT).show()
            }
        }
        // The fade-in is reloaded and attached on every bind, including when recycled rows are
        // rebound.
        holder.lvstar.animation = AnimationUtils.loadAnimation(context, R.anim.fadein)
        // The lambda captures position from this bind, so it reads the entry that was bound here
        // when clicked.
        holder.playrelay.setOnClickListener {

            if(rvstatus!="0"){
                // Only rows with msgStatus 1 open Games, through the item click listener when one
                // is set. Other rows vibrate and shake.
                if(result[position].msgStatus==1 && onItemClickListener != null){
                    // Passes the row view, gameId and gameName, and leaves navigation to the
                    // listener.
                    onItemClickListener!!.onItemClick(holder.playrelay, result[position].gameId, result[position].gameName)
                }else if(result[position].msgStatus==1){
                    // Games receives the name under "title" and the id under "id".
                    var g = Intent(context, Games::class.java)
                    g.putExtra("title", result[position].gameName)
                    g.putExtra("id", result[position].gameId)
                    context.startActivity(g)
                }else{
                    val v = context.getSystemService(Context.VIBRATOR_SERVICE) as Vibrator
                    // VibrationEffect exists from API 26; older devices use the plain 500 ms
                    // vibrate call.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        v.vibrate(
                            VibrationEffect.createOneShot(
                                500,
                                VibrationEffect.DEFAULT_AMPLITUDE
                            )
                        )
                    } else {
                        v.vibrate(500)
                    }
                    // Shakes the row to show that the game cannot be played.
                    val animation2: Animation = AnimationUtils.loadAnimation(context, R.anim.shake)
                    holder.playrelay!!.startAnimation(animation2)
                }
            }

        }
    }

    override fun getItemCount(): Int {
        // One row per Result entry; an empty list shows no rows.
        return result.size
    }
    interface ItemClickListener {
        /**
         * Called only for rows with msgStatus 1 when rvstatus is not "0".
         */
        fun onItemClick(view: View, category_id: String, gamename: String)
    }

    /**
     * Replaces any earlier listener; rows bound before this call still read the field at click
     * time, so they use the new one.
     */
    fun setItemClickListener(clickListener: ItemClickListener) {
        onItemClickListener = clickListener
    }



}
