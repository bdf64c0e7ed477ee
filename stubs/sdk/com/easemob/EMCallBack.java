// Stand-in for the easemob chat SDK (an IM cloud service that cannot be had here): the callback of a send.
package com.easemob;

public interface EMCallBack {
	void onSuccess();

	void onError(int code, String message);

	void onProgress(int progress, String status);
}
