/*
 * Shows the signed-in user's contact card together with a QR code image fetched from the server.
 * ReloadCardData reads the user from AppController, clears the old QR image, starts the QR request
 * and fills the name, title, email, phone and company fields. The reply comes back asynchronously
 * through apiCallResult under the "qr_code" tag, and updateData decodes its base64 field into a
 * bitmap. The edit icon opens EditProfileScreen with request code 101, and onActivityResult
 * reloads the whole card when that code returns RESULT_OK.
 */
package com.valvinia.user.fragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.valvinia.R;
import com.valvinia.app.AppController;
import com.valvinia.data.APIService;
import com.valvinia.data.APIServiceCallback;
import com.valvinia.db.User;
import com.valvinia.user.activity.EditProfileScreen;
import com.valvinia.utils.FireBaseAnalyticsTracker;
import com.valvinia.utils.StringChecker;

import org.json.JSONException;
import org.json.JSONObject;

public class UserQRCODEView extends Fragment implements APIServiceCallback {

    User user;
    TextView vNameTxt;
    TextView vTitleTxt;
    TextView vEmailTxt;
    TextView vPhoneTxt;
    TextView vCompanyTxt;
    ImageView qrImageView;
    ProgressBar progressBar;
    ImageView imageView;

    LinearLayout vEmailView;
    LinearLayout vPhoneView;
    LinearLayout vCompanyView;
    LinearLayout vOrgView;

    /**
     * Both parameters are ignored; the fragment gets an empty Bundle as arguments.
     */
    public static UserQRCODEView newInstance(String param1, String param2) {
        UserQRCODEView fragment = new UserQRCODEView();
        fragment.setArguments(new Bundle());
        return fragment;
    }

    public UserQRCODEView() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_user_qrcodeview, container, false);

        imageView=view.findViewById(R.id.edit_profile_text);
        vNameTxt=view.findViewById(R.id.vNameTxt);
        vTitleTxt=view.findViewById(R.id.vTitleTxt);
        vEmailTxt=view.findViewById(R.id.email_text);
        vPhoneTxt=view.findViewById(R.id.phone_text);
        vEmailView=view.findViewById(R.id.email_view);
        vPhoneView=view.findViewById(R.id.phone_view);
        vCompanyView=view.findViewById(R.id.company_view);
        vOrgView=view.findViewById(R.id.org_view);
        qrImageView=view.findViewById(R.id.qr_code_image_view);
        progressBar=view.findViewById(R.id.progress_bar);
        vCompanyTxt=view.findViewById(R.id.company_text);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(getActivity()!=null){
                    Intent intent =new Intent(getActivity(), EditProfileScreen.class);
                    // Launched from the host activity with request code 101, the same code
                    // onActivityResult checks for.
                    getActivity().startActivityForResult(intent,101);
                }
            }
        });


        // Fills the card as soon as the views are found, so it is populated before the view is
        // returned.
        ReloadCardData();

        return view;
    }

    void ReloadCardData(){
        user = AppController.getInstance().getUser_2();

        // The spinner stays up until a reply arrives: updateData hides it once the body parses,
        // and apiCallResult hides it on a failed "qr_code" call.
        if(qrImageView!=null){
            qrImageView.setImageBitmap(null);
            progressBar.setVisibility(View.VISIBLE);
        }
      // Only sends the request; the image is set later, while the text fields below are filled
      // right away.
      LoadBase64Image();
        if(user!=null){
            if(StringChecker.isNotBlank(user.getUserName())){
                vNameTxt.setText(user.getUserName());
            }else{
                // A blank name clears the text, while the other fields hide their whole row
                // instead.
                vNameTxt.setText("");
            }
            if(StringChecker.isNotBlank(user.getEmailID())){
                vEmailTxt.setText(user.getEmailID());
                vEmailView.setVisibility(View.VISIBLE);
            }else {
                vEmailView.setVisibility(View.GONE);
            }

            if(StringChecker.isNotBlank(user.getPhoneNumber())){
                vPhoneTxt.setText(user.getPhoneNumber());
                vPhoneView.setVisibility(View.VISIBLE);
            }else{
                vPhoneView.setVisibility(View.GONE);
            }

            // The designation fills the title text, and whether it is blank decides the visibility
            // of the company_view row.
            if(StringChecker.isNotBlank(user.getDesignation())){
                vTitleTxt.setText(user.getDesignation());
                vCompanyView.setVisibility(View.VISIBLE);
            }else{
                vCompanyView.setVisibility(View.GONE);
            }

            if(StringChecker.isNotBlank(user.getCompanyName())){
                vCompanyTxt.setText(user.getCompanyName());
                vOrgView.setVisibility(View.VISIBLE);
            }else{
                vOrgView.setVisibility(View.GONE);
            }
        }

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any other request code or result goes to the default handling without reloading.
        if(requestCode==101 && resultCode==Activity.RESULT_OK){

            ReloadCardData();

        }else{
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    private void LoadBase64Image() {
        if (user == null) {
            return;
        }
        // The user's id is passed as the id query parameter; the "qr_code" tag is what
        // apiCallResult matches to route the reply here.
        String url ="https://api.eventsapp.example/index.php/v1/user/userqrcode?id=" + user.getUser_id();
        APIService.callJsonObjectRequest(getActivity(), url, null, "qr_code", false, false, this);

    }

    /**
     * If the body is not valid JSON the exception is printed and the spinner stays visible; if it
     * lacks "base64" the spinner is hidden but the image stays empty.
     */
    void updateData(String response){
        try{
            JSONObject  jobject=new JSONObject(response);
            progressBar.setVisibility(View.GONE);
            if(jobject.has("base64")){
               try{
                   ShowImage(jobject.getString("base64"));
               }catch (JSONException je){
                   je.printStackTrace();
           }
            }
        }catch (JSONException e){
            e.printStackTrace();
        }
    }

    void  ShowImage(String base64){
        byte[] bytes = Base64.decode(base64,Base64.DEFAULT);
        // decodeByteArray returns null for bytes that are not an image, which leaves the view
        // blank.
        Bitmap bitmap = BitmapFactory.decodeByteArray(bytes,0,bytes.length);
        qrImageView.setImageBitmap(bitmap);
    }
    @Override
    public void onResume() {
        super.onResume();
        // Logs the screen view on every resume, skipped while the host activity is finishing.
        if (getActivity() != null && !getActivity().isFinishing()) {
            FireBaseAnalyticsTracker tracker = new FireBaseAnalyticsTracker(getActivity());
            tracker.TrackFireBaseScreenName("my_qrcode", "user_activity");
        }    }

    @Override
    public void apiCallResult(String resultStatus, String calledApi, String result) {
        // Only successful results are shown; a failed QR code call hides the spinner.
        if (resultStatus.equals("success")) {
            // Successful replies for any other tag are ignored.
            if (calledApi.equals("qr_code")) {
                updateData(result);

            }
        } else if ("qr_code".equals(calledApi)) {
            progressBar.setVisibility(View.GONE);
        }
    }
}
