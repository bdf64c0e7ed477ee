/*
 * Runs a news screen made of an image carousel for hot news and a pull-to-refresh news list, both
 * fed by request and reply messages exchanged with a remote Messenger. After the views are wired,
 * a background thread resends the hot-news request every second until a successful hot-news reply
 * sets HasLoadData. Each hot-news reply also asks for news page "0", and the first successful one
 * fills imageUrlList and linkUrlList and calls reqImage, which builds the pages and dots and
 * starts a five-second scroll. News replies are merged into lists without duplicate ids, sorted by
 * upload time and shown through mAdapter. Pull actions are throttled by LoadDataOnlyOne for
 * loadMillis.
 */
package com.easemob.chatuidemo.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Messenger;
import android.os.Parcelable;
import android.os.RemoteException;
import android.support.v4.app.Fragment;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.velrelix.activity.WebUrlLoadActivity;

import com.cn.meldelia.R;
import com.google.gson.reflect.TypeToken;

import database.qiao.HotNews;
import database.qiao.NewsSelectData;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import pri.z.main.XListView;

import protocol.infoclass.qiao.getHotNews_C;
import protocol.infoclass.qiao.getHotNews_S;
import protocol.infoclass.qiao.getNews_C;
import protocol.infoclass.qiao.getNews_S;
import protocol.infoclass.qiao.h_q_qiao_s;

import pub.application.MeldeliaApplication;
import pub.netservice.GsonInstance;
import pub.netservice.QNetService;
import pub.util.FormatTime;
import pub.util.ImageManager4;

public class NewsFragment extends Fragment implements View.OnClickListener, XListView.IXListViewListener {
	public static final String TAG = "哈哈哈哈";
	/**
	 * Gate for list requests: true means a refresh or load-more may be sent; it is set false on
	 * send and set back to true by a delayed runnable after loadMillis.
	 */
	public boolean LoadDataOnlyOne = true;
	/**
	 * Volatile because the polling thread started in sendMsg reads it while myHandler writes it on
	 * the thread that handles replies.
	 */
	private volatile boolean HasLoadData = false;// 标记是否此界面已经通过通讯获取数据,只获取一次即可;
	/**
	 * Filled in step with linkUrlList, so index i in both lists belongs to the same hot-news item
	 * and to carousel page i.
	 */
	private List<String> imageUrlList = new ArrayList<String>();// 用来存放轮播广告图片地址;
	private List<String> linkUrlList = new ArrayList<String>();// 用来存放轮播广告所对连接网址;
	private ScheduledExecutorService scheduledExecutorService;
	/**
	 * Written by ScrollTask on the executor thread and by MyPageChangeListener after a swipe; the
	 * handler below reads it to move the pager.
	 */
	private int currentItem = 0; // 当前图片的索引号
	LinearLayout containerView;
	private List<ImageView> imageViews;// 滑动的图片集合
	private List<View> dots; // 图片标题正文的那些点
	private ViewPager viewPager;

