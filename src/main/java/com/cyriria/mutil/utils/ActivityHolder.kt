/*
 * Carries one Activity reference so it can be passed around as a typed value.
 */
package com.cyriria.mutil.utils

import android.app.Activity

class ActivityHolder(val activity: Activity)
