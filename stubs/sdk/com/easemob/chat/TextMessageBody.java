// Stand-in for the easemob chat SDK (an IM cloud service that cannot be had here): a text body.
package com.easemob.chat;

public class TextMessageBody {
	private final String message;

	public TextMessageBody(String message) {
		this.message = message;
	}

	public String getMessage() {
		return message;
	}
}
