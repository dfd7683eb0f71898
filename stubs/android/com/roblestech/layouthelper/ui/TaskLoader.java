// Stand-in for the layout helper library's TaskLoader: an AsyncTask made with its Activity.
package com.roblestech.layouthelper.ui;

import android.app.Activity;
import android.os.AsyncTask;

public abstract class TaskLoader extends AsyncTask<Void, Void, String> {

	public TaskLoader(Activity activity) {
	}
}
