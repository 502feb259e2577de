package ru.privatia;

import android.view.View;
import android.widget.AdapterView;

/**
 * Listener of the switch dialog's night level spinner: a new level is stored and sent to the selected switch.
 */
class DimmerNightSelectListener implements AdapterView.OnItemSelectedListener {

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        iCtrl_Device_Switch Switch = MainActivity.iCtrl.Switches[MainActivity.iCtrl.Selected_Switch];
        if (position * 10 != Switch.Dimmer_Night) {
            Switch.Dimmer_Night = position * 10;
            new Thread(new DimmerUpdateRunnable(this)).start();
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }
}
