package i.i;

/**
 * Context element whose key is the single instance of the nested key class.
 */
public interface b extends c.a {

   /**
    * Refers to the single instance of nested class a.
    */
   i.i.b.a c0 = i.i.b.a.a;

   <T> kotlin.coroutines.Continuation<T> b(kotlin.coroutines.Continuation<? super T> value);

   void a(kotlin.coroutines.Continuation<?> value);

   final class a implements c.b<i.i.b> {
      /**
       * The only instance; it is used as the key.
       */
      public static final i.i.b.a a = new i.i.b.a();
   }
}
