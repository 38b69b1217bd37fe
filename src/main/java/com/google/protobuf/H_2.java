package com.google.protobuf;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Inside H_2, the nested b_2 and c_2 hide the package classes with the same names.
 */
public abstract class H_2 {
  public static final H_2 a = new b_2();

  public static final H_2 b = new c_2();

  public static H_2 a() {
    return a;
  }

  public static H_2 b() {
    return b;
  }

  public H_2() {
  }

  public abstract List e(Object message, long offset);

  public abstract void c(Object message, long offset);

  public abstract void d(Object message, Object other, long offset);

  public static final class b_2 extends H_2 {
    /**
     * Runtime class of an unmodifiable wrapper; checked with isAssignableFrom to spot lists that
     * are already wrapped this way.
     */
    public static final Class c =
        Collections.unmodifiableList(Collections.EMPTY_LIST).getClass();

    @Override
    public List e(Object message, long offset) {
      return b_2.g(message, offset, 10);
    }

    @Override
    public void c(Object message, long offset) {
      List list = b_2.f(message, offset);
      List newList;

      if (list instanceof G_2) {
        newList = ((G_2) list).c1();
      } else if (c.isAssignableFrom(list.getClass())) {
        return;
      } else if ((list instanceof c0_2) && (list instanceof z_2.j_2)) {
        z_2.j_2 protoList = (z_2.j_2) list;
        if (protoList.n()) {
          protoList.i();
        }
        return;
      } else {
        newList = Collections.unmodifiableList(list);
      }

      t0_2.V(message, offset, newList);
    }

    @Override
    public void d(Object message, Object other, long offset) {
      List otherList = b_2.f(other, offset);
      // Reserves room for the incoming elements before they are added, so addAll does not grow the
      // list again.
      List merged = b_2.g(message, offset, otherList.size());
      int size1 = merged.size();
      int size2 = otherList.size();

      if (size1 > 0 && size2 > 0) {
        merged.addAll(otherList);
      }

      // When this message's list is empty, otherList itself goes to t0_2.V rather than a copy, so
      // both messages refer to one list object.
      List result = size1 > 0 ? merged : otherList;
      t0_2.V(message, offset, result);
    }

    public static List f(Object message, long offset) {
      return (List) t0_2.G(message, offset);
    }

    /**
     * Returns a list at this offset that can take more elements. An empty list is replaced with a
     * new one of a matching kind. A wrapped or s0_2 list is copied, for example 3 elements plus 10
     * extra gives capacity 13.
     */
    public static List g(Object message, long offset, int extraCapacity) {
      List list = f(message, offset);
      if (list.isEmpty()) {
        if (list instanceof G_2) {
          list = new F_2(extraCapacity);
        } else if ((list instanceof c0_2) && (list instanceof z_2.j_2)) {
          list = ((z_2.j_2) list).c(extraCapacity);
        } else {
          list = new ArrayList(extraCapacity);
        }
        t0_2.V(message, offset, list);
      } else if (c.isAssignableFrom(list.getClass())) {
        ArrayList newList = new ArrayList(list.size() + extraCapacity);
        newList.addAll(list);
        list = newList;
        t0_2.V(message, offset, list);
      } else if (list instanceof s0_2) {
        F_2 newList = new F_2(list.size() + extraCapacity);
        newList.addAll((s0_2) list);
        list = newList;
        t0_2.V(message, offset, list);
      } else if ((list instanceof c0_2) && (list instanceof z_2.j_2)) {
        z_2.j_2 protoList = (z_2.j_2) list;
        if (!protoList.n()) {
          list = protoList.c(list.size() + extraCapacity);
          t0_2.V(message, offset, list);
        }
      }
      return list;
    }
  }

  public static final class c_2 extends H_2 {
    @Override
    public List e(Object message, long offset) {
      z_2.j_2 list = f(message, offset);
      if (!list.n()) {
        int size = list.size();
        // Growth rule: an empty list gets capacity 10, otherwise the size doubles, so 4 becomes 8.
        int newSize = size == 0 ? 10 : size * 2;
        list = list.c(newSize);
        t0_2.V(message, offset, list);
      }
      return list;
    }

    @Override
    public void c(Object message, long offset) {
      f(message, offset).i();
    }

    @Override
    public void d(Object message, Object other, long offset) {
      z_2.j_2 mine = f(message, offset);
      z_2.j_2 otherList = f(other, offset);
      int size1 = mine.size();
      int size2 = otherList.size();

      if (size1 > 0 && size2 > 0) {
        if (!mine.n()) {
          // Copies with room for both lists, for example 3 + 5 = 8, before appending.
          mine = mine.c(size1 + size2);
        }
        mine.addAll(otherList);
      }

      // As in b_2.d, an empty list here is replaced by otherList itself, which both messages then
      // share.
      z_2.j_2 merged = size1 > 0 ? mine : otherList;
      t0_2.V(message, offset, merged);
    }

    /**
     * Gets the {@code z_2.j_2} at the given offset.
     */
    public static z_2.j_2 f(Object message, long offset) {
      // Throws ClassCastException if the field holds any other kind of list.
      return (z_2.j_2) t0_2.G(message, offset);
    }
  }

}
