package cn.velrelix.activity;

import com.easemob.chatuidemo.activity.BaseActivity;

/**
 * Stand-in for issue 3's bill detail screen (InterMallDetailActivity opens UpOrderActivity, whose
 * rows open this): drop it for issue 3's when that lands.
 */
public class BillDetailActivity extends BaseActivity {
}
