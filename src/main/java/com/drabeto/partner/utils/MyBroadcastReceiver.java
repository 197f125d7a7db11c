/*
 * Shows a blocking "network not available" dialog whenever NetworkUtil reports no connection, and
 * removes it once a later broadcast reports any other status. The dialog is kept in a static
 * field, so each broadcast can dismiss whatever dialog is currently shown before deciding whether
 * to show a new one.
 */
package com.drabeto.partner.utils;

import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.tortatix.partner.R;

public class MyBroadcastReceiver extends BroadcastReceiver {

	public static Dialog dlg;

	@Override
	public void onReceive(Context context, Intent intent) {

		String status = NetworkUtil.getConnectivityStatusString(context);

		// The check depends on NetworkUtil returning exactly this text, ignoring case. Any other
		// string counts as connected.
		if (status.equalsIgnoreCase("Not connected to Internet")) {

			if (dlg != null)
				dlg.dismiss();
			// A new dialog is built on each disconnected broadcast, after the previous one has
			// been dismissed.
			createDialog(context);
			dlg.show();
		}

		else {
			if (dlg != null)
				dlg.dismiss();
		}

	}

	public void createDialog(final Context context) {
		dlg = new Dialog(context);
		dlg.requestWindowFeature(Window.FEATURE_NO_TITLE);

		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
		View root = inflater.inflate(R.layout.custom_alert_dialog, null);
		TextView tv_tital = (TextView) root.findViewById(R.id.txt_title);
		tv_tital.setText(context.getString(R.string.app_name));
		TextView tv_desc = (TextView) root.findViewById(R.id.txt_description);
		tv_desc.setText(context.getString(R.string.Network_not_available));
		Button btn_ok = (Button) root.findViewById(R.id.btn_ok);
		btn_ok.setText("Retry");
		btn_ok.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
			}
		});
		// Not cancelable, so pressing back does not close it.
		dlg.setCancelable(false);
		dlg.setContentView(root);

	}

}
