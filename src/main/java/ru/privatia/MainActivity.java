/*
 * Builds the shared model from saved preferences, creates the MQTT link and lays out a room
 * spinner with a Settings button above a scrolling device list. The static fields hold this
 * activity, the model and sizes taken from the screen, so other classes can reach them; they are
 * only valid once onCreate has run. A background thread in Loop drives the MQTT link about once a
 * second and publishes device info once. It also serves IP refresh requests and passes every view
 * change to the UI thread through runOnUiThread: the alert dialog's open and close requests, and a
 * redraw whenever Take_UIUpdate reports changes.
 */
package ru.privatia;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.LocalBroadcastManager;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;

/**
 * The main screen: the room spinner and Settings on top, the picked room's devices below. It builds the model,
 * starts MQTT and runs the background loop.
 */
public class MainActivity extends Activity {

    /**
     * Set in onCreate; Img_Resize_Fix and the model's Room_Picture_to_Resource read resources
     * through it, so they fail if called before that.
     */
    public static MainActivity mMainActivity;
    public static iCtrl_Data iCtrl;
    /**
     * Defaults only; onCreate replaces these four with fractions of the screen's shorter side.
     */
    public static int Screen_Small_Size = 320;
    public static int Text_Size = 16;
    public static int Global_Image_Big_Width = 96;
    public static int PORT_MODE_LIST_Button_Width = 38;

    public int longPressTimeout = ViewConfiguration.getLongPressTimeout();
    public Spinner Rooms_Spinner;
    public LinearLayout Devices_List;
    /**
     * Room count that the spinner's adapter was last built with; it starts at 0 and Rooms_Count is
     * at least 1, so the first Show_Devices always builds the adapter.
     */
    public int Rooms_Shown = 0;
    public int Selected_Room = 0;
    public iCtrl_Dialog Switch_Dialog;
    public iCtrl_Dialog Alert_Dialog;
    /**
     * Volatile because onDestroy clears it on the UI thread while the loop thread reads it.
     */
    public volatile boolean Loop_Run = true;
    public boolean Device_Info_Sent = false;

