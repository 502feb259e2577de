package ru.privatia;

import android.widget.Spinner;
import android.widget.TextView;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The start (see README): runs the app under Robolectric, its host here, against a broker and prints the main screen
 * each time it changes. Not part of the normal test run:
 * mvn test -Dtest=Start -Dhost=127.0.0.1 -Dport=1883 -Dlogin=demo -Dseconds=60
 *   [-Dswitch=Hall -Dlevel=30] [-Dpush.title=Door "-Dpush.body=Front door opened"] [-Droom=1]
 */
@RunWith(RobolectricTestRunner.class)
public class Start {

    @Test
    public void run() throws Exception {
        MainActivity main = App.Launch(System.getProperty("host", "127.0.0.1"), System.getProperty("port", "1883"), System.getProperty("login", "demo"));
        String pick = System.getProperty("switch"), shown = "", alert = "";
        if (System.getProperty("push.title") != null) App.Push(System.getProperty("push.title"), System.getProperty("push.body", ""));
        long end = System.currentTimeMillis() + 1000 * Long.parseLong(System.getProperty("seconds", "60"));
        while (System.currentTimeMillis() < end) {
            App.Idle();
            if (System.getProperty("room") != null && main.Rooms_Spinner.getCount() > Integer.parseInt(System.getProperty("room")))
                main.Rooms_Spinner.setSelection(Integer.parseInt(System.getProperty("room")));
            List<String> rows = App.Shown();
            String now = "rooms: " + main.Rooms_Spinner.getCount() + " (shown: " + main.iCtrl.Rooms[main.Selected_Room].Label + ")\n  " + String.join("\n  ", rows);
            if (!now.equals(shown)) System.out.println("MAIN SCREEN " + (shown = now));
            String text = main.Alert_Dialog.is_Open ? ((TextView) main.Alert_Dialog.Layout_Line[0].getChildAt(0)).getText().toString() : "";
            if (!text.equals(alert) && !text.isEmpty()) System.out.println("ALERT DIALOG: " + text);
            alert = text;
            for (int i = 0; pick != null && i < rows.size(); i++) {
                if (!rows.get(i).startsWith(pick)) continue;
                main.Devices_List.getChildAt(i).performClick();
                ((Spinner) main.Switch_Dialog.Layout_Line[0].getChildAt(0)).setSelection(Integer.parseInt(System.getProperty("level")) / 10);
                for (int t = 0; t < 40; t++) App.Idle(); // the command, then the IP refresh in the next loop round
                int n = main.iCtrl.Selected_Switch;
                System.out.println("NIGHT LEVEL of " + main.iCtrl.Switches[n].Label() + " after the IP refresh: " + main.iCtrl.Switches[n].Dimmer_Night);
                pick = null;
            }
        }
        App.Main.destroy();
    }
}
