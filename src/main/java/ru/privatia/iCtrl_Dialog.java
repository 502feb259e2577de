/*
 * Builds and runs a reusable, borderless popup whose sizes are all derived from
 * MainActivity.Screen_Small_Size. Init computes pixel sizes and layout parameter sets, creates the
 * Dialog on the UI thread, and prepares empty containers, a header label and a close button. Open
 * assembles the view tree (header, optional navigation bars, then up to three scrollable plates of
 * horizontal lines), shows the dialog and starts a 100 ms executor tick that drives UIUpdate_Run
 * on the UI thread. Close dismisses the dialog and detaches every container so that the next Open
 * can attach them again. Callers hook in through Runnable callbacks registered with the Set_
 * methods.
 */
package ru.privatia;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.text.format.Time;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

/**
 * A single instance can be opened and closed many times, because the containers are only detached
 * on Close and never rebuilt. Sizes and layout parameters stay fixed after Init unless Init is run
 * again.
 */
public class iCtrl_Dialog
{

    public String Label = "";
    /**
     * Stays null until the UI thread runs the creation Runnable posted by Init; Init blocks until
     * then.
     */
    public Dialog Dialog_Main;
    /**
     * Margin sizes in pixels, filled in by Init: Button_Margin goes around widgets, Layout_Margin
     * to the sides of each line, and Layout_Plate_Margin around each plate's scroll view.
     */
    public int Button_Margin;
    public int Layout_Margin;
    public int Layout_Plate_Margin;
    /**
     * Each parameter set below is built once in Init from the computed sizes. Code that fills
     * Layout_Line attaches these sets to its widgets, so their sizes follow the screen size.
     */
    public LinearLayout.LayoutParams Button_Params;
    public LinearLayout.LayoutParams Button_Params_Thin;
    public LinearLayout.LayoutParams Button_Label_Params;
    public LinearLayout.LayoutParams Button_Close_Params;
    public LinearLayout.LayoutParams Button_Double_Params;
    public LinearLayout.LayoutParams Button_Double_One_Params;
    public LinearLayout.LayoutParams Button_Addon_Log_Time_Params;
    public LinearLayout.LayoutParams Button_Addon_Double_Params;
    public LinearLayout.LayoutParams Button_Double_Center_Params;
    public LinearLayout.LayoutParams Button_Center_Params;
    public LinearLayout.LayoutParams Button_Triple_Slim_Params;
    public LinearLayout.LayoutParams Button_Six_Slim_Params;
    public LinearLayout.LayoutParams Button_Four_Slim_Params;
    public LinearLayout.LayoutParams Button_Four_Params;
    public LinearLayout.LayoutParams Button_Four_Image_Params;
    public LinearLayout.LayoutParams Button_Five_Params;
    public LinearLayout.LayoutParams Button_Four_Double_Params;
    public LinearLayout.LayoutParams Button_Six_Params;
    public LinearLayout.LayoutParams Button_Six_Msg_Params;
    public LinearLayout.LayoutParams Button_Addon_Params;
    public LinearLayout.LayoutParams Button_List_Label_Params;
    public LinearLayout.LayoutParams Button_List_Toggle_Params;
    public LinearLayout.LayoutParams Button_List_Toggle_Arm_Params;
    public LinearLayout.LayoutParams Button_Addon_Label_Params;
    public LinearLayout.LayoutParams Button_Slider_Params;
    public LinearLayout.LayoutParams Button_Spinner_Params;
    public LinearLayout.LayoutParams Button_Help_Pic_Params;
    public LinearLayout.LayoutParams Button_HW_Pic_Params;
    public LinearLayout.LayoutParams Dialog_Layout_Plate_Params;
    public LinearLayout.LayoutParams Dialog_Layout_Line_Params;
    public LinearLayout.LayoutParams Dialog_Layout_Params;
    public LinearLayout.LayoutParams Dialog_Layout_Line_Top_Params;
    public LinearLayout.LayoutParams Dialog_TOP_Layout_Params;
    public LinearLayout.LayoutParams Button_Addon_Double_Center_Params;
    public LinearLayout.LayoutParams Button_Addon_Triple_Params;
    public LinearLayout.LayoutParams Button_Addon_Triple_Cut_Params;
    public LinearLayout.LayoutParams Button_Color_Params;
    public Button Button_Label;
    public ImageButton Button_Close;
    public ImageButton Button_Label_Pic;
    /**
     * Row index that UIUpdate_Run scrolls plate 0 to once, about 750 ms after opening. A value of
     * -1 means no scroll, and Close resets it to -1.
     */
    public Integer Selected = -1;
    public Boolean is_Selected_Set = false;
    /**
     * Number of lines in plate 0 and in plates 1 and 2. Each count sets the length of the matching
     * Layout_Line array.
     */
    public Integer Layout_Lines = 0;
    public Integer Layout_Lines_1 = 0;
    public Integer Layout_Lines_2 = 0;
    /**
     * Number of plates shown side by side, from 1 to 3. Open and ReInit_Multi handle plates 1 and
     * 2 only when this value is above 1 and above 2.
     */
    public Integer Layout_Row_Lines = 1;
    public Boolean Prepare_Complete = false;
    /**
     * Read by Update_Color: the clean flags make the plates or the navigation bars transparent.
     * The show flags make Open add a navigation bar even when it has no children.
     */
    public Boolean is_Plate_Clean_BG = false;
    public Boolean is_Navigation_Show = false;
    public Boolean is_Navigation_Vertical_Show = false;
    public Boolean is_Navigation_Clean_BG = false;
    /**
     * Each Runnable below is run only when its paired flag is true, and the flag is set only by
     * the matching Set_ method. An unregistered hook is therefore skipped rather than run while
     * null.
     */
    public Boolean is_Init_callback = false;
    public Runnable Init_callback;
    public Boolean is_Open_callback = false;
    public Runnable Open_callback;
    public Boolean is_Update_Color_callback = false;
    public Runnable Update_Color_callback;
    public Boolean is_Button_Close_callback = false;
    public Runnable Button_Close_callback;
    public Boolean is_Button_Label_callback = false;
    public Runnable Button_Label_callback;
    public Boolean is_Button_Label_Long_callback = false;
    public Runnable Button_Label_Long_callback;
    public Boolean is_UIUpdate_callback = false;
    public Runnable UIUpdate_callback;
    public Boolean is_Close_callback = false;
    public Runnable Close_callback;
    /**
     * UIUpdate asks for one more run of UIUpdate_Run and is cleared by the tick that serves it.
     * UIUpdate_Always makes every 100 ms tick run it.
     */
    public Boolean UIUpdate = true;
    public Boolean UIUpdate_Always = true;
    public Boolean Auto_Close = true;
    /**
     * Limit in whole seconds, compared against integer-divided elapsed time. With 30, the dialog
     * closes once 31000 ms have passed, because 30999 / 1000 = 30 is not greater than 30.
     */
    public Integer Auto_Close_Time = -1;
    public Boolean Show_Button_Label_Pic = true;
    public Boolean Show_Button_Close = true;
    /**
     * Three vertical plates, each wrapped in the scroll view at the same index. Open always nests
     * all three, but adds only Layout_Row_Lines of the scroll views to Layout_Main_Data.
     */
    public LinearLayout[] Layout_Plate = new LinearLayout[3];
    public ScrollView[] Layout_Plate_Scollview = new ScrollView[3];
    public LinearLayout Layout_Main;
    public LinearLayout Layout_Main_Data;
    /**
     * Field initializers run in order, so these arrays start with length 0. Init, ReInit or
     * ReInit_Multi replace them with arrays of the requested size.
     */
    public LinearLayout[] Layout_Line = new LinearLayout[Layout_Lines];
    public LinearLayout[] Layout_Line_1 = new LinearLayout[Layout_Lines_1];
    public LinearLayout[] Layout_Line_2 = new LinearLayout[Layout_Lines_2];
    public LinearLayout Layout_Top;
    public LinearLayout Layout_Navigation;
    public LinearLayout Layout_Navigation_Vertical;
    public Boolean is_Open = false;
    public Boolean is_Init = false;
    /**
     * Moment of the last Open or Timer_Reset. Both the auto-close limit and the 750 ms selection
     * delay are measured from it.
     */
    public Time Time_Start = new Time();
    public Integer Screen_Small_Size = 0;
    /**
     * Pixel sizes computed by Init as fractions of Screen_Small_Size. The _w_Margin variants are
     * the larger fractions used where a widget's slot includes spacing.
     */
    public int Button_Height = 0, Button_Height_w_Margin = 0;
    public int Button_Double_Height = 0, Button_Double_Height_w_Margin = 0;
    public int Button_Width = 0, Button_Width_w_Margin = 0;
    public int Button_Double_Width = 0, Button_Double_Width_w_Margin = 0;
    public int Button_Log_Time_Width = 0, Button_Log_Time_Width_w_Margin = 0;
    public int Button_Triple_Width = 0;
    public int Button_Triple_Cut_Width = 0;
    public int Button_Four_Img_Width = 0, Button_Four_Img_Width_w_Margin = 0;
    public int Button_Four_Width = 0, Button_Four_Width_w_Margin = 0;
    public int Button_Label_Width = 0, Button_Label_Width_w_Margin = 0;
    public int Button_Five_Width = 0;
    public int Button_List_Label_Width = 0;
    public int Button_Six_HW_Img_Width = 0, Button_Six_HW_Img_Width_w_Margin = 0;
    public int Button_Six_Width = 0, Button_Six_Width_w_Margin = 0;
    public int Button_Color_Width = 0, Button_Color_Width_w_Margin = 0;
    public int Button_Color_Img_Width = 0, Button_Color_Img_Width_w_Margin = 0;
    public int Button_Slider_Width = 0;

