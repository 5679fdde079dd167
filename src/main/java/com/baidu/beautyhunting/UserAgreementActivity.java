/*
 * Shows the user agreement screen: a title bar with only a back button, and a text view filled
 * from the user_agreement.txt asset. The asset is decoded as GBK and read line by line, and any
 * failure while opening or reading returns early, leaving the text view without the agreement.
 */
package com.baidu.beautyhunting;

import android.app.Activity;
import android.content.res.AssetManager;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.baidu.beautyhunting.util.CommonUtils;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;

public class UserAgreementActivity extends Activity {
    private String agreementFileName = "user_agreement.txt";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.user_agreement);

        ImageButton titleButtonLeft = (ImageButton) findViewById(R.id.title_button_left);
        View titleButtonRight = findViewById(R.id.title_button_right);
        // INVISIBLE rather than GONE keeps the hidden right button's layout space in the title
        // bar.
        titleButtonRight.setVisibility(View.INVISIBLE);
        TextView titleTextView = (TextView) findViewById(R.id.title_text);

        titleButtonLeft.setImageResource(R.drawable.back_btn_selector);
        titleButtonLeft.setOnClickListener(new UserAgreementBackListener(this));
        titleTextView.setText(R.string.title_agreement);
        TextView agreement = (TextView) findViewById(R.id.agreement);

        InputStreamReader isr = null;
        AssetManager am = getAssets();
        InputStream is = null;
        try {
            is = am.open(agreementFileName);
            isr = new InputStreamReader(is, "gbk");// 文件编码
        } catch (UnsupportedEncodingException e1) {
            // The stream is already open when the charset is refused, so it is closed here; after
            // an IOException from open there is nothing to close.
            CommonUtils.closeQuietly(is);
            return;
        } catch (IOException e1) {
            return;
        }
        // Closing bis in the finally also closes isr and the asset stream beneath it.
        BufferedReader bis = new BufferedReader(isr);
        StringBuffer sBuffer = new StringBuffer("");
        try {
            String text = null;
            while ((text = bis.readLine()) != null) {
                // Each line gets a trailing newline, so a file with lines a and b becomes
                // "a\nb\n".
                sBuffer.append(text).append("\n");
            }
        } catch (IOException e) {
            return;
        } finally {
            CommonUtils.closeQuietly(bis);
        }
        agreement.setText(sBuffer.toString());

    }
}
