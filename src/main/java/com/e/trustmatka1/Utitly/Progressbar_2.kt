/*
 * Shows a ProgressDialog at once, blocks back-press dismissal, clears its window background and
 * swaps in the layout_progress view, then hands the dialog back for the caller to dismiss; both
 * methods do exactly the same.
 */
package com.e.trustmatka1.Utitly

import android.app.ProgressDialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable

import com.e.trustmatka1.R

class Progressbar_2 {
    companion object {
        fun progressDialog(mContext: Context): ProgressDialog {
            val mProgressDialog = ProgressDialog(mContext)
            try {
                mProgressDialog.show()
                mProgressDialog.setCancelable(false)
                mProgressDialog.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
                // Runs after show(), so this layout replaces the default progress view the dialog
                // sets up when it is first shown.
                mProgressDialog.setContentView(R.layout.layout_progress)
            } catch(e: Exception) { }
            // Any failure above is swallowed, so the dialog returned may be unshown or unstyled.
            return mProgressDialog
        }

        fun progressDialog1(mContext: Context): ProgressDialog {
            val mProgressDialog = ProgressDialog(mContext)
            try {
                mProgressDialog.show()
                mProgressDialog.setCancelable(false)
                mProgressDialog.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
                mProgressDialog.setContentView(R.layout.layout_progress)
            } catch(e: Exception) { }
            return mProgressDialog
        }
    }
}
