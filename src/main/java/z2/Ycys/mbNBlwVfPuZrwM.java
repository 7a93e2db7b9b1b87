package z2.Ycys;

public class mbNBlwVfPuZrwM {
    public static String JhGbMSaoWympREo="firstTimeLaunch";
}
