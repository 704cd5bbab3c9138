/*
 * Robolectric tests for the contact features of the people screens: the QR tab, scanning a vCard,
 * a photographed business card, the event badge, and importing the phone book to send invitations.
 * Each test signs in as user "1" and drives real activities through the PeopleTestBase helpers. It
 * then checks the intents started, the views shown or the records the server's store gains. Scans
 * skip the camera: scan reaches the scanner fragment's private callback by reflection and feeds it
 * an already decoded result. The nested PhoneBook provider is registered under the contacts
 * authority so the import screen reads its fixed rows.
 */
package com.valvinia.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.ContactsContract;
import android.provider.MediaStore;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;
import com.journeyapps.barcodescanner.BarcodeCallback;
import com.journeyapps.barcodescanner.BarcodeResult;
import com.valvinia.R;
import com.valvinia.app.activity.CropImageScreen;
import com.valvinia.app.activity.FragmentHandleActivity;
import com.valvinia.model.vCardModel;
import com.valvinia.user.activity.BadgeActivity;
import com.valvinia.user.activity.ImportEMailsActivity;
import com.valvinia.user.activity.QRCodeAndScannerActivity;
import com.valvinia.user.fragment.ScannerCoder;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/** My QR code, scanning a card, a business card, the event badge, importing contacts and inviting them. */
public class ContactsTest extends PeopleTestBase {

    /**
     * The camera permission is granted before the activity starts, so the camera tabs open with it
     * already granted. page becomes the "pos" extra: the tests use 0 for my code, 1 for the
     * scanner and 2 for the business card.
     */
    private QRCodeAndScannerActivity qr(int page) {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        return start(QRCodeAndScannerActivity.class, intent(QRCodeAndScannerActivity.class).putExtra("pos", page));
    }

    /** Opens the scanner tab and hands the text of a code to it, as the camera's decoder does. */
    private void scan(String code) throws Exception {
        // Page 1 is the scanner tab.
        QRCodeAndScannerActivity screen = qr(1);
        // If several ScannerCoder fragments are attached the last one wins; if none is, scanner
        // stays null and the reflective get below throws a NullPointerException.
        ScannerCoder scanner = null;
        for (Fragment f : screen.getSupportFragmentManager().getFragments()) {
            if (f instanceof ScannerCoder) scanner = (ScannerCoder) f;
        }
        // The decoder's callback is a private field named "callback", so renaming it in
        // ScannerCoder breaks every scan test.
        Field callback = ScannerCoder.class.getDeclaredField("callback");
        callback.setAccessible(true);
        ((BarcodeCallback) callback.get(scanner)).barcodeResult(new BarcodeResult(new Result(code, null, null, BarcodeFormat.QR_CODE), null));
    }

    @Test
    public void myQrCodeComesFromTheServer() {
        signIn("1");
        QRCodeAndScannerActivity screen = qr(0);
        ImageView code = view(screen, R.id.qr_code_image_view);
        // The image arrives from the server, so the test waits for the ImageView to get a drawable
        // instead of asserting at once.
        waitFor(() -> code.getDrawable() != null);
    }

    @Test
    public void scannedCardIsSavedAsAContact() throws Exception {
        signIn("1");
        // These vCard lines end with \n only; the next test repeats the scan with \r\n endings.
        scan("BEGIN:VCARD\nVERSION:3.0\nFN:Nina Brandt\nORG:Brandt Logistics\nTITLE:Buyer\nTEL;TYPE=CELL:+4930555111\nEMAIL:nina@mail.example\nEND:VCARD");

        // The scan only starts the preview; its intent must carry type "vcard" and is then started
        // by hand with start().
        Intent preview = nextStarted();
        assertEquals("vcard", preview.getStringExtra("type"));
        FragmentHandleActivity card = start(FragmentHandleActivity.class, preview);
        assertEquals("Nina Brandt", ((TextView) view(card, R.id.vNameTxt)).getText().toString());
        assertTappable(view(card, R.id.add_contact_button), "Add to contacts");
        assertTappable(view(card, R.id.send_request), "Send connect request");
        // Sending the request must store exactly one contact for owner "1" with the scanned e-mail
        // and source "android_qr", so a duplicate save also fails the wait.
        view(card, R.id.send_request).performClick();
        waitFor(() -> server.store.count("contacts", c -> c.get("email").getAsString().equals("nina@mail.example")
                && c.get("owner").getAsString().equals("1") && c.get("source").getAsString().equals("android_qr")) == 1);
    }

