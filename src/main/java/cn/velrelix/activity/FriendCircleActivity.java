/*
 * Shows a paged list of friend-circle posts and lets the user copy a post's text, download its
 * pictures and share the first one. Requests go as a Message to the service's Messenger with
 * replyTo set to myMessenger, and replies arrive in myHandler, which parses the JSON list, merges
 * posts by fcid into lists, sorts them newest first and attaches or notifies mAdapter.
 * flagLoadData records which kind of request was sent last, and LoadDataOnlyOne keeps a second
 * refresh or load-more from starting until a reply or a loadMillis timeout reopens it. Tapping a
 * row stores ClickPosition and opens a dialog whose confirm button starts one download thread per
 * picture; the thread that ends last closes the progress dialog and may start sharing.
 */
package cn.velrelix.activity;

import android.app.ProgressDialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Color;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.cn.meldelia.R;
import com.easemob.chatuidemo.activity.BaseActivity;
import com.easemob.chatuidemo.activity.MainActivityHX;
import com.google.gson.reflect.TypeToken;

import database.qiao.FriendsCircleSelectData;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import pri.z.main.XListView;
import pri.z.photoshow.ViewPagerFromNetActivity;
import pri.z.show.MyDialog;
import pri.z.utils.UtilsTrans;

import protocol.infoclass.qiao.getFriendsCircle_C;
import protocol.infoclass.qiao.getFriendsCircle_S;
import protocol.infoclass.qiao.h_q_qiao_s;

import pub.application.MeldeliaApplication;
import pub.netservice.GsonInstance;
import pub.util.FormatTime;
import pub.util.ImageManager4;

public class FriendCircleActivity extends BaseActivity implements XListView.IXListViewListener {
	public static final String TAG = "哈哈哈哈";
	/**
	 * Set in onCreate to the base context; used for image loading and for the toasts sent from
	 * sendFriendCircleMsg.
	 */
	static Context mContext;
	/**
	 * Static; onCreate sets it back to 1 for each opened screen. The first request always asks
	 * for page "0", so the first load-more asks for page 1.
	 */
	static int PageIndex = 1;
	/**
	 * Static, so the screen created last replaces it for every instance.
	 */
	private static XListView mListView;
	/**
	 * Milliseconds after which a refresh or load-more reopens the request gate and stops the pull
	 * indicators even if no reply came.
	 */
	public static int loadMillis = 10000;
	/**
	 * Index into lists of the row whose dialog was opened last; -1 until a row is tapped, and read
	 * by the confirm button.
	 */
	private static int ClickPosition = -1;
	public static Messenger remoteMessenger = null; // 服务端信使
	public static Messenger myMessenger = null; // 本地的信使
	/**
	 * True while no refresh or load-more request is waiting; cleared when one is sent, set again
	 * by the reply or the timeout.
	 */
	public boolean LoadDataOnlyOne = true;
	Button btnNoOrder;
	/**
	 * 0 for the first load, 1 for load-more, 2 for refresh; decides how the reply is attached and
	 * whether the empty-state button may show.
	 */
	int flagLoadData = 0;
	/**
	 * File Uri of picture index 0 once it is downloaded; it is the image that gets shared.
	 */
	Uri uriFirstImage;
	/** The confirmed item's downloads not yet ended, and whether one failed: set by the confirm button, then counted in downloadEnded. */
	int downloadsLeft;
	boolean downloadFailed;
	/**
	 * Posts merged from every reply, one per fcid, sorted newest first after each merge; mAdapter
	 * reads it directly.
	 */
	List<FriendsCircleSelectData> lists = new ArrayList<FriendsCircleSelectData>();
	public Handler myHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case h_q_qiao_s.getFriendsCircle_S:
				// Any reply stops the pull indicators and reopens the gate, before the mark is
				// checked.
				onLoadM();
				LoadDataOnlyOne = true;
				getFriendsCircle_S ggis = (getFriendsCircle_S) msg.obj;
				String markGgis = ggis.getMark();
				String contentGgis = ggis.getContent();
				String strList = ggis.getFriendsCircleList();

