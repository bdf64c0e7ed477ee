/*
 * Shows the current account's incoming orders as a pull-to-refresh list and lets the user accept,
 * reject or ship each one. Every request is packed into an android.os.Message, sent through the
 * shared service Messenger, and answered on myHandler, whose reply code picks the branch that
 * merges bills or updates one bill's status. The list lists is the single store behind the
 * adapter: each merge re-sorts it newest first, and each status change replaces one entry in place
 * and restores the saved scroll position. flagLoadData and LoadDataOnlyOne are set before a reply
 * is handled, and the reply branch reads them to choose between appending, resetting the adapter
 * or showing the empty button.
 */
package cn.velrelix.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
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
import android.widget.Toast;

import com.cn.meldelia.R;
import com.easemob.chatuidemo.activity.BaseActivity;
import com.easemob.chatuidemo.activity.MainActivityHX;
import com.google.gson.reflect.TypeToken;

import database.qiao.BillSelectData;
import database.qiao.GoodsInfoSelectData;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import pri.z.main.XListView;
import pri.z.utils.GetTime;

import protocol.infoclass.qiao.accept_C;
import protocol.infoclass.qiao.accept_S;
import protocol.infoclass.qiao.getBillInfo_C;
import protocol.infoclass.qiao.getBillInfo_S;
import protocol.infoclass.qiao.sendGoods_C;
import protocol.infoclass.qiao.sendGoods_S;
import protocol.infoclass.qiao.h_q_qiao_s;

import pub.application.MeldeliaApplication;
import pub.netservice.GsonInstance;
import pub.util.FormatTime;
import pub.util.ImageManager4;

public class DownOrderActivity extends BaseActivity implements XListView.IXListViewListener {

	public final static String TAG = "哈哈哈哈";
	List<BillSelectData> lists = new ArrayList<BillSelectData>();
	Context mContext;
	/**
	 * Next page number that load-more asks for. It is static, so onCreate resets it to 1, and it
	 * advances only when a load-more reply brings bills.
	 */
	static int PageIndex = 1;
	/**
	 * How long a refresh or load-more waits for a reply before the guard is released and the
	 * spinner stopped: 10000 ms is ten seconds.
	 */
	public static int loadMillis = 10000;//等候时间，单位毫秒
	/**
	 * Static, so it holds the row opened in the detail screen until onActivityResult reads it; -1
	 * means no row was clicked.
	 */
	private static int ClickPosition=-1;// 最近点击的列表位置
	

	private XListView mListView;
	Button btnNoOrder;// 无订单时显示

	/**
	 * Goods taken from the application at create time and searched by goods id in getView to find
	 * each bill's logo; null or empty shows no logo.
	 */
	List<GoodsInfoSelectData> goodsLists;

	/**
	 * Static and so shared by every instance; each send method reloads it from the application's
	 * serviceMessenger when it is null.
	 */
	public static Messenger remoteMessenger = null;// 发送请求到服务的Messenger
	public Messenger myMessenger = null;// 接收服务回复的Messenger
	
	/**
	 * scrollListener records scrollPos and scrollTop. They are passed to setSelectionFromTop after
	 * each setAdapter, which would otherwise reset the list's scroll.
	 */
	private int scrollPos = 0; 
	private int scrollTop = 0; 
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		PageIndex = 1;
		setContentView(R.layout.z_downorder_activity);
		mContext = this.getBaseContext();
		remoteMessenger = MeldeliaApplication.serviceMessenger;
		myMessenger = new Messenger(myHandler);
		
