package com.google.protobuf;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.RandomAccess;

public class F_2 extends c_2 implements G_2, RandomAccess {

  /**
   * Backed by Collections.EMPTY_LIST, so any add or set on this shared instance throws
   * UnsupportedOperationException from the JDK list.
   */
  public final static F_2 f = new F_2(false);

  public final static G_2 g = f;

  public final List e;

  public F_2(final int capacity) {
    this(new ArrayList(capacity));
  }

  public F_2(boolean immutable) {
    super(immutable);
    e = Collections.EMPTY_LIST;
  }

  public F_2(ArrayList list) {
    this.e = list;
  }

  /**
   * Elements are a String, an h_2 or a byte[]. Anything else fails the byte[] cast with
   * ClassCastException.
   */
  public static String e(Object o) {
    if (o instanceof String) {
      return (String) o;
    } else if (o instanceof h_2) {
      h_2 bs = (h_2) o;
      return bs.J();
    } else {
      byte[] ba = (byte[]) o;
      return z_2.j(ba);
    }
  }

  @Override
  public void D(h_2 byteString) {
    a();
    e.add(byteString);
    
    // Bumped after every size-changing operation. set and m leave it unchanged because replacing
    // an element does not change the size.
    modCount++;
  }

  @Override
  public void add(int index, Object element) {
    b(index, (String) element);
  }

  @Override
  public boolean addAll(int index, Collection c) {
    a();

    Collection collection = c;
    if (collection instanceof G_2) {
      // Copies the other list's raw elements, so h_2 and byte[] entries are not converted to
      // String along the way.
      collection = ((G_2) collection).l();
    }

    boolean ret = e.addAll(index, collection);
    
    modCount++;
    return ret;
  }

  @Override
  public boolean addAll(Collection c) {
    return addAll(size(), c);
  }

  public void b(int index, String element) {
    a();
    e.add(index, element);
    
    modCount++;
  }

  @Override
  public G_2 c1() {
    if (n()) {
      return new s0_2(this);
    }
    return this;
  }

  @Override
  public void clear() {
    a();
    e.clear();
    
    modCount++;
  }

  @Override
  public String get(int index) {
    Object o = e.get(index);
    if (o instanceof String) {
      return (String) o;
    }

    if (o instanceof h_2) {
      h_2 bs = (h_2) o;
      String s = bs.J();
            // The decoded String replaces the stored element only when the check passes; otherwise
            // every get decodes again. This write skips a() and modCount.
            if (bs.s()) {
        e.set(index, s);
      }
      return s;
    } else {
      byte[] ba = (byte[]) o;
      String s = z_2.j(ba);
      if (z_2.g(ba)) {
        e.set(index, s);
      }
      return s;
    }
  }

  @Override
  public Object q(int index) {
    return e.get(index);
  }

  @Override
  public F_2 c(int i) {
    // Capacity must be at least the current size: with size 3, c(2) throws and c(10) returns a
    // copy with room for 10.
    if (i < size()) {
      throw new IllegalArgumentException();
    }

    ArrayList newList = new ArrayList(i);
    newList.addAll(e);
    return new F_2(newList);
  }

  @Override
  public String remove(int index) {
    a();
    Object o = e.remove(index);
    
    modCount++;
    return e(o);
  }

  @Override
  public Object set(int index, Object s) {
    return m(index, (String) s);
  }

  public String m(int index, String s) {
    a();
    return e(e.set(index, s));
  }

  @Override
  public int size() {
    return e.size();
  }

  @Override
  public List l() {
    // Read-only view over the live backing list: it reflects later changes and holds the raw
    // elements.
    return Collections.unmodifiableList(e);
  }

}
