/*
 * Chooses speaker artwork for an Alexa screen from build flags and the device's model and name,
 * and drives three stacked image views. getSpeakerType returns a layout number from AppFlags,
 * getSpeakerImageResId resolves a drawable by name at run time, and the two show methods switch
 * the same three views between an animated listening look and a success image.
 */
package com.galsaza.view.pagesmsccontent.amazon;

import android.graphics.drawable.Drawable;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import config.AppConfig;
import config.AppFlags;
import com.galsaza.resources.DrawableLoader;
import com.galsaza.KaYo.R;
import com.galsaza.app.WAApplication;
import com.galsaza.model.DeviceInfo;
import com.galsaza.view.alarm.util.StringUtils;

public final class AlexaSpeakerImages
{

	/**
	 * Starts at 4 and reads deviceinfo only in the bushLayout branch. With bushLayout, a model
	 * name starting BUSH_31326 keeps 4 and anything else gives 2; otherwise singleSpeaker with
	 * rightSpeaker gives 3, and without singleSpeaker, left and right give 1, right only gives 0,
	 * else 2. singleSpeaker without rightSpeaker stays 4.
	 */
	public static int getSpeakerType(DeviceInfo deviceinfo)
	{
		int i = 4;
		if(AppFlags.bushLayout)
		{
			byte isBush;
			if(!StringUtils.isEmpty(deviceinfo.detail.modelName) && deviceinfo.detail.modelName.startsWith("BUSH_31326"))
				isBush = 1;
			else
				isBush = 0;
			if(isBush == 0)
				i = 2;
		} else
		if(AppFlags.singleSpeaker && AppFlags.rightSpeaker)
		{
			i = 3;
		} else
		if(!AppFlags.singleSpeaker)
		{
			if(AppFlags.leftSpeaker && AppFlags.rightSpeaker)
				i = 1;
			else
			if(!AppFlags.leftSpeaker && AppFlags.rightSpeaker)
				i = 0;
			else
				i = 2;
		}
		return i;
	}

