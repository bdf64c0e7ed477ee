/*
 * Checks that the me tab of the main activity lists its ten rows in order, and that clicking each
 * row starts the matching screen. The test logs in and builds the activity. It switches tab and
 * drains the main looper, so the tab's views exist before they are looked up. It then clicks each
 * row id in turn and compares the component of the next started intent with the expected class.
 */
package com.cn.meldelia;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import com.easemob.chatuidemo.activity.MainActivityHX;

import org.junit.Test;
import org.robolectric.Robolectric;

import cn.velrelix.activity.DownOrderActivity;
import cn.velrelix.activity.FriendCircleActivity;
import cn.velrelix.activity.InfoActivity;
import cn.velrelix.activity.IntegralMallActivity;
import cn.velrelix.activity.InvitationCodeActivity;
import cn.velrelix.activity.LessonInfoActivity;
import cn.velrelix.activity.MyPointActivity;
import cn.velrelix.activity.SettingsActivity;
import cn.velrelix.activity.UpOrderActivity;
import cn.velrelix.activity.VideoActivity;
import harness.AppTest;
import harness.Device;

public class MenuTest extends AppTest {
	@Test
	public void eachRowOfTheMeTabOpensItsScreen() {
		loginAs("10003");
		MainActivityHX main = Robolectric.buildActivity(MainActivityHX.class).setup().get();
		main.findViewById(R.id.hx_tab_me).performClick();
		// Idling the main looper runs the fragment transaction queued by the tab click; without it
		// the rows below would not yet be in the view tree.
		shadowOf(Looper.getMainLooper()).idle();
		// The root view is taken so that texts gathers every label in the window, not just one
		// row's.
		View me = main.findViewById(R.id.z_UpOrderLi).getRootView();
		// contains rather than equals: the window also shows other labels around this block, but
		// these ten must appear together in exactly this order.
		assertEquals(true, Device.texts(me).contains("我的订单\n下级订单\n学习视频\n朋友圈\n我的信息\n邀请码\n积分商城\n我的积分\n课堂录音\n设置\n"));
		// Pairs of row id and the activity its click must start; the order differs from the
		// screen's (settings before mall), which is harmless since each click is checked alone.
		Object[][] rows = { { R.id.z_UpOrderLi, UpOrderActivity.class }, { R.id.z_DownOrderLi, DownOrderActivity.class },
				{ R.id.z_studyvideosLi, VideoActivity.class }, { R.id.z_FriendCircleLi, FriendCircleActivity.class },
				{ R.id.z_infoLi, InfoActivity.class }, { R.id.z_InvitationCodeLi, InvitationCodeActivity.class },
				{ R.id.z_settingLi, SettingsActivity.class }, { R.id.z_IntegralMallLi, IntegralMallActivity.class },
				{ R.id.z_MyPointsLi, MyPointActivity.class }, { R.id.z_recording_item, LessonInfoActivity.class } };
		for (Object[] row : rows) {
			main.findViewById((Integer) row[0]).performClick();
			// getNextStartedActivity consumes the intent it returns, so each pass sees only the
			// click it just made.
			assertEquals(((Class<?>) row[1]).getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
		}
	}
}
