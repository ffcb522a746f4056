package com.here.business.message;

/**
 * Declares nothing beyond IMessage; only its type sets it apart.
 */
public class MessageEntityComponent$ComErrorMessage extends IMessage{

}
