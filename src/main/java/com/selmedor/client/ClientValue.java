/*
 * Holds the constants shared by the login message handlers: protocol version codes, BUMS
 * message-type codes, one-character flags for compression, encryption and body format, frame block
 * markers and lengths, and result codes. Result codes fall into three groups: "0000" for success,
 * the 9xxx range for errors raised on the client side, and the 01xx range for login refusals. The
 * flag constants reuse the same characters, so "0" means uncompressed, unencrypted or fixed-length
 * depending on which field it is compared against. The handlers compare body format with equals,
 * so the exact strings, leading zeros included, matter.
 */
package com.selmedor.client;

/**
 * Every field is a public static final String or int initialised with a literal, so each is a
 * compile-time constant that using classes inline; changing a value means recompiling those
 * classes too. The tail length 36 equals the sum of the 3-character "{C:" marker, the 32-character
 * check code and the 1-character "}" block closer. The code lists 0101 to 0119 with no gap, then
 * 0121 and 0122.
 */
public final class ClientValue {

	/**
	 * 封装报文的版本号
	 */
	public final static String VERSION_01 = "01";

	/**
	 * 封装报文的版本号，增加报头报文索引标识（消息后续）
	 */
	public final static String VERSION_02 = "02";

	/**
	 * 封装报文的版本号，增加报头报文总数标识
	 */
	public final static String VERSION_03 = "03";

	/**
	 * 封装报文的版本号
	 */
	public final static String VERSION_04 = "04";

/*
 * =====================以下为登陆报文消息类型=========================
 */

	/**
	 * 客户端登陆消息
	 */
	public final static String MSG_TYPE_LOGIN = "BUMS01";

	/**
	 * 客户端登出消息
	 */
	public final static String MSG_TYPE_LOGOUT = "BUMS02";

	/**
	 * 客户端查询报文消息
	 */
	public final static String MSG_TYPE_SEARCH = "BUMS03";

	/**
	 * 登陆管理报文消息
	 */
	public final static String MSG_TYPE_LOGINMANAGE = "BUMS04";

	/**
	 * 根据流程查询的报文消息
	 */
	public final static String MSG_TYPE_FLOWSEARCH = "BUMS05";

	/**
	 * 客户端登陆报文消息（EX）
	 */
	public final static String MSG_TYPE_LOGIN_EX = "BUMS06";

	/**
	 * 按ID获取系统用户信息查询
	 */
	public final static String MSG_TYPE_SEARCH_USERINFO = "BUMS07";

	/**
	 * 系统用户信息更新
	 */
	public final static String MSG_TYPE_UPDATE_USERINFO = "BUMS08";
	
	/**
	 * 客户端登陆消息(UCW)
	 */
	public final static String MSG_TYPE_LOGIN_UCW = "BUMS09";
	/**
	 * 客户端登陆消息(NOPASSWORD)
	 */
	public final static String MSG_TYPE_LOGIN_NOPWD = "BUMS10";
	/**
	 * 客户端登陆消息(MsgType_LOGIN_SYSLIST)
	 */
	public final static String MSG_TYPE_LOGIN_SYSLIST = "BUMS11";
	
	/**
	 * 客户端登陆消息(BUMS12)
	 */
	public final static String MSG_TYPE_LOGIN_NEW = "BUMS12";
	
	/**
	 * 客户端登陆消息(BUMS13)
	 */
	public final static String MSG_TYPE_LOGIN_CBS_NEW = "BUMS13";
/*
 * =====================以上为登陆报文消息类型=========================
 */

	/**
	 * 正确解析和返回的报文结果标志 <br>
	 * 具体类型如下：<br>
	 * <ul>
	 * <li>9xxx段：客户端处理的返回值</li>
	 * <li>9000：客户端初始化错误</li>
	 * <li>9001：消息类型非法，非已知消息类型</li>
	 * <li>9002：发送客户端需要的报文类为null</li>
	 * <li>9003：报文的强制项为空</li>
	 * <li>9004：客户机登录IP格式错误</li>
	 * <li>9005：报文格式错误，客户端无法解析</li>
	 * <li>9006：返回的报文为空，无法解析</li>
	 * <li>9007：CSB客户端相应端口无法连通</li>
	 * <li>9008：报文版本错误</li>
	 * <li>9009：报文类型错误</li>
	 * <li>9010：报文长度HEAD错误</li>
	 * <li>9011：报文压缩标志错误</li>
	 * <li>9012：报文加密标志错误</li>
	 * <li>9013：报文正文格式错误</li>
	 * <li>9014：报文校验码错误</li>
	 * <li>9015：报文消息基本验证失败（需强制校验的属性为空）</li>
	 * <li>9016：读取报文超时，已经关闭此链接</li>
	 * <li>9017：读取报文异常，已经关闭此链接</li>
	 * <li>9020：登陆报文中的系统标识号无效</li>
	 * <li>9999：客户端未知错误</li>
	 * </ul>
	 */
	public final static String SUCCESS_RESULT = "0000";

