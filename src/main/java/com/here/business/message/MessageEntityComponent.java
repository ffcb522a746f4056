package com.here.business.message;

import java.io.Serializable;

/**
 * Enclosing owner for the message beans below; each of them keeps it as outer.
 */
public class MessageEntityComponent implements Serializable {
}
