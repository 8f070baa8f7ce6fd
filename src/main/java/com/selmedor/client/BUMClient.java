/*
 * Builds request messages for a remote service, sends each through a handler class chosen per
 * operation, and hands back the reply. A single instance comes from getInstance, and its
 * constructor runs getConfig once. getConfig reads ClientConfig.properties into static header
 * fields and records in INIT_RESULT whether every value was present and in range. Each operation
 * follows the same order: initMsg stamps the header and a result code for one BUMS type, then the
 * operation adds its own fields, and handleMsg is called only while the code is still
 * SUCCESS_RESULT. Exceptions inside an operation become an error code on the returned message, and
 * every public instance method is synchronized, so requests run one at a time.
 */
package com.selmedor.client;

import com.selmedor.client.handler.LoginCbsNewClientMsgHandler;
import com.selmedor.client.handler.LoginEXClientMsgHandler;
import com.selmedor.client.handler.LoginFlowClientMsgHandler;
import com.selmedor.client.handler.LoginGetAllSysClientMsgHandler;
import com.selmedor.client.handler.LoginManageClientMsgHandler;
import com.selmedor.client.handler.LoginNoPwdClientMsgHandler;
import com.selmedor.client.handler.LoginUcwClientMsgHandler;
import com.selmedor.client.handler.LogoutClientMsgHandler;
import com.selmedor.client.handler.UpdateUserInfoClientMsgHandler;
import com.selmedor.client.handler.UserInfoQueryClientMsgHandler;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Properties;

import org.apache.commons.beanutils.BeanUtils;

/**
 * BUM客户端调用封装类
 */
public class BUMClient
{
    /**
     * Holds the one instance; only getInstance assigns it, and only while it is still null, so
     * getConfig runs once per loading of this class.
     */
    private static BUMClient bumClient = null;

    /**
     * Copied into every message by initMsg, which also derives serverAdd from it through
     * ClientTools.formatIPStr; a null value fails the first check in getConfig.
     */
    private static String SERVER_IP; // 唯一报文接入地址

    /**
     * Parsed with Integer.parseInt from ServerPort; 0 counts as missing in the null check, and a
     * missing or non-numeric property throws NumberFormatException, which the generic catch in
     * getConfig turns into an init failure.
     */
    private static int SERVER_PORT; // 唯一报文接入端口

    /**
     * Holds what ClientTools.getClientAddress returned for the ClientIp property, not the raw
     * property, and it is stored even when null or empty, after INIT_RESULT has already been
     * cleared.
     */
    private static String CLIENT_IP; // 本地地址IP(通过配置中)

    private static int CLIENT_PORT; // 本地地址端口

    /**
     * Copied into each header and also passed to the success log at the end of getConfig.
     */
    private static String VERSION; // 版本号(通过配置中)

    /**
     * Must pass the check against ClientValue.ZIP_FORMART_N and ZIP_FORMART_Y, or getConfig clears
     * INIT_RESULT.
     */
    private static String ZIP_FORMAT; // 压缩格式(通过配置中)

    /**
     * Must pass the check against BODY_ENCRYPT_N and BODY_ENCRYPT_Y in step 3 of getConfig.
     */
    private static String ENCRYPT; // 是否加密(通过配置中)

    /**
     * Read from the BodyFormat property; must pass the check against the three BODY_FORMART_
     * values in step 4 of getConfig.
     */
    private static String DATA_FORMAT; // 报文格式(通过配置中)

    /**
     * Starts true and is only ever set to false, by any failing step of getConfig; nothing sets it
     * back, so once false every later initMsg call answers ERROR_INIT_FAILED.
     */
    private static boolean INIT_RESULT = true; // 初始化返回结果（默认为true：成功）

    /**
     * Private so instances come only from getInstance; loading and validating the configuration
     * here means the first getInstance call pays for reading the properties file.
     */
    private BUMClient()
    {
        getConfig();
    }

    /**
     * Synchronized on the class so two concurrent first calls cannot both construct an instance.
     * getConfig catches every Exception, so a bad configuration does not make this throw; it
     * yields an instance whose operations all fail with ERROR_INIT_FAILED.
     */
    public static synchronized BUMClient getInstance() throws Exception
    {
        try
        {
            if (bumClient == null)
            {
                bumClient = new BUMClient();
            }

            return bumClient;
        }
        catch (Exception e)
        {
            throw e;
        }
    }