    private final BroadcastReceiver Push_Receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Only hands "title: body" to the model's alert options; the dialog itself is shown
            // from Loop, which reacts to those options' Open flag.
            iCtrl.Alert_Dialog_Options.Open(intent.getStringExtra("title") + ": " + intent.getStringExtra("body"));
        }
    };

    public static BitmapDrawable Img_Resize_Fix(int id, int size) {
        return Img_Resize_Fix(id, size, size);
    }

    /**
     * The drawable must be a BitmapDrawable or the cast throws; the bitmap is scaled with
     * filtering to exactly width by height.
     */
    public static BitmapDrawable Img_Resize_Fix(int id, int width, int height) {
        Bitmap b = ((BitmapDrawable) ContextCompat.getDrawable(mMainActivity, id)).getBitmap();
        return new BitmapDrawable(mMainActivity.getResources(), Bitmap.createScaledBitmap(b, width, height, true));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mMainActivity = this;
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        // A 1080 by 1920 screen gives 1080, so Text_Size 54, Global_Image_Big_Width 324 and
        // PORT_MODE_LIST_Button_Width 129 (129.6 truncated).
        Screen_Small_Size = Math.min(metrics.widthPixels, metrics.heightPixels);
        Text_Size = (int) (Screen_Small_Size * 0.05);
        Global_Image_Big_Width = (int) (Screen_Small_Size * 0.3);
        PORT_MODE_LIST_Button_Width = (int) (Screen_Small_Size * 0.12);
        new iCtrl_Strings();
        iCtrl = new iCtrl_Data();

        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
        iCtrl_Server server = iCtrl.Server;
        // Saved preferences override the server's defaults field by field; the keys are the ones
        // the Settings screen and the tests write.
        server.Init(server.Label, prefs.getString("Dev_Name", server.Dev_Name), prefs.getString("SERVHost", server.Hostname),
                prefs.getString("SERVPort", server.Port), prefs.getString("WEB_User", server.Login), prefs.getString("WEB_Pass", server.Password));
        iCtrl.Debug = prefs.getBoolean("Debug_Mode", false);
        iCtrl.MQTT = new iCtrl_MQTT(server, "#");

        Rooms_Spinner = new Spinner(this);
        Rooms_Spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Setting a new adapter in Show_Devices can also fire this, which redraws the list
                // for the clamped selection.
                Selected_Room = position;
                Show_Devices();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
        Button settings = new Button(this);
        settings.setText(R.string.label_settings);
        settings.setCompoundDrawablesWithIntrinsicBounds(Img_Resize_Fix(R.drawable.top_settings, Text_Size), null, null, null);
        settings.setOnClickListener(v -> startActivity(new Intent(this, Settings.class)));
        LinearLayout top = new LinearLayout(this);
        top.addView(Rooms_Spinner);
        top.addView(settings);
        Devices_List = new LinearLayout(this);
        Devices_List.setOrientation(LinearLayout.VERTICAL);
        ScrollView scroll = new ScrollView(this);
        scroll.addView(Devices_List);
        LinearLayout main = new LinearLayout(this);
        main.setOrientation(LinearLayout.VERTICAL);
        main.addView(top);
        main.addView(scroll);
        setContentView(main);
        // The model is still empty here, so this builds a one-room spinner and an empty list.
        Show_Devices();

        // iCtrl_Dialog.Close empties the lines, so each dialog fills its line when it opens
        Switch_Dialog = new iCtrl_Dialog(this, "", 1);
        // Runs on each Open and builds a fresh spinner for the switch in Selected_Switch;
        // Dimmer_Night 30 selects item 3. The listener writes position times 10 back only when it
        // differs, so the initial selection sends nothing.
        Switch_Dialog.Set_Open(() -> {
            Spinner night = new Spinner(this);
            night.setLayoutParams(Switch_Dialog.Button_Spinner_Params);
            night.setAdapter(new Spinner_Adapter_White(this, iCtrl_Strings.Label_Dimmer(), Text_Size));
            night.setSelection(iCtrl.Switches[iCtrl.Selected_Switch].Dimmer_Night / 10);
            night.setOnItemSelectedListener(new DimmerNightSelectListener());
            Switch_Dialog.Layout_Line[0].addView(night);
        });
        Alert_Dialog = new iCtrl_Dialog(this, getString(R.string.app_name), 1);
        Alert_Dialog.Set_Open(() -> {
            TextView msg = new TextView(this);
            msg.setTextSize(TypedValue.COMPLEX_UNIT_PX, Text_Size);
            msg.setText(iCtrl.Alert_Dialog_Options.Msg);
            Alert_Dialog.Layout_Line[0].addView(msg);
        });

        // Paired with the unregister in onDestroy.
        LocalBroadcastManager.getInstance(this).registerReceiver(Push_Receiver, new IntentFilter("NOTIFICATION_LOCAL_BROADCAST"));
        new Thread(this::Loop).start();
    }

    @Override
    protected void onDestroy() {
        // The loop stops after its current pass, which may include the one-second sleep.
        Loop_Run = false;
        LocalBroadcastManager.getInstance(this).unregisterReceiver(Push_Receiver);
        super.onDestroy();
    }

    /**
     * Runs off the UI thread, so it must not touch views directly.
     */
    void Loop() {
        while (Loop_Run) {
            iCtrl.MQTT.Loop();
            // Device info is published once, the first time the MQTT link no longer reports
            // Need_Subscribe.
            if (!iCtrl.MQTT.Need_Subscribe && !Device_Info_Sent) {
                Device_Info_Sent = true;
                iCtrl.MQTT.MQTT_Publish_Device_Info();
            }
            iCtrl.IP_Device_Switch_Update();
            // Each flag is cleared before posting, so each request is served once even if the UI
            // thread runs late.
            if (iCtrl.Alert_Dialog_Options.Open) {
                iCtrl.Alert_Dialog_Options.Open = false;
                runOnUiThread(Alert_Dialog::Open);
            }
            if (iCtrl.Alert_Dialog_Options.Close) {
                iCtrl.Alert_Dialog_Options.Close = false;
                runOnUiThread(Alert_Dialog::Close);
            }
            if (Take_UIUpdate()) runOnUiThread(this::Show_Devices);
            iCtrl.Sleep(1000);
        }
    }

    /**
     * True when a room was added or any device was parsed since the last call; clears the devices' flags.
     */
    boolean Take_UIUpdate() {
        // A change in room count alone is enough; the loop goes on through all 99 slots of every
        // array so that each flag is cleared, not just the first one found.
        boolean update = iCtrl.Rooms_Count() != Rooms_Shown;
        for (int i = 0; i < 99; i++) {
            if (iCtrl.Switches[i].UIUpdate) { iCtrl.Switches[i].UIUpdate = false; update = true; }
            if (iCtrl.Sensors[i].UIUpdate) { iCtrl.Sensors[i].UIUpdate = false; update = true; }
            if (iCtrl.Hardwares[i].UIUpdate) { iCtrl.Hardwares[i].UIUpdate = false; update = true; }
            if (iCtrl.Timers[i].UIUpdate) { iCtrl.Timers[i].UIUpdate = false; update = true; }
        }
        return update;
    }

    void Show_Devices() {
        int rooms = iCtrl.Rooms_Count();
        // The spinner adapter is rebuilt only when the room count changes; otherwise only the rows
        // are redrawn.
        if (rooms != Rooms_Shown) {
            Rooms_Shown = rooms;
            String[] labels = new String[rooms], pictures = new String[rooms];
            for (int i = 0; i < rooms; i++) {
                labels[i] = iCtrl.Rooms[i].Label;
                pictures[i] = iCtrl.Rooms[i].Picture;
            }
            boolean portrait = getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT;
            Rooms_Spinner.setAdapter(portrait ? new Spinner_Adapter_Top_Pic(this, labels, pictures, Text_Size)
                    : new Spinner_Adapter_Top(this, labels, pictures, Text_Size, Text_Size));
            // Clamps a selection past the last room, e.g. room 5 with 3 rooms selects 2; rooms is
            // at least 1, so the index is never negative.
            Rooms_Spinner.setSelection(Math.min(Selected_Room, rooms - 1));
        }
        Devices_List.removeAllViews();
        for (int i = 0; i < 99; i++) {
            // Copy of i for the click lambda, which needs a final value.
            final int n = i;
            iCtrl_Device_Switch sw = iCtrl.Switches[i];
            if (sw.Active() && !sw.Hidden && sw.is_Room(Selected_Room))
                Add_Row(sw.Image_Dev(), sw.Label() + " " + iCtrl_Strings.Bool_to_Local_String(sw.State) + " " + sw.Data_Str_Full(), v -> Open_Switch_Dialog(n));
        }
        for (iCtrl_Device_Sensor sensor : iCtrl.Sensors)
            if (sensor.Active() && !sensor.Hidden && sensor.is_Room(Selected_Room))
                Add_Row(sensor.Image_Dev(), sensor.Label() + " " + sensor.Data_Str_Full(), null);
        // Hardware rows ignore the room and the Hidden flag, and like sensor rows they have no
        // click action.
        for (iCtrl_Device_Hardware hw : iCtrl.Hardwares)
            if (hw.Active()) Add_Row(hw.Image_Dev(), hw.Label() + " " + hw.Type_String() + " " + hw.RSSI_Text(), null);
    }

    void Add_Row(iCtrl_Image image, String text, View.OnClickListener click) {
        TextView row = new TextView(this);
        row.setTextSize(TypedValue.COMPLEX_UNIT_PX, Text_Size);
        row.setTextColor(Color.BLACK);
        row.setCompoundDrawablesWithIntrinsicBounds(image.Get_Image_Small(), null, null, null);
        row.setText(text);
        // A null listener leaves the row without a click action.
        row.setOnClickListener(click);
        Devices_List.addView(row);
    }

    void Open_Switch_Dialog(int n) {
        // Must be set before Open, because the dialog's open callback reads the selected switch.
        iCtrl.Selected_Switch = n;
        Switch_Dialog.Set_Label(iCtrl.Switches[n].Label());
        Switch_Dialog.Open();
    }
}
