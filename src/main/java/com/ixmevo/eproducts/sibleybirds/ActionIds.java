/*
 * Holds five int identifiers, consecutive from 2131558400 to 2131558404, assigned once by the
 * static block when the class initializes.
 */
package com.ixmevo.eproducts.sibleybirds;

public final class ActionIds
{
   public static final int display;
   public static final int home;
   public static final int save_cancel;
   public static final int save_delete;
   public static final int search;

   static
   {
      display = 2131558400;
      home = 2131558401;
      save_cancel = 2131558402;
      save_delete = 2131558403;

      search = 2131558404;
   }
}
