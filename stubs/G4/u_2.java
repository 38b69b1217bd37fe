// Stand-in for Guava's ImmutableList (com.google.common.collect.ImmutableList, renamed G4.u_2):
// an unmodifiable list over the JDK's List.of.
package G4;

import java.util.AbstractList;
import java.util.List;
import java.util.RandomAccess;

public final class u_2<E> extends AbstractList<E> implements RandomAccess {
    private final List<E> items;

    private u_2(List<E> items) {
        this.items = items;
    }

    /** of(e). */
    public static <E> u_2<E> y(E e) {
        return new u_2<>(List.of(e));
    }

    /** of(a, b, c). */
    public static <E> u_2<E> A(E a, E b, E c) {
        return new u_2<>(List.of(a, b, c));
    }

    @Override
    public E get(int index) {
        return items.get(index);
    }

    @Override
    public int size() {
        return items.size();
    }
}
