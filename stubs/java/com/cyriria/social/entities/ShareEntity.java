// Stand-in for the social library's share content (com.cyriria.social.entities.ShareEntity): a
// target type and the share parameters the client SDK would be handed.
package com.cyriria.social.entities;

import android.os.Bundle;

public class ShareEntity {
    public static final int TYPE_QQ = 1;

    final Bundle params = new Bundle();
    final int type;

    ShareEntity(int type) {
        this.type = type;
    }
}
