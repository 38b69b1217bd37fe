package com.google.protobuf;

import java.util.Iterator;
import java.util.Map;

public abstract class D_2 extends E_2 {

  public abstract static class a_2 implements Map.Entry {

    public abstract D_2 a();
  }

  /**
   * Iterator that passes every call through to the wrapped one, so remove() takes effect on the
   * underlying collection.
   */
  public static class b_2 implements Iterator {

    public Iterator d;

    public b_2(Iterator iterator) {
      this.d = iterator;
    }

    @Override
    public Map.Entry next() {
      Map.Entry entry = (Map.Entry) d.next();
      // The value is read before the entry is returned and the result is ignored; any effect comes
      // from getValue itself.
      entry.getValue();
      return entry;
    }

    @Override
    public boolean hasNext() {
      return d.hasNext();
    }

    @Override
    public void remove() {
      d.remove();
    }
  }
}
