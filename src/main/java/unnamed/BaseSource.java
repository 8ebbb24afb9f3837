/*
 * Abstract source contract: subclasses implement open, configure, result and current, while
 * onReset does nothing unless overridden.
 */
package unnamed;

public abstract class BaseSource extends BaseHandler {
  public abstract void open();
  public void onReset() {
  }
  public abstract void configure(Request request);
  public abstract Result result();
  public abstract Object current();
}
