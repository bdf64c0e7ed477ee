/*
 * Lists the credit-exchange bills that lower-level users submitted to the current account, and
 * lets a waiting one be accepted. Requests go through sendToService with myMessenger as the reply
 * address. myHandler merges each getCreditBil_S page into crebillists, which mAdapter shows. It
 * also applies each changeCreditBil_S reply to the matching bill's status. XListView's refresh and
 * load-more callbacks choose the page to ask for. PageIndex and loadingMore carry the paging state
 * from a request to its reply.
 */
package cn.velrelix.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Messenger;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.cn.meldelia.R;
import com.easemob.chatuidemo.activity.BaseActivity;
import com.google.gson.reflect.TypeToken;

import database.qiao.CreditBillData;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import pri.z.main.XListView;

import protocol.infoclass.qiao.later.changeCreditBil_C;
import protocol.infoclass.qiao.later.changeCreditBil_S;
import protocol.infoclass.qiao.later.getCreditBil_C;
import protocol.infoclass.qiao.later.getCreditBil_S;
import protocol.infoclass.qiao.h_q_qiao_s;

import pub.application.MeldeliaApplication;
import pub.netservice.GsonInstance;
import pub.util.FormatTime;

/**
 * 发放奖励界面：下级提交给我的积分兑换订单，可接受订单
 */
public class GiveAwardActivity extends BaseActivity implements XListView.IXListViewListener {

	private XListView mListView;
	/**
	 * The next page to ask for on load-more. It grows only after a load-more reply that brought
	 * bills.
	 */
	int PageIndex = 1;
	/**
	 * Set by onLoadMore and cleared by every bill-list reply, so a refresh reply never moves
	 * PageIndex.
	 */
	boolean loadingMore = false;
	public Messenger myMessenger = null;

