/*
 * Shows a one-button alert with a title and a description, then runs the caller's callback after
 * the user presses OK. createDialog inflates the layout, looks up the views by id and fills them,
 * wires the button, and shows the dialog. The instance keeps references to the most recent dialog
 * and its views.
 */
package com.drabeto.partner.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.tortatix.partner.R;
import com.drabeto.partner.utils.DialogDismiss;

public class StaticAlerDialog {
    Context context;
    Dialog dlg;
    View view;
    private LayoutInflater layoutinfl;
    TextView tv_tiattle,tv_description;
    Button btn_ok;
    /**
     * dialogDismiss must not be null, because every OK click calls it. A back press closes the
     * dialog without running it.
     */
    public void createDialog(Context context, String tiatle,String descripation, final DialogDismiss dialogDismiss) {

        this.context = context;
        dlg = new Dialog(context);
        layoutinfl = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        view = layoutinfl.inflate(R.layout.custom_alert_dialog, null);

        tv_tiattle = (TextView) view.findViewById(R.id.txt_title);
        tv_tiattle.setText(tiatle);

        tv_description = (TextView) view.findViewById(R.id.txt_description);
        tv_description.setText(descripation);

        btn_ok= (Button) view.findViewById(R.id.btn_ok);
        btn_ok.setOnClickListener(new View.OnClickListener() {
                                      @Override
                                      public void onClick(View v) {
                                          dlg.dismiss();
                                          // Runs after the dialog has been dismissed, so the
                                          // callback sees it already closed.
                                          dialogDismiss.onDismiss();
                                      }
                                  }
        );
        // Must precede setContentView on the next line.
        dlg.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dlg.setContentView(view);
        dlg.show();
    }
}
