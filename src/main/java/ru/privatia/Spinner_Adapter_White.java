/*
 * Supplies a Spinner whose closed view and drop-down rows both show strings from its own Labels
 * list. getView stores the spinner's selected position and draws the closed text on a rounded
 * background. getDropDownView draws each row with padding and gives the row at that stored
 * position the selected-dialog background. Text_Size sets the text height in raw pixels for both
 * views.
 */
package ru.privatia;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.SpinnerAdapter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * Unlike the other two spinner adapters, this one takes its text from Labels, so it needs no Rooms
 * data.
 */
public class Spinner_Adapter_White extends BaseAdapter implements SpinnerAdapter
{

    private final Context activity;
    private ArrayList<String> Labels;
    private Integer Text_Size = 16;
    /**
     * Set by getView to the spinner's selected item. The drop-down row at this index gets the
     * selected background.
     */
    private Integer Current_Position = 0;

    /**
     * Keeps the caller's list itself, so later edits to that list change the items shown.
     */
    public Spinner_Adapter_White(Context context, ArrayList<String> Labels) {
        this.Labels = Labels;
        this.activity = context;
    }

    /**
     * Copies the array into a new list, so later changes to the array do not reach the adapter.
     */
    public Spinner_Adapter_White(Context context, String Labels[])
    {
        this.Labels = new ArrayList<String>(Arrays.asList(Labels));
        this.activity = context;
    }

    public Spinner_Adapter_White(Context context, String Labels[], Integer Text_Size)
    {
        this.Text_Size = Text_Size;
        this.Labels = new ArrayList<String>(Arrays.asList(Labels));
        this.activity = context;
    }

    public int getCount() {
        return Labels.size();
    }

    public Object getItem(int i) {
        return Labels.get(i);
    }

    public long getItemId(int i) {
        return i;
    }


    public View getDropDownView(int position, View convertView,ViewGroup parent)
    {
        TextView textView = new TextView(MainActivity.mMainActivity);
        // Padding is in pixels, 16 on each side.
        textView.setPadding(16, 16, 16, 16);
        if(position == Current_Position)
        {
            textView.setBackgroundResource(R.drawable.button_background_buttons_selected_dialog);
        }
        else
        {
            textView.setBackgroundResource(R.drawable.button_background_buttons_dialog);
        }

        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, Text_Size);
        textView.setTextColor(Color.BLACK);
        textView.setGravity(Gravity.CENTER);
        // The position must be below Labels.size(). getCount returns that size, so the spinner
        // only asks for positions in range.
        textView.setText(Labels.get(position));
        return textView;
    }
    public View getView(int position, View convertView, ViewGroup parent)
    {
        // The spinner lays out the selected item through getView, so this keeps the selection.
        Current_Position = ((AdapterView) parent).getSelectedItemPosition();

        TextView textView = new TextView(MainActivity.mMainActivity);
        textView.setGravity(Gravity.CENTER);
        textView.setText(Labels.get(position));
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, Text_Size);
        // The closed view uses the rounded variant, while drop-down rows use the square dialog
        // backgrounds.
        textView.setBackgroundResource(R.drawable.button_background_buttons_dialog_round);
        textView.setTextColor(Color.BLACK);
        return textView;
    }

}
