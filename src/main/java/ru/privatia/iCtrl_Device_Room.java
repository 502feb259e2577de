/*
 * Describes one room, with a number, a label, a picture reference and nine cell slots that hold
 * item indexes, where -1 marks an empty slot. The setters swap empty input for defaults, and
 * Label_w_Num builds the text used to display the room.
 */
package ru.privatia;

public class iCtrl_Device_Room  {
    public Integer      Number      = 0;
    public boolean      State       = false;
    public String       Label       = "Home";
    public String       Picture     = "home"; //Picture->uri
    /**
     * Nine slots; the no-argument constructor, Init and DeInit set every slot to -1.
     */
    public Integer[]    Cell        = new Integer[9];
    public Boolean[]    Cell_Updated= new Boolean[9];

    public iCtrl_Device_Room() {
        int i;
        for (i = 0; i < 9; i++) {
            Cell[i] = -1;
            Cell_Updated[i]= true;
        }
    }

    /**
     * Prints the argument but fills no arrays, so Cell and Cell_Updated hold nulls until Init or
     * DeInit runs.
     */
    public iCtrl_Device_Room(int Af_Test) {
        System.out.println("test : " + Af_Test);
    }

    public void Init() { //Fill All Cells by -1
        int i;
        for (i = 0; i < 9; i++) {
            Cell[i] = -1;
        }
    }

    /**
     * Puts back the default number, state, label and picture and empties every cell. Cell_Updated
     * keeps its values.
     */
    public void DeInit() {
        int i;
        Number    = 0;
        State     = false;
        Label     = "Home";
        Picture   = "home";
        for (i = 0; i < 9; i++) Cell[i]     =  -1;  //Clear All Info
    }

    public void set_Picture(String P_Picture) {  //P_Picture uri String , for no Picture Added "home" string to picture
        if (P_Picture.equals(""))   Picture = "home";
        else                    Picture = P_Picture;
    }

    public void set_Label(String P_Label) {
        if (P_Label.length() < 1)    Label = "нет"; // для вывода "без комнаты"
        else                    Label = P_Label;
    }

    /**
     * For example, Number 2 and Label "Kitchen" give "2 - Kitchen".
     */
    public String Label_w_Num() {
        return Number + " - " + Label;
    }
}
