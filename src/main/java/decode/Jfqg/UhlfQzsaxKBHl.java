package decode.Jfqg;

public class UhlfQzsaxKBHl {
    public static String TnUKG="nfpr";
}
