package com.sybenex.yeti.addon.ui.custom.fab

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatButton

/** The stream screen's floating button (opens the text input). */
class YetiFloatingButton(context: Context, attrs: AttributeSet?) : AppCompatButton(context, attrs)
