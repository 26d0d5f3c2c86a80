/*
 * Fetches the PDF at the intent's url into the cache with OkHttp on a background thread, then
 * renders every page to a bitmap on the UI thread and stacks the pages in binding.pages. pdfFile
 * is set only when rendering starts, and downloadPdf copies that cached file into the download
 * folder, so a save before the fetch finishes fails. The five control buttons share
 * PdfViewerClickListener in modes 0 to 4, and the permission result runs mode 3 again once storage
 * is granted.
 */
package com.tornevo.core.activity;

import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.pdf.PdfRenderer;
import android.net.Uri;
import android.os.Bundle;
import android.os.ParcelFileDescriptor;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.lifecycle.ViewModelProvider;

import com.tornevo.achievers_academy.R;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

import app.cart.PdfViewerClickListener;
import app.cart.PurchaseActivity;
import app.layouts.ActivityPdfViewerBinding;
import logging.DebugLogger;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import utils.AppUtils;
import viewmodel.DownloadViewModel;

/**
 * A PDF (extras "url", "title", "save_flag") fetched and shown page by page. Its controls, through
 * PdfViewerClickListener: the full viewer, the web viewer, fullscreen, a download queued in the
 * download list, and a direct save of the fetched file into the download folder.
 */
public class PdfViewerActivity extends PurchaseActivity {

    public static final int DEFAULT_VALUE = 0;
    /**
     * One static client for every viewer instance, so its connections and threads are shared
     * across screens.
     */
    private static final OkHttpClient client = new OkHttpClient();

    public ActivityPdfViewerBinding binding;
    /**
     * Obtained through ViewModelProvider, so the same instance survives configuration changes of
     * this activity.
     */
    public DownloadViewModel downloadViewModel;
    public String url;
    public String title;
    public String saveFlag;
    public boolean isFullscreen;
    public boolean directDownload;
    // The fetched PDF; null until it has arrived
    public File pdfFile;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityPdfViewerBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        setSupportActionBar(findViewById(R.id.maintoolbar));
        url = getIntent().getStringExtra("url");
        title = getIntent().getStringExtra("title");
        saveFlag = getIntent().getStringExtra("save_flag");
        getSupportActionBar().setTitle(title);
        downloadViewModel = new ViewModelProvider(this).get(DownloadViewModel.class);

        binding.fullViewerButton.setOnClickListener(new PdfViewerClickListener(this, 0));
        binding.webViewerButton.setOnClickListener(new PdfViewerClickListener(this, 1));
        binding.fullscreenButton.setOnClickListener(new PdfViewerClickListener(this, 2));
        binding.downloadButton.setOnClickListener(new PdfViewerClickListener(this, 3));
        binding.saveButton.setOnClickListener(new PdfViewerClickListener(this, 4));

        // The cache file is named after the URL's last path segment: a url ending in
        // /notes/ch1.pdf is cached as ch1.pdf, so two PDFs with the same last segment share one
        // cache file.
        File file = new File(getCacheDir(), Uri.parse(url).getLastPathSegment());
        // OkHttp calls back on its own thread, so every UI change below goes through
        // runOnUiThread.
        client.newCall(new Request.Builder().url(url).build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                runOnUiThread(() -> Toast.makeText(PdfViewerActivity.this, R.string.server_response_failed, Toast.LENGTH_SHORT).show());
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // try-with-resources closes the response and the stream on every path, including
                // the non-2xx case thrown below.
                try (Response body = response; InputStream in = body.body().byteStream()) {
                    if (!body.isSuccessful()) {
                        // A non-2xx status becomes an IOException, so it shows the same toast as a
                        // network failure and nothing is rendered.
                        throw new IOException("HTTP " + body.code());
                    }
                    Files.copy(in, file.toPath(), StandardCopyOption.REPLACE_EXISTING);
                    runOnUiThread(() -> showPages(file));
                } catch (IOException e) {
                    // A failed copy also ends in onFailure's toast.
                    onFailure(call, e);
                }
            }
        });
    }

    // One image per page, as wide as the screen
    public void showPages(File file) {
        // Set before rendering, so downloadPdf can save the file even if rendering then fails.
        pdfFile = file;
        try (ParcelFileDescriptor descriptor = ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_ONLY);
             PdfRenderer renderer = new PdfRenderer(descriptor)) {
            for (int i = 0; i < renderer.getPageCount(); i++) {
                try (PdfRenderer.Page page = renderer.openPage(i)) {
                    // Twice the page size in points: a 595 by 842 page gives a 1190 by 1684
                    // bitmap, about 8 MB at 4 bytes per pixel, and every page's bitmap is kept.
                    Bitmap bitmap = Bitmap.createBitmap(page.getWidth() * 2, page.getHeight() * 2, Bitmap.Config.ARGB_8888);
                    // The renderer does not paint a background, so the bitmap is filled white
                    // first; otherwise blank areas would stay transparent.
                    bitmap.eraseColor(Color.WHITE);
                    page.render(bitmap, null, null, PdfRenderer.Page.RENDER_MODE_FOR_DISPLAY);
                    ImageView pageView = new ImageView(this);
                    // Lets the view take the bitmap's aspect ratio at the width it is given.
                    pageView.setAdjustViewBounds(true);
                    pageView.setImageBitmap(bitmap);
                    binding.pages.addView(pageView);
                }
            }
        } catch (IOException | RuntimeException e) {
            // Errors, including RuntimeExceptions from a damaged file, are only logged with no
            // toast; pages added before the error stay shown.
            DebugLogger.log("PDF not shown: %s", e);
        }
    }

    // Saves the fetched PDF into the download folder
    public void downloadPdf() throws IOException {
        // The fetch has not finished or has failed, so the url is thrown as a
        // FileNotFoundException.
        if (pdfFile == null) {
            throw new FileNotFoundException(url);
        }
        File target = new File(AppUtils.getDownloadPath(this), pdfFile.getName());
        // mkdirs creates the folder if it is missing; its result is ignored, so a folder that
        // cannot be made fails in the copy below.
        target.getParentFile().mkdirs();
        // Overwrites a file of the same name already in the download folder.
        Files.copy(pdfFile.toPath(), target.toPath(), StandardCopyOption.REPLACE_EXISTING);
    }

    // The queued download goes on once storage may be used
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only this request code is handled here; any other stops after super.
        if (requestCode == 10011) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                // Runs the download button's action directly, without a click.
                new PdfViewerClickListener(this, 3).onClick(binding.downloadButton);
            } else {
                Toast.makeText(this, R.string.allow_permission_to_continue, Toast.LENGTH_SHORT).show();
            }
        }
    }
}
