package ru.privatia;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.ViewGroup;
import android.widget.TextView;

import java.net.ServerSocket;
import java.net.Socket;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.eclipse.paho.android.service.MqttService;
import org.eclipse.paho.client.mqttv3.MqttClient;
import org.eclipse.paho.client.mqttv3.persist.MemoryPersistence;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * Test helper: a real mosquitto on a free local port, and the app started against it the way FakeLauncherActivity
 * starts it.
 */
public class App {
    static final String Top = "/nevicom/privatia/users/test/";
    static Process Broker;
    static int Port;
    static ActivityController<MainActivity> Main;

    static MainActivity Start() throws Exception {
        try (ServerSocket socket = new ServerSocket(0)) {
            Port = socket.getLocalPort();
        }
        Broker = new ProcessBuilder("mosquitto", "-p", String.valueOf(Port)).redirectErrorStream(true)
                .redirectOutput(ProcessBuilder.Redirect.DISCARD).start();
        Pump(() -> {
            try (Socket socket = new Socket("127.0.0.1", Port)) {
                return true;
            } catch (Exception e) {
                return false;
            }
        });
        Application app = RuntimeEnvironment.getApplication();
        PreferenceManager.getDefaultSharedPreferences(app).edit().putString("SERVHost", "127.0.0.1")
                .putString("SERVPort", String.valueOf(Port)).putString("WEB_User", "test").commit();
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, MqttService.class),
                Robolectric.setupService(MqttService.class).onBind(new Intent()));
        FakeLauncherActivity launcher = Robolectric.buildActivity(FakeLauncherActivity.class).setup().get();
        Main = Robolectric.buildActivity(MainActivity.class, shadowOf(launcher).getNextStartedActivity()).setup();
        Pump(() -> Main.get().Device_Info_Sent);
        return Main.get();
    }

    static void Stop() {
        if (Main != null) Main.destroy();
        if (Broker != null) Broker.destroyForcibly();
        Main = null;
        Broker = null;
    }

    /** Runs the main looper, its clock kept with the real one, until the condition holds. */
    static void Pump(BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 20000;
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out");
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(50);
        }
    }

    static MqttClient Client() throws Exception {
        MqttClient client = new MqttClient("tcp://127.0.0.1:" + Port, MqttClient.generateClientId(), new MemoryPersistence());
        client.connect();
        return client;
    }

    static void Publish(String topic, String payload) throws Exception {
        MqttClient client = Client();
        client.publish(Top + topic, payload.getBytes("UTF-8"), 0, false);
        client.disconnect();
    }

    /** The rows of the main screen's list. */
    static List<String> Shown() {
        List<String> rows = new ArrayList<>();
        ViewGroup list = Main.get().Devices_List;
        for (int i = 0; i < list.getChildCount(); i++) rows.add(((TextView) list.getChildAt(i)).getText().toString());
        return rows;
    }
}
