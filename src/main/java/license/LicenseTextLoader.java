/*
 * Maps a license type to a raw resource id and reads that resource into a trimmed string.
 * getLicenseText chains resourceIdFor and readRawResource, and both depend on the Context given at
 * construction.
 */
package license;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

import licenses.LicenseIds;

import licensemodel.LicenseType;

public class LicenseTextLoader {
  /**
   * Must be non-null before readRawResource runs, since it opens resources through it.
   */
  private Context context = null;

  public LicenseTextLoader(Context context) {
    this.context = context;
  }

  /**
   * Any enum constant without a case throws IllegalArgumentException. A null type throws at the
   * switch.
   */
  private int resourceIdFor(LicenseType licenseType) {
    int id = 0;
    switch (licenseType) {
      case APACHE_LICENSE_20:
        id = LicenseIds.apache20;
        break;

      case BSD_2_CLAUSE:
        id = LicenseIds.bsd2Clause;
        break;

      case BSD_3_CLAUSE:
        id = LicenseIds.bsd3Clause;
        break;

      case EPL_10:
        id = LicenseIds.epl10;
        break;

      case GPL_30:
        id = LicenseIds.gpl30;
        break;

      case MIT:
        id = LicenseIds.mit;
        break;
      default:
        throw new IllegalArgumentException();
    }
    return id;
  }

  /**
   * Copies the stream one byte at a time. On IOException it prints the trace and returns the empty
   * string.
   */
  public String readRawResource(int resourceId) {
    InputStream inputStream = context.getResources().openRawResource(resourceId);
    ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();

    int i = 0;
    try {
      i = inputStream.read();
      while (i != -1) {
        byteArrayOutputStream.write(i);
        i = inputStream.read();
      }
      inputStream.close();
    } catch (IOException e) {
      e.printStackTrace();
      return "";
    }
    // toString decodes with the platform default charset, and trim drops leading and trailing
    // whitespace such as a final newline.
    return byteArrayOutputStream.toString().trim();
  }

  public String getLicenseText(LicenseType licenseType) {
    return readRawResource(resourceIdFor(licenseType));
  }
}
