/**
 * Holds the display mode string and a one-shot reset flag read by GraphPanel, plus the fixed 840
 * by 700 buffer size; reset returns true once per setReset.
 */
class Kpoli {
    public final String ROT = "rotate";
    public final String STY = "stay";
    public final String RES = "reset";
    public final int W=840, H=700;
    private String md;
    private boolean res=false;
    private PoliDat  apoli;

    public Kpoli (PoliDat  aPoli){
        apoli=aPoli;
        md = STY; }

    public void setReset (){ res = true;  }

    public boolean reset (){
        if (res){ res = false; return true; }
        else return false;}

    public void setMode (String aMode){ md = aMode; }

    public boolean rotating(){ return md.equals(ROT); }

    public boolean staying(){ return md.equals(STY);  }
}