				// Only mark "1" is read as success; anything else shows the reply's content in a
				// toast.
				if (markGgis.equals("1")) {

					if (strList == null) {
						// The empty-state button is shown only on the first load, so an empty
						// refresh or load-more leaves the current list on screen.
						if (flagLoadData == 0) {
							btnNoOrder.setVisibility(View.VISIBLE);
						}
						break;
					} else if (strList.equals("0")) {
						if (flagLoadData == 0) {
							btnNoOrder.setVisibility(View.VISIBLE);

						}
						break;
					} else {
						// Any list text shorter than 20 characters, such as "[]" with length 2,
						// counts as no posts.
						if (strList.length() < 20) {
							if (flagLoadData == 0) {
								btnNoOrder.setVisibility(View.VISIBLE);
							}
							break;
						} else {
							List<FriendsCircleSelectData> listsCircle = GsonInstance.getG().fromJson(strList,
									new TypeToken<List<FriendsCircleSelectData>>() {
									}.getType());
							// A post whose fcid is already held replaces the old copy and moves to
							// the end; the sort below restores the order. Example: lists [A, B]
							// with incoming B' gives [A, B'].
							for (int index = 0; index < listsCircle.size(); index++) {
								FriendsCircleSelectData circle = listsCircle.get(index);
								int myIndex = RemoveDuplicate(lists, circle);
								if (myIndex == -1) {
									lists.add(circle);
								} else {
									lists.remove(myIndex);
									lists.add(circle);
								}
							}

							if (lists.size() > 0) {
								// Sorts the same list in place and returns it.
								lists = sortByUploadTime(lists);
								// Load-more (flag 1) advances PageIndex only after a page was
								// merged, and attaches the adapter if an empty first page left
								// it unset. The first load and refresh (flag 0 or 2) attach the
								// adapter instead.
								if (flagLoadData == 1) {
									PageIndex++;
									if (mListView.getAdapter() == null) {
										mListView.setAdapter(mAdapter);
									}
									mAdapter.notifyDataSetChanged();
								} else {
									// Refresh merges into lists rather than clearing it, so posts
									// the server no longer sends stay shown.
									mListView.setAdapter(mAdapter);
								}
							} else {
								// Reached when the reply parses to an empty list and nothing was
								// loaded before.
								btnNoOrder.setVisibility(View.VISIBLE);
							}
						}
					}
				} else {

					Toast.makeText(FriendCircleActivity.this, "获取失败：" + contentGgis, Toast.LENGTH_SHORT).show();
				}
				break;
			}
		}

	};
	/**
	 * Reads lists directly, so any change to lists needs notifyDataSetChanged or a new setAdapter.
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
		public View getView(int position, View convertView, ViewGroup parent) {
			View vi = convertView;
			ViewHolder holder = null;
			final int clickPos = position;
			final FriendsCircleSelectData circle = lists.get(position);
			if (vi == null) {
				holder = new ViewHolder();
				vi = getLayoutInflater().inflate(R.layout.z_itemof_friendcircle, null);
				holder.content = (TextView) vi.findViewById(R.id.z_circleContent);
				holder.imageview1 = (ImageView) vi.findViewById(R.id.z_circleImg1);
				holder.imageview2 = (ImageView) vi.findViewById(R.id.z_circleImg2);
				holder.imageview3 = (ImageView) vi.findViewById(R.id.z_circleImg3);
				vi.setTag(holder);
			} else {
				holder = (ViewHolder) vi.getTag();
			}
			// Looked up on every call because the ViewHolder does not keep it.
			LinearLayout photosLi = (LinearLayout) vi.findViewById(R.id.z_itemMomentPhotosLi);
			holder.content.setText(circle.getFccontent());
			final String strPhoto1 = circle.getPhoto();
			// "0" means no pictures; otherwise the value is '#'-separated URLs, of which the first
			// three are shown. Example: "a#b#c#d" shows a, b and c, and the viewer gets all four.
			if (strPhoto1.equals("0")) {
				photosLi.setVisibility(View.GONE);
				holder.imageview1.setVisibility(View.GONE);
				holder.imageview2.setVisibility(View.GONE);
				holder.imageview3.setVisibility(View.GONE);
			} else {
				String[] strs = strPhoto1.split("#");
				// split drops trailing empty strings, so a value such as "##" gives an empty array
				// and the pictures are hidden.
				if (strs.length > 0) {
					photosLi.setVisibility(View.VISIBLE);
					holder.imageview1.setVisibility(View.VISIBLE);
					ImageManager4.from(mContext).displayImage(holder.imageview1, strs[0], R.drawable.z_logindefault);
					// Each picture opens the viewer on the full URL list, starting at that
					// picture's own index.
					holder.imageview1.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							Intent intent = new Intent(FriendCircleActivity.this, ViewPagerFromNetActivity.class);// ViewPagerFromNetActivity
							intent.putExtra("CurrentItem", 0);
							String[] strsNet = strPhoto1.split("#");
							ArrayList<String> listsPhotoNet = new ArrayList<String>();
							for (int index = 0; index < strsNet.length; index++) {
								listsPhotoNet.add(strsNet[index]);
							}
							intent.putStringArrayListExtra("oneUserShowLists", listsPhotoNet);
							startActivity(intent);
						}
					});
					if (strs.length > 1) {
						holder.imageview2.setVisibility(View.VISIBLE);
						ImageManager4.from(mContext).displayImage(holder.imageview2, strs[1], R.drawable.z_logindefault);
						holder.imageview2.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								Intent intent = new Intent(FriendCircleActivity.this, ViewPagerFromNetActivity.class);// ViewPagerFromNetActivity
								intent.putExtra("CurrentItem", 1);
								String[] strsNet = strPhoto1.split("#");
								ArrayList<String> listsPhotoNet = new ArrayList<String>();
								for (int index = 0; index < strsNet.length; index++) {
									listsPhotoNet.add(strsNet[index]);
								}
								intent.putStringArrayListExtra("oneUserShowLists", listsPhotoNet);
								startActivity(intent);
							}
						});
						if (strs.length > 2) {
							holder.imageview3.setVisibility(View.VISIBLE);
							ImageManager4.from(mContext).displayImage(holder.imageview3, strs[2],
									R.drawable.z_logindefault);
							holder.imageview3.setOnClickListener(new View.OnClickListener() {
								@Override
								public void onClick(View v) {
									Intent intent = new Intent(FriendCircleActivity.this,
											ViewPagerFromNetActivity.class);// ViewPagerFromNetActivity
									intent.putExtra("CurrentItem", 2);
									String[] strsNet = strPhoto1.split("#");
									ArrayList<String> listsPhotoNet = new ArrayList<String>();
									for (int index = 0; index < strsNet.length; index++) {
										listsPhotoNet.add(strsNet[index]);
									}
									intent.putStringArrayListExtra("oneUserShowLists", listsPhotoNet);
									startActivity(intent);
								}
							});
						} else {
							// Rows are reused, so image views left visible by an earlier post must
							// be hidden here.
							holder.imageview3.setVisibility(View.GONE);
						}
					} else {
						holder.imageview2.setVisibility(View.GONE);
						holder.imageview3.setVisibility(View.GONE);
					}
				} else {
					photosLi.setVisibility(View.GONE);
					holder.imageview1.setVisibility(View.GONE);
					holder.imageview2.setVisibility(View.GONE);
					holder.imageview3.setVisibility(View.GONE);
				}
			}

			// Tap and long-press do the same; the long-press returns true so it is consumed and no
			// tap follows.
			vi.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					ClickPosition = clickPos;
					showDialog();
				}
			});

			vi.setOnLongClickListener(new View.OnLongClickListener() {

				@Override
				public boolean onLongClick(View v) {
					ClickPosition = clickPos;
					showDialog();
					return true;
				}
			});
			return vi;
		}
	};
	String upLoadFileImg = "";
	/**
	 * First visible row when scrolling stops, and the pixel top of the first child, kept by
	 * scrollListener.
	 */
	private int scrollPos;
	private int scrollTop;
	private AbsListView.OnScrollListener scrollListener = new AbsListView.OnScrollListener() {
		@Override
		public void onScrollStateChanged(AbsListView view, int scrollState) {
			if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
				scrollPos = mListView.getFirstVisiblePosition();
			}
			if (lists != null) {
				View v = mListView.getChildAt(0);
				scrollTop = (v == null) ? 0 : v.getTop();
			}

		}

		@Override
		public void onScroll(AbsListView arg0, int arg1, int arg2, int arg3) {
		}
	};
	/**
	 * Shared by the download threads; only the thread that ends the last download closes it.
	 */
	ProgressDialog pdDLDialog;
	/**
	 * Caches a row's views in its tag so reused rows skip the findViewById lookups.
	 */
	private class ViewHolder {
		public TextView content;
		public ImageView imageview1;
		public ImageView imageview2;
		public ImageView imageview3;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// PageIndex is static and would otherwise keep the count of an earlier screen.
		PageIndex = 1;
		setContentView(R.layout.z_friendcircleactivity);
		mContext = getBaseContext();
		// May still be null here; sendFriendCircleMsg reads the application's value again before
		// sending.
		remoteMessenger = MeldeliaApplication.serviceMessenger;
		myMessenger = new Messenger(myHandler);
		btnNoOrder = (Button) findViewById(R.id.z_noOrderTv);
		mListView = (XListView) findViewById(R.id.z_order_listview);
		mListView.setCacheColorHint(Color.TRANSPARENT);
		mListView.setPullLoadEnable(true);
		mListView.setOnScrollListener(scrollListener);
		mListView.setXListViewListener(this);
		mListView.setFastScrollEnabled(true);// 启用快速滚动
		mListView.setPullLoadEnable(true);
		mListView.setXListViewListener(this);
		// The first request asks for page "0" with flagLoadData still 0.
		sendFriendCircleMsg("0");
	}

	@Override
	public void onStart() {
		super.onStart();
	}

	@Override
	public void onResume() {
		super.onResume();
		// Publishes this screen's messenger and handler as the application's current ones each
		// time it comes to the front.
		MeldeliaApplication.currentMessenger = myMessenger;
		MeldeliaApplication.currentHandler = myHandler;
	}

	/**
	 * Builds a getFriendsCircle_C request for ten posts of the given page and sends it to the
	 * service with replies going to myHandler.
	 */
	public void sendFriendCircleMsg(String pageIndex) {
		Message msg = Message.obtain();
		getFriendsCircle_C li = new getFriendsCircle_C();
		// An account number of "0" is treated as unusable, and nothing is sent.
		if (MeldeliaApplication.AccountNumber.equals("0")) {
			Toast.makeText(mContext, "信息错误，请重进系统", Toast.LENGTH_SHORT).show();
		} else {
			li.setUploadTime(FormatTime.getFormatTime());
			li.setUserID(MeldeliaApplication.AccountNumber);
			li.setPageSize("10");
			li.setPageIndex(pageIndex);
			ArrayList<Object> list = new ArrayList<Object>();
			list.add(li);
			msg.replyTo = myMessenger;
			msg.what = li.getP();
			String timeStampString = li.getUploadTime();
			// The upload time must be at least 15 characters, digits in both ranges, or substring
			// or parseInt throws. Splitting it into 7 and 8 digits keeps each part inside an int,
			// since 99,999,999 is below 2^31.
			msg.arg1 = Integer.parseInt(timeStampString.substring(0, 7));
			msg.arg2 = Integer.parseInt(timeStampString.substring(7, 15));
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
	}

	/**
	 * Returns the index of the first post in myList whose getFcid() equals myAct's by ==, or -1
	 * when none matches or the list is null or empty.
	 */
	public int RemoveDuplicate(List<FriendsCircleSelectData> myList, FriendsCircleSelectData myAct) {
		int flag = -1;

		if (myList != null && myList.size() > 0 && myList.size() > 0) {
			for (int index = 0; index < myList.size(); index++) {
				if (myAct.getFcid() == myList.get(index).getFcid()) {
					flag = index;
					break;
				}
			}
		}

		return flag;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	/**
	 * Sorts in place by timestamp string, newest first, and returns the same list; null gives
	 * null. Strings compare by character, so the order is by time only when all timestamps share
	 * one fixed-width format.
	 */
	public List<FriendsCircleSelectData> sortByUploadTime(List<FriendsCircleSelectData> lists) {
		if (lists == null) {
			lists = null;
		} else {
			Comparator comUploadTime = new Comparator() {
				@Override
				public int compare(Object o1, Object o2) {
					FriendsCircleSelectData item1 = (FriendsCircleSelectData) o1;
					FriendsCircleSelectData item2 = (FriendsCircleSelectData) o2;
					return item2.getTimestamp().compareTo(item1.getTimestamp());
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

	private void onLoadR() {

		mListView.stopRefresh();
		mListView.stopLoadMore();
		Calendar c = Calendar.getInstance();
		SimpleDateFormat df = new SimpleDateFormat("MM-dd HH:mm");
		String time = df.format(c.getTime());
		mListView.setRefreshTime(time);
	}

	/**
	 * Stops both pull indicators without setting the refresh time.
	 */
	private void onLoadM() {
		mListView.stopRefresh();
		mListView.stopLoadMore();
	}

	@Override
	public void onRefresh() {
		// Requests page 0 again and leaves PageIndex as it is, so a later load-more goes on from
		// the earlier count.
		if (LoadDataOnlyOne) {
			sendFriendCircleMsg("0");
			flagLoadData = 2;
			LoadDataOnlyOne = false;
			Handler mHandler = new Handler();
			// If no reply comes within loadMillis, the gate reopens anyway; a reply that arrives
			// later is still handled.
			mHandler.postDelayed(new Runnable() {
				@Override
				public void run() {
					LoadDataOnlyOne = true;
					onLoadM();
				}
			}, loadMillis);
		} else {
			// While a request is waiting, a second pull only stops the indicator.
			mListView.stopRefresh();
		}
	}

	@Override
	public void onLoadMore() {
		if (LoadDataOnlyOne) {
			// Sends the current PageIndex; the handler advances it only after a page was merged,
			// so a failed or empty page is asked for again.
			sendFriendCircleMsg(PageIndex + "");
			flagLoadData = 1;
			LoadDataOnlyOne = false;
			Handler mHandler = new Handler();
			mHandler.postDelayed(new Runnable() {
				@Override
				public void run() {
					LoadDataOnlyOne = true;
					onLoadM();
				}
			}, loadMillis);
		} else {
			mListView.stopLoadMore();
		}
	}

	/**
	 * Shows a confirm dialog for the row at ClickPosition: confirm copies the text, downloads the
	 * pictures and then shares; cancel only dismisses.
	 */
	public void showDialog() {
		LinearLayout view = (LinearLayout) getLayoutInflater().inflate(R.layout.z_dialog_sharefriendcircle, null);
		Button btnSure = (Button) view.findViewById(R.id.z_myinfoModifyOK);
		Button btnCansel = (Button) view.findViewById(R.id.z_myinfoModifyNO);
		final MyDialog dialog = new MyDialog(this, R.style.z_myDialog);
		dialog.setContentView(view);
		dialog.show();
		View.OnClickListener myListener = new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				ClipboardManager cmb = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
				// ClickPosition is read when confirm is pressed, so it indexes lists as it is
				// then.
				FriendsCircleSelectData circle = lists.get(ClickPosition);
				cmb.setText(circle.getFccontent());
				dialog.dismiss();
				Toast.makeText(FriendCircleActivity.this, "内容已复制，长按可粘贴", Toast.LENGTH_SHORT).show();

				String picUrl = lists.get(ClickPosition).getPhoto();

				File fileAppDownload = new File(MainActivityHX.UserFolderImgDownLoad);
				if (!fileAppDownload.exists()) {
					fileAppDownload.mkdirs();
				}

				// "0" 表示没有图片，无需下载
				if (picUrl.equals("0")) {
					return;
				}

				// 下载图片
				String path = MainActivityHX.UserFolderImgDownLoad;
				// Not cancelable, so only the download threads close it.
				pdDLDialog = new ProgressDialog(FriendCircleActivity.this);
				pdDLDialog.setCanceledOnTouchOutside(false);
				pdDLDialog.setCancelable(false);
				pdDLDialog.setMessage("正在下载...");
				pdDLDialog.show();

				// One thread per picture. The thread that ends the last download closes the
				// progress dialog, and starts sharing if none failed.
				String[] strs = picUrl.split("#");
				// Set before any thread starts, so a thread that ends early cannot bring the count
				// to zero too soon.
				downloadsLeft = strs.length;
				downloadFailed = false;
				if (strs.length >= 0) {
					for (int i = 0; i < strs.length; i++) {

						beginDownLoad(mContext, strs[i], path, i, strs.length);
					}
				}
			}
		};
		btnSure.setOnClickListener(myListener);
		View.OnClickListener myListenerCancel = new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		};
		btnCansel.setOnClickListener(myListenerCancel);
	}

	// 点击标题栏的返回键
	@Override
	public void back(View view) {
		finish();
	}

	/**
	 * Downloads one URL on a new thread into loadPath plus the part after the last '/'. Example:
	 * ".../p/a.jpg" is saved as loadPath + "a.jpg", so loadPath must end with a separator.
	 */
	public void beginDownLoad(Context mContext, final String urlPath, final String loadPath, final int i, final int totalLength) {
		new Thread(new Runnable() {
			@Override
			public void run() {
				// A Looper on this thread lets it create the toast below.
				Looper.prepare();
				File loadPathFile = new File(loadPath);
				if (!loadPathFile.exists()) {
					// mkdir creates only the last folder level.
					loadPathFile.mkdir();
				}
				String fileName = urlPath.substring(urlPath.lastIndexOf("/") + 1);
				String finalPath = loadPath + fileName;
				File finalFile = new File(finalPath);
				// An existing file of the same name is deleted and written anew.
				if (finalFile.exists()) { 
					finalFile.delete();
				}
				try {
					// 获取URL
					URL url = new URL(urlPath);
					// 建立链接
					URLConnection con = url.openConnection();
					// 连接输入流
					InputStream is = con.getInputStream();
					// 获得文件大小
					con.getContentLength();
					// 准备输入流，并且开始读取文件
					int hasRead = 0;// 已经读取的总字节数

					// 设置一个文件输出流
					OutputStream os = new FileOutputStream(finalFile);
					// 判断文件是否下载完毕
					while (true) {
						// Copies the stream in 1 KB chunks until read returns -1.
						byte[] bytes = new byte[1024];
						int len = is.read(bytes);
						if (len == -1) {
							break;
						}
						os.write(bytes, 0, len);
						hasRead += len;
					}
					// 关闭输入流
					is.close();
					// 关闭文件输出流
					os.close();

					if (i == 0) {
						uriFirstImage = Uri.fromFile(finalFile);
					}

					UtilsTrans.scanFileAsync(FriendCircleActivity.this, finalPath);

					// The thread ending the last download closes the dialog, and shares only if no
					// download failed.
					if (downloadEnded(false)) {
						if (pdDLDialog != null) {
							pdDLDialog.dismiss();
						}

						if (!downloadFailed) {
							Toast.makeText(FriendCircleActivity.this, "下载完成", Toast.LENGTH_SHORT).show();
							initShareIntent("分享", "微信", uriFirstImage, "com.tencent.mm");
						}
					}
					// Quit before looping: loop() hands on what is already due (the toast), then returns and the thread ends.
					Looper.myLooper().quitSafely();
					Looper.loop();

				} catch (IOException e) {
					e.printStackTrace();
					// A failed download still counts as ended, so the dialog closes, but nothing
					// is shared.
					if (downloadEnded(true)) {
						pdDLDialog.dismiss();
					}
				}
			}
		}).start();
	}

	/**
	 * Counts one download of the confirmed item as ended, failed or not; true for the last one. Under
	 * the lock, the last thread also sees the first picture's Uri that another thread set.
	 */
	private synchronized boolean downloadEnded(boolean failed) {
		downloadFailed |= failed;
		return --downloadsLeft == 0;
	}

	MediaScannerConnection.OnScanCompletedListener completedListener = new MediaScannerConnection.OnScanCompletedListener() {

		@Override
		public void onScanCompleted(String arg0, Uri arg1) {

		}
	};

	/**
	 * Builds an ACTION_SEND intent for the image and finds the first activity whose lowercased
	 * package or class name contains type, so type must be lowercase. It restricts the intent to
	 * that package and opens a chooser; if none matches, nothing happens.
	 */
	private void initShareIntent(String activityTitle, String msgTitle, Uri uri, String type) {
		boolean found = false;
		Intent share = new Intent(Intent.ACTION_SEND);
		share.putExtra(Intent.EXTRA_STREAM, uri);
		// The type must be set before the query, since matching depends on it.
		share.setType("image/*");

		List<ResolveInfo> resInfo;
		// 设置分享列表的气泡跳转
		resInfo = getPackageManager().queryIntentActivities(share, 0);
		if (!resInfo.isEmpty()) {
			for (ResolveInfo info : resInfo) {
				if (info.activityInfo.packageName.toLowerCase().contains(type) || info.activityInfo.name.toLowerCase().contains(type)) {
					share.putExtra(Intent.EXTRA_SUBJECT, msgTitle);
					share.setPackage(info.activityInfo.packageName);
					found = true;
					break;
				}
			}
			if (!found) {
				return;
			}

			startActivity(Intent.createChooser(share, activityTitle));

		}
	}
}