    /**
     * 设定类的私有变量各个值
     */
    private void getConfig()
    {
        // Reads the file, copies each value into the static fields, then runs the checks in order.
        // A failing check only clears INIT_RESULT and logs, so every later check still runs and
        // each problem gets its own error line before the combined result in step 5.
        try
        {
            Properties pro = new Properties();
            // getResourceAsStream returns null when the file is not on the context class path;
            // Properties.load then throws NullPointerException, which lands in the generic catch
            // and marks init as failed.
            InputStream in = Thread
                            .currentThread()
                            .getContextClassLoader()
                            .getResourceAsStream(
                                    "com/selmedor/client/ClientConfig.properties");
            pro.load(in);
            in.close();

            // 自动识别本机器ip地址写法
            String ip = ClientTools.getClientAddress(pro
                    .getProperty("ClientIp"));
            System.out.println(new StringBuffer("客户端获取的IP地址:").append(ip)
                    .toString());
            // A null or empty answer from getClientAddress means no local address matched the
            // configured one; it fails init but does not stop the remaining steps.
            if (ip == null || "".equalsIgnoreCase(ip))
            {
                setINIT_RESULT(false);
                ClientTools.formatErrorOutput("getConfig", null, null,
                        "客户端地址异常！无法找到和客户端配置一致的IP地址！", null);
            }

            String[] bound = null;
            // The setters run before any validation because the checks below read the static
            // fields, not the Properties object.
            setSERVER_IP(pro.getProperty("ServerIp"));
            // Example: a missing ServerPort, or a value such as abc, throws NumberFormatException
            // here. Control jumps to the generic catch and INIT_RESULT becomes false; SERVER_IP is
            // already set, but the later fields keep their previous values and no range check
            // runs.
            setSERVER_PORT(Integer.parseInt(pro
                    .getProperty("ServerPort")));
            setCLIENT_IP(ip);
            setVERSION(pro.getProperty("Version"));
            setZIP_FORMAT(pro.getProperty("ZipFormat"));
            setENCRYPT(pro.getProperty("Encrypt"));
            setDATA_FORMAT(pro.getProperty("BodyFormat"));

            // 1：检查是否有空值
            if ((SERVER_IP == null) || (SERVER_PORT == 0)
                    || (VERSION == null) || (ZIP_FORMAT == null)
                    || (ENCRYPT == null) || (DATA_FORMAT == null))
            {
                // Any null key field or a port of 0 fails here; the method still goes on into the
                // range checks, which then see the same null values.
                setINIT_RESULT(false);
                ClientTools.formatErrorOutput("getConfig", null, null,
                        "读入的配置信息错误！关键数据有空值！", null);
            }

            // 2:检查压缩格式
            bound = new String[]
            { ClientValue.ZIP_FORMART_N, ClientValue.ZIP_FORMART_Y };
            // The code treats a false answer from ClientTools.valueBoundValidate as out of range;
            // the bound array is printed with the error so the log shows the allowed values.
            if (!ClientTools.valueBoundValidate(bound, ZIP_FORMAT))
            {
                setINIT_RESULT(false);
                ClientTools.formatErrorOutput("getConfig", null, null,
                        "读入的配置信息错误！报文压缩格式不在规定范围之内！",
                        Arrays.toString(bound));
            }

            // 3:检查加密格式
            bound = new String[]
            { ClientValue.BODY_ENCRYPT_N, ClientValue.BODY_ENCRYPT_Y };
            // Same pattern for the encryption flag, with its own two allowed values.
            if (!ClientTools.valueBoundValidate(bound, ENCRYPT))
            {
                setINIT_RESULT(false);
                ClientTools.formatErrorOutput("getConfig", null, null,
                        "读入的配置信息错误！报文加密格式不在规定范围之内！",
                        Arrays.toString(bound));
            }

            // 4:检查报文格式
            bound = new String[]
            { ClientValue.BODY_FORMART_L, ClientValue.BODY_FORMART_X,
                    ClientValue.BODY_FORMART_T };
            // The body format has three allowed values; anything else fails init the same way.
            if (!ClientTools.valueBoundValidate(bound, DATA_FORMAT))
            {
                setINIT_RESULT(false);
                ClientTools.formatErrorOutput("getConfig", null, null,
                        "读入的配置信息错误！报文正文体格式不在规定范围之内！",
                        Arrays.toString(bound));
            }

            // 5:检查初始化结果
            if (!getINIT_RESULT())
            {
                // Reached when any earlier step cleared the flag; it adds one overall failure
                // report after the individual error lines.
                ClientTools
                        .formatMessageExceptionOutput(
                                "getConfig",
                                null,
                                ">>>>>>>>>>>> 柜员管理客户端配置文件初始化失败！请检查原因！>>>>>>>>>>>>>> ",
                                "可能必须的值没有赋值！");
            }
            else
            {
                // Success is logged together with the configured version string.
                ClientTools.formatLogOutput("getConfig", null,
                        "柜员管理客户端配置文件初始化成功！", getVERSION());
            }
        }
        catch (MessageException me)
        {
            // A MessageException only clears the flag; unlike the generic branch below, it adds no
            // log line and no stack trace.
            setINIT_RESULT(false);
        }
        catch (Exception e)
        {
            // Any other exception, such as a missing file or an unparsable port, also fails init.
            // Its message is logged and its trace printed, and the constructor still completes
            // normally.
            setINIT_RESULT(false);
            ClientTools.formatExceptionOutput(null, null, "读取配置文件出错！出错原因",
                    e.getMessage());
            e.printStackTrace();
        }
    }

    /**
     * 为客户端报文初始化
     * 
     * @param msg
     * 
     * @param msgType
     * 
     * @return
     * 
     * @throws Exception
     */
    private ClientMsg initMsg(ClientMsg msg, String msgType) throws Exception
    {
        // Fills the header of msg in place and returns the same object, using the result code to
        // tell the caller whether to continue. The code is ERROR_INIT_FAILED after a failed
        // config, ERROR_KNOWN_MSGTYPE for a rejected type, and SUCCESS_RESULT otherwise. In both
        // error cases no header field is set.
        try
        {
            // Checked first, so after a failed config even a valid message type gets
            // ERROR_INIT_FAILED.
            if (!INIT_RESULT)
            {
                msg.setResult(ClientValue.ERROR_INIT_FAILED);
                ClientTools.formatErrorOutput("initMsg", ClientValue.ERROR_INIT_FAILED, msgType,
                        "配置信息初始化失败！请检查原因！", null);
            }
            else
            {
                // The operations in this class pass BUMS02 to BUMS11 and BUMS13; a type the
                // validator rejects against this list gets ERROR_KNOWN_MSGTYPE and a logged error
                // naming the type.
                String[] bound = new String[]
                { "BUMS01", "BUMS02", "BUMS03", "BUMS04", "BUMS05", "BUMS06",
                        "BUMS07", "BUMS08", "BUMS09", "BUMS10", "BUMS11",
                        "BUMS12", "BUMS13" };
                if (ClientTools.valueBoundValidate(bound, msgType))
                {
                    // 赋值
                    msg.setMsgType(msgType);
                    msg.setServerIP(SERVER_IP);
                    // Reads serverIP back from msg, so it must follow setServerIP; formatIPStr
                    // derives serverAdd from that IP string.
                    msg.setServerAdd(ClientTools.formatIPStr(msg.getServerIP()));
                    msg.setServerPort(SERVER_PORT);
                    msg.setClientIP(CLIENT_IP);
                    // clientAdd is derived the same way from CLIENT_IP; login and loginNew later
                    // overwrite both client fields with the caller's clientIP.
                    msg.setClientAdd(ClientTools.formatIPStr(CLIENT_IP));
                    msg.setVersion(VERSION);
                    msg.setBodyZipFormat(ZIP_FORMAT);
                    msg.setBodyEncrypt(ENCRYPT);
                    msg.setBodyFormat(DATA_FORMAT);

                    // Set last, after every header field, so a message marked SUCCESS_RESULT here
                    // always carries the full header.
                    msg.setResult(ClientValue.SUCCESS_RESULT);
                }
                else
                {
                    msg.setResult(ClientValue.ERROR_KNOWN_MSGTYPE);
                    ClientTools
                            .formatErrorOutput("initMsg", ClientValue.ERROR_KNOWN_MSGTYPE, msgType,
                                    "初始化报文对象时，传入未知的报文类型！", msgType);
                }
            }

            return msg;
        }
        catch (Exception e)
        {
            // The exception is printed and rethrown; every operation in this class catches it and
            // converts it to ERROR_UNKNOWNERROR.
            e.printStackTrace();
            throw e;
        }
    }

