/*
 * Unread count for one message type, kept as two plain integers.
 */
package com.ralrenix.hsy.model;

public class ReadData {

    public int type;
    public int notReadNums;
}
