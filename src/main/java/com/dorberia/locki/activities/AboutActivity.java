/*
 * Shows the app version and a heart icon, and opens two web pages whose URLs come from
 * remoteConfig. onCreate loads defaults from an XML resource, reads both URLs, then starts a
 * request with a cache expiration of 3600. The click handlers, wired by the generated binding,
 * open whichever URL was read at creation.
 */
package com.dorberia.locki.activities;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dorberia.locki.R;

import d.h.d.z.c_2;

public class AboutActivity extends AppCompatActivity {

  @BindView(R.id.version_name_textView)
  public TextView mVersionNameTextView;
  @BindView(R.id.heart_textView)
  public TextView mHeartTextView;

  public c_2 remoteConfig;
  public String privacyPolicyUrl;
  public String websiteUrl;

  @Override public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_about);
    ButterKnife.bind(this);

    String versionName = "v1.5.2";
    mVersionNameTextView.setText(versionName);

    // The heart text renders as an icon through a solid icon font loaded from assets.
    Typeface fontAwesome = Typeface.createFromAsset(getAssets(), "fonts/fa-solid-900.ttf");
    mHeartTextView.setTypeface(fontAwesome);

    // Set up default values for remotely configured variables
    remoteConfig = c_2.c();
    remoteConfig.e(R.xml.remote_config_defaults);

    // Both URL fields are assigned only here, and the completion listener below never reassigns
    // them, so nothing it does changes the URLs this instance opens.
    privacyPolicyUrl =
        remoteConfig.d(getString(R.string.privacy_policy_url_remote_config_key));

    websiteUrl =
        remoteConfig.d(getString(R.string.website_url_remote_config_key));

    long cacheExpiration = 3600;

    remoteConfig.b(cacheExpiration)
        .addOnCompleteListener(this, task -> {
          if(task.isSuccessful()){
            remoteConfig.a();
          }
        });
  }

  public static Intent createIntent(Context context) {
    return new Intent(context, AboutActivity.class);
  }

  @OnClick
  public void privacyPolicyButtonClick(View view) {
    Uri webpage = Uri.parse(privacyPolicyUrl);
    Intent intent = new Intent(Intent.ACTION_VIEW, webpage);
    // Starting only when some activity resolves the view intent avoids an
    // ActivityNotFoundException on devices with no browser.
    if(intent.resolveActivity(getPackageManager()) != null) {
      startActivity(intent);
    }
  }

  @OnClick
  public void websiteButtonClick(View view) {
    Uri webpage = Uri.parse(websiteUrl);
    Intent intent = new Intent(Intent.ACTION_VIEW, webpage);
    // Same guard as the privacy policy handler.
    if(intent.resolveActivity(getPackageManager()) != null) {
      startActivity(intent);
    }
  }
}
