/*
 * Crawls the app breadth-first from its launcher activity under Robolectric, with native graphics.
 * visit opens each screen class once and prints its visible view tree and any dialogs, drawing
 * each to a numbered PNG. It then taps every clickable control and list row, each on a newly
 * opened copy, so one tap's effects do not carry into the next. Screens of the app that get
 * started are queued, and the crawl ends when none is left unvisited. Shared state across visits:
 * the visited class names, the intent queue, the toasts and dialogs already printed, and the shot
 * counter.
 */
package com.evnevia.freecash;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.net.ServerSocket;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.time.Duration;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * The README's start command: opens the manifest's launcher activity under Robolectric, with the
 * database stand-in loaded from a copy of stubs/data/database.json and the ad SDK's init pointed
 * at a localhost port where nothing listens, follows every activity that the screens start (by
 * themselves, by each clickable control, by each list row), prints what each screen and dialog
 * shows (ids and texts) and saves a PNG of each under target/tour/.
 * Not a test: surefire's default includes skip it; run it with -Dtest=AppTour.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppTour {
    private final File out = new File("target/tour");
    /**
     * Keyed by class name, so two intents for the same activity with different extras lead to one
     * visit, from the first of them.
     */
    private final Set<String> visited = new HashSet<>();
    /**
     * Served first in, first out, which makes the crawl breadth-first.
     */
    private final ArrayDeque<Intent> queue = new ArrayDeque<>();
    /**
     * Robolectric keeps returning the latest toast and every dialog ever shown; this set stops
     * them from being printed again after each tap.
     */
    private final Set<Object> printed = new HashSet<>();
    /**
     * Numbers the PNG files; it is incremented before use, so the first file is 01.
     */
    private int shots;

    @Test
    public void tour() throws Exception {
        out.mkdirs();
        File db = new File(out, "database.json");
        // The run works on a copy, so the app's writes leave the source file unchanged;
        // REPLACE_EXISTING lets a rerun overwrite the last copy.
        Files.copy(new File("stubs/data/database.json").toPath(), db.toPath(), StandardCopyOption.REPLACE_EXISTING);
        // Names the copy through a system property that is set before any screen opens.
        System.setProperty("freecash.database", db.getAbsolutePath());
        // The host has no media decoder: it is told the length of the app's sounds.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(300, 0));

        Application app = RuntimeEnvironment.getApplication();
        // The ad SDK's init asks this machine, where nothing listens: it fails at once.
        Bundle metaData = shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).applicationInfo.metaData;
        metaData.putBoolean("com.yodo1.mas.DEBUG", true);
        // Port 0 asks the system for a free port. The socket closes on leaving the block, so
        // nothing listens on that port afterwards.
        try (ServerSocket free = new ServerSocket(0)) {
            metaData.putString("com.yodo1.mas.API", "http://localhost:" + free.getLocalPort() + "/v1/init/");
        }
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
        List<ResolveInfo> found = app.getPackageManager().queryIntentActivities(launcher, 0);
        // Takes the first launcher match and sets its class explicitly, because visit reads
        // getComponent. found.get(0) throws if the manifest has no launcher.
        launcher.setClassName(app, found.get(0).activityInfo.name);
        queue.add(launcher);
        while (!queue.isEmpty()) {
            visit(queue.poll());
        }
    }

    private void visit(Intent intent) throws Exception {
        String name = intent.getComponent().getClassName();
        // add returns false for a class already seen, which ends the visit.
        if (!visited.add(name)) {
            return;
        }
        Activity activity = open(intent);
        // isFinishing right after setup marks screens that finished themselves while starting,
        // such as one that moves straight on.
        System.out.println("\n=== screen " + name.substring(name.lastIndexOf('.') + 1) + (activity.isFinishing() ? " (finished itself)" : ""));
        print(activity.findViewById(android.R.id.content), 1);
        png(activity.getWindow().getDecorView(), activity.getClass().getSimpleName());
        printDialogs();
        // Drains everything started while the screen opened, including starts made in onCreate.
        follow(activity);

        // Each control and each list row is tried on a fresh copy of the screen.
        List<Integer> ids = new ArrayList<>();
        // The ids come from this first copy only; in each fresh copy the id may be missing or
        // hidden, and it is then skipped.
        collectClickable(activity.findViewById(android.R.id.content), ids);
        for (int id : ids) {
            Activity fresh = open(intent);
            View view = fresh.findViewById(id);
            if (view == null || !view.isShown()) {
                continue;
            }
            if (view instanceof AdapterView) {
                AdapterView<?> list = (AdapterView<?>) view;
                for (int row = 0; row < list.getCount(); row++) {
                    // Row 0 reuses the copy just opened; each later row opens another copy, so
                    // every row tap starts from the screen's initial state.
                    Activity rowCopy = row == 0 ? fresh : open(intent);
                    AdapterView<?> rows = rowCopy.findViewById(id);
                    System.out.println("--- tap row " + row + " of #" + entry(id));
                    // The row index is passed both as position and as id.
                    rows.performItemClick(rows.getChildAt(row), row, row);
                    settle();
                    printDialogs();
                    follow(rowCopy);
                }
            } else {
                System.out.println("--- tap #" + entry(id));
                view.performClick();
                settle();
                printDialogs();
                follow(fresh);
            }
        }
    }

    private Activity open(Intent intent) throws Exception {
        // asSubclass throws ClassCastException if the named class is not an Activity.
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        // setup takes the activity through create, start, post-create, resume and visible; settle
        // then lets posted work and background results come in.
        Activity activity = Robolectric.buildActivity(type, intent).setup().get();
        settle();
        return activity;
    }

    /** Runs the main looper and gives the background threads (ad init, image loads) time to answer. */
    private void settle() throws InterruptedException {
        // 30 rounds of 100 ms of looper time plus 30 ms of real sleep: 3 s of simulated time and
        // about 0.9 s of wall time per call.
        for (int i = 0; i < 30; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(30);
        }
    }

    /** Queues the app's own screens that were started; links to outside apps are only named. */
    private void follow(Activity from) {
        Application app = RuntimeEnvironment.getApplication();
        Intent next;
        // getNextStartedActivity takes each intent off the recorded list, so the loop drains it
        // and a later call sees only new starts.
        while ((next = shadowOf(app).getNextStartedActivity()) != null) {
            // An intent without a component goes outside the app, so it is only printed, never
            // queued.
            if (next.getComponent() != null) {
                System.out.println("    -> starts " + next.getComponent().getShortClassName());
                queue.add(next);
            } else {
                System.out.println("    -> opens " + next.getAction() + " " + next.getData());
            }
        }
    }

    private void printDialogs() throws Exception {
        // The same latest toast is returned until a new one appears; the set lets it print only
        // once.
        if (ShadowToast.getLatestToast() != null && printed.add(ShadowToast.getLatestToast())) {
            System.out.println("  [toast] \"" + ShadowToast.getTextOfLatestToast() + "\"");
        }
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing() && printed.add(dialog)) {
                System.out.println("  [dialog]");
                print(dialog.getWindow().getDecorView(), 2);
                png(dialog.getWindow().getDecorView(), "dialog");
            }
        }
    }

    private void print(View view, int depth) {
        // A hidden view hides its subtree, so returning here skips the children too.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        StringBuilder line = new StringBuilder();
        // entry returns null for ids that are not resource entries, and those ids are left out of
        // the line.
        if (view.getId() != View.NO_ID && entry(view.getId()) != null) {
            line.append(" #").append(entry(view.getId()));
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            line.append(" \"").append(((TextView) view).getText().toString().trim()).append('"');
        }
        if (view instanceof ImageView && ((ImageView) view).getDrawable() != null) {
            line.append(" [image]");
        }
        if (line.length() > 0) {
            // Only views with an id, text or image get a line, but their children are still
            // walked, so indentation follows the real depth.
            System.out.println("  ".repeat(depth) + view.getClass().getSimpleName() + line);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i), depth + 1);
            }
        }
    }

    private void collectClickable(View view, List<Integer> ids) {
        // An AdapterView is collected whole and its children are not walked, because visit taps
        // its rows by position.
        if (view.getId() != View.NO_ID && (view.hasOnClickListeners() || view instanceof AdapterView)) {
            ids.add(view.getId());
        }
        if (view instanceof ViewGroup && !(view instanceof AdapterView)) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectClickable(((ViewGroup) view).getChildAt(i), ids);
            }
        }
    }

    private String entry(int id) {
        try {
            // getResourceEntryName throws a RuntimeException for ids with no resource entry, which
            // becomes null here.
            return RuntimeEnvironment.getApplication().getResources().getResourceEntryName(id);
        } catch (RuntimeException e) {
            return null;
        }
    }

    private void png(View view, String name) throws Exception {
        // A view never laid out has width 0; it is measured at exactly 320 px wide and at most 470
        // px tall, then laid out at that size.
        if (view.getWidth() == 0) {
            view.measure(View.MeasureSpec.makeMeasureSpec(320, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(470, View.MeasureSpec.AT_MOST));
            view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
        }
        // Math.max keeps both sizes at least 1, because createBitmap rejects a zero width or
        // height.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, view.getWidth()), Math.max(1, view.getHeight()), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        // For example, the third picture, if it is a dialog, is saved as 03-dialog.png.
        File file = new File(out, String.format("%02d-%s.png", ++shots, name));
        try (FileOutputStream stream = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
        }
        System.out.println("    (picture: " + file.getPath() + ")");
    }
}