    /**
     * 获取报文返回码解释Info
     * 
     * @param msgCode
     * 
     * @return
     */
    public synchronized String getResultMsgInfo(String msgCode)
    {
        // Looks up a readable text for a result code in bum_client.properties, reloading the file
        // on every call; it is used only to enrich the failure logs of loginGetSysList, login and
        // loginNew.
        String msgInfo = null;
        // Any failure here is swallowed and leaves msgInfo null: a missing file, a failed load, or
        // a null msgCode making the Properties lookup throw.
        try
        {
            Properties pro = new Properties();
            InputStream in = Thread
                    .currentThread()
                    .getContextClassLoader()
                    .getResourceAsStream(
                            "com/selmedor/client/bum_client.properties");
            pro.load(in);
            in.close();

            msgInfo = pro.getProperty(msgCode);
        }
        catch (Exception e)
        {
            // DO NOTHING
        }

        // Null and empty are handled alike: the code is logged and an empty string is returned, so
        // callers can append the result without a null check. For example, a code absent from the
        // file returns empty.
        if ((msgInfo == null) || ("".equalsIgnoreCase(msgInfo)))
        {
            ClientTools.formatExceptionOutput("Exception", null,
                    "获取的报文返回码解释为空！", new StringBuffer("msgCode = ")
                            .append(msgCode).toString());
            msgInfo = "";
        }
        return msgInfo;
    }

    /***********************************
     * 客户端业务开放接口
     * 
     ***********************************/

    /**
     * 用户登录
     * 
     * @param sysID
     * 
     * @param userID
     * 
     * @param tlrID
     * 
     * @param password
     * 
     * @param loginIP
     * 
     * @return ClientMsg
     * 
     * @throws Exception
     */
    public synchronized ClientMsg loginEX(String sysID, String userID,
            String tlrID, String password, String loginIP) throws Exception
    {
        // Starts with a fresh message so the catch block can always read serverIP and serverPort,
        // even when initMsg throws before filling them.
        ClientMsg msg = new ClientMsg();
        try
        {
            ClientTools.formatLogOutput("loginEX", "BUMS06",
                    new StringBuffer("用户：").append(userID).append(" 开始登录！")
                            .toString(), null);

            // 初始化msg头信息
            msg = initMsg(msg, "BUMS06");

            // 正常情况
            if (ClientValue.SUCCESS_RESULT.equalsIgnoreCase(msg.getResult()))
            {
                // 业务信息赋值
                msg.setSysID(sysID);
                // Business fields are set only after a successful initMsg, so a rejected message
                // carries just the result code.
                msg.setUserID(userID);
                msg.setTlrID(tlrID);
                // ClientTools.encryptPassword receives userID together with the password, so the
                // value sent depends on both.
                msg.setPassword(ClientTools.encryptPassword(userID, password));
                msg.setLoginIP(loginIP);

                // 调用处理句柄处理报文
                LoginEXClientMsgHandler handler = new LoginEXClientMsgHandler();

                // 将响应报文赋给msg对象
                msg = handler.handleMsg(msg);

            }
        }
        catch (Exception e)
        {
            // Any exception from initMsg, encryptPassword or the handler ends here. If the handler
            // threw, msg is still the request, so the log shows its server address (String.valueOf
            // prints null when the header was never set). The result becomes ERROR_UNKNOWNERROR
            // instead of the exception reaching the caller.
            ClientTools.formatExceptionOutput(e.getClass().getName(),
                    "BUMS06",
                    "客户端报文收发时发现异常情况！！！！！！！！！！！！！！",
                    new StringBuffer(String.valueOf(msg.getServerIP()))
                            .append(":").append(msg.getServerPort()).toString());
            e.printStackTrace();
            msg.setResult(ClientValue.ERROR_UNKNOWNERROR);
        }

        // The outcome is judged only by the final result code, whether it came from the handler,
        // from initMsg or from the catch block.
        if (ClientValue.SUCCESS_RESULT.equalsIgnoreCase(msg.getResult()))
        {
            ClientTools.formatLogOutput("loginEX", "BUMS06",
                    new StringBuffer("用户：").append(userID).append(" 登录成功！")
                            .toString(), null);
        }
        else
        {
            ClientTools.formatLogOutput("loginEX", "BUMS06",
                    new StringBuffer("用户：").append(userID).append(" 登录失败！原因")
                            .toString(), msg.getResult());
        }

        // Returns the handler's reply on success; otherwise it returns the request message
        // carrying the error code.
        return msg;
    }

