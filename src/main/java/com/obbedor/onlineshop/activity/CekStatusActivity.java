/*
 * Shows the details of one order by loading a server status page into a WebView, using the order
 * code from the launching Intent plus the member email and code stored in DataPref. onCreate finds
 * the views and tints the action bar, status bar and button bar from the stored color. It then
 * reads Intent booleans that decide which buttons show and whether back returns to the main
 * screen. A WebViewClient intercepts every link the page opens and routes it: to an external app,
 * to a native screen for the shop's own site paths, or to WebViewActivity. Pull-to-refresh and the
 * page-load callbacks keep the refresh spinner in step with loading.
 */
package com.obbedor.onlineshop.activity;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.DownloadListener;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.obbedor.onlineshop.R;
import com.obbedor.onlineshop.app.DataPref;
import com.obbedor.onlineshop.helper.CustomActionBar;

import uk.co.chrisjenx.calligraphy.CalligraphyConfig;
import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

public class CekStatusActivity extends AppCompatActivity {
    DataPref dataPref;

    WebView webViewStatus;
    SwipeRefreshLayout swipeRefreshLayoutWebViewStatus;
    Button buttonKonfirmasiPembayaran;
    TextView textViewStatus, textViewResi;
    ImageButton imageButtonHubungi, imageButtonChat, imageButtonPrint;
    LinearLayout layoutButton, layoutLoading;
    AlertDialog alertDialog;

    /**
     * Read from the Intent in onCreate and reused later by pull-to-refresh, the payment
     * confirmation button and both print options, so all of them act on the same order.
     */
    String kodepesanan;
    /**
     * website and username are read once in onCreate; setAction compares link prefixes against
     * them to decide whether a link belongs to the shop's own site.
     */
    String website, username, kode;
    /**
     * Set from the "pesanan" extra (default false) and checked only in onBackPressed.
     */
    boolean fromPesanan = false;

