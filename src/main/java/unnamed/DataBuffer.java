package unnamed;

public interface DataBuffer {
}
