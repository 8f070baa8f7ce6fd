/*
 * Stand-in for the BUM user-management server: no real BUM server can be had here. It is not the
 * server, only enough of it for the client's jobs to run: it answers each request from the users
 * in its data file (stubs/bum_users.txt), reusing the client's own codec (MessageCode).
 */
package bumserver;

import com.selmedor.client.ClientMsg;
import com.selmedor.client.ClientTools;
import com.selmedor.client.handler.MessageCode;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.Arrays;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.Set;

import org.apache.commons.beanutils.BeanUtils;

public class BumServer extends MessageCode {

	private static final List LOGINS = Arrays.asList(new String[] { "BUMS01", "BUMS06", "BUMS09", "BUMS10",
			"BUMS11", "BUMS12", "BUMS13" });

	private final Map users = new LinkedHashMap(); // userID -> the user's fields, in the file's order

	private final Set fields = new LinkedHashSet(); // every field that a user has

	private final String version;

	private Map body; // the answer's name:value pairs

	/**
	 * args: [port (ServerPort of ClientConfig.properties)] [data file (stubs/bum_users.txt)]
	 */
	public static void main(String[] args) throws Exception {
		int port = args.length > 0 ? Integer.parseInt(args[0]) : Integer.parseInt(config().getProperty("ServerPort"));
		start(port, args.length > 1 ? args[1] : "stubs/bum_users.txt");
		ClientTools.formatLogOutput("BumServer", null, "stand-in BUM server listening on 127.0.0.1", String.valueOf(port));
	}

	/**
	 * Listens on 127.0.0.1:port until the returned socket is closed; each connection gets one line of answer.
	 */
	public static ServerSocket start(int port, String dataFile) throws Exception {
		final BumServer server = new BumServer(dataFile);
		final ServerSocket serverSocket = new ServerSocket(port, 50, InetAddress.getByName("127.0.0.1"));
		new Thread("BumServer") {
			public void run() {
				while (!serverSocket.isClosed()) {
					try (Socket socket = serverSocket.accept()) {
						BufferedReader in = new BufferedReader(new InputStreamReader(socket.getInputStream(), "utf-8"));
						new PrintWriter(new OutputStreamWriter(socket.getOutputStream(), "utf-8"), true).println(server.answer(in.readLine()));
					} catch (Exception e) {
						if (!serverSocket.isClosed()) {
							e.printStackTrace();
						}
					}
				}
			}
		}.start();
		return serverSocket;
	}

	private static Properties config() throws Exception {
		Properties pro = new Properties();
		pro.load(BumServer.class.getClassLoader().getResourceAsStream("com/selmedor/client/ClientConfig.properties"));
		return pro;
	}

	private BumServer(String dataFile) throws Exception {
		version = config().getProperty("Version");
		BufferedReader in = new BufferedReader(new InputStreamReader(new FileInputStream(dataFile), "utf-8"));
		String line;
		while ((line = in.readLine()) != null) {
			if (line.trim().length() == 0 || line.startsWith("#")) {
				continue;
			}
			Map user = new LinkedHashMap();
			String[] props = line.trim().split(";");
			for (int i = 0; i < props.length; i++) {
				int colon = props[i].indexOf(':');
				if (colon > 0 && colon < props[i].length() - 1) {
					user.put(props[i].substring(0, colon), props[i].substring(colon + 1));
				}
			}
			users.put(user.get("userID"), user);
			fields.addAll(user.keySet());
		}
		in.close();
	}

	/**
	 * The answer to one request: a whole message, or the four-digit code of the check it failed.
	 */
	synchronized String answer(String request) {
		ClientMsg msg = new ClientMsg();
		try {
			if (!msgConfValidator(msg, request)) {
				return msg.getResult();
			}
			msg = decoder(request, version, request.substring(13, 19));
			if (!"0000".equals(msg.getResult())) {
				return msg.getResult();
			}
			String type = msg.getMsgType();
			boolean query = "BUMS03".equals(type) || "BUMS07".equals(type);
			Map user = (Map) users.get(msg.getUserID());
			Map found = null;
			String result = "0000";
			if (LOGINS.contains(type)) {
				if (user != null && ("BUMS10".equals(type)
						|| ClientTools.encryptPassword(msg.getUserID(), (String) user.get("password")).equals(msg.getPassword()))) {
					found = user;
				} else {
					result = "0101";
				}
			} else if ("BUMS08".equals(type)) {
				if (user == null) {
					result = "0101";
				} else {
					for (Iterator it = fields.iterator(); it.hasNext();) {
						String field = (String) it.next();
						String value = BeanUtils.getProperty(msg, field);
						if (value != null && !"".equals(value) && !"null".equals(value)) {
							user.put(field, value);
						}
					}
				}
			} else if (query) {
				for (Iterator it = users.values().iterator(); found == null && it.hasNext();) {
					found = (Map) it.next();
					for (Iterator f = fields.iterator(); f.hasNext();) {
						String field = (String) f.next();
						String value = BeanUtils.getProperty(msg, field);
						if (value != null && !value.equals(found.get(field))) {
							found = null;
							break;
						}
					}
				}
			}
			body = new LinkedHashMap();
			body.put("result", result);
			body.put("sysID", msg.getSysID());
			if (!query) {
				body.put("userID", msg.getUserID());
				body.put("tlrID", msg.getTlrID());
				body.put("loginIP", msg.getLoginIP());
			}
			if (found != null) {
				body.putAll(found);
				body.remove("password");
			}
			ClientMsg reply = new ClientMsg();
			reply.setVersion(msg.getVersion());
			reply.setMsgType(type);
			reply.setBodyZipFormat(msg.getBodyZipFormat());
			reply.setBodyEncrypt(msg.getBodyEncrypt());
			reply.setBodyFormat(msg.getBodyFormat());
			reply.setClientAdd(msg.getClientAdd());
			reply.setServerAdd(msg.getServerAdd());
			return encoder(reply);
		} catch (Exception e) {
			e.printStackTrace();
			return "9005";
		}
	}

	protected StringBuffer encoderBodyFormat(ClientMsg msg) throws Exception {
		StringBuffer message = new StringBuffer();
		for (Iterator it = body.entrySet().iterator(); it.hasNext();) {
			Map.Entry entry = (Map.Entry) it.next();
			if (entry.getValue() != null) {
				message.append(entry.getKey()).append(":").append(entry.getValue()).append(";");
			}
		}
		return message;
	}
}
