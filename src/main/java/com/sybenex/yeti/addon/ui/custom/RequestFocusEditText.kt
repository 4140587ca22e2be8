/*
 * An edit text that takes focus as soon as it is built, installs a focus-change listener bound to
 * itself, and screens typed or pasted text through an emoji filter plus an optional length limit
 * read from XML attributes.
 */
package com.sybenex.yeti.addon.ui.custom

import android.content.Context
import android.text.InputFilter
import android.text.Spanned
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatEditText
import com.sybenex.yeti.addon.R

class RequestFocusEditText(context: Context, attrs: AttributeSet) : AppCompatEditText(context, attrs) {
    private var maxLength = -1

    init {
        onFocusChangeListener = FocusChangeListener(this, context)
        requestFocus()

        val filterArray: Array<InputFilter>
        val recv = context.obtainStyledAttributes(attrs, R.styleable.NonEmojiEditTextView, 0, 0)
        // The default of -1 stands for an absent attribute, and only a positive value adds a
        // LengthFilter, so zero or a negative value means no length limit.
        maxLength = recv.getInt(R.styleable.NonEmojiEditTextView_ne_maxLength, -1)
        recv.recycle() // 리소스 해제

        // Emoji 체크 필터 + 길이 제한 설정
        val filterList = ArrayList<InputFilter>()
        filterList.add(EmojiExcludeFilter())
        if(maxLength > 0) {
            filterList.add(InputFilter.LengthFilter(maxLength))
        }
        filterArray = filterList.toTypedArray()

        // Assigning filters replaces the whole filter array, so only the filters built here apply.
        filters = filterArray
    }

    // 서로게이트 문자나 기타 기호(이모지 등)가 포함된 입력은 거부
    private class EmojiExcludeFilter : InputFilter {
        /**
         * If any character in the inserted range has type SURROGATE or OTHER_SYMBOL, the whole
         * insertion is dropped, not just that character; for example, pasting "hi" followed by an
         * emoji inserts nothing. Returning null keeps the source unchanged.
         */
        override fun filter(source: CharSequence, start: Int, end: Int, dest: Spanned, dstart: Int, dend: Int): CharSequence? {
            for (index in start until end) {
                val type = Character.getType(source[index])
                if (type == Character.SURROGATE.toInt() || type == Character.OTHER_SYMBOL.toInt()) {
                    return ""
                }
            }
            return null
        }
    }
}
