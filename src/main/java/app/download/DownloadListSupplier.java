package app.download;

public final class DownloadListSupplier extends pj.g_2 implements oj.a_2 {
    public final vh.d_2 owner;

    public DownloadListSupplier(vh.d_2 owner) {
        super(0);
        this.owner = owner;
    }

    @Override
    public Object a() {
        // Reads owner.h on every call, so nothing is cached here.
        return owner.h.l();
    }
}
