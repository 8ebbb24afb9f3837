package unnamed;

public interface Controller {
}
