/*
 * bind writes the model's name and subject into the row's title and subtitle views and sets a
 * SharedClickListener on the whole row. A reused holder must be bound again for each model, which
 * also replaces the earlier click listener.
 */
package holders;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.amplifyframework.devmenu.SharedClickListener;
import com.tornevo.achievers_academy.R;
import com.tornevo.core.model.FacultyDataModel;

/** A faculty card (layout item_row): the teacher's name and subject; a tap opens the profile. */
public class FacultyViewHolder extends RecyclerView.ViewHolder {

    public FacultyViewHolder(View itemView) {
        super(itemView);
    }

    public View getItemView() {
        return itemView;
    }

    public void bind(FacultyDataModel model) {
        ((TextView) itemView.findViewById(R.id.title)).setText(model.getName());
        ((TextView) itemView.findViewById(R.id.subtitle)).setText(model.getSubject());
        itemView.setOnClickListener(new SharedClickListener(this, model));
    }
}
