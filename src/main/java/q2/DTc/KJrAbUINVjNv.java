package q2.DTc;

public class KJrAbUINVjNv {
    public static String iunXhaSMlGB="\\{[A-Z]+\\}";
}
