package ru.privatia;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.view.ViewGroup;
import android.widget.TextView;

import java.net.ServerSocket;
import java.net.Socket;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import com.google.firebase.messaging.RemoteMessage;

import org.eclipse.paho.android.service.MqttService;
import org.eclipse.paho.client.mqttv3.MqttClient;
import org.eclipse.paho.client.mqttv3.persist.MemoryPersistence;
import org.json.JSONException;
import org.json.JSONObject;
import org.junit.rules.ExternalResource;
import org.junit.rules.TestRule;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlarmManager;

/**
 * Test helper: a real mosquitto on a free local port, and the app started against it the way FakeLauncherActivity
 * starts it.
 */
public class App {
    static final String Top = "/nevicom/privatia/users/test/";
    static Process Broker;
    static int Port;
    static long Clock;
    static ActivityController<MainActivity> Main;

    static MainActivity Start() throws Exception {
        return Start(false);
    }

    /** With late, the app is launched first, and the broker comes up once the app's first connect has failed. */
    static MainActivity Start(boolean late) throws Exception {
        try (ServerSocket socket = new ServerSocket(0)) {
            Port = socket.getLocalPort();
        }
        if (late) {
            Launch("127.0.0.1", String.valueOf(Port), "test");
            Pump(() -> MainActivity.iCtrl.MQTT.Need_Reconnect);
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
        if (!late) Launch("127.0.0.1", String.valueOf(Port), "test");
        Pump(() -> Main.get().Device_Info_Sent);
        return Main.get();
    }

    /** Starts the app as its launcher does, with the server settings given; Paho's service is bound first. */
    static MainActivity Launch(String host, String port, String login) {
        SystemClock.setCurrentTimeMillis(Clock = System.currentTimeMillis());
        ShadowAlarmManager.setAutoSchedule(true); // Paho's keep-alive pings run on alarms
        Application app = RuntimeEnvironment.getApplication();
        PreferenceManager.getDefaultSharedPreferences(app).edit().putString("SERVHost", host).putString("SERVPort", port)
                .putString("WEB_User", login).commit();
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, MqttService.class),
                Robolectric.setupService(MqttService.class).onBind(new Intent()));
        FakeLauncherActivity launcher = Robolectric.buildActivity(FakeLauncherActivity.class).setup().get();
        Main = Robolectric.buildActivity(MainActivity.class, shadowOf(launcher).getNextStartedActivity()).setup();
        return Main.get();
    }

    /** For the model's tests: the app launched with no broker to reach, stopped after each test. */
    static TestRule Offline() {
        return new ExternalResource() {
            @Override
            protected void before() {
                Launch("127.0.0.1", "1", "test");
            }

            @Override
            protected void after() {
                Stop();
            }
        };
    }

    static void Stop() {
        if (Main != null) Main.destroy();
        if (Broker != null) Broker.destroyForcibly();
        Main = null;
        Broker = null;
    }

    /** Runs the main looper until the condition holds. */
    static void Pump(BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 20000;
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out");
            Idle();
        }
    }

    /** One step of the main looper; Android's clock is kept with the real one that the app's own code reads. */
    static void Idle() throws InterruptedException {
        Thread.sleep(50);
        long now = System.currentTimeMillis();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(now - Clock));
        Clock = now;
    }

    /** Delivers a push message to the app's service, as the push server would; with no title, it has no notification part. */
    static void Push(String title, String body) {
        Bundle bundle = new Bundle();
        if (title != null) bundle.putString("gcm.n.e", "1");
        bundle.putString("gcm.n.title", title);
        bundle.putString("gcm.n.body", body);
        Robolectric.setupService(FirebaseMessagingService.class).onMessageReceived(new RemoteMessage(bundle));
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

    /** A JSON state message: each of the keys holds "00000000", then each pair sets a key (null drops it). */
    static String Json(String keys, String... pairs) throws JSONException {
        JSONObject json = new JSONObject();
        for (String key : keys.split(" ")) json.put(key, "00000000");
        for (int i = 0; i < pairs.length; i += 2) json.put(pairs[i], pairs[i + 1]);
        return json.toString();
    }

    /** The rows of the main screen's list. */
    static List<String> Shown() {
        List<String> rows = new ArrayList<>();
        ViewGroup list = Main.get().Devices_List;
        for (int i = 0; i < list.getChildCount(); i++) rows.add(((TextView) list.getChildAt(i)).getText().toString());
        return rows;
    }
}
