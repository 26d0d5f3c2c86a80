/*
 * Persists a list of NewDownloadModel entries in preferences and fetches each new entry's URL with
 * a shared OkHttp client into the file getFile names. addDownload stores the entry first, then
 * streams the body to disk on an OkHttp thread. finish always runs on the main thread through
 * mainHandler, where it reads, changes and writes back the whole list.
 */
package viewmodel;

import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import androidx.lifecycle.ViewModel;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.tornevo.achievers_academy.R;
import com.tornevo.core.Appx;
import com.tornevo.core.model.NewDownloadModel;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.List;

import logging.DebugLogger;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import utils.AppUtils;

/**
 * The downloads of lecture videos and PDFs. Each entry is fetched over HTTP into its folder; the
 * list, kept as JSON in the app's preferences under DOWNLOADS, is what DownloadsActivity shows. A
 * download runs on after the screen that queued it has closed.
 */
public class DownloadViewModel extends ViewModel {

    /**
     * Static, so every instance shares one connection pool and a download continues after the view
     * model is cleared.
     */
    private static final OkHttpClient client = new OkHttpClient();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public List<NewDownloadModel> getDownloads() {
        // A missing key yields an empty list, which addDownload can append to.
        return new Gson().fromJson(preferences().getString("DOWNLOADS", "[]"),
                new TypeToken<List<NewDownloadModel>>() { }.getType());
    }

    public void addDownload(NewDownloadModel download) {
        List<NewDownloadModel> downloads = getDownloads();
        downloads.add(download);
        // The entry is saved before the request starts, so the list holds it while the transfer
        // runs.
        save(downloads);
        File file = getFile(download);
        client.newCall(new Request.Builder().url(download.getUrl()).build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                finish(download, false);
            }

            @Override
            public void onResponse(Call call, Response response) {
                boolean saved = false;
                // try-with-resources closes both the response and its stream whatever happens; a
                // non-success code leaves saved false without writing a file.
                try (Response body = response; InputStream in = body.body().byteStream()) {
                    if (body.isSuccessful()) {
                        // Creates the folder when it is missing; REPLACE_EXISTING overwrites an
                        // earlier copy with the same name.
                        file.getParentFile().mkdirs();
                        Files.copy(in, file.toPath(), StandardCopyOption.REPLACE_EXISTING);
                        saved = true;
                    }
                } catch (IOException e) {
                    DebugLogger.log("Download failed", e);
                }
                finish(download, saved);
            }
        });
    }

    // A download is saved under the last part of its link, in its folder
    public static File getFile(NewDownloadModel download) {
        return new File(download.getFolder(), Uri.parse(download.getUrl()).getLastPathSegment());
    }

    // Marks the entry saved or failed; a failure is also told in a toast
    private void finish(NewDownloadModel download, boolean saved) {
        // Posted to the main looper because OkHttp callbacks run on its own threads, and the toast
        // needs the main thread.
        mainHandler.post(() -> {
            List<NewDownloadModel> downloads = getDownloads();
            for (NewDownloadModel entry : downloads) {
                // Only the first entry with this URL still marked DOWNLOADING changes; an earlier
                // finished entry for the same URL keeps its status.
                if (entry.getUrl().equals(download.getUrl()) && NewDownloadModel.DOWNLOADING.equals(entry.getStatus())) {
                    entry.setStatus(saved ? NewDownloadModel.DOWNLOADED : NewDownloadModel.FAILED);
                    break;
                }
            }
            save(downloads);
            if (!saved) {
                Toast.makeText(Appx.context, Appx.context.getString(R.string.download_failed, download.getTitle()), Toast.LENGTH_LONG).show();
            }
        });
    }

    private void save(List<NewDownloadModel> downloads) {
        preferences().edit().putString("DOWNLOADS", new Gson().toJson(downloads)).apply();
    }

    private static SharedPreferences preferences() {
        return AppUtils.getSharedPreferences(Appx.context);
    }
}
