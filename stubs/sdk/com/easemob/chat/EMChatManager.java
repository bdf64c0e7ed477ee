// Stand-in for the easemob chat SDK (an IM cloud service that cannot be had here): keeps each sent
// message and reports success.
package com.easemob.chat;

import com.easemob.EMCallBack;

import java.util.ArrayList;
import java.util.List;

public class EMChatManager {
	private static final EMChatManager instance = new EMChatManager();
	private final List<EMMessage> sent = new ArrayList<EMMessage>();

	public static EMChatManager getInstance() {
		return instance;
	}

	/**
	 * Always succeeds at once, unlike the easemob SDK's send, which can fail.
	 */
	public void sendMessage(EMMessage message, EMCallBack callback) {
		synchronized (sent) {
			sent.add(message);
		}
		message.status = EMMessage.Status.SUCCESS;
		callback.onSuccess();
	}

	/** The messages sent so far. */
	public List<EMMessage> getSentMessages() {
		synchronized (sent) {
			return new ArrayList<EMMessage>(sent);
		}
	}
}
