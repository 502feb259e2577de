/*
 * Keeps one MQTT connection to the server described by an iCtrl_Server, publishing text messages
 * and handing each received message to MainActivity.iCtrl.MQTT_Parse_BG on a background thread.
 * Init builds the options and client and starts the first connect. After that, Loop must be called
 * repeatedly: it retries Connect and Subscribe while the Need_Reconnect and Need_Subscribe flags
 * are set, at most once per Reconnect_Delay seconds each. Connection failures, lost connections
 * and publishes while offline only set Need_Reconnect, so recovery waits for a later Loop call.
 * Stop clears Enabled, which makes Loop return early, and then releases the client.
 */
package ru.privatia;

import android.text.format.Time;

import java.io.UnsupportedEncodingException;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.net.UnknownHostException;
import java.util.Random;

import org.eclipse.paho.android.service.MqttAndroidClient;
import org.eclipse.paho.client.mqttv3.IMqttActionListener;
import org.eclipse.paho.client.mqttv3.IMqttDeliveryToken;
import org.eclipse.paho.client.mqttv3.IMqttToken;
import org.eclipse.paho.client.mqttv3.MqttCallback;
import org.eclipse.paho.client.mqttv3.MqttClient;
import org.eclipse.paho.client.mqttv3.MqttConnectOptions;
import org.eclipse.paho.client.mqttv3.MqttException;
import org.eclipse.paho.client.mqttv3.MqttMessage;

/**
 * Init registers this object as the client's callback, so the Paho service calls connectionLost,
 * messageArrived and deliveryComplete on it.
 */
public class iCtrl_MQTT implements MqttCallback {

    public interface Callback {
        void MQTT_New_Message(String topic, String payload);
    }

    private Callback callback;

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    public iCtrl_MQTT() {}

    /**
     * Init runs before Locate is assigned. This is fine because Init only starts the connect, and
     * Locate is first read when Loop subscribes after the connection is up.
     */
    public iCtrl_MQTT(iCtrl_Server srv, String Locate) {
        System.out.println("MQTT full init begin");
        this.Enabled = true;
        Init(srv);
        this.Locate = Locate;
    }

    public iCtrl_Server Server = new iCtrl_Server();
    public MqttAndroidClient MQTT_Client;
    /**
     * Seconds since the epoch of the last successful subscribe, which Subscribe updates.
     */
    public Long Subscribe_Time = System.currentTimeMillis()/1000;
    public MqttConnectOptions MQTT_Options = new MqttConnectOptions();

    /**
     * Uid of the previous incoming message, which messageArrived uses to drop an immediate repeat.
     */
    public String Last_MUID = "";
    public String BASE_TOP_LOCATE = "/nevicom/privatia/users/";
    /**
     * Full topic prefix that Subscribe builds as BASE_TOP_LOCATE + login + Top_Locate_Real and
     * Publish prepends; it is empty until the first subscribe.
     */
    public String Top_Locate = "";
    public String Top_Locate_Real = "/";
    /**
     * Filter appended to Top_Locate when Loop subscribes; the MQTT wildcard '#' takes every topic
     * below the user's prefix.
     */
    public String Locate = "#";

    /**
     * These start true so the first Loop calls try to connect and then subscribe; Init clears
     * Need_Init once.
     */
    public boolean Need_Reconnect = true;
    public boolean Need_Init = true;
    public boolean Need_Subscribe = true;

    /**
     * In seconds; it throttles both reconnect and resubscribe attempts in Loop.
     */
    public Integer Reconnect_Delay = 3;

    /**
     * Times of the last reconnect and resubscribe attempts, compared with now_time in Loop.
     */
    public Time time_connect = new Time();
    public Time time_subscribe = new Time();
    public Time now_time = new Time();

    public boolean Enabled = true;
    public boolean Not_Listen_Old = true;
    public Integer Old_Time = 60;

    @Override
    public void connectionLost(Throwable cause) {
        System.out.println("Connection lost!");
        // Only flags the loss; Loop calls Connect again once Reconnect_Delay seconds have passed
        // since its last attempt.
        Need_Reconnect = true;
    }

