/*
 * Shows one product's details, lets the user pick a box count with a running total, and sends
 * orders to a background network service through Messengers. onCreate renders the product held by
 * MeldeliaApplication.getGoodsDetail(). The order button opens OrderInfoActivity, and its result
 * (code 112) feeds sendCommitMsg. Every request puts myMessenger in replyTo, so service replies
 * reach myHandler. myHandler reads back order, product and user replies and writes them into the
 * activity's fields or the global user state. onResume must run for myHandler to be registered as
 * the application's current handler.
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
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.cn.meldelia.R;
import com.easemob.chatuidemo.activity.BaseActivity;
import com.easemob.chatuidemo.activity.MainActivityHX;
import com.google.gson.reflect.TypeToken;

import database.qiao.GoodsInfoSelectData;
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
import protocol.infoclass.qiao.h_q_qiao_s;

import pub.application.MeldeliaApplication;
import pub.netservice.GsonInstance;
import pub.netservice.QNetService;
import pub.util.FormatTime;
import pub.util.ImageManager4;

// 产品详情界面
public class GoodsDetailActivity extends BaseActivity implements View.OnClickListener{
	// 与服务通信的Messenger
	public Messenger remoteMessenger = null;
	/**
	 * Wraps myHandler and is set as replyTo on every outgoing request, so replies from the service
	 * come back into myHandler.handleMessage.
	 */
	public Messenger myMessenger = null;

	Context mContext;
	// 价格
	TextView tvorderTotalRMB;
	// 每盒单价
	int goodsPerPrice;
	// 订单数量
	EditText tvOrderNum;
	// 待操作的商品信息实体类
	GoodsInfoSelectData goods;
	// 当前用户信息
	UserSelectData user;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.z_goodsdetail);
		// 取全局的服务Messenger
		remoteMessenger = MeldeliaApplication.serviceMessenger;
		// myHandler is a field initializer, which runs before onCreate, so it is already non-null
		// here.
		myMessenger = new Messenger(myHandler);
		mContext = getBaseContext(); 
		tvorderTotalRMB = (TextView)findViewById(R.id.z_orderTotalRMB);
		// Stays 0 until initGoodsView parses the product's base price, so any total computed
		// before that shows 0.
		goodsPerPrice = 0;
		initListener();
		// initGoodsView dereferences this without a null check, so the product must be stored in
		// the application before this screen starts.
		goods = MeldeliaApplication.getGoodsDetail();
		initGoodsView(goods);
	}
	private void initListener() {
		// 产品图片
		ImageView imgGoods = (ImageView)findViewById(R.id.z_goodsLogo);
		imgGoods.setOnClickListener(this);
		// 减一产品图片
		ImageView imgMinus = (ImageView)findViewById(R.id.z_orderMinusImg);
		imgMinus.setOnClickListener(this);
		// 订单盒数
		tvOrderNum = (EditText)findViewById(R.id.z_orderNum);
		// Puts the cursor after any preset text so typing appends to the count.
		tvOrderNum.setSelection(tvOrderNum.getText().toString().length());
		// Recomputes the displayed total on every edit, including edits made by setText in
		// onClick.
		tvOrderNum.addTextChangedListener(EditTextChangerListener);
				// 加一产品图片
				ImageView imgPlus = (ImageView)findViewById(R.id.z_orderPlusImg);
				imgPlus.setOnClickListener(this);
			// 下单按钮
				ImageButton orderBtn = (ImageButton)findViewById(R.id.z_orderBtn);
				orderBtn.setOnClickListener(this);

	// 关闭输入法
	 InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);    
	// Hides the soft keyboard that could open because the count field is editable.
	imm.hideSoftInputFromWindow(tvOrderNum.getWindowToken(), 0); 
	}
	@Override
	public void onResume() {
		super.onResume();
		// Publishing this screen's Messenger and Handler globally routes service replies here
		// while the screen is in the foreground.
		MeldeliaApplication.currentMessenger = myMessenger;
		MeldeliaApplication.currentHandler = myHandler;
	}
	@Override
	public void onClick(View v) {
		switch(v.getId()){
		// 减一盒子
		case R.id.z_orderMinusImg:
			String strOrderNum = tvOrderNum.getText().toString();
			// 输入为空时按0处理
			if(strOrderNum.equals(""))
				strOrderNum = "0";
			// Integer.valueOf throws NumberFormatException on non-digit text; empty text was
			// mapped to "0" above, so empty becomes 0, then -1, and is clamped to 1.
			int num = Integer.valueOf(strOrderNum);
			// 如果小于1，自动赋值为1
			if( --num < 1)
				num = 1;
			// With a count of "3", this writes "2" and the next line shows price × 2; setText also
			// fires the TextWatcher, which writes the same total.
			tvOrderNum.setText(""+num);
			tvorderTotalRMB.setText("￥ " + goodsPerPrice * num);
			break;
		// 加一盒子
		case R.id.z_orderPlusImg:
			String strOrderNum2 = tvOrderNum.getText().toString();
			// 输入为空时按0处理
			if(strOrderNum2.equals(""))
				strOrderNum2 = "0";
			int num2 = Integer.valueOf(strOrderNum2);
			// Pre-increment: empty text becomes 0 and then 1, and "4" becomes 5, with the total
			// shown as price × 5.
			tvOrderNum.setText(""+ ++num2);
			tvorderTotalRMB.setText("￥ " + goodsPerPrice * num2 );
			break;
		// 下单处理
		case R.id.z_orderBtn:
			// 跳转信息填写页面
			Intent intent = new Intent(GoodsDetailActivity.this,OrderInfoActivity.class);
			intent.putExtra("InfoValue","订购产品：" + goods.getGoodsname() + "  数量：" + tvOrderNum.getText());
			// Request code 12; onActivityResult acts only on result code 112 and sends the order
			// with the count currently in the field.
			startActivityForResult(intent, 12);
			break;
		}
	}
	
	/**
	 * 填充信息
	 */
	private void initGoodsView(GoodsInfoSelectData goods) {
		// 商品名称
		TextView tvTitle = (TextView)findViewById(R.id.tvgoodsdetail_message_title);
		tvTitle.setText(goods.getGoodsname());
		// 显示商品内容
		ScrollView svResult = (ScrollView) findViewById(R.id.z_goodsScrollView);
		svResult.setVisibility(View.VISIBLE);
		
		// 产品图片
		ImageView imgGoods = (ImageView)findViewById(R.id.z_goodsLogo);
		ImageManager4.from(mContext).displayNewImage(imgGoods, goods.getGoodslogo(), R.drawable.z_logindefault);
		
		// 产品名称
		TextView tvName = (TextView)findViewById(R.id.z_goodsName);
		tvName.setText(goods.getGoodsname());
		// 产品描述
		TextView tvDescribe = (TextView)findViewById(R.id.z_goodsDescribe);
		tvDescribe.setText(goods.getGoodsdiscribe());
		// 产品单价
		TextView tvPrice = (TextView)findViewById(R.id.z_goodsPriceTv);
		// The displayed price and goodsPerPrice both use getGoodstval, while sendCommitMsg picks
		// the unit price submitted with the order by the user's level.
		tvPrice.setText("￥ " + goods.getGoodstval());
		tvPrice.setTextColor(Color.RED);
		// 下单数量为1时的单价
		tvorderTotalRMB.setText("￥ " + goods.getGoodstval());
		// 更新每盒单价
		goodsPerPrice = Integer.valueOf(goods.getGoodstval());
		// 下单按钮
		LinearLayout liOrder = (LinearLayout)findViewById(R.id.z_goodsAct);
		// 等级为5的用户隐藏下单
		user = MeldeliaApplication.LoginUser;
		// A level-"5" user gets the order bar hidden; with no logged-in user it stays visible.
		if(user!=null && user.getQlevel().equals("5")){
			liOrder.setVisibility(View.GONE);
		}
	}
	/**
	 * 弹出确认下单对话框
	 * @param mContext	用于展示的上下文
	 * @param orderNum	订购数量
	 * @param goodsName	产品名称
	 */
	public void showOrderDialog(final Context mContext,final String orderNum ,final String goodsName) {
		// The cast requires the passed context to be an Activity, or a ClassCastException is
		// thrown before the dialog appears.
		LinearLayout view = (LinearLayout)((Activity) mContext).getLayoutInflater().inflate
        		(R.layout.z_dialog_order, null);
		TextView tvNum = (TextView)view.findViewById(R.id.z_dialogOrderNumTv);
		Button btnSure = (Button)view.findViewById(R.id.z_dialogLoginOK);
		Button btnCansel = (Button)view.findViewById(R.id.z_dialogLoginNO);
		final EditText editPostalCode = (EditText)view.findViewById(R.id.z_postalCode);
		final EditText editAddress = (EditText)view.findViewById(R.id.z_address);
		final EditText editUserName = (EditText)view.findViewById(R.id.z_userName);
		final MyDialog dialog = new MyDialog(mContext, R.style.z_myDialog);
		dialog.setContentView(view);
		dialog.show();
		
		tvNum.setText("是否确认购买 " + orderNum + " 盒" + goodsName);
		// Checks postal code, then address, then recipient, and shows a toast for the first empty
		// one; the dialog stays open until all three are filled.
		btnSure.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				String postalCode = editPostalCode.getText().toString().trim();
				String address = editAddress.getText().toString().trim();
				String username = editUserName.getText().toString().trim();
				if(postalCode.equals("")){
					Toast.makeText(mContext, "请输入邮编", Toast.LENGTH_SHORT).show();
				}else if(address.equals("")){
					Toast.makeText(mContext, "请输入收货地址", Toast.LENGTH_SHORT).show();
				}else if(username.equals("")){
					Toast.makeText(mContext, "请输入收件人姓名", Toast.LENGTH_SHORT).show();
				}else{
					// 直接发送订单
					sendCommitMsg(goods, orderNum, "邮编：" + postalCode + " 地址：" + address + " 收件人：" +username);
					// Dismissed only after the order has been handed to sendCommitMsg; the cancel
					// button below dismisses without sending.
					dialog.dismiss();
				}
				
			}
		});
		btnCansel.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
	}
	
	/**
	 * 发送获取产品信息
	 */
	public void sendGoodsInfoMsg(){
		Message msg = Message.obtain();
		getGoodsInfo_C li = new getGoodsInfo_C();
		// 暂时获取所有的产品信息，调用第一条数据
		li.setUploadTime(FormatTime.getFormatTime().substring(0,12) + "111");
		li.setUserID(MeldeliaApplication.AccountNumber);
		 ArrayList<Object> list = new ArrayList<Object>();
         list.add(li);
         msg.replyTo = myMessenger;
         msg.what = li.getP();
         String timeStampString = li.getUploadTime();
         // The upload time has 15 characters (12 time characters plus the 3-character suffix);
         // arg1 takes characters 0–6 and arg2 characters 7–14, so each part fits in an int.
         msg.arg1 = Integer.parseInt(timeStampString.substring(0,7));
         msg.arg2 = Integer.parseInt(timeStampString.substring(7,15));
         msg.obj=list;
         if(remoteMessenger==null){
  			// This method falls back to QNetService.myMessenger when no service Messenger is
  			// cached, while the other send methods fall back to
  			// MeldeliaApplication.serviceMessenger.
  			remoteMessenger = QNetService.myMessenger;
  			try {
  				remoteMessenger.send(msg);
  			} catch (RemoteException e) {
  				e.printStackTrace();
  			}
          }else {
        	  try {
  				remoteMessenger.send(msg);
  			} catch (RemoteException e) {
  				e.printStackTrace();
  			}
          }
	}
	/**
	 * 获取用户信息
	 */
	public void sendUserInfoMsg(){
		Message msg = Message.obtain();
		getQUserInfo_C li = new getQUserInfo_C();
		// Same message layout as the product request, with suffix "222" and the account number
		// sent both as the requester and as the user being looked up.
		li.setUploadTime(FormatTime.getFormatTime().substring(0,12) + "222");
		li.setUserID(MeldeliaApplication.AccountNumber);
		li.setThisUserID(MeldeliaApplication.AccountNumber);
		 ArrayList<Object> list = new ArrayList<Object>();
         list.add(li);
         msg.replyTo = myMessenger;
         msg.what = li.getP();
         String timeStampString = li.getUploadTime();
         msg.arg1 = Integer.parseInt(timeStampString.substring(0,7));
         msg.arg2 = Integer.parseInt(timeStampString.substring(7,15));
         msg.obj=list;
         if(remoteMessenger==null){
  			remoteMessenger = MeldeliaApplication.serviceMessenger;
  			try {
  				remoteMessenger.send(msg);
  			} catch (RemoteException e) {
  				e.printStackTrace();
  			}
          }else {
        	  try {
  				remoteMessenger.send(msg);
  			} catch (RemoteException e) {
  				e.printStackTrace();
  			}
          }
	}
	String strPhotoNet = "13900000000_201410292306718_0#13900000000_201410292306719_1#13900000000_201410292306721_2#";

	/**
	 * 发送订单信息
	 */
	public void sendCommitMsg(GoodsInfoSelectData goods,String number,String address){
		// 获取登录用户信息，以取其上级编号
		user = MeldeliaApplication.LoginUser;
		// Without a logged-in user, this requests the user info and aborts; the getUserInfo_S
		// reply sets LoginUser, so a retried order can go through.
		if(user == null){
			sendUserInfoMsg();
			Toast.makeText(mContext, "信息不对，请重新下单", Toast.LENGTH_SHORT).show();
			return;
		}
		String strNum = number;
		// 输入为空时按0处理
		if(strNum.equals(""))
			strNum = "0";
		// Non-digit text throws here; empty text becomes 0 and is rejected by the next check with
		// a toast.
		int num = Integer.valueOf(strNum);
		if(num <= 0){
			Toast.makeText(mContext, "不能购买" + number + "盒", Toast.LENGTH_SHORT).show();
			return;
		}
		
		Message msg = Message.obtain();
		Submit_C li = new Submit_C();
		// The full formatted time is used without a suffix, so it must have at least 15
		// characters, or substring(7,15) below throws.
		li.setUploadTime(FormatTime.getFormatTime());
		li.setUserid(MeldeliaApplication.AccountNumber);
		li.setGoodsid(goods.getGoodsid()+"");
		li.setUpLevelUserid(user.getQhigherid()+"");
		li.setLocation(MainActivityHX.longitude+","+MainActivityHX.latitude);
		li.setBillstatus("1");
		// 按用户等级确定产品单价
		String perval = "168";
		// Levels "4" to "1" map to getGoodstval, getGoodsoneval, getGoodstwoval and getGoodstheval
		// in turn; any other level, such as "5", keeps the default string.
		String level = user.getQlevel();
		if(level.equals("4"))
			perval = goods.getGoodstval();
		else if(level.equals("3"))
			perval = goods.getGoodsoneval();
		else if(level.equals("2"))
			perval = goods.getGoodstwoval();
		else if(level.equals("1"))
			perval = goods.getGoodstheval();
		// 设置产品价格
		li.setGoodsperval(perval);
		// 设置下单数量
		li.setGoodsnumber(number);
		li.setLocation(MainActivityHX.longitude+","+MainActivityHX.latitude);
		li.setReceiveAddress(address);
		ArrayList<Object> list = new ArrayList<Object>();
        list.add(li);
        msg.replyTo = myMessenger;
        msg.what = li.getP();
        String timeStampString = li.getUploadTime();
        msg.arg1 = Integer.parseInt(timeStampString.substring(0,7));
        msg.arg2 = Integer.parseInt(timeStampString.substring(7,15));
        msg.obj=list;
        if(remoteMessenger==null){
 			remoteMessenger = MeldeliaApplication.serviceMessenger;
 			try {
 				remoteMessenger.send(msg);
 			} catch (RemoteException e) {
 				e.printStackTrace();
 			}
         }else {
       	  try {
 				remoteMessenger.send(msg);
 			} catch (RemoteException e) {
 				e.printStackTrace();
 			}
         }
	}
	@Override
	 public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only resultCode is checked, not requestCode; data must carry the "OrderAddress" extra,
		// which becomes the receive address.
		if(resultCode == 112){
			String OrderAddress = data.getStringExtra("OrderAddress");
			String strFinalOrderNum = tvOrderNum.getText().toString();
			// 直接发送订单
			sendCommitMsg(goods, strFinalOrderNum, OrderAddress);
		}
		super.onActivityResult(requestCode, resultCode, data);
	}
	 // 输入数量监听
	 TextWatcher EditTextChangerListener = new TextWatcher() {      
		public void onTextChanged(CharSequence s, int start, int before, int count) {}      
		public void beforeTextChanged(CharSequence s, int start, int count,int after) {}      
		public void afterTextChanged(Editable s) {      
			String strs = tvOrderNum.getText().toString().trim();      
			if("".equals(strs)){
					strs = "0";
			}     
			// Clamping to 1 affects only the total, not the field, so a typed "0" shows price × 1
			// while sendCommitMsg later rejects 0.
			int num = Integer.valueOf(strs);
			if(num < 1)
				num = 1;
			tvOrderNum.setSelection(tvOrderNum.getText().toString().length());
			tvorderTotalRMB.setText("￥ " + goodsPerPrice * num);
		}      
		}; 
	    
	    // 信息处理
	 		private Handler myHandler = new Handler(){
	 			public void handleMessage(Message msg) {
	 				super.handleMessage(msg);
	 				switch (msg.what) {
	 				// A mark of "1" means success: the upper-level user returned in the reply is
	 				// notified over chat, and the pending-orders screen opens.
	 				case h_q_qiao_s.Submit_S:
	 					Submit_S subs = (Submit_S) msg.obj;
	 					String mark = subs.getMark();
	 					String content = subs.getContent();
	 					String upUserID = subs.getUpLevelUserid();
	 					if(mark.equals("1")){
	 						SendChatMsg.sendMsg(upUserID, MainActivityHX.Submit_S);
	 						Toast.makeText(GoodsDetailActivity.this, "下单成功，等待确认", Toast.LENGTH_SHORT).show();
	 						Intent intent = new Intent(GoodsDetailActivity.this,UpOrderActivity.class);
	 						startActivity(intent);
	 					}else
	 						Toast.makeText(GoodsDetailActivity.this, "下单失败："+content, Toast.LENGTH_SHORT).show();
	 					break;
	 				case h_q_qiao_s.getGoodsInfo_S:
						getGoodsInfo_S ggis = (getGoodsInfo_S) msg.obj;
						String markGgis = ggis.getMark();
						String contentGgis = ggis.getContent();
						String strList = ggis.getGoodsList();
						if(markGgis.equals("1")){
							// Replies that are null, equal to "0" or shorter than 20 characters
							// are ignored without a toast; otherwise the first parsed product
							// replaces goods and the view is rebuilt.
							if(strList != null && !strList.equals("0") && strList.length()>=20){
								// 处理数据
								List<GoodsInfoSelectData> lists = GsonInstance.getG().fromJson(strList, 
										new TypeToken<List<GoodsInfoSelectData>>(){}.getType());
								if(lists.size() > 0){
									goods = lists.get(0);
									// 刷新信息
									initGoodsView(goods);
								}
							}
						}else
							Toast.makeText(GoodsDetailActivity.this, "下单失败："+contentGgis, Toast.LENGTH_SHORT).show();
						break;
					case h_q_qiao_s.getUserInfo_S:
						getQUserInfo_S gqus = (getQUserInfo_S) msg.obj;
						String markGqus = gqus.getMark();
						String contentGqus = gqus.getContent();
						String userlists = gqus.getUserSelectDataList();
						if(markGqus.equals("1")){
							if(userlists != null && !userlists.equals("0") && userlists.length()>=20){
								List<UserSelectData> lists = GsonInstance.getG().fromJson(userlists, 
										new TypeToken<List<UserSelectData>>(){}.getType());
								if(lists.size() > 0){
									// The first user in the reply becomes the global logged-in
									// user and also overwrites the global account number and login
									// name used by later requests.
									user = lists.get(0);
									Toast.makeText(GoodsDetailActivity.this, "产品中获取个人信息正确", Toast.LENGTH_SHORT).show();
									// 设置全局用户信息
									MeldeliaApplication.LoginUser = user;
									MeldeliaApplication.AccountNumber = user.getQuserid()+"";
									MeldeliaApplication.LoginName = user.getQusername()+"";
								}
					      	   }
						}else
							Toast.makeText(GoodsDetailActivity.this, "获取个人信息失败："+contentGqus, Toast.LENGTH_SHORT).show();
						break;
	 				}
	 			}
	 		};
	 		
	 		@Override
	 		public void back(View view) {
	 			// Closes this screen; it is bound to a view's click handler through the view
	 			// parameter.
	 			finish();
	 		}
}
