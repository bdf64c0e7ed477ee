/*
 * Sends chat messages through the EMChatManager SDK. sendMsg builds a text message for one
 * recipient and sends it with a callback that does nothing. sendMsgInBackground sends a prepared
 * message and, whether it succeeds or fails, reports its status and elapsed time to MobclickAgent
 * on the activity's UI thread. The activity used for reporting sits in one static field, so the
 * most recent call's activity serves every pending report.
 */
package cn.velrelix.activity;

import android.app.Activity;

import com.easemob.EMCallBack;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMMessage;
import com.easemob.chat.TextMessageBody;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.Map;

public class SendChatMsg {
	/**
	 * Set by each sendMsgInBackground call and read later by sendEvent2Umeng when a callback
	 * arrives.
	 */
	private static Activity activity;
	
	public static void sendMsg(String username,String content){
		
     EMMessage message = EMMessage.createSendMessage(EMMessage.Type.TXT);
     TextMessageBody txtBody = new TextMessageBody(content); 
     message.addBody(txtBody);
     message.setReceipt(username);
     // The send is asynchronous and every callback is empty, so the caller learns nothing of
     // success or failure.
     EMChatManager.getInstance().sendMessage(message, new EMCallBack() {

	@Override
	public void onSuccess() {
		
		
	}
	
	@Override
	public void onProgress(int arg0, String arg1) {
		
	}
	
	@Override
	public void onError(int arg0, String arg1) {
		
	}
	});
	}
	
	
	 /**
     * 发送消息后台运行
     * @param activity the screen whose UI thread and context report the send
     * @param message
     */
    public static void sendMsgInBackground(Activity activity, final EMMessage message) {
        SendChatMsg.activity = activity;
        // Taken before sending, so the reported cost covers the whole send up to the callback.
        final long start = System.currentTimeMillis();
        // 调用sdk发送异步发送方法
        EMChatManager.getInstance().sendMessage(message, new EMCallBack() {

            @Override
            public void onSuccess() {
                // Success and error are both reported; the status itself is read from the message
                // when the report runs.
                sendEvent2Umeng(message,start);

            }

            @Override
            public void onError(int code, String error) {
                sendEvent2Umeng(message,start);

            }

            @Override
            public void onProgress(int progress, String status) {

            }
        });

    }

    private static void sendEvent2Umeng(final EMMessage message,final long start) {
        // Callbacks may arrive on another thread, so runOnUiThread moves the reporting onto the
        // activity's UI thread.
        activity.runOnUiThread(new Runnable() {
            public void run() {

                // Elapsed milliseconds, later cast to int for the analytics calls. For example, a
                // send started 1,250 ms earlier reports 1250.
                long costTime = (System.currentTimeMillis() - start);
                Map<String, String> params = new HashMap<String, String>();
                // 上报发消息的状态
                if (message.status == EMMessage.Status.SUCCESS) {
                    params.put("status", "success");
                } else {
                    params.put("status", "failure");
                }
                switch (message.getType()) {
                    // Location messages share the text_msg event with text messages. Types without
                    // a case fall to default and send nothing.
                    case TXT:
                    case LOCATION:
                        // 上传发消息的耗时和状态
                        MobclickAgent.onEventValue(activity, "text_msg", params, (int) costTime);
                        // 计算发消息的耗时
                        MobclickAgent.onEventDuration(activity, "text_msg", (int) costTime);
                        break;
                    case IMAGE:
                        MobclickAgent.onEventValue(activity, "img_msg", params, (int) costTime);
                        MobclickAgent.onEventDuration(activity, "img_msg", (int) costTime);
                        break;
                    case VIDEO:
                        MobclickAgent.onEventValue(activity, "video_msg", params, (int) costTime);
                        MobclickAgent.onEventDuration(activity, "video_msg", (int) costTime);
                        break;
                    case VOICE:
                        MobclickAgent.onEventValue(activity, "voice_msg", params, (int) costTime);
                        MobclickAgent.onEventDuration(activity, "voice_msg", (int) costTime);
                        break;
                    default:
                        break;
                }
            }
        });
    }
}
