/*
 * Holds one server's connection settings with placeholder defaults; iCtrl_MQTT reads Hostname,
 * Port, Login and Password and overwrites Dev_Name with a generated id.
 */
package ru.privatia;

public class iCtrl_Server {
    public Integer Number = 0;
    public String Label = "нет";
    public String Description = "";
    public String Hostname = "server";
    public String Port = "1883";
    public String Login = "username";
    public String Password = "password";
    public String Dev_Name = "android_client";
    public String Token = "";
    public String PUSH_Token = "";

    /**
     * Sets six fields; Number, Description and both tokens keep their current values.
     */
    public void Init(String label, String dev_name, String hostname, String port, String login, String password) {
        Label = label;
        Dev_Name = dev_name;
        Hostname = hostname;
        Port = port;
        Login = login;
        Password = password;
    }
}
