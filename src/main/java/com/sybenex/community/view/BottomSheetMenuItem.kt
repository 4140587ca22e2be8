package com.sybenex.community.view

import androidx.annotation.StringRes
import com.google.android.material.bottomsheet.BottomSheetDialog

/** An item of a bottom sheet menu, told by its title. */
class BottomSheetMenuItem(@StringRes val titleResId: Int)

interface OnMenuItemClickListener {
    /** True when the click was taken. */
    fun onMenuItemClick(dialog: BottomSheetDialog, menuItem: BottomSheetMenuItem, targetItem: Any?): Boolean
}
