/*
 * Builds a preparation screen that shows two formatted hint texts and a looping frame animation,
 * then looks up a launch intent for an external package. onCreate binds the views, fills the texts
 * and hands this activity to four listener objects. It then starts the animation and, as its last
 * step, stores the lookup result in the package-visible launchIntent field.
 */
package com.galsaza.view.pagesmsccontent.qqmusic;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.style.ImageSpan;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galsaza.resources.DrawableLoader;
import com.galsaza.KaYo.R;
import com.galsaza.app.WAApplication;

public class QQplayReadyActivity extends Activity{

	private LinearLayout backLayout;
	private ImageView newAnimImage;
	private TextView readyWebText;
	private TextView newHintText;
	private CheckBox againCheckBox;
	private Button nextButton;
	
	/**
	 * Holds the result of getLaunchIntentForPackage, which is null when that package has no
	 * launchable activity on the device, so any reader must handle null.
	 */
	Intent launchIntent;
    
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_qqplay_ready);
		
		readyWebText=(TextView)findViewById(R.id.qqplay_ready_web);
		newHintText=(TextView) findViewById(R.id.qqplay_new_hint);
		newAnimImage=(ImageView) findViewById(R.id.qqplay_new_anim);
		againCheckBox=(CheckBox) findViewById(R.id.qqplay_ready_again);
		nextButton=(Button) findViewById(R.id.qqplay_ready_next);
		backLayout=(LinearLayout) findViewById(R.id.qqplay_ready_back);
		// Only the second string is wrapped in a font tag, so Html.fromHtml shows it in color
		// #00b28e right after the first string in the default text color.
		readyWebText.setText(Html.fromHtml(getString(R.string.sourcemanage_qqplayer_ggmm_005)
				+"<font color=#00b28e>"
				+getString(R.string.sourcemanage_qqplayer_ggmm_006).toString()
				+"</font>"));
		
		SpannableStringBuilder ssb = new SpannableStringBuilder();
        // The cast assumes the loaded drawable is a BitmapDrawable; any other drawable type throws
        // ClassCastException here.
        Bitmap mBitmap = ((BitmapDrawable) DrawableLoader.loadDrawable("sourcemanage_qqmusic_006")).getBitmap();
        ImageSpan mImgSpan = new ImageSpan(QQplayReadyActivity.this,mBitmap);
        SpannableString ss1 = new SpannableString(DrawableLoader.loadString("sourcemanage_qqplayer_ggmm_009_first"));
        SpannableString ss2 = new SpannableString(String.format(DrawableLoader.loadString("sourcemanage_qqplayer_ggmm_009_second"), getResources().getString(R.string.app_name)));
        
        // the last character of the first part is replaced by the icon
        ss1.setSpan(mImgSpan,ss1.length()-1,ss1.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        // append copies the spans already set on ss1, so the icon span has to be set before this
        // call.
        ssb.append(ss1).append(ss2);
        newHintText.setText(ssb);
		
		readyWebText.setOnClickListener(new ReadyWebClickListener(this));
		againCheckBox.setOnCheckedChangeListener(new AgainCheckedListener(this));
		
		nextButton.setOnClickListener(new NextClickListener(this));
		
		backLayout.setOnClickListener(new BackClickListener(this));	
		
		startFrameAnimation();
		
		PackageManager mPackageManager = WAApplication.instance.getApplicationContext().getPackageManager();
		launchIntent=new Intent();
		launchIntent= mPackageManager.getLaunchIntentForPackage("com.tencent.qqmusic");
	}
	
	/**
	 * Frames 1 to 4 last 500 ms and frame 5 lasts 2000 ms, so one cycle takes 4 × 500 + 2000 =
	 * 4000 ms and repeats because one-shot is off.
	 */
	private void startFrameAnimation(){
		
		AnimationDrawable  mAnimationDrawable= new AnimationDrawable();
		
		for (int i = 1; i <= 5; i++) {
        	// The digit is appended to the prefix, giving sourcemanage_qqmusic_001 through _005;
        	// the pattern holds only while i stays below 10.
        	Drawable drawable = DrawableLoader.loadDrawable("sourcemanage_qqmusic_00" + i);
        	 if(i==5){
             	mAnimationDrawable.addFrame(drawable,2000);
             }else{
            	 mAnimationDrawable.addFrame(drawable, 500);
             }          
         }
		mAnimationDrawable.setOneShot(false);
		newAnimImage.setImageDrawable(mAnimationDrawable);
		mAnimationDrawable.start();
	}


}
