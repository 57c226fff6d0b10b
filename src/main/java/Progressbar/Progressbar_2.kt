/*
 * Builds a full-screen progress dialog. Each method creates the dialog and shows it at once, so it
 * cannot be cancelled. It gets a transparent window background and the layout_progress view. Any
 * exception from these steps is caught and ignored, and the dialog is returned anyway.
 */
package Progressbar

import android.app.ProgressDialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import com.e.trustmatka1.R

class Progressbar_2 {

    companion object{

        fun progressDialog(mContext: Context): ProgressDialog {
            val pDialog = ProgressDialog(mContext)
            try {
                pDialog.show()
                pDialog.setCancelable(false)
                pDialog.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
                pDialog.setContentView(R.layout.layout_progress)
            } catch (e: Exception) {

            }
            return pDialog
        }

        /**
         * Runs the same steps as progressDialog and returns the same kind of shown dialog.
         */
        fun progressDialog1(mContext: Context): ProgressDialog {
            val pDialog = ProgressDialog(mContext)
            try {
                pDialog.show()
                pDialog.setCancelable(false)
                pDialog.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
                pDialog.setContentView(R.layout.layout_progress)
            } catch (e: Exception) {

            }


            return pDialog
        }
    }

}