	/**
	 * 该报文内容未被压缩
	 */
	public final static String ZIP_FORMART_N = "0";

	/**
	 * 该报文内容经过压缩
	 */
	public final static String ZIP_FORMART_Y = "1";

	/**
	 * 该报文内容未被加密
	 */
	public final static String BODY_ENCRYPT_N = "0";

	/**
	 * 该报文内容经过加密
	 */
	public final static String BODY_ENCRYPT_Y = "1";

	/**
	 * 该报文内容格式为定长格式
	 */
	public final static String BODY_FORMART_L = "0";

	/**
	 * 该报文内容格式为字段名:值;的方式
	 */
	public final static String BODY_FORMART_T = "1";

	/**
	 * 该报文内容格式为xml格式
	 */
	public final static String BODY_FORMART_X = "2";

	/**
	 * 报文消息头部长度
	 */
	public final static int MSG_HEAD_LENGTH = 61;

	/**
	 * 报文消息尾部长度
	 */
	public final static int MSG_TAIL_LENGTH = 36;

	/**
	 * 报文消息尾部校验码长度
	 */
	public final static int MSG_TAIL_CHECKCODE_LENGTH = 32;

	/**
	 * 报文消息头部块头
	 */
	public final static String MSG_HEAD_BLOCK_HEAD = "{1:";

	/**
	 * 报文消息体部块头
	 */
	public final static String MSG_BODY_BLOCK_HEAD = "{2:";

	/**
	 * 报文消息尾部块头
	 */
	public final static String MSG_TAIL_BLOCK_HEAD = "{C:";

	/**
	 * 报文块尾部
	 */
	public final static String MSG_BLOCK_TAIL = "}";

/*
 * ================以下为客户端处理报文时可能存在的返回值=========================
 */
	/**
	 * 客户端参数设置错误，文件读取异常或者ClientMsgs文件中缺少了报文的对应对象类
	 */
	public final static String ERROR_INIT_FAILED = "9000";

	/**
	 * 报文消息类型 消息类型非法，不识别的消息类型 {MessageCode属性MsgType的值}错误，非已知消息类型
	 * <OperateName>+节点错误信息+操作节点标识
	 */
	public final static String ERROR_KNOWN_MSGTYPE = "9001";

	/**
	 * 发送客户端需要的报文类为null
	 */
	public final static String ERROR_MSGOBJ_NULL = "9002";

	/**
	 * 报文的强制项为空
	 */
	public final static String ERROR_NEEDPROP_NULL = "9003";

	/**
	 * 客户机登录IP格式错误
	 */
	public final static String ERROR_LOGIN_IP = "9004";

	/**
	 * 客户端对报文格式无法解析
	 */
	public final static String ERROR_MESSAGE_FORMAT = "9005";

	/**
	 * 返回的报文为空无法解析
	 */
	public final static String ERROR_MESSAGE_NULL = "9006";

	/**
	 * CSB客户端相应端口无法连通
	 */
	public final static String ERROR_CONNECTION_REFUSED = "9007";

	/**
	 * 报文版本错误
	 */
	public final static String ERROR_MSG_VERSION = "9008";

	/**
	 * 报文类型错误
	 */
	public final static String ERROR_MSG_TYPE = "9009";

	/**
	 * 报文长度不符合规定
	 */
	public final static String ERROR_MSG_LENGTH = "9010";

	/**
	 * 报文压缩格式错误
	 */
	public final static String ERROR_BODY_ZIP = "9011";

	/**
	 * 报文加密格式错误
	 */
	public final static String ERROR_BODY_ENCRYPT = "9012";

	/**
	 * 报文正文格式错误
	 */
	public final static String ERROR_BODY_FORMAT = "9013";

	/**
	 * 报文校验码错误
	 */
	public final static String ERROR_CHECK_CODE = "9014";

