/*
 * Builds a scrolling vertical list with one ImageView per file in the JupiMim folder of external
 * storage, decoding each file whole during onCreate. When the folder is missing or cannot be
 * listed, listFiles gives null and the screen is an empty scroll view.
 */
package com.Belvovo.Sexygirls.hd;

import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Environment;
import android.support.v7.app.ActionBarActivity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import java.io.File;

// Muestra, en una columna, las fotos guardadas en la carpeta JupiMim
public class Fotos_AcionBar extends ActionBarActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		LinearLayout lista = new LinearLayout(this);
		lista.setOrientation(LinearLayout.VERTICAL);

		File[] fotos = new File(Environment.getExternalStorageDirectory(),
				"JupiMim").listFiles();
		if (fotos != null) {
			for (File foto : fotos) {
				ImageView img = new ImageView(this);
				img.setAdjustViewBounds(true);
				// decodeFile gives null for a file it cannot decode, which leaves that ImageView
				// blank rather than failing.
				img.setImageBitmap(BitmapFactory.decodeFile(foto.getPath()));
				lista.addView(img);
			}
		}

		ScrollView scroll = new ScrollView(this);
		scroll.addView(lista);
		setContentView(scroll);
	}
}
