package com.google.protobuf;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.RandomAccess;

public class LazyStringArrayList extends AbstractProtobufList
    implements LazyStringList, RandomAccess {

  /**
   * Backed by Collections.EMPTY_LIST, so any add or set on this shared instance throws
   * UnsupportedOperationException from the JDK list.
   */
  public final static LazyStringArrayList EMPTY_LIST = new LazyStringArrayList(false);

  public final static LazyStringList EMPTY = EMPTY_LIST;

  public final List list;

  public LazyStringArrayList(final int capacity) {
    this(new ArrayList(capacity));
  }

  public LazyStringArrayList(boolean immutable) {
    super(immutable);
    list = Collections.EMPTY_LIST;
  }

  public LazyStringArrayList(ArrayList list) {
    this.list = list;
  }

  /**
   * Elements are a String, a ByteString or a byte[]. Anything else fails the byte[] cast with
   * ClassCastException.
   */
  public static String asString(Object o) {
    if (o instanceof String) {
      return (String) o;
    } else if (o instanceof ByteString) {
      ByteString bs = (ByteString) o;
      return bs.toStringUtf8();
    } else {
      byte[] ba = (byte[]) o;
      return Internal.toStringUtf8(ba);
    }
  }

  @Override
  public void add(ByteString byteString) {
    ensureIsMutable();
    list.add(byteString);
    
    // Bumped after every size-changing operation. set(int, Object) and set(int, String) leave it
    // unchanged because replacing an element does not change the size.
    modCount++;
  }

  @Override
  public void add(int index, Object element) {
    add(index, (String) element);
  }

  @Override
  public boolean addAll(int index, Collection c) {
    ensureIsMutable();

    Collection collection = c;
    if (collection instanceof LazyStringList) {
      // Copies the other list's raw elements, so ByteString and byte[] entries are not converted to
      // String along the way.
      collection = ((LazyStringList) collection).getUnderlyingElements();
    }

    boolean ret = list.addAll(index, collection);
    
    modCount++;
    return ret;
  }

  @Override
  public boolean addAll(Collection c) {
    return addAll(size(), c);
  }

  public void add(int index, String element) {
    ensureIsMutable();
    list.add(index, element);
    
    modCount++;
  }

  @Override
  public LazyStringList getUnmodifiableView() {
    if (isModifiable()) {
      return new UnmodifiableLazyStringList(this);
    }
    return this;
  }

  @Override
  public void clear() {
    ensureIsMutable();
    list.clear();
    
    modCount++;
  }

  @Override
  public String get(int index) {
    Object o = list.get(index);
    if (o instanceof String) {
      return (String) o;
    }

    if (o instanceof ByteString) {
      ByteString bs = (ByteString) o;
      String s = bs.toStringUtf8();
            // The decoded String replaces the stored element only when the check passes; otherwise
            // every get decodes again. This write skips ensureIsMutable() and modCount.
            if (bs.isValidUtf8()) {
        list.set(index, s);
      }
      return s;
    } else {
      byte[] ba = (byte[]) o;
      String s = Internal.toStringUtf8(ba);
      if (Internal.isValidUtf8(ba)) {
        list.set(index, s);
      }
      return s;
    }
  }

  @Override
  public Object getRaw(int index) {
    return list.get(index);
  }

  @Override
  public LazyStringArrayList mutableCopyWithCapacity(int i) {
    // Capacity must be at least the current size: with size 3, mutableCopyWithCapacity(2) throws
    // and mutableCopyWithCapacity(10) returns a copy with room for 10.
    if (i < size()) {
      throw new IllegalArgumentException();
    }

    ArrayList newList = new ArrayList(i);
    newList.addAll(list);
    return new LazyStringArrayList(newList);
  }

  @Override
  public String remove(int index) {
    ensureIsMutable();
    Object o = list.remove(index);
    
    modCount++;
    return asString(o);
  }

  @Override
  public Object set(int index, Object s) {
    return set(index, (String) s);
  }

  public String set(int index, String s) {
    ensureIsMutable();
    return asString(list.set(index, s));
  }

  @Override
  public int size() {
    return list.size();
  }

  @Override
  public List getUnderlyingElements() {
    // Read-only view over the live backing list: it reflects later changes and holds the raw
    // elements.
    return Collections.unmodifiableList(list);
  }

}
