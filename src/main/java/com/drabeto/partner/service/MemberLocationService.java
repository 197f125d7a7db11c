package com.drabeto.partner.service;

import android.content.Intent;

import com.drabeto.partner.asynctask.MemberDetailsAsyncTask;
import com.drabeto.partner.pojo.MemberDetailsHeader;
import com.drabeto.partner.pojo.TripDetailsMemberData;
import com.drabeto.partner.pojo.User;
import com.drabeto.partner.utils.AsyncComplete;
import com.drabeto.partner.utils.Constant;
import com.drabeto.partner.utils.DataToPref;

/**
 * While a ride is tracked, asks where the ride's member is every few seconds and broadcasts the
 * position as "lat" / "lon" to the tracking screen.
 */
public class MemberLocationService extends PeriodicService {

	public static final String ACTION = "MemberLocationServiceWithAsyncTask";

	@Override
	protected void runOnce() {
		User user = new User();
		user.setId(DataToPref.getSharedPreferanceData(this, Constant.MEMBERID));
		new MemberDetailsAsyncTask(user, new AsyncComplete<MemberDetailsHeader>() {
			@Override
			public void onTaskComplete(MemberDetailsHeader result) {
				if (result != null && "1".equals(result.getSucess()) && result.getData() != null) {
					TripDetailsMemberData member = result.getData();
					sendBroadcast(new Intent(ACTION).putExtra("lat", member.getLattitude()).putExtra("lon", member.getLongitude()));
				}
			}
		}, this).execute();
	}
}
