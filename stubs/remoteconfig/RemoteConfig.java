// Stand-in for the remote-configuration service: the flag values come from a local properties
// file, remote_config.properties in the app's files dir (key = flag name, e.g. PRODUCT_SEARCHES).
// Without the file every flag keeps its default.
package remoteconfig;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

public final class RemoteConfig {

    public static final String FILE_NAME = "remote_config.properties";

    private static final Properties values = new Properties();

    private RemoteConfig() {
    }

    /**
     * (Re)reads the file; called when the app starts.
     */
    public static synchronized void load(Context context) {
        values.clear();
        File file = new File(context.getFilesDir(), FILE_NAME);
        if (!file.isFile()) return;
        try (InputStream in = new FileInputStream(file)) {
            values.load(in);
        } catch (IOException e) {
            values.clear();
        }
    }

    /**
     * @return the configured value, or null.
     */
    public static synchronized String get(String key) {
        return values.getProperty(key);
    }
}
