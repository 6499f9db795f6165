package com.obbedor.onlineshop.activity;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.obbedor.onlineshop.app.DataPref;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Starts the order status screen under Robolectric, its host here, and prints what it shows. It
 * does the host's part only: it stores the member and theme colour through DataPref, as the app's
 * login would, and delivers the Intent. Not a test: run it with
 * mvn -q test -Dtest=CekStatusLauncher -Dkodepesanan=CODE [-Demail= -Dkode= -Dcolor= -Dkonfirmasi=true -Dprint=true]
 */
@RunWith(RobolectricTestRunner.class)
public class CekStatusLauncher {
    @Test
    public void start() {
        DataPref dataPref = new DataPref(RuntimeEnvironment.getApplication());
        dataPref.setMember(System.getProperty("email", "pembeli@mail.example"), null,
                System.getProperty("kode", "M001"), null, true);
        dataPref.setColor(System.getProperty("color", "#2E7D32"));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CekStatusActivity.class)
                .putExtra("kodepesanan", System.getProperty("kodepesanan", "INV001"))
                .putExtra("konfirmasi", Boolean.getBoolean("konfirmasi"))
                .putExtra("print", Boolean.getBoolean("print"));
        CekStatusActivity activity = Robolectric.buildActivity(CekStatusActivity.class, intent).setup().get();

        System.out.println("Action bar: " + activity.getSupportActionBar().getTitle());
        System.out.println("Status page: " + shadowOf(activity.webViewStatus).getLastLoadedUrl());
        System.out.println("Konfirmasi Pembayaran: " + shown(activity.buttonKonfirmasiPembayaran));
        System.out.println("Hubungi: " + shown(activity.imageButtonHubungi));
        System.out.println("Chat: " + shown(activity.imageButtonChat));
        System.out.println("Print: " + shown(activity.imageButtonPrint));
    }

    private static String shown(View view) {
        return view.getVisibility() == View.VISIBLE ? "shown" : "hidden";
    }
}
