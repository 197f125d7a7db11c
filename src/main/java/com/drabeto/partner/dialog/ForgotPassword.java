package com.drabeto.partner.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.tortatix.partner.R;
import com.drabeto.partner.asynctask.ForgotPassAsyncTask;
import com.drabeto.partner.pojo.ForgotPassHeader;
import com.drabeto.partner.pojo.User;
import com.drabeto.partner.utils.AsyncComplete;
import com.drabeto.partner.utils.DialogDismiss;

/**
 * Builds and shows the forgot-password popup. It stays open until a reset succeeds or Cancel is
 * pressed.
 */
public class ForgotPassword
{

	@InjectView(R.id.et_email)
	EditText et_email;
	@InjectView(R.id.btn_ok)
	Button btn_ok;
	@InjectView(R.id.btn_cancel)
	Button btn_cancel;
	/**
	 * The part before @ allows letters, digits, _, - and +, in dot-separated groups. The domain's
	 * last label needs at least two letters.
	 */
	String EMAIL_PATTERN = "^[_A-Za-z0-9-\\+]+(\\.[_A-Za-z0-9-]+)*@"
			+ "[A-Za-z0-9-]+(\\.[A-Za-z0-9]+)*(\\.[A-Za-z]{2,})$";
	Context context;
	Dialog dlg;

	public void createDialog(final Context context)
	{
		this.context = context;
		dlg = new Dialog(context);
		dlg.requestWindowFeature(Window.FEATURE_NO_TITLE);
		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View view = inflater.inflate(R.layout.dialog_forget_password, null);
		// Binds the annotated fields from the inflated view. It must run before the listeners
		// below, which use those fields.
		ButterKnife.inject(this, view);
		btn_ok.setOnClickListener(new OnClickListener()
		{

			@Override
			public void onClick(View v)
			{

				// The blank check trims the text but the pattern check does not, so an address
				// with surrounding spaces is reported as invalid.
				if (et_email.getText().toString().trim().equals(""))
				{
					GenralStaticAlerDialog.createDialog(context, context.getString(R.string.app_name), context.getString(R.string.blank_field_validation)+"email", new DialogDismiss()
					{
						
						//to add some more doing after dialog is dismiss, otherwise leave it as it is
						@Override
						public void onDismiss()
						{
							
						}
					});
					
				}else  if(!et_email.getText().toString().matches(EMAIL_PATTERN))
				{
					GenralStaticAlerDialog.createDialog(context, context.getString(R.string.app_name), context.getString(R.string.valid_data_validation)+"email", new DialogDismiss()
					{
						
						//to add some more doing after dialog is dismiss, otherwise leave it as it is
						@Override
						public void onDismiss()
						{
							
						}
					});
					
				}
				else
				{
					User user = new User();
					user.setEmail(et_email.getText().toString());
  					new ForgotPassAsyncTask(context, user, new AsyncComplete<ForgotPassHeader>()
					{
						
						@Override
						public void onTaskComplete(ForgotPassHeader result)
						{
							// A null result is reported as a bad server response.
							if (result != null)
							{
								// The server message is shown whether the request succeeded or
								// not.
								GenralStaticAlerDialog.createDialog(context, context.getString(R.string.app_name), result.getMsg().toString(), new DialogDismiss()
								{
									
									//to add some more doing after dialog is dismiss, otherwise leave it as it is
									@Override
									public void onDismiss()
									{
										
									}
								});
								
								// Only a status of "1" closes this popup. On any other status it
								// stays open for another try.
								if(result.getSucess().equalsIgnoreCase("1"))
								{
									dlg.dismiss();
								}
								
							}else
							{
								GenralStaticAlerDialog.createDialog(context, context.getString(R.string.app_name), context.getString(R.string.bad_server_response), new DialogDismiss()
								{
									
									//to add some more doing after dialog is dismiss, otherwise leave it as it is
									@Override
									public void onDismiss()
									{
										
									}
								});
							}
							
						}
					}).execute();
				}
			}

		});//end of btn_ok onclick listner
		
		//strt of btn_cancel onClick
		btn_cancel.setOnClickListener(new OnClickListener()
		{
			
			@Override
			public void onClick(View arg0)
			{
				dlg.dismiss();
			}
		});
		//end of the btn_cancel onClick 
		
		dlg.setContentView(view);
		dlg.show();
	}

}
