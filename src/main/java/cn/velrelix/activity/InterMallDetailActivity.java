/*
 * Shows one credit-redeemable product from the application's current credit-goods record and lets
 * the user pick a quantity, with the total shown as quantity times the unit credit price. All
 * server traffic goes through Android Messengers. Each request wraps a protocol object in a
 * one-item list, sets what from the object's getP(), packs upload-time digits into arg1/arg2, and
 * sets replyTo to myMessenger, so replies come back to myHandler. The order of calls is fixed:
 * onCreate asks for the credit balance, and the finish button appears only once a balance arrives.
 * Finishing sends a credit bill, and a successful bill reply triggers the credit deduction
 * request. A successful deduction notifies the higher-level user by chat.
 */
package cn.velrelix.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.cn.meldelia.R;
import com.easemob.chatuidemo.activity.BaseActivity;
import com.easemob.chatuidemo.activity.MainActivityHX;
import com.google.gson.reflect.TypeToken;

import database.qiao.CreditGoodData;
import database.qiao.GoodsInfoSelectData;
import database.qiao.UserCreditData;
import database.qiao.UserSelectData;

import java.util.ArrayList;
import java.util.List;

import pri.z.show.MyDialog;

import protocol.infoclass.qiao.Submit_C;
import protocol.infoclass.qiao.Submit_S;
import protocol.infoclass.qiao.getGoodsInfo_C;
import protocol.infoclass.qiao.getGoodsInfo_S;
import protocol.infoclass.qiao.getQUserInfo_C;
import protocol.infoclass.qiao.getQUserInfo_S;
import protocol.infoclass.qiao.later.addCreditBil_C;
import protocol.infoclass.qiao.later.addCreditBil_S;
import protocol.infoclass.qiao.later.changeUserCredit_C;
import protocol.infoclass.qiao.later.changeUserCredit_S;
import protocol.infoclass.qiao.later.getUserCredit_C;
import protocol.infoclass.qiao.later.getUserCredit_S;
import protocol.infoclass.qiao.h_q_qiao_s;

import pub.application.MeldeliaApplication;
import pub.netservice.GsonInstance;
import pub.netservice.QNetService;
import pub.util.FormatTime;
import pub.util.ImageManager4;

/**
 *俏可人移动应用：单个产品的详情界面
 **/
