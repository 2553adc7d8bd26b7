/*
 * Callback contract that receives the Activity on start, stop and resume.
 */
package app.lifecycle;

import android.app.Activity;

public interface ActivityStateListener {
    void onStart(Activity activity);
    void onStop(Activity activity);
    void onResume(Activity activity);
}
