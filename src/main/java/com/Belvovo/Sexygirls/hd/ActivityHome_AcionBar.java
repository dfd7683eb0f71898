/*
 * Shows photos from a JSON list fetched from URLDATA, one at a time, with back and forward
 * buttons, a search-by-number dialog, save, share and wallpaper actions, plus banner and
 * interstitial ads. CargarPrimeraImagen fills MisDatos and shows the first photo. The navigation
 * handlers then move the 1-based CantidadFoto through that list and keep URLImagen and NombreFoto
 * matched to it, and the save button reads those two fields. On SDK 10 and below, images download
 * on the UI thread; on newer SDKs a TaskLoader downloads them in doInBackground, and MostrarImagen
 * hands each bitmap back to the UI thread.
 */
package com.Belvovo.Sexygirls.hd;

import Model.DatosUrls;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.DownloadManager;
import android.app.WallpaperManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.StrictMode;
import android.support.v7.app.ActionBarActivity;
import android.telephony.TelephonyManager;
import android.text.InputType;
import android.util.Log;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.analytics.tracking.android.EasyTracker;
import com.google.analytics.tracking.android.MapBuilder;
import com.google.analytics.tracking.android.StandardExceptionParser;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.roblestech.layouthelper.ui.TaskLoader;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;

import org.apache.http.util.ByteArrayBuffer;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ActivityHome_AcionBar extends ActionBarActivity {

	/**
	 * Filled by getDatos and replaced as a whole by CargarPrimeraImagen and Refresc, never
	 * appended to; the arrow buttons, the search dialog and the counter text all index into it.
	 */
	public ArrayList<DatosUrls> MisDatos = new ArrayList<DatosUrls>();

	/**
	 * 1-based position of the photo shown, which maps to entry CantidadFoto - 1 of MisDatos. It
	 * starts at 1, so the first load shows index 0 and the counter reads "1 DE n".
	 */
	public int CantidadFoto = 1;
	private ImageButton btnBack;
	private ImageButton btnguardar;
	private ImageButton btnshare;
	private ImageButton btnfowar;
	public TextView txtCantidadFoto;
	public ProgressBar progres;

	public ImageView Myimagen;

	private Context _cont;

	Uri source;

	/**
	 * Static source URL that getDatos reads when the first load runs; nothing in this class
	 * assigns it, so it needs a value before onCreate starts the load.
	 */
	public static String URLDATA;
	/**
	 * URL and file name of the photo shown, both empty until a load succeeds; the save button
	 * downloads URLImagen into a file named NombreFoto.
	 */
	public String URLImagen = "";
	public String NombreFoto = "";

	private EasyTracker easyTracker = null;

	private AdView mAdView;
	private InterstitialAd mInterstitial;

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		boolean result = true;

		// Back shows an interstitial only if one is already loaded, then finishes either way. The
		// catch also finishes, so an ad error cannot keep the user on this screen; other keys get
		// the default handling.
		if (keyCode == KeyEvent.KEYCODE_BACK) {

			try {
				showInterstitial();

				finish();
			} catch (Exception e) {
				finish();
			}

		} else {
			result = super.onKeyDown(keyCode, event);
		}

		return result;
	}

	@TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_activity_home);

		// Sends one analytics event each time the activity is created.
		try {
			easyTracker = EasyTracker.getInstance(this);
			easyTracker.send(MapBuilder.createEvent("Imagenes Gratis",
					"Online", "Home/1", null).build());
		} catch (Exception t) {
			Log.w("Error Google analalit", "Cannot set the - " + t);
			easyTracker.send(MapBuilder.createException(
					new StandardExceptionParser(this, null)
							.getDescription(
									Thread.currentThread().getName(),
									t),
					false)
					.build());
		}

		// Must be set here, before isTabletDevice reads it below and before the TaskLoader classes
		// cast it to Activity.
		_cont = this;
		Myimagen = findViewById(R.id.ImagenShare);

		// The banner is built in code and pinned to the bottom of mainLayout; devices with no
		// phone radio get a 468x60 size, others the standard banner.
		mAdView = new AdView(this);
		mAdView.setAdUnitId(getResources().getString(R.string.ad_unit_id));

		if (isTabletDevice()) {
			AdSize customAdSize = new AdSize(468, 60);
			mAdView.setAdSize(customAdSize);
		} else {
			mAdView.setAdSize(AdSize.BANNER);
		}

		RelativeLayout layout = findViewById(R.id.mainLayout);
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);

		layout.addView(mAdView, params);

		mAdView.loadAd(new AdRequest.Builder().build());

		// Loading here lets an ad be ready by the time the back key or the Save menu item calls
		// showInterstitial; save and share request a new one too.
		mInterstitial = new InterstitialAd(this);
		mInterstitial.setAdUnitId(getResources().getString(
				R.string.ad_Intertitial));
		loadInterstitial();

		try {

			// Lets network calls run on the UI thread. DownloadFullFromUrl is called there from
			// the SDK <= 10 click branches.
			if (Build.VERSION.SDK_INT > Build.VERSION_CODES.GINGERBREAD) {
				StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder()
						.permitAll().build();
				StrictMode.setThreadPolicy(policy);
			}
		} catch (Exception t) {
			Log.w("Http Conecion", "Cannot set the - " + t);
		}


		progres = findViewById(R.id.ProgressBar);
		btnBack = findViewById(R.id.btnBack);
		btnguardar = findViewById(R.id.btnguardar);
		btnshare = findViewById(R.id.btnshare);
		btnfowar = findViewById(R.id.btnfowar);
		txtCantidadFoto = findViewById(R.id.txtCantidadFoto);

		Myimagen.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				SetImagenActivity();

			}
		});


		btnBack.setOnClickListener(new View.OnClickListener() {
			public void onClick(View arg0) {

				if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.GINGERBREAD_MR1) {
					try {

						// Steps back one photo but never below 1. From 3 of 10 it moves to 2 and
						// shows index 1; at 1 the value stays and photo 1 is loaded again. At 0,
						// after an empty refresh, nothing happens.
						if (CantidadFoto != 0) {

							if (CantidadFoto != 1) {
								CantidadFoto--;
							}

							Myimagen.setImageBitmap(DownloadFullFromUrl(String
									.valueOf(MisDatos.get(CantidadFoto - 1)
											.getURL())));
							URLImagen = String.valueOf(MisDatos
									.get(CantidadFoto - 1).getURL());
							NombreFoto = MisDatos.get(CantidadFoto - 1)
									.getName() + ".jpg";
							txtCantidadFoto.setText(CantidadFoto + " DE "
									+ MisDatos.size());

						}

					} catch (Exception e) {
						e.printStackTrace();
					}
				} else {

					// onPreExecute hides the image and shows the spinner, doInBackground moves the
					// position and downloads, and onPostExecute updates the counter and restores
					// the views.
					TaskLoader task = new TaskLoader((Activity) _cont) {

						@Override
						protected void onPreExecute() {
							progres.setVisibility(View.VISIBLE);
							Myimagen.setVisibility(View.INVISIBLE);
						}

						@Override
						protected String doInBackground(Void... params) {

							try {

								if (CantidadFoto != 0) {

									if (CantidadFoto != 1) {
										CantidadFoto--;
									}

									// URLImagen and NombreFoto move before the download starts. If
									// it fails, DownloadFullFromUrl returns null and the view is
									// cleared, while the fields already point at the new photo.
									URLImagen = String.valueOf(MisDatos.get(
											CantidadFoto - 1).getURL());
									NombreFoto = MisDatos.get(CantidadFoto - 1)
											.getName() + ".jpg";

									MostrarImagen(DownloadFullFromUrl(String
											.valueOf(MisDatos.get(
													CantidadFoto - 1).getURL())));

								}

							} catch (Exception e) {
								e.printStackTrace();
							}

							return null;
						}

						@Override
						protected void onPostExecute(String result) {

							txtCantidadFoto.setText(CantidadFoto + " DE "
									+ MisDatos.size());
							Myimagen.setVisibility(View.VISIBLE);
							progres.setVisibility(View.GONE);

						}
					};
					task.execute();
				}

			}
		});

		// Saved photos go to a JupiMim folder on external storage, created here once if it is
		// missing.
		final DownloadManager manager = (DownloadManager) getSystemService(Context.DOWNLOAD_SERVICE);

		final File destinationDir = new File(
				Environment.getExternalStorageDirectory(), "JupiMim");

		if (!destinationDir.exists()) {
			destinationDir.mkdirs();
		}

		btnguardar.setOnClickListener(new View.OnClickListener() {
			public void onClick(View arg0) {

				Uri source = Uri.parse(URLImagen);

				loadInterstitial();

				// Sin foto cargada todavia no hay URL que descargar
				if (URLImagen.length() == 0) {
					return;
				}

				final DownloadManager.Request request = new DownloadManager.Request(source);

				// NombreFoto comes from the JSON "Name" field, so the check below drops any name
				// whose canonical path leaves the folder, such as one with "../" segments.
				File destinationFile = new File(destinationDir, NombreFoto);

				if (!isInsideDir(destinationDir, destinationFile)) {
					return;
				}

				request.setDestinationUri(Uri.fromFile(destinationFile));

				// The system download service fetches URLImagen again; the bitmap already on
				// screen is not reused for the saved file.
				manager.enqueue(request);

				Toast.makeText(ActivityHome_AcionBar.this,
						"La Foto se esta descargando", Toast.LENGTH_LONG)
						.show();

			}

		});

		btnshare.setOnClickListener(new View.OnClickListener() {
			public void onClick(View arg0) {

				loadInterstitial();

				shareImage();
			}

		});

		btnfowar.setOnClickListener(new View.OnClickListener() {
			public void onClick(View arg0) {

				if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.GINGERBREAD_MR1) {

					try {
						// Advances only while a next entry exists. With 10 photos, from 9 it moves
						// to 10 and shows index 9; at 10 the test 10 <= 9 fails and nothing
						// changes.
						if (CantidadFoto <= MisDatos.size() - 1) {
							CantidadFoto++;
							Myimagen.setImageBitmap(DownloadFullFromUrl(String
									.valueOf(MisDatos.get(CantidadFoto - 1)
											.getURL())));
							txtCantidadFoto.setText(CantidadFoto + " DE "
									+ MisDatos.size());
							NombreFoto = MisDatos.get(CantidadFoto - 1)
									.getName() + ".jpg";
							URLImagen = String.valueOf(MisDatos
									.get(CantidadFoto - 1).getURL());

						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				} else {

					TaskLoader task = new TaskLoader((Activity) _cont) {

						@Override
						protected void onPreExecute() {
							progres.setVisibility(View.VISIBLE);
							Myimagen.setVisibility(View.INVISIBLE);
						}

						@Override
						protected String doInBackground(Void... params) {

							try {

								// Same bound as the older-SDK branch; here the position, file name
								// and URL change before the blocking download runs.
								if (CantidadFoto <= MisDatos.size() - 1) {
									CantidadFoto++;
									NombreFoto = MisDatos.get(CantidadFoto - 1)
											.getName() + ".jpg";
									URLImagen = String.valueOf(MisDatos.get(
											CantidadFoto - 1).getURL());

									MostrarImagen(DownloadFullFromUrl(String
											.valueOf(MisDatos.get(
													CantidadFoto - 1).getURL())));

								}

							} catch (Exception e) {
								e.printStackTrace();
							}

							return null;
						}

						@Override
						protected void onPostExecute(String result) {

							txtCantidadFoto.setText(CantidadFoto + " DE "
									+ MisDatos.size());
							Myimagen.setVisibility(View.VISIBLE);
							progres.setVisibility(View.GONE);

						}
					};
					task.execute();
				}

			}
		});


		// Runs after every listener is attached, and starts the first background fetch of the
		// list.
		CargarPrimeraImagen();

	}

	@Override
	protected void onPause() {
		// The banner is paused, resumed and destroyed in step with the activity lifecycle.
		mAdView.pause();
		super.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
		mAdView.resume();
	}

	@Override
	protected void onDestroy() {
		mAdView.destroy();
		super.onDestroy();
	}

	@Override
	protected void onStart() {

		// Analytics tracking starts and stops with the activity; any exception, including one from
		// the super call, is swallowed.
		try {
			super.onStart();
			EasyTracker.getInstance(this).activityStart(this);
		} catch (Exception e) {
		}

	}

	@Override
	protected void onStop() {
		try {

			super.onStop();
			EasyTracker.getInstance(this).activityStop(this);
		} catch (Exception e) {
		}

	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.activity_home, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {

		case R.id.action_search:
			AlerBuscar();
			return true;

		case R.id.action_Save:


			// Opens the saved-photos screen, then shows an interstitial only if one has loaded.
			Intent m = new Intent(this, Fotos_AcionBar.class);
			this.startActivity(m);

			showInterstitial();

			return true;

		case R.id.ic_action_WallPaper:
			WallpaperManager wallManager = WallpaperManager
					.getInstance(getApplicationContext());
			try {
				// Uses the bitmap already on screen rather than downloading it again. No photo on
				// screen, or a failure from WallpaperManager, shows the failure toast.
				Bitmap bmpImg = ((BitmapDrawable) Myimagen.getDrawable())
						.getBitmap();
				wallManager.setBitmap(bmpImg);
				Toast.makeText(ActivityHome_AcionBar.this,
						"Wallpaper Set Successfully!!", Toast.LENGTH_SHORT)
						.show();
			} catch (Exception e) {
				Toast.makeText(ActivityHome_AcionBar.this,
						"Setting WallPaper Failed!!", Toast.LENGTH_SHORT)
						.show();
			}

			return true;

		case R.id.action_compartir:

			// Shares a plain-text link to the app's store listing, not the photo.
			Intent Compartir = new Intent(Intent.ACTION_SEND);
			String shareBody = "https://play.google.com/store/apps/details?id=com.Belvovo.Sexygirls.hd";
			Compartir.setType("text/plain");
			Compartir.putExtra(Intent.EXTRA_TEXT, shareBody);
			startActivity(Intent.createChooser(Compartir, "Share with"));

			return true;

		case R.id.action_Refres:

			Refresc();
			return true;

		default:
			return super.onOptionsItemSelected(item);
		}
	}

	/**
	 * Opens the zoom screen with no extras. The most recent bitmap from DownloadFullFromUrl sits
	 * in SplashActivity.IMGSCALE at that point.
	 */
	public void SetImagenActivity() {

		Intent intent = new Intent(this, ScaleImageViewActivity_AcionBar.class);
		startActivity(intent);
	}


	/**
	 * Fetches the list and shows entry 0 in the background. onPostExecute then sets URLImagen,
	 * NombreFoto and the counter from CantidadFoto, which is 1 on the first run. With an empty
	 * list those fields stay unset, and only the image view and spinner are restored.
	 */
	public void CargarPrimeraImagen() {

		TaskLoader task = new TaskLoader((Activity) _cont) {

			@Override
			protected void onPreExecute() {
				progres.setVisibility(View.VISIBLE);
				Myimagen.setVisibility(View.INVISIBLE);

			}

			@Override
			protected String doInBackground(Void... params) {

				try {
					// getDatos returns a list even when parsing fails, so an empty check is the
					// only test needed before indexing.
					MisDatos = getDatos();

					if (!MisDatos.isEmpty()) {
						MostrarImagen(DownloadFullFromUrl(String
								.valueOf(MisDatos.get(0).getURL())));
					}

				} catch (Exception e) {
					e.printStackTrace();
				}

				return null;
			}

			@Override
			protected void onPostExecute(String result) {

				if (MisDatos != null && !MisDatos.isEmpty()) {

					URLImagen = String.valueOf(MisDatos.get(CantidadFoto - 1)
							.getURL());
					NombreFoto = MisDatos.get(CantidadFoto - 1).getName()
							+ ".jpg";
					txtCantidadFoto.setText(CantidadFoto + " DE "
							+ MisDatos.size());

				}
				Myimagen.setVisibility(View.VISIBLE);
				progres.setVisibility(View.GONE);

			}
		};
		task.execute();

	}

	/**
	 * Builds one DatosUrls per element of the JSON array from its "URL" and "Name" strings. A
	 * JSONException ends the loop and returns the entries read so far. For example, if element 4
	 * lacks "Name", entries 0 to 3 come back.
	 */
	public ArrayList<DatosUrls> getDatos() {

		ArrayList<DatosUrls> datos = new ArrayList<DatosUrls>();


		JSONObject json = null;
		try {

			JSONArray jsonArray = Funciones.getJSONFromUrlBlogger(URLDATA);

			for (int i = 0; i < jsonArray.length(); i++) {
				json = jsonArray.getJSONObject(i);

				String URL = json.getString("URL");
				String Name = json.getString("Name");

				DatosUrls myDato = new DatosUrls(URL, Name);

				datos.add(myDato);
			}

		} catch (JSONException e) {
			e.printStackTrace();
		}

		return datos;

	}

	/**
	 * Reads the whole response one byte at a time into a buffer that starts at 50 bytes and grows,
	 * then decodes it. It returns null if the connection or read throws IOException, or if the
	 * bytes are not a decodable image. It blocks the calling thread until the image is fully read.
	 */
	public Bitmap DownloadFullFromUrl(String imageFullURL) {
		Bitmap bm = null;
		try {
			URL url = new URL(imageFullURL);
			URLConnection ucon = url.openConnection();
			InputStream is = ucon.getInputStream();
			BufferedInputStream bis = new BufferedInputStream(is);

			ByteArrayBuffer baf = new ByteArrayBuffer(50);
			int current = 0;
			while ((current = bis.read()) != -1) {
				baf.append(current);
			}
			bis.close();

			bm = BitmapFactory.decodeByteArray(baf.toByteArray(), 0,
					baf.toByteArray().length);

		} catch (IOException e) {
			Log.d("ImageManager", "Error: " + e);
		}

		// The result, including null after a failure, replaces whatever the shared static held
		// before.
		SplashActivity.IMGSCALE = bm;

		return bm;
	}


	/**
	 * Shows a photo downloaded on a worker thread: only the UI thread may change the view.
	 */
	public void MostrarImagen(final Bitmap bm) {
		runOnUiThread(new Runnable() {
			public void run() {
				Myimagen.setImageBitmap(bm);
			}
		});
	}

	public void Refresc() {

		// Replaces MisDatos with a new fetch and keeps CantidadFoto, unless the new list is
		// shorter: then it becomes the new last position.
		TaskLoader task = new TaskLoader(this) {

			@Override
			protected String doInBackground(Void... params) {
				try {
					MisDatos = getDatos();

				} catch (Exception e) {
				}

				return null;
			}

			@Override
			protected void onPostExecute(String result) {
				// An empty result sets CantidadFoto to 0. After that the back button's != 0 test
				// and the forward test 0 <= -1 both skip loading.
				if (CantidadFoto > MisDatos.size()) {
					CantidadFoto = MisDatos.size();
				}
				txtCantidadFoto.setText(CantidadFoto + " DE "
						+ MisDatos.size());
			}
		};

		task.execute();

	}

	/**
	 * Asks for a 1-based photo number. 0, or a number above the list size, shows the range alert;
	 * a valid number updates the counter, NombreFoto and URLImagen right away. Empty input makes
	 * Integer.valueOf throw, and the catch below ends the handler with nothing changed.
	 */
	public void AlerBuscar() {
		AlertDialog.Builder alert = new AlertDialog.Builder(this);

		alert.setTitle("Buscar Por Numero");
		alert.setMessage("Digite en Numero de la foto que quiere buscar...");

		final EditText input = new EditText(this);
		input.setInputType(InputType.TYPE_CLASS_NUMBER);
		alert.setView(input);

		alert.setPositiveButton("Aceptar",
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int whichButton) {


						try {

							if (Integer.valueOf(input.getText().toString()) == 0
									|| Integer.valueOf(input.getText()
											.toString()) > MisDatos.size()) {

								alertPasoNumerodigitado();

							} else {
								txtCantidadFoto.setText(Integer.valueOf(input
										.getText().toString())
										+ " DE " + MisDatos.size());
								NombreFoto = MisDatos.get(
										Integer.valueOf(input.getText()
												.toString()) - 1).getName()
										+ ".jpg";
								URLImagen = String.valueOf(MisDatos.get(
										Integer.valueOf(input.getText()
												.toString()) - 1).getURL());
								// On SDK <= 10 only the counter text, file name and URL change,
								// and no image is fetched for the chosen number.
								if (Build.VERSION.SDK_INT > Build.VERSION_CODES.GINGERBREAD_MR1) {
									BuscarFoto(Integer.valueOf(input.getText()
											.toString()));
								}

							}

						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				});

		alert.setNegativeButton("Salir",
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int whichButton) {

					}
				});

		alert.show();

	}

	/**
	 * Sets CantidadFoto to the chosen number inside doInBackground and downloads that entry.
	 * Unlike the arrow buttons it shows no spinner and leaves the counter text alone, because
	 * AlerBuscar already set it.
	 */
	public void BuscarFoto(final int Cantidaddigitada) {

		TaskLoader task = new TaskLoader(this) {

			@Override
			protected String doInBackground(Void... params) {
				try {
					CantidadFoto = Cantidaddigitada;
					MostrarImagen(DownloadFullFromUrl(String
							.valueOf(MisDatos.get(CantidadFoto - 1).getURL())));
				} catch (Exception e) {
					e.printStackTrace();
				}

				return null;
			}
		};

		task.execute();

	}

	/**
	 * Tells the user the valid range, for example "desde 1 hasta 10" when ten photos are loaded.
	 */
	public void alertPasoNumerodigitado() {
		AlertDialog.Builder alert = new AlertDialog.Builder(this);

		alert.setTitle("Alerta..!!!");
		alert.setMessage("Solo Puedes Digitar valores desde 1 hasta "
				+ MisDatos.size());

		alert.setPositiveButton("Continuar",
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int whichButton) {

					}
				});

		alert.show();
	}

	public void shareImage() {
		Drawable mDrawable = Myimagen.getDrawable();
		Bitmap mBitmap = mDrawable == null ? null : ((BitmapDrawable) mDrawable).getBitmap();

		// Sin foto cargada, o si su descarga fallo, no hay nada que compartir
		if (mBitmap == null) {
			return;
		}

		final File cacheDir = getExternalCacheDir();
		final File tempFile = new File(cacheDir, "abc.png");

		try {
			FileOutputStream fos = new FileOutputStream(tempFile);
			mBitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
			fos.flush();
			fos.close();
		} catch (IOException e) {
			e.printStackTrace();
		}

		final Intent shareIntent = new Intent(Intent.ACTION_SEND);
		shareIntent.setType("image/*");
		shareIntent.putExtra(Intent.EXTRA_STREAM,
				Uri.parse("file://" + tempFile));
		try {

			startActivity(Intent
					.createChooser(shareIntent, "Send Image."));

		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	/**
	 * Each call requests a fresh ad, so the one shown on back is whichever load finished last.
	 */
	public void loadInterstitial() {
		mInterstitial.loadAd(new AdRequest.Builder().build());
	}

	/**
	 * When no ad has loaded yet this does nothing, and callers carry on without waiting.
	 */
	public void showInterstitial() {
		if (mInterstitial.isLoaded()) {
			mInterstitial.show();
		}
	}

	/**
	 * Compares canonical paths, so ".", ".." and symlinks are resolved first. The trailing
	 * separator rejects a sibling like JupiMim2/x, whose path also starts with JupiMim, and it
	 * rejects the folder itself. An IOException counts as outside.
	 */
	private static boolean isInsideDir(File dir, File file) {
		try {
			String base = dir.getCanonicalPath();
			String path = file.getCanonicalPath();
			return path.startsWith(base + File.separator);
		} catch (IOException e) {
			return false;
		}
	}

	/**
	 * Counts any device whose phone type is PHONE_TYPE_NONE, meaning it has no telephony radio, as
	 * a tablet. It reads _cont, which onCreate sets before calling it.
	 */
	public boolean isTabletDevice() {
		TelephonyManager manager = ((TelephonyManager) _cont
				.getSystemService(Context.TELEPHONY_SERVICE));
		int type = manager.getPhoneType();
		return (type == TelephonyManager.PHONE_TYPE_NONE);
	}

}