public class InterMallDetailActivity extends BaseActivity implements
		View.OnClickListener {

	/**
	 * Outgoing channel to the network service, taken from the application in onCreate; each send
	 * method falls back to a service messenger if it is still null.
	 */
	public Messenger remoteMessenger = null;
	/**
	 * Wraps myHandler and is set as replyTo on every request, so every service reply is dispatched
	 * to handleMessage on the main thread.
	 */
	public Messenger myMessenger = null;
	Context mContext;
	EditText tvOrderNum;
	TextView tvorderTotalRMB;
	/**
	 * Unit credit price used by every total; the 50 here is replaced by the product's face value
	 * in initGoodsView.
	 */
	int goodsPerPrice = 50;
	Button finishBtn;
	/**
	 * Keeps the total in step with typed quantities, and also runs when the plus and minus buttons
	 * call setText.
	 */
	TextWatcher EditTextChangerListener = new TextWatcher() {

		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {
		}

		@Override
		public void afterTextChanged(Editable s) {
			// Empty text counts as 0 and is then clamped to 1, so a cleared field shows the price
			// of one unit without rewriting the field. Non-numeric text makes Integer.valueOf
			// throw.
			String strs = tvOrderNum.getText().toString().trim();
			if (strs.equals("")) {
				strs = "0";
			}
			int num = Integer.valueOf(strs);
			if (num < 1) {
				num = 1;
			}
			// Moves the cursor to the end so further typing appends digits. Example: price 50 and
			// text "3" display "150 积分".
			tvOrderNum.setSelection(tvOrderNum.getText().toString().length());
			tvorderTotalRMB.setText("" + (goodsPerPrice * num) + " 积分");
		}
	};
	String strPhotoNet = "10000000000_201410292306718_0#10000000000_201410292306719_1#10000000000_201410292306721_2#";
	/**
	 * Logged-in user, refreshed from MeldeliaApplication.LoginUser before each order or replaced
	 * by a user-info reply.
	 */
	UserSelectData user;
	/**
	 * Credit account from the first entry of the getUserCredit_S reply; the bill and deduction
	 * requests read its month or year balance.
	 */
	UserCreditData usercredit;
	/**
	 * Product passed to sendCommitMsg; only the getGoodsInfo_S reply assigns it.
	 */
	GoodsInfoSelectData goods;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.z_intermall_detail);
		remoteMessenger = MeldeliaApplication.serviceMessenger;
		// myHandler is a field initializer, so it already exists when onCreate wraps it here.
		myMessenger = new Messenger(myHandler);
		mContext = this.getBaseContext();
		// The balance query goes out before the views are looked up. This is allowed because the
		// reply is handled later on the main looper, after onCreate has returned and finishBtn is
		// set.
		sendQstUserCreditMsg();
		tvorderTotalRMB = (TextView) findViewById(R.id.z_orderTotalRMB);
		goodsPerPrice = 0;
		// initListener must run before initGoodsView, because initGoodsView's total text and the
		// watcher both rely on views found here.
		initListener();
		initGoodsView();
	}

	private void initListener() {
		ImageView imgGoods = (ImageView) findViewById(R.id.z_goodsLogo);
		imgGoods.setOnClickListener(this);
		ImageView imgMinus = (ImageView) findViewById(R.id.z_orderMinusImg);
		imgMinus.setOnClickListener(this);
		tvOrderNum = (EditText) findViewById(R.id.z_orderNum);
		tvOrderNum.setSelection(tvOrderNum.getText().toString().length());
		tvOrderNum.addTextChangedListener(EditTextChangerListener);
		ImageView imgPlus = (ImageView) findViewById(R.id.z_orderPlusImg);
		imgPlus.setOnClickListener(this);
		finishBtn = (Button) findViewById(R.id.z_orderFinishBtn);
		// Stays hidden until a credit balance arrives, so an order can't be placed while
		// usercredit is still unset.
		finishBtn.setVisibility(View.INVISIBLE);
		finishBtn.setOnClickListener(this);
		// 隐藏软键盘
		InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(tvOrderNum.getWindowToken(), 0);
	}

	@Override
	public void onResume() {
		super.onResume();
		// Registers this screen as the application's current receiver each time it comes to the
		// front, so replies routed by the application reach this handler.
		MeldeliaApplication.currentMessenger = myMessenger;// 当前消息接受对象
		MeldeliaApplication.currentHandler = myHandler;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.z_orderMinusImg:
			// Minus: empty text counts as 0 and the result is clamped to 1. Empty gives 0-1=-1,
			// shown as 1; "2" gives 1.
			String strOrderNum = tvOrderNum.getText().toString();
			// 输入为空时按0处理
			if (strOrderNum.equals("")) {
				strOrderNum = "0";
			}
			int num = Integer.valueOf(strOrderNum);
			num--;
			if (num < 1) {
				num = 1;
			}
			tvOrderNum.setText("" + num);
			tvorderTotalRMB.setText("" + (goodsPerPrice * num) + " 积分");
			break;
		case R.id.z_orderPlusImg:
			// Plus has no upper bound; empty text becomes 1. The product goodsPerPrice*num2 is
			// plain int arithmetic and is not range checked.
			String strOrderNum2 = tvOrderNum.getText().toString();
			// 输入为空时按0处理
			if (strOrderNum2.equals("")) {
				strOrderNum2 = "0";
			}
			int num2 = Integer.valueOf(strOrderNum2);
			num2++;
			tvOrderNum.setText("" + num2);
			tvorderTotalRMB.setText("" + (goodsPerPrice * num2) + " 积分");
			break;
		case R.id.z_orderFinishBtn:
			// 隐藏软键盘
			InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(finishBtn.getWindowToken(), 0);
			// Recipient name and address are both required. The screen closes right after the bill
			// request is sent, without waiting for the replies.
			EditText UserNameEdit = (EditText) findViewById(R.id.z_mallDetailUserName);
			EditText AddressEdit = (EditText) findViewById(R.id.z_mallDetailAddress);
			String UserName = UserNameEdit.getText().toString();
			String Address = AddressEdit.getText().toString();
			if ((!UserName.equals("")) && (!Address.equals(""))) {
				sendAddCreditbillQst(UserName,Address);
				InterMallDetailActivity.this.finish();
			}else{
				Toast.makeText(InterMallDetailActivity.this, "请补全资料", Toast.LENGTH_SHORT).show();
			}
			break;
		default:
			break;
		}
	}

	/**
	 * Fills the product views from MeldeliaApplication.getCreditGoodData() and takes the unit
	 * price from its face value. A non-numeric face value makes Integer.valueOf throw. It is
	 * called again when a goods-info reply arrives.
	 */
	private void initGoodsView() {//显示对应的产品图、介绍、兑换按钮
		CreditGoodData credit = MeldeliaApplication.getCreditGoodData();
		ScrollView scrollV = (ScrollView) findViewById(R.id.z_goodsScrollView);
		scrollV.setVisibility(View.VISIBLE);
		ImageView imgGoods = (ImageView) findViewById(R.id.z_goodsLogo);
		ImageManager4.from(mContext).displayImage(imgGoods,
				"http://pic26.nipic.com/20121223/9252150_195341264315_2.jpg",
				R.drawable.z_logindefault);
		TextView tvName = (TextView) findViewById(R.id.z_goodsName);
		tvName.setText("");
		TextView tvDescribe = (TextView) findViewById(R.id.z_goodsDescribe);
		tvDescribe.setText(credit.getGoodsdiscribe());
		
		TextView tvPrice = (TextView) findViewById(R.id.z_goodsPriceTv);
		tvPrice.setText(credit.getGoodsfacval() + "积分");
		tvPrice.setTextColor(Color.RED);

		// Shows the total for the default quantity of one box before any change to the quantity.
		tvorderTotalRMB.setText(credit.getGoodsfacval() + "积分");// 默认是1盒
		goodsPerPrice = Integer.valueOf(credit.getGoodsfacval());
		LinearLayout liOrder = (LinearLayout) findViewById(R.id.z_goodsAct);
		user = MeldeliaApplication.LoginUser;
		// Users whose level is "5" get the whole order area hidden, so they can only view the
		// product.
		if ((user != null)&&(user.getQlevel().equals("5"))) {
			liOrder.setVisibility(View.GONE);
		}
	}

	// 点击订购后，出现的对话框，点击其中的确定后就开始下单
	public void showOrderDialog(Context mContext, String orderNum,
			String goodsName) {
		LinearLayout view = (LinearLayout) ((Activity) mContext)
				.getLayoutInflater().inflate(R.layout.z_dialog_order, null);
		TextView tvNum = (TextView) view.findViewById(R.id.z_dialogOrderNumTv);
		Button btnSure = (Button) view.findViewById(R.id.z_dialogLoginOK);
		Button btnCansel = (Button) view.findViewById(R.id.z_dialogLoginNO);
		final EditText editPostalCode = (EditText) view
				.findViewById(R.id.z_postalCode);
		final EditText editAddress = (EditText) view
				.findViewById(R.id.z_address);
		final EditText editUserName = (EditText) view
				.findViewById(R.id.z_userName);

		final MyDialog dialog = new MyDialog(mContext, R.style.z_myDialog);
		dialog.setContentView(view);
		dialog.show();
		// 设置显示内容
		tvNum.setText("是否确认购买 " + orderNum + " 盒" + goodsName);

		btnSure.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String postalCode = editPostalCode.getText().toString().trim();
				String address = editAddress.getText().toString().trim();
				String username = editUserName.getText().toString().trim();
				// Fields are checked in order: postal code, then address, then name. Only the
				// first empty one is reported, and nothing is sent until all three are filled.
				if (postalCode.equals("")) {
					Toast.makeText(mContext, "请输入邮编", Toast.LENGTH_SHORT)
							.show();
				} else if (address.equals("")) {
					Toast.makeText(mContext, "请输入收货地址", Toast.LENGTH_SHORT)
							.show();
				} else if (username.equals("")) {
					Toast.makeText(mContext, "请输入收件人姓名",
							Toast.LENGTH_SHORT).show();
				} else {
					// The three fields are joined into one labelled address string for the order.
					// The dialog closes only after a send.
					sendCommitMsg(goods, orderNum,
							"邮编：" + postalCode + " 地址：" + address + " 收件人："
									+ username);
					dialog.dismiss();
				}
			}
		});
		btnCansel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
	}
	/**
	 * Asks the service for this account's credit balance. The reply's first entry becomes
	 * usercredit and makes the finish button visible.
	 */
	public void sendQstUserCreditMsg() {//查询个人积分账户
		Message msg = Message.obtain();
		getUserCredit_C lin = new getUserCredit_C();
		// Upload time is the first 12 characters of the formatted time plus a fixed 3-digit
		// suffix. The suffix varies by request kind so requests in the same time prefix differ.
		// The result must be at least 15 digits for the parsing below.
		String upload = FormatTime.getFormatTime().substring(0, 12) + "111";
		lin.setUploadTime(upload);
		lin.setUserID(MeldeliaApplication.AccountNumber);
		lin.setTime(upload);
		ArrayList<Object> list = new ArrayList<Object>();
		list.add(lin);
		msg.replyTo = myMessenger;
		msg.what = lin.getP();// Msg协议号
		String timeStampString = lin.getUploadTime();// 上传数据的时间戳 11
		// Example: "123456789012"+"111" gives "123456789012111", so arg1 = 1234567 and arg2 =
		// 89012111. Both fit in an int.
		msg.arg1 = Integer.parseInt(timeStampString.substring(0, 7));
		msg.arg2 = Integer.parseInt(timeStampString.substring(7, 15)); // 消息类本地唯一时间戳
		msg.obj = list;// .Msg实体类
		// Both branches send the same message; only the messenger source differs. A
		// RemoteException is printed and the request is dropped.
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
	/**
	 * Step one of an exchange: files a credit bill for quantity times unit price against the month
	 * or year balance chosen by the goods source. Its success reply leads to
	 * sendchanggeUserCreditQst.
	 */
	public void sendAddCreditbillQst(String name,String address) {//修改本地积分账单
		user = MeldeliaApplication.LoginUser;
		CreditGoodData credit = MeldeliaApplication.getCreditGoodData();	
		// The ternary guards against a null user here, because the null check that returns comes a
		// few lines later.
		String masterusrid = user != null ? String.valueOf(user.getQhigherid()) : null;// 上级用户ID
		String strNum = tvOrderNum.getText().toString();
		// Empty quantity counts as 0, which the num <= 0 check below rejects with a toast.
		int num = Integer.valueOf(strNum.equals("") ? "0" : strNum);//购买个数，为空时按0处理
		int credittype = Integer.valueOf(credit.getGoodssrc());// 1月积分，2年积分
		String upload = FormatTime.getFormatTime().substring(0, 12) + "222";
		// With no logged-in user, it asks for the user info so a later attempt can succeed, then
		// stops.
		if (user == null) {
			sendUserInfoMsg();
			Toast.makeText(mContext, "信息不对，请重新下单", Toast.LENGTH_SHORT).show();
			return;
		}
		if (num <= 0) {
			Toast.makeText(mContext, "不能购买" + tvOrderNum.getText().toString() + "盒",
					Toast.LENGTH_SHORT).show();
			return;
		}
		Message msg = Message.obtain();
		switch (credittype) {
		case 1:// 月积分
			// usercredit is set whenever the finish button is visible. Example: balance 200, price
			// 50, quantity 3 gives need 150, left 50, so the bill is built. With quantity 5 the
			// result is -50 and the user sees "积分不足".
			int haveCredit = Integer.valueOf(usercredit.getMonthcredit());
			int needCredit = goodsPerPrice * num;
			int leftCredit = haveCredit - needCredit;
			if (leftCredit >= 0) {
				addCreditBil_C cbl = new addCreditBil_C();
				cbl.setUploadTime(upload);
				cbl.setUserID(MeldeliaApplication.AccountNumber);
				cbl.setGoodsid(String.valueOf(credit.getGoodsid()));
				cbl.setUpmasteruserid(masterusrid);
				cbl.setTimestamp(FormatTime.getFormatTime());
				cbl.setBillstatus("1");
				cbl.setGoodsperval(goodsPerPrice + "");
				cbl.setGoodsnumber(num+"");
				// The bill fields are filled in a fixed way: location carries the total credit
				// spent, sendaddress the recipient name, receiveaddress the address, and
				// deliverynumber the balance label. The remaining status fields start at "0".
				cbl.setLocation(""+needCredit);
				cbl.setSendaddress(name);
				cbl.setReceiveaddress(address);
				cbl.setDeliverynumber("月积分");
				cbl.setDeliveryway(credit.getGoodsname());
				cbl.setCutmapres("0");
				cbl.setTotalprice("0");
				cbl.setSubmittime(FormatTime.getFormatTime());
				cbl.setAccepttime("0");
				cbl.setSendmoney("0");
				cbl.setSendgoodstime("0");
				cbl.setReceivegoodstime("0");
				cbl.setMark("0");
				cbl.setTime(FormatTime.getFormatTime());
				ArrayList<Object> list = new ArrayList<Object>();
				list.add(cbl);
				msg.replyTo = myMessenger;
				msg.what = cbl.getP();
				String timeStampString = cbl.getUploadTime();// 上传数据的时间戳
				msg.arg1 = Integer.parseInt(timeStampString.substring(0, 7));
				msg.arg2 = Integer.parseInt(timeStampString.substring(7, 15)); // 消息类本地唯一时间戳
				msg.obj = list;
			} else {
				Toast.makeText(mContext, "积分不足", Toast.LENGTH_SHORT).show();
				return;
			}
			break;
		// Same as the month branch, except it reads the year balance and uses the year label.
		case 2:// 年积分
			haveCredit = Integer.valueOf(usercredit.getYearcredit());
			needCredit = goodsPerPrice * num;
			leftCredit = haveCredit - needCredit;
			if (leftCredit >= 0) {
				addCreditBil_C cbl = new addCreditBil_C();
				cbl.setUploadTime(upload);
				cbl.setUserID( MeldeliaApplication.AccountNumber);
				cbl.setGoodsid(String.valueOf(credit.getGoodsid()));
				cbl.setUpmasteruserid(masterusrid);
				cbl.setTimestamp(FormatTime.getFormatTime());
				cbl.setBillstatus("1");
				cbl.setGoodsperval(goodsPerPrice + "");
				cbl.setGoodsnumber(num+"");
				cbl.setLocation(""+needCredit);
				cbl.setSendaddress(name);
				cbl.setReceiveaddress(address);
				cbl.setDeliverynumber("年积分");
				cbl.setDeliveryway(credit.getGoodsname());
				cbl.setCutmapres("0");
				cbl.setTotalprice("0");
				cbl.setSubmittime(FormatTime.getFormatTime());
				cbl.setAccepttime("0");
				cbl.setSendmoney("0");
				cbl.setSendgoodstime("0");
				cbl.setReceivegoodstime("0");
				cbl.setMark("0");
				cbl.setTime(FormatTime.getFormatTime());
				ArrayList<Object> list = new ArrayList<Object>();
				list.add(cbl);
				msg.replyTo = myMessenger;
				msg.what = cbl.getP();
				String timeStampString = cbl.getUploadTime();// 上传数据的时间戳
				msg.arg1 = Integer.parseInt(timeStampString.substring(0, 7));
				msg.arg2 = Integer.parseInt(timeStampString.substring(7, 15)); // 消息类本地唯一时间戳
				msg.obj = list;
			} else {
				Toast.makeText(mContext, "积分不足", Toast.LENGTH_SHORT).show();
				return;
			}
			break;
		default:
			break;
		}
		// Falls back to the application's service messenger; a failed send is only printed.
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
	 * Step two, run from the addCreditBil_S success reply: asks the service to lower the balance
	 * by the same total. Incorrecflog "2" marks a decrease, and credittype picks month "1" or year
	 * "2".
	 */
	public void sendchanggeUserCreditQst() {//修改云端积分账户
		user = MeldeliaApplication.LoginUser;
		CreditGoodData credit = MeldeliaApplication.getCreditGoodData();	
		String masterusrid = user != null ? String.valueOf(user.getQhigherid()) : null;// 上级用户ID
		// Unlike the bill step, empty or non-numeric text here makes Integer.valueOf throw.
		int num = Integer.valueOf(tvOrderNum.getText().toString());//购买个数
		int credittype = Integer.valueOf(credit.getGoodssrc());// 1月积分，2年积分
		String upload = FormatTime.getFormatTime().substring(0, 12) + "333";
		if (user == null) {
			sendUserInfoMsg();
			Toast.makeText(mContext, "信息不对，请重新下单", Toast.LENGTH_SHORT).show();
			return;
		}
		if (num <= 0) {
			Toast.makeText(mContext, "不能购买" + tvOrderNum.getText().toString() + "盒",
					Toast.LENGTH_SHORT).show();
			return;
		}
		Message msg = Message.obtain();
		switch (credittype) {
		case 1:// 月积分
			// Checks the balance again with the local usercredit. If it is too low, the method
			// returns without sending.
			int haveCredit = Integer.valueOf(usercredit.getMonthcredit());
			int needCredit = goodsPerPrice * num;
			int leftCredit = haveCredit - needCredit;
			if (leftCredit >= 0) {
				changeUserCredit_C urdc = new changeUserCredit_C();
				urdc.setUserID(MeldeliaApplication.AccountNumber);
				urdc.setUploadTime(upload);
				urdc.setIncOrrecflog("2");
				urdc.setChangeCredit(needCredit+"");
				urdc.setCredittype("1");
				urdc.setTime(upload);
				ArrayList<Object> list = new ArrayList<Object>();
				list.add(urdc);
				msg.replyTo = myMessenger;
				msg.what = urdc.getP();
				String timeStampString = urdc.getUploadTime();// 上传数据的时间戳
				msg.arg1 = Integer.parseInt(timeStampString.substring(0, 7));
				msg.arg2 = Integer.parseInt(timeStampString.substring(7, 15)); // 消息类本地唯一时间戳
				msg.obj = list;
			} else {
				return;
			}
			break;
		case 2:// 年积分
			haveCredit = Integer.valueOf(usercredit.getYearcredit());
			needCredit = goodsPerPrice * num;
			leftCredit = haveCredit - needCredit;
			if (leftCredit >= 0) {
				changeUserCredit_C urdc = new changeUserCredit_C();
				urdc.setUserID(MeldeliaApplication.AccountNumber);
				urdc.setUploadTime(upload);
				urdc.setIncOrrecflog("2");
				urdc.setChangeCredit(needCredit+"");
				urdc.setCredittype("2");
				urdc.setTime(upload);
				ArrayList<Object> list = new ArrayList<Object>();
				list.add(urdc);
				msg.replyTo = myMessenger;
				msg.what = urdc.getP();
				String timeStampString = urdc.getUploadTime();// 上传数据的时间戳
				msg.arg1 = Integer.parseInt(timeStampString.substring(0, 7));
				msg.arg2 = Integer.parseInt(timeStampString.substring(7, 15)); // 消息类本地唯一时间戳
				msg.obj = list;
			} else {
				Toast.makeText(mContext, "积分不足", Toast.LENGTH_SHORT).show();
				return;
			}
			break;
		default:
			break;
		}
		// The send fallback and error handling are the same as in sendAddCreditbillQst.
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
	 * Requests goods info for this account; its reply sets goods and redraws the product views.
	 */
	public void sendGoodsInfoMsg() {
		Message msg = Message.obtain();
		getGoodsInfo_C li = new getGoodsInfo_C();
		li.setUploadTime(FormatTime.getFormatTime().substring(0, 12) + "111");
		li.setUserID(MeldeliaApplication.AccountNumber);
		ArrayList<Object> list = new ArrayList<Object>();
		list.add(li);
		msg.replyTo = myMessenger;
		msg.what = li.getP();// Msg协议号
		String timeStampString = li.getUploadTime();// 上传数据的时间戳 11
		msg.arg1 = Integer.parseInt(timeStampString.substring(0, 7));
		msg.arg2 = Integer.parseInt(timeStampString.substring(7, 15)); // 消息类本地唯一时间戳
		msg.obj = list;// .Msg实体类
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

	// 用于发送获得用户信息的协议
	public void sendUserInfoMsg() {
		// Requests this account's own user record; the user ID and the target user ID are both the
		// current account number.
		Message msg = Message.obtain();
		getQUserInfo_C li = new getQUserInfo_C();
		li.setUploadTime(FormatTime.getFormatTime().substring(0, 12) + "222");
		li.setUserID(MeldeliaApplication.AccountNumber);
		li.setThisUserID(MeldeliaApplication.AccountNumber);
		ArrayList<Object> list = new ArrayList<Object>();
		list.add(li);
		msg.replyTo = myMessenger;
		msg.what = li.getP();// Msg协议号
		String timeStampString = li.getUploadTime();// 上传数据的时间戳 11
		msg.arg1 = Integer.parseInt(timeStampString.substring(0, 7));
		msg.arg2 = Integer.parseInt(timeStampString.substring(7, 15)); // 消息类本地唯一时间戳
		msg.obj = list;// .Msg实体类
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

	// 用户确认购买之后，发送下单协议
	public void sendCommitMsg(GoodsInfoSelectData goods, String number,
			String address) {
		// Places a cash order: checks the user and quantity, prices it by the user's level, and
		// sends Submit_C. Its reply goes to the Submit_S case.
		user = MeldeliaApplication.LoginUser;
		if (user == null) {
			sendUserInfoMsg();
			Toast.makeText(mContext, "信息不对，请重新下单", Toast.LENGTH_SHORT).show();
			return;
		}
		// number must be numeric text; an empty or non-numeric value makes Integer.valueOf throw
		// before the num <= 0 check.
		int num = Integer.valueOf(number);
		if (num <= 0) {
			Toast.makeText(mContext, "不能购买" + number + "盒", Toast.LENGTH_SHORT)
					.show();
			return;
		}
		Message msg = Message.obtain();
		Submit_C li = new Submit_C();
		// Unlike the other requests, the full formatted time is used here. It needs at least 15
		// leading digits for the arg1/arg2 parsing.
		li.setUploadTime(FormatTime.getFormatTime());
		li.setUserid(MeldeliaApplication.AccountNumber);
		li.setGoodsid(goods.getGoodsid() + "");
		li.setUpLevelUserid(user.getQhigherid() + "");

		li.setLocation(MainActivityHX.longitude + ","
				+ MainActivityHX.latitude);
		li.setBillstatus("1");
		
		// 判断自己的等级
		String perval = "168";
		String level = user.getQlevel();
		if (level.equals("4")) {
			perval = goods.getGoodstval();
		} else if (level.equals("3")) {
			perval = goods.getGoodsoneval();
		} else if (level.equals("2")) {
			perval = goods.getGoodstwoval();
		} else if (level.equals("1")) {
			perval = goods.getGoodstheval();
		}
		li.setGoodsperval(perval);
		li.setGoodsnumber(number);
		li.setLocation(MainActivityHX.longitude + ","
				+ MainActivityHX.latitude);
		li.setReceiveAddress(address);
		ArrayList<Object> list = new ArrayList<Object>();
		list.add(li);
		msg.replyTo = myMessenger;
		msg.what = li.getP();// Msg协议号
		String timeStampString = li.getUploadTime();// 上传数据的时间戳 11
		msg.arg1 = Integer.parseInt(timeStampString.substring(0, 7));
		msg.arg2 = Integer.parseInt(timeStampString.substring(7, 15)); // 消息类本地唯一时间戳
		msg.obj = list;// .Msg实体类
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

	// 当订单信息返回后，才开始上传到网络（包含邮编、地址等信息）
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Result code 112 carries the confirmed address in the "OrderAddress" extra. It is sent
		// with the quantity currently in the field; other codes only reach super.
		if (resultCode == 112) {// 订单信息确认成功
			String OrderAddress = data.getStringExtra("OrderAddress");
			String strFinalOrderNum = tvOrderNum.getText().toString();
			sendCommitMsg(goods, strFinalOrderNum, OrderAddress);
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	// 处理不同应用程序之间的消息传递
	private Handler myHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// Each reply's mark "1" means success and anything else shows the reply's content
			// text. A list string is parsed with Gson only when it is non-null, not "0", and at
			// least 20 characters long; shorter strings are treated as no data.
			switch (msg.what) {
			case h_q_qiao_s.getUserCredit_S: {// 查询个人积分
				getUserCredit_S ucrds = (getUserCredit_S) msg.obj;
				String markUC = ucrds.getMark();
				String contentUC = ucrds.getContent();
				String usercreditlists = ucrds.getUserCreditList();
				if (markUC.equals("1")) {
					if (usercreditlists != null
							&& !usercreditlists.equals("0")
							&& usercreditlists.length() >= 20) {
						List<UserCreditData> lists = GsonInstance
								.getG()
								.fromJson(
										usercreditlists,
										new TypeToken<List<UserCreditData>>() {
										}.getType());// 返回一个列表
						// Only the first entry is used; making the finish button visible is what
						// allows an order.
						if (lists.size() > 0) {
							usercredit = lists.get(0);
							finishBtn.setVisibility(View.VISIBLE);
						}
					}
				} else {
					Toast.makeText(InterMallDetailActivity.this,
							"获取个人积分信息失败：" + contentUC, Toast.LENGTH_SHORT)
							.show();
				}
			}
				break;
			case h_q_qiao_s.addCreditBil_S: {// 添加积分账单信息
				addCreditBil_S adcb = (addCreditBil_S) msg.obj;
				String markCB = adcb.getMark();
				String contentCB = adcb.getContent();
				if (markCB.equals("1")) {
					// A successful bill moves to the second step, deducting the credit.
					sendchanggeUserCreditQst();
				} else {
					Toast.makeText(InterMallDetailActivity.this,
							"添加积分账单信息失败：" + contentCB, Toast.LENGTH_SHORT)
							.show();
				}
			}
				break;
			case h_q_qiao_s.changeUserCredit_S: {// 修改个人积分信息
				changeUserCredit_S cucs = (changeUserCredit_S) msg.obj;
				String markCUCB = cucs.getMark();
				String contentCUCB = cucs.getContent();
				if (markCUCB.equals("1")) {
					Toast.makeText(InterMallDetailActivity.this, "订单提交成功",
							Toast.LENGTH_SHORT).show();

					// 向主人发送兑换商品消息，并通知其查看
					user = MeldeliaApplication.LoginUser;// 登录者就是自己
					// Notifies the higher-level user of the exchange through SendChatMsg.sendMsg,
					// using the stored user's higher ID and a fixed message.
					String masterusrid = String.valueOf(user.getQhigherid());// 上级用户ID
					String Msg = "俏可人提醒您:您的下级已向您提交，积分兑换商品请求，请注意查收";
					SendChatMsg.sendMsg(masterusrid, Msg);
				} else {
					Toast.makeText(InterMallDetailActivity.this,
							"修改积分账单信息失败：" + contentCUCB, Toast.LENGTH_SHORT)
							.show();
				}
			}
				break;
			case h_q_qiao_s.getUserInfo_S: {// 获取个人信息
				getQUserInfo_S gqus = (getQUserInfo_S) msg.obj;
				String markGqus = gqus.getMark();
				String contentGqus = gqus.getContent();
				String userlists = gqus.getUserSelectDataList();
				if (markGqus.equals("1")) {
					if (userlists != null && !userlists.equals("0")
							&& userlists.length() >= 20) {
						List<UserSelectData> lists = GsonInstance
								.getG()
								.fromJson(
										userlists,
										new TypeToken<List<UserSelectData>>() {
										}.getType());// 返回一个列表
						if (lists.size() > 0) {
							user = lists.get(0);
							Toast.makeText(InterMallDetailActivity.this,
									"产品中获取个人信息正确", Toast.LENGTH_SHORT).show();
							// 保存到全局变量中 后续好用
							MeldeliaApplication.LoginUser = user;// 基本信息表
							MeldeliaApplication.AccountNumber = user.getQuserid()
									+ "";// 账号全局数据
							MeldeliaApplication.LoginName = user.getQusername()
									+ "";// 用户名全缓存
						}
					}
				} else {
					Toast.makeText(InterMallDetailActivity.this,
							"获取个人信息失败：" + contentGqus, Toast.LENGTH_SHORT)
							.show();
				}
			}
				break;
			case h_q_qiao_s.getGoodsInfo_S: {// 获取商品信息
				getGoodsInfo_S ggis = (getGoodsInfo_S) msg.obj;
				String markGgis = ggis.getMark();
				String contentGgis = ggis.getContent();
				String strList = ggis.getGoodsList();
				if (markGgis.equals("1")) {
					if (strList != null && !strList.equals("0")
							&& strList.length() >= 20) {
						List<GoodsInfoSelectData> lists = GsonInstance
								.getG()
								.fromJson(
										strList,
										new TypeToken<List<GoodsInfoSelectData>>() {
										}.getType());// 返回一个列表
						if (lists.size() > 0) {
							// Replacing goods and calling initGoodsView redraws the product from
							// the application's credit-goods record.
							goods = lists.get(0);
							initGoodsView();
						}
					}
				} else {
					Toast.makeText(InterMallDetailActivity.this,
							"下单失败：" + contentGgis, Toast.LENGTH_SHORT).show();
				}
			}
				break;
			case h_q_qiao_s.Submit_S: {// 下单
				Submit_S subs = (Submit_S) msg.obj;
				String mark = subs.getMark();
				String content = subs.getContent();
				String upUserID = subs.getUpLevelUserid();
				if (mark.equals("1")) {
					// 下单并上传到网络成功之后，要向上级发送消息，订单已提交（类似于‘增加好友’）
					SendChatMsg.sendMsg(upUserID, MainActivityHX.Submit_S);
					Toast.makeText(InterMallDetailActivity.this, "下单成功，等待确认",
							Toast.LENGTH_SHORT).show();
					// 进入订单界面
					Intent intent = new Intent(InterMallDetailActivity.this,
							UpOrderActivity.class);
					startActivity(intent);// 跳转到订单界面
				} else {
					Toast.makeText(InterMallDetailActivity.this,
							"下单失败：" + content, Toast.LENGTH_SHORT).show();
				}
			}
				break;
			default:
				break;
			}
		}
	};

	@Override
	public void back(View view) {
		InterMallDetailActivity.this.finish();
	}
}
