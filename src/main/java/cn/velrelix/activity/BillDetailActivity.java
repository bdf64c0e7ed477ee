/*
 * Fetches one bill from the service by the id passed in and fills the detail views from the reply.
 * onCreate sends the request with this screen's Messenger as the reply address. myHandler takes
 * the getBillInfo_S reply and parses its JSON list. It then hands the first bill to showBill and
 * replaces the activity result with that bill's status. The goods name comes from the
 * application's cached goods list.
 */
package cn.velrelix.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Messenger;
import android.widget.TextView;
import android.widget.Toast;

import com.cn.meldelia.R;
import com.easemob.chatuidemo.activity.BaseActivity;
import com.google.gson.reflect.TypeToken;

import database.qiao.BillSelectData;
import database.qiao.GoodsInfoSelectData;

import java.util.Arrays;
import java.util.List;

import pri.z.utils.GetTime;

import protocol.infoclass.qiao.getBillInfo_C;
import protocol.infoclass.qiao.getBillInfo_S;
import protocol.infoclass.qiao.h_q_qiao_s;

import pub.application.MeldeliaApplication;
import pub.netservice.GsonInstance;
import pub.util.FormatTime;

/**
 * 订单详情：按 "BillDetailId" 取这张订单并显示。离开时返回 102，"BillStatue" 为订单状态（未取到时为 "0"）。
 */
public class BillDetailActivity extends BaseActivity {
	/**
	 * STATUS and STATUS_TEXT are parallel: a code's index in STATUS picks its label, so "3" is
	 * index 3 and shows 等待发货. Both must keep the same length and order.
	 */
	private static final List<String> STATUS = Arrays.asList("-1", "1", "2", "3", "4", "5");
	private static final String[] STATUS_TEXT = { "已拒绝", "等待接单", "等待付款", "等待发货", "等待收货", "已收货" };

	public Messenger myMessenger = null;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.z_billdetail_activity);
		myMessenger = new Messenger(myHandler);
		// The result is set before any request, so leaving before a reply still hands back status
		// "0". A successful reply overwrites it.
		setResult(102, new Intent().putExtra("BillStatue", "0"));
		sendBillMsg(getIntent().getStringExtra("BillDetailId"));
	}

	@Override
	public void onResume() {
		super.onResume();
		// Whenever the screen comes to the front, it becomes the application's current messenger
		// and handler.
		MeldeliaApplication.currentMessenger = myMessenger;
		MeldeliaApplication.currentHandler = myHandler;
	}

	// 获取订单信息
	public void sendBillMsg(String billId) {
		getBillInfo_C li = new getBillInfo_C();
		li.setUploadTime(FormatTime.getFormatTime());
		li.setUserID(MeldeliaApplication.AccountNumber);
		li.setBillID(billId);
		sendToService(li, li.getP(), li.getUploadTime(), myMessenger);
	}

	private Handler myHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			if (msg.what != h_q_qiao_s.getBillInfo_S) {
				return;
			}
			getBillInfo_S ggis = (getBillInfo_S) msg.obj;
			String strList = ggis.getBillSelectDataList();
			// A reply marked "1" whose list is null or shorter than 20 characters counts as no
			// bill and is never parsed. Only longer lists reach Gson.
			if (!ggis.getMark().equals("1")) {
				Toast.makeText(BillDetailActivity.this, "获取订单失败：" + ggis.getContent(), Toast.LENGTH_SHORT).show();
			} else if (strList == null || strList.length() < 20) {
				Toast.makeText(BillDetailActivity.this, "订单不存在", Toast.LENGTH_SHORT).show();
			} else {
				List<BillSelectData> bills = GsonInstance.getG().fromJson(strList, new TypeToken<List<BillSelectData>>() {
				}.getType());
				showBill(bills.get(0));
				setResult(102, new Intent().putExtra("BillStatue", bills.get(0).getBillstatus()));
			}
		}
	};

	private void showBill(BillSelectData bill) {
		// The goods id is the fallback name. The loop has no break, so when several cached goods
		// share the id, the last one's name is shown.
		String goodsName = "" + bill.getGoodsid();
		List<GoodsInfoSelectData> goodsLists = MeldeliaApplication.getGoodsList();
		if (goodsLists != null) {
			for (GoodsInfoSelectData good : goodsLists) {
				if (good.getGoodsid() == bill.getGoodsid()) {
					goodsName = good.getGoodsname();
				}
			}
		}
		// indexOf gives -1 for a code not in STATUS, and that shows an empty status instead of
		// indexing STATUS_TEXT.
		int status = STATUS.indexOf(bill.getBillstatus());
		((TextView) findViewById(R.id.z_billGoodsName)).setText("产品：" + goodsName);
		((TextView) findViewById(R.id.z_billNumber)).setText("数量：" + bill.getGoodsnumber());
		((TextView) findViewById(R.id.z_billPrice)).setText("单价：" + bill.getGoodsperval());
		((TextView) findViewById(R.id.z_billStatus)).setText("状态：" + (status < 0 ? "" : STATUS_TEXT[status]));
		((TextView) findViewById(R.id.z_billAddress)).setText("收货信息：" + bill.getReceiveaddress());
		((TextView) findViewById(R.id.z_billTime)).setText("下单时间：" + GetTime.getNoYearChineseTime(bill.getSubmittime()));
	}
}