    public int Button_Spinner_Width;
    /**
     * Fixed at 10 pixels; unlike the other sizes, it is not scaled from the screen.
     */
    public int Slider_Height;
    public int Toggle_Width = 0;
    public int Button_Four_Height = 0;

    /**
     * Per-tick work run on the UI thread: auto-close check, the UIUpdate callback, the one-time
     * scroll to Selected, and centring of the header label.
     */
    public Runnable UIUpdate_Run;
    public ScheduledExecutorService Timer_Update;
    /**
     * Context used to create every view. The Dialog itself is created from
     * MainActivity.mMainActivity instead.
     */
    public final Context activity;

    /**
     * Leaves the dialog uninitialised, so Init must be called before Open. Use this form when an
     * Init callback is needed, because Set_Init must come before Init for the callback to run.
     */
    public iCtrl_Dialog(Context a)
    {
        activity = a;
        // Assigned after Init in both constructors, so this value overrides anything Init or its
        // callback set in Auto_Close_Time.
        Auto_Close_Time = MainActivity.iCtrl.Alert_Dialog_Options.Close_Time;
    }

    /**
     * Runs Init at once, so a callback registered later with Set_Init never fires for this
     * instance.
     */
    public iCtrl_Dialog(Context a, String label, Integer lines)
    {
        activity = a;
        Init(label, lines);
        Auto_Close_Time = MainActivity.iCtrl.Alert_Dialog_Options.Close_Time;
    }

