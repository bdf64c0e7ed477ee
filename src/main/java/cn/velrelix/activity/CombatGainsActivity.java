/*
 * Shows the signed-in account's bills with the credits each one earned, fetched from a background
 * service through Messengers. Every request wraps one protocol object in a one-element list as
 * msg.obj, sets msg.what to its getP() code, splits the upload timestamp across arg1 and arg2, and
 * sets replyTo to myMessenger so that myHandler gets the reply. myHandler merges bill pages into
 * lists, stores goods data in goodinfonewlis, and updates a bill's status after accept or
 * send-goods replies. mAdapter joins both lists for each row. onRefresh and onLoadMore share the
 * LoadDataOnlyOne gate and flagLoadData, which the bill reply reads to decide about paging.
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
import android.widget.AbsListView.OnScrollListener;
import android.widget.BaseAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.cn.meldelia.R;
import com.easemob.chatuidemo.activity.BaseActivity;
import com.easemob.chatuidemo.activity.MainActivityHX;
import com.google.gson.reflect.TypeToken;

import database.qiao.BillSelectData;
import database.qiao.GoodsInfoSelectData;
import database.qiao.NewGoodinfoData;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import pri.z.main.XListView;

import protocol.infoclass.qiao.accept_C;
import protocol.infoclass.qiao.accept_S;
import protocol.infoclass.qiao.getBillInfo_C;
import protocol.infoclass.qiao.getBillInfo_S;
import protocol.infoclass.qiao.later.getGoodinfoNew_C;
import protocol.infoclass.qiao.later.getGoodinfoNew_S;
import protocol.infoclass.qiao.sendGoods_C;
import protocol.infoclass.qiao.sendGoods_S;
import protocol.infoclass.qiao.h_q_qiao_s;

import pub.application.MeldeliaApplication;
import pub.netservice.GsonInstance;
import pub.util.FormatTime;

/**
 * The list's pull-to-refresh and pull-to-load gestures call onRefresh and onLoadMore through the
 * registered IXListViewListener.
 */
