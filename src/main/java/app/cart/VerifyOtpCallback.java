/*
 * Receives the result of an OTP verification request made through Retrofit, and every branch
 * dismisses the progress dialog first. A successful HTTP response whose body error code is 200
 * posts a welcome notification, copies the returned user data into the activity's login manager,
 * runs the post-login task and finishes the activity with result code 111 and a Login extra. A
 * body with any other code shows an incorrect-OTP toast, an unsuccessful HTTP status shows a
 * no-response toast, and a network or conversion failure shows a longer failure toast.
 */
package app.cart;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.media.RingtoneManager;
import android.os.Build;
import android.widget.Toast;

import com.tornevo.achievers_academy.R;
import com.tornevo.core.activity.VerifyPhoneNumberActivity;
import com.tornevo.core.model.SignUpResponse;

import androidx.core.app.NotificationCompat;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import session.PostLoginTask;

public class VerifyOtpCallback implements Callback<SignUpResponse> {
    public final VerifyPhoneNumberActivity activity;
    public final ProgressDialog progressDialog;

    public VerifyOtpCallback(VerifyPhoneNumberActivity activity, ProgressDialog progressDialog) {
        this.activity = activity;
        this.progressDialog = progressDialog;
    }

    @Override
    public void onResponse(Call<SignUpResponse> call, Response<SignUpResponse> response) {
        if (response.isSuccessful()) {
            // A successful status must carry a body; the code 200 inside it, not the HTTP status,
            // decides whether the OTP was accepted.
            if (response.body().getError() == 200) {
                progressDialog.dismiss();
                SignUpResponse signUpResponse = response.body();
                Context context = activity;
                NotificationManager notificationManager = (NotificationManager) context
                        .getSystemService(Context.NOTIFICATION_SERVICE);
                String CHANNEL_ID = "rojgar";
                NotificationCompat.Builder builder = new NotificationCompat.Builder(context, CHANNEL_ID);
                builder.setContentTitle("Welcome to Northstar Coaching");
                builder.setContentText("Northstar Coaching parivaar mein aapka swagat hai");
                builder.setPriority(NotificationCompat.PRIORITY_DEFAULT);
                builder.setStyle(new NotificationCompat.BigTextStyle());
                builder.setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION));
                builder.setSmallIcon(R.mipmap.ic_launcher);
                builder.setAutoCancel(true);
                // Notification channels exist from Android 8.0 (API 26), so only there is the
                // channel created before notify; creating a channel whose id already exists does
                // not reset its importance.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    String CHANNEL_NAME = "rojgar";
                    NotificationChannel channel = new NotificationChannel(CHANNEL_ID, CHANNEL_NAME,
                            NotificationManager.IMPORTANCE_HIGH);
                    notificationManager.createNotificationChannel(channel);
                    builder.setChannelId(CHANNEL_ID);
                }
                // The id is fixed at 1, so a later notification posted with the same id replaces
                // this one.
                notificationManager.notify(1, builder.build());
                activity.loginManager.setGuest(false);
                // getData() is read once per field, so any 200 response must carry non-null data.
                activity.loginManager.setToken(signUpResponse.getData().getToken());
                activity.loginManager.setUserId(signUpResponse.getData().getUserid());
                activity.loginManager.setEmail(signUpResponse.getData().getEmail());
                activity.loginManager.setName(signUpResponse.getData().getName());
                activity.loginManager.setPhone(signUpResponse.getData().getPhone());
                activity.loginManager.setUsername(signUpResponse.getData().getUsername());
                activity.loginManager.setState(signUpResponse.getData().getState());
                new PostLoginTask(activity).run();
                // The caller receives result code 111 with Login set to true in its activity
                // result.
                activity.setResult(111, new Intent().putExtra("Login", true));
                activity.finish();
            } else {
                progressDialog.dismiss();
                Toast.makeText(activity, activity.getResources().getString(R.string.incorrect_otp), Toast.LENGTH_SHORT).show();
            }
        } else {
            progressDialog.dismiss();
            Toast.makeText(activity, activity.getResources().getString(R.string.no_response_from_server_try_again_later), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onFailure(Call<SignUpResponse> call, Throwable t) {
        progressDialog.dismiss();
        Toast.makeText(activity, activity.getResources().getString(R.string.server_response_failed), Toast.LENGTH_LONG).show();
    }
}
