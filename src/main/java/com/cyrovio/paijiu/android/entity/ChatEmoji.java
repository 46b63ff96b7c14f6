/*
 * Pairs an emoji's drawable resource id with its text code; ChatFaceUtil builds one for each line
 * of the emoji list.
 */
package com.cyrovio.paijiu.android.entity;

/**
 * 聊天表情:图片资源id与表情的文字代码
 */
public class ChatEmoji {

	private int id;//表情图片资源id
	private String character;//表情文字代码

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getCharacter() {
		return character;
	}

	public void setCharacter(String character) {
		this.character = character;
	}
}
