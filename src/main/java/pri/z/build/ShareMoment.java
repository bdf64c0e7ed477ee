/*
 * An activity for composing a text post with up to nine pictures and handing it to a background
 * service. As the user types, a counter shows how many characters remain. On Send, the text passes
 * an empty check, a keyword filter, a network check and a guest check. It is then packed with the
 * upload list and the user into a MomentUpload, sent to the service messenger, and the screen
 * closes. The picture grid shows the static Bimp.bmp plus an add tile. The picker and preview
 * screens report back through onActivityResult, which rebuilds the grid. GridAdapter.loading
 * decodes Bimp.paths on one background thread and posts each bitmap to a UI-thread handler.
 * Bimp.paths and FileSelectUtils.ListsUpload are cleared in onCreate before a shared image is
 * added, so pictures from an earlier compose never reappear.
 */
package pri.z.build;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.cn.meldelia.R;

import java.io.IOException;
import java.util.ArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import pri.z.imgselect.MyImageView;
import pri.z.imgselect.NativeImageLoader;
import pri.z.main.MainActivity;
import pri.z.photoshow.ViewPagerFromNetActivity;
import pri.z.selectphoto.Bimp;
import pri.z.selectphoto.FileSelectUtils;
import pri.z.selectphoto.TestPicActivity;
import pri.z.selectphoto.ViewPagerNow;
import pri.z.show.LoginDialog;
import pri.z.show.PhotoGridView;
import pri.z.sqlite.QueryUserRequest;
import pri.z.sqlite.SQLResponse;
import pri.z.sqlite.SQLiteProtocol;
import pri.z.utils.UtilsZZK;

import pub.application.MeldeliaApplication;
import pub.infoclass.db.UserInfoSelectData;
import pub.util.KeywordFliter;

public class ShareMoment extends Activity {
	public static final String TAG = "哈哈哈哈";
	/**
	 * Character budget for the counter: the remaining count shown is 450 minus the current text
	 * length.
	 */
	public static final int totalNum=450;
	/**
	 * Request and result codes are paired. onActivityResult reacts only to ImageSelectRequest with
	 * ImageSelect_OK and to PhotoActivityRequest with PhotoActivity_OK.
	 */
	public static int ImageSelectRequest=101;
	public static int ImageSelect_OK=102;
	public static int ImageSelect_NO=103;
	public static int ViewPagerRemoteRequest=104;
	public static int ViewPagerRemote_OK=105;
	public static int PhotoActivityRequest=201;
	public static int PhotoActivity_OK=202;
	/** Loads the grid's pictures one reload at a time, so two reloads never fill the lists together. */
	private static final ExecutorService gridLoader=Executors.newSingleThreadExecutor();
	EditText MomentEditText;
	Button sendMomentBtn;
	TextView tvShowNum;
	UserInfoSelectData userData;
	/**
	 * Paths shown by adapterPhoto; the same list is passed to the picker and the remote preview.
	 */
	ArrayList<String> listsPhoto=new ArrayList<String>();
	Context mContext;
	View.OnClickListener sendListener=new View.OnClickListener() {
		
		// Checks run in a fixed order: empty text, keyword hit, network, guest account, then
		// upload. With no network the click does nothing.
		public void onClick(View v) {
			String moment=MomentEditText.getText().toString().trim();
			if(moment.length()==0)
				Toast.makeText(ShareMoment.this, "请输入", Toast.LENGTH_SHORT).show();
			else{
			//对内容进行关键词判断
			boolean flag=KeywordFliter.isContentKeyWords(moment);
			if(moment.equals(""));
			else if(flag){
				Toast.makeText(mContext, "内容不合法,请重新输入", Toast.LENGTH_SHORT).show();
				MomentEditText.setText("");
			}else{
			if(UtilsZZK.checkNetworkState(ShareMoment.this)){
				//如果游客
				if(MeldeliaApplication.AccountNumber.equals("0")){
					LoginDialog.showLoginDialog(ShareMoment.this);
				}
				else{
					// The button is disabled and relabelled so a second tap cannot queue another
					// upload while this one is handed over.
					sendMomentBtn.setText("正在上传...");
					sendMomentBtn.setEnabled(false);
					InputMethodManager imm= (InputMethodManager) ShareMoment.this.getSystemService(Context.INPUT_METHOD_SERVICE);
					imm.hideSoftInputFromWindow(sendMomentBtn.getWindowToken(), 0); 
					MomentUpload upload=new MomentUpload();
					upload.setmContext(ShareMoment.this);
					upload.setMoment(moment);
					// Takes the shared upload list as it is now; loading clears it at the start of
					// every reload.
					ArrayList<String> lists = (ArrayList<String>) FileSelectUtils.ListsUpload;
					upload.setLists(lists);
					// If the user query has not answered yet, the upload still goes out without a
					// user as long as a login user exists. Only without a login user does the
					// screen close here.
					if(userData!=null)
						upload.setUser(userData);
					else
					{
						if(MeldeliaApplication.LoginUser==null)
						{
							Toast.makeText(mContext, "请登录", Toast.LENGTH_SHORT).show();
							finish();
							return;
						}
					}
					Message msg=Message.obtain();
					msg.what=100010;
					msg.obj=upload;
					// The reply goes to whichever messenger onResume last registered, which is
					// this screen's while it is in front.
					msg.replyTo=MeldeliaApplication.currentMessenger;
					try {
						MeldeliaApplication.serviceMessenger.send(msg);
						// The screen closes only after the message is handed over; on
						// RemoteException it stays open.
						finish();
						overridePendingTransition(R.anim.z_push_myleft_in,
								R.anim.z_push_myleft_out);
					} catch (RemoteException e) {
						e.printStackTrace();
					}
				}
			}
			}
			}
		}
	};
	
