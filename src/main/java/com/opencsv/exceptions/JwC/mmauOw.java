package com.opencsv.exceptions.JwC;

public class mmauOw {
    public static String BNKVKNxDEsYKqh="_id=";
    public static String NiVHCPQCIg=", ";
    public static String UFZPEPT="MK";
    public static String aZhJZTanuTEFKQ="[";
    public static String enWPssTnmbxBnh="intent.extra.Metadata";
    public static String vCoFQOmC="last_file_output_folder";
}
