package com.Belvovo.Sexygirls.hd;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.StrictMode;
import android.util.Log;
import android.view.Window;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SplashActivity extends Activity {
	
	// Variables Globales
	private static SplashTimer timer;
	public static String Version = "";
	public static String VersionURL = "";
	private boolean networkCheck = false;
	private static final int TIMER_INTERVAL = 1500;
    public static Bitmap IMGSCALE;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// Eliminar Titulo
		requestWindowFeature(Window.FEATURE_NO_TITLE);
				
		try {
			// Get Version del Manifest.xml
			PackageInfo pckginfo = getPackageManager().getPackageInfo(getPackageName(), 0);
			Version = pckginfo.versionName;
			} 
		catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
			}
		
        try {
            // StrictMode exists only above API level 9; permitAll lets network calls run on the
            // main thread.
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.GINGERBREAD) {
                StrictMode.ThreadPolicy tp = new StrictMode.ThreadPolicy.Builder().permitAll().build();
                StrictMode.setThreadPolicy(tp);
            }
        } catch (Exception e) {
            Log.w("Http Conecion", "Cannot set the - " + e);
        }
		
     // Cargamos el contenido de la vista
 		setContentView(R.layout.layout_splash);
 		 		
 		// Check network is available
		networkCheck = Funciones.isNetworkAvailable(this);
				
		if(!networkCheck) {
			// Display error dialog if network not available
			Funciones.showConnectivityErrorDialog(this);
        	} 
		else {
			// Cargamos el Timer para iniciar la aplicacion
			timer = new SplashTimer();
			final SplashTimer splashTimer = timer;
			// La configuracion se lee en otro hilo para no detener la vista; el Timer cuenta desde
			// que termina
			new Thread(new Runnable() {
				public void run() {
					// Configuracion de la version
					getConfiguracion();
					
					// The message code 1 is ignored by SplashTimer; only the 1500 ms delay matters.
					splashTimer.sendEmptyMessageDelayed(1, TIMER_INTERVAL);
					}
				}).start();
			}
		}

	// Un Splash cerrado ya no abre la pagina principal ni queda retenido por el Timer
	@Override
	protected void onDestroy() {
		activityStarted = true;
		if(timer != null) {
			timer.removeCallbacksAndMessages(null);
			timer = null;
			}
		super.onDestroy();
		}

	// Evita iniciar la actividad principal mas de una vez
	private boolean activityStarted;

	// funcion para validar la version del telefono y cargar el MainActivity
	private void startHomePageActivity() {
		// Guards against a second timer message or repeat call opening the home screen twice, and
		// against opening it once the user has left the splash.
		if(!activityStarted && !isFinishing()) {
			activityStarted = true;
			// La pagina principal lee sus fotos en la URL que trajo la configuracion
			ActivityHome_AcionBar.URLDATA = VersionURL;
			runOnUiThread(new Runnable() {
				public void run() {
					// Every API level opens the home page, ActivityHome_AcionBar.
					if(Build.VERSION.SDK_INT <= Build.VERSION_CODES.GINGERBREAD_MR1) {
			 			Intent objIntent = new Intent(SplashActivity.this, ActivityHome_AcionBar.class);
			 			startActivity(objIntent);
			 			finish();
			 			}
			        else {
			        	Intent objIntent = new Intent(SplashActivity.this, ActivityHome_AcionBar.class);
			 			startActivity(objIntent);
			 			finish();
			        	}
					}
			});
			}
		}
	
	// Codigo para Obtener datos JSON de una Cuenta de Blogger

    public void getConfiguracion() {
       try {

       // Runs on the thread that onCreate starts, not on the UI thread; the network check above
       // only skips it when offline.
       JSONArray json = Funciones.getJSONFromUrlBlogger("https://config.example/2015/12/control.html");
       

       // Each element overwrites Version and VersionURL, so the last object in the array wins over
       // the manifest version set above.
       for (int i = 0; i < json.length(); i++) {
       JSONObject c = json.getJSONObject(i);


       // A missing key throws JSONException and stops the loop, keeping whatever values were set
       // so far.
       Version = c.getString("Version");
       VersionURL = c.getString("VersionURL");
        

       }

       } catch (JSONException e) {
       e.printStackTrace();
       }
       }
	
	// Timer para cargar la aplicacion despues de 1.5 segundos
	final class SplashTimer extends Handler {
		@Override
		public void handleMessage(Message msg) {
			post(new Runnable() {
				public void run() {
					// Clears the static handler so it no longer holds this activity after it
					// finishes.
					timer = null;
					startHomePageActivity();
					}
				});
			}
		}
	}
