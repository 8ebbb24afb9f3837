package unnamed;

import androidx.media3.common.util.Util;

import java.util.concurrent.ThreadFactory;

public final class NamedThreadFactory implements ThreadFactory {
    public final int kind;
    public final String name;

    public NamedThreadFactory(String str, int i) {
        this.kind = i;
        this.name = str;
    }

    @Override // java.util.concurrent.ThreadFactory
    public final Thread newThread(Runnable runnable) {
        int i = this.kind;
        String str = this.name;
        switch (i) {
            case 0:
                return Util.c(str, runnable);
            case 1:
                return Util.B(str, runnable);
            case 2:
                return com.google.android.exoplayer2.util.Util.A(str, runnable);
            default:
                return com.google.android.exoplayer2.util.Util.B(str, runnable);
        }
    }
}
