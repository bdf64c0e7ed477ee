/*
 * Shows the text passed in the "InfoValue" extra and collects a postal code, address and recipient
 * name. When the finish button is pressed with all three filled, it returns them joined as the
 * "OrderAddress" extra with result code 112 and closes.
 */
package cn.velrelix.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.cn.meldelia.R;
import com.easemob.chatuidemo.activity.BaseActivity;

import pri.z.show.LineEditText;

/**
 * 显示服务详情
 */
public class OrderInfoActivity extends BaseActivity implements View.OnClickListener {

	Context mContext;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mContext = this;
		setContentView(R.layout.z_orderinfo_activity);

		// A missing extra yields null, which the TextView shows as empty text.
		String str = getIntent().getStringExtra("InfoValue");

		TextView tv = (TextView) findViewById(R.id.z_orderDetail);
		tv.setText(str);
		
		Button btnFinish = (Button) findViewById(R.id.z_finish);
		btnFinish.setOnClickListener(this);
	}

	@Override
	public void back(View view) {
		finish();
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.z_finish) {
			LineEditText postalCodeEidt = (LineEditText) this.findViewById(R.id.z_postalCode);
			LineEditText addressEidt = (LineEditText) this.findViewById(R.id.z_address);
			LineEditText usernameEidt = (LineEditText) this.findViewById(R.id.z_userName);
			// Values are trimmed, so input made only of spaces counts as empty.
			String postalCode = postalCodeEidt.getText().toString().trim();//邮编
			String address = addressEidt.getText().toString().trim();//地址
			String username = usernameEidt.getText().toString().trim();//收件人

			// Checks run in the order postal code, address, name. Only the first empty field gets
			// a toast, and the screen stays open.
			if (postalCode.equals("")) {
				Toast.makeText(mContext, "\u8bf7\u8f93\u5165\u90ae\u7f16", Toast.LENGTH_SHORT).show();
			} else if (address.equals("")) {
				Toast.makeText(mContext, "\u8bf7\u8f93\u5165\u6536\u8d27\u5730\u5740", Toast.LENGTH_SHORT).show();
			} else if (username.equals("")) {
				Toast.makeText(mContext, "\u8bf7\u8f93\u5165\u6536\u4ef6\u4eba\u59d3\u540d", Toast.LENGTH_SHORT).show();
			} else {
				// The three values are joined with fixed labels, separated by spaces, so the
				// caller receives them only in this combined form.
				String str = "\u90ae\u7f16\uff1a" + postalCode + " \u5730\u5740\uff1a" + address + " \u6536\u4ef6\u4eba\uff1a" + username;
				Intent intent = new Intent();
				intent.putExtra("OrderAddress", str);
				// The caller's onActivityResult sees result code 112 rather than RESULT_OK.
				setResult(112, intent);
				finish();
			}

		}
	}
}
