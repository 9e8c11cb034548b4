/*
 * Shows the admin's WhatsApp number read from the "AppData1" preferences and, when Send is tapped,
 * opens a WhatsApp send link that carries the typed message. onCreate sets up the toolbar, fills
 * whatsappNumber and messageEdit, and wires the button to sendMessage, so sendMessage always finds
 * both fields set. Up navigation behaves like Back.
 */
package com.bravenix.Chat;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.bravenix.Activity.HomePageActivity;
import com.bravenix.R;

import java.net.URLEncoder;

/**
 * Shows the admin's WhatsApp number and hands a typed message to WhatsApp's send link for it, as
 * HomeFragment.chat() does for the number alone.
 */
public class ChatActivity extends AppCompatActivity {
    EditText messageEdit;
    /**
     * Empty when nothing was saved under "whatesappNumber"; the link's phone is then just "+91".
     */
    String whatsappNumber;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chat);
        Toolbar toolbar = findViewById(R.id.toolbar);
        ((TextView) toolbar.findViewById(R.id.toolbarTitle)).setText("Chat");
        ((TextView) toolbar.findViewById(R.id.wallet_balanceToolbar)).setText(HomePageActivity.wallet_amt);
        // setSupportActionBar has to run first, because getSupportActionBar does not return this
        // toolbar until then.
        setSupportActionBar(toolbar);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_baseline_arrow_back_24);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // Stored without the country code, as HomeFragment.chat() expects.
        whatsappNumber = getSharedPreferences("AppData1", Context.MODE_PRIVATE).getString("whatesappNumber", "");
        ((TextView) findViewById(R.id.chatAdminNumber)).setText(whatsappNumber);
        messageEdit = findViewById(R.id.chatMessage);
        findViewById(R.id.btnChatSend).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendMessage();
            }
        });
    }

    /**
     * An empty message only marks the field. Otherwise the message, URL-encoded, goes to the admin's
     * number with the "+91" prefix.
     */
    public void sendMessage() {
        // Trimming makes a message of only spaces count as empty.
        String message = messageEdit.getText().toString().trim();
        if (message.isEmpty()) {
            messageEdit.setError("Please enter message");
            return;
        }
        try {
            // A stored "9876543210" becomes "+919876543210".
            String toNum = "+91" + whatsappNumber;
            Intent i = new Intent(Intent.ACTION_VIEW);
            // URLEncoder uses form encoding, so "hi there" is sent as "hi+there"; it also throws
            // the checked UnsupportedEncodingException, which the catch covers.
            i.setData(Uri.parse("http://api.whatsapp.com/send?phone=" + toNum + "&text=" + URLEncoder.encode(message, "UTF-8")));
            // If no app handles the link, startActivity throws ActivityNotFoundException, which
            // lands in the catch below.
            startActivity(i);
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(getApplicationContext(), "it may be dont have whatsapp application", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public boolean onSupportNavigateUp() {
        // Returning true tells AppCompat that the Up press was handled.
        onBackPressed();
        return true;
    }
}
