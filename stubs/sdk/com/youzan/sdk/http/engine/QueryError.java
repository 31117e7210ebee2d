/* Stand-in for the Youzan shop SDK: why a request to the shop was refused. */
package com.youzan.sdk.http.engine;

public class QueryError {
	private final String msg;

	public QueryError(String msg) {
		this.msg = msg;
	}

	public String getMsg() {
		return msg;
	}
}
