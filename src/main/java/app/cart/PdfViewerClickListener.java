package app.cart;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.Toast;

import com.tornevo.achievers_academy.R;
import com.tornevo.core.activity.DownloadsActivity;
import com.tornevo.core.activity.NewPDFViewerActivity;
import com.tornevo.core.activity.PdfViewerActivity;
import com.tornevo.core.activity.WebViewActivity;
import com.tornevo.core.model.NewDownloadModel;
import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import helpers.AppUtils;

import java.io.IOException;
import java.util.Objects;

/**
 * Click handler for PdfViewerActivity controls. Mode 0 opens NewPDFViewerActivity, 1 opens
 * WebViewActivity, 2 toggles fullscreen and 3 queues a download. Any other mode downloads
 * directly.
 */
final public class PdfViewerClickListener implements View.OnClickListener {
    public final int mode;
    public final PdfViewerActivity activity;

    @Override
    public final void onClick(View view) {
        switch (mode) {
            case 0: {
                PdfViewerActivity pdfViewerActivity = activity;
                int defaultValue = PdfViewerActivity.DEFAULT_VALUE;
                Objects.requireNonNull(pdfViewerActivity);
                Intent intent = new Intent(pdfViewerActivity, NewPDFViewerActivity.class);
                intent.putExtra("url", pdfViewerActivity.url);
                intent.putExtra("title", pdfViewerActivity.title);
                intent.putExtra("save_flag", pdfViewerActivity.saveFlag);
                pdfViewerActivity.startActivity(intent);
                return;
            }
            case 1: {
                PdfViewerActivity pdfViewerActivity2 = activity;
                int defaultValue = PdfViewerActivity.DEFAULT_VALUE;
                Objects.requireNonNull(pdfViewerActivity2);
                // WebViewActivity gets a wrapping URL with the document url as its query value;
                // is_notification and rotate are both false.
                String str = "https://pdf.docs.example/pdf?url=" + Uri.encode(pdfViewerActivity2.url);
                Intent intent2 = new Intent(pdfViewerActivity2, WebViewActivity.class);
                intent2.putExtra("url", str);
                intent2.putExtra("is_notification", false);
                intent2.putExtra("rotate", false);
                pdfViewerActivity2.startActivity(intent2);
                return;
            }
            case 2: {
                PdfViewerActivity pdfViewerActivity3 = activity;
                // isFullscreen still holds the state from before the tap. Leaving sets orientation
                // -1 (unspecified), and entering forces 0 (landscape). The flag is flipped only
                // afterwards.
                if (pdfViewerActivity3.isFullscreen) {
                    pdfViewerActivity3.binding.fullscreenButton.setIcon(pdfViewerActivity3.getResources().getDrawable(R.drawable.youtube_normal_icon, pdfViewerActivity3.getTheme()));
                    pdfViewerActivity3.setRequestedOrientation(-1);
                } else {
                    pdfViewerActivity3.binding.fullscreenButton.setIcon(pdfViewerActivity3.getResources().getDrawable(R.drawable.youtube_fullscreen_icon, pdfViewerActivity3.getTheme()));
                    pdfViewerActivity3.setRequestedOrientation(0);
                }
                pdfViewerActivity3.isFullscreen = !pdfViewerActivity3.isFullscreen;
                return;
            }
            case 3: {
                PdfViewerActivity pdfViewerActivity4 = activity;
                // directDownload separates the two download paths: false here, true in the default
                // mode.
                pdfViewerActivity4.directDownload = false;
                String str2 = pdfViewerActivity4.url;
                String str3 = pdfViewerActivity4.title;
                pdfViewerActivity4.binding.downloadButton.setVisibility(View.GONE);
                // 0 is PackageManager.PERMISSION_GRANTED.
                if (ContextCompat.checkSelfPermission(pdfViewerActivity4, "android.permission.READ_EXTERNAL_STORAGE") == 0) {
                    NewDownloadModel newDownloadModel = new NewDownloadModel("0", str3, "", str2, AppUtils.getUserKey(pdfViewerActivity4.session.getAccountId(), pdfViewerActivity4), "pdf", "0", pdfViewerActivity4.saveFlag, "0");
                    pdfViewerActivity4.downloadViewModel.addDownload(newDownloadModel);
                    Intent intent3 = new Intent(pdfViewerActivity4, DownloadsActivity.class);
                    intent3.putExtra("tab", 1);
                    // The viewer finishes before DownloadsActivity opens on tab 1, so back does
                    // not return here.
                    pdfViewerActivity4.finish();
                    pdfViewerActivity4.startActivity(intent3);
                    return;
                } else if (ActivityCompat.shouldShowRequestPermissionRationale(pdfViewerActivity4, "android.permission.READ_EXTERNAL_STORAGE")) {
                    Toast.makeText(pdfViewerActivity4, pdfViewerActivity4.getResources().getString(R.string.storage_permission), Toast.LENGTH_LONG).show();
                    return;
                } else {
                    // 10011 is the request code the activity's permission callback receives.
                    ActivityCompat.requestPermissions(pdfViewerActivity4, new String[]{"android.permission.READ_EXTERNAL_STORAGE"}, 10011);
                    return;
                }
            }
            default: {
                PdfViewerActivity pdfViewerActivity5 = activity;
                pdfViewerActivity5.directDownload = true;
                // Only an IOException from downloadPdf is caught, and it is printed. The toast is
                // already shown by then.
                try {
                    Toast.makeText(pdfViewerActivity5, "Downloading File", Toast.LENGTH_LONG).show();
                    pdfViewerActivity5.downloadPdf();
                    return;
                } catch (IOException e) {
                    e.printStackTrace();
                    Toast.makeText(pdfViewerActivity5, pdfViewerActivity5.getString(R.string.download_failed, pdfViewerActivity5.title), Toast.LENGTH_LONG).show();
                    return;
                }
            }
        }
    }

    public PdfViewerClickListener(PdfViewerActivity pdfViewerActivity, int mode) {
        this.mode = mode;
        this.activity = pdfViewerActivity;
    }
}
