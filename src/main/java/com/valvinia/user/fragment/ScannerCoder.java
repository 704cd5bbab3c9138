/*
 * Runs a continuous camera barcode scan and turns decoded vCard or MECARD text into a vCardModel,
 * which it passes to FragmentHandleActivity. onCreateView starts continuous decoding into
 * callback, and callback hands each non-null text to readVCard. onResume, onPause and
 * setUserVisibleHint resume or pause the camera, with askpermission deciding whether the camera
 * runtime permission is requested first. readVCard parses the text field by field, bundles the
 * single card and its phone list under "vCardList" and "vPhoneList", pauses the scanner and starts
 * the activity. Text of any other kind shows a notice, throttled by showToast.
 */
package com.valvinia.user.fragment;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.google.zxing.ResultPoint;
import com.google.zxing.integration.android.IntentIntegrator;
import com.google.zxing.integration.android.IntentResult;
import com.journeyapps.barcodescanner.BarcodeCallback;
import com.journeyapps.barcodescanner.BarcodeResult;
import com.journeyapps.barcodescanner.CompoundBarcodeView;
import com.valvinia.R;
import com.valvinia.app.activity.FragmentHandleActivity;
import com.valvinia.model.vCardModel;
import com.valvinia.model.vCardPhoneModel;
import com.valvinia.utils.AskRuntimePermission;
import com.valvinia.utils.FireBaseAnalyticsTracker;

import java.util.ArrayList;
import java.util.List;

public class ScannerCoder extends Fragment {
    private CompoundBarcodeView barcodeView;
    private OnFragmentInteractionListener mListener;
    /**
     * When true, onResume asks for camera permission before resuming the preview; it is set by
     * AskPermissionFlag and overwritten on each setUserVisibleHint call.
     */
    boolean askpermission = true;
    /**
     * Lets the invalid-contact notice appear at most once per 2.5 seconds, since continuous
     * decoding keeps reporting the same code while it stays in view.
     */
    boolean showToast = true;
    /**
     * Rebuilt on each recognised contact and always holds exactly one card when it is sent.
     */
    ArrayList<vCardModel> vCardlist;

    /**
     * Both parameters are ignored, and the arguments bundle stays empty.
     */
    public static ScannerCoder newInstance(String param1, String param2) {
        ScannerCoder fragment = new ScannerCoder();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_scanner_coder, container, false);
        barcodeView = (CompoundBarcodeView)view.findViewById(R.id.barcode_scanner);
        // decodeContinuous reports every decoded frame rather than stopping after the first, which
        // is why readVCard pauses the view before leaving and throttles its notice.
        barcodeView.decodeContinuous(callback);
        return view;
    }


