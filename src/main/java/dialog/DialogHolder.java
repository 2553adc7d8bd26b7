/*
 * Holds one Dialog reference, fixed at construction.
 */
package dialog;

import android.app.Dialog;

public final class DialogHolder {
    public final Dialog dialog;

    public DialogHolder(Dialog dialog) {
        this.dialog = dialog;
    }
}
