/*
 * Supplies a Spinner with its views. getView draws the closed spinner's text and records the
 * selected position. getDropDownView draws each open-list row, giving the row at that recorded
 * position the light background and every other row the white one. Label_Text_Size sizes the
 * closed text, and Text_Size sizes the drop-down text and icon, both in raw pixels. Only the
 * constructor that takes Pict turns icons on, and each icon comes from the room's Picture rather
 * than from the Pict array.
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
import android.widget.SpinnerAdapter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * Spinner adapter whose item count comes from Labels, while labels and icons are read from
 * MainActivity.iCtrl.Rooms by position. Rooms must therefore hold at least getCount() entries.
 */
public class Spinner_Adapter_Top extends BaseAdapter implements SpinnerAdapter
{

    private final Context activity;
    private ArrayList<String> Labels;
    private ArrayList<String> Pict_Arr;
    private Integer Label_Text_Size;
    private Integer Text_Size;
    private Boolean Show_Pic = false;
    /**
     * Row highlighted in the drop-down: the spinner's selected item, taken in getView.
     */
    private Integer Current_Position;

    public Spinner_Adapter_Top(Context context, ArrayList<String> Labels) {
        this.Label_Text_Size = 16;
        this.Text_Size = 16;
        this.Current_Position = 0;
        this.Labels = Labels;
        this.activity = context;
    }

    public Spinner_Adapter_Top(Context context, String Labels[])
    {
        this.Label_Text_Size = 16;
        this.Text_Size = 16;
        this.Current_Position = 0;
        this.Labels = new ArrayList<String>(Arrays.asList(Labels));
        this.activity = context;
    }

    /**
     * Both sizes are unboxed when views are drawn, so neither may be null. The defaults set first
     * are always overwritten.
     */
    public Spinner_Adapter_Top(Context context, String Labels[], Integer Label_Text_Size, Integer Text_Size)
    {
        this.Label_Text_Size = 16;
        this.Text_Size = 16;
        this.Current_Position = 0;
        this.Label_Text_Size = Label_Text_Size;
        this.Text_Size = Text_Size;
        this.Labels = new ArrayList<String>(Arrays.asList(Labels));
        this.activity = context;
    }

    public Spinner_Adapter_Top(Context context, String Labels[], String Pict[], Integer Label_Text_Size, Integer Text_Size)
    {
        this.Label_Text_Size = 16;
        this.Text_Size = 16;
        this.Current_Position = 0;
        this.Label_Text_Size = Label_Text_Size;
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
        // Compares against the position stored by the latest getView call, so the highlight
        // follows the spinner's current selection. Before any getView call it is 0, so the first
        // row starts highlighted.
        if(position == Current_Position)
        {
            textView.setBackgroundResource(R.drawable.plate_background_light);
        }
        else
        {
            textView.setBackgroundResource(R.drawable.plate_background_white);
        }

        // Pixel units, so a Text_Size of 16 gives 16-pixel text whatever the screen density.
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, Text_Size);
        textView.setTextColor(Color.BLACK);
        textView.setGravity(Gravity.CENTER);
        textView.setText(MainActivity.iCtrl.Rooms[position].Label);

        if(Show_Pic)
        {
            // The drawable for the room's picture must be a BitmapDrawable, or this cast throws
            // ClassCastException.
            Bitmap b = ((BitmapDrawable) ContextCompat.getDrawable(MainActivity.mMainActivity, MainActivity.iCtrl.Room_Picture_to_Resource(MainActivity.iCtrl.Rooms[position].Picture ))).getBitmap();
            // Scaled to a Text_Size square, so 16 gives a 16x16 icon that matches the text height
            // in pixels.
            Bitmap bitmapResized = Bitmap.createScaledBitmap(b, Text_Size, Text_Size, true);
            BitmapDrawable bd = new BitmapDrawable(MainActivity.mMainActivity.getResources(), bitmapResized);
            // setCompoundDrawables draws with the drawable's existing bounds, so the icon needs
            // these bounds set to appear.
            bd.setBounds(0,0,bd.getMinimumWidth(), bd.getMinimumHeight());
            textView.setCompoundDrawables(bd, null, null, null);
        }
        return textView;
    }
    public View getView(int position, View convertView, ViewGroup parent)
    {
        // The spinner lays out the selected item through getView, so this keeps the selection.
        Current_Position = ((AdapterView) parent).getSelectedItemPosition();

        TextView textView = new TextView(MainActivity.mMainActivity);
        textView.setGravity(Gravity.CENTER);
        textView.setText(MainActivity.iCtrl.Rooms[position].Label);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, Label_Text_Size);
        // Color 0 is fully transparent, so the closed spinner shows whatever lies behind it.
        textView.setBackgroundColor(0);
        textView.setTextColor(Color.BLACK);
        return textView;
    }

}