public class CombatGainsActivity extends BaseActivity implements
		XListView.IXListViewListener {
	public static final String TAG = "哈哈哈哈";
	Context mContext;
	/**
	 * Static; onCreate sets it back to 1 for each opened screen.
	 */
	static int PageIndex = 1;
	/**
	 * Timeout for a refresh or load-more. After this many milliseconds the busy gate reopens and
	 * the spinners stop, even if no reply has arrived.
	 */
	public static int loadMillis = 10 * 1000;
	/**
	 * onActivityResult only changes a row while this is not -1.
	 */
	private static int ClickPosition = -1;
	/**
	 * Static and taken from the application's serviceMessenger. Each send method reads it again
	 * when it is null.
	 */
	public static Messenger remoteMessenger = null;
	/**
	 * Wraps myHandler and is set as replyTo on every request, so all server replies arrive in
	 * myHandler.
	 */
	public Messenger myMessenger = null;

	private XListView mListView;

	/**
	 * Busy gate for the list gestures. True means nothing is pending. onRefresh and onLoadMore set
	 * it to false, and a bill reply or the loadMillis timer sets it back to true.
	 */
	public boolean LoadDataOnlyOne = true;
	/**
	 * Origin of the pending bill request: 0 for the initial or resume load, 1 for load-more, 2 for
	 * pull-refresh.
	 */
	int flagLoadData = 0;

	/**
	 * Merged bills, unique by bill id and sorted newest first after each bill reply. mAdapter
	 * reads rows from here.
	 */
	List<BillSelectData> lists = new ArrayList<BillSelectData>();
	List<GoodsInfoSelectData> goodsLists;
	/**
	 * Goods records that getView searches by goods id to find each row's name and credit per unit.
	 */
	List<NewGoodinfoData> goodinfonewlis = new ArrayList<NewGoodinfoData>();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		PageIndex = 1;
		setContentView(R.layout.z_combatgains_activity);
		// Used for the toasts in the send methods and in some reply branches.
		mContext = getBaseContext();

		remoteMessenger = MeldeliaApplication.serviceMessenger;
		myMessenger = new Messenger(myHandler);

		mListView = (XListView) findViewById(R.id.z_combatgains_listview);
		mListView.setCacheColorHint(Color.TRANSPARENT);
		mListView.setPullLoadEnable(true);
		mListView.setOnScrollListener(scrollListener);
		mListView.setXListViewListener(this);
		mListView.setFastScrollEnabled(true);

		mListView.setPullLoadEnable(true);
		mListView.setXListViewListener(this);

		// Both requests go out at once. The goods reply only calls notifyDataSetChanged, so rows
		// show names and credits once both replies are in.
		sendBillsMsg("0");
		sendNewgoodInfoQstMsg();
	}

	@Override
	public void onStart() {
		super.onStart();

	}

	/** 获取积分收益列表 */
	public void sendBillsMsg(String PageIndex) {
		Message msg;
		msg = Message.obtain();
		getBillInfo_C li = new getBillInfo_C();
		// An AccountNumber of "0" means no usable account. The user gets a toast and nothing is
		// sent, so no reply and no onLoadM follow.
		if (MeldeliaApplication.AccountNumber.equals("0")) {
			Toast.makeText(mContext, "信息错误，请重进系统", Toast.LENGTH_SHORT).show();
		} else {

			li.setUploadTime(FormatTime.getFormatTime());
			li.setUserID(MeldeliaApplication.AccountNumber);
			li.setSearchUserID(MeldeliaApplication.AccountNumber);
			li.setPageIndex(PageIndex);

			ArrayList<Object> list = new ArrayList<Object>();
			list.add(li);

			msg.replyTo = myMessenger;
			msg.what = li.getP();

			String timeStamp = li.getUploadTime();

			// Both parts must be digits and the stamp at least 15 characters long, or substring or
			// parseInt throws. For example, "123456789012345" gives arg1 = 1234567 and arg2 =
			// 89012345.
			msg.arg1 = Integer.parseInt(timeStamp.substring(0, 7));
			msg.arg2 = Integer.parseInt(timeStamp.substring(7, 15));

			msg.obj = list;

			// A RemoteException is only printed. The request is then lost, so a pending gesture
			// waits for the loadMillis timer.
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

	/** 发送消息给服务端 --获取商品信息 */
	public void sendNewgoodInfoQstMsg() {
		Message msg;
		msg = Message.obtain();
		getGoodinfoNew_C li = new getGoodinfoNew_C();
		if (MeldeliaApplication.AccountNumber.equals("0")) {
			Toast.makeText(mContext, "信息错误，请重进系统", Toast.LENGTH_SHORT).show();
		} else {

			li.setUploadTime(FormatTime.getFormatTime());
			li.setUserID(MeldeliaApplication.AccountNumber);
			// Fixed request values: goods id "0", page index "100", page size "10". Goods are
			// asked for only once per onCreate.
			li.setGoodsid("0");
			li.setPageIndex("100");
			li.setPageSize("10");

			ArrayList<Object> list = new ArrayList<Object>();
			list.add(li);

			msg.replyTo = myMessenger;
			msg.what = li.getP();

			String timeStamp = li.getUploadTime();

			msg.arg1 = Integer.parseInt(timeStamp.substring(0, 7));
			msg.arg2 = Integer.parseInt(timeStamp.substring(7, 15));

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
	}

	/**
	 * Returns the index of the first bill in myList whose bill id equals myAct's. Returns -1 when
	 * myList is null or empty or nothing matches.
	 */
	public int RemoveDuplicate(List<BillSelectData> myList, BillSelectData myAct) {
		int j = -1;
		if (myList != null && myList.size() > 0) {
			if (myList != null && myList.size() > 0) {
				for (int i = 0; i < myList.size(); i++) {
					if (myAct.getBillid() == myList.get(i).getBillid()) {
						j = i;
						break;
					}
				}
			}
		}
		return j;
	}

	/** 接受订单 - 发送消息给服务端 */
	public void sendAcceptOrderMsg(String billId, boolean accept) {
		Message msg;
		msg = Message.obtain();
		accept_C li = new accept_C();
		li.setUploadTime(FormatTime.getFormatTime());
		li.setUserid(MeldeliaApplication.AccountNumber);
		li.setBillid(billId);
		// The accept flag is sent as "1" for accept and "2" for reject.
		if (accept)
			li.setIsAccept("1");
		else
			li.setIsAccept("2");

		ArrayList<Object> list = new ArrayList<Object>();
		list.add(li);

		msg.replyTo = myMessenger;
		msg.what = li.getP();

		String timeStamp = li.getUploadTime();

		msg.arg1 = Integer.parseInt(timeStamp.substring(0, 7));
		msg.arg2 = Integer.parseInt(timeStamp.substring(7, 15));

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

	/** 送货 - 发送消息给服务端 */
	public void sendSendGoodsMsg(String billId) {
		Message msg;
		msg = Message.obtain();
		// Unlike the bill and goods requests, this builds and sends without checking for an
		// AccountNumber of "0".
		sendGoods_C li = new sendGoods_C();
		li.setUploadTime(FormatTime.getFormatTime());
		li.setUserid(MeldeliaApplication.AccountNumber);
		li.setBillid(billId);

		ArrayList<Object> list = new ArrayList<Object>();
		list.add(li);

		msg.replyTo = myMessenger;
		msg.what = li.getP();

		String timeStamp = li.getUploadTime();

		msg.arg1 = Integer.parseInt(timeStamp.substring(0, 7));
		msg.arg2 = Integer.parseInt(timeStamp.substring(7, 15));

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
		// Registers this screen's messenger and handler as current in the application while it is
		// in the foreground.
		MeldeliaApplication.currentMessenger = myMessenger;
		MeldeliaApplication.currentHandler = myHandler;
		// onCreate has already asked for page "0", so the first start sends it twice. The bill-id
		// merge keeps the rows unique. Page "0" is no load-more, so its reply must not advance
		// PageIndex.
		flagLoadData = 0;
		sendBillsMsg("0");

	}

	/**
	 * 处理来自服务器的返回消息
	 */
	public Handler myHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case h_q_qiao_s.getBillInfo_S:// 获取订单列表 - 服务端回复消息
				// Any bill reply, even a failed one, stops both spinners and reopens the gate, so
				// the loadMillis timer finds nothing to undo.
				onLoadM();
				LoadDataOnlyOne = true;
				getBillInfo_S ggis = (getBillInfo_S) msg.obj;
				String markgis = ggis.getMark();
				String contentgis = ggis.getContent();
				String strList = ggis.getBillSelectDataList();
				if (markgis.equals("1")) {
					// A list string of "0", or one shorter than 20 characters, counts as no data.
					// The list, the adapter and PageIndex then stay as they are, so load-more asks
					// for the same page again.
					if (strList != null && !strList.equals("0")
							&& strList.length() >= 20) {
						List<BillSelectData> listsBills = GsonInstance.getG()
								.fromJson(
										strList,
										new TypeToken<List<BillSelectData>>() {
										}.getType());

						// Merge by bill id. A bill that is already listed is removed and the new
						// copy appended, so the server's newest status wins. Its position is set
						// by the sort below.
						for (int i = 0; i < listsBills.size(); i++) {
							BillSelectData bill = listsBills.get(i);
							int myIndex = RemoveDuplicate(lists, bill);
							if (myIndex == -1) {
								lists.add(bill);
							} else {
								lists.remove(myIndex);
								lists.add(bill);
							}
						}
						if (lists.size() > 0) {
							// Sorts lists in place and returns the same list.
							lists = sortByUploadTime(lists);
							// Only a load-more reply advances PageIndex and keeps the current
							// adapter. Initial loads and onResume's reloads (flag 0) and
							// pull-refreshes (flag 2) set the adapter again instead.
							if (flagLoadData == 1) {
								PageIndex++;
								mAdapter.notifyDataSetChanged();
							} else {
								mListView.setAdapter(mAdapter);
							}
						}

					}
				} else
					Toast.makeText(CombatGainsActivity.this,
							"获取订单失败：" + contentgis, Toast.LENGTH_SHORT).show();
				break;
			// Goods records are appended with no duplicate check, so a repeated reply adds copies.
			// getView then takes the last match.
			case h_q_qiao_s.getGoodinfoNew_S:// 获取商品信息 - 服务端回复消息
				getGoodinfoNew_S ggins = (getGoodinfoNew_S) msg.obj;
				String markgin = ggins.getMark();
				String contentgin = ggins.getContent();
				String goodNewList = ggins.getGoodsList();
				if (markgin.equals("1")) {
					if (goodNewList != null && !goodNewList.equals("0")
							&& goodNewList.length() >= 20) {
						List<NewGoodinfoData> goodinfolists = GsonInstance
								.getG()
								.fromJson(
										goodNewList,
										new TypeToken<List<NewGoodinfoData>>() {
										}.getType());

						for (int i = 0; i < goodinfolists.size(); i++) {
							NewGoodinfoData goodinfodata = goodinfolists
									.get(i);
							goodinfonewlis.add(goodinfodata);
						}
						if (goodinfonewlis.size() > 0) {
							// Only redraws rows. Bills that are already shown pick up names and
							// credits here.
							mAdapter.notifyDataSetChanged();
						}
					}
				} else
					Toast.makeText(mContext, "提交失败 " + contentgin,
							Toast.LENGTH_SHORT).show();
				break;

			case h_q_qiao_s.accept_S:// 提交接受订单 - 服务端回复消息
				accept_S as = (accept_S) msg.obj;
				String markAs = as.getMark();
				String contentAs = as.getContent();
				String billIdAs = as.getBillid();
				String billStatueAs = as.getBillstatus();
				// On success, finds the bill whose id as a string equals the reply's bill id and
				// replaces its status in place. Setting the adapter again moves the list to the
				// top, so the saved scrollPos and scrollTop restore the view. A status of "-1"
				// sends accept_S_NO to the bill's user through SendChatMsg, and any other status
				// sends accept_S_OK.
				if (markAs.equals("1")) {
					for (int i = 0; i < lists.size(); i++) {
						if (billIdAs.equals(lists.get(i).getBillid() + "")) {
							BillSelectData bill = lists.remove(i);
							bill.setBillstatus(billStatueAs);
							lists.add(i, bill);
							mAdapter.notifyDataSetChanged();
							mListView.setAdapter(mAdapter);
							mListView.setSelectionFromTop(scrollPos, scrollTop);
							if (billStatueAs.equals("-1")) {
								SendChatMsg.sendMsg(
										bill.getUserid() + "",
										MainActivityHX.accept_S_NO);
							} else {
								SendChatMsg.sendMsg(
										bill.getUserid() + "",
										MainActivityHX.accept_S_OK);
							}
							// Stops at the first matching bill, because ids in lists are unique
							// after the merge.
							break;
						}
					}
				} else
					Toast.makeText(mContext, "接受失败 " + contentAs,
							Toast.LENGTH_SHORT).show();
				break;

			case h_q_qiao_s.sendGoods_S:// 提交送货 - 服务端回复消息
				sendGoods_S sgs = (sendGoods_S) msg.obj;
				String markSgs = sgs.getMark();
				String contentSgs = sgs.getContent();
				String billIdSgs = sgs.getBillid();
				String billStatueSgs = sgs.getBillstatus();
				// Same in-place status update and scroll restore as the accept reply. The bill's
				// user is then sent sendGoods_S through SendChatMsg.
				if (markSgs.equals("1")) {
					for (int i = 0; i < lists.size(); i++) {
						if (billIdSgs.equals(lists.get(i).getBillid() + "")) {
							BillSelectData bill = lists.remove(i);
							bill.setBillstatus(billStatueSgs);
							lists.add(i, bill);
							mAdapter.notifyDataSetChanged();
							mListView.setAdapter(mAdapter);
							mListView.setSelectionFromTop(scrollPos, scrollTop);
							SendChatMsg.sendMsg(bill.getUserid() + "",
									MainActivityHX.sendGoods_S);
							break;
						}
					}
				} else
					Toast.makeText(mContext, "提交失败 " + contentSgs,
							Toast.LENGTH_SHORT).show();
				break;

			}

		}

	};

	/**
	 * Written by scrollListener and used with setSelectionFromTop whenever the adapter is set
	 * again after a status change.
	 */
	private int scrollPos;
	private int scrollTop;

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
			// Row ids are positions, not bill ids, so they change whenever the sort reorders
			// lists.
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {

			View vi = convertView;
			ViewHolder holder;
			// Inflates the row once and caches its five TextViews in a ViewHolder tag. A recycled
			// convertView reuses them.
			if (convertView == null) {
				holder = new ViewHolder();
				vi = getLayoutInflater()
						.inflate(R.layout.z_itemof_combatgains, null);

				holder.time = (TextView) vi
						.findViewById(R.id.z_itemCombatGainsTime);
				holder.name = (TextView) vi
						.findViewById(R.id.z_itemCombatGainsName);
				holder.number = (TextView) vi
						.findViewById(R.id.z_itemCombatGainsNumber);
				holder.state = (TextView) vi
						.findViewById(R.id.z_itemCombatGainsState);
				holder.points = (TextView) vi
						.findViewById(R.id.z_itemCombatGainsPoints);
				vi.setTag(holder);
			} else {
				holder = (ViewHolder) vi.getTag();
			}

			final BillSelectData goodbilldata = lists.get(position);
			String name = "0";
			int integral = 0;
			// Linear search of the goods. Credit is QCredit × goods number, for example 5 × 3 =
			// 15. With no match the name stays "0" and the credit stays 0. A non-numeric QCredit
			// or goods number makes Integer.valueOf throw.
			for (int i = 0; i < goodinfonewlis.size(); i++) {
				NewGoodinfoData gifd = goodinfonewlis.get(i);
				if (goodbilldata.getGoodsid() == gifd.getGoodsid()) {
					name = gifd.getGoodsname();
					integral = Integer.valueOf(gifd.getQCredit())
							* Integer.valueOf(goodbilldata.getGoodsnumber());
				}
			}

			// submittime must have at least 12 characters, read as 4+2+2+2+2 for year, month, day,
			// hour and minute, and shown as "yyyy-MM-dd  HH:mm".
			String year = goodbilldata.getSubmittime().substring(0, 4);
			String month = goodbilldata.getSubmittime().substring(4, 6);
			String day = goodbilldata.getSubmittime().substring(6, 8);
			String hour = goodbilldata.getSubmittime().substring(8, 10);
			String min = goodbilldata.getSubmittime().substring(10, 12);
			holder.time.setText(year + "-" + month + "-" + day + "  " + hour
					+ ":" + min);
			holder.name.setText(name);

			holder.number.setText("数量：" + goodbilldata.getGoodsnumber());
			holder.points.setText(integral + " 积分");
			/** 订单状态：1-待接受 2-已接受 -1-已取消 */
			if (goodbilldata.getBillstatus().equals("1")) {
				holder.state.setText("订单待接受");
				holder.state.setTextColor(Color.BLUE);
				holder.points.setTextColor(Color.BLUE);
			} else if (goodbilldata.getBillstatus().equals("2")) {
				holder.state.setText("订单已接受");
				holder.state.setTextColor(Color.RED);
				holder.points.setTextColor(Color.RED);
			} else if (goodbilldata.getBillstatus().equals("-1")) {
				holder.state.setText("订单已取消");
				holder.state.setTextColor(Color.GREEN);
				holder.points.setTextColor(Color.GREEN);
			} else {
				holder.state.setText("订单已接受");
				holder.state.setTextColor(Color.RED);
				holder.points.setTextColor(Color.RED);
			}
			vi.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
				}
			});

			return vi;
		}
	};

	private class ViewHolder {
		public TextView name;
		public TextView number;
		public TextView time;
		public TextView state;
		public TextView points;
	}

	/**
	 * Sorts the given list in place. Timestamps are compared as strings, so the order matches
	 * numeric order only while all of them have the same length. A null list returns null.
	 */
	public List<BillSelectData> sortByUploadTime(List<BillSelectData> lists) {
		if (lists == null) {
			return null;
		}
		// 按时间戳从新到旧排序
		Comparator<Object> comUploadTime = new Comparator<Object>() {
			@Override
			public int compare(Object object1, Object object2) {
				BillSelectData bill1 = (BillSelectData) object1;
				BillSelectData bill2 = (BillSelectData) object2;
				return bill2.getTimestamp().compareTo(bill1.getTimestamp());
			}
		};
		Collections.sort(lists, comUploadTime);
		return lists;
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	/** 设置刷新完成 */
	private void onLoadR() {
		mListView.stopRefresh();// 停止刷新
		mListView.stopLoadMore();// 停止获取更多
		Calendar c = Calendar.getInstance();
		// Time label for the list's refresh header, in the device's default locale and time zone.
		SimpleDateFormat df = new SimpleDateFormat("MM-dd HH:mm");
		String time = df.format(c.getTime());
		mListView.setRefreshTime(time); // 设置刷新时间
	}

	/** 设置加载完成 */
	private void onLoadM() {
		mListView.stopRefresh();// 停止刷新
		mListView.stopLoadMore();// 停止获取更多
	}

	@Override
	public void onRefresh() {

		// 加载刷新
		if (LoadDataOnlyOne) {
			// The reply is handled later on the main thread, so setting the flag after the send
			// still takes effect before the reply is read.
			sendBillsMsg("0");
			flagLoadData = 2;
			LoadDataOnlyOne = false;
			// Fallback: if no bill reply has reopened the gate within loadMillis, this reopens it
			// and stops the spinners. If a reply already came, the gate is true and nothing
			// happens.
			new Handler().postDelayed(new Runnable() {

				@Override
				public void run() {
					if (!LoadDataOnlyOne) {
						LoadDataOnlyOne = true;
						onLoadM();
					}
				}
			}, loadMillis);
		} else {
			// A request is already pending, so this gesture only stops its own spinner and sends
			// nothing.
			mListView.stopRefresh();
		}
	}

	@Override
	public void onLoadMore() {
		// 加载更多
		if (LoadDataOnlyOne) {
			// Asks for the current PageIndex. That is 1 after onCreate's page "0", and it goes up
			// by one only after a load-more reply that brings data.
			sendBillsMsg(PageIndex + "");
			flagLoadData = 1;
			LoadDataOnlyOne = false;
			new Handler().postDelayed(new Runnable() {

				@Override
				public void run() {
					if (!LoadDataOnlyOne) {
						LoadDataOnlyOne = true;
						onLoadM();
					}
				}
			}, loadMillis);
		} else {
			mListView.stopLoadMore();
		}
	}

	private OnScrollListener scrollListener = new OnScrollListener() {

		@Override
		public void onScroll(AbsListView view, int firstVisibleItem,
				int visibleItemCount, int totalItemCount) {

		}

		@Override
		public void onScrollStateChanged(AbsListView view, int scrollState) {

			// The first visible position is recorded only once scrolling comes to rest.
			if (scrollState == OnScrollListener.SCROLL_STATE_IDLE) {
				scrollPos = mListView.getFirstVisiblePosition();
			}

			if (lists != null) {
				// Pixel offset of the first visible child, or 0 when the list has no children. It
				// is paired with scrollPos to restore the exact position.
				View v = mListView.getChildAt(0);
				scrollTop = (v == null) ? 0 : v.getTop();
			}
		}
	};

	@Override
	public void back(View v) {
		this.finish();
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only result code 102 is handled. A BillStatue of "0" means no change. Any other value
		// replaces the status of the bill at ClickPosition, and the scroll position is then
		// restored.
		if (resultCode == 102) {
			String BillStatue = data.getStringExtra("BillStatue");
			if (!BillStatue.equals("0") && ClickPosition != -1) {
				BillSelectData bill = lists.remove(ClickPosition);
				bill.setBillstatus(BillStatue);
				lists.add(ClickPosition, bill);
				mAdapter.notifyDataSetChanged();
				mListView.setAdapter(mAdapter);
				mListView.setSelectionFromTop(scrollPos, scrollTop);
			}
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

}