	// 更换图片
	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			viewPager.setCurrentItem(currentItem);
		}
	};

	Button btnNoNews;
	private XListView mListView;
	static Context mContext;
	/**
	 * Static, so it outlives one fragment instance; it holds the next page to request on load-more
	 * and is bumped only when a reply for a non-zero page carries items.
	 */
	static int PageIndex = 1;
	/**
	 * Length of the lock after each refresh or load-more; when it ends, both list indicators are
	 * stopped.
	 */
	public static int loadMillis = 10000;// 获取新闻列表时间间隔;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.hx_fragment_conversation_news, container, false);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// Reset here because the static value would otherwise carry over the page count from an
		// earlier fragment instance.
		PageIndex = 1;
		// 获得当前消息的Messager,以便调用Send方法发送消息;
		remoteMessenger = MeldeliaApplication.serviceMessenger;
		// 先创建一个处理线程的Handler;
		myMessenger = new Messenger(myHandler);
		// Base context kept statically for image loading and for creating carousel views outside
		// onCreateView.
		mContext = this.getActivity().getBaseContext();
		btnNoNews = (Button) getView().findViewById(R.id.z_noNewsTv);
		mListView = (XListView) getView().findViewById(R.id.z_news_listview);
		containerView = (LinearLayout) getView().findViewById(R.id.container_view);
		viewPager = (ViewPager) getView().findViewById(R.id.vp);
		mListView.setCacheColorHint(Color.TRANSPARENT);
		mListView.setPullLoadEnable(true);
		mListView.setXListViewListener(this);

		// 这里打开快速滚动条;
		mListView.setFastScrollEnabled(true);

		mListView.setPullLoadEnable(true);
		mListView.setXListViewListener(this);

		// 首先发送获取热点新闻消息;无论之前是否发送过,再发一次也是可以的;
		// 发送获取热点新闻,获得成功后,关闭循环发送消息;
		sendMsg();

	}

	/**
	 * 开启线程,循环发送消息
	 */
	private void sendMsg() {

		// 定义一个Runnable，将需要执行的操作放置进去。
		Runnable runnable = new Runnable() {
			@Override
			public void run() {
				// This resends the hot news request once a second on a background thread until the
				// hot news reply sets HasLoadData, or until the fragment leaves its activity.
				while (!HasLoadData && isAdded()) {
					sendHotNewsMsg();
					try {
						// An interrupt is only logged and the loop keeps polling, so the loop ends
						// only through HasLoadData or isAdded.
						Thread.currentThread().sleep(1000);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
				}
			}
		};

		// 开启一个线程，来循环执行runnable。
		new Thread(runnable).start();

	}

	/**
	 * Waits six seconds off the UI thread, then on the UI thread builds one ImageView and one dot
	 * per URL and starts the auto-scroll. For example, three URLs give three pages and three 15x15
	 * dots, and only the first dot starts focused.
	 */
	private void reqImage() {

		new AsyncTask<Void, Void, Boolean>() {

			@Override
			protected Boolean doInBackground(Void... params) {
				try {
					// An interrupted wait also returns true, so the carousel is still built.
					Thread.sleep(6000);
					return true;
				} catch (InterruptedException e) {
					e.printStackTrace();
					return true;
				}
			}

			@Override
			protected void onProgressUpdate(Void... values) {
				super.onProgressUpdate(values);
			}

			@Override
			protected void onPreExecute() {
				super.onPreExecute();
			}

			protected void onPostExecute(Boolean b) {
				if (b) {

					// 新建一个ArrayList,用来存放控件和图片的对应关系;
					imageViews = new ArrayList<ImageView>();
					// 重置原点集合,准备装载新的点

					dots = new ArrayList<View>();
					// 防止程序崩溃;
					if (containerView != null) {
						// With no URLs no executor is created, so onStart has nothing to restart.
						if (imageUrlList.size() > 0) {

							for (int i = 0; i < imageUrlList.size(); i++) {
								// 定义图片显示;
								ImageView imageView = new ImageView(mContext);
								ImageManager4.from(mContext).displayNewImage(imageView, imageUrlList.get(i), R.drawable.z_logindefault);

								imageView.setScaleType(ImageView.ScaleType.FIT_XY);

								imageViews.add(imageView);
								// 定义显示图片对应的原点;
								View dot = new View(mContext);
								if (i == 0) {
									dot.setBackgroundResource(R.drawable.dot_focused);
								} else {
									dot.setBackgroundResource(R.drawable.dot_normal);
								}
								// Sizes and margins are raw pixels, not density-independent units.
								LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(15, 15);
								layoutParams.setMargins(5, 0, 5, 0);
								containerView.addView(dot, layoutParams);
								dots.add(dot);
							}

							viewPager.setAdapter(new MyAdapter());// 装入图片显示引用地址
							viewPager.setOnPageChangeListener(new MyPageChangeListener());
							// 循环轮询发送;
							scheduledExecutorService = Executors.newSingleThreadScheduledExecutor();
							// The first page change comes five seconds after start, then every
							// five seconds.
							scheduledExecutorService.scheduleAtFixedRate(new ScrollTask(), 5, 5, TimeUnit.SECONDS);
							// A page left before the carousel was built stays still; onStart restarts it.
							if (!isResumed()) {
								scheduledExecutorService.shutdown();
							}

						}
					}
				}
			}

		}.execute();

	};

	@Override
	public void onStop() {
		// A shut-down executor cannot be rescheduled, which is why onStart builds a new one.
		if (scheduledExecutorService != null) {
			// 当此页面不可见时停止滚动
			scheduledExecutorService.shutdown();
		}
		super.onStop();
	};

	@Override
	public void onStart() {
		if (scheduledExecutorService != null) {
			// Nothing happens while the executor is still null, that is, before reqImage has built
			// the carousel.
			if (scheduledExecutorService.isShutdown()) {
				// 当此页面重新可见时，重新启动滚动
				scheduledExecutorService = Executors.newSingleThreadScheduledExecutor();
				scheduledExecutorService.scheduleAtFixedRate(new ScrollTask(), 5, 5, TimeUnit.SECONDS);
			}
		}
		super.onStart();
	};

	/**
	 * Stops both list indicators and stamps the refresh label with the current time as month-day
	 * hour:minute.
	 */
	private void onLoadR() {
		mListView.stopRefresh();
		mListView.stopLoadMore();
		Calendar c = Calendar.getInstance();
		SimpleDateFormat df = new SimpleDateFormat("MM-dd HH:mm");
		String time = df.format(c.getTime());
		mListView.setRefreshTime(time);
	}

	public void onDestroy() {
		super.onDestroy();
	}

	public void onPause() {
		super.onPause();
	}

	/**
	 * Stops both indicators without updating the refresh time; the delayed runnables in onRefresh
	 * and onLoadMore call it when the lock ends.
	 */
	private void onLoadM() {
		mListView.stopRefresh();
		mListView.stopLoadMore();
	}

	@Override
	public void onRefresh() {
		// While locked, a new pull only stops the refresh animation and sends nothing.
		if (LoadDataOnlyOne) {
			// Refresh always asks for page "0"; a reply for page "0" merges items but leaves
			// PageIndex unchanged.
			sendNewsInfoMsg("0");
			LoadDataOnlyOne = false;
			// With loadMillis at 10000, further pulls within ten seconds of this one are ignored.
			new Handler().postDelayed(new Runnable() {
				public void run() {
					LoadDataOnlyOne = true;
					onLoadM();
				}
			}, loadMillis);
		} else {
			mListView.stopRefresh();
		}
	}

	/**
	 * Reports whether myList already holds an item with the same hotid and leaves the list
	 * unchanged. A null or empty list gives false.
	 */
	public boolean RemoveDuplicate(List<HotNews> myList, HotNews myAct) {
		boolean flag = false;
		if (myList == null) {
			flag = false;

		} else {

			if (myList.size() <= 0) {
				flag = false;
			} else {
				if (myList.size() > 0) {
					for (int i = 0; i < myList.size(); i++) {
						// Ids are compared as strings, so two null ids both become "null" and
						// count as a match.
						flag = (myAct.getHotid() + "").equals(myList.get(i).getHotid() + "");
						if (flag) {
							break;
						}

					}
				}
			}

		}
		return flag;
	}

	/**
	 * Same check by newsid; used to merge each news reply into lists.
	 */
	public boolean RemoveDuplicate(List<NewsSelectData> myList, NewsSelectData myAct) {
		boolean flag = false;
		if (myList == null) {
			flag = false;

		} else {

			if (myList.size() <= 0) {
				flag = false;
			} else {
				if (myList.size() > 0) {
					for (int i = 0; i < myList.size(); i++) {
						flag = (myAct.getNewsid() + "").equals(myList.get(i).getNewsid() + "");
						if (flag) {
							break;
						}

					}
				}
			}

		}
		return flag;
	}

	@Override
	public void onLoadMore() {
		if (LoadDataOnlyOne) {
			// PageIndex starts at 1, so the first load-more sends "1"; a reply with items then
			// moves it to 2.
			sendNewsInfoMsg("" + PageIndex);
			LoadDataOnlyOne = false;
			new Handler().postDelayed(new Runnable() {
				public void run() {
					LoadDataOnlyOne = true;
					onLoadM();
				}
			}, loadMillis);
		} else {
			// While locked, the load-more indicator is just stopped.
			mListView.stopLoadMore();
		}
	}

	public void onResume() {
		super.onResume();
		// Publishes this fragment's messenger and handler as the application's current ones,
		// replacing whatever was stored before.
		MeldeliaApplication.currentMessenger = myMessenger;
		MeldeliaApplication.currentHandler = myHandler;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		default:
			break;
		}
	}

	/**
	 * 获取热点新闻;
	 */
	public void sendHotNewsMsg() {
		Message msg = Message.obtain();
		getHotNews_C request = new getHotNews_C();
		request.setUploadTime(FormatTime.getFormatTime());
		request.setUserID(MeldeliaApplication.AccountNumber);
		request.setPageIndex("0");
		// Defaults to "0" with no logged-in user; a user whose level is null leaves the publish
		// level unset.
		String level = "0";
		if (MeldeliaApplication.LoginUser != null) {
			level = MeldeliaApplication.LoginUser.getQlevel();
		}
		if (level != null) {
			request.setPubLevel(level);
		}
		ArrayList<Object> list = new ArrayList<Object>();
		list.add(request);
		// replyTo lets the remote side answer into myHandler.
		msg.replyTo = myMessenger;
		msg.what = request.getP();
		String timeStampString = request.getUploadTime();
		// The upload time is split into two ints: the first seven characters and characters 7 to
		// 14. It must hold at least 15 digits, or substring or parseInt throws.
		msg.arg1 = Integer.parseInt(timeStampString.substring(0, 7));
		msg.arg2 = Integer.parseInt(timeStampString.substring(7, 15));
		msg.obj = list;

		// 先判断remoteMessenger是否赋值如果有值,再判断是否已经赋值成功了;
		// 如果没有赋值,去取得值;
		if (remoteMessenger == null) {

			remoteMessenger = QNetService.myMessenger;
			try {
				// A RemoteException is only logged; hot-news requests are retried by the polling
				// loop in sendMsg.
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
	 * 获取新闻列表;
	 */
	public void sendNewsInfoMsg(String pageIndex) {
		// Builds a list request for the given page, with the same timestamp split as
		// sendHotNewsMsg; the level goes into the user level field.
		Message msg = Message.obtain();
		getNews_C request = new getNews_C();
		request.setUploadTime(FormatTime.getFormatTime());
		request.setUserID(MeldeliaApplication.AccountNumber);
		request.setPageIndex(pageIndex);
		String level = "0";
		if (MeldeliaApplication.LoginUser != null) {
			level = MeldeliaApplication.LoginUser.getQlevel();
		}

		if (level != null) {
			request.setUserLevel(level);
		}
		ArrayList<Object> list = new ArrayList<Object>();
		list.add(request);
		msg.replyTo = myMessenger;
		msg.what = request.getP();
		String timeStampString = request.getUploadTime();
		msg.arg1 = Integer.parseInt(timeStampString.substring(0, 7));
		msg.arg2 = Integer.parseInt(timeStampString.substring(7, 15));
		msg.obj = list;

		// 先判断remoteMessenger是否赋值如果有值,再判断是否已经赋值成功了;
		// 如果没有赋值,去取得值;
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

	// 获得绑定好的远程Messenger;
	public Messenger remoteMessenger = null;
	// 获得与本进程绑定后的本地Messenger,该Messenger具有标志的AID,可以由远程通过replyTo回复;
	public Messenger myMessenger = null;

	/**
	 * 处理服务端返回的消息;
	 */
	private Handler myHandler = new Handler() {
		// Dispatches on msg.what and casts msg.obj to the matching reply type.
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {

			case h_q_qiao_s.getNews_S:// 获取新闻列表
				getNews_S newsRes = (getNews_S) msg.obj;
				String markNews = newsRes.getMark();
				String contentNews = newsRes.getContent();
				String strList = newsRes.getNewsList();
				String pageindex = newsRes.getPageIndex();
				// A mark of "1" means success; any other mark shows the server's content text in a
				// toast.
				if (markNews.equals("1")) {// 获取列表成功
					if (strList == null) {

						btnNoNews.setVisibility(View.VISIBLE);
					} else if (strList.equals("0")) {

						btnNoNews.setVisibility(View.VISIBLE);
					} else {
						// A payload shorter than 20 characters is treated as no news; break leaves
						// the switch without parsing.
						if (strList.length() < 20) {
							btnNoNews.setVisibility(View.VISIBLE);
							break;
						}
						List<NewsSelectData> listNews = GsonInstance.getG().fromJson(strList, new TypeToken<List<NewsSelectData>>() {
						}.getType());

						if (listNews.size() > 0) {
							// 非刷新时页码加一;
							if (!pageindex.equals("0")) {
								PageIndex = PageIndex + 1;
							}

							for (int i = 0; i < listNews.size(); i++) {
								// Items whose newsid is already listed are skipped, so overlapping
								// pages do not add duplicates.
								boolean hasInLists = RemoveDuplicate(lists, listNews.get(i));

								if (!hasInLists) {
									lists.add(listNews.get(i));
								}
							}
							// 按照时间排序;
							lists = sortByUploadTime(lists);

							// Setting the adapter again makes the list redraw with the merged,
							// sorted items.
							mListView.setAdapter(mAdapter);
						} else {

							btnNoNews.setVisibility(View.VISIBLE);
						}
					}

				} else {

					Toast.makeText(getActivity(), "获取新闻失败：" + contentNews, Toast.LENGTH_SHORT).show();
				}

				break;

			case h_q_qiao_s.getHotNews_S:// 获取热点新闻
				getHotNews_S hotRes = (getHotNews_S) msg.obj;
				String markHot = hotRes.getMark();
				String contentHot = hotRes.getContent();
				String strhotList = hotRes.getHotNewsList();
				String pageIndex = hotRes.getPageIndex();
				// Sent for every hot-news reply, success or not, so each poll of the loop in
				// sendMsg also asks for page "0".
				sendNewsInfoMsg("0");
				if (markHot.equals("1")) {// 获取成功

					if (!HasLoadData) {

						// Set before the payload is checked, so an empty or short hot-news list
						// also stops polling and leaves the carousel unbuilt.
						HasLoadData = true;
						if (strhotList == null) {
							// 没有热点新闻;
						} else if (strhotList.equals("0")) {
							// 没有热点新闻;
						} else {

							// A short payload leaves the switch, so no carousel is built.
							if (strhotList.length() < 20) {
								break;

							}
							// Duplicates inside one reply are dropped by hotid before the list is
							// sorted.
							List<HotNews> listHotNews = new ArrayList<HotNews>();
							listHotNews.clear();
							List<HotNews> li = GsonInstance.getG().fromJson(strhotList, new TypeToken<List<HotNews>>() {
							}.getType());
							if (li.size() > 0) {
								for (int i = 0; i < li.size(); i++) {
									HotNews hot = li.get(i);
									boolean hasInLists = RemoveDuplicate(listHotNews, hot);

									if (!hasInLists) {
										listHotNews.add(hot);
									}
								}

								li = sortHotNewsByUploadTime(listHotNews);
								// 只有li.size()>0时才去刷新图片展示;
								if (li.size() > 0) {

									imageUrlList.containsAll(imageUrlList);
									linkUrlList.containsAll(linkUrlList);

									// The URL lists are only appended to, and HasLoadData lets
									// this run once per fragment instance.
									for (int i = 0; i < li.size(); i++) {
										imageUrlList.add(li.get(i).getImageurl());
										linkUrlList.add(li.get(i).getLinkurl());
									}
									if (linkUrlList.size() > 0) {
										reqImage();
									}
								}
							}

						}

					}

				}
				break;

			default:
				break;
			}
		}

		;
	};

	/**
	 * News rows shown by mAdapter; sortByUploadTime sorts it in place and returns the same list.
	 */
	List<NewsSelectData> lists = new ArrayList<NewsSelectData>();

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
			ViewHolder holder;
			NewsSelectData news = lists.get(position);

			// A row is inflated only when no recycled view is passed in; its child views are
			// cached in a ViewHolder stored as the view's tag.
			if (vi == null) {
				holder = new ViewHolder();

				vi = getActivity().getLayoutInflater().inflate(R.layout.z_itemof_news, null);

				// 新闻Logo;
				holder.newsLogo = (ImageView) vi.findViewById(R.id.z_newsLogo);
				// 新闻标题
				holder.newsName = (TextView) vi.findViewById(R.id.z_newsName);
				// 新闻简介
				holder.newsSummry = (TextView) vi.findViewById(R.id.z_newsSummry);
				vi.setTag(holder);
			} else {
				holder = (ViewHolder) vi.getTag();
			}

			ImageManager4.from(mContext).displayImage(holder.newsLogo, news.getPublogores(), R.drawable.z_logindefault);

			String newsName = news.getPubnewsname();

			holder.newsName.setText(newsName);
			holder.newsSummry.setText(news.getPubcontentsummary());

			// The link is captured per row, so a tap opens WebUrlLoadActivity with this row's URL
			// under the key "WebUrl".
			final String url = news.getPublinkres();

			vi.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					Intent intent = new Intent(getActivity(), WebUrlLoadActivity.class);
					intent.putExtra("WebUrl", url);
					startActivity(intent);

				}
			});

			return vi;

		}
	};

	private class ViewHolder {

		public ImageView newsLogo;
		public TextView newsName;
		public TextView newsSummry;

	}

	/**
	 * 重新排序
	 */
	public List<NewsSelectData> sortByUploadTime(List<NewsSelectData> lists) {

		// Null指针异常;
		if (lists == null) {
			lists = null;
		} else {

			Comparator comUploadTime = new Comparator() {
				@Override
				public int compare(Object object1, Object object2) {
					NewsSelectData a1 = (NewsSelectData) object1;
					NewsSelectData a2 = (NewsSelectData) object2;

					return (a1.getUploadtime() + "").compareTo(a2.getUploadtime() + "");
				}
			};
			Collections.sort(lists, comUploadTime);

		}
		return lists;

	}

	/**
	 * 热点新闻重新排序
	 */
	public List<HotNews> sortHotNewsByUploadTime(List<HotNews> lists) {

		// Null指针异常;
		if (lists == null) {
			lists = null;
		} else {

			Comparator comUploadTime = new Comparator() {
				@Override
				public int compare(Object object1, Object object2) {
					HotNews a1 = (HotNews) object1;
					HotNews a2 = (HotNews) object2;

					return (a1.getUploadtime() + "").compareTo(a2.getUploadtime() + "");
				}
			};
			Collections.sort(lists, comUploadTime);

		}
		return lists;

	}

	// ////////////////////// 轮播图片;/////////////////
	private class MyAdapter extends PagerAdapter {
		@Override
		public int getCount() {
			// Matches the size of imageViews because reqImage builds one view per URL from this
			// list.
			return imageUrlList.size();
		}

		@Override
		public boolean isViewFromObject(View arg0, Object arg1) {
			// Each page object is the ImageView itself, so identity comparison is enough.
			return arg0 == arg1;
		}

		@Override
		public void destroyItem(View container, int position, Object object) {
			((ViewPager) container).removeView((View) object);// 页面销毁的时候调用
		}

		@Override
		public Object instantiateItem(View container, final int position) {// 新建一个视图的时候调用

			// The click listener is set again each time a page is created; it opens the link at
			// the same index as the image.
			imageViews.get(position).setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					Intent intent = new Intent(getActivity(), WebUrlLoadActivity.class);
					intent.putExtra("WebUrl", linkUrlList.get(position));
					startActivity(intent);

				}
			});

			((ViewPager) container).addView(imageViews.get(position));
			return imageViews.get(position);
		}

		@Override
		public void startUpdate(View container) {
		}

		@Override
		public void restoreState(Parcelable state, ClassLoader loader) {
		}

		@Override
		public Parcelable saveState() {
			return null;
		}

		@Override
		public void finishUpdate(View container) {
		}
	}

	/**
	 * Remembers the last selected page so that its dot can be reset when the selection moves.
	 */
	private class MyPageChangeListener implements ViewPager.OnPageChangeListener {
		// 变换的时候;
		private int oldPosition = 0;

		/** 새 페이지가 선택되었을 때 호출된다. */
		public void onPageSelected(int position) {
			// Storing the swiped page lets ScrollTask continue from where the user left off.
			currentItem = position;
			dots.get(oldPosition).setBackgroundResource(R.drawable.dot_normal);
			dots.get(position).setBackgroundResource(R.drawable.dot_focused);
			oldPosition = position;
		}

		public void onPageScrolled(int arg0, float arg1, int arg2) {
		}

		public void onPageScrollStateChanged(int arg0) {
		}
	}

	/**
	 * 轮询图片任务
	 */
	private class ScrollTask implements Runnable {

		public void run() {
			synchronized (viewPager) {
				// Wraps to the first page: with three images, index 2 goes to 0. The new index is
				// applied on the handler's thread.
				currentItem = (currentItem + 1) % imageViews.size();
				handler.obtainMessage().sendToTarget(); // 通过Handler切换图片
			}
		}

	}

}
