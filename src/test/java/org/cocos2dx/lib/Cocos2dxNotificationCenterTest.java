/*
 * Checks the shared Cocos2dxNotificationCenter by registering Recorder methods that append to the
 * static calls list, then dispatching a key and comparing what was recorded. Since getInstance
 * gives one registry for every test, each test uses its own key so registrations left by other
 * tests never reach its dispatch.
 */
package org.cocos2dx.lib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import org.junit.Test;

public class Cocos2dxNotificationCenterTest {

  static final List<String> calls = new ArrayList<String>();

  public static class Recorder {
    final String name;
    Recorder(String name) { this.name = name; }
    public void a() { calls.add(name + ".a"); }
    public void b() { calls.add(name + ".b"); }
    public void boom() { throw new IllegalStateException("boom"); }
    /**
     * Removes its own registrations under "leave" while that key is being dispatched.
     */
    public void leave() {
      calls.add(name + ".leave");
      Cocos2dxNotificationCenter.getInstance().removeEventListener(this, "leave");
    }
  }

  private final Cocos2dxNotificationCenter center = Cocos2dxNotificationCenter.getInstance();
  private final Recorder r = new Recorder("r");

  private static Method m(String name) throws Exception {
    return Recorder.class.getMethod(name);
  }

  /**
   * Clears first so only this dispatch is recorded, and returns a copy so the next clear can't
   * alter it.
   */
  private List<String> dispatch(String key) {
    calls.clear();
    center.dispatchEvent(key);
    return new ArrayList<String>(calls);
  }

  @Test
  public void getInstanceGivesTheSameRegistry() {
    assertSame(center, Cocos2dxNotificationCenter.getInstance());
  }

  @Test
  public void addSkipsOnlyTheSameObjectAndMethodInstance() throws Exception {
    Method a = m("a");
    center.addEventListener(r, "add", a);
    center.addEventListener(r, "add", a);
    assertEquals(Arrays.asList("r.a"), dispatch("add"));
    // A fresh Method from getMethod and a new Recorder each count as a new pair, so "add" ends
    // with three calls.
    center.addEventListener(r, "add", m("a"));
    center.addEventListener(new Recorder("r"), "add", a);
    assertEquals(Arrays.asList("r.a", "r.a", "r.a"), dispatch("add"));
  }

  @Test
  public void dispatchCallsInAddedOrderPastAThrowingMethod() throws Exception {
    center.addEventListener(r, "dispatch", m("b"));
    // boom throws between b and a; the expected list shows a still runs, in added order.
    center.addEventListener(r, "dispatch", m("boom"));
    center.addEventListener(r, "dispatch", m("a"));
    assertEquals(Arrays.asList("r.b", "r.a"), dispatch("dispatch"));
    // An unknown key records nothing and raises nothing.
    assertEquals(Arrays.asList(), dispatch("nobody registered this"));
    center.addEventListener(r, "leave", m("leave"));
    center.addEventListener(new Recorder("other"), "leave", m("a"));
    // Removing r during its own call doesn't stop other.a in the same pass, and the next dispatch
    // no longer reaches r.
    assertEquals(Arrays.asList("r.leave", "other.a"), dispatch("leave"));
    assertEquals(Arrays.asList("other.a"), dispatch("leave"));
  }

  @Test
  public void removeOnePairKeepsTheOthers() throws Exception {
    Method a = m("a");
    center.addEventListener(r, "removeOne", a);
    center.addEventListener(r, "removeOne", m("b"));
    // This Method is not the instance registered above, so nothing is removed.
    center.removeEventListener(r, "removeOne", m("a"));
    assertEquals(Arrays.asList("r.a", "r.b"), dispatch("removeOne"));
    // Passing the original instance removes that pair.
    center.removeEventListener(r, "removeOne", a);
    assertEquals(Arrays.asList("r.b"), dispatch("removeOne"));
  }

  @Test
  public void removeObjectKeepsOtherObjects() throws Exception {
    Recorder other = new Recorder("other");
    center.addEventListener(r, "removeAll", m("a"));
    center.addEventListener(other, "removeAll", m("a"));
    center.addEventListener(r, "removeAll", m("b"));
    center.removeEventListener(r, "removeAll");
    assertEquals(Arrays.asList("other.a"), dispatch("removeAll"));
  }
}
