/*
 * A TextView showing on or off text for the default Bluetooth adapter, which a tap flips. On
 * Android 12 and later without the BLUETOOTH_CONNECT grant, a tap only shows a dialog. Otherwise
 * enable or disable is called, and a false return opens the system Bluetooth settings instead. The
 * text is refreshed at construction and after each tap that gets past the permission check.
 */
package com.gn8.launcher.switchwidget.switchtemplate;

import android.Manifest;
import android.app.AlertDialog;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.provider.Settings;
import android.util.AttributeSet;
import android.widget.TextView;

import app.dialog.DialogActionListener;

import launcher.launcher.note.R;

/** Bluetooth quick toggle; without BLUETOOTH_CONNECT a tap asks for it (DialogActionListener 2). */
public class BluetoothSwitch extends TextView {

    public BluetoothSwitch(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnClickListener(v -> onTap());
        refresh();
    }

    private void refresh() {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        // A device with no Bluetooth adapter reads as off.
        setText(adapter != null && adapter.isEnabled() ? R.string.bluetooth_on : R.string.bluetooth_off);
    }

    private void onTap() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S && getContext().checkSelfPermission(Manifest.permission.BLUETOOTH_CONNECT)
                != PackageManager.PERMISSION_GRANTED) {
            new AlertDialog.Builder(getContext()).setMessage(R.string.bluetooth_permission)
                    .setPositiveButton(android.R.string.ok, new DialogActionListener(this, 2)).show();
            return;
        }
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        // Apps targeting API 33+ may not switch it themselves: the system's screen is opened then.
        if (adapter != null && !(adapter.isEnabled() ? adapter.disable() : adapter.enable())) {
            // NEW_TASK lets the start work even when the view's context is not an Activity.
            getContext().startActivity(new Intent(Settings.ACTION_BLUETOOTH_SETTINGS).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        }
        refresh();
    }
}
