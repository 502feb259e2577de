package ru.privatia;

// Sends the selected switch's night dimmer level and requests a device refresh
class DimmerUpdateRunnable implements Runnable {
    final DimmerNightSelectListener parent;

    DimmerUpdateRunnable(DimmerNightSelectListener parent) {
        this.parent = parent;
    }

    public void run() {
        // Selected_Switch must be a valid index into Switches; Dimmer_Night is sent in its string form.
        MainActivity.iCtrl.Send_CMD_BG(SEND_DEVICE_TYPE.SWITCH, MainActivity.iCtrl.Selected_Switch, "dimmer_night_ns", MainActivity.iCtrl.Switches[MainActivity.iCtrl.Selected_Switch].Dimmer_Night.toString());
        MainActivity.iCtrl.is_Time_To_IP_Device_Switch_Update = true;
    }
}
