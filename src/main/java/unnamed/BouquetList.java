package unnamed;

import java.util.ArrayList;

public final class BouquetList extends ArrayList {
}
