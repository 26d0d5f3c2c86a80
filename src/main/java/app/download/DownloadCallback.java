package app.download;

import java.util.List;

public final class DownloadCallback<R> implements ai.n_2 {
    public final ai.n_2 onResult;
    public final ai.n_2 onEmpty;

    public DownloadCallback(ai.n_2 onResult, ai.n_2 onEmpty) {
        this.onResult = onResult;
        this.onEmpty = onEmpty;
    }

    @Override
    public void a(Object obj) {
        // The value must be a List; any other type fails this cast, and null fails at isEmpty.
        List list = (List) obj;
        // An empty list reports REQUEST_DOES_NOT_EXIST instead of a result. A null callback is
        // skipped.
        if (!list.isEmpty()) {
            ai.n_2 resultCallback = onResult;
            if (resultCallback != null) {
                resultCallback.a(fj.i_2.y(list));
            }
        } else {
            ai.n_2 emptyCallback = onEmpty;
            if (emptyCallback != null) {
                emptyCallback.a(rh.d_2.REQUEST_DOES_NOT_EXIST);
            }
        }
    }
}
