package com.google.protobuf;

import java.util.List;

/**
 * In LazyStringArrayList, getRaw returns the stored element as it is, without the String
 * conversion that get performs.
 */
public interface LazyStringList extends List {
  Object getRaw(int index);

  void add(ByteString byteString);

  List getUnderlyingElements();

  LazyStringList getUnmodifiableView();
}