    /**
     * Must be called before Open and before any Set_Label, ReInit or Close, since those use views
     * that this method creates. It can be called from any thread because it waits for the UI
     * thread to create the Dialog.
     */
    public void Init(String label, Integer lines)
    {
        Layout_Lines = lines;
        Label = label;
        Layout_Line = new LinearLayout[Layout_Lines];
        Screen_Small_Size = MainActivity.Screen_Small_Size;
        //Button size
        Button_Width = (int) (Screen_Small_Size * 0.08);
        // With Screen_Small_Size = 1000: Button_Width = 80, Button_Width_w_Margin = 100,
        // Button_Double_Width_w_Margin = 200, Button_Four_Width = 420, and so on. The cast
        // truncates each product.
        Button_Width_w_Margin = (int) (Screen_Small_Size * 0.1);
        Button_Height = (int) (Screen_Small_Size * 0.08);
        Button_Height_w_Margin = (int) (Screen_Small_Size * 0.1);
        Button_Double_Height = (int) (Screen_Small_Size * 0.16);
        Button_Double_Height_w_Margin = (int) (Screen_Small_Size * 0.20);
        Button_Double_Width = (int) (Screen_Small_Size * 0.16);
        Button_Double_Width_w_Margin = (int) (Screen_Small_Size * 0.20);
        Button_Log_Time_Width = (int) (Screen_Small_Size * 0.10);
        Button_Log_Time_Width_w_Margin = (int) (Screen_Small_Size * 0.115);
        Button_Triple_Width = (int) (Screen_Small_Size * 0.31);
        Button_Triple_Cut_Width = (int) (Screen_Small_Size * 0.30);
        Button_Four_Width = (int) (Screen_Small_Size * 0.42);
        Button_Four_Width_w_Margin = (int) (Screen_Small_Size * 0.46);
        Button_Label_Width = (int) (Screen_Small_Size * 0.40);
        Button_Label_Width_w_Margin = (int) (Screen_Small_Size * 0.40);
        Button_Five_Width = (int) (Screen_Small_Size * 0.53);
        Button_List_Label_Width = (int) (Screen_Small_Size * 0.45);
        Button_Six_HW_Img_Width = (int) (Screen_Small_Size * 0.64);
        Button_Six_HW_Img_Width_w_Margin = (int) (Screen_Small_Size * 0.7);
        Button_Six_Width = (int) (Screen_Small_Size * 0.64);
        Button_Six_Width_w_Margin = (int) (Screen_Small_Size * 0.64);
        Button_Color_Width = (int) (Screen_Small_Size * 0.112);
        Button_Color_Width_w_Margin = (int) (Screen_Small_Size * 0.112);
        Button_Color_Img_Width = (int) (Screen_Small_Size * 0.09);
        Button_Color_Img_Width_w_Margin = (int) (Screen_Small_Size * 0.112);
        Button_Slider_Width = (int) (Screen_Small_Size * 0.66);
        Button_Four_Height = (int) (Screen_Small_Size * 0.35);
        Toggle_Width = (int) (Screen_Small_Size * 0.154);

        // At 1000 these give Button_Margin = 10, Layout_Margin = 18 and Layout_Plate_Margin = 18
        // pixels.
        Button_Margin = (int) (Screen_Small_Size * 0.01);
        Layout_Margin = (int) (Screen_Small_Size * 0.018);
        Layout_Plate_Margin = (int) (Screen_Small_Size * 0.018);
        Button_Spinner_Width = (int) (Screen_Small_Size * 0.15);
        Slider_Height = 10;

        //Init
        MainActivity.mMainActivity.runOnUiThread(new Runnable()
        {
            @Override
            public void run()
            {
                // The Dialog is created on the UI thread. If Init already runs there,
                // runOnUiThread executes this at once; otherwise the wait loop below polls until
                // it has run.
                Dialog_Main = new Dialog(MainActivity.mMainActivity, R.style.Dialog_Clear);
            }
        });

        // All containers are created here, once per Init. Open and Close only attach and detach
        // them.
        Layout_Main = new LinearLayout(activity);
        Layout_Main_Data = new LinearLayout(activity);
        Layout_Top = new LinearLayout(activity);
        Layout_Navigation = new LinearLayout(activity);
        Layout_Navigation_Vertical = new LinearLayout(activity);
        Layout_Plate[0] = new LinearLayout(activity);
        Layout_Plate[1] = new LinearLayout(activity);
        Layout_Plate[2] = new LinearLayout(activity);
        Layout_Plate_Scollview[0] = new ScrollView(activity);
        Layout_Plate_Scollview[1] = new ScrollView(activity);
        Layout_Plate_Scollview[2] = new ScrollView(activity);

        // One horizontal line container per requested line. A count of 0 leaves plate 0 empty.
        for (int i = 0; i < Layout_Lines; i++)
        {
            Layout_Line[i] = new LinearLayout(activity);
        }
        //Params
        Dialog_Layout_Params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Header width matches the dialog so that UIUpdate_Run can centre the label by measuring
        // Layout_Top.
        Dialog_TOP_Layout_Params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        Dialog_Layout_Line_Top_Params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        Dialog_Layout_Plate_Params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        Dialog_Layout_Plate_Params.setMargins(Layout_Plate_Margin,Layout_Plate_Margin,Layout_Plate_Margin,Layout_Plate_Margin);
        Dialog_Layout_Line_Params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // Lines get side margins but only 1 pixel above and below, so rows stack tightly.
        Dialog_Layout_Line_Params.setMargins(Layout_Margin,1,Layout_Margin,1);

        // Width is the plain button size, while height uses the margin variant. At 1000 this gives
        // an 80 by 100 slot with 10 pixels of margin on all sides.
        Button_Params = new LinearLayout.LayoutParams(Button_Width, Button_Height_w_Margin);
        Button_Params.setMargins(Button_Margin, Button_Margin, Button_Margin, Button_Margin);
        Button_Params_Thin = new LinearLayout.LayoutParams(Button_Width, Button_Height_w_Margin);
        // Same slot as Button_Params but with no left or right margin, so such buttons sit edge to
        // edge in a line.
        Button_Params_Thin.setMargins(0, Button_Margin, 0, Button_Margin);
        Button_Label_Params = new LinearLayout.LayoutParams(Button_Label_Width_w_Margin, Button_Height_w_Margin);
        Button_Label_Params.setMargins(Button_Margin, Button_Margin, Button_Margin, Button_Margin);
        Button_Label_Params.gravity = Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL;
        Button_Close_Params = new LinearLayout.LayoutParams(Button_Width_w_Margin, Button_Height_w_Margin);
        Button_Close_Params.setMargins(Button_Margin, Button_Margin, Button_Margin, Button_Margin);
        // Right-aligned so the close button sits at the header's right edge.
        Button_Close_Params.gravity = Gravity.RIGHT | Gravity.CENTER_VERTICAL;
        Button_Double_Params = new LinearLayout.LayoutParams(Button_Double_Width_w_Margin,Button_Double_Width_w_Margin);
        Button_Double_Params.setMargins(Button_Margin, Button_Margin, Button_Margin, Button_Margin);
        Button_Double_One_Params = new LinearLayout.LayoutParams(Button_Width_w_Margin, Button_Double_Height_w_Margin);
        Button_Double_One_Params.setMargins(Button_Margin, Button_Margin, Button_Margin, Button_Margin);
        Button_Addon_Log_Time_Params = new LinearLayout.LayoutParams(Button_Log_Time_Width_w_Margin,Button_Height_w_Margin);
        Button_Addon_Log_Time_Params.setMargins(Button_Margin, Button_Margin, Button_Margin, Button_Margin);
        Button_Addon_Double_Params = new LinearLayout.LayoutParams(Button_Double_Width_w_Margin,Button_Height_w_Margin);
        Button_Addon_Double_Params.setMargins(Button_Margin, Button_Margin, Button_Margin, Button_Margin);
        Button_Addon_Triple_Params = new LinearLayout.LayoutParams(Button_Triple_Width,Button_Height_w_Margin);
        Button_Addon_Triple_Params.setMargins(Button_Margin, Button_Margin, Button_Margin, Button_Margin);
        Button_Addon_Triple_Cut_Params = new LinearLayout.LayoutParams(Button_Triple_Cut_Width,Button_Height_w_Margin);
        Button_Addon_Triple_Cut_Params.setMargins(Button_Margin, Button_Margin, Button_Margin, Button_Margin);
        Button_Double_Center_Params = new LinearLayout.LayoutParams(Button_Double_Width_w_Margin,Button_Double_Height_w_Margin);
        // Left margin skips one double-width slot plus margins. At 1000 it is 3 * 10 + 200 = 230
        // pixels, which offsets the button into a centre column.
        Button_Double_Center_Params.setMargins(3 * Button_Margin + Button_Double_Width_w_Margin, Button_Margin, Button_Margin, Button_Margin);
        Button_Center_Params = new LinearLayout.LayoutParams(Button_Width_w_Margin,Button_Height_w_Margin);
        Button_Center_Params.setMargins(3 * Button_Margin + Button_Double_Width_w_Margin, Button_Margin, Button_Margin, Button_Margin);
        // Slim variants use half the row height: 100 / 2 = 50 pixels at 1000. They also have no
        // top or bottom margin.
        Button_Triple_Slim_Params = new LinearLayout.LayoutParams(Button_Triple_Width,(Button_Height_w_Margin / 2));
        Button_Triple_Slim_Params.setMargins(Button_Margin,0,Button_Margin,0);
        Button_Six_Slim_Params = new LinearLayout.LayoutParams(Button_Six_Width_w_Margin,(Button_Height_w_Margin / 2));
        Button_Six_Slim_Params.setMargins(Button_Margin,0,Button_Margin,0);
        Button_Four_Slim_Params = new LinearLayout.LayoutParams(Button_Four_Width_w_Margin,(Button_Height_w_Margin / 2));
        Button_Four_Slim_Params.setMargins(Button_Margin,0,Button_Margin,0);
        Button_Four_Params = new LinearLayout.LayoutParams(Button_Four_Width_w_Margin,Button_Height_w_Margin);
        Button_Four_Params.setMargins(Button_Margin, Button_Margin, Button_Margin, Button_Margin);
        Button_Four_Image_Params = new LinearLayout.LayoutParams(Button_Four_Width_w_Margin,Button_Four_Width_w_Margin);
        Button_Four_Image_Params.setMargins(Button_Margin, Button_Margin, Button_Margin, Button_Margin);
        Button_Five_Params = new LinearLayout.LayoutParams(Button_Five_Width,Button_Height_w_Margin);
        Button_Five_Params.setMargins(Button_Margin, Button_Margin, Button_Margin, Button_Margin);
        Button_Four_Double_Params = new LinearLayout.LayoutParams(Button_Four_Width_w_Margin,(Button_Height_w_Margin ));
        Button_Four_Double_Params.setMargins(Button_Margin, Button_Margin, Button_Margin, Button_Margin);
        Button_Six_Params = new LinearLayout.LayoutParams(Button_Six_Width_w_Margin,(Button_Height_w_Margin ));
        Button_Six_Params.setMargins(Button_Margin, Button_Margin, Button_Margin, Button_Margin);
        Button_Six_Msg_Params = new LinearLayout.LayoutParams(Button_Six_Width_w_Margin,(Button_Four_Height));
        Button_Six_Msg_Params.setMargins(Button_Margin, Button_Margin, Button_Margin, Button_Margin);
        Button_Addon_Params = new LinearLayout.LayoutParams(Button_Six_Width_w_Margin,(Button_Height_w_Margin / 2));
        Button_Addon_Params.setMargins(Button_Margin, Button_Margin, Button_Margin, Button_Margin);

        Button_List_Label_Params = new LinearLayout.LayoutParams(Button_List_Label_Width,(Button_Height_w_Margin));
        Button_List_Label_Params.setMargins(Button_Margin, Button_Margin, Button_Margin, Button_Margin);
        Button_List_Toggle_Params = new LinearLayout.LayoutParams(Toggle_Width, Button_Height_w_Margin);
        Button_List_Toggle_Params.gravity = Gravity.CENTER_VERTICAL;
        Button_List_Toggle_Arm_Params = new LinearLayout.LayoutParams(Button_Height_w_Margin, Button_Height_w_Margin);
        Button_List_Toggle_Arm_Params.gravity = Gravity.CENTER_VERTICAL;
        // Margin is (Button_Height_w_Margin - Toggle_Width) / 2 negated. At 1000 this is (100 -
        // 154) / 2 = -27, then 27, so the arm gets a 27 pixel left margin.
        Button_List_Toggle_Arm_Params.setMargins((Button_Height_w_Margin - Toggle_Width) / 2 * -1,0,0,0);
        Button_Addon_Label_Params = new LinearLayout.LayoutParams(Button_Six_Width_w_Margin,(Button_Height_w_Margin / 2));
        Button_Addon_Label_Params.setMargins(Button_Margin, Button_Margin, Button_Margin, Button_Margin);

        Button_Slider_Params = new LinearLayout.LayoutParams(Button_Slider_Width,(Button_Height_w_Margin));
        Button_Slider_Params.setMargins(Button_Margin, Button_Margin, Button_Margin, Button_Margin);

        Button_Spinner_Params = new LinearLayout.LayoutParams(Button_Double_Width,(Button_Height_w_Margin));
        Button_Spinner_Params.setMargins(Button_Margin, Button_Margin, Button_Margin, Button_Margin);

        // Square slot, 640 by 640 at 1000.
        Button_Help_Pic_Params = new LinearLayout.LayoutParams(Button_Six_Width_w_Margin,Button_Six_Width_w_Margin);
        Button_Help_Pic_Params.setMargins(Button_Margin, Button_Margin, Button_Margin, Button_Margin);
        Button_HW_Pic_Params = new LinearLayout.LayoutParams(Button_Six_HW_Img_Width_w_Margin,Button_Four_Width_w_Margin);
        Button_HW_Pic_Params.setMargins(Button_Margin, Button_Margin, Button_Margin, Button_Margin);
        Button_Addon_Double_Center_Params = new LinearLayout.LayoutParams(Button_Double_Width_w_Margin,Button_Height_w_Margin);
        Button_Addon_Double_Center_Params.setMargins(3 * Button_Margin + Button_Double_Width_w_Margin,Button_Margin,Button_Margin,Button_Margin);

        // Square colour swatch, 112 by 112 at 1000.
        Button_Color_Params = new LinearLayout.LayoutParams(Button_Color_Width, Button_Color_Width);
        Button_Color_Params.setMargins(Button_Margin,Button_Margin,Button_Margin,Button_Margin);

        //Label
        Button_Label = new Button(activity);
        // Title uses the shared text size in pixels on a transparent background. Its params object
        // is the one whose margins UIUpdate_Run later adjusts.
        Button_Label.setLayoutParams(Button_Label_Params);
        Button_Label.setBackgroundResource(R.drawable.transp);
        Button_Label.setTextSize(TypedValue.COMPLEX_UNIT_PX, MainActivity.Text_Size);
        Button_Label.setTextColor(Color.DKGRAY);
        Button_Label.setText(Label);
        //Close
        Button_Close = new ImageButton(activity);
        Button_Close.setLayoutParams(Button_Close_Params);
        Button_Close.setBackgroundResource(R.drawable.transp);
        Button_Close.setScaleType(ImageView.ScaleType.CENTER);
        // Close icon is resized to the plain button size and centred, not stretched, inside its
        // larger slot.
        Button_Close.setImageDrawable(MainActivity.Img_Resize_Fix(R.drawable.close, Button_Width, Button_Height));
        //Label Pic
        Button_Label_Pic = new ImageButton(activity);
        Button_Label_Pic.setLayoutParams(Button_Params);
        Button_Label_Pic.setBackgroundResource(R.drawable.transp);
        // Placeholder picture that keeps the label's left spacing until a caller sets a real
        // image.
        Button_Label_Pic.setImageDrawable(MainActivity.Img_Resize_Fix(R.drawable.transp, Button_Width, Button_Height));
        Button_Label_Pic.setScaleType(ImageView.ScaleType.CENTER);
        //Layout Attibutes
        Layout_Main.setOrientation(LinearLayout.VERTICAL);
        // Layout_Main stacks header, navigation and data vertically, while Layout_Main_Data places
        // the plates side by side.
        Layout_Main.setLayoutParams(Dialog_Layout_Params);
        Layout_Main_Data.setOrientation(LinearLayout.HORIZONTAL);
        Layout_Main_Data.setLayoutParams(Dialog_Layout_Params);
        Layout_Main_Data.setBackgroundResource(R.drawable.transp);
        Layout_Top.setLayoutParams(Dialog_TOP_Layout_Params);
        Layout_Top.setOrientation(LinearLayout.HORIZONTAL);
        Layout_Navigation.setOrientation(LinearLayout.HORIZONTAL);
        Layout_Navigation.setBackgroundResource(R.drawable.transp);
        Layout_Navigation_Vertical.setOrientation(LinearLayout.VERTICAL);
        Layout_Navigation_Vertical.setBackgroundResource(R.drawable.transp);
        Layout_Plate[0].setOrientation(LinearLayout.VERTICAL);
        Layout_Plate[1].setOrientation(LinearLayout.VERTICAL);
        Layout_Plate[2].setOrientation(LinearLayout.VERTICAL);
        // Each scroll view gets the plate margin, which gives the gap between plates and around
        // them.
        Layout_Plate_Scollview[0].setLayoutParams(Dialog_Layout_Plate_Params);
        Layout_Plate_Scollview[1].setLayoutParams(Dialog_Layout_Plate_Params);
        Layout_Plate_Scollview[2].setLayoutParams(Dialog_Layout_Plate_Params);

        //Dialog creatr and setView Layout
        if(!is_Init) is_Init = true;
        // wait until the UI thread has created the dialog
        while(Dialog_Main == null) MainActivity.iCtrl.Sleep(100);
        // The no-title feature has to be requested before setContentView, which is the order kept
        // here. Layout_Main stays the dialog's content across Open and Close.
        Dialog_Main.requestWindowFeature(Window.FEATURE_NO_TITLE);
        Dialog_Main.setContentView(Layout_Main);
        // Styles the lines created earlier, which are not yet attached anywhere; Open puts them
        // into plate 0.
        for (Integer i = 0; i < Layout_Lines; i++)
        {
            Layout_Line[i].setLayoutParams(Dialog_Layout_Line_Params);
            Layout_Line[i].setOrientation(LinearLayout.HORIZONTAL);
            Layout_Line[i].setBackgroundResource(R.drawable.transp);
        }
        //init callback
        if(is_Init_callback) Init_callback.run();
        //Listeners
        Button_Label.setOnTouchListener(new View.OnTouchListener()
        {
            // Tells short taps from long presses using the time since the finger went down, not a
            // separate timer.
            @Override
            public boolean onTouch(View v, MotionEvent event)
            {
                // Both times are on the same uptime clock in milliseconds, so the difference is
                // the press duration so far.
                long deltaTime = event.getEventTime() - event.getDownTime();
                //When we release touch or slide
                if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_MOVE)
                {
                    //Long click!
                    if (deltaTime > MainActivity.mMainActivity.longPressTimeout)
                    {
                        // This fires on release and also on each move event once the timeout has
                        // passed, so the long callback can run several times during one press.
                        if(is_Button_Label_Long_callback) Button_Label_Long_callback.run();
                    }
                    else //Simple/short click
                    {
                        // A short press counts only on release, so sliding before the timeout runs
                        // nothing.
                        if (event.getAction() == MotionEvent.ACTION_UP)
                        {
                            if(is_Button_Label_callback) Button_Label_callback.run();
                        }
                    }
                }
                // Returning false leaves the event to the button's default handling, such as the
                // pressed state.
                return false;
            }
        });


