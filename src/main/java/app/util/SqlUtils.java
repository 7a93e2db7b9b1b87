/*
 * Builds a SQL IN clause from numeric ids, for example "id IN (3,5,8)".
 */
package app.util;

public abstract class SqlUtils {
    public static String withInClause(String columnName, long[] ids) {
        StringBuilder sb = new StringBuilder();
        sb.append(columnName).append(" IN (");
        // ids must hold at least one value; an empty array throws here.
        sb.append(ids[0]);
        for (int i = 1; i < ids.length; i++) {
            sb.append(",").append(ids[i]);
        }
        sb.append(")");
        return sb.toString();
    }
}
