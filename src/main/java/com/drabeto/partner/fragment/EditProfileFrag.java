/*
 * Shows and edits the driver's profile. On creation it reads the logged-in user from shared
 * preferences, asks the server for the driver's details and fills the form and two round images.
 * Tapping the profile image opens a camera-or-gallery chooser, and onActivityResult turns the
 * result into a file path in selectedImagePath and previews it. The update button checks the
 * password pair and sends an edit request carrying the driver id and that path. On success the
 * returned user replaces loginData, is written back under the same preference key, and closing the
 * success dialog leaves the screen. loginData is shared between these steps, so onCreateView must
 * run before onUpdateClick.
 */
package com.drabeto.partner.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.tortatix.partner.R;
import com.drabeto.partner.asynctask.DriverDetailsAsyncTask;
import com.drabeto.partner.asynctask.EditProfileAsyncTask;
import com.drabeto.partner.dialog.GenralStaticAlerDialog;
import com.drabeto.partner.pojo.DriverData;
import com.drabeto.partner.pojo.DriverHeader;
import com.drabeto.partner.pojo.EditProfileHeader;
import com.drabeto.partner.pojo.LoginData;
import com.drabeto.partner.pojo.User;
import com.drabeto.partner.utils.AsyncComplete;
import com.drabeto.partner.utils.CircleTransform;
import com.drabeto.partner.utils.Constant;
import com.drabeto.partner.utils.DataToPref;
import com.drabeto.partner.utils.FileUtils;
import com.drabeto.partner.utils.ImageResize;
import com.drabeto.partner.utils.NetworkUtil;
import com.google.gson.Gson;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

public class EditProfileFrag extends BaseFragment {

