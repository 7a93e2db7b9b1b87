package w.UC;

public class ruCcOFSNT {
    public static String UqxuychLrcNK="";
}
