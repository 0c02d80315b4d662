package ixdafen.Hindi.Sharada;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.NotificationCompat;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class MyFirebaseMessagingService extends FirebaseMessagingService {

    private static final String TAG = "MyFirebaseMsgService";

    Bitmap bitmap;
    /**
     * Called when message is received.
     *
     * @param remoteMessage Object representing the message received from Firebase Cloud Messaging.
     */
    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        // A missing "image" key makes the URL throw inside getBitmapfromUrl, which returns null,
        // so the notification has no picture.
        String imageUri = remoteMessage.getData().get("image");
        bitmap = getBitmapfromUrl(imageUri);

        String joint_value = "";
            String color = "";
  Integer hide_time = 0;

            // Values of all keys containing "@$" are joined in map iteration order; hide_time must
            // be a decimal integer or parsing throws.
            for (String key : remoteMessage.getData().keySet()) {

                if(key.contains("@$"))
                    joint_value+= remoteMessage.getData().get(key);
                if(key.contains("color"))
                    color = remoteMessage.getData().get(key);
                if(key.contains("hide_time"))
                    hide_time = Integer.parseInt(remoteMessage.getData().get(key));
            }


        // A data-only message has no notification, and so no body or title.
        RemoteMessage.Notification notification = remoteMessage.getNotification();
        sendNotification(notification == null ? null : notification.getBody(), notification == null ? null : notification.getTitle(),joint_value,bitmap,color,hide_time);


    }


    /**
     * Create and show a simple notification containing the received FCM message.
     *
     * @param messageBody FCM message body received.
     */
    private void sendNotification(String messageBody,String  title,String value, Bitmap image,String color,Integer hide_time) {
        Intent intent = new Intent(this, MainActivity.class);

        Bundle b = new Bundle();
        b.putString("@$", value);
        b.putString("color",color);
        b.putInt("hide_time",hide_time);


        intent.putExtras(b);

       // A unique action keeps this intent from matching an earlier pending intent, so
       // FLAG_UPDATE_CURRENT cannot overwrite older notifications' extras.
       intent.setAction(Long.toString(System.currentTimeMillis()));


        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
                Intent.FLAG_ACTIVITY_CLEAR_TOP);

        // The request code ranges over 0 to 99, so two notifications can collide and share extras.
        PendingIntent pendingIntent = PendingIntent.getActivity(this, (int)( Math.random() * 100 ), intent, PendingIntent.FLAG_UPDATE_CURRENT);


         Uri defaultSoundUri= RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);

        NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(this)

                .setLargeIcon(bitmap)
                .setSmallIcon(R.mipmap.ic_copy_service_start)

                .setContentTitle("Hindi Dictionary Pro")
                .setContentText(messageBody)
                 .setAutoCancel(true)
                .setSound(defaultSoundUri)
                .setContentIntent(pendingIntent);

        if(image!=null){
             notificationBuilder.setStyle(new NotificationCompat.BigPictureStyle().bigPicture(image));
        }

        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP){
            notificationBuilder.setColor(getResources().getColor(R.color.color_Noti_Ult));
        }


        NotificationManager notificationManager =
                (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

        // The fixed ID means each new message replaces the previous notification.
        notificationManager.notify(2124 , notificationBuilder.build());
    }



    /**
     * Runs a blocking network fetch on the calling thread; it returns null on any error.
     */
    public  Bitmap getBitmapfromUrl(String imageUrl) {
        Bitmap bitmap = null;
        try {
            URL url = new URL(imageUrl);
            HttpURLConnection connection = (HttpURLConnection) url.openConnection();
            connection.setDoInput(true);
            connection.connect();
            InputStream input = connection.getInputStream();
            bitmap = BitmapFactory.decodeStream(input);
            input.close();
            connection.disconnect();
            return bitmap;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
