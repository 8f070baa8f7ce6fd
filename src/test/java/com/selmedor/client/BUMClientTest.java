/*
 * Runs each public job of BUMClient against a BumServer that is started once for the class on the
 * client's configured server port, and checks result codes and the fields parsed from the answers.
 * The server keeps its users in memory for the life of the class, so the values that
 * updateUserInfo sends stay in its data for whatever test runs after it. Expected data comes from
 * stubs/bum_users.txt, which the server reads when it starts.
 */
package com.selmedor.client;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.HashMap;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import bumserver.BumServer;

/**
 * Each job of BUMClient against the stand-in BUM server, as a caller uses it.
 */
public class BUMClientTest {

	/**
	 * System ID passed as the first argument of nearly every call; the server copies it into its
	 * answer as sysID, which flowSearch checks.
	 */
	private static final String SYS = "00000062";

	/**
	 * Login IP for every call that takes one; it must be a valid dotted address, since an octet
	 * above 255 gives result 9004 in the last check below.
	 */
	private static final String IP = "203.0.113.10";

	/**
	 * Closing this socket ends the server's accept loop: accept then throws, and the thread drops
	 * the exception because the socket is already closed.
	 */
	private static ServerSocket server;

	private static BUMClient client;

	@BeforeClass
	public static void startServer() throws Exception {
		// The instance is kept for all tests; it is obtained before any static getter of BUMClient
		// is read.
		client = BUMClient.getInstance();
		server = BumServer.start(BUMClient.getSERVER_PORT(), "stubs/bum_users.txt");
	}

	@AfterClass
	public static void stopServer() throws Exception {
		server.close();
	}

	@Test
	public void loginReturnsTheUsersFieldsAndRefusesAWrongPassword() throws Exception {
		// The password is passed in clear, but the server only accepts the value that
		// ClientTools.encryptPassword gives for the user ID and the stored password, so 0000 here
		// means the client encrypted it that way.
		ClientMsg msg = client.login(SYS, "10000001", "PASSWORD_PLACEHOLDER", IP, IP);
		assertEquals("0000", msg.getResult());
		assertEquals("Zhang Wei", msg.getUserName());
		assertEquals("P0101", msg.getPostID());
		assertEquals("Harbour Branch", msg.getCbsOrgName());
		assertEquals("Teller Desk", msg.getCbsDepName());
		// 0101 is the server's refusal for a user it cannot match on both ID and password.
		assertEquals("0101", client.login(SYS, "10000001", "wrong", IP, IP).getResult());
	}

	@Test
	public void loginNewUpperCasesTheUserID() throws Exception {
		// The ID is sent in lower case and the server looks users up by exact ID, so 0000 here
		// means the client sent it as AB000001.
		ClientMsg msg = client.loginNew(SYS, "ab000001", "secret2", IP, IP);
		assertEquals("0000", msg.getResult());
		assertEquals("AB000001", msg.getUserID());
		assertEquals("Li Na", msg.getUserName());
	}

	@Test
	public void loginEX() throws Exception {
		ClientMsg msg = client.loginEX(SYS, "10000001", "10000001", "PASSWORD_PLACEHOLDER", IP);
		assertEquals("0000", msg.getResult());
		assertEquals("Zhang Wei", msg.getUserName());
	}

	@Test
	public void loginUcwServesOnlySystem00000010() throws Exception {
		ClientMsg msg = client.loginUcw("00000010", "10000001", "10000001", "PASSWORD_PLACEHOLDER", IP);
		assertEquals("0000", msg.getResult());
		assertEquals("Zhang Wei", msg.getUserName());
		// The same call with any other system ID is expected to fail with 9020.
		assertEquals("9020", client.loginUcw(SYS, "10000001", "10000001", "PASSWORD_PLACEHOLDER", IP).getResult());
	}

	@Test
	public void loginNoPwd() throws Exception {
		// No password is given, yet the call expects 0000 for a user that exists.
		ClientMsg msg = client.loginNoPwd(SYS, "AB000001", "AB000001", IP);
		assertEquals("0000", msg.getResult());
		assertEquals("Li Na", msg.getUserName());
	}