    @Override
    public void messageArrived(final String tmp_topic, final MqttMessage message) throws Exception {
        final String tmp_msg = message.toString();
        // The uid is the text after 'uid_' up to the next space, matching the field Publish
        // writes: 'id_.x. uid_512 lvl_d_2 ...' gives '512', and a message without it gives ''.
        final String tmp_muid = iCtrl_Strings.Get_String_Value(tmp_msg, "uid_", " ");

        // Skip duplicates of the last message id, except room descriptions
        if(!Last_MUID.equals(tmp_muid) || tmp_msg.contains("type_d_room")) {
            // Each message is parsed on its own new thread so the client's callback returns at
            // once, which means messages may be parsed out of order.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    System.out.print(".");
                    MainActivity.iCtrl.MQTT_Parse_BG(tmp_topic, tmp_msg);
                }
            }).start();
        }

        // This is updated even for skipped messages, and only one id is kept, so only back-to-back
        // repeats are dropped.
        Last_MUID = tmp_muid;
    }

    public void Stop() {

        // Cleared first so Loop stops retrying while the client is torn down.
        Enabled = false;

        DeInit();
    }

    public void DeInit() {
        // If the client is already null, the resulting NullPointerException is caught and printed
        // here. Need_Init stays false, so a later Init call returns without building a new client.
        try {
            MQTT_Client.unregisterResources();
            MQTT_Client.close();
            MQTT_Client = null;
        } catch (Exception e) {
            e.printStackTrace();
        }

        MQTT_Client = null;
    }

    public void Init(iCtrl_Server srv) {

        // Guard so the options and the client are built only once per object.
        if(!Need_Init) { System.out.println("Allready init"); return; }

        Need_Init = false;
        System.out.println("MQTT Init");
        Server = srv;

        MQTT_Options.setMqttVersion(MqttConnectOptions.MQTT_VERSION_3_1);
        // With clean session off, the broker keeps this client id's subscriptions between
        // connects; the id is generated anew on each Init.
        MQTT_Options.setCleanSession(false);
        MQTT_Options.setKeepAliveInterval(30);
        MQTT_Options.setUserName(Server.Login);
        MQTT_Options.setPassword(Server.Password.toCharArray());

        // Random client id, stored back into the server record so Publish can put it in each
        // message's id_ field.
        Server.Dev_Name = "android_" + MqttClient.generateClientId();

        MQTT_Client = new MqttAndroidClient(MainActivity.mMainActivity, "tcp://" + Server.Hostname + ":" + Server.Port, Server.Dev_Name);

        // Set before Connect so callbacks from the new session reach this object.
        MQTT_Client.setCallback(this);
        Connect();
    }

    public void Connect() {
        // Checks run in order: no client, then already connected (which also clears
        // Need_Reconnect), then not initialised.
        if (MQTT_Client == null) { System.out.println("not init yet, return"); return; }
        if(MQTT_Client.isConnected()) { System.out.println("not need reconnect, Allready connected"); Need_Reconnect = false; return; }
        if(Need_Init) { System.out.println("MQTT : no init, can't connect"); return; }

        System.out.println("begin MQTT Connect");
        try {
            // A connect that fails later, such as to an unreachable broker, asks Loop to try again.
            MQTT_Client.connect(MQTT_Options, null, new IMqttActionListener() {
                @Override
                public void onSuccess(IMqttToken asyncActionToken) {}

                @Override
                public void onFailure(IMqttToken asyncActionToken, Throwable exception) { Need_Reconnect = true; }
            });
            System.out.println("begin MQTT Connect with : s:" + Server.Hostname + " p:" + Server.Port + " u:" + Server.Login + " d:" + Server.Dev_Name);

            // Cleared as soon as the asynchronous connect starts, before its outcome is known;
            // onFailure sets it back.
            Need_Reconnect = false;
        } catch (MqttException e) {
            // A synchronous failure leaves Need_Reconnect unchanged, so a Loop-driven call stays
            // flagged for retry.
            System.out.println("Connect failed : catch exception");
        }
    }

    /**
     * Acts only while connected. Otherwise nothing changes and Need_Subscribe stays set, so Loop
     * tries again.
     */
    public void Subscribe(final String topic) {
        if(Need_Init) { System.out.println("MQTT : no init, can't Subscribe "); return; }

        System.out.println("begin MQTT Subscribe");
        if (MQTT_Client.isConnected()) {
            try {
                // Rebuilt on each call so a changed Server.Login or Top_Locate_Real takes effect;
                // for example, login 'user1' and Locate '#' give BASE_TOP_LOCATE + 'user1/#'.
                Top_Locate = BASE_TOP_LOCATE + Server.Login + Top_Locate_Real;
                // Unsubscribing first drops any earlier subscription to the same filter before it
                // is subscribed again at QoS 0.
                MQTT_Client.unsubscribe(Top_Locate + topic);
                MQTT_Client.subscribe(Top_Locate + topic, 0);
            } catch (MqttException e) {
                System.out.println("MQTT subscreibe ERRROR");
                return;
            }
            Subscribe_Time = System.currentTimeMillis() / 1000;
            System.out.println("Subscribe to topic : " + Top_Locate + topic);

            Publish(Top_Locate + topic, "Start client : " + Server.Dev_Name);
            // Cleared only after the subscribe calls succeed; an exception returns early and
            // leaves it set.
            Need_Subscribe = false;
        }
    }

    public void Publish(String topic, String payload) {
        Publish(topic, payload, false);
    }

    public void Publish(String topic, String payload, boolean retain) {
        Publish(topic, payload, retain, false);
    }

    /**
     * With del, the message is retained with an empty payload, which by MQTT rules removes the
     * retained message stored for that topic.
     */
    public void Publish(String topic, String payload, boolean retain, boolean del) {

        if(Need_Init) { System.out.println("MQTT : no init, can't Publish "); return; }

        System.out.println("now publish msg: " + payload + " to: " + topic);

        Random rand = new Random();
        // nextInt(899) gives 0..898, so MUID is 100..998; receivers read it back through the
        // 'uid_' field.
        int MUID = rand.nextInt(999 - 100) + 100;

        // A topic without the user prefix gets it added, so callers may pass either a relative
        // topic such as 'client/x/state' or the full one.
        if(!topic.contains(Top_Locate)) topic = Top_Locate + topic;

        // Each message carries the sender id, the uid and a fixed level field ahead of the
        // caller's payload; for example, 'msg_s_ping' becomes 'id_.android_x. uid_512 lvl_d_2
        // msg_s_ping'.
        String data = "id_." + Server.Dev_Name + ". uid_" + MUID + " lvl_d_2 " + payload;
        // When offline, the message is dropped rather than queued, and Need_Reconnect is set for
        // Loop.
        if(MQTT_Client.isConnected()) {
            try {
                byte[] encodedPayload = data.getBytes("UTF-8");

                MqttMessage message = new MqttMessage(encodedPayload);

                if (del || retain) message.setRetained(true);
                // clearPayload runs after setRetained, so the deleting message is still retained.
                if (del) message.clearPayload();

                MQTT_Client.publish(topic, message);
            } catch (UnsupportedEncodingException | MqttException e) {
                e.printStackTrace();
            }
        } else { Need_Reconnect = true; }
    }

    /**
     * The host must call this repeatedly; each call makes at most one connect attempt and one
     * subscribe attempt.
     */
    public void Loop() {

        if(!Enabled) return;

        if (MQTT_Client == null) { System.out.println("loop : not init yet"); return; }

        now_time.setToNow();
        if(Need_Reconnect) {
            // Throttle: with the last attempt at t=10 000 ms and Reconnect_Delay 3, calls before
            // t=13 000 ms do nothing.
            if(time_connect.toMillis(false) + Reconnect_Delay * 1000 < now_time.toMillis(false)) {
                System.out.println("loop : recconect");
                time_connect.setToNow();
                Connect();
            }
        }
        // Subscribing waits for an actual connection, so it happens on a later call once the
        // asynchronous connect has finished.
        if(MQTT_Client.isConnected() && Need_Subscribe) {
            if(time_subscribe.toMillis(false)  + Reconnect_Delay * 1000 < now_time.toMillis(false)) {
                System.out.println("loop : resubscribe");
                time_subscribe.setToNow();
                Subscribe(Locate);
            }
        }
    }

    /**
     * Publishes a retained status record for this device under client/<Dev_Name>/state, so a
     * subscriber that joins later still receives it.
     */
    public void MQTT_Publish_Device_Info() {
        String build_date_string = BuildConfig.BUILD_TIME;

        InetAddress ipa = null;

        String ip_address = "192.168.1.255";

        try {
            // If the lookup fails, the preset ip_address is sent instead.
            ipa = InetAddress.getLocalHost();
            ip_address = ipa.getHostAddress();
        } catch (UnknownHostException e) {
            e.printStackTrace();
        }

        NetworkInterface byInetAddress = null;
        try {
            if (ipa != null) byInetAddress = NetworkInterface.getByInetAddress(ipa);
        } catch (SocketException e) {
            e.printStackTrace();
        }

        try {
            if (byInetAddress != null) byInetAddress.getHardwareAddress();
        } catch (SocketException e) {
            e.printStackTrace();
        }

        // Fields use the 'key_d_value##' form, which the two-argument Get_String_Value reads with
        // its default '##' end marker.
        Publish("client/" + Server.Dev_Name + "/state", " msg_s_info type_d_client## ip_d_" + ip_address + "## mac_d_00:00:00:00:00:00## label_d_" + Server.Dev_Name + "## version_d_PRIVATIA JAVA cli 2.4 (" + build_date_string + ")##", true);
    }

    @Override
    public void deliveryComplete(IMqttDeliveryToken token) {

    }

}
