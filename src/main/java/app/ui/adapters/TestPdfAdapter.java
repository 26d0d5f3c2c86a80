/*
 * Lists the PDFs of a series through ItemAdapter, with a fixed "PDF" second line. The constructor
 * fills no rows; it only keeps the fragment that starts the viewer.
 */
package app.ui.adapters;

import android.content.Intent;
import android.net.Uri;

import androidx.fragment.app.Fragment;

import com.tornevo.core.model.TestPdfModel;

/** The PDFs of a series; a tap opens one in the PDF viewer the device has. */
public class TestPdfAdapter extends ItemAdapter<TestPdfModel> {

    public final Fragment fragment;

    public TestPdfAdapter(Fragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public String getTitle(TestPdfModel pdf) {
        return pdf.getTitle();
    }

    @Override
    public String getSubtitle(TestPdfModel pdf) {
        return "PDF";
    }

    @Override
    public void open(TestPdfModel pdf) {
        // With no app able to view the link, startActivity throws ActivityNotFoundException.
        fragment.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(pdf.getUrl())));
    }
}
