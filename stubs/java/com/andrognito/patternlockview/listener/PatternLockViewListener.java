// Stand-in for andrognito's pattern listener
// (com.andrognito.patternlockview.listener.PatternLockViewListener).
package com.andrognito.patternlockview.listener;

import com.andrognito.patternlockview.PatternLockView;

import java.util.List;

public interface PatternLockViewListener {
    /** A touch reached the first dot. */
    void onStarted();

    /** A dot was joined; the pattern so far. */
    void onProgress(List<PatternLockView.Dot> progressPattern);

    /** The finger lifted after joining at least one dot; the whole pattern. */
    void onComplete(List<PatternLockView.Dot> pattern);

    /** The pattern was cleared. */
    void onCleared();
}
