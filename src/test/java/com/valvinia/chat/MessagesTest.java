/*
 * Covers the chat screen, the inbox lists, the active-user list and the broadcast screen, each
 * test signed in as seed user 1 and checked against rows in the test server's store. Sends are
 * checked by counting stored messages with the exact text and sender 1, after waiting, because the
 * app posts them asynchronously. Two tests stop the server to reach the failure paths, and one
 * holds the store's lock so that a server answer can only arrive after the chat has gone to the
 * background.
 */
package com.valvinia.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.valvinia.R;
import com.valvinia.app.activity.TenTimesMainPage;
import com.valvinia.app.activity.FragmentHandleActivity;
import com.valvinia.chat.activity.New_Boadcast_message_screen;
import com.valvinia.chat.activity.TentimesChatScreen;
import com.valvinia.ui.message.ActiveUserFragment;
import com.valvinia.user.PeopleTestBase;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** A conversation, the inbox lists, a connect request, an active user, a broadcast. */
public class MessagesTest extends PeopleTestBase {

    /**
     * All inbox lists open in FragmentHandleActivity; the type extra picks the list, chat or
     * pending_request in these tests.
     */
    private FragmentHandleActivity inbox(String type) {
        return start(FragmentHandleActivity.class, intent(FragmentHandleActivity.class).putExtra("type", type));
    }

    /**
     * Counts stored messages whose text equals this exactly and whose sender is 1; tests compare
     * it with 1 or 2, so a message stored twice fails them as well as a missing one.
     */
    private int messages(String text) {
        return server.store.count("messages", m -> m.get("message").getAsString().equals(text) && m.get("sender").getAsString().equals("1"));
    }

    @Test
    public void chatListsTheThreadAndSendsAMessage() {
        signIn("1");
        // Conversation 61 is opened by its id, and its two seeded messages must be listed before
        // anything is typed.
        TentimesChatScreen chat = start(TentimesChatScreen.class, intent(TentimesChatScreen.class).putExtra("id", "61"));
        RecyclerView thread = view(chat, R.id.chat_recycler_view);
        waitFor(() -> thread.getAdapter().getItemCount() == 2);
        // An incoming message that is not the thread's last offers no accept or spam.
        assertFalse(row(thread, R.id.send_msg, "See you at Hall 2?").findViewById(R.id.accept_btn).isShown());

        ((EditText) view(chat, R.id.chat_message_edit)).setText("Lunch after the keynote?");
        assertTappable(view(chat, R.id.chat_send_button), null);
        view(chat, R.id.chat_send_button).performClick();
        // The count is checked right after the click without waiting, so the sent message must
        // join the list before the server answers.
        assertEquals(3, thread.getAdapter().getItemCount());
        waitFor(() -> messages("Lunch after the keynote?") == 1);
        // The receiver, user 6, is never typed; it comes from conversation 61.
        assertEquals("6", server.store.where("messages", "message", "Lunch after the keynote?").get(0).get("receiver").getAsString());
    }

    @Test
    public void aMessageWithABoldPartKeepsTheTextBeforeIt() {
        signIn("1");
        TentimesChatScreen chat = start(TentimesChatScreen.class, intent(TentimesChatScreen.class).putExtra("id", "61"));
        RecyclerView thread = view(chat, R.id.chat_recycler_view);
        waitFor(() -> thread.getAdapter().getItemCount() == 2);
        ((EditText) view(chat, R.id.chat_message_edit)).setText("Agenda: **Day 1** keynote first");
        view(chat, R.id.chat_send_button).performClick();
        waitFor(() -> messages("Agenda: **Day 1** keynote first") == 1);
        // The row is found by the text before the bold marker; the expected string shows that text
        // kept, the asterisks dropped and a line break where the space after the closing marker
        // was.
        TextView sent = row(thread, R.id.send_msg, "Agenda: Day 1").findViewById(R.id.send_msg);
        assertEquals("Agenda: Day 1\nkeynote first", sent.getText().toString());
    }

