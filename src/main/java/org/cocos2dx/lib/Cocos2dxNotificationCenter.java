/*
 * Keeps one shared registry that maps string keys to lists of object-and-method pairs, and on
 * dispatch calls each pair's method on its object by reflection, in the order the pairs were
 * added. getInstance creates the single instance on first use. Adding skips exact duplicates, and
 * the two removal methods drop one pair or all pairs of an object. Pairs match by reference
 * identity, not equals.
 */
package org.cocos2dx.lib;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;

public class Cocos2dxNotificationCenter {

  private static Cocos2dxNotificationCenter sInstance;

  private HashMap<String, ArrayList<NotificationEntry>> _map = null;

  private Cocos2dxNotificationCenter() {
    _map = new HashMap<String, ArrayList<NotificationEntry>>();
  }

  /**
   * Uses ==, so an equal but distinct object or Method instance is treated as a new pair.
   */
  protected boolean isExist(ArrayList<NotificationEntry> entrys, Object obj, Method method) {
    for (NotificationEntry entry : entrys) {
      if (entry.obj == obj && entry.method == method) {
        return true;
      }
    }

    return false;
  }

  public static Cocos2dxNotificationCenter getInstance() {
    if (sInstance == null) {
      sInstance = new Cocos2dxNotificationCenter();
    }

    return sInstance;
  }

  public void addEventListener(Object obj, String key, Method method) {
    ArrayList<NotificationEntry> entrys = _map.get(key);
    if (entrys == null) {
      entrys = new ArrayList<NotificationEntry>();
      // A key's list is created on its first add and stays in the map even after it empties.
      _map.put(key, entrys);
    }
    if (!isExist(entrys, obj, method)) {
      entrys.add(NotificationEntry.create(obj, method));
    }
  }

  public void dispatchEvent(String key) {
    ArrayList<NotificationEntry> entrys = _map.get(key);
    if (entrys != null) {
      // A copy is iterated, so a listener may add or remove pairs while it is being called.
      for (NotificationEntry entry : new ArrayList<NotificationEntry>(entrys)) {
        if (entry.obj != null && entry.method != null) {
          try {
            // The method is invoked with no arguments. A failure is printed and the loop goes on
            // to the next entry.
            entry.method.invoke(entry.obj);
          } catch (IllegalArgumentException e) {
            e.printStackTrace();
          } catch (IllegalAccessException e) {
            e.printStackTrace();
          } catch (InvocationTargetException e) {
            e.printStackTrace();
          }
        }
      }
    }
  }

  public void removeEventListener(Object obj, String key, Method method) {
    ArrayList<NotificationEntry> entrys = _map.get(key);
    if (entrys != null) {

      for (NotificationEntry entry : entrys) {
        if (entry.obj == obj && entry.method == method) {
          entrys.remove(entry);
          // Leaving the loop right after the removal keeps the for-each from throwing
          // ConcurrentModificationException.
          break;
        }
      }
    }
  }

  public void removeEventListener(Object obj, String key) {
    ArrayList<NotificationEntry> entrys = _map.get(key);
    if (entrys != null) {
      // Matches are gathered first and removed afterwards, so the list is not changed while it is
      // being iterated.
      ArrayList<NotificationEntry> delEntrys = new ArrayList<NotificationEntry>();
      for (NotificationEntry entry : entrys) {
        if (entry.obj == obj) {
          delEntrys.add(entry);
        }
      }
      for (NotificationEntry entry : delEntrys) {
        if (entry.obj == obj) {
          entrys.remove(entry);
        }
      }
    }
  }

  public static class NotificationEntry {

    public Object obj;
    public Method method;

    public static NotificationEntry create(Object obj, Method m) {
      NotificationEntry entry = new NotificationEntry();
      entry.obj = obj;
      entry.method = m;
      return entry;
    }

  }

}