    @Test
    public void scannedCardWithCrLfLinesIsAddedToThePhoneBookAsANewContact() throws Exception {
        signIn("1");
        // CRLF endings, including the one after END:VCARD, must parse like LF ones, or the TEL
        // value would keep a trailing \r.
        scan("BEGIN:VCARD\r\nVERSION:3.0\r\nFN:Nina Brandt\r\nTEL;TYPE=CELL:+4930555111\r\nEND:VCARD\r\n");

        FragmentHandleActivity card = start(FragmentHandleActivity.class, nextStarted());
        view(card, R.id.add_contact_button).performClick();
        // Robolectric records every insert made through this content resolver, in call order.
        List<ShadowContentResolver.InsertStatement> rows = shadowOf(card.getContentResolver()).getInsertStatements();
        // The first insert must create the raw contact and the second must carry the number, so
        // this checks both the insert order and that "+4930555111" is taken cleanly from the TEL
        // line.
        assertEquals(ContactsContract.RawContacts.CONTENT_URI, rows.get(0).getUri());
        assertEquals("+4930555111", rows.get(1).getContentValues().getAsString(ContactsContract.CommonDataKinds.Phone.NUMBER));
    }

    @Test
    public void cardOfAMemberSendsAConnectRequestForAnEvent() {
        signIn("1");
        vCardModel member = new vCardModel();
        member.setvName("Maria Lopez");
        member.setvEmail("maria@mail.example");
        // Uid "3" is the id the stored connection is later looked up by.
        member.setvUid("3");
        ArrayList<vCardModel> cards = new ArrayList<>();
        cards.add(member);
        Intent preview = intent(FragmentHandleActivity.class).putExtra("type", "vcard").putParcelableArrayListExtra("vCardList", cards);
        FragmentHandleActivity card = start(FragmentHandleActivity.class, preview);
        // A click on a disabled view does nothing, so the test waits until send_request is
        // enabled.
        waitFor(() -> view(card, R.id.send_request).isEnabled());
        assertTappable(view(card, R.id.send_request), "Send connect request");
        view(card, R.id.send_request).performClick();
        waitFor(() -> ShadowDialog.getLatestDialog() != null);
        // The event choice is a RecyclerView in the dialog. row finds the item whose event name
        // reads "CloudTech Expo", and the click goes to that item's linear_view container.
        androidx.recyclerview.widget.RecyclerView events = ShadowDialog.getLatestDialog().findViewById(R.id.recycler_post_user_profile);
        android.view.View event = row(events, R.id.post_adap_eventname, "CloudTech Expo").findViewById(R.id.linear_view);
        assertTappable(event, "CloudTech Expo");
        event.performClick();
        waitFor(() -> server.store.connection("1", "3") != null);
        // Choosing that event must record event "1" on the connection from user 1 to user 3.
        assertEquals("1", server.store.connection("1", "3").get("event").getAsString());
    }

    @Test
    public void eventDialogOfACardKeepsItsEventsWhenRecreated() {
        signIn("1");
        vCardModel member = new vCardModel();
        member.setvName("Maria Lopez");
        member.setvUid("3");
        ArrayList<vCardModel> cards = new ArrayList<>();
        cards.add(member);
        // A controller is used instead of start so the same activity can be recreated below.
        ActivityController<FragmentHandleActivity> card = Robolectric.buildActivity(FragmentHandleActivity.class,
                intent(FragmentHandleActivity.class).putExtra("type", "vcard").putParcelableArrayListExtra("vCardList", cards)).setup();
        waitFor(() -> view(card.get(), R.id.send_request).isEnabled());
        view(card.get(), R.id.send_request).performClick();
        waitFor(() -> ShadowDialog.getLatestDialog() != null);
        // Kept so that the dialog shown after recreation can be told apart from this one.
        Dialog shown = ShadowDialog.getLatestDialog();

        card.recreate();
        // Once recreated, the latest dialog must be a different instance that is showing, which
        // proves the dialog was rebuilt rather than lost.
        waitFor(() -> ShadowDialog.getLatestDialog() != shown && ShadowDialog.getLatestDialog().isShowing());
        Dialog restored = ShadowDialog.getLatestDialog();
        assertTappable(restored.findViewById(R.id.skip_button), null);
        // The rebuilt dialog must still have its skip button and still list "CloudTech Expo", so
        // its events survive recreation.
        assertNotNull(row(restored.findViewById(R.id.recycler_post_user_profile), R.id.post_adap_eventname, "CloudTech Expo"));
    }

    @Test
    public void businessCardPhotoIsCroppedAndSaved() throws Exception {
        signIn("1");
        // cameraApp and takePicture come from the base class; the capture is answered below by
        // passing RESULT_OK back to the screen with no data.
        cameraApp();
        QRCodeAndScannerActivity screen = qr(2);
        view(screen, R.id.business_card_capture).performClick();
        Intent photo = nextStarted();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, photo.getAction());
        takePicture();
        // receiveResult delivers the camera's answer to the QR screen as if the camera app had
        // returned.
        shadowOf(screen).receiveResult(photo, Activity.RESULT_OK, null);

