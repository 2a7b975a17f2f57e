package i.i;

import kotlin.jvm.functions.Function2;

/**
 * A set of elements looked up by key.
 */
public interface c {

   <E extends a> E get(b<E> key);

   <R> R fold(R initial, Function2<? super R, ? super a, ? extends R> operation);

   /**
    * Returns a set without the element stored under key.
    */
   c minusKey(b<?> key);

   /**
    * Key for the elements of the set; E is the type of element with this key.
    */
   interface b<E extends a> {
   }

   /**
    * A single element, which is itself a set.
    */
   interface a extends c {

      /**
       * Each element reports its own key.
       */
      c.b<?> getKey();

      @Override
      <E extends c.a> E get(c.b<E> key);
   }
}
