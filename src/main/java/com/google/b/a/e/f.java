/*
 * Builds a named tree: each node holds a b_2 instance, an optional parent and children keyed by
 * their a() value, which a(f) stores and b(String) looks up.
 */
package com.google.b.a.e;

import com.google.b.a.b_2;

import java.util.Hashtable;

/** Tree node holding a named b_2 instance, its parent and its children keyed by name. */
public class f extends a_2 {
  private f b = null;
  private Hashtable<String, f> c_3 =
      new Hashtable<String, f>(17);
  private b_2 d;

  public f(String name, b_2 logger) {
    this.a = name;
    this.d = logger;
  }

  public f(String name, b_2 logger, f parent) {
    this.a = name;
    this.d = logger;
    this.b = parent;
  }

  public f(String name, f parent) {
    a = name;
    this.b = parent;
    d = new b_2(name);
    d.a(c.INSTANCE);
  }

  /**
   * A second child with the same key replaces the first, and a null key makes Hashtable throw
   * NullPointerException.
   */
  public void a(f child) {
    c_3.put(child.a(), child);
  }

  public b_2 b() {
    return d;
  }

  public f b(String arcName) {
    return (f) c_3.get(arcName);
  }

  /**
   * Children are dropped from the map but keep their own parent links.
   */
  public void c() {
    c_3.clear();
    d.j();
    d.a(com.google.b.a.a_2.DEBUG);
  }

  public f d() {
    return b;
  }

  public void b(f parent) {
    this.b = parent;
  }
}
