// Stand-in for the easemob chat SDK (an IM cloud service that cannot be had here): a message to send.
package com.easemob.chat;

public class EMMessage {
	public enum Type { TXT, IMAGE, VIDEO, LOCATION, VOICE, FILE, CMD }

	public enum Status { SUCCESS, FAIL, INPROGRESS, CREATE }

	public Status status = Status.CREATE;
	private final Type type;
	private TextMessageBody body;
	private String receipt;

	private EMMessage(Type type) {
		this.type = type;
	}

	public static EMMessage createSendMessage(Type type) {
		return new EMMessage(type);
	}

	public void addBody(TextMessageBody body) {
		this.body = body;
	}

	public TextMessageBody getBody() {
		return body;
	}

	public void setReceipt(String to) {
		receipt = to;
	}

	public String getTo() {
		return receipt;
	}

	public Type getType() {
		return type;
	}
}
