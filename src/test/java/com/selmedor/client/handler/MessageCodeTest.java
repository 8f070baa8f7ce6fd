/*
 * Calls the client's message handlers directly against a BumServer that is started once for the
 * class, and exercises the codec they share: the encoder, the decoder's checks and
 * msgConfValidator. Each test builds its request with message(), which fills every header field
 * from BUMClient's settings, so only the field under test differs from a normal request. Failures
 * are read as four-digit result codes on the returned ClientMsg, not as exceptions.
 */
package com.selmedor.client.handler;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import java.net.ServerSocket;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import bumserver.BumServer;

import com.selmedor.client.BUMClient;
import com.selmedor.client.ClientMsg;
import com.selmedor.client.ClientTools;

/**
 * The handlers that BUMClient does not call, and the codec's rules and error paths.
 */
public class MessageCodeTest {

	private static ServerSocket server;

	@BeforeClass
	public static void startServer() throws Exception {
		// The instance is discarded; the call is made before the static getters below are read.
		BUMClient.getInstance();
		server = BumServer.start(BUMClient.getSERVER_PORT(), "stubs/bum_users.txt");
	}

	@AfterClass
	public static void stopServer() throws Exception {
		server.close();
	}

	/** A message as BUMClient's settings give it, for user 10000001. */
	private static ClientMsg message(String msgType) throws Exception {
		ClientMsg msg = new ClientMsg();
		msg.setMsgType(msgType);
		msg.setServerIP(BUMClient.getSERVER_IP());
		// The header carries the server and client addresses twice, as the raw IP and in the form
		// ClientTools.formatIPStr gives.
		msg.setServerAdd(ClientTools.formatIPStr(BUMClient.getSERVER_IP()));
		msg.setServerPort(BUMClient.getSERVER_PORT());
		msg.setClientIP(BUMClient.getCLIENT_IP());
		msg.setClientAdd(ClientTools.formatIPStr(BUMClient.getCLIENT_IP()));
		msg.setVersion(BUMClient.getVERSION());
		msg.setBodyZipFormat(BUMClient.getZIP_FORMAT());
		msg.setBodyEncrypt(BUMClient.getENCRYPT());
		msg.setBodyFormat(BUMClient.getDATA_FORMAT());
		msg.setResult("0000");
		msg.setSysID("00000062");
		msg.setUserID("10000001");
		msg.setTlrID("10000001");
		// Stored already encrypted with the user ID, which is the value the server compares
		// against for login types.
		msg.setPassword(ClientTools.encryptPassword("10000001", "PASSWORD_PLACEHOLDER"));
		msg.setLoginIP("203.0.113.10");
		return msg;
	}

	@Test
	public void loginHandler() throws Exception {
		ClientMsg msg = new LoginClientMsgHandler().handleMsg(message("BUMS01"));
		assertEquals("0000", msg.getResult());
		assertEquals("Zhang Wei", msg.getUserName());
	}

	@Test
	public void loginNewHandler() throws Exception {
		ClientMsg msg = new LoginNewClientMsgHandler().handleMsg(message("BUMS12"));
		assertEquals("0000", msg.getResult());
		assertEquals("P0101", msg.getPostID());
	}

	@Test
	public void searchQueryHandler() throws Exception {
		ClientMsg msg = new SearchQueryClientMsgHandler().handleMsg(message("BUMS03"));
		assertEquals("0000", msg.getResult());
		assertEquals("10000001", msg.getUserID());
	}

	@Test
	public void zippedBodiesPlainOrEncryptedAreDecoded() throws Exception {
		// Zip flag 1 with encrypt flag 0 and then 1; the server copies both flags from the request
		// into its reply, so the handler must decode the reply in the same format it sent.
		for (int encrypt = 0; encrypt < 2; encrypt++) {
			ClientMsg sent = message("BUMS01");
			sent.setBodyZipFormat("1");
			sent.setBodyEncrypt(String.valueOf(encrypt));
			ClientMsg msg = new LoginClientMsgHandler().handleMsg(sent);
			assertEquals("0000", msg.getResult());
			assertEquals("Teller Desk", msg.getCbsDepName());
		}
	}

	@Test
	public void unreachableServerGives9007() throws Exception {
		// Port 0 asks the system for a free port; closing it at once leaves a port with nothing
		// listening, so the connection fails and the handler reports 9007.
		ServerSocket free = new ServerSocket(0);
		free.close();
		ClientMsg sent = message("BUMS01");
		sent.setServerPort(free.getLocalPort());
		assertEquals("9007", new LoginClientMsgHandler().handleMsg(sent).getResult());
	}

	@Test
	public void decoderRefusesWrongVersionTypeLengthAndCheckCode() throws Exception {
		LogoutClientMsgHandler handler = new LogoutClientMsgHandler();
		// The encoded message is decoded with the version and type it was built with, which must
		// give 0000, and then once with one thing changed per line.
		String message = handler.encoder(message("BUMS02"));
		assertEquals("0000", handler.decoder(message, "01", "BUMS02").getResult());
		// Expecting version 02 for a message built with 01 gives 9008; expecting type BUMS03 for a
		// BUMS02 message gives 9009.
		assertEquals("9008", handler.decoder(message, "02", "BUMS02").getResult());
		assertEquals("9009", handler.decoder(message, "01", "BUMS03").getResult());
		// Inserting one character after userID: makes the message one longer, so the length no
		// longer matches (9010); replacing the first digit keeps the length but breaks the check
		// code (9014).
		assertEquals("9010", handler.decoder(message.replace("userID:", "userID:9"), "01", "BUMS02").getResult());
		assertEquals("9014", handler.decoder(message.replace("userID:1", "userID:9"), "01", "BUMS02").getResult());
	}

	@Test
	public void malformedMessageGives9005() throws Exception {
		ClientMsg msg = message("BUMS02");
		// A string with only blocks 1 and 2 fails the format check; the validator returns false
		// and writes 9005 into the message passed to it.
		assertFalse(new LogoutClientMsgHandler().msgConfValidator(msg, "{1:01}{2:result:0000;}"));
		assertEquals("9005", msg.getResult());
	}
}
