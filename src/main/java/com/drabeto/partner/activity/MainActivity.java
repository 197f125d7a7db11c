/*
 * Runs the driver's main screen: an end-side drawer menu built from a string array and a parallel
 * icon array, and one content frame into which the booking, ride tracking, receipt, ride history
 * and profile fragments are swapped through replaceFragment. Fragments get this activity as their
 * callback and click handler, so onViewCliked and the popup methods let them and other components
 * switch screens or raise dialogs. While visible, onResume starts the location update service and
 * registers connectivity and location provider receivers, and onPause stops or unregisters each of
 * them. The stored login JSON in shared preferences is reread to show the driver's name and photo
 * and to supply the id for the service status and logout requests. A shared MediaPlayer plays the
 * new order sound.
 */
package com.drabeto.partner.activity;

import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.widget.DrawerLayout;
import android.support.v4.widget.DrawerLayout.DrawerListener;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.tortatix.partner.R;
import com.drabeto.partner.adptr.HomePageSliderAdapter;
import com.drabeto.partner.asynctask.LogoutAsyncTask;
import com.drabeto.partner.asynctask.StatusAsyncTask;
import com.drabeto.partner.dialog.FutureRideAlertDialog;
import com.drabeto.partner.dialog.GenralStaticAlerDialog;
import com.drabeto.partner.fragment.BookACabFrag;
import com.drabeto.partner.fragment.EditProfileFrag;
import com.drabeto.partner.fragment.FutureRideFrag;
import com.drabeto.partner.fragment.PastRideFrag;
import com.drabeto.partner.fragment.ReceiptFrag;
import com.drabeto.partner.fragment.TrackRideFrag;
import com.drabeto.partner.pojo.DriverLogoutHeader;
import com.drabeto.partner.pojo.LoginData;
import com.drabeto.partner.pojo.StatusHader;
import com.drabeto.partner.pojo.User;
import com.drabeto.partner.service.LatlonManagerServiceWithAsyncTask;
import com.drabeto.partner.utils.AsyncComplete;
import com.drabeto.partner.utils.CircleTransform;
import com.drabeto.partner.utils.Constant;
import com.drabeto.partner.utils.DataToPref;
import com.drabeto.partner.utils.DialogDismiss;
import com.drabeto.partner.utils.LocationProviderChangedReceiver;
import com.drabeto.partner.utils.MyBroadcastReceiver;
import com.drabeto.partner.utils.NetworkUtil;
import com.drabeto.partner.utils.SliderMenuModel;
import com.drabeto.partner.utils.TAXIAPP;
import com.drabeto.partner.utils.ViewCliked;
import com.google.gson.Gson;
import com.nullwire.trace.ExceptionHandler;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class MainActivity extends FragmentActivity implements OnClickListener,
		ViewCliked, DrawerListener, DialogDismiss {
	private ImageView imgProfilePhoto, img_share;
	private HomePageSliderAdapter adapter;
	private TextView txtVw_home_sldrRow_profile;
	private DrawerLayout drawerLayout;
	private FrameLayout containLayout;
	private ListView listVw_slider;
	private String[] lvMenuItems;
	private ArrayList<SliderMenuModel> sliderArray;
	private User user;
	private String userId;
	private ImageView imgMenu;
	/**
	 * Icons line up by index with the menu strings; initState reads lvItemImages[i] for every
	 * string, so the string array may hold at most these five entries or an
	 * ArrayIndexOutOfBoundsException is thrown.
	 */
	private Integer[] lvItemImages = { R.drawable.home,
			R.drawable.icon_past_rides, R.drawable.icon_upcoming_rides,
			R.drawable.icon_about, R.drawable.icon_logout };
	/**
	 * serviceState 1 means the service is on, and it starts that way; requestedState holds the
	 * value sent to the server and is copied into serviceState only after a successful reply.
	 */
	int serviceState = 1;
	int requestedState = 0;
	/**
	 * These three fragments are single instances reused across navigation, so re-showing one
	 * returns the same object rather than a fresh screen.
	 */
	BookACabFrag frag = new BookACabFrag();
	TrackRideFrag trackRideFrag = new TrackRideFrag();
	ReceiptFrag receiptFrag = new ReceiptFrag();
	/**
	 * Static so other components can ask isActivityVisible without holding the activity; onResume
	 * sets it and onPause clears it.
	 */
	private static boolean activityVisible;
	Intent intentStartLatlanUpdate;
	LocationProviderChangedReceiver locationProviderChangedReceiver;
	MyBroadcastReceiver myBroadcastReceiver;
	public static int shouldOpenPopUp = 0;
	SharedPreferences sharedPreferences;
	boolean isLogin;
	LoginData loginData;
	/**
	 * Starts as an empty player so the first PlayRingtone call has a player to release before
	 * creating the sound player.
	 */
	MediaPlayer mp= new MediaPlayer();

	public static boolean isActivityVisible() {
		return activityVisible;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The stored user JSON is parsed once here; the service status toggle takes the driver id
		// from this copy.
		Gson gson = new Gson();
		String logingDataString = DataToPref.getSharedPreferanceData(
				MainActivity.this, "stored_user");
		loginData = gson.fromJson(logingDataString, LoginData.class);

		// The no-title feature must be requested before setContentView, as Android rejects window
		// features once content is set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		ExceptionHandler.register(this, Constant.CRASH_CALL);
		setContentView(R.layout.home);
		TAXIAPP.setCurrentActivity(MainActivity.this);
		img_share = (ImageView) findViewById(R.id.img_share);
		img_share.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View view) {
				// The shared text is the app's store listing link, sent as plain text through a
				// chooser so the driver picks the target app.
				String shareBody = "https://play.google.com/store/apps/details?id=com.tortatix.partner";
				Intent sharingIntent = new Intent(android.content.Intent.ACTION_SEND);
				sharingIntent.setType("text/plain");
				sharingIntent.putExtra(android.content.Intent.EXTRA_SUBJECT,
						getString(R.string.app_name));
				sharingIntent.putExtra(android.content.Intent.EXTRA_TEXT,
						shareBody);
				startActivity(Intent.createChooser(sharingIntent,
						getResources().getString(R.string.app_name)));

			}
		});

		lvMenuItems = getResources().getStringArray(R.array.sliderItemArray);
		Log.e("List view::", lvMenuItems.toString() + "  "
				+ lvMenuItems.length);
		listVw_slider = (ListView) findViewById(R.id.menu_listview);
		drawerLayout = (DrawerLayout) findViewById(R.id.drawerLayout);
		drawerLayout.setDrawerListener(this);
		txtVw_home_sldrRow_profile = (TextView) findViewById(R.id.txtVw_home_sldrRow_profile);
		// The drawer is closed first, then a new EditProfileFrag is passed to replaceFragment,
		// which shows it only if no fragment of that class is already tagged in the manager.
		txtVw_home_sldrRow_profile.setOnClickListener(new OnClickListener() {
			EditProfileFrag frag ;
			@Override
			public void onClick(View view) {
				if(drawerLayout.isDrawerOpen(Gravity.END)){
					drawerLayout.closeDrawers();
				}
				frag = new EditProfileFrag();
				frag.setCallback(MainActivity.this);
				frag.setCliked(MainActivity.this);
				replaceFragment(frag);
			}
		});
		imgProfilePhoto = (ImageView) findViewById(R.id.imageViewUser);
		imgProfilePhoto.setOnClickListener(this);
		containLayout = (FrameLayout) findViewById(R.id.activity_main_content_fragment);
		sliderArray = new ArrayList<SliderMenuModel>();
		// initState needs lvMenuItems, listVw_slider and sliderArray, so it must run after all
		// three are set up.
		initState();
		// The booking screen is the first entry on the back stack; onBackPressed relies on a count
		// of 1 meaning only this first screen remains.
		frag = new BookACabFrag();
		frag.setCallback(MainActivity.this);
		frag.setCliked(MainActivity.this);
		replaceFragment(frag);
		// This listener replaces the one set above, so a tap on the photo opens the profile
		// instead of going through onClickHandler.
		imgProfilePhoto.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View view) {

				
				if(drawerLayout.isDrawerOpen(Gravity.END)){
					drawerLayout.closeDrawers();
				}
				EditProfileFrag frag = new EditProfileFrag();
				frag.setCallback(MainActivity.this);
				frag.setCliked(MainActivity.this);
				replaceFragment(frag);
				
			}
		});
	}

	@Override
	protected void onStop() {
		super.onStop();
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Each onResume creates and registers a fresh service intent and fresh receivers, so they
		// must be stopped and unregistered here to keep the calls paired. The receivers' static
		// dialogs are dismissed and let go, so none stays open or holds the activity while it is
		// hidden.
		if (intentStartLatlanUpdate != null) {
			stopService(intentStartLatlanUpdate);
		}

		activityVisible = false;
		if (myBroadcastReceiver != null) {
			unregisterReceiver(myBroadcastReceiver);
			if (MyBroadcastReceiver.dlg != null) {
				MyBroadcastReceiver.dlg.dismiss();
				MyBroadcastReceiver.dlg = null;
			}

		}
		if (locationProviderChangedReceiver != null) {
			unregisterReceiver(locationProviderChangedReceiver);
			if (LocationProviderChangedReceiver.dlg != null) {
				LocationProviderChangedReceiver.dlg.dismiss();
				LocationProviderChangedReceiver.dlg = null;
			}
		}

	}

	@Override
	protected void onResume() {
		super.onResume();

		activityVisible = true;

		// A new intent is built on every resume and kept in the field so onPause stops the same
		// service it started.
		intentStartLatlanUpdate = new Intent(MainActivity.this,
				LatlonManagerServiceWithAsyncTask.class);
		startService(intentStartLatlanUpdate);
		IntentFilter intentFilter = new IntentFilter(
				"android.location.PROVIDERS_CHANGED");
		locationProviderChangedReceiver = new LocationProviderChangedReceiver();
		registerReceiver(locationProviderChangedReceiver, intentFilter);
		// Marks the driver as logged in; the logout path clears this key back to an empty string.
		DataToPref.setSharedPreferanceData(MainActivity.this,
				"user_login", "login");

		IntentFilter filter = new IntentFilter(
				"android.net.conn.CONNECTIVITY_CHANGE");

		myBroadcastReceiver = new MyBroadcastReceiver();
		registerReceiver(myBroadcastReceiver, filter);

		// The stored user is reread on each resume so changes saved by the profile screen show up;
		// the photo URL is DRIVERPROFILEIMG followed by the stored image name.
		String strLoginData = DataToPref.getSharedPreferanceData(
				MainActivity.this, "stored_user");
		Gson mGson = new Gson();
		LoginData loginData = mGson.fromJson(strLoginData, LoginData.class);

		Picasso.with(MainActivity.this)
				.load(Constant.DRIVERPROFILEIMG
						+ loginData.getProfileImage())
				.transform(new CircleTransform()).into(imgProfilePhoto);
		txtVw_home_sldrRow_profile.setText(loginData.getName());

	}

	private void initState() {
		// Row i gets the icon and text at index i, and the list is built once, so row 3 stays the
		// service row that the status toggle overwrites later.
		int arrayLength = lvMenuItems.length;
		for (int i = 0; i < arrayLength; i++) {

			SliderMenuModel model = new SliderMenuModel();
			model.setSliderMenuIcon(lvItemImages[i]);
			model.setSliderMenuName(lvMenuItems[i]);
			sliderArray.add(model);
		}

		adapter = new HomePageSliderAdapter(MainActivity.this, sliderArray);
		listVw_slider.setAdapter(adapter);
		listVw_slider.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> adapterView, View view,
					int position, long rowId) {
				// position is the tapped row index in the drawer list.
				switch (position) {
				case 0:
					// The home row reuses the single BookACabFrag instance, re-attaching this
					// activity as its callback and click handler.
					if (getSupportFragmentManager().getFragments() != frag) {
						frag.setCallback(MainActivity.this);
						frag.setCliked(MainActivity.this);
						replaceFragment(frag);
					}
					if (drawerLayout.isDrawerOpen(Gravity.END)) {
						drawerLayout.closeDrawers();
					}
					break;
				case 1:
					if (drawerLayout.isDrawerOpen(Gravity.END)) {
						drawerLayout.closeDrawers();
					}
					PastRideFrag pastRideFrag = new PastRideFrag();
					pastRideFrag.setCallback(MainActivity.this);
					pastRideFrag.setCliked(MainActivity.this);
					replaceFragment(pastRideFrag);
					break;
				case 2:
					if (drawerLayout.isDrawerOpen(Gravity.END)) {
						drawerLayout.closeDrawers();
					}
					FutureRideFrag futureRideFrag = new FutureRideFrag();
					futureRideFrag.setCallback(MainActivity.this);
					futureRideFrag.setCliked(MainActivity.this);
					replaceFragment(futureRideFrag);
					break;
				case 3:
					// toggles the driver's service status
					if (DataToPref.getSharedPreferanceData(MainActivity.this,
							Constant.ISINRIDE).equalsIgnoreCase("")) {
						if (!trackRideFrag.isVisible()) {
							// Example: serviceState 1 gives requestedState 0, sent as "0"; only
							// when the server answers "1" does serviceState become 0 and row 3
							// read SERVICE-OFF. On any failure serviceState is kept, so the next
							// tap asks for the same change again.
							if (serviceState == 1) {
								requestedState = 0;
							} else {
								requestedState = 1;
							}

							// The toggle runs only when the ISINRIDE preference is empty and the
							// tracking screen is not visible; either condition otherwise leads to
							// the service_off_during_ride message.
							User user = new User();
							user.setId(loginData.getId());
							user.setStatus(requestedState + "");
							new StatusAsyncTask(user,
									new AsyncComplete<StatusHader>() {

										@Override
										public void onTaskComplete(
												StatusHader response) {
											if (response != null) {
												if (response
														.getSucess()
														.equalsIgnoreCase(
																"1")) {
													GenralStaticAlerDialog
															.createDialog(
																	MainActivity.this,
																	getString(R.string.app_name),
																	response.getMsg(),
																	null);
													serviceState = requestedState;
													// Row 3 is replaced with a new model and a new
													// adapter is set, which redraws the list with the
													// new label while keeping the about icon.
													SliderMenuModel sliderMenuModel = new SliderMenuModel();
													sliderMenuModel
															.setSliderMenuIcon(R.drawable.icon_about);
													if (serviceState == 1) {
														sliderMenuModel
																.setSliderMenuName("SERVICE-ON");
														sliderArray.set(3,
																sliderMenuModel);
														adapter = new HomePageSliderAdapter(
																MainActivity.this,
																sliderArray);
														listVw_slider
																.setAdapter(adapter);
													} else {
														sliderMenuModel
																.setSliderMenuName("SERVICE-OFF");
														sliderArray.set(3,
																sliderMenuModel);
														adapter = new HomePageSliderAdapter(
																MainActivity.this,
																sliderArray);
														listVw_slider
																.setAdapter(adapter);
													}

												} else {
													GenralStaticAlerDialog
															.createDialog(
																	MainActivity.this,
																	getString(R.string.app_name),
																	response.getMsg(),
																	null);
												}
											} else {
												GenralStaticAlerDialog
														.createDialog(
																MainActivity.this,
																getString(R.string.app_name),
																getString(R.string.bad_server_response),
																null);
											}

										}
									}, MainActivity.this)
									.execute();

						} else {

							GenralStaticAlerDialog
									.createDialog(
											MainActivity.this,
											getString(R.string.app_name),
											getString(R.string.service_off_during_ride),
											null);

						}
					} else {

						GenralStaticAlerDialog
								.createDialog(
										MainActivity.this,
										getString(R.string.app_name),
										getString(R.string.service_off_during_ride),
										null);
					}

					break;
				case 5:
					if (drawerLayout.isDrawerOpen(Gravity.END)) {
						drawerLayout.closeDrawers();
					}
					break;
				case 4:
					// logout, only allowed when no ride is in progress
					if (DataToPref.getSharedPreferanceData(MainActivity.this,
							Constant.ISINRIDE).equalsIgnoreCase("")) {
						if (!trackRideFrag.isVisible()
								&& !receiptFrag.isVisible()) {
							if (drawerLayout.isDrawerOpen(Gravity.END)) {
								drawerLayout.closeDrawers();
							}
							// The logout path rereads the stored user rather than using the field,
							// so it sends the id currently saved.
							Gson gson = new Gson();
							String userLString = DataToPref
									.getSharedPreferanceData(MainActivity.this,
											"stored_user");
							LoginData loggedInData = gson.fromJson(userLString,
									LoginData.class);
							User userHere = new User();
							userHere.setId(loggedInData.getId());
							try {
								// When there is no connection, no request is sent and no message
								// is shown; exceptions from starting the task are only printed.
								if (NetworkUtil
										.isConnectingToInternet(MainActivity.this)) {
									new LogoutAsyncTask(userHere,
											new AsyncComplete<DriverLogoutHeader>() {

												@Override
												public void onTaskComplete(
														DriverLogoutHeader response) {
													if (response != null) {
														if (response
																.getSucess()
																.equalsIgnoreCase(
																		"1")) {
															// On success the stored user, login marker and
															// ISLOGIN keys are cleared, then the login screen
															// starts with CLEAR_TASK and NEW_TASK so the whole
															// task is dropped and back cannot return here.
															DataToPref
																	.setSharedPreferanceData(
																			MainActivity.this,
																			"stored_user",
																			"");
															DataToPref
																	.setSharedPreferanceData(
																			MainActivity.this,
																			"user_login",
																			"");
															DataToPref
																	.setSharedPreferanceData(
																			MainActivity.this,
																			Constant.ISLOGIN,
																			"");
															Intent in = new Intent(
																	MainActivity.this,
																	LoginActivity.class);
															in.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK
																	| Intent.FLAG_ACTIVITY_NEW_TASK);
															startActivity(in);
															finish();
														} else {
															// A refused logout shows the server's message under
															// the bad_server_response title, and the driver
															// stays logged in.
															GenralStaticAlerDialog
																	.createDialog(
																			MainActivity.this,
																			getString(R.string.bad_server_response),
																			response.getMsg(),
																			null);
														}

													} else {
														GenralStaticAlerDialog
																.createDialog(
																		MainActivity.this,
																		getString(R.string.bad_server_response),
																		getString(R.string.bad_server_response),
																		null);
													}
												}

											}, MainActivity.this)
											.execute();
								}
							} catch (Exception e) {
								e.printStackTrace();
							}
						} else {

							// Logout is refused while the tracking or receipt screen is showing,
							// as well as whenever ISINRIDE is set.
							GenralStaticAlerDialog.createDialog(
									MainActivity.this,
									getString(R.string.app_name),
									getString(R.string.You_can_not_logout),
									null);

						}
					} else {

						GenralStaticAlerDialog
								.createDialog(
										MainActivity.this,
										getString(R.string.app_name),
										getString(R.string.You_can_not_logout),
										null);
					}
					break;
				case 7:
					if (drawerLayout.isDrawerOpen(Gravity.END)) {
						drawerLayout.closeDrawers();
					}
					break;

				default:
					break;
				}
			}

		});
	}

	/**
	 * The menu icon toggles the drawer; the profile text id only closes an open drawer here.
	 */
	public void onClickHandler(View view) {
		switch (view.getId()) {
		case R.id.txtVw_home_sldrRow_profile:
			if (drawerLayout.isDrawerOpen(Gravity.END)) {
				drawerLayout.closeDrawers();
			}
			break;
		case R.id.img_menu:
			toggleDrawer();
			break;

		}

	}

	@Override
	public void onBackPressed() {
		Log.e("FragmentManager Count ",
				"" + getSupportFragmentManager().getBackStackEntryCount());
		// A count of 1 means only the first screen is left, so back finishes the activity instead
		// of popping to an empty content frame; in both branches an open drawer is closed first
		// and nothing else happens.
		if (getSupportFragmentManager().getBackStackEntryCount() == 1) {

			if (drawerLayout.isDrawerOpen(Gravity.END)) {
				drawerLayout.closeDrawer(Gravity.END);
			} else {
				finish();
			}
		} else {
			if (drawerLayout.isDrawerOpen(Gravity.END)) {
				drawerLayout.closeDrawer(Gravity.END);
			} else {
				super.onBackPressed();
			}
		}

	}

	@Override
	public void onClick(View v) {

		onClickHandler(v);
	}

	/**
	 * The class name serves as both back stack name and tag. Example: with stack [BookACab,
	 * PastRide], passing a BookACabFrag pops PastRide, returns true, and BookACab is shown again
	 * with no new transaction; passing PastRide while it is on top pops nothing, but its tag is
	 * found, so nothing changes either.
	 */
	protected void replaceFragment(Fragment fragment) {
		String backStateName = fragment.getClass().getName();
		String fragmentTag = backStateName;

		FragmentManager manager = getSupportFragmentManager();
		boolean fragmentPopped = manager.popBackStackImmediate(backStateName,
				0);

		if (!fragmentPopped
				&& manager.findFragmentByTag(fragmentTag) == null) {
			// fragment not in back stack, create it.
			FragmentTransaction ft = manager.beginTransaction();
			ft.replace(R.id.activity_main_content_fragment, fragment,
					fragmentTag);
			ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
			ft.addToBackStack(backStateName);
			ft.commit();
		}
	}

	protected void replaceFragment(Fragment fragment,boolean isToBackStack) {
		String backStateName = fragment.getClass().getName();

		FragmentManager manager = getSupportFragmentManager();
		// Popping inclusively removes any earlier entry of this class and everything above it,
		// then the new instance replaces the content; with isToBackStack false, back cannot return
		// to it. No tag is set, so the other overload's tag lookup does not find it.
		manager.popBackStack(backStateName,
				FragmentManager.POP_BACK_STACK_INCLUSIVE);
		FragmentTransaction ft = manager.beginTransaction();
		ft.replace(R.id.activity_main_content_fragment, fragment);
		if(isToBackStack)
		ft.addToBackStack(backStateName);
		ft.commit();
	}

	@Override
	public void onDrawerSlide(View drawerView, float slideOffset) {

		// slideOffset runs from 0 closed to 1 open; with a 300 px drawer half open the content
		// moves by -150 px, so it slides aside in step with the drawer coming in from the end
		// side.
		float moveFactor = (drawerView.getWidth() * slideOffset);
		containLayout.setTranslationX(-moveFactor);

	}

	@Override
	public void onDrawerOpened(View drawerView) {

		// Name and photo are refreshed on every opening; pic_signup is shown while the image loads
		// and when it fails to load.
		String strLoginData = DataToPref.getSharedPreferanceData(
				MainActivity.this, "stored_user");
		Gson mGson = new Gson();
		LoginData loginData = mGson.fromJson(strLoginData, LoginData.class);

		Picasso.with(MainActivity.this)
				.load(Constant.DRIVERPROFILEIMG
						+ loginData.getProfileImage())
				.placeholder(
						this.getResources().getDrawable(R.drawable.pic_signup))
				.error(this.getResources().getDrawable(R.drawable.pic_signup))
				.transform(new CircleTransform()).into(imgProfilePhoto);
		txtVw_home_sldrRow_profile.setText(loginData.getName());

	}

	@Override
	public void onDrawerClosed(View drawerView) {

	}

	@Override
	public void onDrawerStateChanged(int newState) {

	}

	public void toggleDrawer() {
		// getCurrentFocus can be null when no view has focus; the exception is swallowed so the
		// drawer still toggles.
		try {
			InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(this.getCurrentFocus().getWindowToken(),
					0);
		} catch (Exception r) {
		}
		if (drawerLayout.isDrawerOpen(Gravity.END)) {
			drawerLayout.closeDrawers();
		} else {
			drawerLayout.openDrawer(Gravity.END);
		}

	}

	/**
	 * Same behavior as toggleDrawer: a dismissed dialog hides the keyboard and toggles the drawer.
	 */
	@Override
	public void onDismiss() {
		try {
			InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(this.getCurrentFocus().getWindowToken(),
					0);
		} catch (Exception r) {
		}
		if (drawerLayout.isDrawerOpen(Gravity.END)) {
			drawerLayout.closeDrawers();
		} else {
			drawerLayout.openDrawer(Gravity.END);
		}

	}

	@Override
	public void onViewCliked(int position) {
		// Position codes: 0 shows tracking, 1 the receipt, 2 the booking screen; other values are
		// ignored. Each reuses its single fragment instance.
		if (position == 0) {
			trackRideFrag.setCliked(MainActivity.this);
			trackRideFrag.setCallback(MainActivity.this);
			replaceFragment(trackRideFrag);
		}

		if (position == 1) {
			receiptFrag.setCliked(MainActivity.this);
			receiptFrag.setCallback(MainActivity.this);
			replaceFragment(receiptFrag);
		}
		if (position == 2) {
			if (frag != null) {
				frag.setCliked(MainActivity.this);
				frag.setCallback(MainActivity.this);
				replaceFragment(frag);
			}
		}
	}

	public void openPopUp(final int OrderId) {
		// Posted to the UI thread so callers off that thread can open the new order popup; a null
		// frag is replaced by a new BookACabFrag stored in the field.
		runOnUiThread(new Runnable() {

			@Override
			public void run() {
				if (frag != null) {
					frag.openNewOrderPopup(OrderId);
				} else {
					frag = new BookACabFrag();
					frag.openNewOrderPopup(OrderId);
				}
			}
		});

	}

	public void openPopUp() {
		// Shows the ride cancelled popup through the tracking fragment, also posted to the UI
		// thread.
		runOnUiThread(new Runnable() {

			@Override
			public void run() {
				if (trackRideFrag != null) {
					trackRideFrag.openRideCancelledPopup();
				} else {
					TrackRideFrag trackRideFrag = new TrackRideFrag();
					trackRideFrag.openRideCancelledPopup();
				}
			}
		});

	}

	public void showMemberCancelFutureRidePopUp(final String message,
			final boolean shouldRedirect) {
		runOnUiThread(new Runnable() {

			@Override
			public void run() {
				// After the message is dismissed, shouldRedirect clears the DRIVERAPSTATUS
				// preference and shows a fresh booking screen; otherwise only the future ride
				// alert dialog is closed.
				GenralStaticAlerDialog.createDialog(MainActivity.this,
						getString(R.string.app_name), message,
						new DialogDismiss() {

							@Override
							public void onDismiss() {
								if (shouldRedirect) {
									DataToPref
											.setSharedPreferanceData(
													MainActivity.this,
													Constant.DRIVERAPSTATUS,
													"");
									BookACabFrag bookACabFrag = new BookACabFrag();
									bookACabFrag
											.setCallback(MainActivity.this);
									bookACabFrag.setCliked(MainActivity.this);
									replaceFragment(bookACabFrag);
								} else {
									FutureRideAlertDialog
											.FutureRideAlertDialogDissmiss();
								}
							}
						});
			}
		});

	}
	 /**
	  * The previous player is stopped if it still plays and released before a new one is created
	  * from the raw sound, so the sound restarts instead of overlapping. It plays once, with no
	  * looping.
	  */
	 public  void PlayRingtone()
     {
         // Only IllegalArgumentException and IllegalStateException are caught and printed, so a
         // failed start leaves no sound and no error shown.
         try
         {
             if(mp != null){
            	 if(mp.isPlaying())
            		 mp.stop();
            	 mp.release();
            	}
            	mp=MediaPlayer.create(MainActivity.this, R.raw.sound_file);
            	mp.setLooping(false);
            	mp.start();
         }
         catch (IllegalArgumentException e)
         {
             e.printStackTrace();
         }
         catch (IllegalStateException e)
         {
             e.printStackTrace();
         }
     }
	 
	 /**
	  * Acts only while the sound is playing: it stops and releases the player, then stores a new
	  * empty one so the next PlayRingtone call has an unreleased player to release; a player that
	  * is not playing is left as is.
	  */
	 public  void stopNewOrderRingtone()
     {
         try
         {
             if(mp != null && mp.isPlaying()){
            	 mp.stop();
            	 mp.release();
            	 mp=new MediaPlayer();
            	 
            	}
        
         }
         catch (IllegalStateException e)
         {
             e.printStackTrace();
         }
     }
	 
}
