package i;

import kotlin.jvm.JvmField;

/**
 * Holds whether assertions are enabled for this class.
 */
public final class g {

   @JvmField
   public static final boolean a;

   public g() {
   }

   static {
      // Read once, when the class is initialised.
      boolean status = g.class.desiredAssertionStatus();
      a = status;
   }
}
