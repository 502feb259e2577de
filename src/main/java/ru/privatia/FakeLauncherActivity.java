/*
 * Opens MainActivity at creation, passing null to the superclass so any saved state is never
 * restored.
 */
package ru.privatia;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;

public class FakeLauncherActivity extends ActionBarActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(null);

        System.out.println("launch fake");
        startActivity(new Intent(this, MainActivity.class));
    }
}
