/*
 * Checks invitation codes both on the code screen (rows, their used or unused state, and copying
 * by long press) and on the server's protocol 1004, asked directly with getInviteNum_C requests.
 * NewMark "1" makes the server claim codes until three are unused, while "0" only fetches. ask
 * serialises a request with GsonInstance into the JSON the server answers, and codes parses the
 * InviteNumList field, itself a JSON string, into an array. One test wraps both the 1004 handler
 * and the service messenger so it can count what the screen sends.
 */
package com.cn.meldelia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;
import android.view.View;
import android.widget.ListView;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadow.api.Shadow;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

import cn.velrelix.activity.InvitationCodeActivity;
import harness.AppTest;
import harness.Device;
import server.Server;
import protocol.infoclass.qiao.getInviteNum_C;
import pub.application.MeldeliaApplication;
import pub.netservice.GsonInstance;

public class InvitationCodeTest extends AppTest {
	@Test
	public void myCodesShowWithTheirStateAndALongPressCopiesOne() {
		loginAs("10003");
		Activity activity = Robolectric.buildActivity(InvitationCodeActivity.class).setup().get();
		ListView list = (ListView) activity.findViewById(R.id.z_codeListView);
		// one used, one unused: the screen claims until three are unused
		Device.waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 4);
		// rows lays the list out first, so every row exists as a child view.
		List<View> rows = LessonsTest.rows(list);
		assertEquals("邀请码：  268415\n邀请人：  10002\n已使用\n", Device.texts(rows.get(0)));
		assertEquals("邀请码：  375029\n[null]\n未使用\n", Device.texts(rows.get(1)));
		assertTrue(Device.texts(rows.get(3)).endsWith("未使用\n"));
		// the used code's row, reused for an unused one, names no inviter
		assertEquals("邀请码：  375029\n[null]\n未使用\n", Device.texts(list.getAdapter().getView(1, rows.get(0), list)));
		// A long press copies the code of the unused row and confirms this with an alert dialog.
		rows.get(1).performLongClick();
		ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
		assertEquals("375029", clipboard.getText().toString());
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("邀请码已复制至剪切板", ((ShadowAlertDialog) Shadow.extract(dialog)).getMessage().toString());
	}

	@Test
	public void aReplyWithAnEmptyListShowsNoCodesAndAClaimGoesOutOnce() {
		loginAs("10003");
		// the fetch's list field is empty; a claim hands out no code
		Server.Handler h = server.protocol.get(1004);
		server.protocol.put(1004, request -> {
			// NewMark is read before it is forced to "0", so even a claim is answered as a plain
			// fetch and hands out nothing. Only fetch replies have their list blanked.
			boolean claim = Server.str(request, "NewMark").equals("1");
			request.addProperty("NewMark", "0");
			JsonObject r = h.handle(request);
			if (!claim) {
				r.addProperty("InviteNumList", "");
			}
			return r;
		});
		Messenger service = MeldeliaApplication.serviceMessenger;
		int[] sent = { 0 };
		// Every message to the service passes through a main-looper handler that counts it and
		// forwards a copy. The handled Message is recycled once handleMessage returns, so it
		// cannot be forwarded itself.
		MeldeliaApplication.serviceMessenger = new Messenger(new Handler(Looper.getMainLooper()) {
			@Override
			public void handleMessage(Message m) {
				sent[0]++;
				try {
					service.send(Message.obtain(m));
				} catch (RemoteException e) {
					throw new AssertionError(e);
				}
			}
		});
		Activity activity = Robolectric.buildActivity(InvitationCodeActivity.class).setup().get();
		ListView list = (ListView) activity.findViewById(R.id.z_codeListView);
		Device.waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 2);
		// The two sends are the first fetch and the single claim it leads to. An empty reply must
		// not set off further claims.
		assertEquals(2, sent[0]);
	}

	private static JsonObject ask(Object request) {
		return server.answer(JsonParser.parseString(GsonInstance.getG().toJson(request)).getAsJsonObject());
	}

	private static JsonArray codes(String user, String newMark) {
		getInviteNum_C c = new getInviteNum_C();
		c.setUserID(user);
		c.setNewMark(newMark);
		// A page size of 1000 keeps every code in one reply. A Mark other than "1" fails the test
		// before parsing.
		c.setPageSize("1000");
		JsonObject r = ask(c);
		assertEquals("1", r.get("Mark").getAsString());
		return JsonParser.parseString(r.get("InviteNumList").getAsString()).getAsJsonArray();
	}

	private static int unused(JsonArray codes) {
		int n = 0;
		for (JsonElement e : codes) {
			// Any qusestate other than "1" counts as unused.
			n += e.getAsJsonObject().get("qusestate").getAsString().equals("1") ? 0 : 1;
		}
		return n;
	}

	@Test
	public void aClaimAddsNewUniqueCodesUntilThreeAreUnused() {
		// a user with one unused code gets two more, unique, and keeps the used one
		JsonArray mine = codes("10003", "1");
		assertEquals(4, mine.size());
		assertEquals(3, unused(mine));
		Set<String> all = new HashSet<String>();
		// Codes from both users go into one set, so any repeat within a user or across the two
		// fails add. Four codes each gives 8.
		for (String user : new String[] { "10005", "10003" }) {
			for (JsonElement e : codes(user, "0")) {
				assertTrue(all.add(e.getAsJsonObject().get("qinvitenum").getAsString()));
			}
		}
		assertEquals(8, all.size());
		// a fetch changes nothing; a claim with three unused adds none
		assertEquals(4, codes("10003", "0").size());
		assertEquals(4, codes("10005", "1").size());
		// a user without codes: an empty array, then three
		assertEquals("[]", codes("10001", "0").toString());
		JsonArray fresh = codes("10001", "1");
		assertEquals(3, unused(fresh));
		assertNotEquals(fresh.get(0).getAsJsonObject().get("qinvitenum"), fresh.get(1).getAsJsonObject().get("qinvitenum"));
		// qinvite of a freshly claimed code holds the claiming user's id.
		assertEquals(10001, fresh.get(0).getAsJsonObject().get("qinvite").getAsLong());
	}

	@Test
	public void anUnknownUserIsRefusedWithAnEmptyArray() {
		getInviteNum_C c = new getInviteNum_C();
		c.setUserID("99999");
		c.setNewMark("1");
		JsonObject r = ask(c);
		// An unknown user gets Mark "0", a Content message and the string "[]" in place of a list.
		assertEquals("0", r.get("Mark").getAsString());
		assertEquals("用户不存在", r.get("Content").getAsString());
		assertEquals("[]", r.get("InviteNumList").getAsString());
	}
}