	TextWatcher EditTextChangerListener=new TextWatcher() {
		
		public void onTextChanged(CharSequence s, int start, int before, int count) {
		}
		
		public void beforeTextChanged(CharSequence s, int start, int count,
		        int after) {
		}
		
		// Send is enabled for any non-empty text, even whitespace; the trim happens only when Send
		// is pressed.
		public void afterTextChanged(Editable s) {
			String str=MomentEditText.getText().toString();
			int strLength=str.length();
			if(strLength<=0)
				sendMomentBtn.setEnabled(false);
			else
				sendMomentBtn.setEnabled(true);
			// The counter appears only near the limit. For example, 380 characters leave 70, which
			// is under 100, so it shows; 300 characters leave 150 and it stays hidden.
			int residueNum=totalNum-str.length();
			tvShowNum.setText("还可输入"+(totalNum-str.length())+"字");
			if(residueNum<100){
				tvShowNum.setVisibility(View.VISIBLE);
			}else{
				tvShowNum.setVisibility(View.INVISIBLE);
			}
			
		}
	};
	
	/**
	 * Receives service replies through myMessenger. A queryUserData answer with a non-empty array
	 * stores its first user. An answer with mark 2 or an empty array leaves userData unchanged.
	 */
	private Handler myHandler=new Handler(){

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch(msg.what){
			case SQLiteProtocol.queryUserData:
				SQLResponse response=(SQLResponse)msg.obj;
				if(response.mark==2);
				else{
					UserInfoSelectData[] user=(UserInfoSelectData[]) response.result;
					if(user.length>0){
						userData=user[0];
					}
				}
				
				break;
			default:
				break;
			}
		}
		
	};
	
	public Messenger remoteMessenger=null;
	
	public Messenger myMessenger=null;
	PhotoGridView showGridView;
	private GridAdapter adapter;
	private Point mPoint=new Point(0, 0);
	@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // The base context is used for toasts and for inflating adapterPhoto rows.
        mContext=getBaseContext();
        setContentView(R.layout.z_sharemoment);
        remoteMessenger=MeldeliaApplication.serviceMessenger;
        myMessenger=new Messenger(myHandler);
        QueryUserRequest.queryUser();
        sendMomentBtn=(Button)findViewById(R.id.w_publishemoment);
        MomentEditText=(EditText)findViewById(R.id.w_edittextWriteMoment);
        tvShowNum=(TextView)findViewById(R.id.z_momentShowNum);
        MomentEditText.addTextChangedListener(EditTextChangerListener);
    	// Must run before the share intent is read, because handleSendImage adds to Bimp.paths.
    	if(Bimp.paths!=null)
    		Bimp.paths.clear();//清空
    	if(FileSelectUtils.ListsUpload!=null)
    		FileSelectUtils.ListsUpload.clear();
        Intent intent = getIntent();   
        String action = intent.getAction();
        String type = intent.getType();
        if (Intent.ACTION_SEND.equals(action) && type != null) {
            if ("text/plain".equals(type)) {
                handleSendText(intent); // 处理发送来的文本
           
            } else if (type.startsWith("image/*")) {
                handleSendImage(intent); // 处理图片
               
            }
        }
       
        sendMomentBtn.setOnClickListener(sendListener);
        // Runs after any shared image is added to Bimp.paths, so the first load includes it.
        initNowGridView(1);
	}
	
    private void handleSendImage(Intent intent) {     
        // The picture path comes from the "ShareDetailMoment" extra. Any EXTRA_TEXT in the same
        // intent also fills the editor.
        String strPath = intent.getStringExtra("ShareDetailMoment"); 
        Bimp.paths.add(strPath);
        handleSendText(intent);
    }
    
    
	/**
	 * A new adapter is built on every call. Flag 1 reloads bitmaps from Bimp.paths; other values
	 * show Bimp.bmp as it is.
	 */
	private void initNowGridView(int flag){
		// The loading handler refreshes the activity's adapter field, so bitmaps that arrive late
		// refresh the newest adapter.
		adapter=new GridAdapter(this);
		if(flag==1){
			adapter.update();
		}
		showGridView=(PhotoGridView)findViewById(R.id.z_shareMomentAddedGridview);
		showGridView.setSelector(new ColorDrawable(Color.TRANSPARENT));
		showGridView.setAdapter(adapter);
		//设置监听器
		showGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				// The last cell is the add tile. With three pictures, cells 0 to 2 open the
				// preview at their index and cell 3 opens the picker.
				if(position==Bimp.bmp.size()){
					Intent intent = new Intent(ShareMoment.this,
							TestPicActivity.class);
					startActivityForResult(intent, ImageSelectRequest);
					overridePendingTransition(R.anim.z_push_left_in,
							R.anim.z_push_left_out);
					}else{
						Intent intent=new Intent(ShareMoment.this,ViewPagerNow.class);
						intent.putExtra("ID", position);
						startActivityForResult(intent, PhotoActivityRequest);
					}
			}
		});
	}
	
	
	 public void handleSendText(Intent intent) {     
	        String sharedText = intent.getStringExtra(Intent.EXTRA_TEXT);  
	        if (sharedText != null) {   
	           MomentEditText.setText(sharedText);   
	        }   
	    }   
	@Override
	public void onResume(){
		
		  super.onResume();
		  
		  // Registers this screen's messenger and handler globally, so service replies land here
		  // while it is in front.
		  MeldeliaApplication.currentMessenger=myMessenger;
		  MeldeliaApplication.currentHandler=myHandler;
		  remoteMessenger=MeldeliaApplication.serviceMessenger;

	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data){
		// Either result reloads the grid from Bimp.paths.
		if(requestCode==ImageSelectRequest&&resultCode==ImageSelect_OK){
			initNowGridView(1);
		}
		
		if(requestCode==PhotoActivityRequest&&resultCode==PhotoActivity_OK){
			initNowGridView(1);
		}
		
		super.onActivityResult(requestCode, resultCode, data);
	}
	
	/**
	 * Linear scan for an equal string that keeps going after a match; an empty list gives false.
	 */
	public boolean IfExitThisPhoto(ArrayList<String> strs,String str) { 
        boolean flag=false;
        for(int i=0;i<strs.size();++i){
        	if(str.equals(strs.get(i))){
        		flag=true;
        	}
        }
        return flag;
	}
	
	/**
	 * Shows listsPhoto, capped at nine cells. When the list has fewer than ten entries, its last
	 * entry is drawn as an add tile that opens the picker.
	 */
	BaseAdapter adapterPhoto=new BaseAdapter() {
		
		public View getView(final int position, View convertView, ViewGroup parent) {
			View view=convertView;
			String myStr=listsPhoto.get(position);
			final int myPosition=position;
			int mySize=listsPhoto.size();
			ViewHolder holder;
			if(view==null){
				view=LayoutInflater.from(mContext).inflate(R.layout.z_item_sharephoto, parent, false);
				holder=new ViewHolder();
				holder.showPhoto=(MyImageView) view.findViewById(R.id.z_itemSharePhotoImg);
				view.setTag(holder);
				
			}
			else{
				holder=(ViewHolder)view.getTag();				
			}
			// For example, with four entries, position 3 is the add tile and positions 0 to 2 show
			// images.
			if(listsPhoto.size()<10&&position==listsPhoto.size()-1){
				holder.showPhoto.setImageResource(R.drawable.z_addphotoicon);
				holder.showPhoto.setOnClickListener(new View.OnClickListener() {
					
					public void onClick(View v) {
						Intent intent = new Intent(ShareMoment.this,
								TestPicActivity.class);
						// Sets the picker's global limit to nine before starting it.
						MainActivity.selectPtotoNum=9;
						intent.putStringArrayListExtra("ImageSelectListsPhoto", listsPhoto);
						startActivityForResult(intent, ImageSelectRequest);

						overridePendingTransition(R.anim.z_push_left_in,
								R.anim.z_push_left_out);
					}
				});
				holder.showPhoto.setOnLongClickListener(new View.OnLongClickListener(){
					public boolean onLongClick(View v) {
						return false;
					}
				});
			}
			else{
				// Returns a ready bitmap or null. When null, the callback later sets the bitmap on
				// the view in showGridView tagged with the path, if such a view exists.
				Bitmap bitmap=NativeImageLoader.getInstance().loadNativeImage(myStr, mPoint, new NativeImageLoader.NativeImageCallBack() {
					
					public void onImageLoader(Bitmap bitmap, String path) {
						ImageView mImageView = (ImageView) showGridView.findViewWithTag(path);
						if(bitmap!=null&&mImageView!=null){
							mImageView.setImageBitmap(bitmap);
						}
					}
				});
				if(bitmap!=null)
					holder.showPhoto.setImageBitmap(bitmap);
				else{
					// Until the image arrives, the add icon stands in for it.
					holder.showPhoto.setImageResource(R.drawable.z_addphotoicon);
				}
				holder.showPhoto.setOnClickListener(new View.OnClickListener(){
					public void onClick(View arg0) {
						Intent intent=new Intent(ShareMoment.this,ViewPagerFromNetActivity.class);
						intent.putExtra("CurrentItem", myPosition);
						intent.putStringArrayListExtra("mySelectedLists", listsPhoto);
						startActivityForResult(intent, ViewPagerRemoteRequest);
					}
					
				});
				holder.showPhoto.setOnLongClickListener(new View.OnLongClickListener(){
					public boolean onLongClick(View v) {
						return false;
					}
				});
			}
			
			return view;
		}
		
		@Override
		public long getItemId(int position) {
			return position;
		}
		
		@Override
		public Object getItem(int position) {
			return listsPhoto.get(position);
		}
		
		@Override
		public int getCount() {
			if(listsPhoto.size()<=9)
				return listsPhoto.size();
			else
				return 9;
		}
	};
	
	/**
	 * Removes by index only after the positive button is pressed; the negative button just closes
	 * the dialog.
	 */
	public void removePhoto(final int position){
		AlertDialog.Builder builder=new AlertDialog.Builder(this);
		builder.setTitle("取消上传该图片？");
		builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
			
			public void onClick(DialogInterface dialog, int which) {
				listsPhoto.remove(position);
				adapterPhoto.notifyDataSetChanged();
			}
		});
		builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
			
			public void onClick(DialogInterface dialog, int which) {
			}
		});
		builder.create().show();
	}
	public static class ViewHolder{
		MyImageView showPhoto;
	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The first back press closes the screen with the slide-out animation; repeats from a held
		// key are ignored.
		if(keyCode==KeyEvent.KEYCODE_BACK && event.getRepeatCount()==0){
			finish();
			overridePendingTransition(R.anim.z_push_myleft_in, R.anim.z_push_myleft_out);
		}
		return false;
		
	}
	
	 class GridAdapter extends BaseAdapter {
		 
		 private int selectedPosition =-1;
		 private boolean shape;
		 
		 public boolean isShape() {
		  return shape;
		 }
		 
		 public void setShape(boolean shape) {
		  this.shape = shape;
		 }
		 
		 public GridAdapter(Context context){
		  inflater = LayoutInflater.from(context);
		 }
		 
		 public void update(){
		  loading();
		 }
		 
		 public int getCount() {
		  // One extra cell for the add tile.
		  return (Bimp.bmp.size() + 1);
		 }

		 public Object getItem(int arg0) {

		  return null;
		 }

		 public long getItemId(int arg0) {

		  return 0;
		 }

		 public void setSelectedPosition(int position) {
		  selectedPosition = position;
		 }

		 public int getSelectedPosition() {
		  return selectedPosition;
		 }

		 private LayoutInflater inflater;

		public class ViewHolder {
		  public ImageView image;
		 }
		 
		 public View getView(int position, View convertView, ViewGroup parent) {
		  ViewHolder holder;
		  if (convertView == null) {
		   
		   convertView = inflater.inflate(R.layout.item_published_grida,
		                                     parent, false);
		   holder = new ViewHolder();
		   holder.image = (ImageView) convertView.findViewById(R.id.item_grida_image);
		   convertView.setTag(holder);
		  }else {
		   holder = (ViewHolder) convertView.getTag();
		  }
		  
		  holder.image.setVisibility(View.VISIBLE);
		  // With nine bitmaps, the add tile sits at position 9 and is hidden, so no more than nine
		  // can be picked from the grid.
		  if (position ==Bimp.bmp.size()) {
		   holder.image.setImageBitmap(BitmapFactory.decodeResource(
		                     getResources(), R.drawable.icon_addpic_unfocused));
		   if (position >= 9) {
		    holder.image.setVisibility(View.GONE);
		   }
		  } else {
		   holder.image.setImageBitmap(Bimp.bmp.get(position));
		  }
		 
		 
		  return convertView;
		 }
	 
		 /**
		  * Decodes on the grid loader's thread, after any reload before it. It clears the count,
		  * saved directory and upload list, and has the UI thread clear the bitmaps (message 2),
		  * then posts message 1 with each image so the grid fills in as each one loads.
		  */
		 public void loading() {
		  gridLoader.execute(new Runnable() {
		   public void run() {
		    // The clear is posted to the UI thread, so it runs there before any bitmap this pass
		    // posts afterwards.
		    handler.sendEmptyMessage(2);
		    Bimp.loadedCount = 0;
		    FileSelectUtils.deleteDir();
		    FileSelectUtils.ListsUpload.clear();
		    // 没有图片时不进入循环
		    boolean flag = Bimp.paths.size() > 0;
		    while (flag) {
		     for (int i = 0; i < Bimp.paths.size(); ++i) {
		      try {
		       String path = Bimp.paths.get(i);
		       System.out.println(path);
		       Bitmap bm = Bimp.revitionImageSize(path);
		       // The saved file keeps only the name between the last slash and the last dot, so
		       // "/a/b/img.jpg" is saved as "img".
		       String newStr = path.substring(
		                         path.lastIndexOf("/") + 1,
		                         path.lastIndexOf("."));
		       FileSelectUtils.saveBitmap(bm, newStr);
		       // Counts saved images; reset to zero at the start of each pass.
		       Bimp.loadedCount += 1;
		       Message message = new Message();
		       message.what = 1;
		       message.obj = bm;
		       handler.sendMessage(message);
		      } catch (IOException e) {
		       e.printStackTrace();
		      }
		      // The pass ends at the last image, also when that one cannot be read.
		      if (i == Bimp.paths.size() - 1) {
		       flag = false;
		      }
		     }
		    }
		   }
		  });
		 }

		 /**
		  * Created with the adapter on the UI thread, so the bitmaps change and refresh there only.
		  */
		 Handler handler = new Handler() {
		  public void handleMessage(Message msg) {
		   switch (msg.what) {
		   case 1:
		    // Bitmaps are appended in arrival order, which follows the order of Bimp.paths.
		    Bimp.bmp.add((Bitmap) msg.obj);
		    adapter.notifyDataSetChanged();
		    break;
		   case 2:
		    Bimp.bmp.clear();
		    adapter.notifyDataSetChanged();
		    break;
		   default:
		    break;
		   }
		   super.handleMessage(msg);
		  }
		 };
		
	 }	
}
