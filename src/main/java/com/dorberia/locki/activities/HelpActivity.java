/*
 * Shows the help screen; after ButterKnife binds it, clicking the bound button calls sendMessage,
 * which opens Drift's new-conversation screen.
 */
package com.dorberia.locki.activities;

import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dorberia.locki.R;

import drift.com.drift.Drift;

public class HelpActivity extends AppCompatActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_help);
        ButterKnife.bind(this);
    }

    /**
     * The annotation names no view id; the binding class attaches this handler to the send-message
     * button.
     */
    @OnClick
    public void sendMessage(View v) {
        Drift.Companion.showCreateConversationActivity(this);
    }
}
