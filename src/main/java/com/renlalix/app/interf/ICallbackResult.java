/*
 * Single-method callback that hands an untyped result object back to whoever registered it.
 */
package com.renlalix.app.interf;

public interface ICallbackResult {

	public void OnBackResult(Object paramObj);

}
