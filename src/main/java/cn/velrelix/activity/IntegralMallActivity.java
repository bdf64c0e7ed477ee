/*
 * Shows the points-mall goods list and exchanges requests and replies with a network service
 * through Messengers. onCreate binds the ListView to an adapter backed by listsCredit and sends
 * one goods request. Replies arrive at myHandler, which parses the Gson payload, merges it by
 * goods id into listsCredit and refreshes the list. The same handler also applies order-list,
 * accept and send-goods replies to the separate BillSelectData list and restores the saved scroll
 * offset. Tapping a row hands that good to the application and opens InterMallDetailActivity.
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
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.cn.meldelia.R;
import com.easemob.chatuidemo.activity.BaseActivity;
import com.easemob.chatuidemo.activity.MainActivityHX;
import com.google.gson.reflect.TypeToken;

import database.qiao.BillSelectData;
import database.qiao.CreditGoodData;
import database.qiao.GoodsInfoSelectData;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import protocol.infoclass.qiao.accept_C;
import protocol.infoclass.qiao.accept_S;
import protocol.infoclass.qiao.getBillInfo_S;
import protocol.infoclass.qiao.later.getCreditGood_C;
import protocol.infoclass.qiao.later.getCreditGood_S;
import protocol.infoclass.qiao.sendGoods_C;
import protocol.infoclass.qiao.sendGoods_S;
import protocol.infoclass.qiao.h_q_qiao_s;

import pub.application.MeldeliaApplication;
import pub.netservice.GsonInstance;
import pub.netservice.QNetService;
import pub.util.FormatTime;
import pub.util.ImageManager4;

/*
 * 积分商城界面，展示可兑换的积分商品，点击商品进入详细信息
 * */
public class IntegralMallActivity extends BaseActivity{

	public static final String TAG = "哈哈哈哈";
	
	/**
	 * These fields are static, so every instance of this screen shares them, and each onCreate
	 * overwrites them.
	 */
	static Context mContext;
	/**
	 * The handler increments this only when flagLoadData is 1.
	 */
	static int PageIndex = 1;
	
	private static ListView mListView;// 列表视图
	public static int loadMillis = 10000;

	/**
	 * A value of -1 means no row is chosen, and onActivityResult then leaves the order list alone.
	 */
	private static int ClickPosition = -1;// 记录点击的位置

	/**
	 * remoteMessenger is the service side, first taken from the application in onCreate.
	 * myMessenger wraps myHandler and is set as replyTo on every request, so replies reach
	 * myHandler.
	 */
	public static Messenger remoteMessenger = null;
	public static Messenger myMessenger = null;

	List<GoodsInfoSelectData> goodsLists;

	/**
	 * Each list reply sets this back to true.
	 */
	public boolean LoadDataOnlyOne = true;

	/**
	 * When this is 1, a list reply increments PageIndex and notifies the adapter. Any other value
	 * re-attaches the adapter.
	 */
	int flagLoadData = 0;

	/**
	 * This order list is filled by order replies, but the adapter reads only listsCredit.
	 */
	List<BillSelectData> lists = new ArrayList<BillSelectData>();// 数据源

