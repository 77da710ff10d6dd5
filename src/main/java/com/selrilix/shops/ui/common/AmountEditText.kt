package com.selrilix.shops.ui.common

import android.content.Context
import android.text.InputFilter
import android.text.InputType
import android.text.Spanned
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatEditText

/**
 * An input for a sum of money: digits with at most one decimal point and two decimals.
 */
class AmountEditText @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = android.R.attr.editTextStyle
) : AppCompatEditText(context, attrs, defStyleAttr) {

    init {
        inputType = InputType.TYPE_CLASS_NUMBER or InputType.TYPE_NUMBER_FLAG_DECIMAL
        filters = arrayOf(AmountFilter())
    }

    /** Refuses an edit whose result would not read as an amount such as "12", "12." or "12.50". */
    private class AmountFilter : InputFilter {
        override fun filter(
            source: CharSequence, start: Int, end: Int,
            dest: Spanned, dstart: Int, dend: Int
        ): CharSequence? {
            val result = StringBuilder(dest).replace(dstart, dend, source.subSequence(start, end).toString())
            return if (AMOUNT.matches(result)) null else ""
        }
    }

    companion object {
        private val AMOUNT = Regex("^\\d*(\\.\\d{0,2})?$")
    }
}
