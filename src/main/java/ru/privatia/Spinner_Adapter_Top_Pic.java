/*
 * Builds a spinner that shows only the selected room's icon when closed and a list of room labels
 * when opened. getView records the spinner's selected position and returns an ImageView with the
 * room's picture scaled to a Text_Size square. getDropDownView then draws each row as white text
 * and highlights the row whose index equals that recorded position. Drop-down icons appear only
 * with the constructor that takes Pict, but the closed view always loads one. Labels and pictures
 * are read from MainActivity.iCtrl.Rooms by position while the count comes from Labels, so Rooms
 * needs at least as many entries.
 */
package ru.privatia;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.support.v4.content.ContextCompat;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.SpinnerAdapter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Arrays;

public class Spinner_Adapter_Top_Pic extends BaseAdapter implements SpinnerAdapter
{

    private final Context activity;
    private ArrayList<String> Labels;
    private ArrayList<String> Pict_Arr;
    /**
     * Used as a pixel size for the drop-down text and for both square icons, 16 by default.
     */
    private Integer Text_Size = 16;
    private Boolean Show_Pic = false;
    /**
     * Highlighted drop-down row: the spinner's selected item, taken in getView.
     */
    private Integer Current_Position = 0;

    public Spinner_Adapter_Top_Pic(Context context, ArrayList<String> Labels) {
        this.Labels = Labels;
        this.activity = context;
    }

    public Spinner_Adapter_Top_Pic(Context context, String Labels[])
    {
        this.Labels = new ArrayList<String>(Arrays.asList(Labels));
        this.activity = context;
    }

    public Spinner_Adapter_Top_Pic(Context context, String Labels[], Integer Text_Size)
    {
        this.Text_Size = Text_Size;
        this.Labels = new ArrayList<String>(Arrays.asList(Labels));
        this.activity = context;
    }

    public Spinner_Adapter_Top_Pic(Context context, String Labels[], String Pict[], Integer Text_Size)
    {
        this.Text_Size = Text_Size;
        this.Labels = new ArrayList<String>(Arrays.asList(Labels));
        this.Pict_Arr = new ArrayList<String>(Arrays.asList(Pict));
        this.Show_Pic = true;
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
        // Before the first getView call Current_Position is 0, so the first row starts
        // highlighted.
        if(position == Current_Position)
        {
            textView.setBackgroundResource(R.drawable.button_background_buttons_top_selected);
        }
        else
        {
            textView.setBackgroundResource(R.drawable.button_background_buttons_top);
        }

        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, Text_Size);
        textView.setTextColor(Color.WHITE);
        textView.setGravity(Gravity.CENTER);
        textView.setText(MainActivity.iCtrl.Rooms[position].Label);

        if(Show_Pic)
        {
            // The room's picture resource must be a BitmapDrawable, or the cast fails.
            Bitmap b = ((BitmapDrawable) ContextCompat.getDrawable(MainActivity.mMainActivity, MainActivity.iCtrl.Room_Picture_to_Resource(MainActivity.iCtrl.Rooms[position].Picture ))).getBitmap();
            Bitmap bitmapResized = Bitmap.createScaledBitmap(b, Text_Size, Text_Size, true);
            BitmapDrawable bd = new BitmapDrawable(MainActivity.mMainActivity.getResources(), bitmapResized);
            // Bounds are required because setCompoundDrawables draws with them as set.
            bd.setBounds(0,0,bd.getMinimumWidth(), bd.getMinimumHeight());
            textView.setCompoundDrawables(bd, null, null, null);
        }
        return textView;
    }
    public View getView(int position, View convertView, ViewGroup parent)
    {
        // The spinner lays out the selected item through getView, so this keeps the selection.
        Current_Position = ((AdapterView) parent).getSelectedItemPosition();
        ImageView imageView = new ImageView(MainActivity.mMainActivity);

        // Runs whatever Show_Pic is, so every room needs a bitmap picture resource even with the
        // label-only constructors.
        Bitmap b = ((BitmapDrawable) ContextCompat.getDrawable(MainActivity.mMainActivity, MainActivity.iCtrl.Room_Picture_to_Resource(MainActivity.iCtrl.Rooms[position].Picture))).getBitmap();
        // For example, a Text_Size of 24 yields a 24x24-pixel image in the closed spinner.
        Bitmap bitmapResized = Bitmap.createScaledBitmap(b, Text_Size, Text_Size, true);
        BitmapDrawable bd = new BitmapDrawable(MainActivity.mMainActivity.getResources(), bitmapResized);
        bd.setBounds(0, 0, bd.getMinimumWidth(), bd.getMinimumHeight());

        imageView.setImageDrawable(bd);
        return imageView;
    }

}
