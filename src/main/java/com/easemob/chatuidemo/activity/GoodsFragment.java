/*
 * Lists goods in a pull-to-refresh list, fetching them through messenger requests to a network
 * service. onActivityCreated wires up the list and starts a background thread that resends a page
 * "0" request every second until a non-empty reply has been merged. Replies arrive on myHandler,
 * which merges goods into lists by goods id, stores the list in the application and refreshes the
 * adapter. Pulling down or up sends page "0" or the current PageIndex and sets flagLoadData so the
 * handler knows which path it is on. Further pulls are blocked until a reply arrives or loadMillis
 * passes.
 */
package com.easemob.chatuidemo.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import cn.velrelix.activity.GoodsDetailActivity;

import com.cn.meldelia.R;
import com.google.gson.reflect.TypeToken;

import database.qiao.GoodsInfoSelectData;

import java.lang.reflect.Type;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import pri.z.main.XListView;

import protocol.infoclass.qiao.getGoodsInfo_C;
import protocol.infoclass.qiao.getGoodsInfo_S;
import protocol.infoclass.qiao.h_q_qiao_s;

import pub.application.MeldeliaApplication;
import pub.netservice.GsonInstance;
import pub.netservice.QNetService;
import pub.util.FormatTime;
import pub.util.ImageManager4;

public class GoodsFragment extends Fragment implements XListView.IXListViewListener{
	
	 public static final String TAG = "\u54c8\u54c8\u54c8\u54c8";
	/**
	 * Requests go to this service messenger; it is taken from the application on creation, and
	 * QNetService's messenger is used when it is still null at send time.
	 */
	public   Messenger      remoteMessenger =null;
	
	/**
	 * Wraps myHandler and is set as replyTo on each request, so replies are handled by this
	 * fragment.
	 */
	public Messenger myMessenger = null;
	static Context mContext;
	private static XListView mListView;
	/**
	 * This is the next page to ask for on pull up. It is reset to 1 on creation and grows only
	 * after a load-more reply adds goods. Being static, all instances share it.
	 */
	static int PageIndex = 1;
	
	/**
	 * Milliseconds a pull waits before pulls are reopened and the list's spinners stop, if no
	 * reply came first.
	 */
	public static int loadMillis = 10000;
	/**
	 * Gates pulls: false until the first reply and while a pull is pending, then true again on any
	 * reply or after loadMillis.
	 */
	public boolean  LoadDataOnlyOne = false	;
	private int scrollTop;
	private int scrollPos;
	
	Button btnNoOrder ;
	
	/**
	 * 0 means the initial polling, 1 a pull up and 2 a pull down; the handler uses it to choose
	 * between showing the empty button, appending, or setting the adapter again.
	 */
	int flagLoadData = 0;
	
	/**
	 * Set once goods have been merged; it ends the polling loop.
	 */
	private boolean HasLoadData = false ;
	
		 private  class ViewHolder {
		     
		     public  ImageView   goodsLogo ; 
		     
		     public  TextView  goodsName;
		     
		     public  TextView  goodsDescribe ; 
		     
		          
		 }
		 
		 List<GoodsInfoSelectData > lists= new ArrayList<GoodsInfoSelectData>() ;
		private static int ClickPosition = -1;
		 
		 public  Handler myHandler = new Handler() {
				@Override
				public void handleMessage(Message msg) {
					super.handleMessage(msg);
					switch (msg.what) {


					// Any goods reply stops the spinners and reopens pulls, even one that is then
					// ignored.
					case h_q_qiao_s.getGoodsInfo_S:
					{
						   onLoadM();
						   LoadDataOnlyOne = true;
						getGoodsInfo_S ggis = (getGoodsInfo_S) msg.obj;
						String markGgis = ggis.getMark();
						ggis.getContent();
						String strList = ggis.getGoodsList();
						 
						// A reply is used only when its mark is "1". After HasLoadData is set, the
						// polling's late replies are ignored; those of a pull down or up are used.
						if (markGgis.equals("1")&&(!HasLoadData || flagLoadData != 0)) {
						   // A null list, "0", or a list string shorter than 20 characters all
						   // count as no goods. The empty button shows only on the initial load,
						   // so an empty page on a pull keeps the current list.
						   if(strList == null){
							    if(flagLoadData == 0){
									    btnNoOrder.setVisibility(View.VISIBLE);
							    }
								break;
							}
						if (strList.equals("0")) {
							if(flagLoadData == 0){
								btnNoOrder.setVisibility(View.VISIBLE);
							}
						} else if(strList.length()<20){
							if(flagLoadData == 0){
								btnNoOrder.setVisibility(View.VISIBLE);
							}

						}else{

							Type type = new TypeToken<List<GoodsInfoSelectData>>() {
							}.getType();
							List<GoodsInfoSelectData> listsGoods = GsonInstance.getG().fromJson(
									strList, type);
							 
							// Goods whose id matches an entry replace it and move to the end. For
							// example, lists [A1, B2] with reply [B2', C3] becomes [A1, B2', C3],
							// so repeated pages never duplicate a goods id.
							for(int i = 0;i<listsGoods.size();i++){
								GoodsInfoSelectData good = listsGoods.get(i);
								int myIndex = RemoveDuplicate(lists,good);
								if(myIndex == -1){
								  lists.add(good);
								}else{
									lists.remove(myIndex);
									lists.add(good);
								}
							}


							if(lists.size()<=0){
								btnNoOrder.setVisibility(View.VISIBLE);
							}
							else{
								MeldeliaApplication.setGoodsList(lists);
								// Only a load-more reply advances PageIndex. The first load and
								// pull down set the adapter again, which redraws the list from the
								// top.
								if (flagLoadData == 1   ) {
									PageIndex++;
									mAdapter.notifyDataSetChanged();
									 
								} else {
									mListView.setAdapter(mAdapter);
								}
								HasLoadData = true;
							}
						}
					 }
						break;
					}
						
					default:
						break;
					
					}
				}

	      };

