/*
 * Appends the virtual user's number to a task description's label for the recents screen, and
 * returns either a new description or the input unchanged.
 */
package com.cyriria.mutil.delegate;

import android.annotation.TargetApi;
import android.app.ActivityManager;

import com.cyriria.mutil.core.env.AppEnvironment;

import delegate.TaskDescriptionTransformer;

@TargetApi(21)
public class TaskDescriptionHelper implements TaskDescriptionTransformer {

	@Override
	public ActivityManager.TaskDescription transform(ActivityManager.TaskDescription original) {
		if (original == null) {
			return original;
		}

		// Marks the recent-task label with the virtual user's number, only once
		final String suffix = " (" + (AppEnvironment.getInstance().getUserId() + 1) + ")";
		CharSequence label = original.getLabel() != null ? original.getLabel() : "";
		// For example, user id 0 gives " (1)". So "Notes" becomes "Notes (1)", and a second pass
		// finds the suffix and leaves the label as it is.
		if (!label.toString().endsWith(suffix)) {
			label = label + suffix;
			return new ActivityManager.TaskDescription(label.toString(), original.getIcon(), original.getPrimaryColor());
		}
		return original;
	}
}
