/*
 * Receives Firebase Cloud Messaging messages and forwards their data payload inside the app. A
 * message with data has its six push fields copied into a broadcast restricted to this app's
 * package, while a notification payload is only logged. A refreshed token is passed to
 * sendRegistrationToServer.
 */
package kr.dravevel.neonote2022.service;

import android.content.Intent;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import java.util.Map;

import kr.dravevel.sdk.util.NLog;

public class MyFirebaseMessagingService extends FirebaseMessagingService {

	@Override
	public void onMessageReceived(RemoteMessage remoteMessage) {
		NLog.d("From: " + remoteMessage.getFrom());

		// Check if message contains a data payload.
		if (remoteMessage.getData().size() > 0) {
			NLog.d("Message data payload: " + remoteMessage.getData());

			Map<String, String> rData = remoteMessage.getData();

			String pushTitle = rData.get("PushTitle");
			String pushType = rData.get("PushType");
			String actionId = rData.get("ActionId");
			String clickedUrl = rData.get("WebUrl");
			String popupImageUrl = rData.get("PopupImageUrl");
			String isBrowser = rData.get("IsBrowser");


			Intent broadcastIntent = new Intent("kr.dravevel.neonote2022.broadcast.action.push");
			broadcastIntent.putExtra("PushTitle", pushTitle);
			broadcastIntent.putExtra("PushType", pushType);
			broadcastIntent.putExtra("ActionId", actionId);
			broadcastIntent.putExtra("WebUrl", clickedUrl);
			broadcastIntent.putExtra("PopupImageUrl", popupImageUrl);
			broadcastIntent.putExtra("IsBrowser", isBrowser);
			// Limited to this app's package so only its own receivers get the broadcast.
			broadcastIntent.setPackage(getPackageName());
			sendBroadcast(broadcastIntent);

			scheduleJob();

		}

		// Check if message contains a notification payload.
		if (remoteMessage.getNotification() != null) {
			NLog.d("Message Notification Body: " + remoteMessage.getNotification().getBody());
		}
	}

	@Override
	public void onNewToken(String token) {
		NLog.d("MyFirebaseMessagingService Refreshed token");

		sendRegistrationToServer(token);
	}

	/**
	 * Handle time allotted to BroadcastReceivers.
	 */
	private void handleNow() {
		NLog.d("Short lived task is done.");
	}

	private void scheduleJob() {
	}

	private void sendRegistrationToServer(String token) {
	}
}