    /**
     * Wrapping the base context lets the Calligraphy font settings made in onCreate apply to views
     * inflated by setContentView.
     */
    @Override protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }

    public void getStatus(String kode) {
        webViewStatus.loadUrl("https://api.shopmaker.example/api/client_api_v2/status2?kode="+kode+"&e="+Uri.encode(dataPref.getMemberEmail(), "@")+"&k="+dataPref.getMemberKode());
    }

    /**
     * When the caller set "pesanan", the main activity is started before finishing so the user
     * lands there rather than on whatever lay below; otherwise back just finishes.
     */
    @Override public void onBackPressed() {
        if(fromPesanan==true) {
            startActivity(new Intent(CekStatusActivity.this, MainFragmentActivity.class));
        }
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The font config must be set before setContentView inflates the layout, or the default
        // font is not applied to these views.
        CalligraphyConfig.initDefault(new CalligraphyConfig.Builder()
                .setDefaultFontPath(getString(R.string.font_default))
                .setFontAttrId(R.attr.fontPath)
                .build()
        );
        setContentView(R.layout.activity_cek_status);

        dataPref = new DataPref(this);

        // The same stored color string also tints the status bar below and the bottom button bar.
        getSupportActionBar().setBackgroundDrawable(new ColorDrawable(Color.parseColor(dataPref.getColor())));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        CustomActionBar actionBar = new CustomActionBar(this);
        getSupportActionBar().setTitle(actionBar.setActionBar("Detail Pesanan"));

        // Window.setStatusBarColor exists only from Lollipop on, so older devices keep the system
        // status bar color.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            int colorTaskbar = Color.parseColor(dataPref.getColor());
            int colorR = Color.red(colorTaskbar);
            int colorB = Color.blue(colorTaskbar);
            int colorG = Color.green(colorTaskbar);
	    //0.7 adalah nilai shading of color, nilai bervariasi antara 0-1 untuk menggelapkan warna. semakin kecil semakin gelap
            int resultColor = Color.rgb((int) (colorR*0.7), (int) (colorG*0.7), (int) (colorB*0.7));
            Window w = getWindow();
            // Without this flag the window does not draw the status bar background and
            // setStatusBarColor has no visible effect.
            w.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            w.setStatusBarColor(resultColor);
        }

        username = dataPref.getUsername();
        website = dataPref.getWebsite();

        buttonKonfirmasiPembayaran = findViewById(R.id.buttonKonfirmasiPembayaran);

        layoutLoading = findViewById(R.id.layoutLoading);
        // Hidden from the start; nothing in this class shows it again.
        layoutLoading.setVisibility(View.GONE);
        layoutButton = findViewById(R.id.layoutButton);
        layoutButton.setBackgroundColor(Color.parseColor(dataPref.getColor()));

        webViewStatus = findViewById(R.id.webViewStatus);
        swipeRefreshLayoutWebViewStatus = findViewById(R.id.swipeRefreshLayoutWebViewStatus);

        imageButtonHubungi = findViewById(R.id.imageButtonHubungi);
        imageButtonChat = findViewById(R.id.imageButtonChat);
        imageButtonPrint = findViewById(R.id.imageButtonPrint);
        // The chat button appears only when the stored chat menu setting is nonzero.
        if(dataPref.getMenuChat()==0) {
            imageButtonChat.setVisibility(View.GONE);
        } else {
            imageButtonChat.setVisibility(View.VISIBLE);
        }
        imageButtonHubungi.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                startActivity(new Intent(CekStatusActivity.this, HubungiActivity.class));
            }
        });
        imageButtonChat.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                startActivity(new Intent(CekStatusActivity.this, ChatActivity.class));
            }
        });
        imageButtonPrint.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                showPrintPopUp();
            }
        });

        Intent intent = getIntent();

        //pemberitahuan
        if(intent.getBooleanExtra("pemberitahuan", false)) {
            // On the notification path an empty order code skips loading and leaves the WebView
            // blank; every other launch loads the status at once.
            kodepesanan = intent.getStringExtra("kodepesanan");
            if(!kodepesanan.equals("")) {
                getStatus(kodepesanan);
            }
        } else {
            kodepesanan = intent.getStringExtra("kodepesanan");
            getStatus(kodepesanan);
        }

        // Both extras default to false, so the confirmation and print buttons stay hidden unless
        // the caller asks for them.
        if (!intent.getBooleanExtra("konfirmasi", false)) {
            buttonKonfirmasiPembayaran.setVisibility(View.GONE);
        } else {
            buttonKonfirmasiPembayaran.setVisibility(View.VISIBLE);
        }
        if (!intent.getBooleanExtra("print", false)) {
            imageButtonPrint.setVisibility(View.GONE);
        } else {
            imageButtonPrint.setVisibility(View.VISIBLE);
        }
        fromPesanan = intent.getBooleanExtra("pesanan", false);

        buttonKonfirmasiPembayaran.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                Intent intent = new Intent(CekStatusActivity.this, KonfirmasiActivity.class);
                intent.putExtra("fromStatus", true);
                intent.putExtra("kodepesanan", kodepesanan);
                startActivity(intent);
            }
        });

        // Page scripts may open windows and ask for location; JavaScript confirm() calls are
        // answered by the native dialog set up below.
        webViewStatus.getSettings().setJavaScriptEnabled(true);
        webViewStatus.getSettings().setGeolocationEnabled(true);
        webViewStatus.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        webViewStatus.setWebChromeClient(new WebChromeClient() {
            // The dialog cannot be cancelled by back or outside touch, so the JsResult is always
            // settled by one of its two buttons. Returning true tells the WebView that the app
            // handles the prompt.
            @Override public boolean onJsConfirm(WebView view, String url, String message, final JsResult result) {
                new AlertDialog.Builder(view.getContext())
                        .setMessage(message)
                        .setCancelable(false)
                        .setPositiveButton(android.R.string.ok,
                                new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int which) {
                                        result.confirm();
                                    }
                                })
                        .setNegativeButton(android.R.string.cancel,
                                new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int which) {
                                        result.cancel();
                                    }
                                })
                        .show();
                return true;
            }
        });
        webViewStatus.setHorizontalScrollBarEnabled(false);
        webViewStatus.setVerticalScrollBarEnabled(false);
        // Any download the page starts is handed to whichever app views that URL with ACTION_VIEW;
        // there is no catch here, unlike the external launches in setAction.
        webViewStatus.setDownloadListener(new DownloadListener() {
            @Override public void onDownloadStart(final String url, String userAgent,
                                         String contentDisposition, String mimetype,
                                         long contentLength) {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse(url));
                startActivity(intent);
            }
        });
        webViewStatus.setWebViewClient(new WebViewClient() {
            // Stops the spinner however the load began, by swipe or by getStatus.
            @Override public void onPageFinished(WebView view, String url) {
                if(swipeRefreshLayoutWebViewStatus.isRefreshing()) {
                    swipeRefreshLayoutWebViewStatus.setRefreshing(false);
                }
            }

            @Override public void onPageStarted(WebView view, String url, Bitmap favicon) {
                // Makes the page visible again in case an earlier main-frame error hid it, and
                // starts the spinner for loads that a swipe did not begin.
                webViewStatus.setVisibility(View.VISIBLE);
                if(swipeRefreshLayoutWebViewStatus.isRefreshing()==false) {
                    swipeRefreshLayoutWebViewStatus.setRefreshing(true);
                }
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest req, WebResourceError rerr) {
                // Failures of images, scripts and other subresources are ignored; only a failed
                // main page hides the WebView and shows the toast.
                if(!req.isForMainFrame()) {
                    return;
                }
                webViewStatus.setVisibility(View.GONE);
                Toast.makeText(CekStatusActivity.this, "Tidak dapat terhubung ke server.", Toast.LENGTH_LONG).show();
                if(swipeRefreshLayoutWebViewStatus.isRefreshing()) {
                    swipeRefreshLayoutWebViewStatus.setRefreshing(false);
                }
            }

            // Newer WebView versions call this overload and older ones the String overload below;
            // both go through setAction, so routing is the same either way.
            @Override public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                return setAction(request.getUrl());
            }

            @Override public boolean shouldOverrideUrlLoading(WebView view, String url) {
                return setAction(Uri.parse(url));
            }
            
            // Checks run top to bottom and the first match wins. The method always returns true,
            // so the WebView never navigates by itself and every link leaves the status page.
            public boolean setAction(Uri uri) {
                final String url = uri.toString();
                
                // Any scheme other than http or https is handed to the system; if no app handles
                // it, the exception is swallowed.
                if (!url.startsWith("http://") && !url.startsWith("https://")) {
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.setData(Uri.parse(url));
                    try {
                        startActivity(intent);
                    } catch (ActivityNotFoundException e) {
                        // no app opens this link: the status page stays
                    }
                } else if (url.endsWith("selesai") || url.endsWith("selesai/") ||
                            url.endsWith("/selesai/index.php")) {
                    // A URL ending in "selesai", "selesai/" or "/selesai/index.php" closes this
                    // screen without opening anything.
                    finish();
                } else if (url.startsWith("http://goto") || url.startsWith("http://maps") ||
                        url.startsWith("http://cekresi") || url.endsWith("cek=resi") || url.endsWith("resi")) {
                    // These prefixes and suffixes open in an external viewer, with no catch for a
                    // missing handler.
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.setData(Uri.parse(url));
                    startActivity(intent);
                } else if (url.startsWith("http://"+username+".shopsite.example") ||
                        url.startsWith("http://"+username+".shopalt.example") ||
                        (url.startsWith("http://"+website) && website.length() > 5) ||
                        url.startsWith("https://"+username+".shopsite.example") ||
                        url.startsWith("https://"+username+".shopalt.example") ||
                        (url.startsWith("https://"+website) && website.length() > 5)) {
                    String replaceURL = "http://"+username+".shopsite.example";
                    if(url.startsWith("http://"+website) && website.length() > 5) {
                        replaceURL = "http://"+website;
                    }
                    if(url.startsWith("https://"+website) && website.length() > 5) {
                        replaceURL = "https://"+website;
                    }
                    if(url.startsWith("https://"+username+".shopsite.example")) {
                        replaceURL = "https://"+username+".shopsite.example";
                    }
                    if(url.startsWith("http://"+username+".shopalt.example")) {
                        replaceURL = "http://"+username+".shopalt.example";
                    }
                    if(url.startsWith("https://"+username+".shopalt.example")) {
                        replaceURL = "https://"+username+".shopalt.example";
                    }
                    // replaceAll treats the prefix as a regular expression, so its dots match any
                    // character.
                    String replacedURL = url.replaceAll(replaceURL, "");
                    // The type is the two characters after the leading slash; a path shorter than
                    // three characters gives "" and can only match the exact-path checks. For
                    // "/p-123-baju", splitting on "-" gives ["/p","123","baju"], so idbarang is
                    // "123".
                    String tipeUri = replacedURL.length() < 3 ? "" : replacedURL.substring(1,3);
                    if(tipeUri.equals("p-")) {
                        String[] splitArray = replacedURL.split("-");
                        if(splitArray.length > 1 && !splitArray[1].equals("")) {
                            Intent intent = new Intent(getApplicationContext(), BarangActivity.class);
                            intent.putExtra("idbarang", splitArray[1]);
                            startActivity(intent);
                        }
                    } else if(tipeUri.equals("k-")) {
                        String[] splitArray = replacedURL.split("-");
                        if(splitArray.length > 1 && !splitArray[1].equals("")) {
                            Intent intent = new Intent(getApplicationContext(), KategoriActivity.class);
                            intent.putExtra("idkategori", splitArray[1]);
                            intent.putExtra("nama", "Produk");
                            startActivity(intent);
                        }
                    } else if(tipeUri.equals("in")) {
                        String[] splitArray = replacedURL.split("-");
                        // The banner id must be all digits before Integer.valueOf runs, so
                        // "/in-42" opens banner 42 while "/in-x" does nothing.
                        if(splitArray.length > 1 && splitArray[1].matches("[0-9]+")) {
                            Intent intent = new Intent(getApplicationContext(), PromoActivity.class);
                            intent.putExtra("bannerId", Integer.valueOf(splitArray[1]));
                            startActivity(intent);
                        }
                    } else if(tipeUri.equals("ca")) {
                        // split takes a regex, hence the escaped "?". For a path starting "/ca"
                        // followed by "?q=baju", the query text is "baju", passed on without URL
                        // decoding.
                        String[] splitArray = replacedURL.split("\\?q=");
                        if(splitArray.length > 1 && !splitArray[1].equals("")) {
                            Intent intent = new Intent(getApplicationContext(), CariActivity.class);
                            intent.putExtra("q", splitArray[1]);
                            intent.putExtra("data", true);
                            startActivity(intent);
                        }
                    } else if(replacedURL.equals("/scan")) {
                        Intent intent = new Intent(getApplicationContext(), QRScannerActivity.class);
                        startActivity(intent);
                    } else if(tipeUri.equals("ak")) {
                        Intent intent = new Intent(getApplicationContext(), AccountActivity.class);
                        startActivity(intent);
                    } else if(replacedURL.equals("/tentang")) {
                        Intent intent = new Intent(getApplicationContext(), TentangActivity.class);
                        startActivity(intent);
                    } else if(replacedURL.equals("/pembayaran")) {
                        Intent intent = new Intent(getApplicationContext(), PembayaranActivity.class);
                        startActivity(intent);
                    } else if(replacedURL.equals("/pengiriman")) {
                        Intent intent = new Intent(getApplicationContext(), CekOngkirActivity.class);
                        startActivity(intent);
                    } else if(replacedURL.equals("/testimoni")) {
                        Intent intent = new Intent(getApplicationContext(), TestimoniActivity.class);
                        startActivity(intent);
                    } else if(replacedURL.equals("/hubungi")) {
                        Intent intent = new Intent(getApplicationContext(), HubungiActivity.class);
                        startActivity(intent);
                    } else {
                        // Shop links that match no known path open in WebViewActivity with the
                        // full original URL, not the trimmed path.
                        Intent intent = new Intent(getApplicationContext(), WebViewActivity.class);
                        intent.putExtra("url", url);
                        startActivity(intent);
                    }
                } else if (url.startsWith("http://golink.example/go") || url.startsWith("https://golink.example/go") ||
                            url.startsWith("http://www.golink.example/go") || url.startsWith("https://www.golink.example/go")) {
                    // All four redirect prefixes are stripped, leaving the text after "to=" as the
                    // target. It is not decoded, so a percent-encoded target is passed on encoded.
                    String replacedURL = url.replace("http://www.golink.example/go?to=", "").replace("https://www.golink.example/go?to=", "").replace("http://golink.example/go?to=", "").replace("https://golink.example/go?to=", "");
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.setData(Uri.parse(replacedURL));
                    try {
                        startActivity(intent);
                    } catch (ActivityNotFoundException e) {
                        // no app opens this link: the status page stays
                    }
                } else {
                    // Any other http or https link opens inside the app's WebViewActivity rather
                    // than a browser.
                    Intent intent = new Intent(CekStatusActivity.this, WebViewActivity.class);
                    intent.putExtra("url", url);
                    startActivity(intent);
                }
                return true;
            }
        });

        // A swipe reloads the same order code that onCreate read.
        swipeRefreshLayoutWebViewStatus.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override public void onRefresh() {
                getStatus(kodepesanan);
            }
        });
    }

    /**
     * Up navigation finishes without the main-screen redirect that onBackPressed performs, and
     * true is returned for every item, handled or not.
     */
    @Override public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home :
                finish();
        }
        return true;
    }

    @Override protected void onStop() {
        // Passing true also deletes disk-cached files, so the next load after returning fetches
        // the status from the server again.
        webViewStatus.clearCache(true);
        super.onStop();
    }

    /**
     * Each option closes the dialog after launching; the PDF option opens an export URL in an
     * external app, and the receipt option opens PrintActivity with the order code.
     */
    public void showPrintPopUp() {
        final AlertDialog.Builder builder = new AlertDialog.Builder(this);
        LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
        final View printOptionPopupView = inflater.inflate(R.layout.layout_print_option, null);
        builder.setView(printOptionPopupView);
        final AlertDialog dialog = builder.create();

        Button buttonPrintPDF = printOptionPopupView.findViewById(R.id.buttonPrintPDF);
        Button buttonPrintStruk = printOptionPopupView.findViewById(R.id.buttonPrintStruk);
        buttonPrintPDF.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                // The query is built the same way as in getStatus, with the email encoded except
                // for '@'.
                intent.setData(Uri.parse("https://shopsite.example/ekspor/pesanan?kode="+kodepesanan+"&e="+Uri.encode(dataPref.getMemberEmail(), "@")+"&k="+dataPref.getMemberKode()));
                startActivity(intent);
                dialog.dismiss();
            }
        });
        buttonPrintStruk.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                Intent intent = new Intent(CekStatusActivity.this, PrintActivity.class);
                intent.putExtra("kodepesanan", kodepesanan);
                startActivity(intent);
                dialog.dismiss();
            }
        });
        dialog.show();
    }
}