    @Test
    public void messageThatCannotBeSentGoesBackToTheEditor() {
        signIn("1");
        TentimesChatScreen chat = start(TentimesChatScreen.class, intent(TentimesChatScreen.class).putExtra("id", "61"));
        RecyclerView thread = view(chat, R.id.chat_recycler_view);
        waitFor(() -> thread.getAdapter().getItemCount() == 2);
        // The server is stopped only after the thread has loaded, so the load succeeds and only
        // the send fails.
        server.stop();
        EditText editor = view(chat, R.id.chat_message_edit);
        editor.setText("Are you still there?");
        view(chat, R.id.chat_send_button).performClick();
        // A failed send puts the typed text back into the editor; the test waits for that before
        // reading the toast.
        waitFor(() -> "Are you still there?".equals(editor.getText().toString()));
        assertEquals("Message not sent, please try again", ShadowToast.getTextOfLatestToast());
        // Zero stored copies shows nothing reached the store.
        assertEquals(0, messages("Are you still there?"));
    }

    @Test
    public void meetingEventListWithNoEventsClosesWhileTheChatIsAway() {
        signIn("1");
        // With user 1's actions removed, the list of the user's events that the meeting button
        // asks for comes back empty.
        server.store.remove("actions", a -> a.get("user").getAsString().equals("1"));
        ActivityController<TentimesChatScreen> chat = Robolectric.buildActivity(TentimesChatScreen.class,
                intent(TentimesChatScreen.class).putExtra("id", "61")).setup();
        // The server answers the list of my events only after the chat has gone to the background.
        synchronized (server.store) {
            // While the test holds the store's lock the answer cannot arrive, so the dialog opens,
            // the chat is paused, stopped and has its state saved, and the dialog is still there
            // when checked.
            view(chat.get(), R.id.chat_meeting_button).performClick();
            chat.pause().stop().saveInstanceState(new Bundle());
            assertNotNull(chat.get().getSupportFragmentManager().findFragmentByTag("event_list_dialog"));
        }
        // After the lock is released the empty answer arrives with the chat stopped and its state
        // saved, and the dialog must still go away.
        waitFor(() -> chat.get().getSupportFragmentManager().findFragmentByTag("event_list_dialog") == null);
    }

    @Test
    public void firstMessageToAnActiveUserAsksToConnect() {
        signIn("1");
        TenTimesMainPage page = start(TenTimesMainPage.class, intent(TenTimesMainPage.class));
        waitFor(() -> true);
        view(page, R.id.action_message).performClick();
        waitFor(() -> true);
        // The inbox fragment is found by its tag, message, after the bottom action is tapped.
        Fragment inbox = page.getSupportFragmentManager().findFragmentByTag("message");
        ((TabLayout) inbox.getView().findViewById(R.id.tabview)).getTabAt(2).select();
        waitFor(() -> true);
        RecyclerView active = null;
        // The active-user list sits in a child fragment of the inbox, so its RecyclerView is
        // looked up through the child fragment manager after tab 2 is selected.
        for (Fragment child : inbox.getChildFragmentManager().getFragments()) {
            if (child instanceof ActiveUserFragment) active = child.getView().findViewById(R.id.recycler_view);
        }
        View lee = row(active, R.id.connect_name, "Lee Chen").findViewById(R.id.connect_profile_btn);
        assertTappable(lee, "Lee Chen");
        lee.performClick();
        Intent open = nextStarted();
        // A tap on an active user opens the chat with active_user_id instead of a conversation id;
        // 8 is the seed id of Lee Chen.
        assertEquals("8", open.getStringExtra("active_user_id"));

        TentimesChatScreen chat = start(TentimesChatScreen.class, open);
        ((EditText) view(chat, R.id.chat_message_edit)).setText("Hello Lee, shall we meet?");
        view(chat, R.id.chat_send_button).performClick();
        waitFor(() -> messages("Hello Lee, shall we meet?") == 1);
        // The first message to someone not yet connected also stores a connection from 1 to 8,
        // with status 0, a request not yet accepted.
        assertEquals("0", server.store.connection("1", "8").get("status").getAsString());
    }

