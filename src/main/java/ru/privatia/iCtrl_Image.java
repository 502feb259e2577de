/*
 * Lazily makes a big and a small resized drawable from one resource id. The Init overloads store
 * the name, the id and the sizes, and Calc_Size replaces a size below 1 with a global width from
 * MainActivity. The getters return a transparent placeholder until Init has run, and otherwise
 * build both drawables on first use. Init_n_Create builds them at once.
 */
package ru.privatia;

import android.graphics.drawable.Drawable;

public class iCtrl_Image {
    public String       Name        = "lamp";
    public Integer      Id          = R.drawable.transp;
    public Drawable     Image_Big   = null;
    public Drawable     Image_Small = null;
    public Integer      Big_Size    = 0;
    public Integer      Small_Size  = 0;
    public Boolean      Ready       = false;
    public Boolean      Init        = false;

    /**
     * Ready is not touched, so after images exist, a later Init changes Id and the sizes, but the
     * getters keep returning the old drawables until Create_Image runs again.
     */
    public void Init (String P_Name, Integer P_Id, Integer P_Small_Size, Integer P_Big_Size) {
        Init             = true;
        Name             = P_Name;
        Id               = P_Id;
        Small_Size       = P_Small_Size;
        Big_Size         = P_Big_Size;
        Calc_Size();
    }
    /**
     * The overloads pass the current sizes for any argument left out; Calc_Size then replaces a
     * size still below 1.
     */
    public void Init (String P_Name, Integer P_Id, Integer P_Small_Size) {
        Init (P_Name, P_Id, P_Small_Size, Big_Size);
    }
    public void Init (String P_Name, Integer P_Id) {
        Init (P_Name, P_Id, Small_Size, Big_Size);
    }
    public void Init_n_Create(String P_Name, Integer P_Id, Integer P_Small_Size, Integer P_Big_Size) {
        Init             (P_Name, P_Id, P_Small_Size, P_Big_Size);
        Create_Image();
    }
    public void Init_n_Create(String P_Name, Integer P_Id, Integer P_Small_Size) {
        Init_n_Create    (P_Name, P_Id, P_Small_Size, Big_Size);
    }
    public void Init_n_Create(String P_Name, Integer P_Id) {
        Init_n_Create(P_Name, P_Id, Small_Size);
    }

    public void Calc_Size() {
        if (Big_Size < 1)   Big_Size   = MainActivity.Global_Image_Big_Width;
        if (Small_Size < 1) Small_Size = MainActivity.PORT_MODE_LIST_Button_Width;
    }
    /**
     * Before Init, a placeholder is resized at every call to the current Big_Size, which may still
     * be 0.
     */
    public Drawable Get_Image_Big() {
        if (!Init) return MainActivity.Img_Resize_Fix(R.drawable.transp, Big_Size);
        if (!Ready) Create_Image();
        return Image_Big;
    }
    public Drawable Get_Image_Small() {
        if (!Init) return MainActivity.Img_Resize_Fix(R.drawable.transp, Small_Size);
        if (!Ready) {
            MainActivity.iCtrl.log("IMAGE : Create Image " + Name);
            Create_Image();
        }
        return Image_Small;
    }
    /**
     * Builds both sizes together, so Ready covers both images.
     */
    public void Create_Image() {
        Image_Big           = MainActivity.Img_Resize_Fix(Id, Big_Size);
        Image_Small         = MainActivity.Img_Resize_Fix(Id, Small_Size);
        Ready               = true;
    }
}
