package com.jalvevel.aresvirus;

import com.unity3d.player.UnityPlayer;

import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.List;

/** Unity's side in the tests: the messages that it received, and a bind callback that it hands in. */
final class Unity {
    static List<String> messages() {
        List<String> messages = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(UnityPlayer.TAG)) {
            messages.add(item.msg);
        }
        return messages;
    }

    static class BindCallback implements IOnBindAccountCallback {
        String answer = null;

        @Override
        public void OnSuccCallback(int nMsgCode, String szUserId) {
            answer = nMsgCode + " " + szUserId;
        }

        @Override
        public void OnFailCallback(String szInfo) {
            answer = "fail " + szInfo;
        }
    }
}
