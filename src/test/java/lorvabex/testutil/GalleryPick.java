package lorvabex.testutil;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.widget.ListView;
import androidx.appcompat.app.AlertDialog;
import com.iw.wealthtracker.R;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import lorvabex.utils.customView.ImagePickerActivity;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

/**
 * The upload screens' image pick: "Choose from gallery" in the picker-options dialog the screen shows, then the app's
 * own ImagePickerActivity, whose gallery request (another app) is answered here with a picked image.
 */
public final class GalleryPick {
    private GalleryPick() {
    }

    /** A PNG of w x h: a dark stroke on white, as a photo of a signature or a cheque. */
    public static byte[] png(int w, int h) {
        Bitmap b = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        b.eraseColor(Color.WHITE);
        for (int x = w / 4; x < 3 * w / 4; x++) b.setPixel(x, h / 2, Color.BLACK);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        b.compress(Bitmap.CompressFormat.PNG, 100, out);
        return out.toByteArray();
    }

    /** Whether a file (as the stand-in stored it) is a PNG image. */
    public static boolean isPng(byte[] file) {
        return file != null && file.length > 8 && (file[0] & 0xff) == 0x89 && file[1] == 'P' && file[2] == 'N' && file[3] == 'G';
    }

    /** Whether a file (as the stand-in stored it) is a JPEG image. */
    public static boolean isJpeg(byte[] file) {
        return file != null && file.length > 2 && (file[0] & 0xff) == 0xff && (file[1] & 0xff) == 0xd8;
    }

    /** Chooses the gallery in the dialog `screen` shows, and returns the picker's answer (an image of w x h) to it. */
    public static void chooseFromGallery(Activity screen, int w, int h) {
        ServerTest.waitUntil(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing());
        ListView options = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        String gallery = screen.getString(R.string.shell_picker_choose_gallery);
        for (int i = 0; i < options.getAdapter().getCount(); i++) {
            if (gallery.equals(String.valueOf(options.getAdapter().getItem(i)))) options.performItemClick(null, i, i);
        }
        // each start is taken off both lists Robolectric keeps, so a later startedBy/awaitStart sees only later starts
        ShadowActivity.IntentForResult toPicker = shadowOf(screen).getNextStartedActivityForResult();
        shadowOf(screen).getNextStartedActivity();
        ImagePickerActivity picker = Robolectric.buildActivity(ImagePickerActivity.class, toPicker.intent).setup().get();
        ShadowActivity.IntentForResult toGallery = shadowOf(picker).getNextStartedActivityForResult();
        shadowOf(picker).getNextStartedActivity();
        // the gallery app's answer: the content Uri of the image the user picked
        Uri picked = Uri.parse("content://media/external/images/media/" + System.nanoTime());
        shadowOf(picker.getContentResolver()).registerInputStream(picked, new ByteArrayInputStream(png(w, h)));
        shadowOf(picker).receiveResult(toGallery.intent, Activity.RESULT_OK, new Intent().setData(picked));
        shadowOf(screen).receiveResult(toPicker.intent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
    }
}
