/*
 * Ends the current app process by killing its own pid when run.
 */
package app.theme;

public final class ProcessKiller implements Runnable {

  @Override
	public final void run() {
    android.os.Process.killProcess(android.os.Process.myPid());
	}
}
