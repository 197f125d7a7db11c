/*
 * Tests the edit-profile screen reached by tapping the driver's name on the home screen. Helpers
 * open the profile, fill both password fields and press update, and read the saved password back
 * from the test backend. The tests cover the fields shown, password length and match checks, and
 * empty fields leaving the password unchanged. They also cover uploading a picture returned by the
 * gallery or the camera, whose stored file name counts up with each upload.
 */
package com.drabeto.partner;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.widget.EditText;

import com.drabeto.partner.activity.MainActivity;
import com.drabeto.partner.fragment.BookACabFrag;
import com.drabeto.partner.fragment.EditProfileFrag;
import com.drabeto.partner.utils.DataToPref;
import com.tortatix.partner.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Edit profile. */
public class ProfileTest extends Driving {

    /**
     * Tapping the name row puts EditProfileFrag in the content area, and the helper returns that
     * fragment's root view.
     */
    private static View profile(MainActivity home) {
        tap(home.findViewById(R.id.txtVw_home_sldrRow_profile));
        return shown(home, EditProfileFrag.class).getView();
    }

    private static void passwords(View profile, String password, String again) {
        ((EditText) profile.findViewById(R.id.et_password)).setText(password);
        ((EditText) profile.findViewById(R.id.et_repassword)).setText(again);
        // Update sends both fields as typed, and any validation message shows in a dialog.
        tap(profile.findViewById(R.id.btn_update));
    }

    private static String password() {
        return Phone.BACKEND.driver("1").get("password").getAsString();
    }

    @Test
    public void profileShowsTheDriverAndChangesThePassword() throws Exception {
        MainActivity home = logIn(SAM, "secret1");
        View profile = profile(home);
        // Only the first seven visible texts are compared: the header, the driver line, the car
        // type, then the name, email and phone fields.
        assertEquals(Arrays.asList("BACK", "EDIT PROFILE", "Driver Name:-Sam Carter", "Sedan", "Sam Carter", SAM, "5550101"),
                Phone.texts(profile).subList(0, 7));

        passwords(profile, "newpass", "newpass");
        // The new password reaches the backend and is never written to the log.
        assertEquals("newpass", password());
        assertFalse(Phone.logged("newpass"));
        assertTrue(Phone.dialogText().contains("Your profile has been updated."));
        tapDialog(R.id.btn_ok);
        // Dismissing the success dialog returns the home screen to BookACabFrag.
        assertNotNull(shown(home, BookACabFrag.class));
    }

    @Test
    public void shortOrMismatchedPasswordIsRefusedAndNoneKeepsIt() throws Exception {
        View profile = profile(logIn(SAM, "secret1"));
        // Two characters fail the minimum length of 3, then unequal entries fail the match, and
        // neither changes the saved password.
        passwords(profile, "ab", "ab");
        assertTrue(Phone.dialogText().contains("Password must be at least 3 characters"));
        tapDialog(R.id.btn_ok);
        passwords(profile, "abcd", "abce");
        assertTrue(Phone.dialogText().contains(Phone.app().getString(R.string.password_missmatch)));
        tapDialog(R.id.btn_ok);
        assertEquals("secret1", password());

        // Both fields empty still count as a successful update but keep secret1, so an empty
        // password means no change.
        passwords(profile, "", "");
        assertTrue(Phone.dialogText().contains("Your profile has been updated."));
        assertEquals("secret1", password());
    }

    @Test
    public void pictureFromGalleryOrCameraIsUploadedWithTheUpdate() throws Exception {
        MainActivity home = logIn(SAM, "secret1");
        View profile = profile(home);
        ShadowActivity screen = shadowOf(home);

        tap(profile.findViewById(R.id.img_profile_pic));
        tap(Phone.topDialog().findViewById(R.id.img_gallery));
        // The gallery choice starts ACTION_PICK for a result; a real 40x40 PNG is written to the
        // cache so that the app can read the returned file URI.
        Intent pick = screen.getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        File picture = new File(home.getCacheDir(), "me.png");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        screen.receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        tap(profile.findViewById(R.id.btn_update));
        // Uploads are named driver_1_N.png; this first one is N=1, and the same name is copied
        // into the stored user.
        assertEquals("driver_1_1.png", Phone.BACKEND.driver("1").get("profile_image").getAsString());
        assertTrue(DataToPref.getSharedPreferanceData(home, "stored_user").contains("driver_1_1.png"));

        tap(profile.findViewById(R.id.img_profile_pic));
        tap(Phone.topDialog().findViewById(R.id.img_camera));
        Intent capture = screen.getNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.getAction());
        // The camera result carries the bitmap in the data extra instead of a file, and this
        // second upload gets N=2.
        screen.receiveResult(capture, Activity.RESULT_OK, new Intent().putExtra("data", Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888)));
        tap(profile.findViewById(R.id.btn_update));
        assertEquals("driver_1_2.png", Phone.BACKEND.driver("1").get("profile_image").getAsString());
    }
}
