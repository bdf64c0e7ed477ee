/*
 * Bundles a message payload, its reply-to Messenger and its what code into one public holder.
 */
package pub.util;

import android.os.Messenger;

public class MsgReplace {
	public Object msgObj;
	public Messenger msgReplyTo;
	public int msgWhat;

	public MsgReplace(Object msgobj, Messenger msgReplyto,int msgWhat) {
		msgObj = msgobj;
		msgReplyTo = msgReplyto;
		this.msgWhat = msgWhat;
	}
}
