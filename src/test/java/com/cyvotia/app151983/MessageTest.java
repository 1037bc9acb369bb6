/*
 * Tests of MessagePostageActivity, the form that posts a text message to the url passed in its
 * MODULE_URI extra. submit types into the editor and clicks the button. A progress dialog shows
 * while the post runs, and resultDialog waits past it for the alert that reports success or
 * failure. The tests check the posted fields on the test server, the failure message, that blank
 * text posts nothing, that the url survives a recreate, and that a missing url makes create throw.
 */
package com.cyvotia.app151983;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.widget.EditText;

import com.cyvotia.app151983.activity.MainActivity;
import com.cyvotia.app151983.messagepostage.MessagePostageActivity;
import com.cyvotia.host.AppHost;

import java.security.InvalidParameterException;
import java.util.Map;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

public class MessageTest extends AppTestCase {

    private ActivityController<MessagePostageActivity> openForm(String uri) throws Exception {
        ServiceManager.getInstance().getSettings().start(app);
        Intent intent = new Intent(app, MessagePostageActivity.class);
        intent.putExtra("com.cyvotia.app151983.UiExtra.MODULE_URI", uri);
        return Robolectric.buildActivity(MessagePostageActivity.class, intent).setup();
    }

    private static void submit(MessagePostageActivity form, String text) {
        ((EditText) form.findViewById(R.id.message_postage_activity_text_editor)).setText(text);
        form.findViewById(R.id.message_postage_activity_submission_button).performClick();
    }

    private static AlertDialog resultDialog() throws Exception {
        // ProgressDialog extends AlertDialog, so the newest AlertDialog may be the progress one;
        // the wait skips it until the result alert is the newest.
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null && !(ShadowAlertDialog.getLatestAlertDialog() instanceof ProgressDialog));
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    @Test
    public void aMessageIsPostedFromTheMessageSection() throws Exception {
        MainActivity main = AppHost.launch().get();
        SectionsTest.choose(main, 4);
        Intent open = shadowOf(app).getNextStartedActivity();
        assertEquals(url("/messages/contact"), open.getStringExtra("com.cyvotia.app151983.UiExtra.MODULE_URI"));
        MessagePostageActivity form = Robolectric.buildActivity(MessagePostageActivity.class, open).setup().get();

        // The text holds a non-ASCII letter and must reach the server unchanged.
        submit(form, "Café opens at 7");
        assertTrue("the progress dialog shows", ShadowDialog.getLatestDialog().isShowing());
        AlertDialog result = resultDialog();
        assertEquals(form.getString(R.string.message_postage_activity_success_dialog_caption), shadowOf(result).getMessage().toString());
        // Besides the message, the post carries the app name, app id, device id and the path part
        // of the section url.
        Map<String, String> posted = server.messages.get(0);
        assertEquals("Café opens at 7", posted.get("message"));
        assertEquals("Cyvotia News", posted.get("application_name"));
        assertEquals("151983", posted.get("application_id"));
        assertEquals(AppHost.DEVICE_ID, posted.get("device_id"));
        assertEquals("/messages/contact", posted.get("path"));

        // The neutral button closes the result dialog, and idle lets the dismissal run before the
        // check.
        result.getButton(AlertDialog.BUTTON_NEUTRAL).performClick();
        idle();
        assertFalse(result.isShowing());
    }

    @Test
    public void aFailedPostSaysSo() throws Exception {
        // Port 1 on localhost is expected to have nothing listening, so the post fails and the
        // failure caption shows.
        MessagePostageActivity form = openForm("http://localhost:1/messages/contact").get();
        submit(form, "Hello");
        assertEquals(form.getString(R.string.message_postage_activity_fail_dialog_caption),
                shadowOf(resultDialog()).getMessage().toString());
    }

    @Test
    public void aBlankMessageSendsNothing() throws Exception {
        MessagePostageActivity form = openForm(url("/messages/contact")).get();
        submit(form, "   ");
        // Whitespace-only text is refused before any dialog shows. The sleep and idle give a
        // background post time to reach the server had one started, so the empty message list
        // means none was sent.
        assertNull(ShadowDialog.getLatestDialog());
        Thread.sleep(200);
        idle();
        assertTrue(server.messages.isEmpty());
    }

    @Test
    public void theFormKeepsItsUrlAndNeedsOne() throws Exception {
        ActivityController<MessagePostageActivity> form = openForm(url("/messages/contact"));
        // recreate destroys and rebuilds the activity, and the post that follows must still reach
        // the same url.
        form.recreate();
        submit(form.get(), "After a restart");
        resultDialog();
        assertEquals("After a restart", server.messages.get(0).get("message"));

        try {
            // Without the MODULE_URI extra, create must throw InvalidParameterException.
            Robolectric.buildActivity(MessagePostageActivity.class, new Intent(app, MessagePostageActivity.class)).create();
            fail("opened without a url");
        } catch (InvalidParameterException expected) {
        }
    }
}
