package com.selmedor.client;

/**
 * 通过此类返回的报文<br>
 * {客户端异常} xxx异常 <OperateName>+xxx异常+出错Class名 <br>
 * {客户端需要的类无对象} <OperateName>+{发送客户端没有{xxx}对象}+出错Class名 <br>
 * {解析返回的登出报文时发现错误} <OperateName>+{错误描述}+出错类型
 * 
 */
public class MessageException extends Exception {

	private static final long serialVersionUID = -7340835298133086608L;

	/**
	 * 构造函数
	 * 
	 * @param message
	 *            异常的错误信息
	 */
	public MessageException(String message) {
		super(message);
	}

}
