/*
 * Builds a doubt form from three spinners filled from array resources, an image picker and a
 * submit button whose click goes to SharedClickListener together with the binding. A picked image
 * returns through onActivityResult, which reads the whole file into imageBase64 for the submit.
 * The list below starts with the user's doubts. Tapping one, through onDoubtClick, loads that
 * doubt's comments into the same list. Both loads go through showDoubts because both requests
 * return the same model type. The two view models are created here for the submit path.
 */
package com.tornevo.core.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Base64;
import android.widget.ArrayAdapter;

import androidx.appcompat.widget.Toolbar;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.amplifyframework.devmenu.SharedClickListener;
import com.tornevo.achievers_academy.R;
import com.tornevo.core.model.DoubtCommentDataModel;

import java.io.IOException;
import java.io.InputStream;
import java.util.List;

import app.cart.PurchaseActivity;
import app.layouts.CourseLiveDoubtsBinding;
import app.ui.adapters.DoubtCommentAdapter;
import network.ApiClient;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import viewmodels.FirebaseLiveDoubtViewModel;
import viewmodels.LiveDoubtViewModel;

/**
 * Ask a doubt: its class, subject and chapter and a photo of the question, to the database and the
 * backend. Under the form, the doubts asked; a tapped one shows its comments.
 */
public class CourseLiveDoubtsActivity extends PurchaseActivity implements DoubtCommentAdapter.Listener {

    public static int defaultFlag;
    /**
     * The request code for the image picker; onActivityResult acts only on results that carry it.
     */
    public static final int PICK_IMAGE = 7;
    public CourseLiveDoubtsBinding binding;
    public FirebaseLiveDoubtViewModel firebaseViewModel;
    public LiveDoubtViewModel viewModel;
    // The node the doubt was written to
    public String firebaseNode;
    // The photo, Base64; the doubt needs one
    public String imageBase64;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = CourseLiveDoubtsBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        setSupportActionBar((Toolbar) findViewById(R.id.maintoolbar));
        getSupportActionBar().setTitle(R.string.ask_doubt);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        firebaseViewModel = new ViewModelProvider(this).get(FirebaseLiveDoubtViewModel.class);
        viewModel = new ViewModelProvider(this).get(LiveDoubtViewModel.class);
        binding.classSpinner.setAdapter(ArrayAdapter.createFromResource(this, R.array.doubt_classes, android.R.layout.simple_spinner_item));
        binding.subjectSpinner.setAdapter(ArrayAdapter.createFromResource(this, R.array.doubt_subjects, android.R.layout.simple_spinner_item));
        binding.chapterSpinner.setAdapter(ArrayAdapter.createFromResource(this, R.array.doubt_chapters, android.R.layout.simple_spinner_item));
        binding.chooseImageButton.setOnClickListener(v -> startActivityForResult(
                new Intent(Intent.ACTION_GET_CONTENT).setType("image/*"), PICK_IMAGE));
        binding.submitButton.setOnClickListener(new SharedClickListener(binding, this));
        binding.doubtList.setLayoutManager(new LinearLayoutManager(this));
        // The current user's id selects which doubts are listed first.
        showDoubts(ApiClient.getInstance().getApiService().getDoubts(session.getUserId()));
    }

    @Override
    public void onDoubtClick(String id) {
        // The comments replace the doubts in the same list; nothing in this class puts the doubts
        // back afterwards.
        showDoubts(ApiClient.getInstance().getApiService().getDoubtComments(id));
    }

    public void showDoubts(Call<List<DoubtCommentDataModel>> call) {
        call.enqueue(new Callback<List<DoubtCommentDataModel>>() {
            @Override
            public void onResponse(Call<List<DoubtCommentDataModel>> call, Response<List<DoubtCommentDataModel>> response) {
                if (response.isSuccessful() && response.body() != null) {
                    // A new adapter is set on each answer, so the earlier rows are dropped, not
                    // merged.
                    binding.doubtList.setAdapter(new DoubtCommentAdapter(CourseLiveDoubtsActivity.this, response.body()));
                }
            }

            @Override
            public void onFailure(Call<List<DoubtCommentDataModel>> call, Throwable t) {
                // An error status reaches onResponse instead and leaves the current rows as they
                // are, with no message.
                showMessage(getString(R.string.server_response_failed));
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick, a result with no data or another request code is ignored, and
        // imageBase64 keeps its earlier value.
        if (requestCode == PICK_IMAGE && resultCode == RESULT_OK && data != null) {
            // Try-with-resources closes the stream even when reading fails.
            try (InputStream in = getContentResolver().openInputStream(data.getData())) {
                // The whole image is held in memory at once; NO_WRAP leaves out line breaks, so
                // the Base64 text is one unbroken line.
                imageBase64 = Base64.encodeToString(in.readAllBytes(), Base64.NO_WRAP);
                binding.chooseImageButton.setText(R.string.photo_attached);
            } catch (IOException e) {
                // A failed read leaves imageBase64 unchanged, so the photo still counts as missing
                // unless an earlier pick succeeded.
                showMessage(getString(R.string.server_error));
            }
        }
    }

    /**
     * Exposes the inherited showProgressDialog under a public name.
     */
    public void showProgress() {
        showProgressDialog();
    }
}
