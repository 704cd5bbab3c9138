/*
 * An activity that runs LinkedIn OAuth 1.0a sign-in through scribe inside a WebView. onCreate
 * calls LoginLinkedin, which sets a preference flag and starts RetreiveFeedTask. That task builds
 * the OAuthService from string resources, gets a request token, and returns the authorization URL
 * for the WebView to load. MyWebClient catches the callback URL and passes its oauth_verifier to
 * LinkedSignRequest. LinkedSignRequest swaps it for an access token and fetches the profile as
 * JSON. The activity finishes with RESULT_OK and an Intent extra "bundle" whose "metadata" string
 * holds the profile. Every failure path finishes with RESULT_CANCELED. The service and
 * requestToken fields link the two tasks.
 */
package com.valvinia.utils;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.appcompat.app.AppCompatActivity;

import com.valvinia.R;

import org.json.JSONException;
import org.json.JSONObject;
import org.scribe.builder.ServiceBuilder;
import org.scribe.builder.api.LinkedInApi;
import org.scribe.model.OAuthRequest;
import org.scribe.model.Response;
import org.scribe.model.Token;
import org.scribe.model.Verb;
import org.scribe.model.Verifier;
import org.scribe.oauth.OAuthService;

public class LoginwithLinkedin extends AppCompatActivity{

    Context mContext;

	private boolean loginInProgress;
	@SuppressWarnings({ "deprecation", "unused" })
	public void LoginLinkedin(Context mContext) {
        this.mContext = mContext;

        appInstalledOrNot("com.linkedin.android");
		System.out.println("Yes Installed");
		GAUtils.pushClickEvent(mContext, "CLICK ON LOGIN WITH LINKEDIN BUTTON");
		loginInProgress = true;

        // Turns the LinkedIn preference flag on before the OAuth flow starts.
        CommonMethod.setPrefrenceBool(getApplicationContext(),"PREFRENCE_LINKEDIN_ON_OFF",true);
        // Network steps run in AsyncTasks, keeping them off the main thread.
        new RetreiveFeedTask().execute();

	}

	/**
	 * Returns true when the package manager knows the package, and false when it throws
	 * NameNotFoundException.
	 */
	private boolean appInstalledOrNot(String uri) {
        PackageManager pm = mContext.getPackageManager();
        boolean app_installed = false;
        try {
            pm.getPackageInfo(uri, PackageManager.GET_ACTIVITIES);
            app_installed = true;
        }
        catch (PackageManager.NameNotFoundException e) {
            app_installed = false;
        }
        return app_installed;
    }

    private LinearLayout ll_webview;
	/**
	 * requestToken and service are set in RetreiveFeedTask.doInBackground and read by
	 * LinkedSignRequest, so the authorization step must finish first.
	 */
	private Token requestToken;
    private OAuthService service;
    ProgressBar ll_progress;

