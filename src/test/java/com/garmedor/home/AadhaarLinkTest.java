package com.garmedor.home;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;

import com.garmedor.R;
import com.garmedor.activities.AadhaarCardLinkActivity;
import com.garmedor.activities.DashboardActivity;
import com.garmedor.activities.ScannerActivity;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class AadhaarLinkTest extends HomeTestBase {

    private static final String QR = "<?xml version=\"1.0\" encoding=\"UTF-8\"?><PrintLetterBarcodeData uid=\"234567890123\" "
            + "name=\"Asha Rao\" gender=\"F\" yob=\"1986\" co=\"D/O Ravi Rao\" house=\"12\" street=\"Lake View Road\" lm=\"Near Lake\" "
            + "loc=\"Baner\" vtc=\"Pune\" po=\"Baner\" dist=\"Pune\" subdist=\"Haveli\" state=\"Maharashtra\" pc=\"411045\" dob=\"14-08-1986\"/>";

    @Test
    public void scannedQrFillsTheFields() {
        DashboardActivity d = login("asha", "Asha@123");
        d.findViewById(R.id.cardAadhaarCardscheme).performClick();
        AadhaarCardLinkActivity link = open(AadhaarCardLinkActivity.class, next(d)).get();

        // No camera permission: the app asks for it instead of scanning; refused, a toast says why.
        link.findViewById(R.id.btnScanAadhaarCard).performClick();
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, shadowOf(link).getNextStartedActivity().getAction());
        link.onRequestPermissionsResult(1, new String[]{Manifest.permission.CAMERA}, new int[]{PackageManager.PERMISSION_DENIED});
        assertEquals("Please grant camera permission to use the QR Scanner", ShadowToast.getTextOfLatestToast());

        shadowOf(link.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        // Text that is not XML: the fields stay empty.
        scan(link, "not an aadhaar code");
        assertEquals("", text(link, R.id.edUID));

        scan(link, QR);
        assertEquals("234567890123", text(link, R.id.edUID));
        assertEquals("Asha Rao", text(link, R.id.edName));
        assertEquals("F", text(link, R.id.edGender));
        assertEquals("14-08-1986", text(link, R.id.eddob));
        assertEquals("Near Lake,\nBaner, Pune,\nBaner, Pune, Maharashtra-411045", text(link, R.id.edAddress));
    }

    /** Scan: ScannerActivity reads the code and its result intent goes back to the link screen. */
    private static void scan(AadhaarCardLinkActivity link, String code) {
        link.findViewById(R.id.btnScanAadhaarCard).performClick();
        Intent scan = next(link);
        assertEquals(ScannerActivity.class.getName(), scan.getComponent().getClassName());
        ScannerActivity scanner = open(ScannerActivity.class, scan).get();
        scanner.handleResult(new Result(code, null, null, BarcodeFormat.QR_CODE));
        later(2000);
        shadowOf(link).receiveResult(scan, shadowOf(scanner).getResultCode(), shadowOf(scanner).getResultIntent());
    }
}
