/*
 * Shows a simple alert with a title, a message and an OK button, and runs an optional callback
 * after OK dismisses it. All views and the context are held in static fields that each call
 * overwrites, so they always refer to the latest alert.
 */
package com.drabeto.partner.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.tortatix.partner.R;
import com.drabeto.partner.utils.DialogDismiss;

public class GenralStaticAlerDialog
{
	static TextView tv_tiattle, tv_description;
	static Button btn_ok;
	static Dialog dlg;
	static Context context;
	private static LayoutInflater layoutinfl;
	static View view;

	public static void createDialog(final Context ctx, String title, String description, final DialogDismiss dialogDismiss)
	{
		GenralStaticAlerDialog.context = ctx;
		// The local final copy is captured by the OK listener, so each alert's button dismisses
		// that alert even if a later call replaces dlg.
		final Dialog dialog = dlg = new Dialog(context);
		dlg.setCancelable(true);
		layoutinfl = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		view = layoutinfl.inflate(R.layout.custom_alert_dialog, null);

		// set tiattle of dailog
		tv_tiattle = (TextView) view.findViewById(R.id.txt_title);
		tv_tiattle.setText(title);

		// set discription of dialog
		tv_description = (TextView) view.findViewById(R.id.txt_description);
		tv_description.setText(description);

		// ok button of the dailog to dismise dailog
		btn_ok = (Button) view.findViewById(R.id.btn_ok);
		btn_ok.setOnClickListener(new OnClickListener()
		{

			@Override
			public void onClick(View arg0)
			{
				dialog.dismiss();
				
				// The callback is optional; callers may pass null and OK then only closes the
				// alert.
				if (dialogDismiss != null)
				{
					dialogDismiss.onDismiss();
				}

			}
		});
		// Android requires window features to be requested before content is set, so this must
		// stay ahead of setContentView.
		dlg.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dlg.setContentView(view);
		dlg.show();
	}
	
	

}
