/*
 * Lists the current account's bills placed with an upper-level source, loads them page by page
 * through a remote Messenger, and lets the user pay for or confirm receipt of an order.
 * sendBillsMsg, sendMoneyMsg and sendReceiveGoodsMsg each wrap one request in a Message whose
 * replyTo is myMessenger, and the replies arrive in myHandler. The handler merges bills into the
 * shared list lists, which mAdapter renders. flagLoadData records which kind of load the next bill
 * reply answers. LoadDataOnlyOne blocks a second refresh or load-more until a reply arrives or
 * loadMillis passes. Status changes, from replies or from the detail screen, update one row in
 * place and restore the scroll position saved by scrollListener.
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

import protocol.infoclass.qiao.getBillInfo_C;
import protocol.infoclass.qiao.getBillInfo_S;
import protocol.infoclass.qiao.receiveGoods_C;
import protocol.infoclass.qiao.receiveGoods_S;
import protocol.infoclass.qiao.sendMoney_C;
import protocol.infoclass.qiao.sendMoney_S;
import protocol.infoclass.qiao.h_q_qiao_s;

import pub.application.MeldeliaApplication;
import pub.netservice.GsonInstance;
import pub.util.FormatTime;
import pub.util.ImageManager4;

public class UpOrderActivity extends BaseActivity implements XListView.IXListViewListener {

	public static final String TAG = "哈哈哈哈";
	Context mContext;
	/**
	 * Static, so it is shared by every instance. It is the page number onLoadMore asks for next.
	 */
	static int PageIndex = 1;
	private XListView mListView;
	// 是否允许加载数据
	public boolean LoadDataOnlyOne = true;
	/**
	 * Delay in milliseconds (10 s) after which the refresh or load-more gate reopens and the
	 * indicators stop, even if no reply has come.
	 */
	public static int loadMillis = 10000;
	// 当前点击项的位置
	private static int ClickPosition = -1;
	// 加载方式：0首次加载或onResume重新加载，1加载更多，2刷新
	int flagLoadData = 0;
	// 发送信息对象
	public static Messenger remoteMessenger = null;
	/**
	 * Wraps myHandler. It goes out as replyTo on every request and is registered with the
	 * application in onResume.
	 */
	public Messenger myMessenger = null;

	/**
	 * Index of the first visible row, saved only when scrolling stops; scrollTop below is that
	 * row's pixel offset. Together they are passed to setSelectionFromTop after a rebind.
	 */
	private int scrollPos;
	private int scrollTop;

	/**
	 * Bills keyed by billid with no repeats, sorted newest first after each merge. The adapter
	 * reads from this list directly.
	 */
	List<BillSelectData> lists = new ArrayList<BillSelectData>();
	Button btnNoOrder;
	/**
	 * Saved goods, searched by goodsid for each row's logo. It may be null, in which case rows
	 * show no logo.
	 */
	List<GoodsInfoSelectData> goodsLists;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		PageIndex = 1;
		setContentView(R.layout.z_uporder_activity);
		mContext = getBaseContext();

		remoteMessenger = MeldeliaApplication.serviceMessenger;
		// Must exist before the first request below, because every request carries it as replyTo.
		myMessenger = new Messenger(myHandler);
		btnNoOrder = (Button) this.findViewById(R.id.z_noOrderTv);
		// 实例化listView
		mListView = (XListView) findViewById(R.id.z_order_listview);
		// 设置监听
		mListView.setCacheColorHint(Color.TRANSPARENT);
		mListView.setPullLoadEnable(true);
		mListView.setOnScrollListener(scrollListener);

		mListView.setXListViewListener(this); // 设置监听器
		mListView.setFastScrollEnabled(true);
		mListView.setPullLoadEnable(true);
		mListView.setXListViewListener(this);
		// 获取订单信息
		sendBillsMsg("" + 0);

		// 获取已保存的商品信息
		goodsLists = MeldeliaApplication.getGoodsList();

	}

	@Override
	public void onStart() {
		super.onStart();
	}

	/**
	 * 发送订单信息
	 */
	public void sendBillsMsg(String pageIndex) {
		Message msg = Message.obtain();
		getBillInfo_C li = new getBillInfo_C();
		// When AccountNumber is "0" only a toast is shown and nothing is sent, so no reply reaches
		// myHandler. A pending pull indicator then stops only through the loadMillis timer.
		if (MeldeliaApplication.AccountNumber.equals("0")) {
			Toast.makeText(mContext, "信息错误，请重进系统", Toast.LENGTH_SHORT).show();

		} else {
			li.setUploadTime(FormatTime.getFormatTime());
			li.setUserID(MeldeliaApplication.AccountNumber);
			li.setSearchUserID(MeldeliaApplication.AccountNumber);
			li.setPageIndex(pageIndex);
			ArrayList<Object> list = new ArrayList<Object>();
			list.add(li);
			msg.replyTo = myMessenger;
			// what carries the protocol number from getP(); the request object travels as the only
			// element of the ArrayList in obj.
			msg.what = li.getP();
			String timeStampString = li.getUploadTime();// 时间戳
			// Splits the upload-time string into two ints: characters 0–6 go to arg1 and 7–14 go
			// to arg2. For example "123456789012345" gives arg1 1234567 and arg2 89012345. A
			// shorter or non-numeric string throws here.
			msg.arg1 = Integer.parseInt(timeStampString.substring(0, 7));// 向Handler传入序列号
			msg.arg2 = Integer.parseInt(timeStampString.substring(7, 15));// 向Handler传入时间戳
			msg.obj = list;
			// A null static messenger is re-read from the application before sending. A
			// RemoteException is only printed, so no reply arrives for that request.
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
	 * Runs on the main thread, as do the pull callbacks, so flagLoadData set right after a send is
	 * already in place when the reply is handled.
	 */
	public Handler myHandler = new Handler() {
		@Override
		public void handleMessage(android.os.Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case h_q_qiao_s.getBillInfo_S:// 获取订单信息
				// Stops both pull indicators and reopens the gate before anything is parsed, so a
				// failed reply still allows a new pull.
				onLoadM();
				LoadDataOnlyOne = true;
				getBillInfo_S ggis = (getBillInfo_S) msg.obj;
				String markGgis = ggis.getMark();
				String contentGgis = ggis.getContent();
				String strList = ggis.getBillSelectDataList();
				// Mark "1" is success. A null list, "0", or any string under 20 characters all
				// count as no orders. The empty-state button is shown only on the first load or
				// onResume's reload (flagLoadData 0), so refresh and load-more keep what is
				// already listed.
				if (markGgis.equals("1")) {
					if (strList == null) {
						if (flagLoadData == 0) {
							btnNoOrder.setVisibility(View.VISIBLE);
						}
					} else if (strList.equals("0")) {
						// 没有订单信息
						if (flagLoadData == 0) {
							btnNoOrder.setVisibility(View.VISIBLE);
						}

					} else if (strList.length() < 20) {
						if (flagLoadData == 0) {
							btnNoOrder.setVisibility(View.VISIBLE);
						}

					} else {
						// 将所有JSON转为订单列表
						List<BillSelectData> listsBills = GsonInstance.getG().fromJson(strList,
								new TypeToken<List<BillSelectData>>() {
								}.getType());
						// 删除重复订单
						for (int a = 0; a < listsBills.size(); a++) {
							BillSelectData bill = listsBills.get(a);
							// Merge by billid: a bill already present is removed from its old slot
							// and appended, so the reply's copy wins. For example, lists [A(1),
							// B(2)] and reply [B'(2), C(3)] give [A, B', C], which the sort then
							// reorders by timestamp.
							int myIndex = RemoveDuplicate(lists, bill);
							if (myIndex == -1) {
								lists.add(bill);
							} else {
								lists.remove(myIndex);
								lists.add(bill);
							}
						}
						if (lists.size() > 0) {
							// 根据上传时间降序排序
							lists = sortByUploadTime(lists);
							// PageIndex advances only when a load-more reply merges into a
							// non-empty list. First load, onResume's reload and refresh rebind the
							// adapter instead.
							if (flagLoadData == 1) {
								PageIndex++;
								mAdapter.notifyDataSetChanged();
							} else {
								mListView.setAdapter(mAdapter);
							}
						} else {
							// Unlike the branches above, this empty-state case shows the button
							// whatever flagLoadData is.
							btnNoOrder.setVisibility(View.VISIBLE);
						}
					}
				} else {
					Toast.makeText(UpOrderActivity.this, "获取订单失败：" + contentGgis, Toast.LENGTH_SHORT).show();
				}
				break;
			case h_q_qiao_s.receiveGoods_S:// 接收货物
				// Finds the row by comparing the reply's billid with each bill's billid as a
				// string. Only the first match is updated, and a billid that is not listed changes
				// nothing.
				receiveGoods_S rgs = (receiveGoods_S) msg.obj;
				String mark = rgs.getMark();
				String content = rgs.getContent();
				String billIdRgs = rgs.getBillid();
				String billStatueRgs = rgs.getBillstatus();
				if (mark.equals("1")) {
					for (int i = 0; i < lists.size(); i++) {
						if (billIdRgs.equals("" + lists.get(i).getBillid())) {
							// Removing and re-inserting at i keeps the row at the same index, so
							// ClickPosition and the scroll position stay valid.
							BillSelectData bill = lists.remove(i);
							bill.setBillstatus(billStatueRgs);
							lists.add(i, bill);

							mAdapter.notifyDataSetChanged();
							mListView.setAdapter(mAdapter);
							// 设置当前ListView的滚动位置
							mListView.setSelectionFromTop(scrollPos, scrollTop);
							// 发送信息给上级
							SendChatMsg.sendMsg("" + bill.getUpmasteruserid(), MainActivityHX.receiveGoods_S);
							break;
						}
					}
				} else {
					Toast.makeText(mContext, "接受失败 " + content, Toast.LENGTH_SHORT).show();
				}
				break;
			case h_q_qiao_s.sendMoney_S:// 相应汇款成功响应
				// Follows the same steps as the receive-goods reply above, but for payment; the
				// chat notice below carries sendMoney_S instead.
				sendMoney_S sms = (sendMoney_S) msg.obj;
				String markSms = sms.getMark();
				String contentSms = sms.getContent();
				String billIdSms = sms.getBillid();
				String billStatueSms = sms.getBillstatus();
				if (markSms.equals("1")) {
					for (int i = 0; i < lists.size(); i++) {
						if (billIdSms.equals("" + lists.get(i).getBillid())) {

							BillSelectData bill = lists.remove(i);
							bill.setBillstatus(billStatueSms);
							lists.add(i, bill);

							mAdapter.notifyDataSetChanged();
							mListView.setAdapter(mAdapter);
							// 设置当前ListView的滚动位置
							mListView.setSelectionFromTop(scrollPos, scrollTop);
							// 发送信息给上级
							SendChatMsg.sendMsg("" + bill.getUpmasteruserid(), MainActivityHX.sendMoney_S);
							break;
						}
					}
				} else {
					Toast.makeText(mContext, "提交失败 " + contentSms, Toast.LENGTH_SHORT).show();
				}
				break;
			default:
				break;
			}
		};
	};

	/**
	 * Renders lists directly, and each row's id is its position. Any change to lists must be
	 * followed by notifyDataSetChanged or a rebind.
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
		public View getView(final int position, View convertView, ViewGroup parent) {
			View vi = convertView;
			final ViewHolder holder;
			final BillSelectData act = lists.get(position);
			if (vi == null) {
				holder = new ViewHolder();
				// Inflated without a parent. The holder is stored as the tag so recycled rows skip
				// the findViewById calls.
				vi = getLayoutInflater().inflate(R.layout.z_itemof_uporder, null);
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
			// Captured as strings by the click listeners below, so each listener acts on the bill
			// shown when the row was bound.
			final String billId = act.getBillid() + "";
			final String goodsId = act.getGoodsid() + "";
			int i;
			GoodsInfoSelectData good;
			// A recycled row drops the logo of the bill it showed before; a bill whose goods are not
			// saved shows none.
			holder.goodsLogo.setTag(null);
			holder.goodsLogo.setImageDrawable(null);
			if (goodsLists != null) {
				int count = goodsLists.size();
				if (count > 0) {
					// Linear search over the saved goods. displayImage is called for every entry
					// whose goodsid matches, with a default drawable while loading.
					for (i = 0; i < count; i++) {
						good = goodsLists.get(i);
						if (good.getGoodsid() == act.getGoodsid()) {
							ImageManager4.from(mContext).displayImage(holder.goodsLogo, good.getGoodslogo(),
									R.drawable.z_logindefault);
						}
					}
				}
			}
			holder.goodsName.setText("数量：" + act.getGoodsnumber());

			holder.orderTime.setText(GetTime.getNoYearChineseTime(act.getTimestamp()));

			holder.goodsPrices.setText("单价：" + act.getGoodsperval());
			holder.orderRes.setText("货物来源：" + act.getUpmasteruserid());
			// Status codes: -1 refused, 1 waiting for acceptance, 2 waiting for payment, 3 waiting
			// for shipment, 4 waiting for receipt, 5 received. Only 2, 4 and unknown codes leave
			// the button enabled, and an unknown code shows no text.
			String statue = act.getBillstatus();
			if (statue.equals("-1")) {
				holder.goodsFinish.setText("上级拒绝接单");
				holder.goodsFinish.setEnabled(false);
			} else if (statue.equals("1")) {
				holder.goodsFinish.setText("等待上级接单");
				holder.goodsFinish.setEnabled(false);
			} else if (statue.equals("2")) {
				holder.goodsFinish.setText("等待您付款");
				holder.goodsFinish.setEnabled(true);
			} else if (statue.equals("3")) {
				holder.goodsFinish.setText("等待上级发货");
				holder.goodsFinish.setEnabled(false);
			} else if (statue.equals("4")) {
				holder.goodsFinish.setText("等待您收货");
				holder.goodsFinish.setEnabled(true);
			} else if (statue.equals("5")) {
				holder.goodsFinish.setText("您已收货");
				holder.goodsFinish.setEnabled(false);
			} else {
				holder.goodsFinish.setText("");
				holder.goodsFinish.setEnabled(true);
			}
			// 付款或确认收货
			holder.goodsFinish.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					if (statue.equals("2")) {
						sendMoneyMsg(billId);
					} else if (statue.equals("4")) {
						sendReceiveGoodsMsg(billId);
					}
				}
			});

			vi.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					// Recorded so that onActivityResult knows which row to update when the detail
					// screen returns.
					ClickPosition = position;
					Intent intent = new Intent(UpOrderActivity.this, BillDetailActivity.class);
					intent.putExtra("BillDetailId", billId);
					startActivityForResult(intent, 0);
				}
			});

			return vi;
		}
	};
	/**
	 * Keeps scrollPos and scrollTop current so that rebinding after a status change can return the
	 * user to the same spot.
	 */
	private AbsListView.OnScrollListener scrollListener = new AbsListView.OnScrollListener() {
		@Override
		public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

		}

		@Override
		public void onScrollStateChanged(AbsListView view, int scrollState) {
			if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
				// 获取ListView的当前位置
				scrollPos = mListView.getFirstVisiblePosition();

			}

			if (lists != null) {
				View v = mListView.getChildAt(0);
				// The first child's top edge in pixels, or 0 when no child is laid out. It is
				// updated on every scroll-state change, not only when scrolling stops.
				scrollTop = (v == null) ? 0 : v.getTop();
			}
		}
	};

	private class ViewHolder {
		public ImageView goodsLogo;
		public TextView goodsName;
		public TextView orderTime;
		public TextView goodsPrices;
		public TextView orderRes;
		public TextView goodsFinish;
	}

	/**
	 * Returns the index of the first bill in myList with the same billid, or -1 for a null or
	 * empty list or no match. It removes nothing; the caller does that.
	 */
	public int RemoveDuplicate(List<BillSelectData> myList, BillSelectData myAct) {
		int flag = -1;
		if (myList != null) {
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

	// 发送汇款数据
	public void sendMoneyMsg(String billId) {
		// Builds a sendMoney_C for billId with the same message layout and timestamp split as
		// sendBillsMsg. The reply comes back as sendMoney_S.
		Message msg = Message.obtain();
		sendMoney_C li = new sendMoney_C();
		li.setUploadTime(FormatTime.getFormatTime());
		li.setUserid(MeldeliaApplication.AccountNumber);
		li.setBillid(billId);
		ArrayList<Object> list = new ArrayList<Object>();
		list.add(li);
		msg.replyTo = myMessenger;
		msg.what = li.getP();
		String timeStampString = li.getUploadTime();// 时间戳
		msg.arg1 = Integer.parseInt(timeStampString.substring(0, 7));// 向Handler传入序列号
		msg.arg2 = Integer.parseInt(timeStampString.substring(7, 15));// 向Handler传入时间戳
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

	// 发送接收货物请求
	public void sendReceiveGoodsMsg(String billId) {
		// Same as sendMoneyMsg but with receiveGoods_C, so the reply comes back as receiveGoods_S.
		Message msg = Message.obtain();
		receiveGoods_C li = new receiveGoods_C();
		li.setUploadTime(FormatTime.getFormatTime());
		li.setUserid(MeldeliaApplication.AccountNumber);
		li.setBillid(billId);
		ArrayList<Object> list = new ArrayList<Object>();
		list.add(li);
		msg.replyTo = myMessenger;
		msg.what = li.getP();
		String timeStampString = li.getUploadTime();// 时间戳
		msg.arg1 = Integer.parseInt(timeStampString.substring(0, 7));// 向Handler传入序列号
		msg.arg2 = Integer.parseInt(timeStampString.substring(7, 15));// 向Handler传入时间戳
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
		// Makes this screen the application's current reply target each time it returns to the
		// foreground.
		MeldeliaApplication.currentMessenger = myMessenger;
		MeldeliaApplication.currentHandler = myHandler;
		// Registers this screen as the application's reply target, then reloads page 0 on every
		// resume. On first display this follows the request from onCreate, and the billid merge
		// keeps repeats out of the list. Page 0 is no load-more, so its reply must not advance
		// PageIndex.
		flagLoadData = 0;
		sendBillsMsg("" + 0);
	}

	/**
	 * 根据上传时间降序排序
	 */
	public List<BillSelectData> sortByUploadTime(List<BillSelectData> lists) {

		// Sorts in place and returns the same list. Timestamps are compared as strings, newest
		// first, so "1005" comes before "0930"; this order holds only while timestamps share a
		// fixed width.
		if (lists == null) {
			return null;
		}
		Comparator comUploadTime = new Comparator() {
			public int compare(Object o1, Object o2) {

				BillSelectData a1 = (BillSelectData) o1;
				BillSelectData a2 = (BillSelectData) o2;
				return a2.getTimestamp().compareTo(a1.getTimestamp());
			}
		};

		Collections.sort(lists, comUploadTime);
		return lists;

	}

	@Override
	public void onPause() {
		super.onPause();
	}

	/**
	 * 结束刷新并更新刷新时间
	 */
	private void onLoadR() {
		// Like onLoadM, but it also stamps the header with the current time as "MM-dd HH:mm".
		mListView.stopRefresh();
		mListView.stopLoadMore();
		// 获得系统时间，并以"月-日 时:分"的形式显示
		Calendar c = Calendar.getInstance();
		SimpleDateFormat df = new SimpleDateFormat("MM-dd HH:mm");
		String time = df.format(c.getTime());
		mListView.setRefreshTime(time);
	}

	private void onLoadM() {
		// Stops both indicators without updating the refresh time.
		mListView.stopRefresh();
		mListView.stopLoadMore();
	}

	@Override
	public void onRefresh() {

		// Refresh asks for page 0 and marks the reply as a refresh, so it rebinds without moving
		// PageIndex. While the gate is closed, the pull is simply stopped.
		if (LoadDataOnlyOne) {
			sendBillsMsg("" + 0);
			flagLoadData = 2;
			LoadDataOnlyOne = false;
			// Reopens the gate after loadMillis even if no reply came. An earlier reply reopens it
			// sooner, and this timer still fires later.
			new Handler().postDelayed(new Runnable() {
				public void run() {
					LoadDataOnlyOne = true;
					onLoadM();
				}
			}, loadMillis);
		} else {
			mListView.stopRefresh();
		}

	}

	@Override
	public void onLoadMore() {

		if (LoadDataOnlyOne) {
			// Requests the page after the last one loaded. PageIndex is static; onCreate sets it back
			// to 1 for each new screen.
			sendBillsMsg(PageIndex + "");
			flagLoadData = 1;
			LoadDataOnlyOne = false;
			new Handler().postDelayed(new Runnable() {
				public void run() {
					LoadDataOnlyOne = true;
					onLoadM();
				}
			}, loadMillis);
		} else {
			// A pull that arrives while a request is outstanding is stopped at once instead of
			// sending a second request.
			mListView.stopLoadMore();
		}

	}

	@Override
	public void back(View view) {
		finish();
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// 订单详情页返回的订单状态
		if (resultCode == 102) {
			// Result code 102 comes with the bill's new status. A status of "0" means nothing
			// changed, and a ClickPosition of -1 means no row was opened.
			String BillStatue = data.getStringExtra("BillStatue");
			if (!BillStatue.equals("0")) {
				if (ClickPosition != -1) {
					// Replaces the status at the row that was clicked, keeps its index, and
					// restores the saved scroll position after rebinding.
					BillSelectData bill = lists.remove(ClickPosition);
					bill.setBillstatus(BillStatue);
					lists.add(ClickPosition, bill);

					mAdapter.notifyDataSetChanged();
					mListView.setAdapter(mAdapter);
					// 设置当前ListView的滚动位置
					mListView.setSelectionFromTop(scrollPos, scrollTop);
				}
			}
		}
		super.onActivityResult(requestCode, resultCode, data);
	}
}
