package com.obsaro.bonuscredits;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Bundle;
import android.support.v4.print.PrintHelper;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.TextView;

/**
 * Shows a customer's discount coupon from the print button's extras and hands it to the
 * system's print service once it is drawn.
 */
public class PrintDiscount extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.print_discount);

        Intent intent = getIntent();
        ((TextView) findViewById(R.id.txtPrintCustomer)).setText(intent.getStringExtra("CustomerName") + " " + intent.getStringExtra("CustomerSurname"));
        ((TextView) findViewById(R.id.txtPrintService)).setText(intent.getStringExtra("ServiceName"));
        ((TextView) findViewById(R.id.txtPrintPercent)).setText(intent.getStringExtra("DiscountPercent") + "%");
        ((TextView) findViewById(R.id.txtPrintDetails)).setText(intent.getStringExtra("DiscountDetails"));

        final View coupon = findViewById(R.id.coupon);
        // Runs after the first layout, when the coupon has its size.
        coupon.post(new Runnable() {
            @Override
            public void run() {
                Bitmap bitmap = Bitmap.createBitmap(coupon.getWidth(), coupon.getHeight(), Bitmap.Config.ARGB_8888);
                coupon.draw(new Canvas(bitmap));
                new PrintHelper(PrintDiscount.this).printBitmap(getResources().getString(R.string.Coupon), bitmap);
            }
        });
    }
}