    @Test
    public void twoQuickMessagesToAnActiveUserAreBothSent() {
        signIn("1");
        TentimesChatScreen chat = start(TentimesChatScreen.class, intent(TentimesChatScreen.class).putExtra("active_user_id", "8"));
        EditText editor = view(chat, R.id.chat_message_edit);
        // Two sends with no wait between them; each text must end up stored exactly once.
        editor.setText("Hello Lee");
        view(chat, R.id.chat_send_button).performClick();
        editor.setText("Shall we meet at noon?");
        view(chat, R.id.chat_send_button).performClick();
        waitFor(() -> messages("Hello Lee") == 1 && messages("Shall we meet at noon?") == 1);
    }

    @Test
    public void inboxWithoutAConnectionOffersARetry() {
        signIn("1");
        // With the server stopped before the inbox opens, the first load fails and the retry view
        // must show.
        server.stop();
        FragmentHandleActivity inbox = inbox("chat");
        waitFor(() -> view(inbox, R.id.con_problem_view).isShown());
        assertTappable(view(inbox, R.id.con_problem_view), "Tap to retry");
    }

    @Test
    public void inboxOpensAConversation() {
        signIn("1");
        FragmentHandleActivity inbox = inbox("chat");
        View conversation = row(view(inbox, R.id.messageRecyclerView), R.id.message_name, "Jonas Schmidt").findViewById(R.id.message_card_btn);
        assertTappable(conversation, "Jonas Schmidt");
        conversation.performClick();
        Intent chat = nextStarted();
        assertEquals(TentimesChatScreen.class.getName(), chat.getComponent().getClassName());
        // The inbox hands the chat the Connection_Pending_model extra rather than a plain id.
        assertTrue(chat.hasExtra("Connection_Pending_model"));
    }

    @Test
    public void acceptingARequestInTheInboxConnects() {
        signIn("1");
        RecyclerView requests = view(inbox("pending_request"), R.id.messageRecyclerView);
        View accept = row(requests, R.id.message_name, "Ravi Kumar").findViewById(R.id.accept_button);
        assertTappable(accept, "Accept");
        assertTappable(row(requests, R.id.message_name, "Ravi Kumar").findViewById(R.id.reject_button), "Reject");
        accept.performClick();
        // Accepting turns connection 63 to status 1, and the request row then leaves the pending
        // list, which ends empty.
        waitFor(() -> "1".equals(server.store.get("connections", "63").get("status").getAsString()));
        waitFor(() -> requests.getAdapter().getItemCount() == 0);
    }

    @Test
    public void broadcastGoesToEachChosenConnection() {
        signIn("1");
        New_Boadcast_message_screen screen = start(New_Boadcast_message_screen.class, intent(New_Boadcast_message_screen.class));
        RecyclerView people = view(screen, R.id.rv_people_connection_list);
        assertTappable(row(people, R.id.connect_name, "Jonas Schmidt").findViewById(R.id.connect_profile_btn), "Jonas Schmidt");
        // Tapping a row's profile button chooses that connection, here two of them.
        row(people, R.id.connect_name, "Jonas Schmidt").findViewById(R.id.connect_profile_btn).performClick();
        row(people, R.id.connect_name, "Priya Nair").findViewById(R.id.connect_profile_btn).performClick();
        ((EditText) view(screen, R.id.chatEditText)).setText("See you all at the expo");
        assertTappable(view(screen, R.id.chatSendBtn), null);
        // Sending asks for confirmation first; the dialog's positive button is tapped on the next
        // line.
        view(screen, R.id.chatSendBtn).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // One stored message per chosen recipient, so two for two chosen connections.
        waitFor(() -> messages("See you all at the expo") == 2);
    }

    @Test
    public void broadcastNeedsAChosenConnection() {
        signIn("1");
        New_Boadcast_message_screen screen = start(New_Boadcast_message_screen.class, intent(New_Boadcast_message_screen.class));
        ((EditText) view(screen, R.id.chatEditText)).setText("Hello everyone");
        view(screen, R.id.chatSendBtn).performClick();
        // With text typed but no connection chosen, the screen refuses with a toast.
        assertEquals("Please Select contact to send message", ShadowToast.getTextOfLatestToast());
    }
}