	/**
	 * 报文消息基本验证失败（需强制校验的属性为空）
	 * 该错误码由客户端产生
	 */
	public final static String ERROR_MSG_BASE_CHECK = "9015";

	/**
	 * 读取报文超时，已经关闭此链接
	 */
	public final static String ERROR_MSG_READ_TIMEOUT = "9016";

	/**
	 * 读取报文异常，已经关闭此链接
	 */
	public final static String ERROR_MSG_READ_NETERROR = "9017";

	/**
	 * Socket异常
	 */
	public final static String ERROR_MSG_SOCKETERROR = "9018";

	/**
	 * 报文发送出现IO异常
	 */
	public final static String ERROR_MSG_SENDERROR = "9019";

	/**
	 * 登陆的工作站号和报文中系统标识号不匹配
	 */
	public final static String ERROR_MSG_SYSID = "9020";

	/**
	 * 客户端未知错误
	 */
	public final static String ERROR_UNKNOWNERROR = "9999";
/*
 * ================以上为客户端处理报文时可能存在的返回值=========================
 */

/*
 * ================以下为登录时返回的错误=========================
 */

	/**
	 * 用户名或密码不正确
	 */
	public final static String ERROR_LOGIN_USERORPASSWORD = "0101";

	/**
	 * 系统标识号不正确或者该系统用户没有相应系统操作权限
	 */
	public final static String ERROR_LOGIN_SYSID = "0102";

	/**
	 * 用户权限组成有冲突
	 */
	public final static String ERROR_LOGIN_USERROLE = "0103";

	/**
	 * 系统权限组成有冲突
	 */
	public final static String ERROR_LOGIN_SYSROLE = "0104";

	/**
	 * 所请求的系统角色标志不存在
	 */
	public final static String ERROR_LOGIN_SYSROLEFLAG = "0105";

	/**
	 * {登陆柜员}在签退状态
	 */
	public final static String ERROR_LOGIN_ONDUTY_OFF = "0106";

	/**
	 * {复合机构号，上级机构用户ID}下达的用户必须输入上级机构用户ID字段
	 */
	public final static String ERROR_LOGIN_NEEDUSERID2 = "0107";

	/**
	 * {登陆用户}已删除
	 */
	public final static String ERROR_LOGIN_USER_DELETE = "0108";
	/**
	 * {登陆用户}状态锁定
	 */
	public final static String ERROR_LOGIN_USER_LOCK = "0109";
	/**
	 * {登陆用户}重复登陆
	 */
	public final static String ERROR_LOGIN_USER_LOGIN_REPEAT = "0110";
	/**
	 * {登陆用户}状态异常
	 * L0：签到，L1：签退；L2：锁定；L3：已删除；L4：不可用
	 */
	public final static String ERROR_LOGIN_USER_STATUS_ERROR = "0111";
	/**
	 * 用户A权限对角化，请选择单角色操作
	 */
	public final static String ERROR_LOGIN_USERROLE_NEEDSINGLE = "0112";
	
	/**
	 * 专用于ucw操作，定义为用户的初始化密码
	 */
	public final static String ERROR_LOGIN_PASSWORD_INIT = "0113";
	
	/**
	 * 没有找到柜员{0}指定的业务
	 */
	public final static String ERROR_LOGIN_TLR_OFF = "0114";
	
	/**
	 * 系统不存在{0}业务
	 */
	public final static String ERROR_LOGIN_TLR_DELETE = "0115";
	
	/**
	 * 没有找到临时柜员{0}指定的业务
	 */
	public final static String ERROR_LOGIN_TLR_OFF_TMP = "0116";
	
	/**
	 * 您的密码已经过期，请及时进行修改密码处理！
	 */
	public final static String ERROR_LOGIN_USER_PWD_TERM = "0117";
	/**
	 * 临时柜员不允许登录该系统
	 */
	public final static String ERROR_LOGIN_TLR_IS_NULL = "0118";
	
	/**
	 * 该IP已被全局锁定,暂时禁止登陆！
	 */
	public final static String ERROR_MSG_LOCK_IP = "0119";
	
	/**
	 * 用户{0}须用EHR用户和密码登录系统。
	 */
	public final static String ERROR_LOGIN_USER_BY_EHR = "0121";
	
	/**
	 * 该柜员的EHR员工密码中登陆密码为空或是中文安或是员工密码含有点符等特殊字符均无法进行登录。
	 */
	public final static String ERROR_LOGIN_EHR_PWD = "0122";

}
