/* Stand-in for the Youzan shop SDK: the answer to registering the shop user. */
package com.youzan.sdk.http.engine;

public interface OnRegister {
	void onFailed(QueryError error);

	void onSuccess();
}
