/*
 * Asks the server to start password recovery for a driver account identified by the User's email,
 * then passes the parsed reply to a callback. doInBackground builds a JSON body with the
 * forgot_password method, the email and the fixed type driver. It posts that body under the data
 * field and parses the reply with Gson. Any exception along that path is logged and yields a null
 * result. A progress dialog is shown in onPreExecute and dismissed in onPostExecute before the
 * callback runs.
 */
package com.drabeto.partner.asynctask;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import com.tortatix.partner.R;
import com.drabeto.partner.pojo.ForgotPassHeader;
import com.drabeto.partner.pojo.User;
import com.drabeto.partner.utils.AlertUtils;
import com.drabeto.partner.utils.AsyncComplete;
import com.drabeto.partner.utils.Constant;
import com.drabeto.partner.utils.GeneralMultipartRequests;
import com.google.gson.Gson;

import org.json.JSONObject;

public class ForgotPassAsyncTask extends AsyncTask<String , Void ,ForgotPassHeader>{

    Context context ;
    AsyncComplete<ForgotPassHeader> callback ;

    /**
     * Raw server reply, kept on the instance after doInBackground returns.
     */
    String response ;
    User user ;

    /**
     * Parameter order here is context, user, callback, which differs from the other tasks in this
     * package, where the context comes last.
     */
    public ForgotPassAsyncTask(Context context ,User mUser, AsyncComplete<ForgotPassHeader> callback){
        this.context = context ;
        this.callback = callback ;
        user =  mUser ;
    }

    @Override
    protected ForgotPassHeader doInBackground(String... params) {
        ForgotPassHeader mHead = null;
        // The whole request sits in one try, so a failure while building, sending or parsing is
        // logged and doInBackground returns null instead of throwing.
        try{
            GeneralMultipartRequests mRequests = new GeneralMultipartRequests(Constant.SERVICENAME);
            JSONObject mJson = new JSONObject() ;
            mJson.put("method","forgot_password");
            mJson.put("email", user.getEmail());
            mJson.put("type", "driver");
            mRequests.makeJsonRequest("data",mJson);
            response = mRequests.getRecivedReponse() ;
            Log.e("user u ::",""+response);
            mHead = parsing(response);
        }catch (Exception e){
            Log.e("Json Error::", ""+e.toString());
        }
        return mHead;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        // Dismisses any earlier dialog first; an error there is printed so the new one still
        // appears.
        try {
            AlertUtils.dismissDialog();
        } catch (Exception e) {
            e.printStackTrace();
        }
        AlertUtils.showCustomProgressDialog("TaxiApp", context.getString(R.string.plz_wait_aysc),
                context);
    }

    @Override
    protected void onPostExecute(ForgotPassHeader forgotPassHeader) {
        super.onPostExecute(forgotPassHeader);
        try{
            if(forgotPassHeader != null){
                if (callback != null) {
                    AlertUtils.dismissDialog();
                    // This check compares the method against forgot_password, and both branches
                    // pass the header on unchanged.
                    if (forgotPassHeader.getSucess().equalsIgnoreCase("1")
                            && forgotPassHeader.getMethod().equalsIgnoreCase(
                            "forgot_password")) {

                        callback.onTaskComplete(forgotPassHeader);
                    } else {
                        callback.onTaskComplete(forgotPassHeader);
                    }
                }else {
                    AlertUtils.dismissDialog();

                }
            }else{
                AlertUtils.dismissDialog();
                callback.onTaskComplete(forgotPassHeader);

            }
        }catch (Exception e){
            // Errors here, such as a null success or method field, are only logged; the dialog has
            // already been dismissed on each path before anything can throw, and the callback is
            // not called.
            Log.e("Error after parsing ::", ""+e.toString());

        }
    }

    private ForgotPassHeader parsing(String response) {
        ForgotPassHeader forgotPassHeader = null ;
        try{
            Gson gson = new Gson();
            // A null or empty response yields null, and any parse error is logged and also yields
            // null.
            forgotPassHeader = gson.fromJson(response,ForgotPassHeader.class);
        }catch (Exception e){
            Log.e("Gson Error ::",""+e.toString());
        }
        return forgotPassHeader;
    }
}
