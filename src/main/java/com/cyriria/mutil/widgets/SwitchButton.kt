package com.cyriria.mutil.widgets

import android.content.Context
import android.util.AttributeSet
import android.widget.Switch

/**
 * The settings rows' on/off switch: a plain platform switch, so isChecked and the
 * checked-change listener work as on any CompoundButton.
 */
class SwitchButton @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : Switch(context, attrs)
