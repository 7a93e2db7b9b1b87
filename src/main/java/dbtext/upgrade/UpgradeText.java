/*
 * Holds an ALTER TABLE prefix that ends inside an unclosed quoted default.
 */
package dbtext.upgrade;

public class UpgradeText {
    public static String statementPrefix="ALTER TABLE scans ADD favorite_marked_at DATETIME NOT NULL DEFAULT '";
}
