/*
 * Frames messages for the game socket. Each has a 10-byte header (class byte, flag byte, then
 * content size and command size as 4-byte little-endian ints), followed by the content. The
 * content starts with a JSON command of commandSize bytes, and any bytes after it are voice audio;
 * GetVoiceMessages packs it this way and the receiving service splits it the same way. ToBytes
 * writes this layout, FromBytes parses it back, and SocketMessageStream reads it from buffered
 * socket data.
 */
package com.cyrovio.framework.android.socket;

import com.cyrovio.paijiu.android.common.Global;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;

import org.json.JSONObject;

/**
 * 用于socket通信所使用的消息
 * 
 */

public class SocketMessage {
	/** 消息分类 用于标实消息类型 */
	private byte _class;
	/** 设置标识，与消息分类组合使用 */
	private byte _flag;

	/** 数据包内容大小，用于字节读取时判断 */
	public int _size;
	/** 命令包大小，用于读数据取时区分命令与语音 */
	public int _commandSize;

	/** 数据包内容 */
	private byte[] _content;

	public byte get_class() {
		return _class;
	}

	public void set_class(byte _class) {
		this._class = _class;
	}

	public byte get_flag() {
		return _flag;
	}

	public void set_flag(byte _flag) {
		this._flag = _flag;
	}

	public int get_size() {
		return _size;
	}

	public void set_size(int _size) {
		this._size = _size;
	}

	public int get_commandSize() {
		return _commandSize;
	}

	public void set_commandSize(int _commandSize) {
		this._commandSize = _commandSize;
	}

	public byte[] get_content() {
		return _content;
	}

	public void set_content(byte[] _content) {
		this._content = _content;
	}
	
	/**
	 * Size is taken from content.length, so content must not be null.
	 */
	public SocketMessage(byte _class,byte flag,int commandSize,byte[] content)
	{
		this._class = _class;
		this._flag = flag;
		this._size = content.length;
		this._commandSize = commandSize;
		this._content = content;
	}
	
	public SocketMessage()
	{
		
	}

	public static byte[] intToByteArray1(int i) {
		// Low byte first: 300 (0x12C) becomes {0x2C, 0x01, 0x00, 0x00}.
		byte[] result = new byte[4];
		// 由高位到低位
		result[3] = (byte) ((i >> 24) & 0xFF);
		result[2] = (byte) ((i >> 16) & 0xFF);
		result[1] = (byte) ((i >> 8) & 0xFF);
		result[0] = (byte) (i & 0xFF);
		return result;
	}

	/**
	 * 转化为字节流，以给Sockect发送
	 * 
	 * @return
	 */
	public byte[] ToBytes() {
		// The output is 10 bytes plus the content length, so a 5-byte content gives 15 bytes.
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		// 写入_class
		baos.write(_class);
		// 写入_flag
		baos.write(_flag);
		// 写入_size
		baos.write(SocketMessage.intToByteArray1(_size), 0, 4);
		// 写入_commandSize
		baos.write(SocketMessage.intToByteArray1(_commandSize), 0, 4);
		// 写入_content
		baos.write(_content, 0, _content.length);

		byte[] buff = baos.toByteArray();

		try {
			baos.flush();
			baos.close();
		} catch (IOException e) {
			e.printStackTrace();
		}

		return buff;
	}
	
	
	public SocketMessage FromBytes(byte[] buff)
	{
		// Builds and returns a new message and leaves this instance untouched, so any instance can
		// be used to parse.
		SocketMessage msg = new SocketMessage();
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		ByteArrayInputStream bais = new ByteArrayInputStream(buff);
		//读取 _class
		msg._class = (byte)bais.read();
		//读取 _flag
		msg._flag = (byte)bais.read();
		//读取_size
		msg._size = bais.read() | bais.read() << 8 | bais.read() << 16 | bais.read() << 24;
		//读取_commandSize
		msg._commandSize = bais.read() | bais.read() << 8 | bais.read() << 16 | bais.read() << 24;
		//读取_content
		while (true) {
			// Every byte after the 10 header bytes becomes content, whatever the parsed size says.
			int temp = bais.read();
			if (temp == -1) {
				break;
			}
			baos.write(temp);
		}
		msg._content = baos.toByteArray();
		
		try {
			baos.flush();
			baos.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
		
		return msg;
	}
	
	/**
	 * 构建一个命令消息包
	 * @param cmdJson 命令内容
	 * @return
	 */
	public static SocketMessage GetCmdMessage(JSONObject cmdJson)
	{
		// getBytes uses the platform charset, which is UTF-8 on Android and matches what the
		// receiver uses for decoding.
		byte[] cmdBuff = cmdJson.toString().getBytes();
		SocketMessage msg = new SocketMessage(Global.SOCKET_MSG_CLASS,Global.SOCKET_MSG_FLAG,cmdBuff.length,cmdBuff);
		return msg;
	}
	
	/**
	 * 构建一个语音消息包
	 * @param cmdJson 消息头
	 * @param voiceBuff 语音内容字节流
	 * @return
	 */
	public static SocketMessage GetVoiceMessages(JSONObject cmdJson,byte[] voiceBuff)
	{
		byte[] cmdBuff = cmdJson.toString().getBytes();
		
		// Example: a 40-byte command and 1000 bytes of audio give 1040 bytes of content with
		// commandSize 40.
		byte[] buff = new byte[cmdBuff.length + voiceBuff.length];
		System.arraycopy(cmdBuff, 0, buff, 0, cmdBuff.length);
		System.arraycopy(voiceBuff, 0, buff, cmdBuff.length, voiceBuff.length);
		SocketMessage msg = new SocketMessage(Global.SOCKET_MSG_CLASS,Global.SOCKET_MSG_FLAG,cmdBuff.length,buff);
		return msg;
	}
	
}
