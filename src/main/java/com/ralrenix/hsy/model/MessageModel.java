/*
 * Plain data record pairing an enterprise name with an integer status.
 */
package com.ralrenix.hsy.model;

public class MessageModel {

    public String enterpriseName;

    public int status;
}