        Intent crop = nextStarted();
        // The business card tab asks the crop screen for ratio "second".
        assertEquals("second", crop.getStringExtra("ratio"));
        CropImageScreen cropScreen = start(CropImageScreen.class, crop);
        view(cropScreen, R.id.crop_done_button).performClick();
        // The crop screen's own result intent is handed back to the QR screen, which chains
        // camera, crop and save.
        shadowOf(screen).receiveResult(crop, Activity.RESULT_OK, shadowOf(cropScreen).getResultIntent());
        view(screen, R.id.business_card_save).performClick();
        // Exactly one contact with owner "1" and source "bcard" must appear after saving.
        waitFor(() -> server.store.count("contacts", c -> c.get("owner").getAsString().equals("1") && c.get("source").getAsString().equals("bcard")) == 1);
    }

    @Test
    public void cameraGrantedAfterTheCardTabIsRecreatedKeepsTheScreenOpen() {
        signIn("1");
        ActivityController<QRCodeAndScannerActivity> screen = Robolectric.buildActivity(QRCodeAndScannerActivity.class,
                intent(QRCodeAndScannerActivity.class).putExtra("pos", 2)).setup();
        screen.recreate();
        // The grant is made before the callback, so any permission check inside the callback
        // already sees the camera allowed.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        // 123 is the request code passed with the grant; the recreated screen must handle it
        // without finishing.
        screen.get().onRequestPermissionsResult(123, new String[]{Manifest.permission.CAMERA}, new int[]{PackageManager.PERMISSION_GRANTED});
        assertFalse(screen.get().isFinishing());
    }

    @Test
    public void badgeShowsTheRegistrationCodes() {
        signIn("1");
        // Event "6" goes in as event_id; the badge id "5002" and the event name come from the
        // server's data.
        BadgeActivity badge = start(BadgeActivity.class, intent(BadgeActivity.class).putExtra("event_id", "6"));
        TextView id = view(badge, R.id.badge_id);
        waitFor(() -> "5002".equals(id.getText().toString()));
        waitFor(() -> ((ImageView) view(badge, R.id.qrcode_image)).getDrawable() != null);
        assertEquals("AI & Robotics Conference", ((TextView) view(badge, R.id.event_name)).getText().toString());
        assertTappable(view(badge, R.id.print_view_button), "Print");
        view(badge, R.id.print_view_button).performClick();
        // Printing must leave no toast at all.
        assertNull(ShadowToast.getLatestToast());
    }

    /** The phone book of the device: one contact with a number and an e-mail. */
    public static class PhoneBook extends ContentProvider {
        @Override public boolean onCreate() { return true; }
        @Override public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // The cursor takes its columns from the caller's projection, so each three-value row
            // fills the columns in the order the import asks for. A projection of another width
            // makes addRow throw an IllegalArgumentException.
            MatrixCursor rows = new MatrixCursor(projection);
            if (uri.toString().startsWith(ContactsContract.CommonDataKinds.Phone.CONTENT_URI.toString())) {
                rows.addRow(new Object[]{"1", "Olga Petrova", "+4930777888"});
            } else if (uri.toString().startsWith(ContactsContract.CommonDataKinds.Email.CONTENT_URI.toString())) {
                rows.addRow(new Object[]{"1", "Olga Petrova", "olga@mail.example"});
            }
            return rows;
        }
        @Override public String getType(Uri uri) { return null; }
        /**
         * Writes are accepted and dropped: insert returns null and delete and update report zero
         * rows.
         */
        @Override public Uri insert(Uri uri, ContentValues values) { return null; }
        @Override public int delete(Uri uri, String s, String[] a) { return 0; }
        @Override public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
    }

    @Test
    public void phoneBookIsSyncedAndContactsInvited() {
        signIn("1");
        // Registering under ContactsContract.AUTHORITY routes the import screen's contact queries
        // to PhoneBook.
        Robolectric.setupContentProvider(PhoneBook.class, ContactsContract.AUTHORITY);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_CONTACTS);
        ImportEMailsActivity screen = start(ImportEMailsActivity.class, intent(ImportEMailsActivity.class));
        assertNotNull(row(view(screen, R.id.invite_recycler_view), R.id.name_text, "Olga Petrova"));
        assertTappable(view(screen, R.id.add_phone_book_button), "Phone book");
        assertTappable(view(screen, R.id.allselect), "Select");
        assertTappable(view(screen, R.id.selectinvite), "Invite");
        view(screen, R.id.selectinvite).performClick();
        ((android.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Invite opens a confirm dialog, and its positive button sends the invites. PhoneBook
        // serves two rows, one phone and one e-mail, and the test waits for at least two invites
        // from sender "1".
        waitFor(() -> server.store.count("invites", i -> i.get("sender").getAsString().equals("1")) >= 2);
    }
}
