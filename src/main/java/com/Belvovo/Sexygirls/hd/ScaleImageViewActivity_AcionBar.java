/*
 * Displays one bitmap in the ScaleImageView of the mainimagen layout, taking it from the static
 * SplashActivity.IMGSCALE, which must be assigned before this activity starts.
 */
package com.Belvovo.Sexygirls.hd;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.os.Build;
import android.os.Bundle;

public class ScaleImageViewActivity_AcionBar extends Activity {
	// Atributos Globales
	ScaleImageView Img;
		
	@SuppressLint("NewApi")
	@TargetApi(Build.VERSION_CODES.HONEYCOMB) @Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.mainimagen);
				
		Img = findViewById(R.id.imageScaleImageView);		
		// The bitmap comes through a static field rather than the Intent, so it stays referenced
		// after this activity closes.
		Img.setImageBitmap(SplashActivity.IMGSCALE);

			}
	
}
