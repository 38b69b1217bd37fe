package com.google.protobuf;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The nested ListFieldSchemaFull and ListFieldSchemaLite are the two implementations, returned by
 * full() and lite().
 */
public abstract class ListFieldSchema {
  public static final ListFieldSchema FULL_INSTANCE = new ListFieldSchemaFull();

  public static final ListFieldSchema LITE_INSTANCE = new ListFieldSchemaLite();

  public static ListFieldSchema full() {
    return FULL_INSTANCE;
  }

  public static ListFieldSchema lite() {
    return LITE_INSTANCE;
  }

  public ListFieldSchema() {
  }

  public abstract List mutableListAt(Object message, long offset);

  public abstract void makeImmutableListAt(Object message, long offset);

  public abstract void mergeListsAt(Object message, Object other, long offset);

  public static final class ListFieldSchemaFull extends ListFieldSchema {
    /**
     * Runtime class of an unmodifiable wrapper; checked with isAssignableFrom to spot lists that
     * are already wrapped this way.
     */
    public static final Class UNMODIFIABLE_LIST_CLASS =
        Collections.unmodifiableList(Collections.EMPTY_LIST).getClass();

    @Override
    public List mutableListAt(Object message, long offset) {
      return ListFieldSchemaFull.mutableListAt(message, offset, 10);
    }

    @Override
    public void makeImmutableListAt(Object message, long offset) {
      List list = ListFieldSchemaFull.getList(message, offset);
      List newList;

      if (list instanceof LazyStringList) {
        newList = ((LazyStringList) list).getUnmodifiableView();
      } else if (UNMODIFIABLE_LIST_CLASS.isAssignableFrom(list.getClass())) {
        return;
      } else if ((list instanceof PrimitiveNonBoxingCollection)
          && (list instanceof Internal.ProtobufList)) {
        Internal.ProtobufList protoList = (Internal.ProtobufList) list;
        if (protoList.isModifiable()) {
          protoList.makeImmutable();
        }
        return;
      } else {
        newList = Collections.unmodifiableList(list);
      }

      UnsafeUtil.putObject(message, offset, newList);
    }

    @Override
    public void mergeListsAt(Object message, Object other, long offset) {
      List otherList = ListFieldSchemaFull.getList(other, offset);
      // Reserves room for the incoming elements before they are added, so addAll does not grow the
      // list again.
      List merged = ListFieldSchemaFull.mutableListAt(message, offset, otherList.size());
      int size1 = merged.size();
      int size2 = otherList.size();

      if (size1 > 0 && size2 > 0) {
        merged.addAll(otherList);
      }

      // When this message's list is empty, otherList itself goes to UnsafeUtil.putObject rather
      // than a copy, so both messages refer to one list object.
      List result = size1 > 0 ? merged : otherList;
      UnsafeUtil.putObject(message, offset, result);
    }

    public static List getList(Object message, long offset) {
      return (List) UnsafeUtil.getObject(message, offset);
    }

    /**
     * Returns a list at this offset that can take more elements. An empty list is replaced with a
     * new one of a matching kind. A wrapped or UnmodifiableLazyStringList list is copied, for
     * example 3 elements plus 10 extra gives capacity 13.
     */
    public static List mutableListAt(Object message, long offset, int extraCapacity) {
      List list = getList(message, offset);
      if (list.isEmpty()) {
        if (list instanceof LazyStringList) {
          list = new LazyStringArrayList(extraCapacity);
        } else if ((list instanceof PrimitiveNonBoxingCollection)
            && (list instanceof Internal.ProtobufList)) {
          list = ((Internal.ProtobufList) list).mutableCopyWithCapacity(extraCapacity);
        } else {
          list = new ArrayList(extraCapacity);
        }
        UnsafeUtil.putObject(message, offset, list);
      } else if (UNMODIFIABLE_LIST_CLASS.isAssignableFrom(list.getClass())) {
        ArrayList newList = new ArrayList(list.size() + extraCapacity);
        newList.addAll(list);
        list = newList;
        UnsafeUtil.putObject(message, offset, list);
      } else if (list instanceof UnmodifiableLazyStringList) {
        LazyStringArrayList newList = new LazyStringArrayList(list.size() + extraCapacity);
        newList.addAll((UnmodifiableLazyStringList) list);
        list = newList;
        UnsafeUtil.putObject(message, offset, list);
      } else if ((list instanceof PrimitiveNonBoxingCollection)
          && (list instanceof Internal.ProtobufList)) {
        Internal.ProtobufList protoList = (Internal.ProtobufList) list;
        if (!protoList.isModifiable()) {
          list = protoList.mutableCopyWithCapacity(list.size() + extraCapacity);
          UnsafeUtil.putObject(message, offset, list);
        }
      }
      return list;
    }
  }

  public static final class ListFieldSchemaLite extends ListFieldSchema {
    @Override
    public List mutableListAt(Object message, long offset) {
      Internal.ProtobufList list = getProtobufList(message, offset);
      if (!list.isModifiable()) {
        int size = list.size();
        // Growth rule: an empty list gets capacity 10, otherwise the size doubles, so 4 becomes 8.
        int newSize = size == 0 ? 10 : size * 2;
        list = list.mutableCopyWithCapacity(newSize);
        UnsafeUtil.putObject(message, offset, list);
      }
      return list;
    }

    @Override
    public void makeImmutableListAt(Object message, long offset) {
      getProtobufList(message, offset).makeImmutable();
    }

    @Override
    public void mergeListsAt(Object message, Object other, long offset) {
      Internal.ProtobufList mine = getProtobufList(message, offset);
      Internal.ProtobufList otherList = getProtobufList(other, offset);
      int size1 = mine.size();
      int size2 = otherList.size();

      if (size1 > 0 && size2 > 0) {
        if (!mine.isModifiable()) {
          // Copies with room for both lists, for example 3 + 5 = 8, before appending.
          mine = mine.mutableCopyWithCapacity(size1 + size2);
        }
        mine.addAll(otherList);
      }

      // As in ListFieldSchemaFull.mergeListsAt, an empty list here is replaced by otherList itself,
      // which both messages then share.
      Internal.ProtobufList merged = size1 > 0 ? mine : otherList;
      UnsafeUtil.putObject(message, offset, merged);
    }

    /**
     * Gets the {@code Internal.ProtobufList} at the given offset.
     */
    public static Internal.ProtobufList getProtobufList(Object message, long offset) {
      // Throws ClassCastException if the field holds any other kind of list.
      return (Internal.ProtobufList) UnsafeUtil.getObject(message, offset);
    }
  }

}
