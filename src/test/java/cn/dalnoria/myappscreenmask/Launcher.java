/*
 * Runs MainActivity under Robolectric and prints the state of its main controls: the rate text,
 * the mask toggle, the strength arc and the three colour bars. It asserts nothing; all output goes
 * to standard output.
 */
package cn.dalnoria.myappscreenmask;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.ToggleButton;

import cn.dalnoria.myappscreenmask.view.SeekArc;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Starts the app as the launcher does, with Robolectric as its host, and prints its main screen.
 * Run: mvn -q test -Dtest=Launcher -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner.class)
public class Launcher {

    @Test
    public void start() {
        // setup takes the activity through create, start, post-create and resume, as a real launch
        // does.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Advancing the paused main looper by 200 ms runs the work startup posts with up to that
        // delay, so the printout reflects it.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        System.out.println("rate: " + ((TextView) activity.findViewById(R.id.main_rate_text)).getText() + "%");
        System.out.println("mask on: " + ((ToggleButton) activity.findViewById(R.id.toggleButton1)).isChecked());
        System.out.println("strength (arc): " + ((SeekArc) activity.findViewById(R.id.seekArc)).getProgress());
        System.out.println("red: " + ((SeekBar) activity.findViewById(R.id.seekbar_red)).getProgress()
                + ", green: " + ((SeekBar) activity.findViewById(R.id.seekbar_green)).getProgress()
                + ", blue: " + ((SeekBar) activity.findViewById(R.id.seekbar_blue)).getProgress());
    }
}
