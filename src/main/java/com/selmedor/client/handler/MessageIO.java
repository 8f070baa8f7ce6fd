/*
 * Delivers an encoded frame over TCP and returns either the raw reply text or a four-character
 * error code. The protected sendMsg walks msg's server list in order and hands each address to the
 * private sendMsg. That method opens one socket, writes the frame as a UTF-8 line and reads until
 * the server closes the stream. Each attempt also sets msg's result, so after the loop the result
 * reflects the last server tried.
 */
package com.selmedor.client.handler;

import com.selmedor.client.ClientMsg;
import com.selmedor.client.ClientTools;
import com.selmedor.client.ClientValue;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.net.ConnectException;
import java.net.NoRouteToHostException;
import java.net.Socket;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.util.ArrayList;
import java.util.HashMap;

public class MessageIO {
	/**
	 * Read timeout in milliseconds (16 s), applied to each blocking read on the socket.
	 */
	private final static int TIMEOUT = 16000;
	
	/**
	 * <p/>
	 * Method Name: sendMsg<P>
	 *
	 * @param msg
	 * @param sendMsg
	 * @return String
	 * @throws Exception
	 */
	protected static String sendMsg(ClientMsg msg, String sendMsg) throws Exception {
		String returnMsg = null;
		try {
			// An empty server list skips the loop and returns null, which handleMsg turns into
			// ERROR_MESSAGE_NULL.
			ArrayList serverIPs = msg.getServerIPs();
			HashMap serverTry = new HashMap();
			for (int i=0;i<serverIPs.size();i++){
				ClientTools.formatLogOutput("sendMsg", null, new StringBuffer("第 ").append(i+1).append(" 次尝试连接报文服务器！").toString(), new StringBuffer(String.valueOf(serverIPs.get(i))).append(":").append(msg.getServerPort()).toString());
				// Each address is tried once, in list order. Any reply other than a four-character
				// code starting with 9 ends the loop and is returned, including a four-character
				// code that starts with another digit. If every server fails, the last code is
				// returned.
				returnMsg = MessageIO.sendMsg(msg, sendMsg, (String)serverIPs.get(i));
				// 以9开头的四位返回值为错误码，此时尝试下一台服务器
				if(returnMsg==null||returnMsg.length()!=4
						||!returnMsg.startsWith("9")){
					ClientTools.formatLogOutput("sendMsg", null, new StringBuffer("第 ").append(i+1).append(" 次尝试连接报文服务器").toString(), new StringBuffer(String.valueOf(serverIPs.get(i))).append(":").append(msg.getServerPort()).append("成功！").toString());
					return returnMsg;
				}else{
					serverTry.put(new StringBuffer().append(i+1).toString(), new StringBuffer(String.valueOf(serverIPs.get(i))).append(":").append(msg.getServerPort()).append(returnMsg).toString());
					ClientTools.formatLogOutput("sendMsg", null, new StringBuffer("第 ").append(i+1).append(" 次尝试连接报文服务器").append(serverIPs.get(i)).append(":").append(msg.getServerPort()).append("失败！原因：").append(returnMsg).toString(), null);
				}
			}
			return returnMsg;
		} catch (Exception e) {
			e.printStackTrace();
			throw e;
		}
	}
	
