/*
 * Holds one of three adapter types and the row's position; on a tap it checks the type and calls
 * that adapter's listener or, for exams, starts the video list. The constructors accept only those
 * three types, which lets the final branch cast to ExamListAdapter without a check. The position
 * is fixed when the listener is made, so a row that moves keeps its old position unless the
 * listener is replaced.
 */
package app.cart;

import android.content.Intent;
import android.view.View;

import com.tornevo.core.activity.ChannelVideoActivity;

import app.ui.adapters.CategorizedBookAdapter;
import app.ui.adapters.ExamListAdapter;
import app.ui.adapters.TelegramGroupAdapter;

/** A tapped row of a list, by the adapter that bound it: a book category, an exam or a Telegram group. */
public final class PositionClickListener implements View.OnClickListener {

    private final Object adapter;
    private final int position;

    public PositionClickListener(CategorizedBookAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    public PositionClickListener(ExamListAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    public PositionClickListener(TelegramGroupAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        if (adapter instanceof CategorizedBookAdapter) {
            CategorizedBookAdapter books = (CategorizedBookAdapter) adapter;
            books.clickListener.openCategory(books.books.get(position));
        } else if (adapter instanceof TelegramGroupAdapter) {
            TelegramGroupAdapter groups = (TelegramGroupAdapter) adapter;
            groups.listener.onTelegramClick(groups.groups.get(position));
        } else {
            // The exam's videos
            ExamListAdapter exams = (ExamListAdapter) adapter;
            // The exam's name is sent under the "exam" extra key.
            exams.context.startActivity(new Intent(exams.context, ChannelVideoActivity.class)
                    .putExtra("exam", exams.exams.get(position).getExam_name()));
        }
    }
}
