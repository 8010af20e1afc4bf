// Stand-in for the IM SDK 3.x (com.hyphenate): only the members this app calls.
package com.hyphenate;

import com.hyphenate.chat.EMMessage;

import java.util.List;

public interface EMMessageListener {
    /** Messages sent to the logged-in user (or to a group of theirs) by someone else. */
    void onMessageReceived(List<EMMessage> messages);

    default void onMessageRecalled(List<EMMessage> messages) {
    }
}