    int linked_count=0;
    WebView webView;
     /**
      * Flips between 0 and 1 on each page finish to alternate hiding and showing the progress bar.
      */
     int _count=0;
	/*Initialize variable for counting*/


	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.linkedin_loading_page);
        this.ll_progress = (ProgressBar)findViewById(R.id.progress_bar_layout);
		ll_webview = (LinearLayout) findViewById(R.id.ll_webview);
		webView = (WebView)findViewById(R.id.webview);

        this.LoginLinkedin(LoginwithLinkedin.this);
	}


	public void showLoginForm(String url) {
        webView.loadUrl(url);
        ll_webview.setVisibility(View.VISIBLE);

		/*Setting base Client for Hyperlink.*/
        webView.setWebViewClient(new MyWebClient());


	}



	private class MyWebClient extends WebViewClient {

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Check if this url is our OAuth callback, otherwise pass it to the default behavior
            if (url.startsWith(getString(R.string.callback))) {
                // Overridden, send a async request
                Uri uri = Uri.parse(url);
                // A callback URL without oauth_verifier is still consumed, but nothing further
                // happens.
                String oauthVerifier = uri.getQueryParameter("oauth_verifier");
                if (oauthVerifier != null)
                    new LinkedSignRequest().execute(oauthVerifier);
                return true;
            } else {
                // Hand it off to more generic handler
                return super.shouldOverrideUrlLoading(view, url);
            }
        }

        @Override
        public void onReceivedLoginRequest(WebView view, String realm, String account, String args) {
            super.onReceivedLoginRequest(view, realm, account, args);

        }

        @Override
        public void onPageFinished(WebView view, String url) {
            com.valvinia.utils.AppLog.i( "in on page finished");

            try {
                // The first finished page hides the bar, the next shows it, and so on.
                if(_count==0) {
                    hideProgressBar();
                    _count=1;
                } else {
                    _count=0;
                    showProgressBar();
                }

            } catch (Exception e) {

                GAUtils.APPEXCEPTION(LoginwithLinkedin.this, "Exception in on page finish of sign up page =>" + e.getMessage());

                hideProgressBar();
                setResult(RESULT_CANCELED);
                finish();
            }

            // The authorize submit page always hides the bar, whatever the toggle state.
            if (url.equals("https://www.linkedin.com/uas/oauth/authorize/submit")) {
                hideProgressBar();
            }
            super.onPageFinished(view, url);
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {

            // Any load error cancels the whole sign-in and closes the activity.
            hideProgressBar();
            setResult(RESULT_CANCELED);
            finish();
            super.onReceivedError(view, errorCode, description, failingUrl);
        }

    }

    private void showProgressBar() {
        if (ll_progress.getVisibility() ==View.GONE)
            ll_progress.setVisibility(View.VISIBLE);
    }

    private void hideProgressBar(){
        if (ll_progress.getVisibility() == View.VISIBLE)
            ll_progress.setVisibility(View.GONE);
    }

	private class LinkedSignRequest extends AsyncTask<String, Void, Response> {
        Response response = null;

        @Override
        protected void onPreExecute() {
            // Hides the login page and shows progress while the token exchange runs.
            ll_webview.setVisibility(View.GONE);
            showProgressBar();
            super.onPreExecute();
        }

        @Override
        protected Response doInBackground(String... params) {
            try {
                Verifier verifier = new Verifier(params[0]);

                // Both network calls run in one try, so any failure returns a null response and a
                // cancelled result.
                Token accessToken = service.getAccessToken(requestToken, verifier);
                OAuthRequest request = new OAuthRequest(Verb.GET, "https://api.linkedin.com/v1/people/~:(id,first-name,last-name,industry,headline,email-address,phone-numbers,picture-url,location:(name),public-profile-url,date-of-birth,educations:(school-name,field-of-study,start-date,end-date,degree,activities))");
                service.signRequest(accessToken, request);
                // The JSON format header lets onPostExecute parse the body with JSONObject.
                request.addHeader("x-li-format", "json");
                response = request.send();

            } catch (Exception e) {
                e.printStackTrace();
                response = null;
            }

            return response;
        }

        @Override
        protected void onPostExecute(Response result) {
            if(result!=null) {
                try {
                    // The body must parse as a JSON object; it is then turned back into a string
                    // for the result.
                    JSONObject profileJSON = new JSONObject(result.getBody());

                    String name = profileJSON.toString();
                    Bundle bun = new Bundle();
                    bun.putString("metadata", name);
                    // The caller reads the Intent extra "bundle" and then its "metadata" key.
                    setResult(RESULT_OK, new Intent().putExtra("bundle", bun));
                    finish();
                } catch (JSONException e) {
                    e.printStackTrace();
                    setResult(RESULT_CANCELED);
                    finish();
                }
            }
            else{
                setResult(RESULT_CANCELED);
                finish();
            }
            super.onPostExecute(result);
        }

    }

	@SuppressWarnings("unused")
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		loginInProgress = false;
	}

    private void setUpdateState() {
    }


    class RetreiveFeedTask extends AsyncTask<String, Void, String> {

        @Override
        protected void onPreExecute() {

            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... params) {
            String authorizationUrl;
            try {
                service = new ServiceBuilder()
                    .provider(LinkedInApi.class)
                    .apiKey(getString(R.string.apiKey))
                    .apiSecret(getString(R.string.secretKey))
                    .callback(getString(R.string.callback)).build();
                requestToken = service.getRequestToken();

				System.out.println("It is in background");

                authorizationUrl = service.getAuthorizationUrl(requestToken);
            } catch (Exception e) {
                e.printStackTrace();
                // "error" marks failure; onPostExecute checks for it without regard to case.
                authorizationUrl = "error";
            }

            return authorizationUrl;

        }

        @Override
        protected void onPostExecute(String result) {
            if (result.equalsIgnoreCase("error")) {

                hideProgressBar();
                setResult(RESULT_CANCELED);
                finish();

            } else {

                showLoginForm(result);

            }

            super.onPostExecute(result);
        }
    }


}
