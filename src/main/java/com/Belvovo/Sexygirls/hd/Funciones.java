package com.Belvovo.Sexygirls.hd;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.Html;
import android.util.Log;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.URL;

import org.json.JSONArray;
import org.json.JSONException;

public class Funciones {

	// Hay red cuando la red activa esta conectada
	public static boolean isNetworkAvailable(Context context) {
		// getActiveNetworkInfo gives null when no network is active, so that case counts as
		// offline.
		ConnectivityManager cm = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = cm.getActiveNetworkInfo();
		return info != null && info.isConnected();
	}

	// Avisa que no hay conexion; su boton cierra la actividad
	public static void showConnectivityErrorDialog(final Activity activity) {
		// Not cancelable, so Back cannot dismiss it, and its only button finishes the activity.
		new AlertDialog.Builder(activity)
				.setTitle("Sin Conexion")
				.setMessage("No hay conexion a Internet. Revise su red e intente de nuevo.")
				.setCancelable(false)
				.setPositiveButton("Salir", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						activity.finish();
					}
				}).show();
	}

	/**
	 * Lee una pagina de Blogger y devuelve el arreglo JSON de su entrada, del primer '[' al
	 * ultimo ']', ya sin las entidades HTML. Una pagina que no se puede leer da un arreglo vacio.
	 */
	public static JSONArray getJSONFromUrlBlogger(String url) throws JSONException {
		StringBuilder html = new StringBuilder();
		// Any read failure gives an empty array. A 404 is a FileNotFoundException, and a null or
		// malformed url is a MalformedURLException, both IOExceptions.
		try {
			BufferedReader reader = new BufferedReader(new InputStreamReader(
					new URL(url).openConnection().getInputStream(), "UTF-8"));
			String line;
			while ((line = reader.readLine()) != null) {
				html.append(line).append('\n');
			}
			reader.close();
		} catch (IOException e) {
			Log.e("Funciones", "No se pudo leer " + url, e);
			return new JSONArray();
		}
		// Decoding entities turns &quot; back into quotes and drops the tags. For example,
		// <p>[&quot;a&quot;]</p> becomes ["a"].
		String texto = Html.fromHtml(html.toString()).toString();
		int inicio = texto.indexOf('[');
		int fin = texto.lastIndexOf(']');
		// fin < inicio also catches a page whose only ']' comes before its first '['.
		if (inicio < 0 || fin < inicio) {
			throw new JSONException("La pagina no tiene un arreglo JSON: " + url);
		}
		return new JSONArray(texto.substring(inicio, fin + 1));
	}
}
