package unnamed;

import androidx.media3.common.SimpleBasePlayer;

import com.google.common.base.Supplier;

import java.util.List;

/**
 * Deferred call into one of two player libraries. kind 0 uses media3 and any other value uses
 * ExoPlayer 2.
 */
public final class StateSupplier implements Supplier {
    public final Object player;
    public final Object state;
    public final List items;
    public final int index;
    public final int kind;

    /**
     * player and state must be types from the library that kind selects, or the casts in get()
     * throw ClassCastException.
     */
    public StateSupplier(final Object player, final Object state, final List items, final int index, final int kind) {
        this.kind = kind;
        this.player = player;
        this.state = state;
        this.items = items;
        this.index = index;
    }
    
    @Override
    public Object get() {
        final int kind = this.kind;
        final int index = this.index;
        final List list = this.items;
        final Object state = this.state;
        final Object player = this.player;
        switch (kind) {
            case 0: {
                return SimpleBasePlayer.y((SimpleBasePlayer)player, (SimpleBasePlayer.State)state, list, index);
            }
            default: {
                return com.google.android.exoplayer2.SimpleBasePlayer.a0((com.google.android.exoplayer2.SimpleBasePlayer)player,
                        (com.google.android.exoplayer2.SimpleBasePlayer.State)state, list, index);
            }
        }
    }
}
