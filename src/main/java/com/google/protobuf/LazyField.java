package com.google.protobuf;

import java.util.Iterator;
import java.util.Map;

public abstract class LazyField extends LazyFieldLite {

  public abstract static class LazyEntry implements Map.Entry {

    public abstract LazyField getField();
  }

  /**
   * Iterator that passes every call through to the wrapped one, so remove() takes effect on the
   * underlying collection.
   */
  public static class LazyIterator implements Iterator {

    public Iterator iterator;

    public LazyIterator(Iterator iterator) {
      this.iterator = iterator;
    }

    @Override
    public Map.Entry next() {
      Map.Entry entry = (Map.Entry) iterator.next();
      // The value is read before the entry is returned and the result is ignored; any effect comes
      // from getValue itself.
      entry.getValue();
      return entry;
    }

    @Override
    public boolean hasNext() {
      return iterator.hasNext();
    }

    @Override
    public void remove() {
      iterator.remove();
    }
  }
}
