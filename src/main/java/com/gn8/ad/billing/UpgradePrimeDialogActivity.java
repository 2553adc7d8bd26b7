/*
 * Shows the upgrade_prime_dialog layout, keeps its checkbox in a public field and gives the
 * upgrade button a click listener built from this activity with the value 9.
 */
package com.gn8.ad.billing;

import android.app.Activity;
import android.os.Bundle;
import android.widget.CheckBox;

import app.clicklisteners.ActionClickListener;

import launcher.launcher.note.R;

/** Popup that offers the prime upgrade, with a "don't show again" box. */
public class UpgradePrimeDialogActivity extends Activity {
    /**
     * Set in onCreate and null before then.
     */
    public CheckBox noShowCheckBox;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.upgrade_prime_dialog);
        noShowCheckBox = findViewById(R.id.no_show_checkbox);
        findViewById(R.id.upgrade_button).setOnClickListener(new ActionClickListener(this, 9));
    }
}
