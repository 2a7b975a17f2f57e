package i.h;

import java.util.Iterator;

/**
 * Wraps an Iterable and hands out its iterator.
 */
public final class p implements kotlin.sequences.Sequence {

   public final Iterable a;

   public p(Iterable iterable) {
      this.a = iterable;
   }

   @Override
   public Iterator iterator() {
      // Each call asks the wrapped Iterable for a fresh iterator; nothing is copied.
      return this.a.iterator();
   }
}
