/*
 * Shows the user's invitation codes in a list and copies a code to the clipboard on a long press.
 * onCreate sends a fetch request ("0") through the application's service Messenger, with this
 * activity's own Messenger as replyTo. The reply reaches myHandler as a getInviteNum message, and
 * its JSON list replaces the data the adapter reads. The same reply can trigger one claim request
 * ("1"). onResume stores this activity's Messenger and Handler in the application's static current
 * fields. The handler and the adapter share the lists field.
 */
package cn.velrelix.activity;

import android.app.AlertDialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.cn.meldelia.R;
import com.easemob.chatuidemo.activity.BaseActivity;
import com.google.gson.reflect.TypeToken;

import database.qiao.InviteSelectData;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import protocol.infoclass.qiao.getInviteNum_C;
import protocol.infoclass.qiao.getInviteNum_S;
import protocol.infoclass.qiao.h_q_qiao_s;

import pub.application.MeldeliaApplication;
import pub.netservice.GsonInstance;
import pub.util.FormatTime;

public class InvitationCodeActivity extends BaseActivity{
	
	private ClipboardManager mClipboard = null;
	public Messenger remoteMessenger = null;
	public Messenger myMessenger = null;
	
	ListView mListView;
	Context mContext;
	
	List<InviteSelectData> lists = new ArrayList<InviteSelectData>();
	
	Button codeNumBtn;
	/**
	 * Set before the first claim is sent, so at most one claim goes out per activity instance,
	 * even when the claim's reply again finds two or fewer unused codes.
	 */
	boolean claimed = false;
	
	private Handler myHandler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case h_q_qiao_s.getInviteNum:
				//获取邀请码列表
				getInviteNum_S gis = (getInviteNum_S)msg.obj;
				String mark = gis.getMark();
				String content = gis.getContent();
				String strList = gis.getInviteNumList();
				// Only a mark of "1" counts as success; any other mark shows the reply's content
				// text in a short toast.
				if (mark.equals("1")) {
					lists.clear();
					Type type = new TypeToken<List<InviteSelectData>>(){}.getType();
					// Gson returns a new list object, so the clear above only empties the old
					// instance; the adapter reads the lists field on each call and therefore sees
					// the new list.
					lists = GsonInstance.getG().fromJson(strList, type);
					// An empty or null list field parses to null: no codes.
					if (lists == null) {
						lists = new ArrayList<InviteSelectData>();
					}
					
					//未使用的邀请码不超过两个时申领新的邀请码
					int count = 0;
					for (int i = 0; i < lists.size(); i++) {
						InviteSelectData invite = lists.get(i);
						if(!invite.getQusestate().equals("1")){
							count ++;
						}
					}
					// Codes whose state is not "1" count as unused. When two or fewer are left, a
					// claim request ("1") is sent, once: its reply comes back through this same
					// handler.
					if(count <= 2 && !claimed){
						claimed = true;
						sendInvitationCodeMsg("1");
					}
					
					if (lists != null) {
						// Setting the adapter again on every successful reply makes the ListView
						// re-query getCount and getView against the freshly parsed list.
						mListView.setAdapter(adapter);
					} 
				}else {
					Toast.makeText(mContext, "获取失败 "+content, Toast.LENGTH_SHORT).show();
				}
				
				break;
				
