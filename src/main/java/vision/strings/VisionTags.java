package vision.strings;

public class VisionTags {
    public static String opencsvCopyrightHolder="Bytecode Pty Ltd.";
}
