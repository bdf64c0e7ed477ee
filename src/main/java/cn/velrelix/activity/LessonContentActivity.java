/*
 * Shows one lesson as a header row, built from the LessonInfoSelectData passed in the launching
 * intent, followed by one row per voice entry fetched from a remote service. A request goes out
 * through a Messenger on every resume and on each pull gesture. Replies come back to myHandler,
 * which merges them into lists by content id, reverses the list and rebinds mAdapter. The
 * LoadDataOnlyOne flag lets only one pull run at a time, and either a reply or a 10-second timer
 * clears it. Tapping an entry's button plays its URL through one shared player.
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
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.cn.meldelia.R;
import com.easemob.chatuidemo.activity.BaseActivity;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import database.qiao.LessonContentSelectData;
import database.qiao.LessonInfoSelectData;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import pri.z.main.XListView;

import protocol.infoclass.qiao.getLessonContent_C;
import protocol.infoclass.qiao.getLessonContent_S;
import protocol.infoclass.qiao.h_q_qiao_s;

import pub.application.HTTPResourceURL;
import pub.application.MeldeliaApplication;
import pub.netservice.GsonInstance;
import pub.util.AudioplayerUtils;
import pub.util.FormatTime;
import pub.util.ImageManager4;

public class LessonContentActivity extends BaseActivity implements XListView.IXListViewListener{
	public Context mContext;
	/**
	 * Static, so every instance of this screen shares it; it grows by one for each reply that
	 * answers a load-more pull, and nothing in this class resets it.
	 */
	public static int PageIndex=1;
	/**
	 * True when no pull is pending. onRefresh and onLoadMore set it false before sending, and a
	 * reply or the timeout sets it back to true.
	 */
	public boolean LoadDataOnlyOne=true;
	/**
	 * Static delay passed to postDelayed after each pull, so changing it affects both pull
	 * gestures on every instance.
	 */
	public static int loadMillis=10000;
	/**
	 * Static channel to the remote service, taken from the application in onCreate and read from
	 * it again if it is found null before a send.
	 */
	public static Messenger remoteMessenger=null;
	/**
	 * Static wrapper around myHandler; it is sent as replyTo, so service replies reach
	 * handleMessage.
	 */
	public static Messenger myMessenger=null;
	/**
	 * Per instance, so each opened lesson lists only its own entries.
	 */
	public LinkedList<LessonContentSelectData> lists=new LinkedList<LessonContentSelectData>();
	/**
	 * Static, so it holds the lesson from the most recent onCreate of this screen. The header row
	 * and the request's class id both read it.
	 */
	public static LessonInfoSelectData lessonInfo=null;
	private XListView mListView;
	private int scrollPos;
	private int scrollTop;
	/**
	 * Tells which gesture the pending reply answers: 1 for load more, 2 for refresh, 0 for the
	 * request sent from onResume before any gesture.
	 */
	int flagLoadData=0;
	LessonInfoSelectData lisd=null;
	/**
	 * One player, created in onCreate and shared by the click handler of every entry row.
	 */
	private AudioplayerUtils audioPlayer=null;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Intent intent = getIntent();
		// A lesson must be present under the key lessonInfo, which LessonInfoActivity supplies,
		// because both sendGetLessonContent and the header row dereference it.
		lessonInfo=(LessonInfoSelectData) intent.getSerializableExtra("lessonInfo");
		setContentView(R.layout.h_lessoninfo_activity);
		mContext=this.getBaseContext();
		remoteMessenger=MeldeliaApplication.serviceMessenger;
		// Created before any request is sent, because sendGetLessonContent sets it as replyTo.
		myMessenger=new Messenger(myHandler);
		mListView=(XListView) this.findViewById(R.id.h_lessoninfo_listview);
		mListView.setCacheColorHint(Color.TRANSPARENT);
		mListView.setPullLoadEnable(true);
		mListView.setOnScrollListener(scrollListener);
		mListView.setXListViewListener(this);
		mListView.setFastScrollEnabled(true);
		mListView.setPullLoadEnable(true);
		mListView.setXListViewListener(this);
		audioPlayer=new AudioplayerUtils();
	}
	public void onStart(){
		super.onStart();
	}
	@Override
	public void onResume() {
		super.onResume();
		// Publishes this screen's messenger and handler in application-wide fields each time the
		// screen comes to the front, then requests the entries again, so every resume brings a
		// fresh reply.
		MeldeliaApplication.currentMessenger=myMessenger;
		MeldeliaApplication.currentHandler=myHandler;
		sendGetLessonContent();
	}
	private void sendGetLessonContent() {
		Message msg=Message.obtain();
		String time=FormatTime.getFormatTime();
		// Builds the request from the account number, the current time in two positions and the
		// lesson's class id; the other positional arguments are fixed strings passed as they
		// stand.
		getLessonContent_C gc=new getLessonContent_C(MeldeliaApplication.AccountNumber,time,"0",String.valueOf(lessonInfo.getClassid()),"0",time,"0",
				"0","0","0","0","0","200","0");
		ArrayList<Object> list=new ArrayList<Object>();
		list.add(gc);
		msg.replyTo=myMessenger;
		msg.what=gc.getP();
		String timeStampString=gc.getUploadTime();
		// Message.arg1 and arg2 are ints, so the upload time travels in two parts: characters 0 to
		// 6 go into arg1 and 7 to 14 into arg2. A string shorter than 15 characters, or one with
		// non-digits in those places, makes substring or parseInt throw.
		msg.arg1=Integer.parseInt(timeStampString.substring(0, 7));
		msg.arg2=Integer.parseInt(timeStampString.substring(7, 15));
		msg.obj=list;
		// Both branches send the same message, and the null branch first reads the service
		// messenger from the application again. A RemoteException is only printed, so after a
		// failed send the pull flag stays false until the timer fires.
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
		// Starts a refresh only when no pull is pending; otherwise it just closes the refresh
		// indicator that the gesture opened.
		if(LoadDataOnlyOne!=false){
			flagLoadData=2;
			LoadDataOnlyOne=false;
			sendGetLessonContent();
			// After loadMillis (10000 ms, 10 s) without a reply the flag resets and both indicators
			// stop.
			new Handler().postDelayed(new Runnable() {
				public void run() {
					// Does nothing if a reply has already set the flag back to true.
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
		// Same guard as onRefresh, but it marks the pull as load more, so the reply notifies the
		// adapter instead of setting it again.
		if(LoadDataOnlyOne!=false){
			flagLoadData=1;
			LoadDataOnlyOne=false;
			sendGetLessonContent();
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
	 * Reply path: stops both indicators and stamps the header with the current month, day, hour
	 * and minute.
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
		// The Handler is built during field initialisation on the activity's thread, so messages
		// run on that looper and may touch lists and the views directly.
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case h_q_qiao_s.getLessonContent_S:
				// A reply ends a pending pull: its indicators stop and the busy flag clears.
				onLoadR();
				LoadDataOnlyOne=true;
				getLessonContent_S getlessons=(getLessonContent_S)msg.obj;
				String LessonContentSelectDataList=getlessons.getLessonContentSelectDataList();
				// A reply is used only when its list text is present, is not "0" and has at least
				// 20 characters. Any other reply leaves lists and the list view as they are,
				// although the indicators and the flag were already reset above.
				if(LessonContentSelectDataList!=null && !LessonContentSelectDataList.equals("0") && LessonContentSelectDataList.length()>=20){
					if(getlessons.getMark().equals("1")){//首次加载后均在尾部加载下一页
						// Only a reply marked "1" is parsed and merged. Any other mark skips the
						// merge but still reaches the reversal and the rebinding below.
						Gson g=GsonInstance.getG();
						List<LessonContentSelectData> lessoncontentlist= g.fromJson(LessonContentSelectDataList,new TypeToken<List<LessonContentSelectData>>(){}.getType());
						for(int i=0;i<lessoncontentlist.size();i++){
							LessonContentSelectData lcsd=lessoncontentlist.get(i);
							// Entries match on classcontentid, and a match is removed and the new
							// copy appended, so an updated entry moves to the tail. For example,
							// lists [A, B, C] plus a reply holding B gives [A, C, B].
							int myIndex=RemoveDuplicate(lists,lcsd);
							if(myIndex==-1){//没有重复
								lists.add(lcsd);
							}else{
								lists.remove(myIndex);
								lists.add(lcsd);
							}
						}
					}
					//处理逆序，让lists进行逆序
					//产生一个Iterator
					if(lists.size()>0){
						// Builds a new list and swaps it in, so the reversal covers every entry,
						// earlier replies included: a merged [A, C, B] becomes [B, C, A].
						LinkedList<LessonContentSelectData> rlists=new LinkedList<LessonContentSelectData>();
						for(Iterator Rit= lists.descendingIterator(); Rit.hasNext();){
							LessonContentSelectData element = (LessonContentSelectData) Rit.next();
							rlists.add(element);
						}
						lists=rlists;
					}
					// Load more keeps the adapter and only notifies it. Refresh and the reply to
					// onResume set the adapter again, which rebinds every row.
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
		// Returns the index of the first entry whose classcontentid equals that of myObj, or -1
		// for a null or empty list or when nothing matches.
		private int RemoveDuplicate(List<LessonContentSelectData> myList, LessonContentSelectData myObj) {
			int flag=-1;
			if(myList!=null && myList.size()>0){
				if(myList.size()>0){
					for(int index=0;index<myList.size();index++){
						if(myObj.getClasscontentid()==myList.get(index).getClasscontentid()){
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
	 * Holder for the header row's views, stored on the view under its own tag key.
	 */
	private class LessonInfoViewHolder {
	    public ImageView lessonLogo;
		public TextView topic;
		public TextView username;
		public TextView time;
		public TextView place;
		public TextView content;
	}
	/**
	 * Holder for an entry row, with the poster's avatar and the play button.
	 */
	private class LessonContentViewHolder {
	    public ImageView lessonLogo;
		public Button audioButton;
	}
	/**
	 * Row 0 is the lesson header, and row n shows lists entry n-1.
	 */
	private BaseAdapter mAdapter=new BaseAdapter(){
		@Override
		public int getCount() {
			// One more than lists, to make room for the header row; with an empty list the count
			// is still 1.
			return lists.size()+1;
		}
		@Override
		public Object getItem(int position) {
			return lists.get(position);
		}
		@Override
		public long getItemId(int position) {
			return position;
		}
		// 首项为课程信息，其余为语音条目，两种布局分开复用
		@Override
		public int getViewTypeCount() {
			return 2;
		}
		@Override
		public int getItemViewType(int position) {
			// Row 0 uses type 0 and every other row uses type 1, so a recycled view always comes
			// from the matching layout and its tag holds the matching holder.
			return position==0 ? 0 : 1;
		}
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			View vi=convertView;
			LessonInfoViewHolder infoholder=null;
			LessonContentViewHolder contentholder=null;
			// The header avatar uses the user id of the first entry while its text comes from
			// lessonInfo, so this read needs lists to hold at least one entry.
			LessonContentSelectData lcsd=lists.get(0);
			// Each layout stores its holder under a separate tag id, and reuse reads back the one
			// that matches the row's position.
			if(vi==null){
				if(position==0){
					vi=getLayoutInflater().inflate(R.layout.h_itemof_lessoninfo, null);
					infoholder=new LessonInfoViewHolder();
					infoholder.lessonLogo=((ImageView)vi.findViewById(R.id.h_lesson_logo));
					infoholder.topic=((TextView)vi.findViewById(R.id.h_lesson_topic));
					infoholder.username=((TextView)vi.findViewById(R.id.h_lesson_username));
					infoholder.time=((TextView)vi.findViewById(R.id.h_lesson_time));
					infoholder.place=((TextView)vi.findViewById(R.id.h_lesson_place));
					infoholder.content=((TextView)vi.findViewById(R.id.h_lesson_content));
					vi.setTag(R.id.h_tableview_tag_lessoninfo,infoholder);
				}else{	
					vi=getLayoutInflater().inflate(R.layout.h_itemof_lessoncontent, null);
					contentholder=new LessonContentViewHolder();
					contentholder.lessonLogo=((ImageView)vi.findViewById(R.id.h_lessoncontent_logo));
					contentholder.audioButton=((Button)vi.findViewById(R.id.h_lessoncontent_audio));
					contentholder.audioButton.setBackgroundResource(R.drawable.h_audio_play);
					vi.setTag(R.id.h_tableview_tag_lessoncontent,contentholder);
				}
			}else{
				if(position==0){
					infoholder=(LessonInfoViewHolder)vi.getTag(R.id.h_tableview_tag_lessoninfo);
				}else{
					contentholder=(LessonContentViewHolder)vi.getTag(R.id.h_tableview_tag_lessoncontent);
				}
			}
			if(position==0){
				ImageManager4.from(mContext).displayImage(infoholder.lessonLogo, HTTPResourceURL.getTouxiangURL(String.valueOf(lcsd.getUserid())),R.drawable.z_logindefault);
				infoholder.topic.setText(lessonInfo.getTopic());
				infoholder.username.setText(lessonInfo.getUsername());
				infoholder.time.setText(lessonInfo.getTimestamp());
				infoholder.place.setText(lessonInfo.getPlace());
				infoholder.content.setText(lessonInfo.getIntroduce());
			}else{
				//显示头像，如果没有头像则显示默认
				ImageManager4.from(mContext).displayImage(contentholder.lessonLogo, HTTPResourceURL.getTouxiangURL(String.valueOf(lists.get(position-1).getUserid())),R.drawable.z_logindefault);
				//点击按钮播放该条语音
				final String audioURL=lists.get(position-1).getUrl();
				contentholder.audioButton.setOnClickListener(new View.OnClickListener(){
					@Override
					public void onClick(View v) {
						// Plays through the shared player and switches this button to the playing
						// background.
						audioPlayer.playUrl(audioURL);
						v.setBackgroundResource(R.drawable.h_audio_playing);
					}
				});
			}
			return vi;
		}
	};
}
