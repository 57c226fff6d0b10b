// Stand-in for the show/hide password field library, which no registry here serves: an EditText
// whose text is masked as a password.
package com.scottyab.showhidepasswordedittext

import android.content.Context
import android.text.InputType
import android.util.AttributeSet
import android.widget.EditText

class ShowHidePasswordEditText(context: Context, attrs: AttributeSet? = null) : EditText(context, attrs) {
    init {
        inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_PASSWORD
    }
}
