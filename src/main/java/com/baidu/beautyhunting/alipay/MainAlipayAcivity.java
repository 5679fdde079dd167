/*
 * Entry screen for paying for a gift. It reads the gift from its intent and, when
 * AlipayInstallChecker.checkInstalled returns true, launches AlipayActivity for a result with
 * request code 1. While alive it registers PackageAddedReceiver for package-added broadcasts, and
 * it finishes itself when the child screen returns. It owns the static isPaying flag that
 * AlipayActivity sets and clears it on destroy so that the next payment can start.
 */
package com.baidu.beautyhunting.alipay;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.util.Log;
import android.widget.ImageButton;

import com.baidu.beautyhunting.R;

public class MainAlipayAcivity extends Activity
{
    public static final String TAG = MainAlipayAcivity.class.getSimpleName();
    /**
     * Static so it spans activity instances; AlipayActivity sets it true and onDestroy here resets
     * it.
     */
    public static boolean isPaying;
    /**
     * Static hook that is checked when the payment screen returns.
     */
    public static PaymentResultListener paymentResultListener = null;
    public ImageButton backButton;
    GiftDeitails gift;
    private BroadcastReceiver packageReceiver;
    
    static {
        MainAlipayAcivity.isPaying = false;
    }
    
    public MainAlipayAcivity() {
        // The receiver is built in the constructor so that onCreate registers, and onDestroy
        // unregisters, the same instance.
        this.packageReceiver =  new PackageAddedReceiver(this);
    }
    
    public final void startPayment() {
        // When the check returns false, the screen stays open and no payment starts.
        if (new  AlipayInstallChecker(this).checkInstalled()) {
            // No gift in the intent means there is nothing to pay, so the screen closes.
            if (this.gift == null) {
                this.finish();
            }
            else {
                Intent intent = new Intent(this, AlipayActivity.class);
                Bundle bundle = new Bundle();
                bundle.putParcelable("GIFT_DEITAILS", this.gift);
                intent.putExtras(bundle);
                // Request code 1 matches the case in onActivityResult.
                this.startActivityForResult(intent, 1);
            }
        }
    }
    
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 1: {
                if (MainAlipayAcivity.paymentResultListener != null) {
                    PaymentResultListener paymentResultListener = MainAlipayAcivity.paymentResultListener;
                }
                // Any result code, including cancel, ends this screen as well.
                this.finish();
                break;
            }
        }
    }
    
    @Override
    protected void onCreate(Bundle bundle) {
        Log.e("paydebug", "MainAlipayAcivity - onCreate");
        super.onCreate(bundle);
        this.setContentView(R.layout.alipay_main);
        this.backButton = (ImageButton) this.findViewById(R.id.title_button_back);
        this.backButton.setOnClickListener(new  MainBackClickListener(this));
        this.gift = (GiftDeitails) this.getIntent().getParcelableExtra("GIFT_DEITAILS");
        IntentFilter filter = new IntentFilter("android.intent.action.PACKAGE_ADDED");
        filter.addDataScheme("package");
        // Registered here and unregistered in onDestroy; the pair must stay balanced, or
        // unregisterReceiver throws.
        this.registerReceiver(this.packageReceiver, filter);
        this.startPayment();
    }
    
    @Override
    protected void onDestroy() {
        Log.e("paydebug", "MainAlipayAcivity - onDestroy");
        this.unregisterReceiver(this.packageReceiver);
        // Clearing the flag here is what lets AlipayActivity pay again later.
        MainAlipayAcivity.isPaying = false;
        super.onDestroy();
    }
    
    @Override
    protected void onResume() {
        super.onResume();
    }
}