	/**
	 * Re-sends the page "0" request once a second on a background thread until a non-empty list
	 * has been handled, or until the fragment leaves its activity.
	 */
	private void sendMsg() {
			Runnable runnable = new Runnable() {


				@Override
				public void run() {
					 // isAdded ends the loop once the fragment leaves its activity; otherwise a
					 // request goes out each second until a reply fills the list.
					 while(!HasLoadData && isAdded()){
						 sendGoodsInfoMsg("0");
						 try {
							Thread.currentThread().sleep(1000);
						} catch (InterruptedException e) {
							e.printStackTrace();
						}
						 
					 }
			}
		   };
		    new Thread(runnable).start();
	}

	 
	

	 /**
	  * Backs the list view directly with lists. Rows are reused through a ViewHolder stored in the
	  * view's tag, so findViewById runs only when a row is first inflated.
	  */
	 private  BaseAdapter    mAdapter = new BaseAdapter() {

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
	            
	            public View getView(final int position, View convertView, ViewGroup parent) {
	                View vi = convertView;
	                GoodsInfoSelectData   act = lists.get(position);
	                final ViewHolder   holder;
	                if (vi == null) {
	                    holder = new ViewHolder();
	                    
	                    vi = getActivity().getLayoutInflater().inflate(R.layout.z_itemof_goods, null);
	                    holder.goodsLogo = (ImageView) vi.findViewById(R.id.z_goodsLogo);
	                    holder.goodsName = (TextView) vi.findViewById(R.id.z_goodsName);
	                    holder.goodsDescribe = (TextView) vi.findViewById(R.id.z_goodsDescribe);
	                    
	                    vi.setTag(holder);
	                } else {
	                    holder = (ViewHolder) vi.getTag();
	                }
	               
	                 
	                ImageManager4.from(mContext).displayNewImage( holder.goodsLogo,act.getGoodslogo(), R.drawable.z_logindefault);
	  				 holder.goodsName.setText(act.getGoodsname());
	  				 holder.goodsDescribe.setText(act.getGoodsdiscribe());
 
	                // The listener is set again on each bind so a reused row opens the goods it
	                // now shows. The goods is handed to the detail screen through the application
	                // before the activity starts.
	                vi.setOnClickListener(new View.OnClickListener()
					{
						
						@Override
						public void onClick(View v)
						{
							ClickPosition = position ; 
							 Intent intent = new Intent(getActivity(), GoodsDetailActivity.class);
							 MeldeliaApplication.setGoodsDetail(lists.get(position));
							 startActivity(intent);
						}
					});
	                
	                return vi;
	            }
	        };


