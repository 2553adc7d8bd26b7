/*
 * Builds a vertical layout with a ring chart and a text list, then checks usage access on every
 * resume. Without access, a dialog offers to grant it and nothing is drawn. With access, the last
 * 24 hours of foreground time are aggregated per package and sorted, and the five largest are
 * listed as hours and minutes and given to the ring chart.
 */
package com.example.application.usetime;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.AppOpsManager;
import android.app.usage.UsageStats;
import android.app.usage.UsageStatsManager;
import android.os.Bundle;
import android.os.Process;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.application.usetime.View.AnnularView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import app.theme.DialogClickHandler;

import launcher.launcher.note.R;

/** Top apps of the last 24 h as a ring and a list; without usage access DialogClickHandler 1 asks for it. */
public class AppStatsApplicationActivity extends Activity {
    private static final long DAY_MS = 24L * 60 * 60 * 1000;

    public AnnularView annularView;
    public TextView usageList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.usage_title);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        annularView = new AnnularView(this);
        // The size is 400 by 400 raw pixels, not dp.
        root.addView(annularView, 400, 400);
        usageList = new TextView(this);
        root.addView(usageList);
        setContentView(root);
    }

    @Override
    protected void onResume() {
        // This runs on each return to the screen, so the data appears once the user comes back
        // after granting access.
        super.onResume();
        AppOpsManager appOps = getSystemService(AppOpsManager.class);
        // Any mode other than allowed, including the default mode, counts as no access.
        if (appOps.checkOpNoThrow(AppOpsManager.OPSTR_GET_USAGE_STATS, Process.myUid(), getPackageName())
                != AppOpsManager.MODE_ALLOWED) {
            new AlertDialog.Builder(this)
                    .setMessage(R.string.usage_permission)
                    .setPositiveButton(android.R.string.ok, new DialogClickHandler(this, 1))
                    .setNegativeButton(android.R.string.cancel, null)
                    .show();
            // Returning here leaves the list and ring as they were.
            return;
        }
        long now = System.currentTimeMillis();
        List<UsageStats> stats = new ArrayList<>(getSystemService(UsageStatsManager.class)
                .queryAndAggregateUsageStats(now - DAY_MS, now).values());
        // Sorts in descending order of foreground time.
        Collections.sort(stats, (a, b) -> Long.compare(b.getTotalTimeInForeground(), a.getTotalTimeInForeground()));
        // With fewer than five packages, all are shown; with none, the text is empty and the ring
        // gets an empty array.
        int count = Math.min(5, stats.size());
        long[] times = new long[count];
        StringBuilder text = new StringBuilder();
        for (int i = 0; i < count; i++) {
            UsageStats s = stats.get(i);
            times[i] = s.getTotalTimeInForeground();
            long minutes = times[i] / 60000;
            // For example, 5,430,000 ms gives 90 minutes, shown as "1 h 30 min".
            text.append(s.getPackageName()).append(": ").append(minutes / 60).append(" h ").append(minutes % 60).append(" min\n");
        }
        usageList.setText(text);
        annularView.setValues(times);
    }
}