    /**
     * 退出登录
     * 
     * @param sysID
     * 
     * @param userID
     * 
     * @param tlrID
     * 
     * @return
     * 
     * @throws Exception
     */
    public synchronized ClientMsg logout(String sysID, String userID,
            String tlrID) throws Exception
    {
        // Unlike loginEX, the business fields are set even when initMsg failed; only the handler
        // call is guarded by the result code.
        ClientMsg msg = new ClientMsg();

        try
        {
            ClientTools.formatLogOutput("logout", "BUMS02",
                    new StringBuffer("用户：").append(userID).append(" 开始退出登录！")
                            .toString(), null);

            msg = initMsg(msg, "BUMS02"); // 初始化msg头信息

            // 业务信息赋值
            msg.setSysID(sysID);
            msg.setUserID(userID);
            msg.setTlrID(tlrID);

            // 调用处理句柄处理报文
            LogoutClientMsgHandler handler = new LogoutClientMsgHandler();

            // 将响应报文赋给msg对象
            if (ClientValue.SUCCESS_RESULT.equalsIgnoreCase(msg.getResult()))
            {
                // On a non-success code the handler is skipped and msg goes back to the caller
                // with the initMsg error.
                msg = handler.handleMsg(msg);
            }

        }
        catch (Exception e)
        {
            ClientTools.formatExceptionOutput(e.getClass().getName(),
                    "BUMS02",
                    "客户端报文收发时发现异常情况！！！！！！！！！！！！！！",
                    new StringBuffer(String.valueOf(msg.getServerIP()))
                            .append(":").append(msg.getServerPort()).toString());
            e.printStackTrace();
            msg.setResult(ClientValue.ERROR_UNKNOWNERROR);
        }

        // Logging mirrors loginEX, with the failing result code passed as the detail.
        if (ClientValue.SUCCESS_RESULT.equalsIgnoreCase(msg.getResult()))
        {
            ClientTools.formatLogOutput("logout", "BUMS02",
                    new StringBuffer("用户：").append(userID).append(" 退出登录成功！")
                            .toString(), null);
        }
        else
        {
            ClientTools.formatLogOutput("logout", "BUMS02",
                    new StringBuffer("用户：").append(userID)
                            .append(" 退出登录失败！原因").toString(), msg.getResult());
        }

        return msg;
    }

    /**
     * 登录管理
     * 
     * @param sysID
     * 
     * @param userID
     * 
     * @return
     * 
     * @throws Exception
     */
    public synchronized ClientMsg loginManage(String sysID, String userID)
            throws Exception
    {
        // Same flow as logout for type BUMS04, with only sysID and userID as business data.
        ClientMsg msg = new ClientMsg();

        try
        {
            ClientTools.formatLogOutput("loginManage", "BUMS04",
                    new StringBuffer("开始用户：").append(userID)
                            .append(" 的登录管理！").toString(), null);

            msg = initMsg(msg, "BUMS04"); // 初始化msg头信息

            // 业务信息赋值
            msg.setSysID(sysID);
            msg.setUserID(userID);

            // 调用处理句柄处理报文
            LoginManageClientMsgHandler handler = new LoginManageClientMsgHandler();

            // 将响应报文赋给msg对象
            if (ClientValue.SUCCESS_RESULT.equalsIgnoreCase(msg.getResult()))
            {
                msg = handler.handleMsg(msg);
            }

        }
        catch (Exception e)
        {
            ClientTools.formatExceptionOutput(e.getClass().getName(),
                    "BUMS04",
                    "客户端报文收发时发现异常情况！！！！！！！！！！！！！！",
                    new StringBuffer(String.valueOf(msg.getServerIP()))
                            .append(":").append(msg.getServerPort()).toString());
            e.printStackTrace();
            msg.setResult(ClientValue.ERROR_UNKNOWNERROR);
        }

        if (ClientValue.SUCCESS_RESULT.equalsIgnoreCase(msg.getResult()))
        {
            ClientTools.formatLogOutput("loginManage", "BUMS04",
                    new StringBuffer("用户：").append(userID).append(" 的登录管理成功！")
                            .toString(), null);
        }
        else
        {
            ClientTools.formatLogOutput("loginManage", "BUMS04",
                    new StringBuffer("用户：").append(userID).append(" 的登录管理失败！原因")
                            .toString(), msg.getResult());
        }

        return msg;
    }

    /**
     * 员工信息查询
     * 
     * @param sysID
     * 
     * @return ClientMsg
     * 
     * @throws Exception
     */
    public synchronized ClientMsg search(String sysID) throws Exception
    {
        // Sends a BUMS03 query carrying only sysID through UserInfoQueryClientMsgHandler, the same
        // handler class searchUserInfo uses for BUMS07.
        ClientMsg msg = new ClientMsg();
        try
        {
            ClientTools.formatLogOutput("loginManage", "BUMS03",
                    "开始查询！", null);

            // 初始化msg头信息
            msg = initMsg(msg, "BUMS03");

            // 业务信息赋值
            msg.setSysID(sysID);

            // 调用处理句柄处理报文
            UserInfoQueryClientMsgHandler handler = new UserInfoQueryClientMsgHandler();

            // 将响应报文赋给msg对象
            if (ClientValue.SUCCESS_RESULT.equalsIgnoreCase(msg.getResult()))
            {
                msg = handler.handleMsg(msg);
            }
        }
        catch (Exception e)
        {
            ClientTools.formatExceptionOutput(e.getClass().getName(),
                    "BUMS03",
                    "客户端报文收发时发现异常情况！！！！！！！！！！！！！！",
                    new StringBuffer(String.valueOf(msg.getServerIP()))
                            .append(":").append(msg.getServerPort()).toString());
            e.printStackTrace();
            msg.setResult(ClientValue.ERROR_UNKNOWNERROR);
        }

        if (ClientValue.SUCCESS_RESULT.equalsIgnoreCase(msg.getResult()))
        {
            ClientTools.formatLogOutput("search", "BUMS03", "查询成功！",
                    null);
        }
        else
        {
            ClientTools.formatLogOutput("search", "BUMS03",
                    "查询失败！原因", msg.getResult());
        }

        return msg;
    }

