/*
 * Builds server URLs for uploaded and downloaded resources from public static root paths. The
 * three Upload URLs join a root path with UploadFileName once, when the class initialises, while
 * the get methods join a root path with an id each time they are called. Because every field is
 * public and non-final, reassigning a root later changes what the get methods return but not the
 * Upload URLs already built.
 */
package pub.application;

public class HTTPResourceURL {
	//文件上传子URL编辑
	public static String UploadFileName = "receive_file.php";
	
	//新闻相关地址父URL编辑
	public static String NewsRootPath = "http://www.app-server.example/app/news/";
	//app下载程序地址URL编辑
	public static String AppDownloadRootPath = "http://www.app-server.example/app/download/app/";
	//连载下载程序地址URL编辑
	public static String ResourceDownloadRootPath = "http://www.app-server.example/app/download/resource/";
	//头象地址父URL编辑
	public static String TouXiangImageRootPath = "http://www.app-server.example/app/img/touxiang/";
	//图片详情地址父URL编辑
	public static String ViewImageRootPath = "http://www.app-server.example/app/img/viewimage/";
	//产品、缩略图地址父URL编辑
	public static String ChanPinRootPath = "http://www.app-server.example/app/img/chanpin/";
	//视频缩略部分画面显示地址父URL编辑
	public static String ShiPinRootPath = "http://www.app-server.example/app/img/shipin/";
	//朋友圈的服务器存储
	public static String PengYouQuanRootPath = "http://www.app-server.example/app/img/pengyouquan/";
	//教学类视频存储地址父URL编辑
	public static String JiaoxueVedioRootPath = "http://www.app-server.example/app/vedio/jiaoxue/";
	//教学音频文件存储地址父URL编辑
	public static String JiaoxueAudioRootPath = "http://www.app-server.example/app/audio/theclass/";
	//交易单据缩略图存储地址
	public static String BillCutRootPath = "http://www.app-server.example/app/billcut/";
	//头像上传URL子URL编辑
	public static String UploadTouXiangURL = TouXiangImageRootPath+UploadFileName;
	//声音上传URL子URL编辑
	public static String UploadAudioRecordingURL = JiaoxueAudioRootPath + UploadFileName;
	//交易单据上传URL子URL编辑
	public static String UploadBillCutURL = BillCutRootPath + UploadFileName;
	
	
	//取头像文件全路径
	public static String getTouxiangURL(String userid)
	{
		// For userid "42" this yields TouXiangImageRootPath followed by "42.png"; a null userid
		// gives "null.png".
		return TouXiangImageRootPath+userid+".png";
	}
	
	//取语音文件全路径
	public static String getAudioRecordingURL(String thisUserid,String timestamp)
	{
		// For thisUserid "7" and timestamp "100" the result ends in "7_100.amr".
		return HTTPResourceURL.JiaoxueAudioRootPath + thisUserid + "_" + timestamp+ ".amr";
	}
	
	//取交易单据缩略图
	public static String getBillCutURL(String BillID)
	{
		return BillCutRootPath+BillID+".png";	
	}
}