		btnNoOrder = (Button) findViewById(R.id.z_noOrderTv);
		mListView = (XListView) findViewById(R.id.z_order_listview);
		mListView.setCacheColorHint(Color.TRANSPARENT);
		mListView.setPullLoadEnable(true);
		mListView.setOnScrollListener(scrollListener);
		mListView.setXListViewListener(this);
		mListView.setFastScrollEnabled(true);
		mListView.setPullLoadEnable(true);
		mListView.setXListViewListener(this);
		// First load, with flagLoadData still 0. onResume also requests page "0", and the two
		// replies merge without doubles because RemoveDuplicate replaces bills that have the same
		// id.
		sendBillsMsg("0");
		goodsLists = MeldeliaApplication.getGoodsList();
	}

	@Override
	public void onStart() {
		super.onStart();
	}

	 public void sendBillsMsg(String pageIndex){
		 final Message msg = Message.obtain();
		 getBillInfo_C li=new getBillInfo_C();
			// An account number of "0" makes the method toast and return without sending anything.
			if(MeldeliaApplication.AccountNumber.equals("0")){
				Toast.makeText(mContext, "信息错误，请重进系统", Toast.LENGTH_SHORT).show();
			}else{
				li.setUploadTime(FormatTime.getFormatTime());
				li.setUserID(MeldeliaApplication.AccountNumber);
				li.setSearchUpUserID(MeldeliaApplication.AccountNumber);
				li.setPageIndex(pageIndex);
				
				ArrayList<Object> list=new ArrayList<Object>();
				list.add(li);
				
				msg.replyTo = myMessenger;
				msg.what = li.getP();
				String TimeStampString = li.getUploadTime();
				// The upload time is split into two ints because each Message arg holds only an
				// int. Characters 0 to 6 go to arg1 and 7 to 14 go to arg2, so "123456789012345"
				// gives arg1 1234567 and arg2 89012345. A string shorter than 15 characters, or
				// one with non-digits there, makes substring or parseInt throw.
				msg.arg1 = Integer.parseInt(TimeStampString.substring(0, 7));
				msg.arg2 = Integer.parseInt(TimeStampString.substring(7, 15));
				msg.obj = list;

				// Both branches send the same message; the first only reloads the Messenger from
				// the application beforehand. A RemoteException is printed, the request is dropped
				// and no reply comes.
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
		}
	 
	/**
	 * Handles replies on the thread that created this activity. Fields that onRefresh or
	 * onLoadMore set before returning are therefore in place when a reply is handled.
	 */
	public Handler myHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case  h_q_qiao_s.getBillInfo_S:
				// Every bill reply, success or not, stops both animations and frees the guard. The
				// pending timer from onRefresh or onLoadMore then finds LoadDataOnlyOne true and
				// does nothing.
				onLoadM();
				LoadDataOnlyOne=true;
				getBillInfo_S ggis = (getBillInfo_S) msg.obj;
				String markGgis = ggis.getMark();
				String contentGgis = ggis.getContent();
				String strList = ggis.getBillSelectDataList();
				if (markGgis.equals("1")) {
					// A null list, "0", or any string shorter than 20 characters counts as no
					// bills. The empty button shows only while flagLoadData is 0, which means
					// the first load or onResume's reload, not a refresh or load-more.
					if (strList == null) {
						if(flagLoadData==0){
							btnNoOrder.setVisibility(View.VISIBLE);
						}
						break;
					}
					if (strList.equals("0")) {
						if(flagLoadData==0){
							btnNoOrder.setVisibility(View.VISIBLE);
						}
						break;
					}
					if (strList.length() < 20) {
						if(flagLoadData==0){
							btnNoOrder.setVisibility(View.VISIBLE);
						}
						break;
					}
					// A bill whose id is already in lists is removed and the new copy appended. A
					// repeat load of page "0" therefore refreshes statuses instead of adding rows,
					// and the sort below puts each bill back in timestamp order.
					List<BillSelectData> listsBills = GsonInstance.getG().fromJson(strList,
							new TypeToken<List<BillSelectData>>() {
							}.getType());
					int myIndex;
					for (int a = 0; a < listsBills.size(); a++) {
						BillSelectData bill = listsBills.get(a);
						myIndex = RemoveDuplicate(lists, bill);
						if (myIndex == -1) {
							lists.add(bill);
						} else {
							lists.remove(myIndex);
							lists.add(bill);
						}
					}
					if (lists.size() > 0) {
						lists=sortByUploadTime(lists);
						// flagLoadData is 0 for the first load and for onResume, 1 for load-more
						// and 2 for pull-to-refresh. Only a load-more answer advances PageIndex;
						// the other answers re-set the adapter.
						if(flagLoadData==1){//上拉加载更多
							PageIndex++;
							mAdapter.notifyDataSetChanged();
						}else{//否则，下拉刷新或初始数据
							mListView.setAdapter(mAdapter);
						}
					}else{
						// Reached when the merged list is still empty, whatever flagLoadData is.
						btnNoOrder.setVisibility(View.VISIBLE);
					}
				} else {
					Toast.makeText(DownOrderActivity.this, "获取订单失败：" + contentGgis,
							Toast.LENGTH_SHORT).show();
				}
				break;			
			case h_q_qiao_s.accept_S:
				accept_S as = (accept_S) msg.obj;
				String markAs = as.getMark();
				String contentAs = as.getContent();
				String billIdAs = as.getBillid();
				String billStatueAs = as.getBillstatus();
				// On success, only the first bill whose id matches as a string gets the new
				// status, and it keeps its position in lists. Status "-1" sends accept_S_NO and
				// any other status sends accept_S_OK, each through SendChatMsg to the bill's user
				// id. An id with no match changes nothing and sends nothing.
				if (markAs.equals("1")) {
					for (int i = 0; i < lists.size(); i++) {
						if (billIdAs.equals(lists.get(i).getBillid() + "")) {
							BillSelectData bill = lists.remove(i);
							bill.setBillstatus(billStatueAs);
							lists.add(i, bill);
							mAdapter.notifyDataSetChanged();
							// setAdapter rebuilds the rows and resets the scroll, so the next line
							// restores the position saved by scrollListener.
							mListView.setAdapter(mAdapter);
							mListView.setSelectionFromTop(scrollPos, scrollTop);
							if(billStatueAs.equals("-1")){
								SendChatMsg.sendMsg(bill.getUserid()+"",MainActivityHX.accept_S_NO);
							}else{
								SendChatMsg.sendMsg(bill.getUserid()+"",MainActivityHX.accept_S_OK);
							}
							
							break;
						}
					}
				} else {
					Toast.makeText(mContext, "接受失败 " + contentAs, Toast.LENGTH_SHORT).show();
				}
				break;
			case h_q_qiao_s.sendGoods_S:
				sendGoods_S sgs = (sendGoods_S) msg.obj;
				String markSgs = sgs.getMark();
				String contentSgs = sgs.getContent();
				String billIdSgs = sgs.getBillid();
				String billStatueSgs = sgs.getBillstatus();
				// Same in-place update as the accept branch, followed by one sendGoods_S chat
				// message to the bill's user.
				if (markSgs.equals("1")) {
					for (int i = 0; i < lists.size(); i++) {
						if (billIdSgs.equals(lists.get(i).getBillid() + "")) {
							BillSelectData bill = lists.remove(i);
							bill.setBillstatus(billStatueSgs);
							lists.add(i, bill);
							mAdapter.notifyDataSetChanged();
							mListView.setAdapter(mAdapter);
							mListView.setSelectionFromTop(scrollPos, scrollTop);
							SendChatMsg.sendMsg(bill.getUserid()+"",MainActivityHX.sendGoods_S);
							break;
						}
					}
				} else {
					Toast.makeText(mContext, "提交失败 " + contentSgs, Toast.LENGTH_SHORT).show();
				}
				break;
			}
		}
	};

	/**
	 * Returns the index of the first bill in myList whose getBillid() equals myAct's under ==. It
	 * returns -1 when myList is null, empty or has no match.
	 */
	public int RemoveDuplicate(List<BillSelectData> myList, BillSelectData myAct) {
		int flag = -1;
		if (null != myList) {
			if (myList.size() > 0) {
				if (myList.size() > 0) {
					for (int index = 0; index < myList.size(); index++) {
						if (myAct.getBillid() == myList.get(index).getBillid()) {
							flag = index;
							break;
						}
					}
				}
			}
		}
		return flag;
	}

	 /**
	  * A true flag sends isAccept "1" (accept) and false sends "2" (reject). The message is packed
	  * and sent as in sendBillsMsg, but without the account check, and the answer arrives as an
	  * accept_S reply.
	  */
	 public void sendAcceptOrderMsg(String billId,boolean flag){
		 Message msg = Message.obtain();
		 accept_C li=new accept_C();
			li.setUploadTime(FormatTime.getFormatTime());
			li.setUserid(MeldeliaApplication.AccountNumber);
			li.setBillid(billId);
			if(flag){
				li.setIsAccept("1");//接受订单
			}else{
				li.setIsAccept("2");//拒绝订单
			}
			
			ArrayList<Object> list=new ArrayList<Object>();
			list.add(li);
			
			msg.replyTo = myMessenger;
			msg.what = li.getP();
			String TimeStampString = li.getUploadTime();
			msg.arg1 = Integer.parseInt(TimeStampString.substring(0, 7));
			msg.arg2 = Integer.parseInt(TimeStampString.substring(7, 15));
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
	 
	 /**
	  * Asks to ship one bill, with the same packing and send steps as sendAcceptOrderMsg; the
	  * answer arrives as a sendGoods_S reply.
	  */
	 public void sendSendGoodsMsg(String billId){
		 Message msg = Message.obtain();
		 sendGoods_C li=new sendGoods_C();
			li.setUploadTime(FormatTime.getFormatTime());
			li.setUserid(MeldeliaApplication.AccountNumber);
			li.setBillid(billId);
			ArrayList<Object> list=new ArrayList<Object>();
			list.add(li);
			
			msg.replyTo = myMessenger;
			msg.what = li.getP();
			String TimeStampString = li.getUploadTime();
			msg.arg1 = Integer.parseInt(TimeStampString.substring(0, 7));
			msg.arg2 = Integer.parseInt(TimeStampString.substring(7, 15));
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

	@Override
	public void onResume() {
		super.onResume();
		// This activity registers itself as the application's current receiver each time it comes
		// to the front, and then reloads the first page. Page "0" is no load-more, so its reply
		// must not advance PageIndex.
		MeldeliaApplication.currentMessenger = myMessenger;
		MeldeliaApplication.currentHandler = myHandler;
		flagLoadData = 0;
		sendBillsMsg("0");
	}

	// 对时间由大到小排序
	public List<BillSelectData> sortByUploadTime(List<BillSelectData> lists) {
		// Sorts the given list in place with a comparator that compares the second timestamp to
		// the first, so larger timestamps come first. It returns the same list object, and null
		// comes back unchanged. Collections.sort is stable, so bills with equal timestamps keep
		// their order.
		if (lists == null) {
			lists = null;
		} else {
			Comparator comUploadTime = new Comparator() {
				@Override
				public int compare(Object o1, Object o2) {
					BillSelectData a1 = (BillSelectData) o1;
					BillSelectData a2 = (BillSelectData) o2;
					return a2.getTimestamp().compareTo(a1.getTimestamp());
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

	/**
	 * Holds one row's views in the row's tag, so a recycled row skips findViewById.
	 */
	private class ViewHolder {
		public ImageView goodsLogo;
		
		public TextView goodsName;// 单价
		public TextView orderTime;// 创建时间
		public TextView goodsPrices;// 数量
		public TextView orderRes;// 订单来源
		public TextView goodsFinish;// 订单状态
	}

	/**
	 * Guard for refresh and load-more. It is false while a request is pending and is set back to
	 * true by a bill reply or by the timer after loadMillis, whichever comes first.
	 */
	public boolean LoadDataOnlyOne=true;
	int flagLoadData=0;
	private AbsListView.OnScrollListener scrollListener = new AbsListView.OnScrollListener() {

		@Override
		public void onScrollStateChanged(AbsListView view, int scrollState) {
			// The first visible position is saved only when scrolling stops. The first child's top
			// offset is saved on every state change, or 0 when no row is laid out.
			if (scrollState == SCROLL_STATE_IDLE) {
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
	 * Reads lists by position. Each change to lists in this activity is followed by
	 * notifyDataSetChanged or setAdapter, and only a merge that leaves lists empty is followed by
	 * neither.
	 */
	private BaseAdapter mAdapter = new BaseAdapter() {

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
		public View getView(final int position, View convertView,
				ViewGroup parent) {
			View vi = convertView;
			ViewHolder holder;
			final BillSelectData act = lists.get(position);
			if (vi == null) {
				holder = new ViewHolder();
				vi = getLayoutInflater().inflate(R.layout.z_itemof_downorder,
						null);
				holder.goodsLogo = (ImageView) vi.findViewById(R.id.z_goodsLogo);
				holder.goodsName = (TextView) vi.findViewById(R.id.z_goodsName);
				holder.orderTime = (TextView) vi.findViewById(R.id.z_orderTime);
				holder.goodsPrices = (TextView) vi.findViewById(R.id.z_goodsPrice);
				holder.orderRes = (TextView) vi.findViewById(R.id.z_orderResource);
				holder.goodsFinish = (TextView) vi.findViewById(R.id.z_goodsHasFinish);

				vi.setTag(holder);

			} else {
				holder = (ViewHolder) vi.getTag();
			}

			// billId and statue capture this bill when the row is bound, so the click listeners
			// act on the bill the row showed at its last bind.
			final String billId=act.getBillid()+"";
			// A recycled row drops the logo of the bill it showed before; a bill whose goods are not
			// saved shows none.
			holder.goodsLogo.setTag(null);
			holder.goodsLogo.setImageDrawable(null);
			// 获取商品相关信息
			if (goodsLists != null) {
				int count = goodsLists.size();
				if (count > 0) {
					GoodsInfoSelectData good;
					// The loop does not stop at a match, so when several goods share the id, the
					// last match's logo is the one requested, with R.drawable.z_logindefault as
					// the default image.
					for (int i = 0; i < count; i++) {
						good = goodsLists.get(i);
						if (good.getGoodsid() == act.getGoodsid()) {
							ImageManager4.from(mContext).displayImage(
									holder.goodsLogo, good.getGoodslogo(), R.drawable.z_logindefault);
						}
					}
				}
			}

			holder.goodsName.setText("单价：" + act.getGoodsperval());
			holder.orderTime.setText(GetTime.getNoYearChineseTime(act.getTimestamp()));
			holder.goodsPrices.setText("数量：" + act.getGoodsnumber());
			holder.orderRes.setText("订单来源：" + act.getUserid());

			final String statue = act.getBillstatus();
			// Only statuses "1" (awaiting acceptance) and "3" (awaiting shipping) lead to an
			// action on click. Statuses "-1", "2", "4" and "5" disable the label, and any other
			// value shows an empty, enabled label that does nothing when clicked.
			if (statue.equals("-1")) {
				holder.goodsFinish.setText("您已拒绝");
				holder.goodsFinish.setEnabled(false);
			} else if (statue.equals("1")) {
				holder.goodsFinish.setText("等待您接单");
				holder.goodsFinish.setEnabled(true);
			} else if (statue.equals("2")) {
				holder.goodsFinish.setText("等待下级付款");
				holder.goodsFinish.setEnabled(false);
			} else if (statue.equals("3")) {
				holder.goodsFinish.setText("等待您发货");
				holder.goodsFinish.setEnabled(true);
			} else if (statue.equals("4")) {
				holder.goodsFinish.setText("等待下级收货");
				holder.goodsFinish.setEnabled(false);
			} else if (statue.equals("5")) {
				holder.goodsFinish.setText("下级已收货");
				holder.goodsFinish.setEnabled(false);
			}else {
				holder.goodsFinish.setText("");
				holder.goodsFinish.setEnabled(true);
			}
			// 接单（接受或拒绝）或发货
			holder.goodsFinish.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (statue.equals("1")) {
						DialogInterface.OnClickListener answer = new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								// Both dialog buttons share this listener: the positive button
								// accepts and the negative button rejects. Dismissing the dialog
								// any other way does not call onClick, so nothing is sent.
								sendAcceptOrderMsg(billId, which == DialogInterface.BUTTON_POSITIVE);
							}
						};
						new AlertDialog.Builder(DownOrderActivity.this).setMessage("是否接受该订单？")
								.setPositiveButton("接单", answer).setNegativeButton("拒绝", answer).show();
					} else if (statue.equals("3")) {
						sendSendGoodsMsg(billId);
					}
				}
			});

			
			vi.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Saved so that onActivityResult can update this row. The detail screen
					// receives the bill id under "BillDetailId" and is started with request code
					// 0.
					ClickPosition = position;
					Intent intent = new Intent(DownOrderActivity.this,
							BillDetailActivity.class);
					intent.putExtra("BillDetailId", billId);
					startActivityForResult(intent, 0);
				}
			});

			return vi;
		}
	};

	
	// 停止刷新动画并记录刷新时间
	private void onLoadR() {
		// Stops both animations and stamps the list header with the current time, formatted as
		// month-day hour:minute.
		mListView.stopRefresh();
		mListView.stopLoadMore();

		// 设置mListView最后一次更新刷新的时间
		Calendar c = Calendar.getInstance();
		SimpleDateFormat df = new SimpleDateFormat("MM-dd HH:mm");
		String time = df.format(c.getTime());
		mListView.setRefreshTime(time);
	}

	/**
	 * Stops both animations without changing the shown refresh time; each bill reply and each
	 * timeout calls it.
	 */
	private void onLoadM() {
		mListView.stopRefresh();
		mListView.stopLoadMore();
	}


	@Override
	public void onRefresh() {
		// While a request is pending, a second pull only stops the animation. The flags are set
		// after sending, but the reply is queued on this thread's handler, so it can only be
		// handled after this method returns.
		if(LoadDataOnlyOne){
			
			sendBillsMsg("0");
			flagLoadData=2;
			
			LoadDataOnlyOne=false;
			// Timeout: if no reply has freed the guard after loadMillis, the guard is freed and
			// the animations stopped so the user can try again.
			new Handler().postDelayed(new Runnable() {
				@Override
				public void run() {
					if(!LoadDataOnlyOne){
						LoadDataOnlyOne=true;
						onLoadM();
						}
				}
			}, loadMillis);//这个长度控制按钮再按下去之前的时长
		}else{
			mListView.stopRefresh();
		}
	}

	@Override
	public void onLoadMore() {
		// Asks for PageIndex without advancing it. The reply advances it only when bills come
		// back, so a failed or empty page is requested again next time.
		if(LoadDataOnlyOne){
			
			sendBillsMsg(PageIndex+"");
			flagLoadData=1;
			LoadDataOnlyOne=false;
			new Handler().postDelayed(new Runnable() {
				@Override
				public void run() {
					if(!LoadDataOnlyOne){
						LoadDataOnlyOne=true;
						onLoadM();
						}
				}
			}, loadMillis);//这个长度控制按钮再按下去之前的时长
		}else{
			mListView.stopLoadMore();
		}
		
	}

	@Override
	public void back(View view) {
		finish();
	}
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Result code 102 carries the new status under "BillStatue", and "0" leaves the row as it
		// is. Any other status goes to the row at ClickPosition, and the saved scroll is restored
		// after setAdapter.
		if (resultCode == 102) {
			String BillStatue = data.getStringExtra("BillStatue");
			if(!BillStatue.equals("0")){
				
				if(ClickPosition!=-1){
					BillSelectData bill = lists.remove(ClickPosition);
					bill.setBillstatus(BillStatue);
					lists.add(ClickPosition, bill);
					mAdapter.notifyDataSetChanged();
					mListView.setAdapter(mAdapter);
					mListView.setSelectionFromTop(scrollPos, scrollTop);
				}
			}
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

}
