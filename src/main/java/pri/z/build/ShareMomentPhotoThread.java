/*
 * A Runnable that publishes one MomentUpload. For each of the first nine pictures it starts an
 * upload thread and collects the generated names into a "#"-joined string. When the text is
 * non-empty, it builds a record with the text, time, account, sex, age, name and picture names,
 * then hands it to MainActivity to send. A looper is prepared on this thread so its toasts can be
 * shown.
 */
package pri.z.build;

import android.content.Context;
import android.os.Looper;
import android.os.Messenger;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import com.easemob.chatuidemo.activity.MainActivityHX;

import pri.h.semap.baiduCloudStoreTableNumber;
import pri.z.main.MainActivity;

import pub.application.MeldeliaApplication;
import pub.httptransfer.creatPoi;
import pub.infoclass.db.UserInfoSelectData;
import pub.util.Client2;
import pub.util.FormatTime;

public class ShareMomentPhotoThread implements Runnable{
	Context mContext;
	String moment;
	ArrayList<String> lists;
	Messenger messenger;
	UserInfoSelectData user;

	public ShareMomentPhotoThread(Object obj,Messenger messenger) {

		// The object must be a MomentUpload, or the cast throws.
		MomentUpload upload=(MomentUpload)obj;
		mContext=upload.getmContext();
		moment=upload.getMoment();
		lists=upload.getLists();
		this.messenger=messenger;
		user=upload.getUser();
	}

	public void run() {
		Looper.prepare();
		sendMomentToBaidu(mContext,moment,lists,user);
		// Quit before looping: loop() hands on what is already due (the toast), then returns and the thread ends.
		Looper.myLooper().quitSafely();
		Looper.loop();
	}

	private void sendMomentToBaidu(Context mContext, String moment,
			ArrayList<String> lists,UserInfoSelectData user) {

		
		// Each picture name is userid_time_index. For three pictures, strs becomes
		// "u_t_0#u_t_1#u_t_2#", with a trailing "#".
		int count=lists.size();
		String strs="";
		String userid=MeldeliaApplication.AccountNumber;
		if(count>0){
			// More than nine pictures: only the first nine are uploaded.
			if(lists.size()>9){
				
				for(int i=0;i<9;++i){
					String itemStr=userid+"_"+FormatTime.getFormatTime()+"_"+i;
					Client2 client = new Client2(lists.get(i),itemStr,4);
					// Each upload runs on its own thread, and nothing waits for it before the
					// record is sent.
					new Thread(client).start();
					strs+=itemStr+"#";
				}
			}else{
				for(int i=0;i<lists.size();++i){
					String itemStr=userid+"_"+FormatTime.getFormatTime()+"_"+i;
					Client2 client = new Client2(lists.get(i),itemStr,4);
					new Thread(client).start();
					strs+=itemStr+"#";
				}
			}
		}
		
		if(moment.length()>0){
			creatPoi cre=new creatPoi();
			String time=FormatTime.getFormatTime();
			
			// Without a user, the failure toast shows and no record is sent, though the picture
			// uploads have already started.
			if(user==null){
				Toast.makeText(mContext, "分享失败", Toast.LENGTH_SHORT).show();
				return;
			}
			String account=user.getUserPhone();
			cre.setCoord_type(3);
			cre.setAddress(account);
			cre.setLongitude(MainActivityHX.longitude);
			cre.setLatitude(MainActivityHX.latitude);
			cre.setGeotable_id("49442");
			cre.setTitle("myTitle");
			Map<String,Object> map=new HashMap<String,Object>();
			map.put("single",time+account);
			map.put("broadcastcontent",moment);
			map.put("uploadingtime", time);
			map.put("univeralindex", account);
			map.put("praisenumber", "0");
			map.put("criticizenumber", "0");	
			map.put("sex", user.getUserSex());
			map.put("photo1", strs);
			
			String birthday=user.getBirthday();
			// Age is the difference between the first four characters of the current time and of
			// the birthday. For example, prefixes differing by 25 give "25"; a negative result is
			// stored as 0.
			String myage=birthday.substring(0,4);
			String nowTime=FormatTime.getFormatTime();
			int age=(Integer.valueOf(nowTime.substring(0, 4)))-Integer.valueOf(myage);
			if(age<0)
				age=0;
			map.put("age",age+"");
			map.put("username",user.getUserName());
			cre.setColumnkey(map);
			MainActivity.sendToBaidu(cre, FormatTime.getFormatTime(), baiduCloudStoreTableNumber.messagePOI);
			Toast.makeText(mContext, "分享成功", Toast.LENGTH_SHORT).show();
		}
		
	}
}
