/*
 * A bottom sheet that shows a status banner and a share message with a link, plus buttons to share
 * through LinkedIn, Facebook or any app. onCreateView inflates the layout and routes every button
 * to onClick. onViewCreated forces the sheet fully open after layout. onActivityCreated fills the
 * texts, images and visibility from the fragment arguments and logs the screen to analytics.
 * Because the views are populated there, the arguments must be set before the sheet is shown.
 * onClick builds the share text from the displayed message and link plus the "title" argument,
 * logs an event tagged with the status heading, and opens a chooser.
 */
package com.valvinia.feed.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.valvinia.R;
import com.valvinia.utils.FireBaseAnalyticsTracker;
import com.valvinia.utils.GlideApp;
import com.valvinia.utils.StringChecker;

public class ShareBottomSheetDialog extends BottomSheetDialogFragment implements View.OnClickListener {
    CardView statusCard, shareLinkedIn, shareFacebook, shareMore;
    TextView statusHeadingText, statusMessageText, shareHeadingText, shareMessageText, shareLinkText;
    ImageView shareImage, cancelImage, statusImage;
    View view;
    FireBaseAnalyticsTracker fTracker;
    LinearLayout statusView;
    /**
     * setPackage with these names limits the ACTION_SEND intent to the app with that package, so
     * the chooser offers only that app.
     */
    private final static String linkedInPackage = "com.linkedin.android";
    private final static String facebookPackage = "com.facebook.katana";

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The style must be set here, before the dialog is created, for the custom theme to apply
        // to the sheet.
        setStyle(STYLE_NORMAL, R.style.CustomBottomSheetDialogTheme);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        // This relies on the fragment being shown as a dialog; otherwise getDialog() returns null
        // and this line throws.
        getDialog().getWindow().setBackgroundDrawableResource(R.color.trans_black);
        view = inflater.inflate(R.layout.share_bottom_sheet_view, container, false);
        statusImage = (ImageView) view.findViewById(R.id.status_image);
        statusView = (LinearLayout) view.findViewById(R.id.status_view);
        statusCard = (CardView) view.findViewById(R.id.status_card);
        statusHeadingText = (TextView) view.findViewById(R.id.status_heading_text);
        statusMessageText = (TextView) view.findViewById(R.id.status_message_text);
        shareHeadingText = (TextView) view.findViewById(R.id.share_heading_text);
        shareMessageText = (TextView) view.findViewById(R.id.share_message_text);
        shareImage = (ImageView) view.findViewById(R.id.share_image);
        shareLinkText = (TextView) view.findViewById(R.id.share_link_text);
        shareLinkedIn = (CardView) view.findViewById(R.id.share_linkedin_card);
        shareFacebook = (CardView) view.findViewById(R.id.share_facebook_card);
        shareMore = (CardView) view.findViewById(R.id.share_more_card);
        cancelImage = (ImageView) view.findViewById(R.id.cancel_dialog_image);
        cancelImage.setOnClickListener(this);
        shareMore.setOnClickListener(this);
        shareFacebook.setOnClickListener(this);
        shareLinkedIn.setOnClickListener(this);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The listener stays registered and runs on every layout pass, so the sheet is pushed back
        // to expanded each time. This stops the default peek height from cutting off the lower
        // content.
        view.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {

                if (getDialog() != null) {
                    final BottomSheetDialog d = (BottomSheetDialog) getDialog();
                    // design_bottom_sheet is the Material library's id for the sheet container
                    // inside BottomSheetDialog, and BottomSheetBehavior is read from it.
                    FrameLayout bottomSheet = (FrameLayout) d.findViewById(R.id.design_bottom_sheet);
                    if (bottomSheet != null) {
                        BottomSheetBehavior behavior = BottomSheetBehavior.from(bottomSheet);
                        behavior.setState(BottomSheetBehavior.STATE_EXPANDED);
                    }
                }

            }
        });
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        fTracker = new FireBaseAnalyticsTracker(getActivity());
        fTracker.TrackFireBaseScreenName("Share Status Popup", "Share popup");
        // Without arguments, every view keeps its layout defaults and the status image and colour
        // are not set.
        if (getArguments() != null) {

            statusHeadingText.setText(getArguments().getString("status_heading"));

            // A missing or blank message hides the view instead of leaving an empty line.
            if (StringChecker.isNotBlank(getArguments().getString("status_message")))
                statusMessageText.setText(getArguments().getString("status_message"));
            else statusMessageText.setVisibility(View.GONE);

            shareHeadingText.setText(getArguments().getString("share_heading"));
            shareMessageText.setText(getArguments().getString("share_message"));
            shareLinkText.setText(getArguments().getString("share_link"));
            // Both visibility flags default to true, so a missing key shows the status block and
            // the share heading.
            if (getArguments().getBoolean("status_show", true))
                statusView.setVisibility(View.VISIBLE);
            else statusView.setVisibility(View.GONE);
            if (getArguments().getBoolean("share_heading_show", true))
                shareHeadingText.setVisibility(View.VISIBLE);
            else shareHeadingText.setVisibility(View.GONE);
            // The "" default makes a missing key count as blank, which hides the image. Otherwise
            // Glide loads the given string into the view.
            if (StringChecker.isNotBlank(getArguments().getString("share_image", ""))) {
                shareImage.setVisibility(View.VISIBLE);
                GlideApp.with(this).load(getArguments().getString("share_image")).into(shareImage);
            } else
                shareImage.setVisibility(View.GONE);
            // Both arguments are read as resource ids, with an icon and green used when absent. An
            // int that is not a valid resource id makes getDrawable or getColor throw.
            statusImage.setImageDrawable(getResources().getDrawable(getArguments().getInt("status_image", R.drawable.opportunity_icon)));
            statusCard.setCardBackgroundColor(getResources().getColor(getArguments().getInt("status_color", R.color.textColorGreen)));
        }
    }

    /**
     * All three share branches build the same text. For example, title "T", message "M" and link
     * "L" give "T\n\nM\nCheck it now:\nL", and the subject is the description argument or "". A
     * missing title leaves the text starting with two newlines.
     */
    @Override
    public void onClick(View clickedView) {
        String shared_message, description;
        Intent intent = new Intent(Intent.ACTION_SEND);
        switch (clickedView.getId()) {
            case R.id.cancel_dialog_image:
                // fTracker is only set in onActivityCreated, so this check skips logging for any
                // click that arrives before then.
                if (fTracker != null)
                    fTracker.TrackAppUserLogs("share_cancel", "share_popup_" + statusHeadingText.getText().toString());
                dismiss();
                break;
            case R.id.share_linkedin_card:
                if (fTracker != null)
                    fTracker.TrackAppUserLogs("share_on_linkedin", "share_popup_" + statusHeadingText.getText().toString());
                shared_message = shareMessageText.getText().toString() + "\n" + "Check it now:\n" + shareLinkText.getText();
                description = "";
                if (getArguments() != null) {

                    shared_message = getArguments().getString("title", "") + "\n" + "\n" + shared_message;
                    description = getArguments().getString("description", "");
                }

                // The chooser wraps an intent already restricted to LinkedIn, so it cannot list
                // other targets.
                intent.setPackage(linkedInPackage);
                intent.putExtra(Intent.EXTRA_SUBJECT, description);
                intent.putExtra(Intent.EXTRA_TEXT, shared_message);
                intent.setType("text/plain");
                startActivity(Intent.createChooser(intent, "Share & Invite Via"));
                break;
            case R.id.share_facebook_card:
                if (fTracker != null)
                    fTracker.TrackAppUserLogs("share_on_facebook", "share_popup_" + statusHeadingText.getText().toString());
                shared_message = shareMessageText.getText().toString() + "\n" + "Check it now:\n" + shareLinkText.getText();
                description = "";
                if (getArguments() != null) {

                    shared_message = getArguments().getString("title", "") + "\n" + "\n" + shared_message;
                    description = getArguments().getString("description", "");
                }
                Intent shareIntent = new Intent(Intent.ACTION_SEND);
                shareIntent.setType("text/plain");
                // As with LinkedIn, the package restriction leaves Facebook as the only possible
                // target.
                shareIntent.setPackage(facebookPackage);
                shareIntent.putExtra(Intent.EXTRA_SUBJECT, description);
                shareIntent.putExtra(Intent.EXTRA_TEXT, shared_message);
                startActivity(Intent.createChooser(shareIntent, "Share & Invite Via"));
                break;
            case R.id.share_more_card:
                if (fTracker != null)
                    fTracker.TrackAppUserLogs("share_on_more", "share_popup_" + statusHeadingText.getText().toString());

                shared_message = shareMessageText.getText().toString() + "\n" + "Check it now:\n" + shareLinkText.getText();
                description = "";
                if (getArguments() != null) {

                    shared_message = getArguments().getString("title", "") + "\n" + "\n" + shared_message;
                    description = getArguments().getString("description", "");
                }
                // No package is set, so the chooser lists every installed app that accepts
                // text/plain.
                Intent intent1 = new Intent(android.content.Intent.ACTION_SEND);
                intent1.setType("text/plain");
                intent1.putExtra(Intent.EXTRA_SUBJECT, description);
                intent1.putExtra(Intent.EXTRA_TEXT, shared_message);
                startActivity(Intent.createChooser(intent1, "Share & Invite Via"));

                break;
        }

    }
}
