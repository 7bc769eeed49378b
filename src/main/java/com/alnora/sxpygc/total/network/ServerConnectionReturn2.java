/*
 * Callback that receives a result of any type, which may be null.
 */
package com.alnora.sxpygc.total.network;

public interface ServerConnectionReturn2 {
	void ServerConnectionReturn2(Object object);
}
