/*
 * Lists lessons fetched from a remote service and, when one is tapped, opens LessonContentActivity
 * for it. A request goes out through a Messenger on every resume and on each pull gesture. The
 * reply reaches myHandler, which merges lessons into the static lists by class id and rebinds
 * mAdapter. The LoadDataOnlyOne flag lets one pull run at a time and is cleared by a reply or
 * after 10 seconds. The request reads the user's qlevel from MeldeliaApplication.LoginUser, so a
 * user must be logged in before this screen resumes.
 */
package cn.velrelix.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.cn.meldelia.R;
import com.easemob.chatuidemo.activity.BaseActivity;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import database.qiao.LessonInfoSelectData;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.LinkedList;
import java.util.List;

import pri.z.main.XListView;

import protocol.infoclass.qiao.getLesson_C;
import protocol.infoclass.qiao.getLesson_S;
import protocol.infoclass.qiao.h_q_qiao_s;

import pub.application.HTTPResourceURL;
import pub.application.MeldeliaApplication;
import pub.netservice.GsonInstance;
import pub.util.FormatTime;
import pub.util.ImageManager4;

public class LessonInfoActivity extends BaseActivity implements XListView.IXListViewListener{
	public Context mContext;
	/**
	 * Static and shared by all instances; it grows by one for each reply to a load-more pull.
	 */
	public static int PageIndex=1;
	/**
	 * False while a pull waits for its reply; a gesture that arrives then only closes its own
	 * indicator.
	 */
	public boolean LoadDataOnlyOne=true;
	public static int loadMillis=10000;
	public static Messenger remoteMessenger=null;
	public static Messenger myMessenger=null;
	/**
	 * Static, so loaded lessons outlive the activity. A new instance starts with the last one's
	 * entries and merges each reply into them by class id.
	 */
	public static List<LessonInfoSelectData> lists=new LinkedList<LessonInfoSelectData>();
	private XListView mListView;
	private int scrollPos;
	private int scrollTop;
	/**
	 * 1 for load more, 2 for refresh, and 0 for the request sent from onResume before any gesture.
	 */
	int flagLoadData=0;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.h_lessoninfo_activity);
		mContext=this.getBaseContext();
		remoteMessenger=MeldeliaApplication.serviceMessenger;
		myMessenger=new Messenger(myHandler);
		mListView=(XListView) this.findViewById(R.id.h_lessoninfo_listview);
		mListView.setCacheColorHint(Color.TRANSPARENT);
		mListView.setPullLoadEnable(true);
		mListView.setOnScrollListener(scrollListener);
		mListView.setXListViewListener(this);
		mListView.setFastScrollEnabled(true);
		mListView.setPullLoadEnable(true);
		mListView.setXListViewListener(this);
	}
	public void onStart(){
		super.onStart();
	}
	@Override
	public void onResume() {
		super.onResume();
		// Registers this screen's messenger and handler with the application and reloads the
		// lessons each time the screen comes to the front.
		MeldeliaApplication.currentMessenger=myMessenger;
		MeldeliaApplication.currentHandler=myHandler;
		sendGetLessonInfo();
	}
	private void sendGetLessonInfo() {
		Message msg=Message.obtain();
		String time=FormatTime.getFormatTime();
		// Builds the request from the account number, the current time in two positions and the
		// user's qlevel in two positions; the remaining arguments are fixed strings passed as they
		// stand.
		getLesson_C gc=new getLesson_C(MeldeliaApplication.AccountNumber,time,"0","0",time,"0",MeldeliaApplication.LoginUser.getQlevel(),MeldeliaApplication.LoginUser.getQlevel(),
		"0","0","0","0","0","1000","0");
		ArrayList<Object> list=new ArrayList<Object>();
		list.add(gc);
		msg.replyTo=myMessenger;
		msg.what=gc.getP();
		String timeStampString=gc.getUploadTime();
		// Message.arg1 and arg2 are ints, so the upload time travels in two parts, characters 0 to
		// 6 and 7 to 14. A string shorter than 15 characters, or one with non-digits there, makes
		// this throw.
		msg.arg1=Integer.parseInt(timeStampString.substring(0, 7));
		msg.arg2=Integer.parseInt(timeStampString.substring(7, 15));
		msg.obj=list;
		// A RemoteException is only printed, so the pull flag then stays false until the timer
		// clears it.
		if(remoteMessenger==null){
			remoteMessenger=MeldeliaApplication.serviceMessenger;
			try {
				remoteMessenger.send(msg);
			} catch (RemoteException e) {
				e.printStackTrace();
			}
		}else{
			try {
				remoteMessenger.send(msg);
			} catch (RemoteException e) {
				e.printStackTrace();
			}
		}
	}
	public void onPause() {
		super.onPause();
	}

	@Override
	public void onRefresh() {
		// Allows only one pull at a time; a second gesture just closes its refresh indicator.
		if(LoadDataOnlyOne!=false){
			flagLoadData=2;
			LoadDataOnlyOne=false;
			sendGetLessonInfo();
			// After 10 s without a reply the flag resets and both indicators stop.
			new Handler().postDelayed(new Runnable() {
				public void run() {
					// Skipped when a reply has already reset the flag.
					if(!LoadDataOnlyOne){
						LoadDataOnlyOne=true;
						onLoadM();
					}
				}
			}, loadMillis);
		}else{
			mListView.stopRefresh();
		}
	}

	@Override
	public void onLoadMore() {
		// Works like onRefresh, but the reply will notify the adapter instead of setting it again.
		if(LoadDataOnlyOne!=false){
			flagLoadData=1;
			LoadDataOnlyOne=false;
			sendGetLessonInfo();
			new Handler().postDelayed(new Runnable() {
				public void run() {
					if(!LoadDataOnlyOne){
						LoadDataOnlyOne=true;
						onLoadM();
					}
				}
			}, loadMillis);
		}else{
			mListView.stopLoadMore();
		}
	}
	
	/**
	 * Reply path: stops both indicators and stamps the current time as month-day hour:minute.
	 */
	private void onLoadR() {
		mListView.stopRefresh();
		mListView.stopLoadMore();
		Calendar c = Calendar.getInstance();
		SimpleDateFormat df = new SimpleDateFormat("MM-dd HH:mm");
		String time = df.format(c.getTime());
		mListView.setRefreshTime(time);
	}
	/**
	 * Timeout path: stops both indicators and leaves the refresh time unchanged.
	 */
	private void onLoadM() {
		mListView.stopRefresh();
		mListView.stopLoadMore();
	}
	
	public void back(View view) {
		finish();
	}
	
	public void onActivityResult(int requestCode, int resultCode, Intent data){
		super.onActivityResult(requestCode, resultCode, data);
	}
	public Handler myHandler = new Handler(){
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case h_q_qiao_s.getLesson_S:
				// A reply ends a pending pull: its indicators stop and the busy flag clears.
				onLoadR();
				LoadDataOnlyOne=true;
				getLesson_S getlessons=(getLesson_S)msg.obj;
				String LessonInfoSelectDataList=getlessons.getLessonInfoSelectDataList();
				// A reply whose list text is null, "0" or shorter than 20 characters is ignored
				// after the indicators and the flag have been reset.
				if(LessonInfoSelectDataList!=null && !LessonInfoSelectDataList.equals("0") && LessonInfoSelectDataList.length()>=20){
					if(getlessons.getMark().equals("1")){//首次加载后均在尾部加载下一页
						// Merging happens only for mark "1"; other marks still reach the adapter
						// update below.
						Gson g=GsonInstance.getG();
						List<LessonInfoSelectData> lessoninfolist= g.fromJson(LessonInfoSelectDataList,new TypeToken<List<LessonInfoSelectData>>(){}.getType());
						for(int i=0;i<lessoninfolist.size();i++){
							LessonInfoSelectData lisd=lessoninfolist.get(i);
							// A lesson whose class id is already in lists replaces the old one by
							// removal and append, so it moves to the tail: [A, B, C] plus B gives
							// [A, C, B]. No reversal follows here.
							int myIndex=RemoveDuplicate(lists,lisd);
							if(myIndex==-1){//没有重复
								lists.add(lisd);
							}else{
								lists.remove(myIndex);
								lists.add(lisd);
							}
						}
					}
					if(lists.size()>0){
					}
					// Load more only notifies the existing adapter; refresh and the reply to
					// onResume set it again.
					if(flagLoadData==1){//加载更多
						PageIndex+=1;
						mAdapter.notifyDataSetChanged();
					}else{//刷新
						mListView.setAdapter(mAdapter);
					}
				}
				break;
			}
		};
		// Returns the index of the first lesson with the same classid, or -1 for a null or empty
		// list or when nothing matches.
		private int RemoveDuplicate(List<LessonInfoSelectData> myList, LessonInfoSelectData myObj) {
			int flag=-1;
			if(myList!=null && myList.size()>0){
				if(myList.size()>0){
					for(int index=0;index<myList.size();index++){
						if(myObj.getClassid()==myList.get(index).getClassid()){
							flag=index;
							break;
						}
					}
				}
			}
			return flag;
		}
	};
	private AbsListView.OnScrollListener scrollListener = new AbsListView.OnScrollListener() {
		@Override
		public void onScrollStateChanged(AbsListView view, int scrollState) {
			if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
				// 当不滚动时
				// 保存滚动位置
				scrollPos = mListView.getFirstVisiblePosition();// 停止拖动，则显示为firstVisiableItem
			}
			if(lists!=null){
				// 获取ListView可见区顶端的视图
				View v = mListView.getChildAt(0);
				// 获取该视图顶部边缘的y坐标。如果完全可见就是等于0，如果不可见就是负数，例如为-334，就是说滚动出去334像素
				scrollTop = (v == null) ? 0 : v.getTop();
			}
		}
		@Override
		public void onScroll(AbsListView arg0, int arg1, int arg2, int arg3) {// 当滚动时时一直回调的
		}
	};
	/**
	 * Kept in the row view's tag so that recycled rows skip findViewById.
	 */
	private class LessonInfoViewHolder {
	    public ImageView lessonLogo;
		public TextView topic;
		public TextView username;
		public TextView time;
		public TextView place;
		public TextView content;
	}
	private BaseAdapter mAdapter=new BaseAdapter(){
		@Override
		public int getCount() {
			// One row per lesson, with no header row.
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
		public View getView(final int position, View convertView, ViewGroup parent) {
			View vi=convertView;
			LessonInfoViewHolder holder=null;
			final LessonInfoSelectData lisd=lists.get(position);
			if(vi==null){
				holder=new LessonInfoViewHolder();
				vi=getLayoutInflater().inflate(R.layout.h_itemof_lessoninfo, null);
				holder.lessonLogo=((ImageView)vi.findViewById(R.id.h_lesson_logo));
				holder.topic=((TextView)vi.findViewById(R.id.h_lesson_topic));
				holder.username=((TextView)vi.findViewById(R.id.h_lesson_username));
				holder.time=((TextView)vi.findViewById(R.id.h_lesson_time));
				holder.place=((TextView)vi.findViewById(R.id.h_lesson_place));
				holder.content=((TextView)vi.findViewById(R.id.h_lesson_content));
				vi.setTag(holder);
			}else{
				holder=(LessonInfoViewHolder)vi.getTag();
			}
			//显示头像，如果没有头像则显示默认
			ImageManager4.from(mContext).displayImage(holder.lessonLogo, HTTPResourceURL.getTouxiangURL(String.valueOf(lists.get(position).getUserid())),R.drawable.z_logindefault);
			holder.topic.setText(lisd.getTopic());
			holder.username.setText(lisd.getUsername());
			holder.time.setText(lisd.getTimestamp());
			holder.place.setText(lisd.getPlace());
			holder.content.setText(lisd.getIntroduce());
			// A new listener is set on every bind. At click time it reads lists by position and
			// passes that lesson under the key lessonInfo, which LessonContentActivity reads in
			// onCreate.
			vi.setOnClickListener(new View.OnClickListener(){
				@Override
				public void onClick(View v) {
					LessonInfoSelectData lessonInfo=lists.get(position);
					Intent intent=new Intent(LessonInfoActivity.this, LessonContentActivity.class);
					Bundle bundle=new Bundle();
					bundle.putSerializable("lessonInfo", lessonInfo);
					intent.putExtras(bundle);
					startActivity(intent);
				}
			});
			return vi;
		}
	};
}
