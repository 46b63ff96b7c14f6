/*
 * Buffers raw bytes from the socket and cuts complete framed messages out of them. Write appends
 * at _length and grows the array through EnsureCapacity. ReadMsg parses from index 0 each time,
 * and after a message is taken, Remove shifts the unread tail to the front. _position is only a
 * cursor for the current parse.
 */
package com.cyrovio.framework.android.socket;

/**
 * 流，包含socket中接受到的数据流。
 */

public class SocketMessageStream {
	private byte[] _buffer = new byte[0];
	private int _position = 0;
	private int _length = 0;
	private int _capacity = 0;

	public byte readByte() {
		if (_position >= _length) {
			// Reading past the data returns 0 instead of failing.
			return 0;
		}
		return _buffer[_position++];
	}

	public int readInt() {
		_position += 4;
		if (_position <= _length) {
			// Little-endian: the bytes 2C 01 00 00 give 300.
			return (_buffer[_position - 4] & 0xff) | (_buffer[_position - 3] & 0xff) << 8 | (_buffer[_position - 2] & 0xff) << 16 | (_buffer[_position - 1] & 0xff) << 24;
		} else {
			// On overrun the cursor is clamped to the end and -1 is returned.
			_position = _length;
			return -1;
		}
	}

	public byte[] readBytes(int count) {
		int num = (_length - _position);
		// Returns at most count bytes and at most what remains, or null when nothing remains.
		if (num > count) {
			num = count;
		}

		if (num<=0) {
			return null;
		}

		byte[] bytes = new byte[num];
		if (num <= 8) {
			int index = num;
			while (--index >= 0) {
				bytes[index] = _buffer[_position + index];
			}
		} else {
			System.arraycopy(_buffer,_position, bytes,0, num);
		}

		_position += num;
		return bytes;
	}

	/**
	 * 读一个数据包
	 * 
	 * @return 完整的数据包，数据不足时为null
	 */
	public SocketMessage ReadMsg() {
		_position = 0;

		// The header is 10 bytes, so at least 11 buffered bytes are needed before parsing starts.
		if (_length <= 10) {
			return null;
		}

		// 读取class
		byte _class = readByte();
		// 读取flag
		byte _flag = readByte();
		// 读取总包长度
		int _size = readInt();
		// 读取命令长度
		int _commandSize = readInt();

		// For a partial body nothing is removed, so the next Write appends to it and ReadMsg
		// retries from the header.
		if (_size > 0 && _size > _length - _position) {
			return null; // 命令消息未接收完整，先不处理
		}

		SocketMessage ms = null;
		if (_size > 0) {
			ms = new SocketMessage(_class,_flag,_commandSize, readBytes(_size));
		}

		// Drops the header plus the body: a 30-byte body removes 40 bytes.
		Remove(_size + 10);

		return ms;
	}

	/**
	 * 确保容量足够，不足时扩容
	 * 
	 * @param value
	 */
	public void EnsureCapacity(int value) {
		if (value > _capacity) {
			int newCapacity = value;
			if (newCapacity < 256) {
				newCapacity = 256;
			}

			// The new size is the largest of value, 256 and twice the old capacity: needing 300
			// with capacity 256 gives 512.
			if (newCapacity < (_capacity * 2)) {
				newCapacity = _capacity * 2;
			}

			byte[] newBuffer = new byte[newCapacity];
			if (_length > 0) {
				System.arraycopy(_buffer, 0,newBuffer,0, _length);
			}

			_buffer = newBuffer;
			_capacity = newCapacity;
		}
	}

	/**
	 * 写入流中
	 * 
	 * @param buffer
	 * @param offset
	 * @param count
	 */
	public void Write(byte[] buffer, int offset, int count) {
		// 防止count超出buffer范围
		if (buffer.length - offset < count) {
			// Clamps count to the bytes that are available after offset.
			count = buffer.length - offset;
		}

		EnsureCapacity(_length + count);
		
		System.arraycopy(buffer, offset, _buffer, _length, count);

		_length += count;
	}

	/**
	 * 将_buffer中已读的数据清除指定长度，并调位各位置
	 * 
	 * @param count
	 */
	private void Remove(int count) {
		// 移位
		if (_length >= count) {
			System.arraycopy(_buffer, count, _buffer, 0, _length - count);
			_length -= count;
			for (int i = 0; i >= _length && i < _capacity; i++) {
				_buffer[i] = 0;
			}
		} else {
			_length = 0;
			for (int i = 0; i < _capacity; i++) {
				_buffer[i] = 0;
			}
		}

	}
}
