/*
 * Round-trips packets through SocketMessage and SocketMessageStream in three cases: a packet
 * written in pieces, two packets in one write, and a voice packet whose audio follows the JSON
 * command. ReadMsg returns null until a whole packet is buffered and again once the buffer is
 * drained.
 */
package com.cyrovio.framework.android.socket;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.json.JSONObject;
import org.junit.Test;

/** The packet framing: what SocketMessage writes, SocketMessageStream reads back whole. */
public class SocketMessageStreamTest {

	private static String command(SocketMessage ms) throws Exception {
		// The command is the first commandSize bytes of content, decoded as UTF-8 so the Chinese
		// name comes back intact.
		return new String(ms.get_content(), 0, ms.get_commandSize(), "UTF-8");
	}

	@Test
	public void readsWholeSplitAndTwoPacketsInOneWrite() throws Exception {
		JSONObject cmd = new JSONObject().put("Cmd", "Login").put("Parameter", "{\"UserName\":\"张三\"}");
		byte[] bytes = SocketMessage.GetCmdMessage(cmd).ToBytes();
		SocketMessageStream stream = new SocketMessageStream();

		// Seven bytes are not a whole packet, so nothing can be read yet.
		stream.Write(bytes, 0, 7);
		assertNull(stream.ReadMsg());
		stream.Write(bytes, 7, bytes.length - 7);
		SocketMessage ms = stream.ReadMsg();
		assertEquals(cmd.toString(), command(ms));
		assertNull(stream.ReadMsg());

		byte[] two = new byte[bytes.length * 2];
		System.arraycopy(bytes, 0, two, 0, bytes.length);
		System.arraycopy(bytes, 0, two, bytes.length, bytes.length);
		// Two packets back to back in one write come out as two messages, then null.
		stream.Write(two, 0, two.length);
		assertEquals(cmd.toString(), command(stream.ReadMsg()));
		assertEquals(cmd.toString(), command(stream.ReadMsg()));
		assertNull(stream.ReadMsg());
	}

	@Test
	public void voicePacketKeepsTheVoiceAfterTheCommand() throws Exception {
		JSONObject cmd = new JSONObject().put("Cmd", "SendVoice");
		byte[] voice = { 1, 2, 3, 4, 5 };
		SocketMessage sent = SocketMessage.GetVoiceMessages(cmd, voice);
		SocketMessageStream stream = new SocketMessageStream();
		byte[] bytes = sent.ToBytes();
		stream.Write(bytes, 0, bytes.length);

		SocketMessage ms = stream.ReadMsg();
		assertEquals(cmd.toString(), command(ms));
		// size covers the command plus the voice, so the difference is the 5 voice bytes, stored
		// right after the command.
		assertEquals(voice.length, ms.get_size() - ms.get_commandSize());
		byte[] got = new byte[voice.length];
		System.arraycopy(ms.get_content(), ms.get_commandSize(), got, 0, voice.length);
		assertArrayEquals(voice, got);

		// FromBytes reads back what ToBytes wrote
		SocketMessage back = new SocketMessage().FromBytes(bytes);
		assertEquals(sent.get_size(), back.get_size());
		assertEquals(sent.get_commandSize(), back.get_commandSize());
		assertArrayEquals(sent.get_content(), back.get_content());
	}
}
