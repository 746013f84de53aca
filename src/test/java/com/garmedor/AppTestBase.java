package com.garmedor;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.os.Looper;

import com.garmedor.config.ApiConfig;

import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.function.BooleanSupplier;

import backend.BackendServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * Runs the app under Robolectric against the replacement backend, started once in this JVM
 * (the app reads its address from the system property backend.url).
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    protected static BackendServer backend;

    /** Each test class gets a backend of its own, fresh from the seed data. */
    @BeforeClass
    public static void startBackend() {
        if (backend != null) {
            backend.stop();
        }
        backend = BackendServer.start(0);
        System.setProperty("backend.url", backend.baseUrl());
        // As on a device, Retrofit hands its answers to the main thread.
        System.setProperty("java.vm.name", "Dalvik");
        // ApiConfig's bases are read once per JVM: point them at this class's backend.
        ApiConfig.apiBaseUrl = backend.baseUrl();
        ApiConfig.imageBaseUrl = backend.baseUrl();
        ApiConfig.m2mBaseUrl = backend.baseUrl() + "mobileapp/mobileapp.asmx/";
        ApiConfig.payuHashKeyUrl = backend.baseUrl() + "WebApi/CustomPayUMoneyHashKey";
    }

    /** True once a dialog other than the progress dialog shows: the screen's answer. */
    protected static boolean answerDialogShows() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog != null && dialog.isShowing() && !(dialog instanceof ProgressDialog);
    }

    /** Runs the main looper until the condition holds: answers arrive from network threads. */
    protected static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 15000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting");
            }
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }
}
