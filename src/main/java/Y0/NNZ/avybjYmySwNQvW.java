package Y0.NNZ;

public class avybjYmySwNQvW {
    public static String AFSWcXdvmBFNr="searches";
}
