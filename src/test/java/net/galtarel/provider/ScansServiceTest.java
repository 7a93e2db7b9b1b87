package net.galtarel.provider;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import app.parsing.BarcodeFormat;

@RunWith(RobolectricTestRunner.class)
public class ScansServiceTest {

    @Test
    public void savedScanUriReachesTheListener() {
        Application app = RuntimeEnvironment.getApplication();
        List<Uri> results = new ArrayList<>();
        ScansService.startScan(app, "encoded", BarcodeFormat.QR_CODE, "{}", false, results::add);
        Intent intent = shadowOf(app).getNextStartedService();
        Robolectric.buildService(ScansService.class, intent).create().get().onHandleIntent(intent);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of(Uri.withAppendedPath(ProviderContract.ScansContract.contentUri, "1")), results);
    }
}