	@Override
	public  View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.hx_fragment_conversation_goods, container, false);
	}
	
	@Override
	public void  onActivityCreated(final Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// PageIndex is static, so it is reset here or a new fragment would continue from an
		// earlier one's page.
		PageIndex = 1;
		    remoteMessenger =  MeldeliaApplication.serviceMessenger ;
			myMessenger = new Messenger(myHandler);
			mContext = getActivity().getBaseContext();

 		    btnNoOrder= (Button) getView().findViewById(R.id.z_noOrderTv);
		    btnNoOrder.setVisibility(View.GONE);
        
	        mListView = (XListView) getView().findViewById(R.id.z_order_listview);
	        mListView.setCacheColorHint(0);
	        
	        mListView.setPullLoadEnable(true);
	        mListView.setOnScrollListener(scrollListener);
	        mListView.setXListViewListener(this);
	        
	        mListView.setFastScrollEnabled(true);
	        mListView.setPullLoadEnable(true);
	        mListView.setXListViewListener(this);
	        
			mListView.setAdapter(mAdapter);
			// Polling starts only after btnNoOrder, the list and myMessenger exist, because the
			// handler uses all three.
			sendMsg();
			 
	}
	
	

	@Override
	public void onStart() {
		super.onStart();
		 
	}

	/**
	 * Returns the index of the first entry with the same goods id, or -1 for a null or empty list
	 * or no match; nothing is removed here.
	 */
	public int    RemoveDuplicate( List<GoodsInfoSelectData > myList, GoodsInfoSelectData   myAct){
		int flag = -1;
		if(myList != null && myList.size()>0){
			if(myList.size()>0){
				for(int  index=0 ;index<myList.size(); index ++){
						if(myAct.getGoodsid() == (myList.get(index).getGoodsid())){
							flag = index ;
							break;
						}
				}
			}
		}
		return flag;
	}
	
	@Override
	public void onDestroy() {
		 
		super.onDestroy();
	}

	@Override
	public void onResume() {
		super.onResume();
		// Publishes this fragment's messenger and handler to the application each time it comes to
		// the front.
		MeldeliaApplication.currentMessenger = myMessenger ; 
		MeldeliaApplication.currentHandler = myHandler ;
	}


	public void sendGoodsInfoMsg(String pageIndex){

		Message msg = Message.obtain();
		getGoodsInfo_C li = new getGoodsInfo_C();
		// The upload time is the first 12 characters of the formatted time plus "111". If those
		// characters are "123456789012", the time is "123456789012111", giving arg1 = 1234567 and
		// arg2 = 89012111.
		li.setUploadTime(FormatTime.getFormatTime().substring(0, 12)+"111");
		li.setUserID(MeldeliaApplication.AccountNumber);
		li.setPageIndex(pageIndex);
		ArrayList<Object> list = new ArrayList<Object>();
		list.add(li);
		msg.replyTo = myMessenger;
		// The protocol number of the request goes in what; the request object travels in obj as a
		// one-item list.
		msg.what = li.getP();
		String timeStampString = li.getUploadTime();
		msg.arg1 = Integer.parseInt(timeStampString.substring(0, 7));
		msg.arg2 =  Integer.parseInt(timeStampString.substring(7, 15));
		msg.obj = list;

		if(remoteMessenger == null){
			remoteMessenger =QNetService.myMessenger;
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
		}}
 
	}
 
 
	@Override
	public void onPause(){
		 super.onPause();
		 
	}


	private AbsListView.OnScrollListener scrollListener = new AbsListView.OnScrollListener() {
		@Override
		public void onScrollStateChanged(AbsListView listView, int state) {

			// The first visible position is saved only when scrolling stops; scrollTop keeps the
			// first child's top offset, or 0 when the list has no children.
			if (state == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
				scrollPos = mListView.getFirstVisiblePosition();

			}
			if (lists != null) {
		  
					View v = mListView.getChildAt(0);
					scrollTop = (v == null) ? 0 : v.getTop();
				 
			}
		}

		   @Override
		   public void onScroll(AbsListView view, int firstVisibleItem,
		    int visibleItemCount, int totalItemCount) {

		   }

		 };

	/**
	 * Besides stopping both spinners, this stamps the refresh time as month-day and hour:minute.
	 */
	private void onLoadR(){
		mListView.stopRefresh();
		mListView.stopLoadMore();
		Calendar c = Calendar.getInstance();
		SimpleDateFormat df = new SimpleDateFormat("MM-dd HH:mm");
		String   time = df.format(c.getTime());
		mListView.setRefreshTime(time);
	}

	private void onLoadM(){
		mListView.stopRefresh();
		mListView.stopLoadMore();

	}
	@Override
	public void onRefresh()
	{
		// A pull down asks for page "0" again; while a request is pending the pull is ended at
		// once.
		if(LoadDataOnlyOne){


			sendGoodsInfoMsg("0");
			flagLoadData = 2  ;
			LoadDataOnlyOne = false ;

			// Reopens pulls after loadMillis even if no reply arrives; it also runs when a reply
			// came first.
			new Handler().postDelayed(new Runnable(){

				@Override
				public void run()
				{
					LoadDataOnlyOne = true;
					onLoadM();
				}}, loadMillis);
		}
		else{
			mListView.stopRefresh();
		}
	}

	@Override
	public void onLoadMore()
	{
		if(LoadDataOnlyOne){

			// Asks for the current PageIndex; since the index grows only on a non-empty reply, a
			// lost reply makes the next pull ask for the same page again.
			sendGoodsInfoMsg(""+PageIndex);
			flagLoadData = 1 ;
			LoadDataOnlyOne = false ;

			new Handler().postDelayed(new Runnable(){

				@Override
				public void run()
				{
					LoadDataOnlyOne = true;
					onLoadM();
				}}, loadMillis);
		}
		else{
			mListView.stopLoadMore();
		}
	}
}
