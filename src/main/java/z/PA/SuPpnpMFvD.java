package z.PA;

public class SuPpnpMFvD {
    public static String SHyv="formats";
}
