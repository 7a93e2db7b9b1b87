package app.csvconfig;

/**
 * Setting a CSV line parser is created with (which empty fields it reads as null). DEFAULT reads
 * none of them as null.
 */
public enum ParserSetting {
    DEFAULT
}