	/**
	 * The bills merged from every page received, unique by bill id and kept newest first. The
	 * adapter reads this list directly.
	 */
	List<CreditBillData> crebillists = new ArrayList<CreditBillData>();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.z_giveaward_activity);
		myMessenger = new Messenger(myHandler);
		mListView = (XListView) findViewById(R.id.z_giveaward_listview);
		mListView.setPullLoadEnable(true);
		mListView.setXListViewListener(this);
		mListView.setAdapter(mAdapter);
	}

	@Override
	public void onResume() {
		super.onResume();
		MeldeliaApplication.currentMessenger = myMessenger;
		MeldeliaApplication.currentHandler = myHandler;
		// Every return to the screen asks for page "0" again. The reply merges into the bills
		// already held rather than replacing them.
		sendGetCreditBillsMsg("0");
	}

	/** 获取下级提交给我的积分订单 */
	public void sendGetCreditBillsMsg(String pageIndex) {
		// An account number of "0" means nobody is logged in, so nothing is sent.
		if (MeldeliaApplication.AccountNumber.equals("0")) {
			Toast.makeText(this, "信息错误，请重进系统", Toast.LENGTH_SHORT).show();
			return;
		}
		getCreditBil_C li = new getCreditBil_C();
		li.setUploadTime(FormatTime.getFormatTime());
		li.setUserID(MeldeliaApplication.AccountNumber);
		li.setSupOrsub("1");
		li.setPageIndex(pageIndex);
		li.setPageSize("10");
		sendToService(li, li.getP(), li.getUploadTime(), myMessenger);
	}

	/** 接受订单 */
	public void sendAcceptCreditBillMsg(long billid) {
		String upload = FormatTime.getFormatTime();
		// The same upload string goes into the request and into sendToService as its time. The
		// last two arguments are fixed codes.
		changeCreditBil_C li = new changeCreditBil_C(MeldeliaApplication.AccountNumber, billid + "", upload, "2", "1");
		sendToService(li, li.getP(), upload, myMessenger);
	}

	public Handler myHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case h_q_qiao_s.getCreditBil_S: {
				// Both pull indicators stop on any list reply, including a failed or empty one.
				mListView.stopRefresh();
				mListView.stopLoadMore();
				getCreditBil_S gcbs = (getCreditBil_S) msg.obj;
				String gcbsList = gcbs.getBillSelectDataList();
				// Data counts only when the list is non-null, not "0" and at least 20 characters
				// long. Otherwise the bills already held stay as they are.
				if (!gcbs.getMark().equals("1")) {
					Toast.makeText(GiveAwardActivity.this, "获取订单失败：" + gcbs.getContent(), Toast.LENGTH_SHORT).show();
				} else if (gcbsList != null && !gcbsList.equals("0") && gcbsList.length() >= 20) {
					List<CreditBillData> bills = GsonInstance.getG().fromJson(gcbsList, new TypeToken<List<CreditBillData>>() {
					}.getType());
					// 按订单id去重，再按时间戳从新到旧排序
					for (CreditBillData bill : bills) {
						// A held bill with the same id is removed before the new copy is appended,
						// so a refetched bill is updated, not duplicated. For example, holding 5
						// and 7 and receiving 7 and 9 leaves 5, the new 7 and 9 before sorting.
						for (int i = 0; i < crebillists.size(); i++) {
							if (crebillists.get(i).getBillid() == bill.getBillid()) {
								crebillists.remove(i);
								break;
							}
						}
						crebillists.add(bill);
					}
					Collections.sort(crebillists, new Comparator<CreditBillData>() {
						@Override
						public int compare(CreditBillData b1, CreditBillData b2) {
							// The arguments are swapped in compareTo so that larger timestamps
							// sort first.
							return b2.getTimestamp().compareTo(b1.getTimestamp());
						}
					});
					if (loadingMore) {
						PageIndex++;
					}
					mAdapter.notifyDataSetChanged();
				}
				// Cleared whatever the outcome, so a failed load-more is not counted as paging by
				// the next reply.
				loadingMore = false;
			}
				break;
			case h_q_qiao_s.changeCreditBil_S: {
				changeCreditBil_S ccbs = (changeCreditBil_S) msg.obj;
				if (ccbs.getMark().equals("1")) {
					for (CreditBillData bill : crebillists) {
						// The reply's bill id is a string, so each held id is turned into a string
						// to compare. The new status hides that row's accept button on redraw.
						if (ccbs.getBillid().equals(bill.getBillid() + "")) {
							bill.setBillstatus(ccbs.getBillstatus());
						}
					}
					mAdapter.notifyDataSetChanged();
				} else {
					Toast.makeText(GiveAwardActivity.this, "接受失败 " + ccbs.getContent(), Toast.LENGTH_SHORT).show();
				}
			}
				break;
			default:
				break;
			}
		}
	};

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
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			View vi = convertView;
			ViewHolder holder;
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
				vi.setTag(holder);
			} else {
				holder = (ViewHolder) vi.getTag();
			}
			final CreditBillData billdata = crebillists.get(position);
			holder.userName.setText(billdata.getSendaddress());
			holder.address.setText(billdata.getReceiveaddress());
			holder.goodsName.setText(billdata.getDeliveryway());
			holder.number.setText("数量:" + billdata.getGoodsnumber());
			String t = billdata.getSubmittime();
			// submittime needs at least 12 characters. They are split 4-2-2 and 2-2 and shown as
			// XXXX-XX-XX  XX:XX; a shorter value throws.
			holder.time.setText(t.substring(0, 4) + "-" + t.substring(4, 6) + "-" + t.substring(6, 8) + "  " + t.substring(8, 10) + ":" + t.substring(10, 12));
			// The cost is quantity times unit points, for example 3 × 50 = 150. Both strings must
			// parse as integers.
			int total = Integer.valueOf(billdata.getGoodsnumber()) * Integer.valueOf(billdata.getGoodsperval());
			holder.points.setText("花费：" + total + "积分");
			holder.type.setText("类型：" + billdata.getDeliverynumber());
			// 1-待接受：可接受；2-已接受
			boolean waiting = billdata.getBillstatus().equals("1");
			holder.state.setText(waiting ? "订单待接受" : "订单已接受");
			holder.state.setTextColor(waiting ? Color.BLUE : Color.RED);
			holder.receiveBtn.setVisibility(waiting ? View.VISIBLE : View.INVISIBLE);
			// Rows are recycled, so the listener is reset on every bind. It captures this
			// position's bill, so a reused row accepts the bill it now shows.
			holder.receiveBtn.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					sendAcceptCreditBillMsg(billdata.getBillid());
				}
			});
			return vi;
		}
	};

	@Override
	public void onRefresh() {
		sendGetCreditBillsMsg("0");
	}

	@Override
	public void onLoadMore() {
		// The flag is set before sending so that the reply knows to advance PageIndex.
		loadingMore = true;
		sendGetCreditBillsMsg(PageIndex + "");
	}
}
