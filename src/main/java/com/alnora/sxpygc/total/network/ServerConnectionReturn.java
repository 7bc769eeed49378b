/*
 * Callback that receives the IOStatusObject of a finished server call.
 */
package com.alnora.sxpygc.total.network;

public interface ServerConnectionReturn {
	void ServerConnectionReturn(IOStatusObject ioStatusObject);
}