	/**
	 * <p/>
	 * Method Name: sendMsg<P>
	 *
	 * @param msg
	 * @param sendMsg
	 * @param ip
	 * @return String
	 * @throws Exception
	 */
	private static String sendMsg(ClientMsg msg, String sendMsg, String ip) throws Exception {
		Socket socket = null;	
		String receiveMsg = null;
		StringBuffer returnMsg = new StringBuffer("");
		
		try {
			// The constructor connects immediately; setSoTimeout below limits reads only, not this
			// connect.
			socket = new Socket(ip,msg.getServerPort());
			
			socket.setSoTimeout(TIMEOUT);
			
			//禁用  Nagle 算法
			socket.setTcpNoDelay(true);
			
			//设置套接字的接收缓冲区大小
			socket.setReceiveBufferSize(10000);
			
			System.out.println(new StringBuffer(">>>>>>>>>> socket 的 ReceiveBufferSize = ").append(socket.getReceiveBufferSize()).toString());
			PrintWriter out = new PrintWriter(new OutputStreamWriter(socket.getOutputStream(), "utf-8"),true);
			// The frame goes out as a single line; println's autoflush plus the explicit flush
			// push it out before reading starts.
			out.println(sendMsg); 
			out.flush();
			
			ClientTools.formatLogOutput("sendMsg", msg.getMsgType(), "发送报文", sendMsg);
			
			BufferedReader in = new BufferedReader(new InputStreamReader(socket.getInputStream(), "utf-8"));
		
			// Reads until the server closes its side. Line breaks are dropped when lines are
			// joined, so a multi-line reply arrives as one string. A server that keeps the
			// connection open leads to the timeout path after 16 s of silence.
			while ((receiveMsg = in.readLine()) != null) {
				returnMsg.append(receiveMsg);
			}
			
			ClientTools.formatLogOutput("sendMsg", msg.getMsgType(), "接收报文", returnMsg.toString());
			
			msg.setResult(ClientValue.SUCCESS_RESULT);
		} catch (ConnectException ce) {
			ClientTools.formatExceptionOutput("ConnectException", null, "尝试连接报文服务器时通讯出现异常，请检查配置的服务器地址、端口并确定线路通畅和服务器开启！", new StringBuffer(String.valueOf(ip)).append(":").append(msg.getServerPort()).toString());
			msg.setResult(ClientValue.ERROR_CONNECTION_REFUSED);
			returnMsg.append(ClientValue.ERROR_CONNECTION_REFUSED);
			ce.printStackTrace();
		} catch (NoRouteToHostException ne) {
			ClientTools.formatExceptionOutput("NoRouteToHostException", null, new StringBuffer("接报文服务器时发现无法连接指定主机(").append(ip).append(")，请检查应用服务器网络连接是否正常或当期应用服务器所在机器是否开启！").toString(), new StringBuffer(String.valueOf(ip)).append(":").append(msg.getServerPort()).toString());
			msg.setResult(ClientValue.ERROR_MSG_READ_NETERROR);
			returnMsg.append(ClientValue.ERROR_MSG_READ_NETERROR);
			ne.printStackTrace();
		} catch (SocketTimeoutException ste) {
			ClientTools.formatExceptionOutput("SocketTimeoutException", null, "尝试连接报文服务器时读取用户管理系统服务器返回的报文出现超时！（服务器端系统繁忙，请稍后重新再试）", new StringBuffer(String.valueOf(ip)).append(":").append(msg.getServerPort()).toString());
			msg.setResult(ClientValue.ERROR_MSG_READ_TIMEOUT);
			// replace discards any text already read, so a partial reply becomes only the timeout
			// code.
			returnMsg.replace(0, returnMsg.length(), ClientValue.ERROR_MSG_READ_TIMEOUT);
			ste.printStackTrace();
		} catch (SocketException se) {
			ClientTools.formatExceptionOutput("SocketException", null, "尝试连接报文服务器时读取用户管理系统服务器返回的报文出现SOCKET错误！", new StringBuffer(String.valueOf(ip)).append(":").append(msg.getServerPort()).toString());
			msg.setResult(ClientValue.ERROR_MSG_SOCKETERROR);
			returnMsg.replace(0, returnMsg.length(), ClientValue.ERROR_MSG_SOCKETERROR);
			se.printStackTrace();
		} catch (Exception e) {
			ClientTools.formatExceptionOutput("Exception", null, "收发报文时出现未知异常，请注意堆栈信息！", new StringBuffer(String.valueOf(ip)).append(":").append(msg.getServerPort()).toString());
			msg.setResult(ClientValue.ERROR_MSG_SENDERROR);
			returnMsg.replace(0, returnMsg.length(), ClientValue.ERROR_MSG_SENDERROR);
			e.printStackTrace();
		} finally {
			// The socket is closed on every path; an IOException thrown by close would propagate
			// to the caller.
			if (socket != null && !socket.isClosed()) {
				socket.close();
			}
		}
		
		return returnMsg.toString();
	}
}
