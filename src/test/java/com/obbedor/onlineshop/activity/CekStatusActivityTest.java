/*
 * Checks the order status screen under Robolectric. Before each test a logged-in member and a
 * theme colour are stored through DataPref; each test then starts CekStatusActivity with an Intent
 * holding the order code and optional flags, drives its buttons, dialogs and WebView clients, and
 * checks what the screen shows or which Intent the application recorded. The helpers open the
 * screen, read the WebView shadow, and pop the next started Intent. Order matters: next() takes
 * recorded Intents one at a time, so each check reads exactly the Intent caused by the action just
 * before it, and null means that action started nothing.
 */
package com.obbedor.onlineshop.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.webkit.JsResult;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.appcompat.app.AlertDialog;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.obbedor.onlineshop.R;
import com.obbedor.onlineshop.app.DataPref;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class CekStatusActivityTest {
    /**
     * Expected status URL for order INV7 with the member stored in member(): the query carries the
     * order code, the member email and the member code M42, so changing either setting in member()
     * changes this value too.
     */
    private static final String STATUS =
            "https://api.shopmaker.example/api/client_api_v2/status2?kode=INV7&e=ani@mail.example&k=M42";

    private DataPref dataPref;

    /**
     * Runs before every test, so each opened screen finds a logged-in member and theme #336699;
     * tests that need other settings change dataPref before calling open.
     */
    @Before
    public void member() {
        dataPref = new DataPref(RuntimeEnvironment.getApplication());
        dataPref.setMember("ani@mail.example", "Ani", "M42", "0812", true);
        dataPref.setColor("#336699");
    }

    private CekStatusActivity open(Intent intent) {
        // Sets the target on the caller's Intent, then setup() runs create, start and resume, so
        // the WebView already holds its first URL when this returns.
        intent.setClass(RuntimeEnvironment.getApplication(), CekStatusActivity.class);
        return Robolectric.buildActivity(CekStatusActivity.class, intent).setup().get();
    }

    /**
     * Covers the common case: only the order code extra, so every boolean flag is absent and reads
     * as false.
     */
    private CekStatusActivity open(String kodepesanan) {
        return open(new Intent().putExtra("kodepesanan", kodepesanan));
    }

    private static ShadowWebView web(CekStatusActivity activity) {
        return shadowOf(activity.webViewStatus);
    }

    /**
     * Pops the oldest Intent recorded by the application shadow, or returns null if nothing was
     * started since the last pop; several tests rely on that null to show that a link started
     * nothing.
     */
    private static Intent next() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /**
     * Fails unless the next Intent targets the given screen's class, then returns that Intent so
     * the caller can check its extras.
     */
    private static Intent started(Class<?> screen) {
        Intent intent = next();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return intent;
    }

    /**
     * Passes only when the next Intent is ACTION_VIEW on exactly this URL, meaning the link was
     * handed to another app rather than to a screen of this one.
     */
    private static void opensOutside(String url) {
        Intent intent = next();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals(url, intent.getDataString());
    }

    /**
     * Reads a private field by reflection on the given declaring class; the tests use it for the
     * action bar container background and the SwipeRefreshLayout listener, which have no public
     * getter.
     */
    private static Object field(Object owner, Class<?> type, String name) throws Exception {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        return field.get(owner);
    }

    @Test
    public void showsStatusOfOrderForStoredMemberInThemeColour() throws Exception {
        CekStatusActivity activity = open("INV7");

        assertEquals(STATUS, web(activity).getLastLoadedUrl());
        assertEquals("Detail Pesanan", activity.getSupportActionBar().getTitle().toString());
        int colour = Color.parseColor("#336699");
        // The bottom button layout and the action bar are both compared as ColorDrawable colours
        // against the parsed stored theme.
        assertEquals(colour, ((ColorDrawable) activity.layoutButton.getBackground()).getColor());
        // The bar colour is read from the appcompat container view's private mBackground field,
        // not from the ActionBar object.
        View bar = activity.findViewById(androidx.appcompat.R.id.action_bar_container);
        assertEquals(colour, ((ColorDrawable) field(bar, bar.getClass(), "mBackground")).getColor());
    }

    @Test
    public void notificationLoadsStatusOnlyWithOrderCode() {
        // With the notification flag set, an empty order code loads no page at all, while a
        // non-empty code loads the same status URL as a normal open.
        Intent empty = new Intent().putExtra("pemberitahuan", true).putExtra("kodepesanan", "");
        assertNull(web(open(empty)).getLastLoadedUrl());

        Intent given = new Intent().putExtra("pemberitahuan", true).putExtra("kodepesanan", "INV7");
        assertEquals(STATUS, web(open(given)).getLastLoadedUrl());
    }

    @Test
    public void paymentConfirmationShowsOnlyWhenAskedAndOpensKonfirmasi() {
        // Without the konfirmasi extra the button stays hidden; with it, a click starts
        // KonfirmasiActivity carrying fromStatus true and the same order code.
        assertEquals(View.GONE, open("INV7").buttonKonfirmasiPembayaran.getVisibility());

        CekStatusActivity activity = open(new Intent().putExtra("kodepesanan", "INV7").putExtra("konfirmasi", true));
        assertEquals(View.VISIBLE, activity.buttonKonfirmasiPembayaran.getVisibility());
        activity.buttonKonfirmasiPembayaran.performClick();
        Intent intent = started(KonfirmasiActivity.class);
        assertTrue(intent.getBooleanExtra("fromStatus", false));
        assertEquals("INV7", intent.getStringExtra("kodepesanan"));
    }

    @Test
    public void contactOpensHubungiAndChatFollowsStoredMenu() {
        // The first screen is opened while menu chat still has its default, so the chat button is
        // hidden; setting it to 1 before the second open makes the button visible.
        CekStatusActivity noChat = open("INV7");
        assertEquals(View.GONE, noChat.imageButtonChat.getVisibility());
        noChat.imageButtonHubungi.performClick();
        started(HubungiActivity.class);

        dataPref.setMenuChat(1);
        CekStatusActivity activity = open("INV7");
        assertEquals(View.VISIBLE, activity.imageButtonChat.getVisibility());
        activity.imageButtonChat.performClick();
        started(ChatActivity.class);
    }

    @Test
    public void printOffersPdfExportAndReceipt() {
        // The print button is hidden unless the print extra is true.
        assertEquals(View.GONE, open("INV7").imageButtonPrint.getVisibility());

        CekStatusActivity activity = open(new Intent().putExtra("kodepesanan", "INV7").putExtra("print", true));
        assertEquals(View.VISIBLE, activity.imageButtonPrint.getVisibility());
        // The PDF choice opens an export page outside the app for the same order, member email and
        // code, and closes the dialog; a second click is needed to reach the receipt choice, which
        // starts PrintActivity with the order code.
        activity.imageButtonPrint.performClick();
        Dialog pdf = ShadowDialog.getLatestDialog();
        pdf.findViewById(R.id.buttonPrintPDF).performClick();
        opensOutside("https://shopsite.example/ekspor/pesanan?kode=INV7&e=ani@mail.example&k=M42");
        assertFalse(pdf.isShowing());

        activity.imageButtonPrint.performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.buttonPrintStruk).performClick();
        assertEquals("INV7", started(PrintActivity.class).getStringExtra("kodepesanan"));
    }

    @Test
    public void linksOutsideTheShopOpenOutsideOrInWebView() {
        CekStatusActivity activity = open("INV7");
        WebViewClient client = web(activity).getWebViewClient();
        WebView view = activity.webViewStatus;

        // tel: links, plain http links and https links on these other hosts are claimed (the
        // method returns true) and handed outside unchanged.
        for (String url : new String[] {"tel:0812", "http://maps.example/toko", "https://kurir.example/?cek=resi"}) {
            assertTrue(client.shouldOverrideUrlLoading(view, url));
            opensOutside(url);
        }
        // A link carrying a to= parameter is unwrapped: only the target after to= is opened
        // outside.
        client.shouldOverrideUrlLoading(view, "https://golink.example/go?to=https://wa.example/62");
        opensOutside("https://wa.example/62");
        // This other host is shown in the in-app browser, passed as the url extra, and the status
        // screen stays open.
        client.shouldOverrideUrlLoading(view, "https://lain.example/halaman");
        assertEquals("https://lain.example/halaman", started(WebViewActivity.class).getStringExtra("url"));
        assertFalse(activity.isFinishing());

        // With checkActivities(true), startActivity throws when no activity can take the Intent;
        // both the scheme link and its unwrapped form must return without crashing and start
        // nothing.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        assertTrue(client.shouldOverrideUrlLoading(view, "whatsapp://send?text=halo"));
        client.shouldOverrideUrlLoading(view, "https://golink.example/go?to=whatsapp://send?text=halo");
        assertNull(next());
    }

    @Test
    public void shopLinksOpenTheirScreens() {
        // The username becomes a subdomain of the platform host, and the stored website is a
        // second shop host; paths on either host map to native screens.
        dataPref.setUsername("toko");
        dataPref.setWebsite("tokoku.example");
        CekStatusActivity activity = open("INV7");
        WebViewClient client = web(activity).getWebViewClient();
        WebView view = activity.webViewStatus;

        // Worked examples: p-15-sepatu gives product id "15" with the trailing text dropped, k-3
        // gives category "3" named Produk, in-5 gives banner id 5 as an int, and cari?q=tas gives
        // query "tas" with data true.
        client.shouldOverrideUrlLoading(view, "http://toko.shopsite.example/p-15-sepatu");
        assertEquals("15", started(BarangActivity.class).getStringExtra("idbarang"));
        client.shouldOverrideUrlLoading(view, "https://toko.shopsite.example/k-3");
        Intent kategori = started(KategoriActivity.class);
        assertEquals("3", kategori.getStringExtra("idkategori"));
        assertEquals("Produk", kategori.getStringExtra("nama"));
        client.shouldOverrideUrlLoading(view, "http://tokoku.example/in-5");
        assertEquals(5, started(PromoActivity.class).getIntExtra("bannerId", 0));
        client.shouldOverrideUrlLoading(view, "https://tokoku.example/cari?q=tas");
        Intent cari = started(CariActivity.class);
        assertEquals("tas", cari.getStringExtra("q"));
        assertTrue(cari.getBooleanExtra("data", false));

        // Each fixed path opens its own screen, while an empty path, "/" and "/blog" fall through
        // to the in-app browser.
        String[][] pages = {{"/scan", QRScannerActivity.class.getName()}, {"/akun", AccountActivity.class.getName()},
                {"/tentang", TentangActivity.class.getName()}, {"/pembayaran", PembayaranActivity.class.getName()},
                {"/pengiriman", CekOngkirActivity.class.getName()}, {"/testimoni", TestimoniActivity.class.getName()},
                {"/hubungi", HubungiActivity.class.getName()}, {"/blog", WebViewActivity.class.getName()},
                {"", WebViewActivity.class.getName()}, {"/", WebViewActivity.class.getName()}};
        for (String[] page : pages) {
            client.shouldOverrideUrlLoading(view, "https://tokoku.example" + page[0]);
            // The path is the assertion message, so a failure names the row.
            assertEquals(page[0], page[1], next().getComponent().getClassName());
        }
        // Paths with no query value or no id, and these other shop pages, start nothing.
        for (String noId : new String[] {"/index.php", "/info-toko", "/cari", "/cari?q=", "/p-"}) {
            client.shouldOverrideUrlLoading(view, "https://tokoku.example" + noId);
            assertNull(noId, next());
        }

        // The finished-order path on the shop host starts nothing and closes the status screen.
        client.shouldOverrideUrlLoading(view, "https://toko.shopsite.example/pesanan/selesai");
        assertNull(next());
        assertTrue(activity.isFinishing());

        // With the website cleared, links on the username subdomain alone still map to the product
        // screen.
        dataPref.setWebsite("");
        CekStatusActivity noWebsite = open("INV7");
        web(noWebsite).getWebViewClient().shouldOverrideUrlLoading(noWebsite.webViewStatus, "http://toko.shopsite.example/p-15");
        assertEquals("15", started(BarangActivity.class).getStringExtra("idbarang"));
    }

    /**
     * The chrome client must claim the JS confirm (return true) and show an AlertDialog; after
     * clicking the given button, idling the main looper runs any posted work before the result is
     * read.
     */
    private static JsResult answer(CekStatusActivity activity, int button, JsResult.ResultReceiver receiver) {
        JsResult result = new JsResult(receiver);
        assertTrue(web(activity).getWebChromeClient().onJsConfirm(activity.webViewStatus, STATUS, "Batalkan?", result));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(button).performClick();
        ShadowLooper.idleMainLooper();
        return result;
    }

    @Test
    public void confirmDialogConfirmsOrCancels() {
        CekStatusActivity activity = open("INV7");
        List<JsResult> done = new ArrayList<>();
        // The positive button confirms: the receiver collects exactly that one result, with value
        // true.
        JsResult ok = answer(activity, DialogInterface.BUTTON_POSITIVE, done::add);
        assertEquals(List.of(ok), done);
        assertTrue(ok.getResult());

        // The negative button cancels the second result and leaves the first one confirmed.
        JsResult cancel = answer(activity, DialogInterface.BUTTON_NEGATIVE, done::add);
        assertTrue(shadowOf(cancel).wasCancelled());
        assertFalse(shadowOf(ok).wasCancelled());
    }

    @Test
    public void downloadOpensOutside() {
        CekStatusActivity activity = open("INV7");
        // A download of any MIME type is handed outside by its URL instead of being fetched inside
        // the WebView.
        web(activity).getDownloadListener().onDownloadStart("https://toko.example/nota.pdf", "", "", "application/pdf", 10);
        opensOutside("https://toko.example/nota.pdf");
    }

    /**
     * Every method call on this proxy returns mainFrame, so it is fit only for callers that read
     * isForMainFrame.
     */
    private static WebResourceRequest request(boolean mainFrame) {
        return (WebResourceRequest) Proxy.newProxyInstance(WebResourceRequest.class.getClassLoader(),
                new Class<?>[] {WebResourceRequest.class}, (proxy, method, args) -> mainFrame);
    }

    @Test
    public void failedLoadHidesPageAndSaysSoUntilReloaded() {
        CekStatusActivity activity = open("INV7");
        WebViewClient client = web(activity).getWebViewClient();
        // An error on a sub-resource leaves the page visible and shows no toast.
        client.onReceivedError(activity.webViewStatus, request(false), null);
        assertEquals(View.VISIBLE, activity.webViewStatus.getVisibility());
        assertNull(ShadowToast.getLatestToast());

        activity.swipeRefreshLayoutWebViewStatus.setRefreshing(true);
        // An error on the main frame hides the WebView, shows the connection toast and stops the
        // spinner; the next onPageStarted shows the WebView again.
        client.onReceivedError(activity.webViewStatus, request(true), null);
        assertEquals(View.GONE, activity.webViewStatus.getVisibility());
        assertEquals("Tidak dapat terhubung ke server.", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.swipeRefreshLayoutWebViewStatus.isRefreshing());

        client.onPageStarted(activity.webViewStatus, STATUS, null);
        assertEquals(View.VISIBLE, activity.webViewStatus.getVisibility());
    }

    @Test
    public void pullReloadsStatusAndSpinnerFollowsLoading() throws Exception {
        CekStatusActivity activity = open("INV7");
        WebViewClient client = web(activity).getWebViewClient();
        // The spinner turns on when a page starts and off when it finishes.
        client.onPageStarted(activity.webViewStatus, STATUS, null);
        assertTrue(activity.swipeRefreshLayoutWebViewStatus.isRefreshing());
        client.onPageFinished(activity.webViewStatus, STATUS);
        assertFalse(activity.swipeRefreshLayoutWebViewStatus.isRefreshing());

        // Loading another page first proves that a pull reloads the status URL itself, not
        // whatever page is current.
        activity.webViewStatus.loadUrl("about:blank");
        ((SwipeRefreshLayout.OnRefreshListener) field(activity.swipeRefreshLayoutWebViewStatus,
                SwipeRefreshLayout.class, "mListener")).onRefresh();
        assertEquals(STATUS, web(activity).getLastLoadedUrl());
    }

    @Test
    public void backFromOrderListReturnsThereElseBackAndUpClose() {
        // When opened from the order list (pesanan true), back starts MainFragmentActivity and
        // finishes the screen; otherwise back and the action bar home item only finish it.
        CekStatusActivity fromList = open(new Intent().putExtra("kodepesanan", "INV7").putExtra("pesanan", true));
        fromList.onBackPressed();
        started(MainFragmentActivity.class);
        assertTrue(fromList.isFinishing());

        CekStatusActivity plain = open("INV7");
        plain.onBackPressed();
        assertNull(next());
        assertTrue(plain.isFinishing());

        CekStatusActivity up = open("INV7");
        shadowOf(up).clickMenuItem(android.R.id.home);
        assertTrue(up.isFinishing());
    }
}