public void AskPermissionFlag(boolean flag){
    askpermission = flag;
}

    @Override
    public void onResume() {

        Toast.makeText(getActivity(), "Scan any vCard/QR Code to add as your connection", Toast.LENGTH_LONG).show();
        // With askpermission set, the preview resumes only when askForPermission returns true;
        // otherwise it stays paused until a later resume or RefreshQrCode.
        if(askpermission) {
            AskRuntimePermission askRuntimePermission = new AskRuntimePermission(getActivity());
            if (askRuntimePermission.askForPermission(Manifest.permission.CAMERA, 123))
                barcodeView.resume();
        }
        else{
            barcodeView.resume();
        }
        super.onResume();
        // The analytics screen name is sent only while an activity is attached and not finishing.
        if (getActivity() != null && !getActivity().isFinishing()) {
            FireBaseAnalyticsTracker fireBaseAnalyticsTracker = new FireBaseAnalyticsTracker(getActivity());
            fireBaseAnalyticsTracker.TrackFireBaseScreenName("qrcode_scanner", "user_activity");
        }
    }

    @Override
    public void onPause() {
        barcodeView.pause();
        super.onPause();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    /**
     * Pauses the camera when hidden. When shown, it resumes the camera only if the permission
     * check returns true; a false result clears askpermission, so the next onResume resumes
     * without asking. Before onCreateView barcodeView is null, so an early call only records the
     * flag.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        askpermission = isVisibleToUser;
        if (isVisibleToUser) {
            if(barcodeView!= null) {
                AskRuntimePermission askRuntimePermission = new AskRuntimePermission(getActivity());
                if (askRuntimePermission.askForPermission(Manifest.permission.CAMERA, 123))
                    barcodeView.resume();
                else
                    askpermission = false;
            }

        } else if (barcodeView != null) {
            barcodeView.pause();
        }
    }

    /**
     * Resumes scanning with no permission check; it does nothing before the view exists.
     */
    public void RefreshQrCode() {
       if(barcodeView != null){barcodeView.resume();}
    }

    private BarcodeCallback callback = new BarcodeCallback() {
        @Override
        public void barcodeResult(BarcodeResult result) {
            // Texts that are null are skipped; every other decoded text goes to the parser, valid
            // contact or not.
            if (result.getText() != null){
                readVCard(result.getText());
            }
        }
        @Override
        public void possibleResultPoints(List<ResultPoint> resultPoints) {
        }
    };


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof OnFragmentInteractionListener) {
            mListener = (OnFragmentInteractionListener) context;
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mListener = null;
    }


    public interface OnFragmentInteractionListener {
        void onFragmentInteraction(Uri uri);
    }

    /**
     * parseActivityResult gives null for results that did not come from an IntentIntegrator scan,
     * and those show nothing.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        IntentResult result = IntentIntegrator.parseActivityResult(requestCode, resultCode, intent);
        if (result != null) {
            Toast.makeText(getActivity(), "  >>>>" + result.toString(), Toast.LENGTH_LONG).show();
        }
        super.onActivityResult(requestCode, resultCode, intent);
    }

   /**
    * These hold the last value seen for each vCard property; only the vCard branch sets them, so a
    * MECARD scan leaves the previous values in place.
    */
   String Type,Name,Org,Tel,Email,Url,Adr,Note,Photo;
    /**
     * Chooses the format by prefix: "BEGIN:" is read as a vCard, "MECARD:" as a MECARD, and
     * anything else only triggers the invalid-contact notice.
     */
    private void readVCard(String data) {
        boolean isVCard;
        isVCard = data.startsWith("BEGIN:");

        if (isVCard){
            vCardlist = new ArrayList<vCardModel>();
            ArrayList<vCardPhoneModel> VcardPhone=new ArrayList<>();
            vCardModel v = new vCardModel();
            StringBuilder nameBuilder = new StringBuilder();

            // Lines are split on "\n" or "\r\n", so values carry no trailing "\r".
            String[] s = data.split("\r?\n");

            for (int i = 0; i < s.length; i++) {
                // Each line is matched by property prefix, and lines with other properties are
                // skipped. A repeated property overwrites the earlier value, except TEL, which
                // adds another phone.
                if(s[i].startsWith("BEGIN:")){
                    Type=s[i].substring(s[i].indexOf(":") + 1);
                }else if (s[i].startsWith("FN:")) {
                    Name = s[i].substring(s[i].indexOf(":") + 1);
                    v.setvName(s[i].substring(s[i].indexOf(":") + 1));
                } else if (s[i].startsWith("N:")) {
                    // Name parts are reversed and joined with spaces, e.g. "N:Doe;Jane;;;" splits
                    // to ["Doe","Jane"] and gives "Jane Doe". nameBuilder is never cleared, so a
                    // second N line appends to the first.
                    String[] arr = s[i].substring(s[i].indexOf(":") + 1).split(";");
                    for (int j = arr.length - 1; j >= 0; --j) {
                        nameBuilder.append(" ").append(arr[j]);
                    }
                    v.setvOName(nameBuilder.toString().trim());
                    Toast.makeText(getActivity(), nameBuilder.toString().trim(), Toast.LENGTH_LONG).show();
                } else if (s[i].startsWith("ORG:")) {
                    Org = s[i].substring(s[i].indexOf(":") + 1);
                    v.setvOrg(s[i].substring(s[i].indexOf(":") + 1));
                } else if (s[i].startsWith("TEL;") || s[i].startsWith("TEL:")) {
                    Tel = s[i].substring(s[i].indexOf(":") + 1);
                    // phone type comes from the parameters before the value, e.g. TEL;TYPE=CELL:
                    String[] u = s[i].split(":");
                    String type="";
                    if(u.length>0){

                        // The type is everything after the first '=' in the parameter part, so
                        // "TEL;TYPE=HOME;PREF=1:555" gives the type "HOME;PREF=1".
                        if(u[0].contains("TYPE=")){
                            type= u[0].substring(u[0].indexOf("=") + 1);
                        }
                    }
                    VcardPhone.add(new vCardPhoneModel(s[i].substring(s[i].indexOf(":") + 1),type));
                    v.setvPhone(VcardPhone);
                } else if (s[i].startsWith("URL:")) {
                    Url = s[i].substring(s[i].indexOf(":") + 1);
                    v.setvUrl(s[i].substring(s[i].indexOf(":") + 1));
                } else if (s[i].startsWith("EMAIL:") || s[i].startsWith("EMAIL;")) {
                    Email = s[i].substring(s[i].indexOf(":") + 1);
                    v.setvEmail(s[i].substring(s[i].indexOf(":") + 1));
                } else if (s[i].startsWith("ADR:") || s[i].startsWith("ADR;")) {
                    Adr = s[i].substring(s[i].indexOf(":") + 1);
                    v.setvAddress(s[i].substring(s[i].indexOf(":") + 1));
                } else if (s[i].startsWith("NOTE:")) {
                    Note = s[i].substring(s[i].indexOf(":") + 1);
                    v.setvNote(s[i].substring(s[i].indexOf(":") + 1));
                }else if (s[i].startsWith("PHOTO:") || s[i].startsWith("PHOTO;")) {
                    Photo = s[i].substring(s[i].indexOf(":") + 1);
                    v.setvPic(s[i].substring(s[i].indexOf(":") + 1));
                } else if (s[i].startsWith("X-10TIMES-UID:") || s[i].startsWith("X-10TIMES-UID;")) {
                    v.setvUid(s[i].substring(s[i].indexOf(":") + 1));
                } else if (s[i].startsWith("TITLE:")|| s[i].startsWith("TITLE;")){
                    v.setvTitle(s[i].substring(s[i].indexOf(":") + 1));
                }
            }

            // The phone list is also sent on its own under "vPhoneList", next to the card that
            // already refers to it.
            vCardlist.add(v);

            Intent intent = new Intent(getActivity(), FragmentHandleActivity.class);
            intent.putExtra("type", "vcard");
            Bundle bundle = new Bundle();
            bundle.putParcelableArrayList("vCardList", vCardlist);
            bundle.putParcelableArrayList("vPhoneList", VcardPhone);
            intent.putExtras(bundle);

            // Pausing first stops continuous decoding from parsing the same code again and
            // starting a second activity while the new screen opens.
            barcodeView.pause();
            startActivity(intent);

        }else if (data.startsWith("MECARD:")) {
            // substring(7) drops the seven characters of "MECARD:", and the fields split on ';',
            // so "MECARD:N:Doe,Jane;TEL:555;;" yields "N:Doe,Jane" and "TEL:555".
            String[] s = data.substring(7).split(";");
           vCardlist = new ArrayList<vCardModel>();
            ArrayList<vCardPhoneModel> VcardPhone = new ArrayList<>();
            vCardModel v = new vCardModel();
            StringBuilder nameBuilder = new StringBuilder();

            for (int i = 0; i < s.length; i++) {
                if (s[i].startsWith("N:")) {
                    String str = s[i].substring(s[i].indexOf(":") + 1);

                    // A comma-separated name is reversed into vOName, so "Doe,Jane" becomes "Jane
                    // Doe"; a name without a comma goes to vName unchanged.
                    if (str.contains(",")) {
                        String[] arr = str.split(",");
                        for (int j = arr.length - 1; j >= 0; --j) {
                            nameBuilder.append(" ").append(arr[j]);
                        }
                        v.setvOName(nameBuilder.toString().trim());

                        Toast.makeText(getActivity(), nameBuilder.toString().trim(), Toast.LENGTH_LONG).show();
                    } else {
                        v.setvName(str);
                        Toast.makeText(getActivity(), str, Toast.LENGTH_LONG).show();
                    }
                } else if (s[i].startsWith("EMAIL:")) {
                    v.setvEmail(s[i].substring(s[i].indexOf(":") + 1));
                } else if (s[i].startsWith("TEL:")) {
                    // MECARD phones carry no type, so each one is stored with an empty type.
                    VcardPhone.add(new vCardPhoneModel(s[i].substring(s[i].indexOf(":") + 1),""));
                    v.setvPhone(VcardPhone);
                } else if (s[i].startsWith("ADR:")) {
                    v.setvAddress(s[i].substring(s[i].indexOf(":") + 1));
                } else if (s[i].startsWith("NOTE:")) {
                    v.setvNote(s[i].substring(s[i].indexOf(":") + 1));
                } else if (s[i].startsWith("URL:")) {
                    v.setvUrl(s[i].substring(s[i].indexOf(":") + 1));
                }
            }
            vCardlist.add(v);

            Intent intent = new Intent(getActivity(), FragmentHandleActivity.class);
            intent.putExtra("type", "vcard");
            Bundle bundle = new Bundle();
            bundle.putParcelableArrayList("vCardList", vCardlist);
            bundle.putParcelableArrayList("vPhoneList", VcardPhone);
            intent.putExtras(bundle);

            barcodeView.pause();
            startActivity(intent);
        } else {
            // The notice shows once, then a Handler sets showToast back to true after 2500 ms, so
            // later invalid scans can show it again.
            if (showToast) {
                showToast = false;
                Toast.makeText(getActivity(), "This is not a valid contact", Toast.LENGTH_SHORT).show();
                Handler handler = new Handler();
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        showToast = true;
                    }
                }, 2500);
            }
        }
    }
}
