// Stand-in for the IM SDK 3.x (com.hyphenate.chat): only the members this app calls. Text messages only.
package com.hyphenate.chat;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import java.util.concurrent.atomic.AtomicLong;

public class EMMessage implements Parcelable {
    public enum Type {TXT, IMAGE, VIDEO, LOCATION, VOICE, FILE, CMD}

    public enum Direct {SEND, RECEIVE}

    public enum ChatType {Chat, GroupChat, ChatRoom}

    private static final AtomicLong sequence = new AtomicLong();

    String msgId;
    long seq;
    long msgTime;
    String from;
    String to;
    Type type = Type.TXT;
    Direct direct = Direct.SEND;
    ChatType chatType = ChatType.Chat;
    EMMessageBody body;
    boolean unread;
    Bundle attributes = new Bundle();

    EMMessage() {
    }

    public static EMMessage createTxtSendMessage(String content, String username) {
        EMMessage message = new EMMessage();
        // Ids here are a counter that starts again at 1 in each process, so they repeat across
        // runs, unlike the SDK's message ids.
        message.seq = sequence.incrementAndGet();
        message.msgId = String.valueOf(message.seq);
        message.msgTime = System.currentTimeMillis();
        message.from = EMClient.getInstance().getCurrentUser();
        message.to = username;
        message.body = new EMTextMessageBody(content);
        return message;
    }

    /** The copy the recipient's conversation holds. */
    EMMessage receivedCopy() {
        EMMessage copy = new EMMessage();
        copy.msgId = msgId;
        copy.seq = seq;
        copy.msgTime = msgTime;
        copy.from = from;
        copy.to = to;
        copy.type = type;
        copy.direct = Direct.RECEIVE;
        copy.chatType = chatType;
        copy.body = body;
        copy.unread = true;
        copy.attributes = new Bundle(attributes);
        return copy;
    }

    public String getMsgId() {
        return msgId;
    }

    public long getMsgTime() {
        return msgTime;
    }

    public String getFrom() {
        return from;
    }

    public void setFrom(String from) {
        this.from = from;
    }

    public String getTo() {
        return to;
    }

    public Type getType() {
        return type;
    }

    public Direct direct() {
        return direct;
    }

    public ChatType getChatType() {
        return chatType;
    }

    public void setChatType(ChatType chatType) {
        this.chatType = chatType;
    }

    public EMMessageBody getBody() {
        return body;
    }

    public boolean isUnread() {
        return unread;
    }

    public void setAttribute(String name, boolean value) {
        attributes.putBoolean(name, value);
    }

    public boolean getBooleanAttribute(String name, boolean defaultValue) {
        return attributes.getBoolean(name, defaultValue);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeString(msgId);
        out.writeLong(seq);
        out.writeLong(msgTime);
        out.writeString(from);
        out.writeString(to);
        out.writeInt(type.ordinal());
        out.writeInt(direct.ordinal());
        out.writeInt(chatType.ordinal());
        out.writeString(body instanceof EMTextMessageBody ? ((EMTextMessageBody) body).getMessage() : null);
        out.writeInt(unread ? 1 : 0);
        out.writeBundle(attributes);
    }

    public static final Creator<EMMessage> CREATOR = new Creator<EMMessage>() {
        @Override
        public EMMessage createFromParcel(Parcel in) {
            EMMessage message = new EMMessage();
            message.msgId = in.readString();
            message.seq = in.readLong();
            message.msgTime = in.readLong();
            message.from = in.readString();
            message.to = in.readString();
            message.type = Type.values()[in.readInt()];
            message.direct = Direct.values()[in.readInt()];
            message.chatType = ChatType.values()[in.readInt()];
            // Every body comes back as a text body, whatever type says, so a non-text message
            // loses its body through a parcel here.
            message.body = new EMTextMessageBody(in.readString());
            message.unread = in.readInt() == 1;
            message.attributes = in.readBundle(EMMessage.class.getClassLoader());
            return message;
        }

        @Override
        public EMMessage[] newArray(int size) {
            return new EMMessage[size];
        }
    };
}
