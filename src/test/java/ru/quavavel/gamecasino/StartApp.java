/*
 * Runs the app once against BackendStub and prints a text tree of the top activity's visible
 * views. It polls in 500 ms steps and prints when two snapshots in a row match, or after about 15
 * seconds.
 */
package ru.quavavel.gamecasino;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import ru.quavavel.gamecasino.backend.BackendStub;

// The start command, not a test: mvn test -Dtest=StartApp -Dmode=left|right|error
// starts the backend stand-in, launches the launcher activity and prints what the screen shows.
@RunWith(RobolectricTestRunner.class)
public class StartApp
{
    @Test
    public void start() throws Exception {
        // The mode comes from the mode system property and is left when that property is unset.
        BackendStub backend = new BackendStub(System.getProperty("mode", "left"));
        backend.useAsProxy();
        AppDriver driver = new AppDriver();
        driver.launch();

        String screen = "";
        String last;
        long end = System.currentTimeMillis() + 15000;
        do {
            last = screen;
            // A condition that is never true makes settle just run the looper and follow
            // activities for 500 ms.
            driver.settle(() -> false, 500);
            screen = describe(driver.top());
        } while (!screen.equals(last) && System.currentTimeMillis() < end);
        System.out.print(screen);
        backend.stop();
    }

    private static String describe(Activity activity) {
        if (activity == null) {
            return "no activity\n";
        }
        StringBuilder out = new StringBuilder(activity.getClass().getSimpleName() + " \"" + activity.getTitle() + "\"\n");
        describe(activity.getWindow().getDecorView(), "  ", out);
        return out.toString();
    }

    private static void describe(View view, String indent, StringBuilder out) {
        // A hidden view is skipped together with all its children.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        String line = indent + view.getClass().getSimpleName();
        // Only ids in the app's own resource package (top byte 0x7f) are named; framework ids and
        // NO_ID are left out.
        if (view.getId() != View.NO_ID && view.getId() >>> 24 == 0x7f) {
            line += " #" + view.getResources().getResourceEntryName(view.getId());
        }
        if (view instanceof TextView) {
            line += " \"" + ((TextView) view).getText() + "\"";
        }
        if (view instanceof ImageView && ((ImageView) view).getDrawable() != null) {
            line += " (image)";
        }
        if (view instanceof WebView) {
            line += " " + ((WebView) view).getUrl();
        }
        out.append(line).append('\n');
        // Children are described depth first, indented two more spaces.
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                describe(((ViewGroup) view).getChildAt(i), indent + "  ", out);
            }
        }
    }
}
