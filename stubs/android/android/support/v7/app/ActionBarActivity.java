// Stand-in for appcompat's ActionBarActivity (no reachable registry serves appcompat): the
// framework Activity with the theme's own action bar.
package android.support.v7.app;

import android.app.Activity;

/**
 * Adds nothing to Activity. appcompat's ActionBarActivity also offers getSupportActionBar, which
 * this one lacks.
 */
public class ActionBarActivity extends Activity {
}
