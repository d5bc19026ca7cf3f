/*
 * Keeps a back stack of Robolectric activity controllers, each paired with the intent and request
 * code that started it. settle pumps the main looper and calls follow, which pushes newly started
 * activities and pops finished ones, handing back their results. Call launch or start first, then
 * settle, before reading views from top.
 */
package ru.quavavel.gamecasino;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import java.time.Duration;
import java.util.ArrayDeque;
import java.util.Deque;
import java.util.function.BooleanSupplier;

// Runs the app as Android would under Robolectric: the launcher activity first, then each activity
// that is started, with results handed back to the one that asked for them.
public class AppDriver
{
    /**
     * The head of the deque is the visible activity; push and pop keep this deque and requests in
     * step.
     */
    private final Deque<ActivityController<? extends Activity>> stack = new ArrayDeque<>();
    private final Deque<ShadowActivity.IntentForResult> requests = new ArrayDeque<>();

    public Activity launch() {
        Context context = RuntimeEnvironment.getApplication();
        // -1 marks a start that expects no result, as for the launcher.
        start(context.getPackageManager().getLaunchIntentForPackage(context.getPackageName()), -1);
        return top();
    }

    public Activity top() {
        return stack.isEmpty() ? null : stack.peek().get();
    }

    public <T extends View> T view(int id) {
        return top().findViewById(id);
    }

    public void start(Intent intent, int requestCode) {
        try {
            Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            // setup runs create, start and resume and makes the activity visible, so its views
            // exist when this returns.
            stack.push(Robolectric.buildActivity(type, intent).setup());
            requests.push(new ShadowActivity.IntentForResult(intent, requestCode));
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Runs the main looper and follows the activities until the condition holds or the time is out. */
    public boolean settle(BooleanSupplier until, long millis) {
        long end = System.currentTimeMillis() + millis;
        while (true) {
            // the app's clock follows the real one, for delayed messages
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            follow();
            if (until.getAsBoolean() || System.currentTimeMillis() > end) {
                // Checked again so that a condition which turned true right at the deadline still
                // counts.
                return until.getAsBoolean();
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                return false;
            }
        }
    }

    private void follow() {
        Activity top = top();
        if (top == null) {
            return;
        }
        // Read before the pop, because after it top() is the previous activity.
        ShadowActivity.IntentForResult next = shadowOf(top).getNextStartedActivityForResult();
        if (top.isFinishing()) {
            stack.pop().pause().stop().destroy();
            ShadowActivity.IntentForResult request = requests.pop();
            // Once the finished activity is popped, top() is its caller; only a request code other
            // than -1 gets the result code and intent.
            if (top() != null && request.requestCode != -1) {
                shadowOf(top()).receiveResult(request.intent, shadowOf(top).getResultCode(), shadowOf(top).getResultIntent());
            }
        }
        // Pushed after the pop, so an activity that finishes and starts another leaves the new one
        // on top.
        if (next != null) {
            start(next.intent, next.requestCode);
        }
    }
}