        // Runs the caller's hook first, so it can still read the open views before Close detaches
        // them.
        Button_Close.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v) {
                if(is_Button_Close_callback) Button_Close_callback.run();
                Close();
            }
        });

        //OTHER
        UIUpdate_Run = new Runnable()
        {
            // Always posted to the UI thread, by Open and by the tick, so view access here stays
            // on that thread.
            @Override
            public void run()
            {

                // Auto-close is checked only when this Runnable runs. With UIUpdate_Always false
                // and no later UIUpdate request, the check stops after the first ticks.
                if (Auto_Close && (System.currentTimeMillis() - Time_Start.toMillis(false)) / 1000 > Auto_Close_Time)
                {
                    Close();
                }
                //callback!
                if(is_UIUpdate_callback) UIUpdate_callback.run();

                // The scroll waits 750 ms so the plate has been laid out. is_Selected_Set makes it
                // happen once per opening.
                if(Selected > -1 && !is_Selected_Set && System.currentTimeMillis() - Time_Start.toMillis(false) > 750)
                {
                   is_Selected_Set = true;
                    Scroll_To_Selected(Selected);
                }

                // Centres the label between the picture and close slots. At 1000 the fixed part is
                // 2 * 80 + 4 * 10 + 420 = 620, so a 900 pixel header gives margins of 140. Before
                // measurement the width is 0, the result is negative, and the clamp sets it to
                // Button_Margin.
                Integer mMargin = (Layout_Top.getMeasuredWidth() - (((Button_Width * 2) + (4 * Button_Margin)) + Button_Four_Width)) / 2;
                if(mMargin < Button_Margin) mMargin = Button_Margin;
                Button_Label_Params.setMargins(mMargin, Button_Margin, mMargin, Button_Margin);
            }
        };

    }

    /**
     * Changes the title and replaces the plate 0 line array with new, empty lines. The new lines
     * reach the screen only through the next Open, which attaches Layout_Line.
     */
    public void ReInit(String label, Integer lines){
        // Before Init, Button_Label and the params do not exist, so nothing is changed.
        if(!is_Init) return;
        Layout_Lines = lines;
        Label = label;
        // The old line views are dropped from the array, but they are not removed from any parent
        // here.
        Layout_Line = new LinearLayout[Layout_Lines];
        Button_Label.setText(Label);

        for (int i = 0; i < Layout_Lines; i++)
        {
            Layout_Line[i] = new LinearLayout(activity);
        }

            for (Integer i = 0; i < Layout_Lines; i++)
            {
               Layout_Line[i].setLayoutParams(Dialog_Layout_Line_Params);
               Layout_Line[i].setOrientation(LinearLayout.HORIZONTAL);
               Layout_Line[i].setBackgroundResource(R.drawable.transp);
            }
    }

    /**
     * Like ReInit, but it also rebuilds the line arrays of plates 1 and 2. Layout_Row_Lines must
     * already hold the final plate count, or those arrays keep their old contents.
     */
    public void ReInit_Multi(String label, Integer lines,Integer lines_1, Integer lines_2){
        if(!is_Init) return;
        Label = label;
        Button_Label.setText(Label);

        Layout_Lines = lines;
        Layout_Lines_1 = lines_1;
        Layout_Lines_2 = lines_2;

        Layout_Line = new LinearLayout[Layout_Lines];
        for (int i = 0; i < Layout_Lines; i++)
        {
            Layout_Line[i] = new LinearLayout(activity);
        }

        // Rebuilt only for plates that Open will show, using the same thresholds that Open uses.
        if(Layout_Row_Lines > 1) {
            Layout_Line_1 = new LinearLayout[Layout_Lines_1];
            for (int i = 0; i < Layout_Lines_1; i++) {
                Layout_Line_1[i] = new LinearLayout(activity);
            }
        }
        if(Layout_Row_Lines > 2) {
            Layout_Line_2 = new LinearLayout[Layout_Lines_2];
            for (int i = 0; i < Layout_Lines_2; i++) {
                Layout_Line_2[i] = new LinearLayout(activity);
            }
        }

        // Styling mirrors Init, so lines in all plates share one margin and orientation.
        for (Integer i = 0; i < Layout_Lines; i++)
        {
            Layout_Line[i].setLayoutParams(Dialog_Layout_Line_Params);
            Layout_Line[i].setOrientation(LinearLayout.HORIZONTAL);
            Layout_Line[i].setBackgroundResource(R.drawable.transp);
        }

        if(Layout_Row_Lines > 1) {
            for (Integer i = 0; i < Layout_Lines_1; i++) {
                Layout_Line_1[i].setLayoutParams(Dialog_Layout_Line_Params);
                Layout_Line_1[i].setOrientation(LinearLayout.HORIZONTAL);
                Layout_Line_1[i].setBackgroundResource(R.drawable.transp);
            }
        }

        if(Layout_Row_Lines > 2) {
            for (Integer i = 0; i < Layout_Lines_2; i++) {
                Layout_Line_2[i].setLayoutParams(Dialog_Layout_Line_Params);
                Layout_Line_2[i].setOrientation(LinearLayout.HORIZONTAL);
                Layout_Line_2[i].setBackgroundResource(R.drawable.transp);
            }
        }

    }

    /**
     * Runs at the end of Init, after containers and lines exist but before listeners are attached.
     * It must be registered before Init is called.
     */
    public void Set_Init( Runnable run )
    {
        Init_callback = run;
        is_Init_callback = true;
    }

    /**
     * Runs in Open after the view tree is built and coloured, and just before the dialog is shown.
     * It is the place to fill lines emptied by the previous Close.
     */
    public void Set_Open( Runnable run )
    {
        Open_callback = run;
        is_Open_callback = true;
    }

    /**
     * Runs last in Update_Color, so any backgrounds it sets override the built-in ones.
     */
    public void Set_Update_Color( Runnable run )
    {
        Update_Color_callback = run;
        is_Update_Color_callback = true;
    }

    /**
     * Runs before Close when the close button is tapped. It does not run when Close is called
     * directly.
     */
    public void Set_Button_Close( Runnable run )
    {
        Button_Close_callback = run;
        is_Button_Close_callback = true;
    }

    public void Set_Button_Label( Runnable run )
    {
        Button_Label_callback = run;
        is_Button_Label_callback = true;
    }

    public void Set_Button_Label_Long( Runnable run )
    {
        Button_Label_Long_callback = run;
        is_Button_Label_Long_callback = true;
    }

    /**
     * Runs near the end of Close, after views are detached but while is_Open is still true.
     */
    public void Set_Close( Runnable run )
    {
        Close_callback = run;
        is_Close_callback = true;
    }

    /**
     * Runs on the UI thread on every UIUpdate_Run tick, after the auto-close check.
     */
    public void Set_UIUpdate( Runnable run )
    {
        UIUpdate_callback = run;
        is_UIUpdate_callback = true;
    }

    /**
     * Touches Button_Label, so it must be called after Init and on the UI thread when the dialog
     * is showing.
     */
    public void Set_Label( String text )
    {
        Label = text;
        Button_Label.setText(Label);
    }

    /**
     * Restarts the auto-close countdown. If the selection scroll has not happened yet, it also
     * restarts the 750 ms delay.
     */
    public void Timer_Reset()
    {
        Time_Start.setToNow();
    }

    /**
     * Picks light or dark backgrounds from the global night-mode flag, then applies the
     * clean-background overrides on top. The order matters: swapping it would let the theme
     * colours replace the transparency.
     */
    public void Update_Color()
    {
        if(!MainActivity.iCtrl.is_Night_Mode_Now)
        {
            Layout_Main.setBackgroundResource(R.drawable.dialog_background_white);
            Layout_Navigation.setBackgroundResource(R.drawable.dialog_background_light);
            Layout_Navigation_Vertical.setBackgroundResource(R.drawable.dialog_background_light);
            Layout_Plate[0].setBackgroundResource(R.drawable.dialog_background_light);
            Layout_Plate[1].setBackgroundResource(R.drawable.dialog_background_light);
            Layout_Plate[2].setBackgroundResource(R.drawable.dialog_background_light);
        }else{
            Layout_Main.setBackgroundResource(R.drawable.dialog_background_black);
            Layout_Navigation.setBackgroundResource(R.drawable.dialog_background_dark);
            Layout_Navigation_Vertical.setBackgroundResource(R.drawable.dialog_background_dark);
            Layout_Plate[0].setBackgroundResource(R.drawable.dialog_background_dark);
            Layout_Plate[1].setBackgroundResource(R.drawable.dialog_background_dark);
            Layout_Plate[2].setBackgroundResource(R.drawable.dialog_background_dark);
        }

        if(is_Plate_Clean_BG) {
            Layout_Plate[0].setBackgroundResource(R.drawable.transp);
            Layout_Plate[1].setBackgroundResource(R.drawable.transp);
            Layout_Plate[2].setBackgroundResource(R.drawable.transp);
        }

        // A clean navigation bar also loses its plate margins by switching to the margin-less
        // params. A coloured one keeps margins matching the plates.
        if(is_Navigation_Clean_BG) {
            Layout_Navigation.setBackgroundResource(R.drawable.transp);
            Layout_Navigation.setLayoutParams(Dialog_Layout_Line_Top_Params);
            Layout_Navigation_Vertical.setBackgroundResource(R.drawable.transp);
            Layout_Navigation_Vertical.setLayoutParams(Dialog_Layout_Line_Top_Params);
        }else {
            Layout_Navigation.setLayoutParams(Dialog_Layout_Plate_Params);
            Layout_Navigation_Vertical.setLayoutParams(Dialog_Layout_Plate_Params);
        }

        if(is_Update_Color_callback) Update_Color_callback.run();
    }

    /**
     * Opens the dialog: attaches the view tree, applies colours, runs the open hook, shows the
     * dialog and starts the tick. It depends on Init having run and on the previous Close having
     * detached every container.
     */
    public void Open()
    {
        // A second Open while already open would add views that already have parents. Android
        // rejects that with an exception, so the call is ignored.
        if (is_Open) return;
        // Nothing is shown while the application is in its first-run state.
        if(MainActivity.iCtrl.is_First_Run) return;
        is_Open = true;
        MainActivity.iCtrl.log("Now OPEN BOOSTed Dialog : " + Label);

        Layout_Main.addView(Layout_Top);
        // A navigation bar is attached when something was put into it or when its show flag forces
        // it.
        if(Layout_Navigation.getChildCount() > 0 || is_Navigation_Show) Layout_Main.addView(Layout_Navigation);
        if(Layout_Navigation_Vertical.getChildCount() > 0 || is_Navigation_Vertical_Show)  Layout_Main.addView(Layout_Navigation_Vertical);
        Layout_Main.addView(Layout_Main_Data);
        // Plate 0 always appears; plates 1 and 2 appear only for Layout_Row_Lines values of 2 and
        // 3.
        Layout_Main_Data.addView(Layout_Plate_Scollview[0]);

        if(Layout_Row_Lines > 1)
        {
            Layout_Main_Data.addView(Layout_Plate_Scollview[1]);
        }
        if(Layout_Row_Lines > 2)
        {
            Layout_Main_Data.addView(Layout_Plate_Scollview[2]);
        }

        if(Show_Button_Label_Pic) Layout_Top.addView(Button_Label_Pic);
        Layout_Top.addView(Button_Label);
        if(Show_Button_Close) Layout_Top.addView(Button_Close);

        // All three plates go into their scroll views even when those scroll views are not shown,
        // so Close can detach all of them uniformly.
        Layout_Plate_Scollview[0].addView(Layout_Plate[0]);
        Layout_Plate_Scollview[1].addView(Layout_Plate[1]);
        Layout_Plate_Scollview[2].addView(Layout_Plate[2]);

        // Plates 1 and 2 use the same thresholds as ReInit_Multi, so their line arrays exist
        // whenever they are attached.
        for (Integer i = 0; i < Layout_Lines; i++)
        {
            Layout_Plate[0].addView(Layout_Line[i]);
        }
        if(Layout_Row_Lines > 1) {
            for (Integer i = 0; i < Layout_Lines_1; i++) {
                Layout_Plate[1].addView(Layout_Line_1[i]);
            }
        }

        if(Layout_Row_Lines > 2) {
            for (Integer i = 0; i < Layout_Lines_2; i++) {
                Layout_Plate[2].addView(Layout_Line_2[i]);
            }
        }

        // Colours are set on every opening so a change in night mode since the last Open takes
        // effect.
        Update_Color();

        // The hook runs before show so the content is in place on the first frame.
        if(is_Open_callback) Open_callback.run();
        Dialog_Main.show();
        Time_Start.setToNow();
        UIUpdate = true;
        is_Selected_Set = false;

        // Timing and one-shot state are reset above, so this first UIUpdate_Run sees a fresh
        // start. It centres the label and performs the auto-close and selection checks straight
        // away.
        MainActivity.mMainActivity.runOnUiThread(UIUpdate_Run);
        // Each Open starts its own single-thread executor. It stops itself once the dialog is
        // closed or no longer showing.
        final ScheduledExecutorService Tick_Timer = Executors.newSingleThreadScheduledExecutor();
        Tick_Timer.scheduleAtFixedRate(new Runnable()
        {
            @Override
            public void run()
            {
                // This runs on the executor thread, not the UI thread. It also catches dismissals
                // that did not go through Close(), such as back or outside taps, and tidies up
                // after them on the UI thread. A dialog already closed is not closed again.
                if (!is_Open || !Dialog_Main.isShowing())
                {
                    Tick_Timer.shutdown();
                    MainActivity.mMainActivity.runOnUiThread(new Runnable()
                    {
                        @Override
                        public void run()
                        {
                            if (is_Open) Close();
                        }
                    });
                    return;
                }
                // UIUpdate is cleared before the Runnable is posted, so a request made while it
                // runs is kept for the next tick.
                if (UIUpdate || UIUpdate_Always)
                {
                    UIUpdate = false;
                    MainActivity.mMainActivity.runOnUiThread(UIUpdate_Run);
                }
                else
                {
                    // Layout values are read and set on the UI thread, which lays the dialog out.
                    MainActivity.mMainActivity.runOnUiThread(new Runnable()
                    {
                        @Override
                        public void run()
                        {
                            // Without a full update, the tick still keeps the title centred as the
                            // header's measured width changes.
                            Integer mMargin = (Layout_Top.getMeasuredWidth() - (Button_Width * 2 + Button_Margin * 4 + Button_Four_Width)) / 2;
                            if(mMargin < Button_Margin) mMargin = Button_Margin;
                            Button_Label_Params.setMargins(mMargin, Button_Margin, mMargin, Button_Margin);
                        }
                    });
                }
            }
        }, 0, 100, TimeUnit.MILLISECONDS);
    }

    /**
     * Dismisses the dialog and detaches every container from its parent so the next Open can
     * attach them again. It requires Init to have run, since Dialog_Main is used without a null
     * check.
     */
    public void Close()
    {
        // Dismissal is skipped when the dialog is not showing, as after a back press, but the
        // detach steps below still run.
        if(Dialog_Main.isShowing()) {
            try {
                Dialog_Main.dismiss();
            }catch(RuntimeException e){
                MainActivity.iCtrl.log("can't close, because not attached to wm");
            }
        }
        // Clearing from the root down to the plates and scroll views undoes every addView that
        // Open made.
        Layout_Main.removeAllViews();
        Layout_Main_Data.removeAllViews();
        Layout_Top.removeAllViews();
        Layout_Navigation.removeAllViews();
        Layout_Navigation_Vertical.removeAllViews();
        Layout_Plate[0].removeAllViews();
        Layout_Plate[1].removeAllViews();
        Layout_Plate[2].removeAllViews();
        Layout_Plate_Scollview[0].removeAllViews();
        Layout_Plate_Scollview[1].removeAllViews();
        Layout_Plate_Scollview[2].removeAllViews();
        // Removes the widgets placed in the plate 0 lines, so that content must be added again
        // before the next Open, for example from the open hook.
        for (Integer i = 0; i < Layout_Lines; i++)
        {
            Layout_Line[i].removeAllViews();
        }

        MainActivity.iCtrl.log("Now Close BOOSTed Dialog : " + Label);

        // Open state and selection are cleared after the hook, so the hook still sees is_Open as
        // true and the old Selected value.
        if(is_Close_callback) Close_callback.run();
        is_Open = false;
        Selected = -1;
        is_Selected_Set = false;
    }

    /**
     * Scrolls plate 0 to an absolute pixel offset.
     */
    public void Scroll_To(Integer y)
    {
        Layout_Plate_Scollview[0].scrollTo(0, y);
    }

    /**
     * Converts a row index into pixels using Button_Height + 2 * Button_Margin per row. At 1000
     * that is 100 pixels per row, so row 5 scrolls to 500.
     */
    public void Scroll_To_Selected(Integer y)
    {
        Layout_Plate_Scollview[0].scrollTo(0,  ((Button_Height + (Button_Margin * 2)) * y));
    }

    /**
     * Same row-to-pixel conversion for any plate. Plate indexes outside 0 to 2 are ignored.
     */
    public void MultiScroll_To_Selected(Integer plate, Integer y)
    {
        if(plate >= 0 && plate <= 2) {
            Layout_Plate_Scollview[plate].scrollTo(0,  ((Button_Height + (Button_Margin * 2)) * y));
        }
    }

    /**
     * Unlike ReInit, this attaches the new lines to plate 0 at once, so it also works on an open
     * dialog. Existing children of plate 0 stay, and the new lines are appended after them.
     */
    public void Reinit_Lines(int lines){
        Layout_Lines = lines;
        Layout_Line = new LinearLayout[Layout_Lines];
        for (int i = 0; i < Layout_Lines; i++)
        {
            Layout_Line[i] = new LinearLayout(activity);
            Layout_Line[i].setLayoutParams(Dialog_Layout_Line_Params);
            Layout_Line[i].setOrientation(LinearLayout.HORIZONTAL);
            Layout_Line[i].setBackgroundResource(R.drawable.transp);
            Layout_Plate[0].addView(Layout_Line[i]);
        }
    }

}
