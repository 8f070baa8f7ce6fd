/*
 * Declares three operations on a ClientMsg: two checks, and building its body as a StringBuffer.
 */
package com.selmedor.client;

public interface ClientMsgHander {
	
	boolean checkMsg(ClientMsg msg) throws Exception;
	
	void checkElements(ClientMsg msg) throws Exception;
	
	StringBuffer encoderBodyFormat(ClientMsg msg) throws Exception;
}
