package com.google.protobuf;

import java.util.List;

/**
 * In F_2, q returns the stored element as it is, without the String conversion that get performs.
 */
public interface G_2 extends List {
  Object q(int index);

  void D(h_2 byteString);

  List l();

  G_2 c1();
}