    /**
     * 员工信息多维度查询
     * 
     * @param sysID
     * 
     * @param searchParamMap:
     * 
     * userID，userName，postID，homePhone，homeAddress，workPhone，mobPhone
     * 
     * @return ArrayList 用户基本信息列表（无匹配用户时为空列表）
     * 
     * @throws Exception
     */
    public synchronized ArrayList searchUserInfo(String sysID,
            HashMap searchParamMap) throws Exception
    {
        // Wraps the reply in a list that stays empty unless the reply is successful and carries a
        // non-empty userID; in that case the reply message itself is the single element. Failures
        // are only logged, so an empty list comes back both for no match and for any error.
        ArrayList list = new ArrayList();
        ClientMsg msg = new ClientMsg();
        // BeanUtils.populate runs after initMsg and setSysID and copies each map entry onto the
        // ClientMsg property of the same name, so a key such as sysID or msgType replaces the
        // value set earlier. It also runs when initMsg has failed.
        try
        {
            ClientTools.formatLogOutput("searchUserInfo", "BUMS07",
                    "开始查询员工信息！", null);

            // 初始化msg头信息
            msg = initMsg(msg, "BUMS07");

            // 业务信息赋值
            msg.setSysID(sysID);

            // 查询条件赋值
            BeanUtils.populate(msg, searchParamMap);

            // 调用处理句柄处理报文
            UserInfoQueryClientMsgHandler handler = new UserInfoQueryClientMsgHandler();

            // 将响应报文赋给msg
            if (ClientValue.SUCCESS_RESULT.equalsIgnoreCase(msg.getResult()))
            {
                msg = handler.handleMsg(msg);
            }

            // 获取反馈的用户基本信息列表
            if (ClientValue.SUCCESS_RESULT.equalsIgnoreCase(msg.getResult())
                    && msg.getUserID() != null
                    && !"".equalsIgnoreCase(msg.getUserID()))
            {
                // The reply is added as it is, so callers read user fields from ClientMsg objects
                // in the list; at most one element is ever added.
                list.add(msg);
            }

        }
        catch (Exception e)
        {
            ClientTools.formatExceptionOutput(e.getClass().getName(),
                    "BUMS07",
                    "客户端报文收发时发现异常情况！！！！！！！！！！！！！！",
                    new StringBuffer(String.valueOf(msg.getServerIP()))
                            .append(":").append(msg.getServerPort()).toString());
            e.printStackTrace();
            // This result code is only logged; it does not reach the caller because the list is
            // returned instead of msg.
            msg.setResult(ClientValue.ERROR_UNKNOWNERROR);
        }

        if (ClientValue.SUCCESS_RESULT.equalsIgnoreCase(msg.getResult()))
        {
            ClientTools.formatLogOutput("searchUserInfo", "BUMS07",
                    "查询成功！", null);
        }
        else
        {
            ClientTools.formatLogOutput("searchUserInfo", "BUMS07",
                    "查询失败！原因", msg.getResult());
        }

        return list;
    }

    /**
     * 修改员工信息
     * 
     * @param sysID
     * 
     * @param userID
     * 
     * @param email
     * 
     * @param homePhone
     * 
     * @param homeAddress
     * 
     * @param workPhone
     * 
     * @param mobPhone
     * 
     * @return ClientMsg
     * 
     * @throws Exception
     */
    public synchronized ClientMsg updateUserInfo(String sysID, String userID,
            String email, String homePhone, String homeAddress,
            String workPhone, String mobPhone) throws Exception
    {
        // Sends a BUMS08 update; homeAddress is stored through setAddress, and every field is
        // filled before the result check, as in logout.
        ClientMsg msg = new ClientMsg();

        try
        {
            ClientTools.formatLogOutput("updateUserInfo", "BUMS08",
                    "开始发起修改员工个人信息！", null);

            msg = initMsg(msg, "BUMS08"); // 初始化msg头信息

            // 业务信息赋值
            msg.setSysID(sysID);
            msg.setUserID(userID);
            msg.setEmail(email);
            msg.setHomePhone(homePhone);
            msg.setAddress(homeAddress);
            msg.setWorkPhone(workPhone);
            msg.setMobPhone(mobPhone);

            // 调用处理句柄处理报文
            UpdateUserInfoClientMsgHandler handler = new UpdateUserInfoClientMsgHandler();

            // 将响应报文赋给msg对象
            if (ClientValue.SUCCESS_RESULT.equalsIgnoreCase(msg.getResult()))
            {
                msg = handler.handleMsg(msg);
            }
        }
        catch (Exception e)
        {
            ClientTools.formatExceptionOutput(e.getClass().getName(),
                    "BUMS08",
                    "客户端报文收发时发现异常情况！！！！！！！！！！！！！！",
                    new StringBuffer(String.valueOf(msg.getServerIP()))
                            .append(":").append(msg.getServerPort()).toString());
            e.printStackTrace();
            msg.setResult(ClientValue.ERROR_UNKNOWNERROR);
        }

        if (ClientValue.SUCCESS_RESULT.equalsIgnoreCase(msg.getResult()))
        {
            ClientTools.formatLogOutput("updateUserInfo", "BUMS08",
                    "更新员工个人信息成功！", null);
        }
        else
        {
            ClientTools.formatLogOutput("updateUserInfo", "BUMS08",
                    "更新员工个人失败！原因", msg.getResult());
        }

        return msg;
    }

    /**
     * 柜员经办流水查询
     * 
     * @param sysID
     * 
     * @param userID
     * 
     * @return ClientMsg
     * 
     * @throws Exception
     */
    public synchronized ClientMsg flowSearch(String sysID, String userID)
            throws Exception
    {
        // Same guarded-handler flow as logout for type BUMS05, sending sysID and userID through
        // LoginFlowClientMsgHandler.
        ClientMsg msg = new ClientMsg();
        try
        {
            ClientTools.formatLogOutput("loginManage", "BUMS05",
                    "开始查询！", null);

            // 初始化msg头信息
            msg = initMsg(msg, "BUMS05");

            // 业务信息赋值
            msg.setSysID(sysID);
            msg.setUserID(userID);

            // 调用处理句柄处理报文
            LoginFlowClientMsgHandler handler = new LoginFlowClientMsgHandler();

            // 将响应报文赋给msg对象
            if (ClientValue.SUCCESS_RESULT.equalsIgnoreCase(msg.getResult()))
            {
                msg = handler.handleMsg(msg);
            }
        }
        catch (Exception e)
        {
            ClientTools.formatExceptionOutput(e.getClass().getName(),
                    "BUMS05",
                    "客户端报文收发时发现异常情况！！！！！！！！！！！！！！",
                    new StringBuffer(String.valueOf(msg.getServerIP()))
                            .append(":").append(msg.getServerPort()).toString());
            e.printStackTrace();
            msg.setResult(ClientValue.ERROR_UNKNOWNERROR);
        }

        if (ClientValue.SUCCESS_RESULT.equalsIgnoreCase(msg.getResult()))
        {
            ClientTools.formatLogOutput("flowSearch", "BUMS05",
                    "查询成功！", null);
        }
        else
        {
            ClientTools.formatLogOutput("flowSearch", "BUMS05",
                    "查询失败！原因", msg.getResult());
        }

        return msg;
    }

