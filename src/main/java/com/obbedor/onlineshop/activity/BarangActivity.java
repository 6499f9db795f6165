// Stand-in for the app's product screen, which this part of the app does not hold; the order status screen only opens it.
package com.obbedor.onlineshop.activity;

import androidx.appcompat.app.AppCompatActivity;

public class BarangActivity extends AppCompatActivity {
}
