package b.eSu;

public class BPYpSr {
    public static String JtouSKKzXXM="text_d_";
}