    /**
     * NC辅助平台用户登录，仅限系统00000010使用
     */
    public synchronized ClientMsg loginUcw(String sysID, String userID,
            String tlrID, String password, String loginIP) throws Exception
    {
        // Adds a caller check on top of the loginEX flow. After initMsg, any sysID other than the
        // one hard-coded literal replaces the result with ERROR_MSG_SYSID, which also overwrites
        // an ERROR_INIT_FAILED from initMsg.
        ClientMsg msg = new ClientMsg();
        try
        {
            ClientTools.formatLogOutput("loginUcw", "BUMS09",
                    new StringBuffer("用户：").append(userID).append(" 开始登录！")
                            .toString(), null);

            // 初始化msg头信息
            msg = initMsg(msg, "BUMS09");
            // equalsIgnoreCase returns false for null, so a null sysID is rejected too. For
            // example, sysID 00000062 fails here and the handler is never called.
            if (!"00000010".equalsIgnoreCase(sysID))
            {
                ClientTools.formatErrorOutput("loginUcw", "BUMS09",
                        "该报文指定给00000010 NC辅助平台系统使用！",
                        new StringBuffer("当前请求系统：").append(sysID).toString(),
                        null);

                // The error is logged before the code is set; the success check below then skips
                // the business fields and the handler.
                msg.setResult(ClientValue.ERROR_MSG_SYSID);
            }

            // 正常情况
            if (ClientValue.SUCCESS_RESULT.equalsIgnoreCase(msg.getResult()))
            {
                // 业务信息赋值
                msg.setSysID(sysID);
                msg.setUserID(userID);
                msg.setTlrID(tlrID);
                msg.setPassword(ClientTools.encryptPassword(userID, password));
                msg.setLoginIP(loginIP);

                // 调用处理句柄处理报文
                LoginUcwClientMsgHandler handler = new LoginUcwClientMsgHandler();

                // 将响应报文赋给msg对象
                msg = handler.handleMsg(msg);

            }
        }
        catch (Exception e)
        {
            // Caught exceptions, for example from encryptPassword or the handler, become
            // ERROR_UNKNOWNERROR as in the other operations.
            ClientTools.formatExceptionOutput(e.getClass().getName(),
                    "BUMS05",
                    "客户端报文收发时发现异常情况！！！！！！！！！！！！！！",
                    new StringBuffer(String.valueOf(msg.getServerIP()))
                            .append(":").append(msg.getServerPort()).toString());
            e.printStackTrace();
            msg.setResult(ClientValue.ERROR_UNKNOWNERROR);
        }

        if (ClientValue.SUCCESS_RESULT.equalsIgnoreCase(msg.getResult()))
        {
            ClientTools.formatLogOutput("loginUcw", "BUMS09",
                    new StringBuffer("用户：").append(userID).append(" 登录成功！")
                            .toString(), null);
        }
        else
        {
            ClientTools.formatLogOutput("loginUcw", "BUMS09",
                    new StringBuffer("用户：").append(userID).append(" 登录失败！原因")
                            .toString(), msg.getResult());
        }

        return msg;
    }

    /**
     * 用户登录，请求中不带密码
     * 
     * @param sysID
     * 
     * @param userID
     * 
     * @param tlrID
     * 
     * @param loginIP
     * 
     * @return ClientMsg
     * 
     * @throws Exception
     */
    public synchronized ClientMsg loginNoPwd(String sysID, String userID,
            String tlrID, String loginIP) throws Exception
    {
        // BUMS10 login that sets no password field, so encryptPassword is never called; otherwise
        // it follows the loginEX flow.
        ClientMsg msg = new ClientMsg();
        try
        {
            ClientTools.formatLogOutput("loginNoPwd", "BUMS10",
                    new StringBuffer("用户：").append(userID).append(" 开始登录！")
                            .toString(), null);

            // 初始化msg头信息
            msg = initMsg(msg, "BUMS10");
            // 正常情况
            if (ClientValue.SUCCESS_RESULT.equalsIgnoreCase(msg.getResult()))
            {
                // 业务信息赋值
                msg.setSysID(sysID);
                msg.setUserID(userID);
                msg.setTlrID(tlrID);
                msg.setLoginIP(loginIP);

                // 调用处理句柄处理报文
                LoginNoPwdClientMsgHandler handler = new LoginNoPwdClientMsgHandler();

                // 将响应报文赋给msg对象
                msg = handler.handleMsg(msg);
            }
        }
        catch (Exception e)
        {
            ClientTools.formatExceptionOutput(e.getClass().getName(),
                    "BUMS10",
                    "客户端报文收发时发现异常情况！！！！！！！！！！！！！！",
                    new StringBuffer(String.valueOf(msg.getServerIP()))
                            .append(":").append(msg.getServerPort()).toString());
            e.printStackTrace();
            msg.setResult(ClientValue.ERROR_UNKNOWNERROR);
        }

        if (ClientValue.SUCCESS_RESULT.equalsIgnoreCase(msg.getResult()))
        {
            ClientTools.formatLogOutput("login", "BUMS10",
                    new StringBuffer("用户：").append(userID).append(" 登录成功！")
                            .toString(), null);
        }
        else
        {
            ClientTools.formatLogOutput("login", "BUMS10",
                    new StringBuffer("用户：").append(userID).append(" 登录失败！原因")
                            .toString(), msg.getResult());
        }

        return msg;
    }