	/**
	 * Model-name prefixes are tested before device-name prefixes, so a device with modelName
	 * TIBO_31322 and name 808XL gets alexa_kameleon_001. getIdentifier returns 0 for a name with
	 * no drawable, and that 0 also falls through to the generic images below; with neither
	 * AppConfig flag set the method returns 0.
	 */
	public static int getSpeakerImageResId(DeviceInfo deviceinfo)
	{
		int i = 0;
		byte isBush;
		if(!StringUtils.isEmpty(deviceinfo.detail.modelName) && deviceinfo.detail.modelName.startsWith("BUSH_31326"))
			isBush = 1;
		else
			isBush = 0;
		if(isBush != 0)
		{
			i = WAApplication.instance.getResources().getIdentifier("alexa_bush_31326", "drawable", WAApplication.instance.getPackageName());
		} else
		{
			byte isTibo31322;
			if(!StringUtils.isEmpty(deviceinfo.detail.modelName) && deviceinfo.detail.modelName.startsWith("TIBO_31322"))
				isTibo31322 = 1;
			else
				isTibo31322 = 0;
			if(isTibo31322 != 0)
			{
				i = WAApplication.instance.getResources().getIdentifier("alexa_kameleon_001", "drawable", WAApplication.instance.getPackageName());
			} else
			{
				byte isTibo31323;
				if(!StringUtils.isEmpty(deviceinfo.detail.modelName) && deviceinfo.detail.modelName.startsWith("TIBO_31323"))
					isTibo31323 = 1;
				else
					isTibo31323 = 0;
				if(isTibo31323 != 0)
					i = WAApplication.instance.getResources().getIdentifier("alexa_choros_001", "drawable", WAApplication.instance.getPackageName());
				else
				if(deviceinfo.name.startsWith("808XL"))
					i = WAApplication.instance.getResources().getIdentifier("alexa_anim_far_1", "drawable", WAApplication.instance.getPackageName());
				else
				if(deviceinfo.name.startsWith("Zolo_Halo"))
					i = WAApplication.instance.getResources().getIdentifier("alexa_far_02", "drawable", WAApplication.instance.getPackageName());
				else
				if(deviceinfo.name.startsWith("Wood_Rhythm"))
					i = WAApplication.instance.getResources().getIdentifier("alexa_anim_far_1", "drawable", WAApplication.instance.getPackageName());
				else
				if(deviceinfo.name.startsWith("SWF2001"))
					i = WAApplication.instance.getResources().getIdentifier("alexa_anim_far_swf2001", "drawable", WAApplication.instance.getPackageName());
				else
				if(deviceinfo.name.startsWith("SWF1004"))
					i = WAApplication.instance.getResources().getIdentifier("alexa_anim_far_swf1004", "drawable", WAApplication.instance.getPackageName());
				else
				if(deviceinfo.name.startsWith("SWF3001"))
					i = WAApplication.instance.getResources().getIdentifier("alexa_anim_far_swf3001", "drawable", WAApplication.instance.getPackageName());
				else
				{
					byte isSp5775;
					if(!StringUtils.isEmpty(deviceinfo.detail.modelName) && deviceinfo.detail.modelName.startsWith("SP5775"))
						isSp5775 = 1;
					else
						isSp5775 = 0;
					if(isSp5775 != 0)
					{
						i = WAApplication.instance.getResources().getIdentifier("amazon_alexa_001_sp5575", "drawable", WAApplication.instance.getPackageName());
					} else
					{
						byte isSb3728;
						if(!StringUtils.isEmpty(deviceinfo.detail.modelName) && deviceinfo.detail.modelName.startsWith("SB3728"))
							isSb3728 = 1;
						else
							isSb3728 = 0;
						if(isSb3728 != 0)
							i = WAApplication.instance.getResources().getIdentifier("amazon_alexa_001_sb3728", "drawable", WAApplication.instance.getPackageName());
					}
				}
			}
		}
		// Fall back to the generic image when no model-specific one was found
		if(i == 0)
			if(AppConfig.showFarAnimation)
				i = WAApplication.instance.getResources().getIdentifier("alexa_anim_far_2", "drawable", WAApplication.instance.getPackageName());
			else
			if(AppConfig.SHOW_NO_TITLE)
				i = WAApplication.instance.getResources().getIdentifier("alexa_far_01", "drawable", WAApplication.instance.getPackageName());
		return i;
	}

	/**
	 * The three views take a background, a finger image and a point image; the finger and the
	 * point each get their own animation, loaded with the application context.
	 */
	public static void showListeningAnimation(ImageView imageview, ImageView imageview1, ImageView imageview2)
	{
		imageview.setImageResource(R.drawable.bush_speaker_bg);
		imageview1.setImageResource(R.drawable.bush_speaker_finger);
		imageview2.setImageResource(R.drawable.bush_speaker_point);
		Animation animation = AnimationUtils.loadAnimation(WAApplication.instance.getApplicationContext(), R.anim.anim_img_finger_bush);
		imageview1.startAnimation(animation);
		Animation animation1 = AnimationUtils.loadAnimation(WAApplication.instance.getApplicationContext(), R.anim.anim_img_alpha_bush);
		imageview2.startAnimation(animation1);
	}

	/**
	 * If the drawable cannot be loaded nothing changes and the listening views stay as they were;
	 * otherwise the second and third views are set to View.GONE (8) and the first shows the
	 * success image.
	 */
	public static void showSuccessState(ImageView imageview, ImageView imageview1, ImageView imageview2)
	{
		Drawable drawable = DrawableLoader.loadDrawable("sourcemanage_alexa_success_01");
		if(drawable != null)
		{
			imageview1.setVisibility(8);
			imageview2.setVisibility(8);
			imageview.setImageDrawable(drawable);
		}
	}
}
