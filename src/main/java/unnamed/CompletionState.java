package unnamed;

import java.util.concurrent.CancellationException;

public interface CompletionState {
    CancellationException toCancellationException();
}