    /**
     * 用户登录并获取系统列表
     */
    public synchronized ClientMsg loginGetSysList(String sysID, String userID,
            String password, String loginIP) throws Exception
    {
        // BUMS11 login without a tlrID; the password is encrypted with userID as in loginEX, and
        // the handler's reply is returned as the message.
        ClientMsg msg = new ClientMsg();
        try
        {
            ClientTools.formatLogOutput("loginSyslist", "BUMS11",
                    new StringBuffer("用户：").append(userID).append(" 开始登录！")
                            .toString(), null);

            // 初始化msg头信息
            msg = initMsg(msg, "BUMS11");

            // 正常情况
            if (ClientValue.SUCCESS_RESULT.equalsIgnoreCase(msg.getResult()))
            {
                // 业务信息赋值
                msg.setSysID(sysID);
                msg.setUserID(userID);
                msg.setPassword(ClientTools.encryptPassword(userID, password));
                msg.setLoginIP(loginIP);

                // 调用处理句柄处理报文
                LoginGetAllSysClientMsgHandler handler = new LoginGetAllSysClientMsgHandler();

                // 将响应报文赋给msg对象
                msg = handler.handleMsg(msg);

            }
        }
        catch (Exception e)
        {
            ClientTools.formatExceptionOutput(e.getClass().getName(),
                    "BUMS11",
                    "客户端报文收发时发现异常情况！！！！！！！！！！！！！！",
                    new StringBuffer(String.valueOf(msg.getServerIP()))
                            .append(":").append(msg.getServerPort()).toString());
            e.printStackTrace();
            msg.setResult(ClientValue.ERROR_UNKNOWNERROR);
        }

        if (ClientValue.SUCCESS_RESULT.equalsIgnoreCase(msg.getResult()))
        {
            ClientTools.formatLogOutput("login", "BUMS11",
                    new StringBuffer("用户：").append(userID).append(" 登录成功！")
                            .toString(), null);
        }
        else
        {
            // On failure the log detail is the result code, a space, and the text from
            // getResultMsgInfo, so a code missing from bum_client.properties logs the code and a
            // trailing space. That method is synchronized on this same instance, and the call does
            // not block because Java monitors are reentrant.
            ClientTools.formatLogOutput("login", "BUMS11",
                    new StringBuffer("用户：").append(userID).append(" 登录失败！原因")
                            .toString(), new StringBuffer(String.valueOf(msg
                            .getResult())).append(" ").append(
                    getResultMsgInfo(msg.getResult())).toString());
        }

        return msg;
    }

    /**
     * 给CBS 用户登录拼包(无权限控制)
     * 
     * @param String sysID 调用系统标识
     * 
     * @param String userID 当前登录用户
     * 
     * @param String password
     * 
     * @param String loginIP 登录IP地址
     * 
     * @param String clientIP 客户端IP地址
     * 
     * @return ClientMsg 返回结果信息
     * 
     * @throws Exception
     */
    public synchronized ClientMsg login(String sysID, String userID,
            String password, String loginIP, String clientIP) throws Exception
    {
        // BUMS13 login that sends userID as tlrID as well and replaces the header's client fields
        // with the caller's clientIP.
        ClientMsg msg = new ClientMsg();
        try
        {
            ClientTools.formatLogOutput("login", "BUMS13",
                    new StringBuffer("用户：").append(userID).append(" 开始登录！")
                            .toString(), null);

            // 初始化msg头信息
            msg = initMsg(msg, "BUMS13");

            // 正常情况
            if (ClientValue.SUCCESS_RESULT.equalsIgnoreCase(msg.getResult()))
            {
                // 业务信息赋值
                msg.setSysID(sysID);
                msg.setUserID(userID);
                msg.setTlrID(userID); // tlrID = userID
                // Replaces the CLIENT_IP value that initMsg stamped; clientAdd is then rederived
                // from the new value so both client fields describe the same address.
                msg.setClientIP(clientIP);
                msg.setClientAdd(ClientTools.formatIPStr(clientIP));
                msg.setPassword(ClientTools.encryptPassword(userID, password));
                msg.setLoginIP(loginIP);

                // 调用处理句柄处理报文
                LoginCbsNewClientMsgHandler handler = new LoginCbsNewClientMsgHandler();

                // 将响应报文赋给msg对象
                msg = handler.handleMsg(msg);

            }
        }
        catch (Exception e)
        {
            ClientTools.formatExceptionOutput(e.getClass().getName(),
                    "BUMS13",
                    "客户端报文收发时发现异常情况！！！！！！！！！！！！！！",
                    new StringBuffer(String.valueOf(msg.getServerIP()))
                            .append(":").append(msg.getServerPort()).toString());
            e.printStackTrace();
            msg.setResult(ClientValue.ERROR_UNKNOWNERROR);
        }

        if (ClientValue.SUCCESS_RESULT.equalsIgnoreCase(msg.getResult()))
        {
            ClientTools.formatLogOutput("login", "BUMS13",
                    new StringBuffer("用户：").append(userID).append(" 登录成功！")
                            .toString(), null);
        }
        else
        {
            ClientTools.formatLogOutput("login", "BUMS13",
                    new StringBuffer("用户：").append(userID).append(" 登录失败！原因 ")
                            .toString(), new StringBuffer(String.valueOf(msg
                            .getResult())).append(" ").append(
                    getResultMsgInfo(msg.getResult())).toString());
        }

        return msg;
    }

