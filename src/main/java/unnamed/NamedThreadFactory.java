package unnamed;

import java.util.concurrent.ThreadFactory;

public final class NamedThreadFactory implements ThreadFactory {
    public final int kind;
    public final String name;

    public NamedThreadFactory(String str, int i) {
        this.kind = i;
        this.name = str;
    }

    /**
     * Every kind makes a plain thread with the given name, which is all that each of the Media3
     * and ExoPlayer 2 Util thread factories does, so kind is not read.
     */
    @Override // java.util.concurrent.ThreadFactory
    public final Thread newThread(Runnable runnable) {
        return new Thread(runnable, this.name);
    }
}
