// Stand-in for andrognito's PatternLockUtils (com.andrognito.patternlockview.utils.PatternLockUtils):
// only the conversion the lock screens call.
package com.andrognito.patternlockview.utils;

import com.andrognito.patternlockview.PatternLockView;

import java.util.List;

public final class PatternLockUtils {
    private PatternLockUtils() {
    }

    /**
     * The pattern as the ids of its dots in order (row * dot count + column), e.g. the top row
     * left to right is "012". An empty or null pattern gives "".
     */
    public static String patternToString(PatternLockView patternLockView, List<PatternLockView.Dot> pattern) {
        if (pattern == null) {
            return "";
        }
        int dotCount = patternLockView.getDotCount();
        StringBuilder sb = new StringBuilder();
        for (PatternLockView.Dot dot : pattern) {
            sb.append(dot.getRow() * dotCount + dot.getColumn());
        }
        return sb.toString();
    }
}
