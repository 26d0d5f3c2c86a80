/*
 * Handles taps on PdfViewerActivity controls by the mode given at construction. Mode 0 opens the
 * PDF in NewPDFViewerActivity, 1 opens it through a web viewer in WebViewActivity, and 2 toggles
 * fullscreen orientation. Mode 3 queues a download through the download view model and moves to
 * the downloads screen, asking for storage permission first when needed. Any other mode downloads
 * immediately. The directDownload flag set by the two download modes is left on the activity for
 * later code to read.
 */
package app.cart;

import android.content.pm.PackageManager;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.view.View;
import android.widget.Toast;

import com.tornevo.achievers_academy.R;
import com.tornevo.core.activity.DownloadsActivity;
import com.tornevo.core.activity.NewPDFViewerActivity;
import com.tornevo.core.activity.PdfViewerActivity;
import com.tornevo.core.activity.WebViewActivity;
import com.tornevo.core.model.NewDownloadModel;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import utils.AppUtils;

import java.io.IOException;
import java.util.Objects;

final public class PdfViewerClickListener implements View.OnClickListener {
    public final int mode;
    public final PdfViewerActivity activity;

    @Override
    public final void onClick(View view) {
        switch (mode) {
            case 0: {
                PdfViewerActivity pdfViewerActivity = activity;
                int defaultValue = PdfViewerActivity.DEFAULT_VALUE;
                // Throws NullPointerException if the listener was built with a null activity.
                Objects.requireNonNull(pdfViewerActivity);
                Intent intent = new Intent(pdfViewerActivity, NewPDFViewerActivity.class);
                // The viewer receives the same url, title and save flag this activity holds.
                intent.putExtra("url", pdfViewerActivity.url);
                intent.putExtra("title", pdfViewerActivity.title);
                intent.putExtra("save_flag", pdfViewerActivity.saveFlag);
                pdfViewerActivity.startActivity(intent);
                return;
            }
            case 1: {
                PdfViewerActivity pdfViewerActivity = activity;
                int defaultValue = PdfViewerActivity.DEFAULT_VALUE;
                Objects.requireNonNull(pdfViewerActivity);
                // Uri.encode percent-encodes the PDF address so its own query stays inside the url
                // parameter. For example, "a b?x=1" becomes "a%20b%3Fx%3D1".
                String viewerUrl = "https://pdf.docs.example/pdf?url=" + Uri.encode(pdfViewerActivity.url);
                Intent intent = new Intent(pdfViewerActivity, WebViewActivity.class);
                intent.putExtra("url", viewerUrl);
                intent.putExtra("is_notification", false);
                intent.putExtra("rotate", false);
                pdfViewerActivity.startActivity(intent);
                return;
            }
            case 2: {
                PdfViewerActivity pdfViewerActivity = activity;
                // isFullscreen still holds the state from before the tap. Leaving unlocks the
                // orientation, and entering forces landscape. The flag is flipped only
                // afterwards.
                if (pdfViewerActivity.isFullscreen) {
                    pdfViewerActivity.binding.fullscreenButton.setIcon(pdfViewerActivity.getResources().getDrawable(R.drawable.youtube_normal_icon, pdfViewerActivity.getTheme()));
                    pdfViewerActivity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
                } else {
                    pdfViewerActivity.binding.fullscreenButton.setIcon(pdfViewerActivity.getResources().getDrawable(R.drawable.youtube_fullscreen_icon, pdfViewerActivity.getTheme()));
                    pdfViewerActivity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                }
                // Flipping after the branch keeps the icon and orientation choice based on the
                // state before the tap.
                pdfViewerActivity.isFullscreen = !pdfViewerActivity.isFullscreen;
                return;
            }
            case 3: {
                PdfViewerActivity pdfViewerActivity = activity;
                // false marks this as the queued path, while the default branch sets it true.
                pdfViewerActivity.directDownload = false;
                String url = pdfViewerActivity.url;
                String title = pdfViewerActivity.title;
                // The button is hidden before the permission check, so it stays hidden in the
                // rationale and request branches too.
                pdfViewerActivity.binding.downloadButton.setVisibility(View.GONE);
                if (ContextCompat.checkSelfPermission(pdfViewerActivity, "android.permission.READ_EXTERNAL_STORAGE") == PackageManager.PERMISSION_GRANTED) {
                    NewDownloadModel newDownloadModel = new NewDownloadModel("0", title, "", url, AppUtils.getUserKey(pdfViewerActivity.session.getAccountId(), pdfViewerActivity), "pdf", "0", pdfViewerActivity.saveFlag, "0");
                    // The download is queued before this screen finishes, and the downloads screen
                    // opens on tab 1.
                    pdfViewerActivity.downloadViewModel.addDownload(newDownloadModel);
                    Intent intent = new Intent(pdfViewerActivity, DownloadsActivity.class);
                    intent.putExtra("tab", 1);
                    // startActivity still works after finish on the same activity. This screen
                    // closes as the downloads screen opens.
                    pdfViewerActivity.finish();
                    pdfViewerActivity.startActivity(intent);
                    return;
                } else if (ActivityCompat.shouldShowRequestPermissionRationale(pdfViewerActivity, "android.permission.READ_EXTERNAL_STORAGE")) {
                    Toast.makeText(pdfViewerActivity, pdfViewerActivity.getResources().getString(R.string.storage_permission), Toast.LENGTH_LONG).show();
                    return;
                } else {
                    // The outcome returns to the activity's permission result callback with
                    // request code 10011.
                    ActivityCompat.requestPermissions(pdfViewerActivity, new String[]{"android.permission.READ_EXTERNAL_STORAGE"}, 10011);
                    return;
                }
            }
            default: {
                PdfViewerActivity pdfViewerActivity = activity;
                pdfViewerActivity.directDownload = true;
                try {
                    // The toast appears before the attempt, so it shows even when downloadPdf then
                    // fails.
                    Toast.makeText(pdfViewerActivity, "Downloading File", Toast.LENGTH_LONG).show();
                    pdfViewerActivity.downloadPdf();
                    return;
                } catch (IOException e) {
                    // An IOException from downloadPdf is logged and reported with the document
                    // title in the failure message.
                    e.printStackTrace();
                    Toast.makeText(pdfViewerActivity, pdfViewerActivity.getString(R.string.download_failed, pdfViewerActivity.title), Toast.LENGTH_LONG).show();
                    return;
                }
            }
        }
    }

    public PdfViewerClickListener(PdfViewerActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }
}
