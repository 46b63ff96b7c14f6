/*
 * Maps emoji codes to drawable images. getFileText loads the code list from an asset into emojis
 * and faceMap. addFace wraps one code in an image span, and getExpressionString scans text and
 * swaps each known code for its image. One shared instance holds the loaded lists.
 */
package com.cyrovio.paijiu.android.common;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ImageSpan;

import com.cyrovio.paijiu.android.entity.ChatEmoji;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 聊天表情工具: 表情列表来自assets/emoji.txt, 每行"图片名,表情代码", 代码形如[表情01]
 */
public class ChatFaceUtil {

	private static final String FACE_FILE = "emoji.txt";
	// 表情在文字中显示的边长(dp)
	private static final int FACE_SIZE = 24;
	/**
	 * Matches an opening bracket, one or more non-bracket characters and a closing bracket; in
	 * "a[[x]" only "[x]" matches, and "[]" never does.
	 */
	private static final Pattern FACE_PATTERN = Pattern.compile("\\[[^\\[\\]]+\\]");

	private static ChatFaceUtil instance;

	public ArrayList<ChatEmoji> emojis = new ArrayList<ChatEmoji>();	// 表情集合
	private HashMap<String, Integer> faceMap = new HashMap<String, Integer>();	// 表情代码 -> 图片资源id

	private ChatFaceUtil() {
	}

	public static ChatFaceUtil getInstance() {
		if (instance == null) {
			instance = new ChatFaceUtil();
		}
		return instance;
	}

	/**
	 * 读取表情文件, 重建表情集合
	 */
	public void getFileText(Context context) {
		// Both collections are replaced rather than added to, so loading twice does not duplicate
		// entries.
		emojis = new ArrayList<ChatEmoji>();
		faceMap = new HashMap<String, Integer>();
		try {
			BufferedReader reader = new BufferedReader(new InputStreamReader(context.getAssets()
					.open(FACE_FILE), "UTF-8"));
			String line;
			while ((line = reader.readLine()) != null) {
				// Each line needs a comma: the drawable name goes before it and the code after it.
				String[] parts = line.split(",");
				// getIdentifier returns 0 when no drawable has that name.
				int id = context.getResources().getIdentifier(parts[0], "drawable",
						"com.cyrovio.paijiu.android.activity");
				ChatEmoji emoji = new ChatEmoji();
				emoji.setId(id);
				emoji.setCharacter(parts[1]);
				emojis.add(emoji);
				faceMap.put(parts[1], id);
			}
			reader.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/**
	 * 生成显示为表情图片的表情代码
	 */
	public SpannableString addFace(Context context, int drawableId, String character) {
		SpannableString spannableString = new SpannableString(character);
		spannableString.setSpan(getFaceSpan(context, drawableId), 0, character.length(),
				Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		return spannableString;
	}

	/**
	 * 把文字中的表情代码显示为表情图片, 不认识的代码按原文显示
	 */
	public SpannableString getExpressionString(Context context, String str) {
		// 牌桌收到消息时聊天框可能还没打开过, 表情集合在此读取
		if (faceMap.isEmpty()) {
			// An asset with no lines leaves faceMap empty, so it is read again on every call.
			getFileText(context);
		}
		SpannableString spannableString = new SpannableString(str);
		Matcher matcher = FACE_PATTERN.matcher(str);
		while (matcher.find()) {
			Integer id = faceMap.get(matcher.group());
			if (id != null) {
				spannableString.setSpan(getFaceSpan(context, id), matcher.start(), matcher.end(),
						Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			}
		}
		return spannableString;
	}

	private ImageSpan getFaceSpan(Context context, int drawableId) {
		Drawable drawable = context.getResources().getDrawable(drawableId);
		// Converts dp to pixels with rounding: at density 2.0 this is 24*2+0.5 = 48.5, cut to 48
		// px.
		int size = (int) (FACE_SIZE * context.getResources().getDisplayMetrics().density + 0.5f);
		drawable.setBounds(0, 0, size, size);
		return new ImageSpan(drawable, ImageSpan.ALIGN_BOTTOM);
	}
}
