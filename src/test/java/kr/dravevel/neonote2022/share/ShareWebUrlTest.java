/*
 * Shares a fixture page as a web link and checks each side of the upload: the text in the
 * ACTION_SEND intent, the Firestore metadata document and the page file in Firebase Storage. The
 * id parsed from the link is the key that ties all three together.
 */
package kr.dravevel.neonote2022.share;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.storage.FirebaseStorage;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import kr.dravevel.neonote2022.app.DetailPageActivity;
import kr.dravevel.neonote2022.page.PageFixture;

@RunWith(RobolectricTestRunner.class)
public class ShareWebUrlTest {

    @Test
    public void pageSharedAsWebUrlThroughStorageAndFirestore() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        PageFixture f = new PageFixture(app, false);
        Activity activity = SharePagesTest.host(app, f);

        ((DetailPageActivity) activity).onSelectRoundedBottomSheetMenu(28, null);   // share sheet's "web URL"
        Intent send = SharePagesTest.shareSheet(activity);
        assertEquals("text/plain", send.getType());
        String text = send.getStringExtra(Intent.EXTRA_TEXT);
        // The text is passed as the failure message so a wrong link shows up. It must start with
        // the share prefix and end with a newline.
        assertTrue(text, text.startsWith("https://share.studio.example/?id=") && text.endsWith("\n"));
        // Everything after id=, with the newline trimmed, is the document id used for both
        // Firestore and Storage.
        String id = text.substring(text.indexOf("id=") + 3).trim();

        DocumentSnapshot meta = FirebaseFirestore.getInstance().collection("sharestudio").document(id).get().getResult();
        assertEquals("page", meta.getString("type"));
        // No user signs in during this test, so the metadata records Guest as the uid.
        assertEquals("Guest", meta.getString("uid"));

        File copy = new File(app.getCacheDir(), "shared.neoink");
        FirebaseStorage.getInstance().getReference("sharestudio").child(id + "/3_27_1_1.neoink").getFile(copy).getResult();
        // The downloaded copy is read as UTF-8 and parsed as one JSON object describing the page.
        JsonObject page = JsonParser.parseString(new String(Files.readAllBytes(copy.toPath()), StandardCharsets.UTF_8)).getAsJsonObject();
        assertEquals(1, page.get("pageNumber").getAsInt());
        assertEquals(2, page.getAsJsonArray("strokes").size());
        // Two strokes, the first with 11 dots, is what the uploaded file must hold for the fixture
        // page.
        assertEquals(11, page.getAsJsonArray("strokes").get(0).getAsJsonObject().get("dotCount").getAsInt());
    }
}