	List<CreditGoodData> listsCredit = new ArrayList<CreditGoodData>();// 数据源


	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.z_integralmall_activity);
		mContext = getBaseContext();

		remoteMessenger = MeldeliaApplication.serviceMessenger;

		// myHandler is created in a field initializer on the thread that builds the activity, so
		// replies are handled on that thread.
		myMessenger = new Messenger(myHandler);

		mListView = (ListView)findViewById(R.id.z_integralMall_listview);

		mListView.setCacheColorHint(Color.TRANSPARENT);

		mListView.setOnScrollListener(scrollListener);		
		mListView.setFastScrollEnabled(true);// 设置快速滚动(推荐)
		mListView.setAdapter(mAdapter);

		// This is the first and only goods request made when the screen opens.
		sendMsg("0");
	}
	
	@Override
	public void onStart() {
		super.onStart();		
	}

	/*
	 * 发消息到服务层
	 */
	public void sendMsg(String pageIndex) {

		Message msg = Message.obtain();
		// An account number of "0" is treated as no valid login, so the method shows a toast and
		// sends nothing.
		if (MeldeliaApplication.AccountNumber.equals("0")) {
			Toast.makeText(mContext, "信息错误，请重进系统",
					Toast.LENGTH_SHORT).show();
		} 
		else 
		{
			// 获取积分商品
			getCreditGood_C li = new getCreditGood_C(
					MeldeliaApplication.AccountNumber,
					FormatTime.getFormatTime());

			ArrayList<Object> list = new ArrayList<Object>();
			list.add(li);

			msg.replyTo = myMessenger;
			msg.what = li.getP();
			String timeStampString = li.getUploadTime();
			// The upload time is split into two int fields because one int cannot hold all 15
			// leading digits. For example, a 15-digit stamp becomes a 7-digit arg1 and an 8-digit
			// arg2, both below Integer.MAX_VALUE. The stamp must be at least 15 digit characters,
			// or parsing throws.
			msg.arg1 = Integer.parseInt(timeStampString.substring(0, 7));
			msg.arg2 = Integer.parseInt(timeStampString.substring(7, 15));
			msg.obj = list;
			// If the messenger is missing (the service not yet connected), the service's own
			// messenger is taken before sending.
			if (remoteMessenger == null) {
				remoteMessenger = QNetService.myMessenger;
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
	}


	/*
	 * 数据源去重，返回相同订单的位置，不存在返回-1
	 */
	public int RemoveDuplicate(List<BillSelectData> myList, BillSelectData myAct) {
		// The method scans the list in order and returns the index of the first entry whose bill
		// id matches. A null or empty list gives -1. For example, ids [4,7,9] searched for 7 give
		// 1.
		int flag = -1;
		if (myList != null && myList.size() > 0) {
			if (myList.size() > 0) {
				for (int index = 0; index < myList.size(); index++) {
					if (myAct.getBillid() == myList.get(index).getBillid()) {
						flag = index;
						break;
					}
				}
			}
		}
		return flag;
	}
	
	/*
	 * 数据源去重，返回相同商品的位置，不存在返回-1
	 */
	public int RemoveDuplicateCredit(List<CreditGoodData> myList, CreditGoodData myAct) {
		// This works like RemoveDuplicate, but matches on goods id over the credit list.
		int flag = -1;
		if (myList != null && myList.size() > 0) {
			if (myList.size() > 0) {
				for (int index = 0; index < myList.size(); index++) {
					if (myAct.getGoodsid() == myList.get(index).getGoodsid()) {
						flag = index;
						break;
					}
				}
			}
		}
		return flag;
	}

	
	/* 
	 * 发送订单被接受的请求
	 */
	public void sendAcceptOrderMsg(String billId, boolean flag){
		Message msg = Message.obtain();
		// The request carries the current time, the logged-in account and the bill id.
		accept_C li = new accept_C();
		li.setUploadTime(FormatTime.getFormatTime());
		li.setUserid(MeldeliaApplication.AccountNumber);
		li.setBillid(billId);
		
		// 表示同意 = 1，不同意 = 2
		if(flag){li.setIsAccept("1");}
		else{li.setIsAccept("2");}
		ArrayList<Object> list = new ArrayList<Object>();
		list.add(li);

		msg.replyTo = myMessenger;
		msg.what = li.getP();
		String timeStampString = li.getUploadTime();
		msg.arg1 = Integer.parseInt(timeStampString.substring(0, 7));
		msg.arg2 = Integer.parseInt(timeStampString.substring(7, 15));
		msg.obj = list;
		// When no messenger is set, this falls back to the application's service messenger and
		// keeps it for later sends. sendMsg falls back to the service's own messenger instead.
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
	
	/* 
	 * 发送订单发货的请求
	 */
	public void sendSendGoodsMsg(String billId){
		Message msg = Message.obtain();
		// This builds the same Message layout as sendAcceptOrderMsg, but without an accept flag.
		sendGoods_C li = new sendGoods_C();
		li.setUploadTime(FormatTime.getFormatTime());
		li.setUserid(MeldeliaApplication.AccountNumber);
		li.setBillid(billId);
		ArrayList<Object> list = new ArrayList<Object>();
		list.add(li);

		msg.replyTo = myMessenger;
		msg.what = li.getP();
		String timeStampString = li.getUploadTime();
		msg.arg1 = Integer.parseInt(timeStampString.substring(0, 7));
		msg.arg2 = Integer.parseInt(timeStampString.substring(7, 15));
		msg.obj = list;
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

	@Override
	public void onDestroy() {
		super.onDestroy();		
	}

	// 表示在前台的activity
	@Override 
	public void onResume() {
		super.onResume();		
		// Each time the screen comes to the front, it publishes its messenger and handler on the
		// application, so anything reading those fields reaches this screen.
		MeldeliaApplication.currentMessenger = myMessenger;
		MeldeliaApplication.currentHandler = myHandler;
	}


	/*
	 * 数组根据上传时间降序排列
	 */
	@SuppressWarnings("unchecked")
	public List<BillSelectData> sortByUploadTime(List<BillSelectData> lists) {
		// A null list is returned as null. Otherwise the list is sorted in place and the same list
		// is returned.
		if (lists == null) {
			lists = null;
		} else {

			Comparator<BillSelectData> comUploadTime = new Comparator<BillSelectData>() {
				@Override
				public int compare(BillSelectData arg0, BillSelectData arg1) {
					// The arguments are swapped in the comparison, so later timestamps come first.
					// For example, "b" sorts before "a".
					return arg1.getTimestamp().compareTo(arg0.getTimestamp());
				}
			};

			Collections.sort(lists, comUploadTime);

		}
		return lists;
	}


	@Override
	public void onPause() {
		super.onPause();		
	}

	/*
	 * 关闭当前界面
	 */
	@Override
	public void back(View view) {
		finish();
	}

	/*
	 * 处理其他Activity返回的参数
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only result code 102 is applied, and a status of "0" leaves the row unchanged.
		if (resultCode == 102) {
			String BillStatue = data.getStringExtra("BillStatue");
			if (!BillStatue.equals("0") && ClickPosition != -1) {
				// Removing and re-inserting at the same index keeps the row in its place while its
				// status changes.
				BillSelectData bill = lists.remove(ClickPosition);
				bill.setBillstatus(BillStatue);
				lists.add(ClickPosition, bill);
				mAdapter.notifyDataSetChanged();
				// 最关键的一句
				mListView.setAdapter(mAdapter);
				// 实现上次滚动条的位置
				mListView.setSelectionFromTop(scrollPos, scrollTop);
			}
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	
	//自定义一个handler
	public Handler myHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// msg.what selects the reply type, and msg.obj holds the matching reply object.
			switch (msg.what) {
			// 获取订单列表
			case h_q_qiao_s.getBillInfo_S:
			{
				LoadDataOnlyOne = true;
				getBillInfo_S ggis = (getBillInfo_S) msg.obj;
				String markGgis = ggis.getMark();
				final String contentGgis = ggis.getContent();
				String strList = ggis.getBillSelectDataList();
				if (markGgis.equals("1")) {
					// The reply is parsed only when its list string is non-null, is not "0" and is
					// at least 20 characters long. Shorter payloads are silently skipped.
					if(strList!=null&&!strList.equals("0")&&strList.length()>=20){
						List<BillSelectData> listsBills = GsonInstance.getG().fromJson(strList,
								new TypeToken<List<BillSelectData>>() {
								}.getType());
						for(int i=0;i<listsBills.size();i++){
							BillSelectData bill = listsBills.get(i);
							// 对服务请求的去重 + 排序
							int myIndex = RemoveDuplicate(lists, bill);
							if (myIndex == -1) {
								lists.add(bill);
							} else {
								// A bill that is already present is removed and appended, so it
								// moves to the end before sorting. For example, [A,B,C] plus a new
								// B becomes [A,C,B].
								lists.remove(myIndex);
								lists.add(bill);
							}
						}				
						if (lists.size() > 0) {
							// 注意这里的排序只对当前已经取回的数据排序
							lists = sortByUploadTime(lists);

							// 刷新适配器
							if (flagLoadData == 1) {															
								PageIndex++;
								mAdapter.notifyDataSetChanged();
							} else {
								mListView.setAdapter(mAdapter);
							}
						}
					}
				} 
				else
				{
					Toast.makeText(IntegralMallActivity.this, "获取订单失败："+contentGgis,Toast.LENGTH_SHORT).show();
				}
				break;
			}
			// 发送提交的指令，商家点击接收
			case h_q_qiao_s.accept_S: 
			{
				// On success, the handler finds the first order whose id, in string form, equals
				// the reply's bill id. It sets that order's status, re-attaches the adapter and
				// restores the saved scroll offset.
				accept_S as = (accept_S) msg.obj;
				final String markAs = as.getMark();
				final String contentAs = as.getContent();
				final String billIdAs = as.getBillid();
				final String billStatueAs = as.getBillstatus();
				if (markAs.equals("1")) {
					for (int i = 0; i < lists.size(); i++) {
						if (billIdAs.equals(lists.get(i).getBillid() + "")) {
							BillSelectData bill = lists.remove(i);
							bill.setBillstatus(billStatueAs);
							lists.add(i, bill);
							mAdapter.notifyDataSetChanged();
							// 最关键的一句
							mListView.setAdapter(mAdapter);
							// 实现上次滚动条的位置
							mListView.setSelectionFromTop(scrollPos, scrollTop);
							// 不接受的话，发送通知
							if (billStatueAs.equals("-1")) {
								// 发通知信息
								SendChatMsg.sendMsg(bill.getUserid() + "", MainActivityHX.accept_S_NO);
							} else {
								// 发通知信息
								SendChatMsg.sendMsg(bill.getUserid() + "", MainActivityHX.accept_S_OK);
							}									
							// This break leaves the search loop after the first match, so at most
							// one order is updated per reply.
							break;
						}
					}
				} 
				else {Toast.makeText(mContext, "接受失败 "+contentAs,Toast.LENGTH_SHORT).show();}
				break;
			}
			// 发送提交的指令，商家点击发货
			case h_q_qiao_s.sendGoods_S: 
			{
				// This handles the send-goods reply the same way as the accept reply, but always
				// sends the shipped notice.
				sendGoods_S sgs = (sendGoods_S) msg.obj;
				final String markSgs = sgs.getMark();
				final String contentSgs = sgs.getContent();
				final String billIdSgs = sgs.getBillid();
				final String billStatueSgs = sgs.getBillstatus();
				if (markSgs.equals("1")) {
					for (int i = 0; i < lists.size(); i++) {
						if (billIdSgs.equals(lists.get(i).getBillid() + "")) {
							BillSelectData bill = lists.remove(i);
							bill.setBillstatus(billStatueSgs);
							lists.add(i, bill);
							mAdapter.notifyDataSetChanged();
							// 最关键的一句
							mListView.setAdapter(mAdapter);
							// 实现上次滚动条的位置
							mListView.setSelectionFromTop(scrollPos, scrollTop);
							// 发通知信息
							SendChatMsg.sendMsg(bill.getUserid() + "", MainActivityHX.sendGoods_S);									
							break;
						}
					}
				} 
				else {Toast.makeText(mContext, "提交失败 "+contentSgs,Toast.LENGTH_SHORT).show();}
				break;
			}

			// 获取积分商品列表
			case h_q_qiao_s.getCreditGood_S:
			{
				LoadDataOnlyOne = true;
				getCreditGood_S gcgs = (getCreditGood_S) msg.obj;
				String markgcgs = gcgs.getMark();
				String contentgcgs = gcgs.getContent();
				String strListgcgs = gcgs.getCreditGoodsList();
				// A mark other than "1" shows its content, as the order list case does.
				if (markgcgs.equals("1")) {
					// The same payload checks apply here as in the order-list case.
					if(strListgcgs!=null&&!strListgcgs.equals("0")&&strListgcgs.length()>=20){
						List<CreditGoodData> listsCres = GsonInstance.getG().fromJson(strListgcgs,
								new TypeToken<List<CreditGoodData>>() {
								}.getType());
						for(int i=0;i<listsCres.size();i++){
							CreditGoodData good = listsCres.get(i);
							// 对服务请求的去重
							int myIndex = RemoveDuplicateCredit(listsCredit, good);
							if (myIndex == -1) {
								listsCredit.add(good);
							} else {
								// An updated good is moved to the end of the list. The credit list
								// is not re-sorted afterwards.
								listsCredit.remove(myIndex);
								listsCredit.add(good);
							}
						}				
						if (listsCredit.size() > 0) {

							// 刷新适配器
							if (flagLoadData == 1) {															
								PageIndex++;
								mAdapter.notifyDataSetChanged();
							} else {
								mListView.setAdapter(mAdapter);
							}
						}
					}
				} 
				else {Toast.makeText(mContext, "获取积分商品失败："+contentgcgs,Toast.LENGTH_SHORT).show();}
				break;
			}
			default:
				break;
			}
		}
	};

	// ListView自定义适配器
	private BaseAdapter mAdapter = new BaseAdapter() {

		// The adapter reads only listsCredit, so the order list never appears in this ListView.
		public int getCount() {
			return listsCredit.size();
		}

		public Object getItem(int position) {
			return listsCredit.get(position);
		}

		public long getItemId(int position) {
			return position;
		}

		public View getView(int position, View convertView, ViewGroup parent) {
			final int itemPosition = position;
			ViewHolder holder;
			View vi = convertView;
			// A new row is inflated only when there is no view to recycle. Its child views are
			// cached in a ViewHolder stored as the view's tag.
			if (vi == null) {
				holder = new ViewHolder();
				vi = getLayoutInflater().inflate(
						R.layout.z_itemof_intermall, null);
				holder.goodsLogo = (ImageView) vi.findViewById(R.id.z_goodsLogoInMall);
				holder.goodsName = (TextView) vi.findViewById(R.id.z_goodsNameInMall);
				holder.goodsPoints = (TextView) vi.findViewById(R.id.z_needPointsInMall);

				vi.setTag(holder);
			} else {
				holder = (ViewHolder) vi.getTag();
			}
			CreditGoodData credit = listsCredit.get(position);
			// deploy view
			ImageManager4.from(mContext).displayImage(holder.goodsLogo,
					credit.getGoodslogo(),R.drawable.z_logindefault);
			holder.goodsName.setText(credit.getGoodsname());
			// 1表示月积分，2表示年积分
			String type = "月积分";
			// A source of "1" or "2" picks the monthly or yearly label. Any other value keeps the
			// monthly label set as the default.
			if(credit.getGoodssrc().equals("1")){type = "月积分";}
			if(credit.getGoodssrc().equals("2")){type = "年积分";}
			// The row text joins the face value, the word for points and the type label.
			holder.goodsPoints.setText(credit.getGoodsfacval()+"积分"+"    类型："+type);						
			
			vi.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent intent = new Intent(IntegralMallActivity.this, InterMallDetailActivity.class);		
					// The chosen good is stored on the application before the detail screen
					// starts. itemPosition is captured per row so the click uses that row's good.
					MeldeliaApplication.setCreditGoodData(listsCredit.get(itemPosition));
					startActivity(intent);
				}
			});
			return vi;
		}
	};

	private class ViewHolder {
		public ImageView goodsLogo;
		public TextView goodsName;
		public TextView goodsPoints;	
	}

	private int scrollTop;
	private int scrollPos;
	// 滑动监听
	private AbsListView.OnScrollListener scrollListener = new AbsListView.OnScrollListener() {
		public void onScroll(AbsListView view, int firstVisibleItem,int visibleItemCount, int totalItemCount) {

		}

		// When scrolling stops, the first visible position is saved. Every scroll-state change
		// also saves the top offset of the first child. Together these feed setSelectionFromTop.
		// For example, position 5 with a top of -30 restores item 5 shifted up 30 pixels.
		public void onScrollStateChanged(AbsListView view, int scrollState) {   
			switch (scrollState) {   
			case AbsListView.OnScrollListener.SCROLL_STATE_FLING:// 滚动屏幕而且快松开手指时候触发,抛  
				break;   
			case AbsListView.OnScrollListener.SCROLL_STATE_IDLE:// 不滚动时  
				// 保存顶部位置，下次进页做恢复  
				scrollPos = mListView.getFirstVisiblePosition();  
				break;   
			case AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL:// 触摸屏幕滚动时候触发  

				break;   
			}   
			// 这时的view不是传来的view!是listview  
			if (lists != null) {  
				// 取得listview的第一个item  
				View v = mListView.getChildAt(0);  
				// 记住他的位置，下次进页做恢复  
				scrollTop = (v == null) ? 0 : v.getTop();  
			}
		}
	};

}
