// Device stand-in, not real hardware: it publishes retained states of a room, a dimmer switch (tagged string), a switch
// in the JSON format, a sensor, a controller board and a day timer under one login's topics; it prints each command it
// receives, applies dimmer_night_ns to its JSON switch and republishes it, and answers GET /state?num=N on its HTTP
// port (which that switch's ip_addr names) with that switch's state.
// Run: java -cp org.eclipse.paho.client.mqttv3-1.1.1.jar stubs/Device.java BROKER_HOST BROKER_PORT LOGIN HTTP_PORT

import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;

import org.eclipse.paho.client.mqttv3.MqttClient;
import org.eclipse.paho.client.mqttv3.MqttMessage;
import org.eclipse.paho.client.mqttv3.persist.MemoryPersistence;

public class Device {
    static String Top;
    static int Http_Port;
    static int Uid = 0;
    static int Night = 20;
    static long Change_Time = System.currentTimeMillis() / 1000;
    static MqttClient Client;

    public static void main(String[] args) throws Exception {
        Top = "/nevicom/privatia/users/" + args[2] + "/";
        Http_Port = Integer.parseInt(args[3]);
        Client = new MqttClient("tcp://" + args[0] + ":" + args[1], "stand_in_" + args[3], new MemoryPersistence());
        Client.connect();
        Client.subscribe(Top + "+/+/cmd", (topic, message) -> new Thread(() -> Command(topic, message.toString())).start());
        Publish("room/1/state", Tagged(" type_d_room## num_d_1## label_d_Kitchen## image_d_kitchen##"));
        Publish("switch/A1B2C3_0/state", Tagged(" type_d_dimmer## num_d_0## mac_d_A1B2C3## label_d_Lamp## switch_s_on dimmer_d_70## dim_night_d_20## place_0_1_1"));
        Publish("switch/D4E5F6_1/state", Json_Switch());
        Publish("sensor/A1B2C3_2/state", Tagged(" type_d_temp## num_d_2## mac_d_A1B2C3## label_d_Thermo## temp_d_21.5## humi_d_40## place_0_1_1"));
        Publish("hardware/A1B2C3/state", Tagged(" type_d_hard## label_d_Board## mac_d_A1:B2:C3## rssi_d_-55## version_hw_d_Home Base v4## version_d_2.1##"));
        Publish("timer/A1B2C3_0/state", Tagged(" type_d_day_timer## num_d_0## mac_d_A1B2C3## at_day_d_1## at_time_d_420## cmd_to_relay_d_2## cmd_val_to_relay_d_1##"));

        HttpServer http = HttpServer.create(new InetSocketAddress("127.0.0.1", Http_Port), 0);
        http.createContext("/state", exchange -> {
            boolean known = "num=1".equals(exchange.getRequestURI().getQuery());
            byte[] body = (known ? Json_Switch() : "no such switch").getBytes("UTF-8");
            exchange.sendResponseHeaders(known ? 200 : 404, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        http.start();
        System.out.println("stand-in ready: broker " + args[0] + ":" + args[1] + ", HTTP 127.0.0.1:" + Http_Port);
    }

    static synchronized String Tagged(String payload) {
        return "id_.stand_in. uid_" + (++Uid) + " lvl_d_2" + payload;
    }

    static synchronized String Json_Switch() {
        String[] pairs = {"json_data", "uid_" + (++Uid) + " ", "change_time", String.valueOf(Change_Time), "from_cloud", "off",
                "label", "Hall", "mac", "D4E5F6", "dev_num", "1", "type", "dimmer", "ip_addr", "127.0.0.1:" + Http_Port,
                "image", "lamp", "state", "off", "dimmer", "80", "night_dimmer", String.valueOf(Night), "dimmer_min", "10",
                "group", "00000000", "cell", "00000000", "from_sensor_mac", "", "from_sensor", "-1", "send_msg", "",
                "power", "0", "energy", "0", "current", "0", "color_temp", "3900", "sup_ct", "off", "color_auto", "off",
                "telegram_control", "off", "on_boot", "off", "block_sensor", "off", "block_aoff", "off", "block_manual", "off",
                "block_auto", "off", "inverted", "off", "hidden", "off", "auto_off_once", "off", "auto_on_once", "off",
                "auto_off_time", "0", "auto_on_time", "0", "auto_off_once_time", "0", "auto_on_once_time", "0",
                "auto_off_once_time_start", "0", "auto_on_once_time_start", "0"};
        StringBuilder json = new StringBuilder("{");
        for (int i = 0; i < pairs.length; i += 2) json.append(i > 0 ? "," : "").append('"').append(pairs[i]).append("\":\"").append(pairs[i + 1]).append('"');
        return json.append('}').toString();
    }

    static void Command(String topic, String payload) {
        System.out.println("command " + topic.substring(Top.length()) + " :" + payload.substring(payload.indexOf("lvl_d_2") + 7));
        if (topic.equals(Top + "switch/D4E5F6_1/cmd") && payload.contains("cmd_d_dimmer_night_ns##")) {
            String value = payload.substring(payload.indexOf("val_d_") + 6);
            synchronized (Device.class) {
                Night = Integer.parseInt(value.substring(0, value.indexOf("##")));
                Change_Time++;
            }
            Publish("switch/D4E5F6_1/state", Json_Switch());
        }
    }

    static void Publish(String topic, String payload) {
        try {
            MqttMessage message = new MqttMessage(payload.getBytes("UTF-8"));
            message.setRetained(true);
            Client.publish(Top + topic, message);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
