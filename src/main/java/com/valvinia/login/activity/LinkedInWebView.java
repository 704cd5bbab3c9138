/*
 * Runs the LinkedIn authorization-code flow inside a WebView and turns its outcome into an
 * activity result. onCreate builds the authorization URL with a fresh state value and loads it.
 * LinkedInClient watches each navigation, and once one reaches the callback prefix it either hands
 * the code to getAccessToken or finishes as cancelled. getAccessToken posts the code through the
 * app's shared Volley queue, and its two listeners set the result and finish. Until one of them
 * runs, the activity stays open with the progress bar showing.
 */
package com.valvinia.login.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.appcompat.app.AppCompatActivity;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.valvinia.R;
import com.valvinia.app.AppController;
import com.valvinia.utils.StringChecker;
import com.valvinia.utils.network.CustomRequest;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * LinkedIn sign-in in a WebView (OAuth 2, the token that LinkedInFetchData reads the v2 profile
 * with). The authorisation page redirects to the callback with a code, which is exchanged for an
 * access token; the token comes back as the "access_token" extra with RESULT_OK. A refusal, a
 * wrong state or a failed exchange returns RESULT_CANCELED. Uses the layout and the apiKey,
 * secretKey and callback strings of utils/LoginwithLinkedin.
 */
public class LinkedInWebView extends AppCompatActivity {
    WebView webView;
    LinearLayout ll_webview;
    ProgressBar ll_progress;
    /**
     * Per-launch value that is sent with the authorization request and compared with the
     * callback's state parameter. It is set in onCreate, before any page loads, so it is never
     * null when a callback arrives.
     */
    String state;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.linkedin_loading_page);
        ll_progress = findViewById(R.id.progress_bar_layout);
        ll_webview = findViewById(R.id.ll_webview);
        webView = findViewById(R.id.webview);
        // Millisecond time, so each onCreate produces a new value, and a callback carrying an
        // older one fails the match.
        state = String.valueOf(System.currentTimeMillis());
        // Scopes are space-separated and encoded as one string, so the space becomes %20. The
        // redirect URI is encoded here and sent again unencoded in getAccessToken, where it must
        // be the same value.
        String url = "https://www.linkedin.com/oauth/v2/authorization?response_type=code&client_id=" + getString(R.string.apiKey)
                + "&redirect_uri=" + Uri.encode(getString(R.string.callback)) + "&state=" + state
                + "&scope=" + Uri.encode("r_liteprofile r_emailaddress");
        webView.setWebViewClient(new LinkedInClient());
        webView.loadUrl(url);
        ll_webview.setVisibility(View.VISIBLE);
    }

    class LinkedInClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Any URL that is not under the callback returns false, so the WebView loads it itself
            // and the sign-in pages can navigate freely.
            if (!url.startsWith(getString(R.string.callback)))
                return false;
            Uri uri = Uri.parse(url);
            // Both a matching state and a non-blank code are required. A redirect without a code,
            // or with another state, takes the cancel branch. equals is called on the field, so a
            // missing state parameter compares with null and gives false.
            if (state.equals(uri.getQueryParameter("state")) && StringChecker.isNotBlank(uri.getQueryParameter("code"))) {
                ll_webview.setVisibility(View.GONE);
                ll_progress.setVisibility(View.VISIBLE);
                getAccessToken(uri.getQueryParameter("code"));
            } else {
                setResult(RESULT_CANCELED);
                finish();
            }
            // Returning true for the callback stops the WebView from loading the callback URL
            // itself.
            return true;
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            // Hides the spinner after each finished page, including the first authorization page.
            ll_progress.setVisibility(View.GONE);
            super.onPageFinished(view, url);
        }
    }

    /**
     * Exchanges the authorization code for an access token. Only the response's access_token is
     * read, and a blank token and a network error both end in RESULT_CANCELED.
     */
    void getAccessToken(String code) {
        Map<String, String> params = new HashMap<>();
        params.put("grant_type", "authorization_code");
        params.put("code", code);
        params.put("redirect_uri", getString(R.string.callback));
        params.put("client_id", getString(R.string.apiKey));
        params.put("client_secret", getString(R.string.secretKey));
        CustomRequest request = new CustomRequest(Request.Method.POST, "https://www.linkedin.com/oauth/v2/accessToken", params, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                if (StringChecker.isNotBlank(response.optString("access_token"))) {
                    setResult(RESULT_OK, new Intent().putExtra("access_token", response.optString("access_token")));
                } else {
                    setResult(RESULT_CANCELED);
                }
                finish();
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                setResult(RESULT_CANCELED);
                finish();
            }
        });
        // Queued on the app-wide queue. finish is called only from the listeners, so the activity
        // waits here until one of them runs.
        AppController.getInstance().addToRequestQueue(request);
    }
}
