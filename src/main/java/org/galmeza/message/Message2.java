/*
 * Plain message pair of type and content; toString prints both fields.
 */
package org.galmeza.message;

public class Message2 {
	public String type;
	public String content;

	@Override
	public String toString() {
		return "Message [type=" + type + ", content=" + content + "]";
	}

}