	@Test
	public void loginGetSysListParsesTheSystems() throws Exception {
		ClientMsg msg = client.loginGetSysList(SYS, "10000001", "PASSWORD_PLACEHOLDER", IP);
		assertEquals("0000", msg.getResult());
		// getSysInfo gives a raw list of Sys; index 1 depends on the order of the systems in the
		// answer.
		ArrayList systems = msg.getSysInfo();
		assertEquals(2, systems.size());
		Sys nc = (Sys) systems.get(1);
		assertEquals("00000010", nc.getSysID());
		assertEquals("NC", nc.getSysName());
		assertEquals("http://nc.example.com/", nc.getSysUrl());
	}

	@Test
	public void logout() throws Exception {
		// tlrID is read back from the server's answer, which copies the request's tlrID for every
		// type except BUMS03 and BUMS07.
		ClientMsg msg = client.logout(SYS, "10000001", "10000001");
		assertEquals("0000", msg.getResult());
		assertEquals("10000001", msg.getTlrID());
	}

	@Test
	public void loginManage() throws Exception {
		ClientMsg msg = client.loginManage(SYS, "10000001");
		assertEquals("0000", msg.getResult());
		assertEquals("10000001", msg.getUserID());
	}

	@Test
	public void flowSearch() throws Exception {
		ClientMsg msg = client.flowSearch(SYS, "10000001");
		assertEquals("0000", msg.getResult());
		assertEquals(SYS, msg.getSysID());
	}

	@Test
	public void search() throws Exception {
		ClientMsg msg = client.search(SYS);
		assertEquals("0000", msg.getResult());
		assertEquals("10000001", msg.getUserID());
	}

	@Test
	public void searchUserInfoListsTheUserFoundOrNone() throws Exception {
		// Raw map of field name to value; only the fields put here narrow the search.
		HashMap params = new HashMap();
		params.put("userID", "10000001");
		ArrayList list = client.searchUserInfo(SYS, params);
		assertEquals(1, list.size());
		assertEquals("Zhang Wei", ((ClientMsg) list.get(0)).getUserName());
		// The same map with an ID that no user has must give an empty list, not null or an
		// exception.
		params.put("userID", "99999999");
		assertTrue(client.searchUserInfo(SYS, params).isEmpty());
	}

	@Test
	public void updateUserInfoIsSeenByALaterSearchOnTheNewAddress() throws Exception {
		ClientMsg msg = client.updateUserInfo(SYS, "AB000001", "na.li@example.com", "010-5550999", "新港路5号",
				"010-5550888", "13800000999");
		assertEquals("0000", msg.getResult());
		// Searching on the new home address must find exactly AB000001 with the new email and
		// mobile, so the update reached the server's data and not only the returned message.
		HashMap params = new HashMap();
		params.put("homeAddress", "新港路5号");
		ArrayList list = client.searchUserInfo(SYS, params);
		assertEquals(1, list.size());
		ClientMsg found = (ClientMsg) list.get(0);
		assertEquals("AB000001", found.getUserID());
		assertEquals("na.li@example.com", found.getEmail());
		assertEquals("13800000999", found.getMobPhone());
	}

	@Test
	public void checksRequiredFieldsAndTheLoginIPBeforeSending() throws Exception {
		// An empty tlrID gives 9003, and an IP with an octet above 255 gives 9004.
		assertEquals("9003", client.loginEX(SYS, "10000001", "", "PASSWORD_PLACEHOLDER", IP).getResult());
		assertEquals("9004", client.loginEX(SYS, "10000001", "10000001", "PASSWORD_PLACEHOLDER", "300.1.1.1").getResult());
	}

	@Test
	public void resultCodesHaveTheirTexts() throws Exception {
		// The client's text for 0101 and the decoder's table entry for 9007 are compared with
		// fixed strings; 9007 is the code a handler returns when it cannot connect, as
		// MessageCodeTest shows.
		assertEquals("用户名或密码不正确", client.getResultMsgInfo("0101"));
		assertEquals("CSB客户端相应端口无法连通", BumClientDecode.getInstance().getBumCodeValue("9007"));
	}
}
