package com.up.ads.tool;

import android.content.Context;

public class AccessPrivacyInfoManager {
    // The person's answer to the privacy info, stored through SpHelper: true when accepted.
    public static final String KEY_PRIVACY_INFO_ACCEPTED = "key_privacy_info_accepted";

    public static boolean isPrivacyInfoAccepted(Context context) {
        return SpHelper.getBoolean(context, KEY_PRIVACY_INFO_ACCEPTED);
    }
}