			default:
				break;
			}
		};
	};
	
	@Override
	public void onCreate(Bundle bundle) {
		super.onCreate(bundle);
		mContext = this;
		setContentView(R.layout.z_invitationcode_activity);
		remoteMessenger = MeldeliaApplication.serviceMessenger;
		myMessenger = new Messenger(myHandler);
		mListView = (ListView) findViewById(R.id.z_codeListView);
		codeNumBtn = (Button) findViewById(R.id.z_codeNum);
		
		sendInvitationCodeMsg("0");
	}
	
	@Override
	public void onResume(){
		super.onResume();
		MeldeliaApplication.currentMessenger = myMessenger;
		MeldeliaApplication.currentHandler = myHandler;
	}
	
	/*
	 * 获取或者申领邀请码
	 * 　String NewMark 0：获取,1：申领
	 */
	public void sendInvitationCodeMsg(String NewMark) {
		
		Message msg = Message.obtain();
		
		getInviteNum_C li = new getInviteNum_C();
		li.setUploadTime(FormatTime.getFormatTime());
		li.setUserID(MeldeliaApplication.AccountNumber);
		li.setNewMark(NewMark);
		li.setPageSize("1000");
		ArrayList<Object> list = new ArrayList<Object>();
		list.add(li);
		
		// The service answers to myMessenger, so the reply is handled by myHandler on this
		// activity.
		msg.replyTo = myMessenger;
		// The request type comes from the protocol object. The upload timestamp is split so
		// characters 0–6 become arg1 and characters 7–14 become arg2, so the stamp must hold at
		// least 15 digits, or substring/parseInt throws.
		msg.what = li.getP();
		String timeStampString = li.getUploadTime();
		msg.arg1 = Integer.parseInt(timeStampString
				.substring(0, 7));
		msg.arg2 = Integer.parseInt(timeStampString
				.substring(7, 15));
		msg.obj = list;
		
		// If no service Messenger was captured in onCreate, it is re-read from the application
		// before sending. Both branches send the same message, and a RemoteException is only
		// printed.
		if (remoteMessenger == null) {
			remoteMessenger = MeldeliaApplication.serviceMessenger;
			try {
				remoteMessenger.send(msg);
			} catch (RemoteException e) {
				e.printStackTrace();
			}
		} else {
			try {
				remoteMessenger.send(msg);
			} catch (RemoteException e) {
				e.printStackTrace();
			}
		}
	}

	BaseAdapter adapter = new BaseAdapter() {

		@Override
		public int getCount() {
			return lists.size();
		}

		@Override
		public Object getItem(int position) {
			return lists.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {

			View vi = convertView;
			ViewHolder holder;
			// The row's item is taken before any inflation; copycode is final so the long-click
			// listener copies this row's code. Each bind of a recycled view sets a new listener,
			// replacing the old one.
			final InviteSelectData invite = lists.get(position);

			if (vi == null) {
				holder = new ViewHolder();
				vi = InvitationCodeActivity.this.getLayoutInflater().inflate(R.layout.z_itemof_invitationcode, null);

				holder.tvCode = (TextView) vi.findViewById(R.id.z_code);
				holder.tvBeinvitedid = (TextView) vi.findViewById(R.id.z_BeinvitedId);
				holder.tvUsestate = (TextView) vi.findViewById(R.id.z_useStatue);

				vi.setTag(holder);

			} else {
				holder = (ViewHolder) vi.getTag();
			}

			holder.tvCode.setText("邀请码：  "+invite.getQinvitenum());
			final String copycode = String.valueOf(invite.getQinvitenum());
			
			// Only state "1" shows the invitee id. Other states blank that text, because a
			// recycled row may still hold an earlier row's invitee.
			if(invite.getQusestate().equals("1")){
					holder.tvBeinvitedid.setText("邀请人：  "+invite.getQbeinvitedid());
					holder.tvUsestate.setText("已使用");
			}else {
					holder.tvBeinvitedid.setText("");
					holder.tvUsestate.setText("未使用");
			}
			
			if(vi != null){
				vi.setOnLongClickListener(new View.OnLongClickListener() {
					
					@Override
					public boolean onLongClick(View v) {
						if(mClipboard == null){
							mClipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
						}
						mClipboard.setText(copycode);
						
						// 弹窗提示
						AlertDialog.Builder builder = new AlertDialog.Builder(InvitationCodeActivity.this);
						builder.setTitle("复制提示：");
						builder.setMessage("邀请码已复制至剪切板");
						builder.setPositiveButton("是", null);
						builder.show();

						// Returning false leaves the long click unconsumed by this listener.
						return false;
					}
				});
			}

			return vi;
		}
	};
	
	/**
	 * Kept in each row view's tag so a recycled row reuses its three TextViews instead of calling
	 * findViewById again.
	 */
	class ViewHolder {
		public TextView tvCode;
		public TextView tvBeinvitedid;
		public TextView tvUsestate;
	}
	
	@Override
	public void back(View view) {
		finish();
	}
}
