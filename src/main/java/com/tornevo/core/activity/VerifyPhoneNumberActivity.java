/*
 * Runs a two-step phone sign-in. The send button checks the number and asks the backend to send a
 * code, and reveals the code row once that succeeds. The verify button posts the number and the
 * code and hands the reply to VerifyOtpCallback. One non-cancellable progress dialog covers both
 * calls: it is shown before each request and passed along with the verify call.
 */
package com.tornevo.core.activity;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.tornevo.achievers_academy.R;
import com.tornevo.core.model.PaymentResponse;

import api.ApiService;
import app.cart.VerifyOtpCallback;
import b3.AppPreferences;
import network.ApiClient;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Sign-in by phone: the backend sends a code to the number, and the right code signs its user in
 * (VerifyOtpCallback stores the user and answers the caller with result 111).
 */
public class VerifyPhoneNumberActivity extends AppCompatActivity {

    public AppPreferences loginManager;
    public EditText phoneInput;
    public EditText otpInput;
    /**
     * Shared by both requests; setCancelable(false) stops back-press from closing it, so the user
     * waits until a reply or a failure dismisses it.
     */
    private ProgressDialog progressDialog;
    private ApiService api;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_verify_phone_number);
        loginManager = new AppPreferences(this);
        api = ApiClient.getInstance().getApiService();
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage(getString(R.string.please_wait));
        progressDialog.setCancelable(false);
        phoneInput = findViewById(R.id.phone_input);
        otpInput = findViewById(R.id.otp_input);
        findViewById(R.id.send_otp_button).setOnClickListener(v -> requestOtp());
        // Both fields are sent trimmed and exactly as typed, and the open dialog is handed to
        // VerifyOtpCallback together with the call's reply.
        findViewById(R.id.verify_button).setOnClickListener(v -> {
            progressDialog.show();
            api.verifyOtp(phoneInput.getText().toString().trim(), otpInput.getText().toString().trim())
                    .enqueue(new VerifyOtpCallback(this, progressDialog));
        });
    }

    // The code's row shows once the backend has sent it
    private void requestOtp() {
        String phone = phoneInput.getText().toString().trim();
        // The trimmed number must be exactly ten digits: "9876543210" passes, while
        // "+919876543210" or "98765 43210" shows the toast and sends nothing.
        if (!phone.matches("\\d{10}")) {
            Toast.makeText(this, R.string.enter_10_digits, Toast.LENGTH_SHORT).show();
            return;
        }
        progressDialog.show();
        api.requestOtp(phone).enqueue(new Callback<PaymentResponse>() {
            @Override
            public void onResponse(Call<PaymentResponse> call, Response<PaymentResponse> response) {
                // Dismissed first on every reply, so the dialog never stays up after the request
                // ends.
                progressDialog.dismiss();
                if (response.isSuccessful()) {
                    findViewById(R.id.otp_layout).setVisibility(View.VISIBLE);
                }
                // A non-2xx reply still shows a toast, with the try-again text, but leaves the
                // code row hidden.
                Toast.makeText(VerifyPhoneNumberActivity.this, response.isSuccessful() ? R.string.otp_sent
                        : R.string.no_response_from_server_try_again_later, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onFailure(Call<PaymentResponse> call, Throwable t) {
                progressDialog.dismiss();
                Toast.makeText(VerifyPhoneNumberActivity.this, R.string.server_response_failed, Toast.LENGTH_LONG).show();
            }
        });
    }
}
