/*
 * Shows a pull-to-refresh, paged list of credit bills that it fetches from a separate service over
 * Android Messenger IPC. Each request object is wrapped in a one-element list in Message.obj, with
 * replyTo set to this activity's messenger. Replies come back to myHandler, which merges them by
 * bill id, sorts newest first and refreshes the adapter that reads crebillists. Refresh and
 * load-more share the LoadDataOnlyOne flag, which allows one request at a time and is released by
 * the reply or by a timeout. Accept and send-goods replies instead update the status of a row in
 * lists and send a chat notice.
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
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.cn.meldelia.R;
import com.easemob.chatuidemo.activity.BaseActivity;
import com.easemob.chatuidemo.activity.MainActivityHX;
import com.google.gson.reflect.TypeToken;

import database.qiao.BillSelectData;
import database.qiao.CreditBillData;
import database.qiao.GoodsInfoSelectData;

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
import protocol.infoclass.qiao.later.getCreditBil_C;
import protocol.infoclass.qiao.later.getCreditBil_S;
import protocol.infoclass.qiao.sendGoods_C;
import protocol.infoclass.qiao.sendGoods_S;
import protocol.infoclass.qiao.h_q_qiao_s;

import pub.application.MeldeliaApplication;
import pub.netservice.GsonInstance;
import pub.util.FormatTime;

public class InviteAwardActivity extends BaseActivity implements XListView.IXListViewListener{

	/**
	 * Static fields, set in onCreate, so every instance of this activity shares one context and
	 * one list view.
	 */
	static Context mContext;
	private static XListView mListView;
	/**
	 * Next page to request on load-more; onCreate resets it to 1, and it goes up by one after each
	 * load-more reply that leaves a non-empty list.
	 */
	static int PageIndex=1;
	/**
	 * Milliseconds that refresh and load-more wait for a reply before they release the loading
	 * lock on their own.
	 */
	public static int loadMillis = 10000;
	/**
	 * Row whose status onActivityResult overwrites; -1 means no row, and the result is then
	 * ignored.
	 */
	private static int ClickPosition = -1;
	/**
	 * First visible row and its pixel offset, recorded by scrollListener so the position can be
	 * restored after setAdapter resets it.
	 */
	private int scrollPos;
	private int scrollTop;
	/**
	 * Loading lock: true means no list request is pending; refresh and load-more set it false, and
	 * a list reply or the timeout sets it true again.
	 */
	public boolean LoadDataOnlyOne = true;
	/**
	 * Kind of the last list request: 0 before any pull, 1 for load-more (the reply advances
	 * PageIndex), 2 for refresh (the reply re-sets the adapter).
	 */
	int flagLoadData = 0;
	public static final String TAG = "哈哈哈哈";
	/**
	 * Service-side messenger that requests go to, and the messenger wrapping myHandler that
	 * replies come back to.
	 */
	public static Messenger remoteMessenger = null; 
	public static Messenger myMessenger = null;

	/**
	 * Two separate stores: lists is changed by the accept and send-goods replies, while the
	 * adapter shows only crebillists.
	 */
	List<BillSelectData> lists = new ArrayList<BillSelectData>();
	List<GoodsInfoSelectData> goodsLists;
	List<CreditBillData> crebillists =new ArrayList<CreditBillData>();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		PageIndex = 1;
		setContentView(R.layout.z_inviteaward_activity);
		mContext=this.getBaseContext();
		remoteMessenger = MeldeliaApplication.serviceMessenger;
		// Must exist before the first request below, because every request puts it in msg.replyTo.
		myMessenger = new Messenger(myHandler);
		mListView=(XListView) findViewById(R.id.z_inviteaward_listview);
		mListView.setCacheColorHint(Color.TRANSPARENT);
		mListView.setPullLoadEnable(true);
		mListView.setOnScrollListener(scrollListener);
		mListView.setXListViewListener(this);
		mListView.setFastScrollEnabled(true);
		mListView.setPullLoadEnable(true);
		mListView.setXListViewListener(this);
		// Asks for page "0" at once; onResume asks again, but the merge by bill id keeps the
		// second reply from adding duplicate rows.
		sendgetCreditBillsQstMsg("0");
	}
	@Override
	public void onStart() {
		super.onStart();
	}

	/**
	 * Builds a getBillInfo_C request for the given page, addressed to this account both as user
	 * and as searched user, and sends it to the service.
	 */
	public void sendBillsMsg(String pageIndex)
	{
		Message msg = Message.obtain();
		getBillInfo_C li = new getBillInfo_C();
		// An account number of "0" is treated as no valid login: a toast is shown and nothing is
		// sent.
		if (MeldeliaApplication.AccountNumber.equals("0")) {
			Toast.makeText(mContext, "信息错误，请重进系统", Toast.LENGTH_SHORT).show();
		}else {
			li.setUploadTime(FormatTime.getFormatTime());
			li.setUserID(MeldeliaApplication.AccountNumber);
			li.setSearchUpUserID(MeldeliaApplication.AccountNumber);
			
			li.setPageIndex(pageIndex);
			ArrayList<Object> list = new ArrayList<Object>();
			list.add(li);
			msg.replyTo = myMessenger;
			msg.what = li.getP();
			String timeStampString = li.getUploadTime();
			// The timestamp is split because one int holds at most ten digits: for a 15-digit
			// stamp, arg1 gets digits 0-6 as a number and arg2 digits 7-14, e.g. eight nines give
			// 99999999, well below Integer.MAX_VALUE; a shorter or non-numeric stamp throws here.
			msg.arg1 = Integer.parseInt(timeStampString.substring(0, 7));
			msg.arg2 = Integer.parseInt(timeStampString.substring(7, 15));
			msg.obj = list;
			// When the static messenger is unset, it is first re-read from the application before
			// sending.
			if (remoteMessenger == null) {
				remoteMessenger = MeldeliaApplication.serviceMessenger;
				try {
					remoteMessenger.send(msg);
				} catch (RemoteException e1) {
					e1.printStackTrace();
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
	 * Same message layout as sendBillsMsg, but asks for credit bills in pages of 10 with SupOrsub
	 * "2"; page "0" is used by the first load and by refresh, and PageIndex by load-more.
	 */
	public void sendgetCreditBillsQstMsg(String pageIndex) {
		Message msg = Message.obtain();
		getCreditBil_C li = new getCreditBil_C();
		if (MeldeliaApplication.AccountNumber.equals("0")) {
			Toast.makeText(mContext, "信息错误，请重进系统", Toast.LENGTH_SHORT)
					.show();
		} else {
			li.setUploadTime(FormatTime.getFormatTime());
			li.setUserID(MeldeliaApplication.AccountNumber);
			li.setSupOrsub("2");
			li.setPageIndex(pageIndex);
			li.setPageSize("10");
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
				} catch (RemoteException e1) {
					e1.printStackTrace();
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
	 * Linear search returning the index of the first entry whose bill id equals myAct's under ==,
	 * or -1 for a null list, an empty list or no match; the handler uses it to replace rather than
	 * duplicate a bill.
	 */
	public int removeDuplicateCreditBill(List<CreditBillData> myList, CreditBillData myAct) {
		int flag = -1;
		if (myList != null && myList.size() > 0) {
			if (myList.size() > 0) {
				for (int index = 0; index < myList.size(); index++) {
					if (myAct.getBillid() == (myList.get(index).getBillid())) {
						flag = index;
						break;
					}
				}
			}

		}
		return flag;
	}
	/**
	 * Same search as removeDuplicateCreditBill, over BillSelectData.
	 */
	public int RemoveDuplicate(List<BillSelectData> myList, BillSelectData myAct) {
		int flag = -1;
		if (myList != null && myList.size() > 0) {
			if (myList.size() > 0) {
				for (int index = 0; index < myList.size(); index++) {
					if (myAct.getBillid() == (myList.get(index).getBillid())) {
						flag = index;
						break;
					}
				}
			}

		}
		return flag;
	}
	/**
	 * Sends an accept_C for the bill, with isAccept "1" when flag is true and "2" when it is
	 * false; the outcome arrives as accept_S in myHandler.
	 */
	public void sendAcceptOrderMsg(String billId, boolean flag) {
		Message msg = Message.obtain();
		accept_C li = new accept_C();

		li.setUploadTime(FormatTime.getFormatTime());
		li.setUserid(MeldeliaApplication.AccountNumber);
		li.setBillid(billId);
		if (flag) {
			li.setIsAccept("1");
		} else {
			li.setIsAccept("2");
		}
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
			} catch (RemoteException e1) {
				e1.printStackTrace();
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
	 * Sends a sendGoods_C for the bill; the reply arrives as sendGoods_S in myHandler.
	 */
	public void sendSendGoodsMsg(String billId) {
		Message msg = Message.obtain();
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
			} catch (RemoteException e1) {
				e1.printStackTrace();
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
		// Registers this screen's messenger and handler as the application's current ones, then
		// reloads page "0" each time the screen returns to the front.
		MeldeliaApplication.currentMessenger = myMessenger;
		MeldeliaApplication.currentHandler = myHandler;
		sendgetCreditBillsQstMsg("0");
	}
	/**
	 * Sorts the given list in place, latest timestamp first, and returns that same list; a null
	 * input returns null.
	 */
	public List<BillSelectData> sortByUploadTime(List<BillSelectData> lists) {
		if(lists == null)
			lists = null;
		else {
			// newest timestamp first
			Comparator comUploadTime = new Comparator()
			{ 
				public int compare(Object o1, Object o2) {
					BillSelectData bill1 = (BillSelectData)o1;
					BillSelectData bill2 = (BillSelectData)o2;
					// Arguments are swapped to reverse the natural order: if bill2's timestamp
					// compares greater, the result is positive, so bill2 sorts ahead of bill1.
					return bill2.getTimestamp().compareTo(bill1.getTimestamp());
				}
			};
			
			Collections.sort(lists, comUploadTime);
		}
		
		return lists;
	}
	/**
	 * Credit-bill copy of sortByUploadTime, with the same in-place, latest-first order and null
	 * passthrough.
	 */
	public List<CreditBillData> sortCreditBillsByUploadTime(List<CreditBillData> lists) {
		if(lists == null)
			lists = null;
		else {
			// newest timestamp first
			Comparator comUploadTime = new Comparator()
			{ 
				public int compare(Object o1, Object o2) {
					CreditBillData bill1 = (CreditBillData)o1;
					CreditBillData bill2 = (CreditBillData)o2;
					return bill2.getTimestamp().compareTo(bill1.getTimestamp());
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
	 * Created on the thread that builds the activity, so every reply sent to myMessenger is
	 * handled there and may touch views directly. A mark of "1" means the request succeeded; any
	 * other mark shows the reply's content in a toast.
	 */
	public Handler myHandler = new Handler() {
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case h_q_qiao_s.accept_S:
				accept_S as = (accept_S) msg.obj;// 在这里拿数据
				String markAs = as.getMark();
				String contentAs = as.getContent();
				String billIdAs = as.getBillid();
				String billStatueAs = as.getBillstatus();
				if (markAs.equals("1")) {
					// Only the first row with a matching id is updated, because of the break
					// below; the row is removed and put back at the same index, so the order stays
					// the same.
					for (int i = 0; i < lists.size(); i++) {
						if (billIdAs.equals(String.valueOf(lists.get(i).getBillid()))) {
							BillSelectData bill = lists.remove(i);
							bill.setBillstatus(billStatueAs);
							lists.add(i, bill);
							mAdapter.notifyDataSetChanged();
							// setAdapter scrolls back to the top, so the saved position is
							// restored right after it.
							mListView.setAdapter(mAdapter);
							mListView.setSelectionFromTop(scrollPos, scrollTop);
							// Status "-1" sends the bill's user the rejection chat notice; any
							// other status sends the acceptance notice.
							if (billStatueAs.equals("-1"))
								SendChatMsg.sendMsg(String.valueOf(bill.getUserid()), MainActivityHX.accept_S_NO);
							else
								SendChatMsg.sendMsg(String.valueOf(bill.getUserid()), MainActivityHX.accept_S_OK);
							break;
						}
					}

				} else {
					Toast.makeText(mContext, "接受失败 " + contentAs, Toast.LENGTH_SHORT).show();
				}
				break;
			case h_q_qiao_s.sendGoods_S:
				sendGoods_S sgs = (sendGoods_S) msg.obj;// 在这里拿数据
				String markSgs = sgs.getMark();
				String contentSgs = sgs.getContent();
				String billIdSgs = sgs.getBillid();
				String billStatueSgs = sgs.getBillstatus();
				if (markSgs.equals("1")) {
					for (int i = 0; i < lists.size(); i++) {
						if (billIdSgs.equals(String.valueOf(lists.get(i).getBillid()))) {
							BillSelectData bill = lists.remove(i);
							bill.setBillstatus(billStatueSgs);
							lists.add(i, bill);
							mAdapter.notifyDataSetChanged();
							mListView.setAdapter(mAdapter);
							mListView.setSelectionFromTop(scrollPos, scrollTop);
							SendChatMsg.sendMsg(String.valueOf(bill.getUserid()), MainActivityHX.sendGoods_S);
							break;
						}
					}

				} else {
					Toast.makeText(mContext, "提交失败 " + contentSgs, Toast.LENGTH_SHORT).show();
				}
				break;
			case h_q_qiao_s.getBillInfo_S:
				// Any list reply, success or not, stops the spinners and releases the loading
				// lock.
				onLoadM();
				LoadDataOnlyOne = true;
				getBillInfo_S ggis = (getBillInfo_S) msg.obj;// 在这里拿数据
				String markgis = ggis.getMark();
				String contentgis = ggis.getContent();
				String strList = ggis.getBillSelectDataList();
				if (markgis.equals("1")) {
					// A payload that is null, "0" or shorter than 20 characters is treated as
					// holding no bills and changes nothing.
					if (strList != null && (!strList.equals("0")) && strList.length() >= 20) {
						List<BillSelectData> listsBills = GsonInstance.getG().fromJson(strList, new TypeToken<List<BillSelectData>>() {
						}.getType());
						for (int i = 0; i < listsBills.size(); i++) {
							BillSelectData bill = listsBills.get(i);
							// Bills already present are removed and the new copy is appended; the
							// sort below then puts every row back in timestamp order.
							int myIndex = RemoveDuplicate(lists, bill);
							if (myIndex == -1) {
								lists.add(bill);
							} else {
								lists.remove(myIndex);
								lists.add(bill);
							}
						}
						if (lists.size() > 0) {
							lists = sortByUploadTime(lists);
							// After a load-more reply the page advances, e.g. from 1 to 2, so the
							// next pull asks for page "2"; other replies re-set the adapter
							// instead.
							if (flagLoadData == 1) {
								PageIndex++;
								mAdapter.notifyDataSetChanged();
							} else {
								mListView.setAdapter(mAdapter);
							}
						}
					}
				} else {
					Toast.makeText(InviteAwardActivity.this, "获取订单失败：" + contentgis, Toast.LENGTH_SHORT).show();
				}
				break;
			case h_q_qiao_s.getCreditBil_S:
				onLoadM();
				LoadDataOnlyOne = true;
				getCreditBil_S gcbs = (getCreditBil_S) msg.obj;// 在这里拿数据
				String markGcbs = gcbs.getMark();
				String contentGcbs = gcbs.getContent();
				String gcbsList = gcbs.getBillSelectDataList();
				if (markGcbs.equals("1")) {
					if (gcbsList != null && (!gcbsList.equals("0")) && gcbsList.length() >= 20) {
						// The credit-bill payload is parsed as a JSON array of CreditBillData and
						// merged into crebillists under the same rules as the bill list above.
						List<CreditBillData> listsBills =GsonInstance.getG().fromJson(gcbsList, new TypeToken<List<CreditBillData>>() {
						}.getType());
						for (int i = 0; i < listsBills.size(); i++) {
							CreditBillData bill = listsBills.get(i);
							Log.v(TAG, "++++++++++++++++++++++");
							int myIndex = removeDuplicateCreditBill(crebillists, bill);
							if (myIndex == -1) {
								crebillists.add(bill);
							} else {
								crebillists.remove(myIndex);
								crebillists.add(bill);
							}
						}
						if (crebillists.size() > 0) {
							crebillists = sortCreditBillsByUploadTime(crebillists);
							if (flagLoadData == 1) {
								PageIndex++;
								mAdapter.notifyDataSetChanged();
							} else {
								mListView.setAdapter(mAdapter);
							}
						}

					}
				} else {
					Toast.makeText(InviteAwardActivity.this, "获取订单失败：" + contentGcbs, Toast.LENGTH_SHORT).show();
				}
				break;
			default:
				break;
			}
		};
	};

	/**
	 * Caches the row's views in the view's tag so recycled rows skip findViewById.
	 */
	private class ViewHolder {
		public TextView userName;
		public TextView goodsName;
		public TextView address;
		public TextView number;
		public TextView time;
		public TextView points;
		public TextView type;
		public TextView state;
		public Button receiveBtn;
	}

	private BaseAdapter mAdapter = new BaseAdapter() {

		@Override
		public int getCount() {
			return crebillists.size();
		}

		@Override
		public Object getItem(int position) {
			return crebillists.get(position);
		}

		@Override
		public long getItemId(int position) {
			// The item id is just the row position, so it changes whenever sorting moves a bill.
			return position;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {

			View vi = convertView;
			ViewHolder holder = null;
			if (vi == null) {
				holder = new ViewHolder();
				vi = getLayoutInflater().inflate(R.layout.z_itemof_inviteaward, null);
				holder.userName = (TextView) vi.findViewById(R.id.z_itemInviteAwardUserName);
				holder.address = (TextView) vi.findViewById(R.id.z_itemInviteAwardAddress);
				holder.goodsName = (TextView) vi.findViewById(R.id.z_itemInviteAwardGoodsName);
				holder.number = (TextView) vi.findViewById(R.id.z_itemInviteAwardNumber);
				holder.time = (TextView) vi.findViewById(R.id.z_itemInviteAwardTime);
				holder.points = (TextView) vi.findViewById(R.id.z_itemInviteAwardPoints);
				holder.type = (TextView) vi.findViewById(R.id.z_itemInviteAwardType);
				holder.state = (TextView) vi.findViewById(R.id.z_itemInviteAwardState);
				holder.receiveBtn = (Button) vi.findViewById(R.id.z_itemInviteAwardReceiveBtn);
				// The receive button is hidden once, when the row view is created.
				holder.receiveBtn.setVisibility(View.INVISIBLE);
				vi.setTag(holder);
			} else
				holder = (ViewHolder) vi.getTag();

			CreditBillData billdata = crebillists.get(position);
			holder.userName.setText(billdata.getSendaddress());// 地址信息
			holder.address.setText(billdata.getReceiveaddress());
			holder.goodsName.setText(billdata.getDeliveryway());
			holder.number.setText("数量:" + billdata.getGoodsnumber());
			// submittime is yyyyMMddHHmm...
			String year = billdata.getSubmittime().substring(0, 4);
			String month = billdata.getSubmittime().substring(4, 6);
			String day = billdata.getSubmittime().substring(6, 8);
			String hour = billdata.getSubmittime().substring(8, 10);
			String min = billdata.getSubmittime().substring(10, 12);
			holder.time.setText(year + "-" + month + "-" + day + "  " + hour + ":" + min);
			// Cost is quantity times unit value, both parsed from strings, e.g. 3 × 50 shows 150
			// points; a non-numeric value throws NumberFormatException.
			int total = Integer.valueOf(billdata.getGoodsnumber()) * Integer.valueOf(billdata.getGoodsperval());
			holder.points.setText("花费：" + total + "积分");

			holder.type.setText("类型：" + billdata.getDeliverynumber());
			// Only statuses "1" and "2" set the label and colour here; any other shows no label.
			holder.state.setText("");
			if (billdata.getBillstatus().equals("1")) {
				holder.state.setText("订单待接受");
				holder.state.setTextColor(Color.BLUE);
			}
			if (billdata.getBillstatus().equals("2")) {
				holder.state.setText("订单已接受");
				holder.state.setTextColor(Color.RED);
			}
				
			holder.receiveBtn.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
				}

			});

			return vi;
		}
	};

	/**
	 * Records the scroll position that the handler and onActivityResult restore after re-setting
	 * the adapter.
	 */
	private AbsListView.OnScrollListener scrollListener = new AbsListView.OnScrollListener() {
		@Override
		public void onScrollStateChanged(AbsListView view, int scrollState) {
			if (scrollState == SCROLL_STATE_IDLE)
				scrollPos = mListView.getFirstVisiblePosition();
			if (lists != null) {
				View v = mListView.getChildAt(0);
				scrollTop = (v == null) ? 0 : v.getTop();
			}
		}

		@Override
		public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		}
	};

	/**
	 * Stops both spinners and shows the current time, as month-day hour:minute, as the last
	 * refresh time.
	 */
	private void onLoadR() {
		mListView.stopRefresh();
		mListView.stopLoadMore();
		Calendar c = Calendar.getInstance();
		SimpleDateFormat df = new SimpleDateFormat("MM-dd " + "HH:mm");
		String time = df.format(c.getTime());
		mListView.setRefreshTime(time);
	}

	/**
	 * Stops both spinners without changing the refresh time; called by each list reply and by the
	 * timeout.
	 */
	private void onLoadM() {
		mListView.stopRefresh();
		mListView.stopLoadMore();
	}

	@Override
	public void onRefresh() {
		// A pull while a request is pending only stops the refresh spinner and sends nothing.
		if (LoadDataOnlyOne) {
			sendgetCreditBillsQstMsg("0");
			flagLoadData = 2;
			LoadDataOnlyOne = false;
			// release the loading lock if no reply arrives in time
			new Handler().postDelayed(new Runnable() {
				public void run() {
					if (LoadDataOnlyOne == false) {
						LoadDataOnlyOne = true;
						onLoadM();
					}
				}
			}, loadMillis);
		} else {
			mListView.stopRefresh();
		}
	}

	@Override
	public void onLoadMore() {
		if (LoadDataOnlyOne) {
			// Asks for the current PageIndex; the page number advances only when the reply
			// arrives, not here.
			sendgetCreditBillsQstMsg(String.valueOf(PageIndex));
			flagLoadData = 1;
			LoadDataOnlyOne = false;
			// release the loading lock if no reply arrives in time
			new Handler().postDelayed(new Runnable() {
				public void run() {
					if (LoadDataOnlyOne == false) {
						LoadDataOnlyOne = true;
						onLoadM();
					}
				}
			}, loadMillis);
		} else {
			// Load-more while a request is pending only stops its spinner.
			mListView.stopLoadMore();
		}
	}
	@Override
	public void back(View v) {
		// Closes this screen.
		this.finish();
	}
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only result code 102 is handled, and it must carry a "BillStatue" extra; a value of "0"
		// leaves the row unchanged.
		if (resultCode == 102) {
			String BillStatue = data.getStringExtra("BillStatue");
			if (!BillStatue.equals("0")) {
				if (ClickPosition != -1) {
					// Replaces the clicked row's status in place, redraws the list and restores
					// the saved scroll position.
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
