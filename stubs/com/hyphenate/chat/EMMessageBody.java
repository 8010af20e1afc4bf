// Stand-in for the IM SDK 3.x (com.hyphenate.chat): only the members this app calls.
package com.hyphenate.chat;

public abstract class EMMessageBody {
}
