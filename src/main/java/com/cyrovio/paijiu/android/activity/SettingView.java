/*
 * Game settings screen that loads saved values from the project's private SharedPreferences and
 * writes each change back straight away. Two seek bars store music and sound volume as percentages
 * from 0 to 100 and apply them to the playing music and the shared sound volume. Two switches
 * store chat and voice as enabled flags, with the stored value inverted from the switch state.
 */
package com.cyrovio.paijiu.android.activity;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.SeekBar;

import com.cyrovio.framework.android.base.BaseActivity;
import com.cyrovio.framework.android.sound.MySounds;
import com.cyrovio.paijiu.android.common.Global;

public class SettingView extends BaseActivity {
	private Button btn_setting_back;
	private SwitchButton switchButton_chat;
	private SwitchButton switchButton_voice;
	private SeekBar sb_setting_game_sound;
	private SeekBar sb_setting_game_backgroundmusic;
	// a checked switch means the feature is turned off
	public SwitchButton.OnCheckedChangeListener onChatCheckedChange = new SwitchButton.OnCheckedChangeListener() {

		@Override
		public void checkedChange(boolean isChecked) {
			SharedPreferences sp = getSharedPreferences(Global.PROJECTNAME, MODE_PRIVATE);
			SharedPreferences.Editor editor = sp.edit();
			editor.putBoolean("OpenChat", !isChecked);
			editor.commit();
		}

	};
	public SwitchButton.OnCheckedChangeListener onVoiceCheckedChange = new SwitchButton.OnCheckedChangeListener() {

		@Override
		public void checkedChange(boolean isChecked) {
			SharedPreferences sp = getSharedPreferences(Global.PROJECTNAME, MODE_PRIVATE);
			SharedPreferences.Editor editor = sp.edit();
			editor.putBoolean("OpenVoice", !isChecked);
			editor.commit();
		}

	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The window features are requested before setContentView, which the framework requires.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.setting);

		// Must follow setContentView, since the views are looked up in the inflated layout.
		into();
		btn_setting_back.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				finish();
			}
		});
		SharedPreferences sp = getSharedPreferences(Global.PROJECTNAME, MODE_PRIVATE);

		{
			// Music defaults to 10% when nothing has been saved.
			int musicVolumePercent = sp.getInt("MusicVolumePercent", 10);
			sb_setting_game_backgroundmusic.setMax(100);
			sb_setting_game_backgroundmusic.setProgress(musicVolumePercent);
			sb_setting_game_backgroundmusic
					.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

						@Override
						public void onStopTrackingTouch(SeekBar seekBar) {
							// Applied only when the drag ends, e.g. 45 becomes 0.45f for both
							// channels and is saved as 45.
							int musicVolumePercent = seekBar.getProgress();

							float volume = (float) musicVolumePercent / 100;
							GameApplication.nowApplication.MusicMediaPlayer
									.setVolume(volume, volume);
							SharedPreferences sp = getSharedPreferences(
									Global.PROJECTNAME, MODE_PRIVATE);
							SharedPreferences.Editor editor = sp.edit();
							editor.putInt("MusicVolumePercent",
									musicVolumePercent);
							editor.commit();
						}

						@Override
						public void onStartTrackingTouch(SeekBar seekBar) {
						}

						@Override
						public void onProgressChanged(SeekBar seekBar,
								int progress, boolean fromUser) {
						}
					});
		}
		{
			// Sound effects default to 80% when nothing has been saved.
			int soundVolumePercent = sp.getInt("SoundVolumePercent", 80);
			sb_setting_game_sound.setMax(100);
			sb_setting_game_sound.setProgress(soundVolumePercent);
			sb_setting_game_sound
					.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

						@Override
						public void onStopTrackingTouch(SeekBar seekBar) {
							int soundVolumePercent = seekBar.getProgress();

							float volume = (float) soundVolumePercent / 100;
							// Sets the shared static volume that later sound playback reads,
							// rather than changing a single player.
							MySounds.volume = volume;

							SharedPreferences sp = getSharedPreferences(
									Global.PROJECTNAME, MODE_PRIVATE);
							SharedPreferences.Editor editor = sp.edit();
							editor.putInt("SoundVolumePercent",
									soundVolumePercent);
							editor.commit();
						}

						@Override
						public void onStartTrackingTouch(SeekBar seekBar) {
						}

						@Override
						public void onProgressChanged(SeekBar seekBar,
								int progress, boolean fromUser) {
						}
					});
		}

		// With the default OpenChat true, the switch starts unchecked. The listener is attached
		// only after the saved state is restored, so no callback from setChecked here has a
		// listener to reach.
		switchButton_chat.setChecked(!sp.getBoolean("OpenChat", true));
		switchButton_chat.setOnCheckedChangeListener(onChatCheckedChange);

		switchButton_voice.setChecked(!sp.getBoolean("OpenVoice", true));
		switchButton_voice.setOnCheckedChangeListener(onVoiceCheckedChange);
	}

	private void into() {
		btn_setting_back = (Button) findViewById(R.id.btn_setting_back);
		switchButton_chat = (SwitchButton) findViewById(R.id.switchbtn_chat);
		switchButton_voice = (SwitchButton) findViewById(R.id.switchbtn_voice);
		sb_setting_game_sound = (SeekBar) findViewById(R.id.sb_setting_game_sound);
		sb_setting_game_backgroundmusic = (SeekBar) findViewById(R.id.sb_setting_game_backgroundmusic);
	}
}
