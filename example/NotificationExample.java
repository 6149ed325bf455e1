// Plays the caller's part: registers a listener's methods under one key, dispatches, and removes them.
import java.lang.reflect.Method;
import org.cocos2dx.lib.Cocos2dxNotificationCenter;

public class NotificationExample {

  public static class Listener {
    public void onPause() { System.out.println("  onPause"); }
    public void onResume() { System.out.println("  onResume"); }
  }

  public static void main(String[] args) throws Exception {
    Cocos2dxNotificationCenter center = Cocos2dxNotificationCenter.getInstance();
    Listener listener = new Listener();
    // Kept in a local because the three-argument removal below must be given this same Method
    // instance; the test file shows that a freshly fetched Method for the same name removes
    // nothing.
    Method pause = Listener.class.getMethod("onPause");
    center.addEventListener(listener, "app", pause);
    center.addEventListener(listener, "app", Listener.class.getMethod("onResume"));
    System.out.println("dispatch after adding both:");
    center.dispatchEvent("app");
    // Drops only the listener's onPause pair under "app", so the second dispatch runs onResume
    // alone.
    center.removeEventListener(listener, "app", pause);
    System.out.println("dispatch after removing onPause:");
    center.dispatchEvent("app");
    // The two-argument form drops every method of this listener under "app", leaving the last
    // dispatch with nothing to call.
    center.removeEventListener(listener, "app");
    System.out.println("dispatch after removing the listener:");
    center.dispatchEvent("app");
  }
}