    /**
     * CAMERA_IMAGE_CAPTURE (0) and GALLERY_PICTURE (1) are the codes passed to
     * startActivityForResult and matched in onActivityResult. They must stay distinct, or a
     * gallery result would take the camera branch.
     */
    protected static final int CAMERA_IMAGE_CAPTURE = 0;
    protected static final int CAMERA_PIC_REQUEST = 1337;
    protected static final int CAMERA_REQUEST = 0;
    private static final int GALLERY_PICTURE = 1;
    @InjectView(R.id.et_name)
    EditText et_name;
    @InjectView(R.id.et_email)
    EditText et_email;
    @InjectView(R.id.et_phoneNumber)
    EditText et_phoneNumber;
    String largeImagePath = "";
    @InjectView(R.id.et_password)
    EditText et_password;
    @InjectView(R.id.et_repassword)
    EditText et_repassword;
    @InjectView(R.id.img_profile_pic)
    ImageView img_profile_pic;
    byte[] imageBytes;
    @InjectView(R.id.btn_update)
    Button btn_update;
    @InjectView(R.id.txt_common_header)
    TextView txt_common_header;
    @InjectView(R.id.btn_back)
    ImageView btn_back;
    @InjectView(R.id.txtDriverName)
    TextView txtDriverName;
    @InjectView(R.id.txtVehicleName)
    TextView txtVehicleName;
    @InjectView(R.id.img_profile_pic_vehicle)
    ImageView img_profile_pic_vehicle;
    /**
     * Holds the path of the picture most recently chosen or captured, and onUpdateClick sends it
     * as the profile image. It keeps its initial value until onActivityResult sets one.
     */
    private String selectedImagePath = "";
    Bitmap yourSelectedImage = null;
    boolean status = false;
    /**
     * Accepts only letters and whitespace, so any value containing a digit fails. The * quantifier
     * also lets a value with no characters match.
     */
    String NamePatern = "^[a-zA-Z\\s]*$";
    String EMAIL_PATTERN = "^[_A-Za-z0-9-\\+]+(\\.[_A-Za-z0-9-]+)*@[A-Za-z0-9-]+" +
            "(\\.[A-Za-z0-9]+)*(\\.[A-Za-z]{2,})$";
    String MOBILE_PATTEn = "^\\(?:[0-9] ?){6,14}[0-9]$";
    private Bitmap bitmap;
    Cursor myCursor;
    Intent pictureActionIntent;
    String picturePath;
    Uri uriLargeImage;
    String fileSrc;
    String app_name="";
    /**
     * Parsed from "stored_user" in onCreateView. Its id goes into both the details request and the
     * update request, and a successful update replaces it with the server's copy.
     */
    LoginData loginData;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.edit_profile_screen, null);
        // Binding must follow the inflate and come before any use of the bound fields, or
        // txt_common_header on the next line would still be null.
        ButterKnife.inject(this, view);
        app_name = getString(R.string.app_name);
        txt_common_header.setText(getActivity().getString(R.string.EDIT_PROFILE));
        // The stored JSON becomes loginData. Both the details request below and later
        // onUpdateClick read the driver id from it.
        String strLoginData = DataToPref.getSharedPreferanceData(getActivity(), "stored_user");
        Gson mGson = new Gson();
        loginData = mGson.fromJson(strLoginData, LoginData.class);
        // With no connection, no request is made and the form is not filled from the server; only
        // an alert is shown.
        if (NetworkUtil.isConnectingToInternet(getActivity())) {
            User user = new User();
            user.setId(loginData.getId());
            new DriverDetailsAsyncTask(user, new AsyncComplete<DriverHeader>() {
                @Override
                public void onTaskComplete(DriverHeader mT) {
                    if (mT != null)     //if response is proper
                    {
                        // The server marks success with "1". Any other value shows the server's
                        // own message in an alert instead of filling the form.
                        if (mT.getSucess().equalsIgnoreCase("1")) {
                            DriverData loginDataNew = mT.getData();
                            txtDriverName.setText("Driver Name:-"+loginDataNew.getName());
                            txtVehicleName.setText(""+loginDataNew.getCarType());
                            et_name.setText(loginDataNew.getName());
                            et_email.setText(loginDataNew.getEmail());
                            et_phoneNumber.setText(loginDataNew.getPhoneno());
                            // Each image URL is a base constant plus a value from the response.
                            // Picasso crops the image to a circle and falls back to the pic_signup
                            // drawable when the load fails.
                            Picasso.with(getActivity()).load(Constant.DRIVERPROFILEIMG + loginDataNew.getProfileImage()).error(getActivity().getResources().getDrawable(R.drawable.pic_signup))
                                    .transform(new CircleTransform())
                                    .into(img_profile_pic);
                            Picasso.with(getActivity()).load(Constant.CAR_URL + loginDataNew.getTaxiId()).error(getActivity().getResources().getDrawable(R.drawable.pic_signup))
                                    .transform(new CircleTransform())
                                    .into(img_profile_pic_vehicle);
                        } else {
                            GenralStaticAlerDialog.createDialog(getActivity(), EditProfileFrag.this.getString(R.string.app_name), "" + mT.getMsg(), null);
                        }
                    } else {
                        GenralStaticAlerDialog.createDialog(getActivity(), EditProfileFrag.this.getString(R.string.app_name), getString(R.string.bad_server_response), null);
                    }
                }
            }, getActivity()).execute();
        } else {
            GenralStaticAlerDialog.createDialog(getActivity(), getString(R.string.app_name), getString(R.string.Network_not_available), null);
        }
        // Tapping the current profile picture is what opens the camera-or-gallery chooser built in
        // startDialog.
        img_profile_pic
                .setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        startDialog();
                    }
                });
        return view;
    }

    /**
     * Elapsed-realtime milliseconds of the last accepted tap in the chooser. The camera and
     * gallery buttons share it, so a tap on either within 1000 ms of the previous accepted tap is
     * ignored.
     */
    private long mLastClickTime;
    @OnClick(R.id.btn_update)
    public void onUpdateClick() {
        String name = "";
        String email = "";
        String mobile = "";
        String password = "";
        String repassword = "";
        name = et_name.getText().toString().trim();
        email = et_email.getText().toString().trim();
        mobile = et_phoneNumber.getText().toString().trim();
        // The passwords are not trimmed, unlike the other three fields, so spaces count toward the
        // length and must match exactly.
        password = et_password.getText().toString();
        repassword = et_repassword.getText().toString();
        // If both fields are empty, no password is sent. Otherwise a password of 2 characters or
        // fewer is refused first, then a mismatch, and only a matching pair of at least 3
        // characters is sent. For example, "ab"/"ab" fails the length check, an empty password
        // with "x" in the repeat field also fails it (length 0), and "abc"/"abd" reaches the
        // mismatch alert.
        if (password.equalsIgnoreCase("") && repassword.equalsIgnoreCase("")) {
            //password is not required.......
            User user = new User();
            user.setDriver_id(loginData.getId());
            user.setProfileImage(selectedImagePath);
            user.setType(Constant.DRIVER);
            new EditProfileAsyncTask(user, new AsyncComplete<EditProfileHeader>() {
                @Override
                public void onTaskComplete(EditProfileHeader mT) {
                    if (mT != null)     //if response is proper
                    {
                        if (mT.getSucess().equalsIgnoreCase("1")) {
                            // A success response without data keeps the current loginData, which
                            // is still written back below.
                            if (mT.getData() != null) {
                                loginData = mT.getData();
                            }
                            Gson mGson = new Gson();
                            String mJsonObject = mGson.toJson(loginData, LoginData.class);
                            Log.e("Stored user==>", "" + mJsonObject);
                            // Storing under "stored_user" means the next onCreateView, and any
                            // other reader of that key, starts from the updated user.
                            DataToPref.setSharedPreferanceData(getActivity(), "stored_user", mJsonObject);
                            showUpdateSuccessDialog(getString(R.string.app_name), mT.getMsg().toString());
                        } else {
                            showCustomDialog(getString(R.string.app_name), mT.getMsg().toString(), null);
                        }
                    } else {
                        showCustomDialog(getString(R.string.app_name), getString(R.string.bad_server_response), null);
                    }
                }
            }, getActivity()).execute();
        } else if (password.length() <= 2) {
            GenralStaticAlerDialog.createDialog(getActivity(), app_name, "Password must be at least 3 characters", null);
        } else if (!password.equals(repassword)) {
            GenralStaticAlerDialog.createDialog(getActivity(), app_name, getString(R.string.password_missmatch), null);
        } else {
            // Builds the same request as the password-free branch, plus the password. Its response
            // handling is identical.
            User user = new User();
            user.setDriver_id(loginData.getId());
            user.setPassword(password);
            user.setProfileImage(selectedImagePath);
            user.setType(Constant.DRIVER);
            new EditProfileAsyncTask(user, new AsyncComplete<EditProfileHeader>() {
                @Override
                public void onTaskComplete(EditProfileHeader mT) {
                    if (mT != null)     //if response is proper
                    {
                        if (mT.getSucess().equalsIgnoreCase("1")) {
                            if (mT.getData() != null) {
                                loginData = mT.getData();
                            }
                            Gson mGson = new Gson();
                            String mJsonObject = mGson.toJson(loginData, LoginData.class);
                            Log.e("Stored user==>", "" + mJsonObject);
                            DataToPref.setSharedPreferanceData(getActivity(), "stored_user", mJsonObject);
                            showUpdateSuccessDialog(getString(R.string.app_name), mT.getMsg().toString());
                        } else {
                            showCustomDialog(getString(R.string.app_name), mT.getMsg().toString(), null);
                        }
                    } else {
                        showCustomDialog(getString(R.string.app_name), getString(R.string.bad_server_response), null);
                    }
                }
            }, getActivity()).execute();
        }
    }

    /**
     * Shows a title and message in the custom_alert_dialog layout on a transparent window. OK
     * closes it and, when edt is given, moves focus to that field. Every call in this class passes
     * null.
     */
    public void showCustomDialog(String title, String description, final EditText edt) {
        final Dialog dialog = new Dialog(getActivity());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        dialog.setContentView(R.layout.custom_alert_dialog);
        dialog.setTitle("");
        final TextView txtTitle = (TextView) dialog.findViewById(R.id.txt_title);
        TextView txtDescription = (TextView) dialog.findViewById(R.id.txt_description);
        txtTitle.setText(title);
        txtDescription.setText(description);
        Button btnOk = (Button) dialog.findViewById(R.id.btn_ok);
        btnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                if (edt != null) {
                    edt.requestFocus();
                }
            }
        });
        dialog.show();
    }

    //for SUcess dialog.........
    public void showUpdateSuccessDialog(String title, String description) {
        // Unlike showCustomDialog, OK here also calls onBackPressed on the host activity, so
        // confirming a successful update leaves this screen.
        final Dialog dialog = new Dialog(getActivity());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        dialog.setContentView(R.layout.custom_alert_dialog);
        dialog.setTitle("");
        final TextView txtTitle = (TextView) dialog.findViewById(R.id.txt_title);
        TextView txtDescription = (TextView) dialog.findViewById(R.id.txt_description);
        txtTitle.setText(title);
        txtDescription.setText(description);
        Button btnOk = (Button) dialog.findViewById(R.id.btn_ok);
        btnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                getActivity().onBackPressed();
            }
        });
        dialog.show();
    }

    // lets the user pick the profile picture from camera or gallery
    private void startDialog() {

        final Dialog dialogCameraGallry = new Dialog(getActivity());
        dialogCameraGallry.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialogCameraGallry.getWindow()
                .setBackgroundDrawableResource(android.R.color.transparent);
        dialogCameraGallry.setContentView(R.layout.image_picker);
        dialogCameraGallry.setTitle("");
        ImageView imgViewGallery = (ImageView) dialogCameraGallry
                .findViewById(R.id.img_gallery);
        ImageView imgViewCamera = (ImageView) dialogCameraGallry.findViewById(R.id.img_camera);

        imgViewCamera.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (SystemClock.elapsedRealtime() - mLastClickTime < 1000) {
                    return;
                }
                mLastClickTime = SystemClock.elapsedRealtime();
                dialogCameraGallry.dismiss();
                // ACTION_IMAGE_CAPTURE without an output URI returns a small bitmap in the
                // result's "data" extra. The camera branch of onActivityResult reads that extra.
                Intent cameraIntent = new Intent(android.provider.MediaStore.ACTION_IMAGE_CAPTURE);
                startActivityForResult(cameraIntent, CAMERA_IMAGE_CAPTURE);
            }
        });

        imgViewGallery.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (SystemClock.elapsedRealtime() - mLastClickTime < 1000) {
                    return;
                }
                mLastClickTime = SystemClock.elapsedRealtime();
                dialogCameraGallry.dismiss();
               Uri uri = Uri.fromFile(Environment.getExternalStorageDirectory());
                String mimeType = "image/*";
                pictureActionIntent = new Intent(Intent.ACTION_PICK, null);
                pictureActionIntent.setDataAndType(uri, mimeType);
                pictureActionIntent.putExtra("return-data", true);

                startActivityForResult(pictureActionIntent, GALLERY_PICTURE);
            }
        });
        dialogCameraGallry.show();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only RESULT_OK results are handled by request code. A cancel from either picker shows
        // "Cancelled" and leaves selectedImagePath unchanged.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == GALLERY_PICTURE) {
                try {
                    if (data != null) {
                        Uri selectedImageUri = data.getData();
                        Log.e("selected image URI", "" + selectedImageUri.toString());
                        // FileUtils.getPath turns the returned content URI into a file path. That
                        // path becomes selectedImagePath and is also the file Picasso loads for
                        // the preview.
                        selectedImagePath = FileUtils.getPath(getActivity(), selectedImageUri);
                        Log.e("selected image path", "---" + selectedImagePath);
                        ImageResize.generateBitmap(selectedImagePath, 200, 200);
                         Picasso.with(getActivity()).load(new File(selectedImagePath)).transform(new CircleTransform())
                                .into(img_profile_pic);
                    }
                    else
                    {
                        Toast.makeText(getActivity(), "Cancelled", Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                } catch (OutOfMemoryError e) {
                    // OutOfMemoryError is not an Exception, so the catch above does not take it.
                    // This catch turns it into a toast, while other failures are only printed.
                    Toast.makeText(getActivity(), "this image can't be uploaded", Toast.LENGTH_LONG).show();
                }

            } else if (requestCode == CAMERA_IMAGE_CAPTURE) {
                try {
                    // The "data" extra holds the camera bitmap, which saveImage writes to a new
                    // JPEG while setting fileSrc. That path is then used for both the preview and
                    // the upload. Missing extras, or a save that leaves fileSrc null, throws here
                    // and ends in the "can't be uploaded" toast.
                    bitmap = (Bitmap) data.getExtras().get("data");
                    saveImage();
                    Log.e("fil source", "--" + fileSrc.toString());
                    selectedImagePath = fileSrc.toString();
                    Bitmap b = BitmapFactory.decodeFile(fileSrc.toString());
                    Picasso.with(getActivity()).load(new File(selectedImagePath)).transform(new CircleTransform())
                            .into(img_profile_pic);

                } catch (OutOfMemoryError e) {
                    Toast.makeText(getActivity(), "Sorry, This image can't be uploaded", Toast.LENGTH_LONG).show();
                } catch (Exception e) {
                    Toast.makeText(getActivity(), "Sorry, This image can't be uploaded", Toast.LENGTH_LONG).show();
                }
            }
        } else if (resultCode == Activity.RESULT_CANCELED) {
            Toast.makeText(getActivity(), "Cancelled", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Queries the MediaStore DATA column for the given URI and returns the value in the first row.
     */
    public String getPath(Uri uri) {
        String[] projection = {MediaStore.Images.Media.DATA};
        Cursor cursor = getActivity().managedQuery(uri, projection, null, null, null);
        int column_index = cursor
                .getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
        cursor.moveToFirst();
        return cursor.getString(column_index);
    }

    /**
     * Writes the bitmap field as a JPEG at quality 90 into the SupplementWar directory under
     * external storage, creating the directory if absent. The name is the first free image_N.jpg
     * counting from 0: with image_0.jpg and image_1.jpg present, the loop settles on image_2.jpg.
     */
    public void saveImage() {
        OutputStream fOut;
        int counting = 0;
        fOut = null;
        Uri outputFileUri = null;
        try {
            File root = new File(Environment.getExternalStorageDirectory()
                    + "/SupplementWar/");
            if (!root.exists()) {
                root.mkdirs();
            }

            String imageName = "image_" + String.valueOf(counting) + ".jpg";
            File sdImageMainDirectory = new File(root, imageName);
            while (sdImageMainDirectory.exists()) {
                counting++;
                imageName = "image_" + String.valueOf(counting) + ".jpg";
                sdImageMainDirectory = new File(root, imageName);
            }
            // fileSrc is set before the stream opens; it is null again when the file could not be
            // written, so the caller refuses the picture.
            fileSrc = sdImageMainDirectory.toString();
            Log.e("captured image", "" + sdImageMainDirectory);
            outputFileUri = Uri.fromFile(sdImageMainDirectory);
            fOut = new FileOutputStream(sdImageMainDirectory);
        }
        catch (Exception e) {
            fileSrc = null;
            Log.e("Incident Photo",
                    "Error occured. Please try again later.");
        }
        try {
            // Any failure while compressing or flushing also clears fileSrc. The finally block
            // closes the stream only when it was opened.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, fOut);
            fOut.flush();
        }
        catch (Exception e) {
            fileSrc = null;
            e.printStackTrace();
        }
        finally {
            try {
                if (fOut != null) {
                    fOut.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

    }

    /**
     * Returns the internal MediaStore images URI when external storage is not in the MEDIA_MOUNTED
     * state, and the external one otherwise.
     */
    private Uri getUri() {
        String state = Environment.getExternalStorageState();
        if (!state.equalsIgnoreCase(Environment.MEDIA_MOUNTED)) {
            return MediaStore.Images.Media.INTERNAL_CONTENT_URI;
        }
        return MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
    }

}
