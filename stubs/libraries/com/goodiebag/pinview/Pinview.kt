// Stand-in for the Pinview widget library, which no registry here serves: only the members the
// app calls. A single digit field that reports once the PIN's last digit is typed.
package com.goodiebag.pinview

import android.content.Context
import android.text.Editable
import android.text.InputFilter
import android.text.InputType
import android.text.TextWatcher
import android.util.AttributeSet
import android.widget.EditText

class Pinview(context: Context, attrs: AttributeSet? = null) : EditText(context, attrs) {

    interface PinViewEventListener {
        fun onDataEntered(pinview: Pinview?, fromUser: Boolean)
    }

    private var listener: PinViewEventListener? = null

    val value: String
        get() = text.toString()

    init {
        inputType = InputType.TYPE_CLASS_NUMBER or InputType.TYPE_NUMBER_VARIATION_PASSWORD
        filters = arrayOf(InputFilter.LengthFilter(PIN_LENGTH))
        addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable) {
                if (s.length == PIN_LENGTH) listener?.onDataEntered(this@Pinview, true)
            }
        })
    }

    fun setPinViewEventListener(listener: PinViewEventListener) {
        this.listener = listener
    }

    companion object {
        private const val PIN_LENGTH = 4
    }
}