    /**
     * 给CBS 用户登录拼包(无权限控制），用户号转为大写
     * 
     * @param String sysID 调用系统标识
     * 
     * @param String userID 当前登录用户
     * 
     * @param String password
     * 
     * @param String loginIP 登录IP地址
     * 
     * @param String clientIP 客户端IP地址
     * 
     * @return ClientMsg 返回结果信息
     * 
     * @throws Exception
     */
    public synchronized ClientMsg loginNew(String sysID, String userID,
            String password, String loginIP, String clientIP) throws Exception
    {
        // Same as login except that userID is upper-cased before it is stored as userID and tlrID
        // and before it goes into encryptPassword. For example, ab12 is sent and encrypted as
        // AB12, while the log lines still print ab12.
        ClientMsg msg = new ClientMsg();
        try
        {
            ClientTools.formatLogOutput("login", "BUMS13",
                    new StringBuffer("用户：").append(userID).append(" 开始登录！")
                            .toString(), null);

            // 初始化msg头信息
            msg = initMsg(msg, "BUMS13");

            // 正常情况
            if (ClientValue.SUCCESS_RESULT.equalsIgnoreCase(msg.getResult()))
            {
                // 业务信息赋值
                msg.setSysID(sysID);
                // toUpperCase uses the default locale; a null userID throws NullPointerException
                // here, which the catch converts to ERROR_UNKNOWNERROR.
                msg.setUserID(userID.toUpperCase());
                msg.setTlrID(userID.toUpperCase()); // tlrID = userID
                msg.setClientIP(clientIP);
                msg.setClientAdd(ClientTools.formatIPStr(clientIP));
                // Encrypting with the upper-cased ID keeps the password value tied to the userID
                // actually sent.
                msg.setPassword(ClientTools.encryptPassword(userID
                        .toUpperCase(), password));
                msg.setLoginIP(loginIP);

                // 调用处理句柄处理报文
                LoginCbsNewClientMsgHandler handler = new LoginCbsNewClientMsgHandler();

                // 将响应报文赋给msg对象
                msg = handler.handleMsg(msg);

            }
        }
        catch (Exception e)
        {
            ClientTools.formatExceptionOutput(e.getClass().getName(),
                    "BUMS13",
                    "客户端报文收发时发现异常情况！！！！！！！！！！！！！！",
                    new StringBuffer(String.valueOf(msg.getServerIP()))
                            .append(":").append(msg.getServerPort()).toString());
            e.printStackTrace();
            msg.setResult(ClientValue.ERROR_UNKNOWNERROR);
        }

        // Success and failure depend only on the final result code; the failure line adds the
        // getResultMsgInfo text as in login.
        if (ClientValue.SUCCESS_RESULT.equalsIgnoreCase(msg.getResult()))
        {
            ClientTools.formatLogOutput("login", "BUMS13",
                    new StringBuffer("用户：").append(userID).append(" 登录成功！")
                            .toString(), null);
        }
        else
        {
            ClientTools.formatLogOutput("login", "BUMS13",
                    new StringBuffer("用户：").append(userID).append(" 登录失败！原因 ")
                            .toString(), new StringBuffer(String.valueOf(msg
                            .getResult())).append(" ").append(
                    getResultMsgInfo(msg.getResult())).toString());
        }

        return msg;
    }

    // for test
    public static void main(String[] args)
    {
        // Manual check: gets the singleton, runs one BUMS13 login through login and prints the
        // identity and organization fields of the reply. Null fields print as the text null
        // because StringBuffer.append writes it for a null String.
        try
        {
            System.out.println("begin");
            BUMClient client = BUMClient.getInstance();
            ClientMsg login = client.login("00000062", "10000001", "PASSWORD_PLACEHOLDER",
                    "203.0.113.10", "203.0.113.10");
            System.out.println(new StringBuffer("sysID:").append(
                    login.getSysID()).toString());
            System.out.println(new StringBuffer("userID:").append(
                    login.getUserID()).toString());
            System.out.println(new StringBuffer("tlrID:").append(
                    login.getTlrID()).toString());
            System.out.println(new StringBuffer("loginIP:").append(
                    login.getLoginIP()).toString());
            System.out.println(new StringBuffer("userName:").append(
                    login.getUserName()).toString());
            System.out.println(new StringBuffer("postID:").append(
                    login.getPostID()).toString());
            System.out.println(new StringBuffer("oldUserId:").append(
                    login.getOldUserId()).toString());
            System.out.println(new StringBuffer("oldDeptId:").append(
                    login.getOldDeptId()).toString());
            System.out.println(new StringBuffer("oldWorkDeptId:").append(
                    login.getOldWorkDeptId()).toString());
            System.out.println(new StringBuffer("cbsOrgId:").append(
                    login.getCbsOrgId()).toString());
            System.out.println(new StringBuffer("cbsOrgName:").append(
                    login.getCbsOrgName()).toString());
            System.out.println(new StringBuffer("cbsdepId:").append(
                    login.getCbsDepId()).toString());
            System.out.println(new StringBuffer("cbsdepName:").append(
                    login.getCbsDepName()).toString());
            System.out.println(new StringBuffer("cbsOrgLevel:").append(
                    login.getCbsOrgLevel()).toString());
            System.out.println("end");
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    /**
     * Returns the address chosen by ClientTools.getClientAddress, which may be null or empty when
     * init failed.
     */
    public static String getCLIENT_IP()
    {
        return CLIENT_IP;
    }

    private static void setCLIENT_IP(String client_ip)
    {
        CLIENT_IP = client_ip;
    }

    public static int getCLIENT_PORT()
    {
        return CLIENT_PORT;
    }

    public static String getDATA_FORMAT()
    {
        return DATA_FORMAT;
    }

    private static void setDATA_FORMAT(String data_format)
    {
        DATA_FORMAT = data_format;
    }

    /**
     * Lets callers check whether configuration loading succeeded; false means every request will
     * come back ERROR_INIT_FAILED. Before getInstance has run, this is still the default true.
     */
    public static boolean getINIT_RESULT()
    {
        return INIT_RESULT;
    }

    /**
     * Only getConfig calls this, and only with false.
     */
    private static void setINIT_RESULT(boolean init_result)
    {
        INIT_RESULT = init_result;
    }

    public static String getENCRYPT()
    {
        return ENCRYPT;
    }

    private static void setENCRYPT(String encrypt)
    {
        ENCRYPT = encrypt;
    }

    public static String getSERVER_IP()
    {
        return SERVER_IP;
    }

    private static void setSERVER_IP(String server_ip)
    {
        SERVER_IP = server_ip;
    }

    /**
     * Returns 0 before getConfig has run, or when ServerPort could not be parsed.
     */
    public static int getSERVER_PORT()
    {
        return SERVER_PORT;
    }

    private static void setSERVER_PORT(int server_port)
    {
        SERVER_PORT = server_port;
    }

    public static String getVERSION()
    {
        return VERSION;
    }

    private static void setVERSION(String version)
    {
        VERSION = version;
    }

    public static String getZIP_FORMAT()
    {
        return ZIP_FORMAT;
    }

    /**
     * Stores the raw property value; getConfig checks its range afterwards.
     */
    private static void setZIP_FORMAT(String zip_format)
    {
        ZIP_FORMAT = zip_format;
    }
}
