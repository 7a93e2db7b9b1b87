/*
 * Tests one char; EncodingDetector builds these from hex ranges, with bounds inclusive.
 */
package app.encoding;

public interface CharFilter {
    boolean accepts(char c);
}
