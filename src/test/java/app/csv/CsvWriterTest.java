package app.csv;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import org.robolectric.RuntimeEnvironment;

import net.galtarel.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.StringWriter;

@RunWith(RobolectricTestRunner.class)
public class CsvWriterTest {

    @Test
    public void writeRowQuotesEveryFieldAndDoublesQuotes() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        StringWriter out = new StringWriter();
        CsvWriter writer = new CsvWriter(out);
        CsvWriterUtils.writeRow(writer, new String[]{context.getString(R.string.app_name), "say \"hi\"", null});
        writer.flush();
        assertEquals("\"Barcode Scanner\",\"say \"\"hi\"\"\",\n", out.toString());
    }
}
